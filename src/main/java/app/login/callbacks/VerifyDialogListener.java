/*
 * Toolbar listener for the verify-account screen. Back finishes the activity, while menu click,
 * menu item click and search submit are no-ops.
 */
package app.login.callbacks;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.login_flow.VerifiAccountWithOtp;

public class VerifyDialogListener implements ToolbarController.ToolbarListener {

    private final VerifiAccountWithOtp verifyActivity;

    public VerifyDialogListener(VerifiAccountWithOtp ac){
        verifyActivity=ac;
    }

    @Override
    public void onBack() {
        verifyActivity.finish();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }

}
