/*
 * Toolbar listener for the recommended list screen. Back finishes the screen; menu, menu-item and
 * search events are ignored.
 */
package app.alreno.profile.callbacks;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileRecommendList;

public class RecommendDialogCallback implements ToolbarController.ToolbarListener {

    public final TalteViaProfileRecommendList recommendList;

    public RecommendDialogCallback(TalteViaProfileRecommendList recommendList) {
        this.recommendList = recommendList;
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        this.recommendList.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuClick() {

    }
}
