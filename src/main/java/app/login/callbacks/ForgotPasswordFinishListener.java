/*
 * Toolbar listener for the forgot-password screen. Its only action is closing the activity when
 * back is pressed; menu, menu item and search events are ignored.
 */
package app.login.callbacks;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

public class ForgotPasswordFinishListener implements ToolbarController.ToolbarListener {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordFinishListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        // Closes the forgot-password activity, which returns the user to whatever is beneath it on
        // the back stack.
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String searchText) {

    }

}
