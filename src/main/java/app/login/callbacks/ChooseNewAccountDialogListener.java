/*
 * Toolbar listener for ChooseNewAccountActivity that reacts only to the back action, by finishing
 * the activity. The menu, menu-item and search-submit callbacks have empty bodies, so those
 * toolbar events change nothing here.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.ChooseNewAccountActivity;

import app.toolbar.ToolbarController;

public class ChooseNewAccountDialogListener implements ToolbarController.ToolbarListener {

    private final ChooseNewAccountActivity activity;

    public ChooseNewAccountDialogListener(ChooseNewAccountActivity activity) {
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
