/*
 * Handles toolbar events for the login screen: the back action closes the screen with finish,
 * while search, menu item and menu events are accepted but do nothing.
 */
package app.account.ui;

import com.privonex.health.hppatient.home.ContinuousCareLogin;

import app.toolbar.ToolbarController;

public class LoginViewCallback implements ToolbarController.ToolbarListener {

    private final ContinuousCareLogin login;

    public LoginViewCallback(ContinuousCareLogin login) {
        this.login = login;
    }

    @Override
    public void onBack() {
        login.finish();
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
