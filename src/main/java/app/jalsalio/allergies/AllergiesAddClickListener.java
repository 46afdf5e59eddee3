package app.jalsalio.allergies;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;

/**
 * Click listener for adding a new allergy from the allergy list.
 *
 * <p>Starts AddAllergyActivity for result so the list activity can
 * process the change.
 */
public class AllergiesAddClickListener implements View.OnClickListener {

    public final AllergiesMainListActivity activity;

    public AllergiesAddClickListener(AllergiesMainListActivity activity) {
        this.activity = activity;
    }

    /** Navigate to AddAllergyActivity for result. */
    @Override
    public void onClick(View v) {
        // No extras are added, which makes AddAllergyActivity treat this as a new allergy.
        Intent intent = new Intent(activity, AddAllergyActivity.class);
        // REQUEST_EDIT is shared with the edit flow so one result path handles both.
        activity.startActivityForResult(intent, activity.REQUEST_EDIT);
    }
}
