/*
 * Opens a date and time picker when the date field is clicked. It writes the picked value into the
 * activity's date field in display form and flags the field with a future-date error when
 * AppUtils.isDateInFuture reports the pick as later than now.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class JointStiffnessDatePickerClickListener implements View.OnClickListener {

    public final AddJointStiffnessEntry entryActivity;

    public JointStiffnessDatePickerClickListener(AddJointStiffnessEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onClick(View view) {
        RescheduleTimePickerDialog dialog = new RescheduleTimePickerDialog(entryActivity, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String errorMsg, String date) {
                // The future check reads the raw date with the dd-MM-yyyy HH:mm pattern, while the
                // field shows the reformatted text, so the check never parses the displayed form.
                entryActivity.dateEditText.setText(AppUtils.reformatDateWithFallback(date, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                // A past or present date leaves the field's earlier validation state as it was;
                // nothing here marks it valid again.
                if (AppUtils.isDateInFuture(date, "dd-MM-yyyy HH:mm")) {
                    entryActivity.dateEditText.setValidateResult(false, entryActivity.getString(R.string.error_text_future_date));
                }
            }
        });
        // The picker is shown through StringUtils.showDialog with a transparent background passed
        // in.
        StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
    }
}
