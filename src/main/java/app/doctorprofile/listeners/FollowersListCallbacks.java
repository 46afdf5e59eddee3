/*
 * Toolbar callbacks for the followers list screen: back finishes that screen, while search submit
 * and both menu callbacks are empty and have no effect.
 */
package app.doctorprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctoProfileProfileFollowersList;

public class FollowersListCallbacks implements ToolbarController.ToolbarListener {
    public final DoctoProfileProfileFollowersList followersList;

    public FollowersListCallbacks(DoctoProfileProfileFollowersList followersList) {
        this.followersList = followersList;
    }

    @Override
    public void onSearchSubmit(String query) {}

    @Override
    public void onMenuItemClick() {}

    @Override
    public void onMenuClick() {}

    @Override
    public void onBack() {
        // Finishes the followers list given at construction.
        followersList.finish();
    }
}
