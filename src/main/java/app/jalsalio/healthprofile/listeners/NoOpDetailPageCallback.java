/*
 * Satisfies SearchStateListener for the detail page with empty handlers, so opening or closing
 * search does nothing; the constructor argument is not stored.
 */
package app.jalsalio.healthprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

public class NoOpDetailPageCallback implements ToolbarController.SearchStateListener {
    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onSearchOpened() {
    }

    public NoOpDetailPageCallback(MyHealthProfileDetailPage myHealthProfileDetailPage) {
    }
}
