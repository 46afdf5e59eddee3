/*
 * Toolbar listener for the following list screen. Back finishes the screen; menu, menu-item and
 * search events are ignored.
 */
package app.alreno.profile.callbacks;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowing;

public class FollowingDialogCallback implements ToolbarController.ToolbarListener {

    public final TalteViaProfileFollowing followingList;

    public FollowingDialogCallback(TalteViaProfileFollowing followingList) {
        this.followingList = followingList;
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        this.followingList.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuClick() {

    }
}
