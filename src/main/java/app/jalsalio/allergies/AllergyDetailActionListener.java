package app.jalsalio.allergies;

import android.app.Activity;
import android.content.Intent;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergyDetailViewActivity;

import appointment.action.AppointmentActions;

/**
 * Toolbar listener for the allergy detail page.
 *
 * <p>Three behaviours:
 * <ul>
 *   <li>onBack returns the model to the caller via RESULT_OK</li>
 *   <li>onMenuItemClick opens the AddAllergyActivity in edit mode
 *       with the current model pre-filled</li>
 *   <li>onMenuClick shows a confirmation dialog for deleting
 *       via the allergyModel's own id</li>
 * </ul>
 *
 * <p>onSearchSubmit is required by the ToolbarListener interface
 * but unused here.
 */
public class AllergyDetailActionListener implements ToolbarController.ToolbarListener {

    public final AllergyDetailViewActivity activity;

    public AllergyDetailActionListener(AllergyDetailViewActivity activity) {
        this.activity = activity;
    }

    /** Back — return the model to the caller via RESULT_OK. */
    @Override
    public void onBack() {
        Intent intent = new Intent();
        // The model is returned even if unchanged, so the list can pick up edits made from this
        // page.
        intent.putExtra("MODEL", activity.allergyModel);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /** No search on the detail page. */
    @Override public void onSearchSubmit(String query) { }

    /** EDIT flow — open AddAllergyActivity with the current model. */
    @Override
    public void onMenuItemClick() {
        Intent homeIntent = new Intent(activity, AddAllergyActivity.class);
        // Passing MODEL gives AddAllergyActivity extras, which puts it in edit mode.
        homeIntent.putExtra("MODEL", activity.allergyModel);
        activity.startActivityForResult(homeIntent, activity.requestCode);
    }

    /** Delete flow — show confirmation dialog for this allergy's id. */
    @Override
    public void onMenuClick() {
        // The dialog is attached to the activity's own activity field, not to the detail page
        // itself.
        Activity hostActivity = activity.activity;
        AppointmentActions.showConfirmDialog(hostActivity,
                hostActivity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_allergies),
                activity.allergyModel.getId());
    }

}
