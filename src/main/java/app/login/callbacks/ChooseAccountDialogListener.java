/*
 * Toolbar listener for ChooseAccountActivity in which only the back action does anything. It calls
 * returnToSingleField, the same call the click listener makes, while the menu, menu-item and
 * search callbacks have empty bodies.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.ChooseAccountActivity;

import app.toolbar.ToolbarController;

public class ChooseAccountDialogListener implements ToolbarController.ToolbarListener {

    private final ChooseAccountActivity activity;

    public ChooseAccountDialogListener(ChooseAccountActivity activity) {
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
        activity.returnToSingleField();
    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
