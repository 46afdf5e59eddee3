/*
 * Saves the filter screen's four selections as the stored search filter, then closes the screen
 * with a result.
 */
package app.hplist.doctor;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.modules.hplist.ui.HpFilterActivity;

public class FilterApplyClickListener implements View.OnClickListener {

    private final HpFilterActivity activity;

    public FilterApplyClickListener(HpFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "-1" marks a dropdown with no selection. When all four are unset, the stored filter
        // becomes an empty string. Otherwise the ids are joined in the order location, department,
        // offered, service, so location 12 and service 7 alone give "12,-1,-1,7".
        if (activity.selectedLocationId.equals("-1") && activity.selectedDepartmentId.equals("-1")
                && activity.selectedOfferedId.equals("-1") && activity.selectedServiceId.equals("-1")) {

            ContinuousCarePrefs.setSearchFilter(activity.getApplicationContext(), "");

        } else {
            ContinuousCarePrefs.setSearchFilter(activity.getApplicationContext(), activity.selectedLocationId + "," + activity.selectedDepartmentId + ","
                    + activity.selectedOfferedId + "," + activity.selectedServiceId);
        }
        Intent intent = new Intent();
        // The result code passed is the screen's requestCode value, with an empty intent.
        activity.setResult(activity.requestCode, intent);
        activity.finish();
    }
}
