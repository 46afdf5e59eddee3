/*
 * Lets the user enter a blood pressure reading by hand, or pull one from a Bluetooth monitor, and
 * save it as a tracker entry. onViewCreated binds the views and reads the launch arguments to
 * prefill an edited or missed entry. It then passes the starting status to handleStatus, which
 * shows a problem dialog, starts a scan, connects to a found device or closes the dialog. Listener
 * objects built with this fragment share its public fields and methods. Saving goes through
 * validateAndSubmit, which is guarded by canSubmit, and then saveReading, which sends a
 * TrackerEntryRequest.
 */
package app.ble.ixdadex.connection;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ble.BleDeviceHandler;
import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.tracker.bluetooth.DeviceSyncManager;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.TrackerEntryActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.TrackerEntryRequest;

/**
 * Manual blood pressure entry, with an optional sync from an Ixdadex monitor that fills in the
 * last reading. The host passes the entry extras as arguments and tells the fragment the
 * Bluetooth state through handleStatus: 1 Bluetooth off, 2 location off, 3 permission missing,
 * 4 ready to scan, 6 device found, 7 scan stopped.
 */
public class BloodPressureManualEntryFragment extends Fragment {

    /**
     * Static so the host activity can fill them from a reading stored by another screen.
     */
    public static NumericEditText systolicField;
    public static NumericEditText diastolicField;
    public static View syncDataLayout;

    public NumericEditText dateField;
    public SquareEditTextExt noteField;
    public FileUploadView attachmentView;
    public RipplesButton saveButton;
    public View dateLayout;
    public View manualTimeLayout;
    public View deviceTimeLayout;
    public TextViewBase deviceTimeLabel;
    public View deviceTimeError;
    public View deviceSystolicLayout;
    public View deviceDiastolicLayout;
    public TextViewBase deviceSystolicLabel;
    public TextViewBase deviceDiastolicLabel;
    public View errorSystolicLayout;
    public View errorDiastolicLayout;
    public View systolicError;
    public View diastolicError;

    /**
     * The only problem or progress dialog on screen. showDialog closes the current one before
     * creating a new one, and status 7 closes it.
     */
    public FourViewDialog optionsDialog;
    /**
     * Comes from the DISCOVEREDS_DEVICE argument when given. Status 6 connects to it only when it
     * is non-null, and resetState clears it.
     */
    public BleDeviceHandler discoveredDevice;
    /**
     * Created lazily by getDeviceHelper and destroyed in onDestroy.
     */
    public DeviceSyncManager deviceHelper;
    /**
     * The last code passed to handleStatus.
     */
    public int status;
    /** 1 for a manual reading, 5 once a reading came from the monitor. */
    public int takenFrom = BulkTrackerEntryData.TAKEN_FROM_MANUAL;
    /**
     * saveReading clears this flag, and validateAndSubmit returns at once while it is false.
     */
    public boolean canSubmit = true;

    public String trackerType = "";
    /**
     * Defaults to "1" and is set back to "1" when the TRACKER_ID argument is null or empty.
     */
    public String trackerId = "1";
    public String monitoringPackageId = "";
    public String missedEntryId = "";
    /**
     * True when the screen is launched to fill a missed entry. The date then comes from the
     * arguments and can be locked.
     */
    public boolean addMissedEntry;
    public boolean hasAttachment;
    /**
     * Non-null only when an existing reading is being edited. It decides which id saveReading
     * sends and which response handler it uses.
     */
    public IndividualTrackerLogModel trackerLogModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blood_pressure_manual_entry, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These fields are static, so the view created most recently owns them for every instance.
        systolicField = view.findViewById(R.id.editTextFieldSystolic);
        diastolicField = view.findViewById(R.id.editTextFieldDiastolic);
        syncDataLayout = view.findViewById(R.id.syncDataLayout);
        dateField = view.findViewById(R.id.editTextDate);
        dateLayout = view.findViewById(R.id.relDateTop);
        noteField = view.findViewById(R.id.editTextNote);
        attachmentView = view.findViewById(R.id.fileUploadView);
        saveButton = view.findViewById(R.id.saveButton);
        manualTimeLayout = view.findViewById(R.id.manualTimeLayout);
        deviceTimeLayout = view.findViewById(R.id.deviceTimeLayout);
        deviceTimeLabel = view.findViewById(R.id.deviceTimeLabel);
        deviceTimeError = view.findViewById(R.id.deviceTimeError);
        deviceSystolicLayout = view.findViewById(R.id.deviceSystolicLayout);
        deviceDiastolicLayout = view.findViewById(R.id.deviceDiastolicLayout);
        deviceSystolicLabel = view.findViewById(R.id.deviceSystolicLabel);
        deviceDiastolicLabel = view.findViewById(R.id.deviceDiastolicLabel);
        errorSystolicLayout = view.findViewById(R.id.errorSystolicLayout);
        errorDiastolicLayout = view.findViewById(R.id.errorDiastolicLayout);
        systolicError = view.findViewById(R.id.systolicError);
        diastolicError = view.findViewById(R.id.diastolicError);

        // The date starts at the current time in DATE_FORMAT. An edited or missed entry overwrites
        // it further down.
        dateField.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), TrackerEntryActivity.DATE_FORMAT));
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date comes back through DateSelectListener, which holds this
                // fragment.
                RescheduleTimePickerDialog dialog = new RescheduleTimePickerDialog(getActivity(), false, new DateSelectListener(BloodPressureManualEntryFragment.this));
                StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
            }
        });
        saveButton.setOnClickListener(new SaveClickListener(this));
        syncDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeviceChoice();
            }
        });

        // The arguments are optional. Without them the field defaults stand, and the starting
        // status is 0, which handleStatus ignores.
        Bundle args = getArguments();
        if (args != null) {
            trackerType = args.getString("TYPE", "");
            // Example: a TRACKER_ID that is absent or "" gives "1", while "7" is kept.
            trackerId = args.getString("TRACKER_ID") == null || args.getString("TRACKER_ID").isEmpty() ? "1" : args.getString("TRACKER_ID");
            monitoringPackageId = args.getString("MONITORING_PACKAGE_ID", "");
            hasAttachment = args.getBoolean("HAS_ATTACHMENT", false);
            addMissedEntry = args.getBoolean("ADD_MISSED_ENTRY", false);
            trackerLogModel = (IndividualTrackerLogModel) args.getSerializable("MODEL");
            if (trackerLogModel != null) {
                // Stored data reads "systolic/diastolic", e.g. "120/80".
                String[] values = trackerLogModel.getData() == null ? new String[0] : trackerLogModel.getData().split("/");
                // Any other split, such as "120" or "120/80/70", leaves both fields untouched.
                if (values.length == 2) {
                    systolicField.setText(values[0]);
                    diastolicField.setText(values[1]);
                }
                // Shows the edited reading's recorded date and time in place of the current time.
                StringUtils.setRecordedDateTimeText(trackerLogModel, "dd/MMM/yyyy", new StringBuilder(), " ", "hh:mm a", dateField);
                TrackerEntryActivity.showSavedAttachments(trackerLogModel, noteField, attachmentView);
                // An edited reading keeps its values; syncing would replace them.
                syncDataLayout.setVisibility(View.GONE);
            }
            // For a missed entry, a non-empty passed date replaces the shown one and the date
            // row's click listener is removed, so the picker can no longer change it. An empty
            // date keeps the picker.
            if (addMissedEntry) {
                missedEntryId = args.getString("ADD_MISSED_ENTRY_ID", "");
                String passed = args.getString("ADD_MISSED_ENTRY_DATE_TIME");
                if (passed != null && !passed.isEmpty()) {
                    dateField.setText(AppUtils.reformatDateWithFallback(passed, TrackerEntryActivity.DATE_FORMAT, "dd MMM yyyy hh:mm a"));
                    dateLayout.setOnClickListener(null);
                }
            }
            // When a device is passed in, a STATUS of 6 connects to it straight away without a new
            // scan.
            if (args.getParcelable("DISCOVEREDS_DEVICE") != null) {
                discoveredDevice = args.getParcelable("DISCOVEREDS_DEVICE");
            }
        }
        // The screen always starts with the manual time row shown and the device time row hidden.
        attachmentView.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
        manualTimeLayout.setVisibility(View.VISIBLE);
        deviceTimeLayout.setVisibility(View.GONE);
        // Runs last so that every field and argument above is set before any dialog or scan
        // starts.
        handleStatus(args == null ? 0 : args.getInt("STATUS", 0));
    }

    /**
     * Creates the helper on first use for the current trackerId. If there is no activity and no
     * helper yet, it returns null.
     */
    public DeviceSyncManager getDeviceHelper() {
        if (deviceHelper == null && getActivity() != null) {
            deviceHelper = new DeviceSyncManager(getActivity(), trackerId);
        }
        return deviceHelper;
    }

    /**
     * Offers the monitors a reading can come from.
     */
    public void showDeviceChoice() {
        // DeviceChoiceListener receives this same array together with the fragment.
        CharSequence[] options = {getResources().getString(R.string.ixdadex), getResources().getString(R.string.hm)};
        new AlertDialog.Builder(getActivity()).setItems(options, new DeviceChoiceListener(this, options)).show();
    }

    /**
     * Starts again from the Bluetooth and location checks before a scan.
     */
    public void resetState() {
        // Forgets any earlier device, then reports the first unmet requirement in this order:
        // Bluetooth, location, permissions.
        discoveredDevice = null;
        if (!app.util.ResourceUtils.isBluetoothEnabled(getActivity())) {
            handleStatus(1);
        } else if (!AppUtils.isLocationEnabled(getActivity())) {
            handleStatus(2);
        } else if (!BaseActivity.checkNeededPermissions(getActivity(), AppUtils.getRequiredLocationPermissions(), 444)) {
            handleStatus(3);
        } else {
            // Every requirement is met, so status 4 starts the scan.
            handleStatus(4);
        }
    }

    /**
     * Records the code first, then acts on it. Any code other than 1 to 4, 6 and 7 only updates
     * status.
     */
    public void handleStatus(int status) {
        this.status = status;
        switch (status) {
            case 1:
            case 2:
            case 3:
                showDialog(status);
                break;
            case 4:
                // The scan reports back through SensorStateListener, which holds this fragment.
                getDeviceHelper().startScan(new SensorStateListener(this));
                break;
            case 6:
                // Without a discovered device, status 6 is only recorded. With one, the scan is
                // stopped before connecting, and BloodPressureSensorListener receives the
                // connection results.
                if (discoveredDevice != null) {
                    getDeviceHelper().stopScan();
                    getDeviceHelper().connect(discoveredDevice, new BloodPressureSensorListener(this));
                }
                break;
            case 7:
                // Only the dialog is closed; the helper is left as it is.
                if (optionsDialog != null && optionsDialog.isShowing()) {
                    optionsDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the sync state or problem for a code: 1 to 3 Bluetooth, location and permission
     * problems, 4 searching, 8 nothing found, 221 pairing, 222 connected and syncing, 223 no
     * reading, 224 and 1121 the link failed, 225 and 227 a monitor error. The code is kept in the
     * dialog's result for the cancel listener.
     */
    public void showDialog(int code) {
        // A missing or destroyed activity cannot host a dialog, so the call does nothing.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // The default title, kept by 223 and by every unlisted code; only the message differs for
        // those.
        int title = R.string.tracker_list_with_graph_ixdadex_issue_dialog_title;
        int message;
        switch (code) {
            case 1:
                title = R.string.ixdadex_hem_9200_ble_device_err_title_bluetooth_off;
                message = R.string.ixdadex_hem_9200_ble_device_err_info_bluetooth_off;
                break;
            case 2:
                title = R.string.ixdadex_hem_9200_ble_device_err_title_location_off;
                message = R.string.ixdadex_hem_9200_ble_device_err_info_location_off;
                break;
            case 3:
                title = R.string.ixdadex_hem_9200_ble_device_err_title_location_permission_denied;
                message = R.string.ixdadex_hem_9200_ble_device_err_info_location_permission_denied;
                break;
            case 4:
            case 221:
                title = R.string.ixdadex_hem_9200_ble_device_connection_title_connecting_device;
                message = R.string.ixdadex_hem_9200_ble_device_connection_info_connecting_device;
                break;
            case 8:
                title = R.string.ixdadex_hem_9200_ble_device_connection_title_scan_timeout;
                message = R.string.ixdadex_hem_9200_ble_device_connection_info_scan_timeout;
                break;
            case 222:
                title = R.string.ixdadex_hem_9200_ble_device_connection_title_connected_device;
                message = R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_data_sync;
                break;
            case 223:
                message = R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_no_device_near_by;
                break;
            // Codes such as 224, 225, 227 and 1121 fall here and share one generic error message.
            default:
                message = R.string.ixdadex_hem_9200_ble_device_connected_info_err;
                break;
        }
        // Only one dialog is shown at a time. The old one is closed before the reference is
        // replaced.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        // FourViewDialog takes four texts in this order (title, message, negative button, positive
        // button) and one colour for each in the parallel array.
        CharSequence[] texts = {getString(title), getString(message),
                getString(R.string.tracker_list_with_graph_ixdadex_issue_dialog_button_negative),
                getString(R.string.tracker_list_with_graph_ixdadex_issue_dialog_button_positive)};
        int[] colors = {AppUtils.getColor(getActivity(), R.color.app_label_color), AppUtils.getColor(getActivity(), R.color.app_label_color_secondary),
                AppUtils.getColor(getActivity(), R.color.app_label_color), AppUtils.getColor(getActivity(), R.color.app_label_color)};
        optionsDialog = new FourViewDialog(getActivity(), texts, colors, new DialogCancelListener(this));
        // Set after construction but before show, so the listeners can read it from the first
        // click.
        optionsDialog.result = code;
        optionsDialog.setOnDismissListener(new DismissListener(this));
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        optionsDialog.show();
    }

    /**
     * Checks both readings and the date; a valid entry is sent once, the next only after a reply.
     */
    public void validateAndSubmit() {
        if (!canSubmit) {
            return;
        }
        // The keyboard is hidden even when the checks then fail.
        AppUtils.hideKeyboard(getActivity());
        // saveReading runs only when checkBloodPressure, given both readings, the date and the
        // attachments, returns true.
        if (TrackerEntryActivity.checkBloodPressure(getActivity(), systolicField, diastolicField, dateField, attachmentView)) {
            saveReading();
        }
    }

    /**
     * Sends the reading as entered, without the checks.
     */
    public void saveReading() {
        // Set before the request goes out, so a tap while the request is running is ignored by
        // validateAndSubmit.
        canSubmit = false;
        // The cast requires the host to be a BaseActivity, which also supplies the progress
        // layout.
        BaseActivity activity = (BaseActivity) getActivity();
        // An edit sends the existing entry id and uses EntryResponseHandler. A new entry sends
        // null and uses SaveResponseHandler.
        new TrackerEntryRequest()
                .field("Systolic", AppUtils.parseLocalizedNumber(activity, systolicField.getText().toString()))
                .field("Diastolic", AppUtils.parseLocalizedNumber(activity, diastolicField.getText().toString()))
                .note(noteField.getText().toString())
                .send(activity, activity.getProgressViewLayout(), trackerLogModel == null ? null : trackerLogModel.getId(), trackerId,
                        dateField.getText().toString(), attachmentView.getAttachImages(), missedEntryId, monitoringPackageId,
                        trackerLogModel == null ? new SaveResponseHandler(this) : new EntryResponseHandler(this));
    }

    /**
     * A screen opened for a result returns to its caller; otherwise the blood pressure log opens.
     */
    public void launchLogWithGraph() {
        if (getActivity() == null) {
            return;
        }
        // getCallingActivity is non-null only when the screen was started for a result. In that
        // case finishing returns to the caller without opening the log.
        if (getActivity().getCallingActivity() == null) {
            Intent intent = new Intent(getActivity(), IndividualTrackerLogWithGraph.class);
            intent.putExtra("TYPE", "Blood Pressure");
            // The log always opens for tracker "1" with type "Blood Pressure", whatever trackerId
            // holds.
            intent.putExtra("TRACKER_ID", "1");
            intent.putExtra("HAS_ATTACHMENT", hasAttachment);
            startActivity(intent);
        }
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the attachment view, whatever the request code.
        attachmentView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaving with an upload still running asks first.
     */
    public void onBackPressed() {
        // Not an override, so the host has to call it from its own back handling.
        if (attachmentView != null && attachmentView.isUploading()) {
            attachmentView.showConfirmDialog(getActivity(), new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    // Confirming leaves even though the upload is still running; cancelling keeps
                    // the screen open.
                    getActivity().finish();
                }

                @Override
                public void negativeClicked() {
                }
            });
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a helper that was already created is destroyed. getDeviceHelper is not called here,
        // so no helper is created just to be destroyed.
        if (deviceHelper != null) {
            deviceHelper.destroy();
        }
    }
}
