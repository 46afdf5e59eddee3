/*
 * Toolbar listener for the forgot-password screen: back finishes the activity, and the menu,
 * menu-item and search callbacks do nothing.
 */
package app.account.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.ContinuousCareForgotPassword;

public class ForgotPasswordNavListener
implements ToolbarController.ToolbarListener {
    public final ContinuousCareForgotPassword password;

    @Override
    public void onBack() {
        // Only finish is called, so no result is set for the caller.
        this.password.finish();
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    public ForgotPasswordNavListener(ContinuousCareForgotPassword continuousCareForgotPassword) {
        this.password = continuousCareForgotPassword;
    }
}
