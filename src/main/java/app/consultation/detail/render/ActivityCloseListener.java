/*
 * Toolbar callbacks for the consultation log list screen: a back press finishes the owning
 * activity, while search submissions and menu clicks trigger no work.
 */
package app.consultation.detail.render;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.consultation.ui.ConsultationLogListActivity;

public class ActivityCloseListener implements ToolbarController.ToolbarListener {

    public final ConsultationLogListActivity activity;

    public ActivityCloseListener(ConsultationLogListActivity activity) {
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
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {

    }
}
