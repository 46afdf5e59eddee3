/*
 * Resets the filter screen: all selections go back to "-1", the location and branch lists are
 * emptied, the saved filter JSON is read again and the dropdowns are rebuilt.
 */
package app.hplist.doctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.hplist.ui.HpFilterActivity;

import java.util.ArrayList;

public class FilterResetClickListener implements View.OnClickListener {

    private final HpFilterActivity activity;

    public FilterResetClickListener(HpFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String from = AppUtils.cachedValue;
        boolean isTypeList = from.equals("HPListTypeList");

        activity.selectedOfferedId = "-1";
        activity.selectedDepartmentId = "-1";
        activity.selectedLocationId = "-1";
        // When AppUtils.cachedValue equals "HPListTypeList", the service selection keeps its
        // current value.
        if (!isTypeList) {
            activity.selectedServiceId = "-1";
        }
        activity.locationModels = new ArrayList<>();
        activity.branchModels = new ArrayList<>();
        SharedPreferences filterPrefs = activity.activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        // Read from the CONTINUOUSCARE preferences under FILTER, falling back to an empty string,
        // so the rebuild steps below run against the stored value.
        activity.filterJson = filterPrefs.getString("FILTER", "");
        // Runs after the location and branch lists have been replaced by new empty lists.
        activity.loadLocations();
        activity.setupDepartmentDropDown();
        activity.setupServiceDropDown();
    }
}
