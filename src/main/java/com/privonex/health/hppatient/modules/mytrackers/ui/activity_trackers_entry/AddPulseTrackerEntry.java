package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.entry.listeners.PulseDatePickerClickListener;
import app.tracker.entry.listeners.PulseDeviceClickListener;
import app.tracker.entry.listeners.PulseNeckSelectListener;
import app.tracker.entry.listeners.PulseResponseListener;
import app.tracker.entry.listeners.PulseSaveClickListener;
import app.tracker.entry.listeners.PulseSaveResponseListener;
import app.tracker.entry.listeners.PulseTrackerEntryListener;
import app.tracker.entry.listeners.PulseWristSelectListener;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one pulse log: the pulse in beats per minute and where it was taken
 * (wrist or neck), with a date, a note and optional attachments. A reading can also be taken with
 * a heart rate monitor or the health monitor.
 */
public class AddPulseTrackerEntry extends TrackerEntryActivity {
    public NumericEditText dateEditText;
    public NumericEditText pulseEditText;
    public RadioButtonCustom wristRadioButton;
    public RadioButtonCustom neckRadioButton;
    public View deviceLayout;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Request code of the location permission asked before connecting a heart rate monitor.
     */
    public int permissionRequestCode = 145;

    public IndividualTrackerLogModel logModel;
    /**
     * "Wrist" or "Neck", following the radio buttons.
     */
    public String pulseLocation = "Wrist";
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new PulseTrackerEntryListener(this), 0, R.drawable.notifications_save_icon);

        bluetoothAdapter = ResourceUtils.getBluetoothAdapter(this);

        dateEditText = findViewById(R.id.editTextDate);
        pulseEditText = findViewById(R.id.editTextPulse);
        wristRadioButton = findViewById(R.id.radWrist);
        neckRadioButton = findViewById(R.id.radNeck);
        deviceLayout = findViewById(R.id.lytSyncDevice);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new PulseDatePickerClickListener(this), new PulseSaveClickListener(this));
        deviceLayout.setOnClickListener(new PulseDeviceClickListener(this));
        // The wrist is checked before the listeners are attached, so this default matches
        // pulseLocation without passing through them.
        wristRadioButton.setChecked(true);
        wristRadioButton.setOnCheckedChangeListener(new PulseWristSelectListener(this));
        neckRadioButton.setOnCheckedChangeListener(new PulseNeckSelectListener(this));

        readEntryExtras(true);

        pulseEditText.requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        logModel = model;
        try {
            JSONArray fields = savedFields(model);
            // Fields are read by position, as submitEntry writes them: 0 is the pulse and 1 the
            // location.
            pulseEditText.setText(fields.optJSONObject(0).optString("value"));
            // Only a saved "Neck", in any case, switches the buttons. Any other value leaves the
            // wrist checked and pulseLocation at "Wrist".
            if ("Neck".equalsIgnoreCase(fields.optJSONObject(1).optString("value"))) {
                neckRadioButton.setChecked(true);
                wristRadioButton.setChecked(false);
                pulseLocation = "Neck";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A saved entry is edited by hand only, so the device reading is not offered.
        deviceLayout.setVisibility(View.GONE);
    }

    @Override
    public String getActivityId() {
        return "AddPulseTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_pulse_tracker_entry;
    }

    /**
     * Opens the health monitor to take the pulse; the stored tracker id tells it which reading
     * is wanted.
     */
    public void openHealthMonitorEntry() {
        ContinuousCarePrefs.setPreferenceValue("8", this, "TRACKER_ID");
        Intent intent = new Intent(this, HealthMonitorTrackerEntry.class);
        // The result comes back to this screen with request code 403.
        intent.putExtra("NAVIGATION_FROM", 1);
        intent.putExtra("TYPE", "Health Monitor");
        intent.putExtra("TRACKER_ID", "73");
        intent.putExtra("HAS_ATTACHMENT", true);
        startActivityForResult(intent, 403);
    }

    /**
     * The save button's action; it saves the same way the toolbar does.
     */
    public static void onSaveClicked(AddPulseTrackerEntry entry) {
        submitEntry(entry);
    }

    /**
     * Checks the date and the pulse, then sends the pulse and where it was taken.
     */
    public static void submitEntry(AddPulseTrackerEntry entry) {
        // Each check returns early: a null date, a null pulse, or uploadsDone being false sends
        // nothing.
        if (!entry.canSave(entry.canSubmit)) return;
        String date = entry.checkedDate(entry.dateEditText);
        if (date == null) return;
        String pulse = entry.checkedNumber(entry.pulseEditText, true);
        if (pulse == null || !entry.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Pulse", "Pulse", pulse).toJson());
            fields.put(new Field("Location", "Location", entry.pulseLocation).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Cleared only after the payload is built, so a failure above leaves saving open.
        entry.canSubmit = false;
        entry.sendEntry(entry.trackerId, date, data, entry.logModel,
                new PulseSaveResponseListener(entry), new PulseResponseListener(entry));
    }
}
