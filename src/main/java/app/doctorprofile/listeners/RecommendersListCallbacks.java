/*
 * Toolbar callbacks for the recommenders list screen: back finishes that screen, while search
 * submit and both menu callbacks are empty and have no effect.
 */
package app.doctorprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctoProfileRecommendersList;

public class RecommendersListCallbacks implements ToolbarController.ToolbarListener {
    public final DoctoProfileRecommendersList recommendersList;

    public RecommendersListCallbacks(DoctoProfileRecommendersList recommendersList) {
        this.recommendersList = recommendersList;
    }

    @Override
    public void onSearchSubmit(String query) {}

    @Override
    public void onMenuItemClick() {}

    @Override
    public void onMenuClick() {}

    @Override
    public void onBack() {
        // Finishes the recommenders list passed at construction.
        recommendersList.finish();
    }
}
