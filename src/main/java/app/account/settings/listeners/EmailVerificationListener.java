/*
 * Toolbar handler for MyAccountSettings: back closes the activity, a menu-item tap shows an
 * email-verification-pending toast, and search submit and menu click do nothing.
 */
package app.account.settings.listeners;

import android.widget.Toast;

import app.ui.handlers.AppUtils;
import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class EmailVerificationListener implements ToolbarController.ToolbarListener {

    public final MyAccountSettings settings;

    public EmailVerificationListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onBack() {
        settings.finish();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {
        // The text is a literal string rather than a string resource.
        AppUtils.showCustomToast(settings, "Email verification " +
                "pending", Toast.LENGTH_SHORT);
    }
}
