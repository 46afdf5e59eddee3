package app.jalsalio.allergies;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;

/**
 * Toolbar listener for AddAllergyActivity: back finishes the activity.
 */
public class AddAllergyCloseListener implements ToolbarController.ToolbarListener {

    public final AddAllergyActivity activity;

    public AddAllergyCloseListener(AddAllergyActivity activity) {
        this.activity = activity;
    }

    /** Back button — finish without saving. */
    @Override
    public void onBack() {
        // Finishes with no result set, so the caller receives its default canceled result.
        activity.finish();
    }

    /** No-op. */
    @Override public void onMenuClick() { }

    /** No-op. */
    @Override public void onSearchSubmit(String query) { }

    /** No-op. */
    @Override public void onMenuItemClick() { }
}
