/*
 * Handles toolbar events for the sign-up screen: back calls confirmExit instead of closing at
 * once, while search, menu item and menu events do nothing.
 */
package app.account.ui;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import app.toolbar.ToolbarController;

public class SignUpViewCallback implements ToolbarController.ToolbarListener {

    private final ContinuousCareSignUpMoreField field;

    public SignUpViewCallback(ContinuousCareSignUpMoreField field) {
        this.field = field;
    }

    @Override
    public void onBack() {
        field.confirmExit();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
