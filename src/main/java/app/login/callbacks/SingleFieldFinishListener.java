/*
 * Toolbar listener for the single-field login page. Its only action is closing the activity when
 * back is pressed; menu, menu item and search events are ignored.
 */
package app.login.callbacks;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

public class SingleFieldFinishListener implements ToolbarController.ToolbarListener {

    public final LoginPageWithSingleField field;

    public SingleFieldFinishListener(LoginPageWithSingleField field) {
        this.field = field;
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        // Closes the login page, which returns the user to whatever is beneath it on the back
        // stack.
        field.finish();
    }

    @Override
    public void onSearchSubmit(String searchText) {

    }

}
