/*
 * Toolbar listener for the recommend-doctor screen whose back action finishes that activity. Menu,
 * search and menu-item events do nothing.
 */
package app.askquestions.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.askquestions.ui.RecommendDoctor;

public class RecommendDoctorDialogListener implements ToolbarController.ToolbarListener {
    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onBack() {
        // Finishing returns to the screen that launched this one, with no confirmation step.
        recommendDoctor.finish();
    }

    @Override
    public void onMenuItemClick() {

    }

    public final RecommendDoctor recommendDoctor;

    public RecommendDoctorDialogListener(RecommendDoctor recommendDoctor) {
        this.recommendDoctor = recommendDoctor;
    }


}
