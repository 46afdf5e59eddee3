/*
 * Satisfies SearchStateListener for the edit page with empty handlers, so opening or closing
 * search does nothing; the constructor argument is not stored.
 */
package app.jalsalio.healthprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

public class NoOpEditPageCallback implements ToolbarController.SearchStateListener {
    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onSearchOpened() {
    }

    public NoOpEditPageCallback(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
    }
}
