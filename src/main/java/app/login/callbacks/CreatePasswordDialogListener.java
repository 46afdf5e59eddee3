/*
 * Toolbar listener for CreatePasswordWithOtp whose only active handler is back, which finishes the
 * activity. The menu, menu-item and search-submit callbacks have empty bodies and do nothing.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

import app.toolbar.ToolbarController;

public class CreatePasswordDialogListener implements ToolbarController.ToolbarListener {

    private final CreatePasswordWithOtp activity;

    public CreatePasswordDialogListener(CreatePasswordWithOtp activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
