/*
 * Toolbar listener for the followers list screen. Only back does anything, and it finishes the
 * screen; menu, menu-item and search events are ignored.
 */
package app.alreno.profile.callbacks;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowersList;

public class FollowersDialogCallback implements ToolbarController.ToolbarListener {

    public final TalteViaProfileFollowersList followersList;

    public FollowersDialogCallback(TalteViaProfileFollowersList followersList) {
        this.followersList = followersList;
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        this.followersList.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuClick() {

    }
}
