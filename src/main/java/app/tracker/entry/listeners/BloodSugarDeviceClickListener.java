/*
 * Shows a device chooser when the bound view is clicked on the blood sugar entry screen. It offers
 * two labels from string resources and hands the tapped one to BloodSugarSourceDialogListener,
 * which picks its branch by label text.
 */
package app.tracker.entry.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarDeviceClickListener implements View.OnClickListener {

    public final AddBloodSugerTrackerEntry entryActivity;

    public BloodSugarDeviceClickListener(AddBloodSugerTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog listener compares these exact resource strings, so a label changed here must
        // also match the string it is compared against there.
        CharSequence[] options = {entryActivity.getResources().getString(R.string.ble_glucometer_activity_title),
                entryActivity.getResources().getString(R.string.hm)};
        AlertDialog.Builder builder = new AlertDialog.Builder(entryActivity);
        builder.setTitle(entryActivity.getResources().getString(R.string.select_device));
        // The same options array goes to the dialog listener, because it looks up the tapped label
        // with the index it receives.
        builder.setItems(options, new BloodSugarSourceDialogListener(entryActivity, options));
        builder.show();
    }
}
