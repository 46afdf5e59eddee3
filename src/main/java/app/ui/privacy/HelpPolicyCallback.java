/*
 * Toolbar listener for the help policy screen: the back action finishes the held activity, while
 * menu, search and menu item events are ignored.
 */
package app.ui.privacy;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.privacypolicy.HelpPolicyActivity;

public class HelpPolicyCallback implements ToolbarController.ToolbarListener {

    public final HelpPolicyActivity activity;

    public HelpPolicyCallback(HelpPolicyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onBack() {

        activity.finish();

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
