package app.tracker.entry.listeners;

import android.widget.Toast;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodPresureTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.TrackerEntryActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.TrackerEntryRequest;

import android.view.View;

/**
 * Checks the blood pressure form and sends it: both readings are required and the date may not
 * be in the future. An edited log goes to the update call (BloodPressureEntryResponse), a new one
 * to the add call (BloodPressureSaveResponse); enabled stays off until the reply.
 */
public class BloodPressureSaveClickListener implements RipplesButton.OnRippleClickListener {
    public final AddBloodPresureTrackerEntry entry;

    public BloodPressureSaveClickListener(AddBloodPresureTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // enabled is off while a save is in flight, so a second tap only shows a toast.
        if (!entry.enabled) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.hideKeyboard(entry);
        // If the checks fail, enabled stays on, so the user can correct the form and tap again.
        if (!TrackerEntryActivity.checkBloodPressure(entry, entry.systolicEditText, entry.diastolicEditText, entry.dateEditText, entry.attachmentView)) {
            return;
        }
        String systolic = entry.systolicEditText.getText().toString().trim();
        String diastolic = entry.diastolicEditText.getText().toString().trim();
        // Turned off only after the form passed its checks, just before the request goes out.
        entry.enabled = false;
        // Both conditions are needed: an edit sends trackerLog's id, while a new entry sends null.
        boolean edit = entry.hasLoadedModel && entry.trackerLog != null;
        // Both readings are trimmed before parsing, but the note is sent as typed. An empty
        // trackerId falls back to "1".
        new TrackerEntryRequest()
                .field("Systolic", AppUtils.parseLocalizedNumber(entry, systolic))
                .field("Diastolic", AppUtils.parseLocalizedNumber(entry, diastolic))
                .note(entry.noteEditText.getText().toString())
                .send(entry, entry.progressView, edit ? entry.trackerLog.getId() : null, entry.trackerId.isEmpty() ? "1" : entry.trackerId,
                        entry.dateEditText.getText().toString(), entry.attachmentView.getAttachImages(),
                        entry.missedEntryId, entry.monitoringPackageId,
                        edit ? new BloodPressureEntryResponse(entry) : new BloodPressureSaveResponse(entry));
    }
}
