/*
 * Toolbar listener for the edit page in which only the back action does anything: it calls
 * confirmExit on the page. The menu, menu item and search submit handlers are empty.
 */
package app.jalsalio.healthprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

public class ProfilePageCallback implements ToolbarController.ToolbarListener {
    public final MyHealthProfileDetailEditPage page;

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    public ProfilePageCallback(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void onBack() {
        this.page.confirmExit();
    }
}
