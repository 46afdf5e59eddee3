/*
 * Toolbar listener for the hospitalization list screen whose only action is finishing the activity
 * on back. Search submit, menu item and menu clicks have empty handlers.
 */
package app.hospitalization.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.HospitalizationListActivity;

public class HospitalizationListCallback implements ToolbarController.ToolbarListener {

    public final HospitalizationListActivity activity;

    public HospitalizationListCallback(HospitalizationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
