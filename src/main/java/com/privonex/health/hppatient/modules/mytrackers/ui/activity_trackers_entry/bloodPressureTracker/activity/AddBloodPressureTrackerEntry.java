/*
 * Hosts blood-pressure entry for one tracker, switching a single container between a manual-entry
 * fragment and a device-pairing fragment. onCreate copies the launching intent's extras into
 * argument bundles for both fragments and sets up the toolbar. It then either runs the Bluetooth
 * and location checks (NAVIGATION_FROM 1) or shows the entry fragment directly. Each check result
 * goes through setStatus, which ignores a repeat of the current state and hands new states to
 * showFragmentForState to pick, update or swap the fragment. onResume refills the entry fragment's
 * static fields from the TRACKER_VALUE preference, and back presses are routed to whichever
 * fragment is attached.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ble.ixdadex.connection.IxdadexConnectionFragment;
import app.ble.ixdadex.connection.BloodPressureManualEntryFragment;
import app.ble.BleDeviceHandler;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.toolbar.ToolbarController;
import app.tracker.bluetooth.DeviceSyncManager;
import tracker.bloodpressure.entry.BloodPressureEntryCallbacks;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class AddBloodPressureTrackerEntry extends BaseActivity {

    public ToolbarController toolbar;

    /**
     * Static reference to the most recently created instance; onCreate passes it to
     * AppUtils.translateLabel for the title.
     */
    public static Activity currentActivity;

    /**
     * The "" defaults let onCreate put these into the entry fragment's bundle even when the intent
     * lacks them; missedEntryDateTime has no default and stays null unless ADD_MISSED_ENTRY is
     * true.
     */
    public String trackerType = "", trackerId = "", missedEntryId = "", missedEntryDateTime;
    /**
     * A value of 1 makes onCreate start with the Bluetooth and location checks; for states 4 and
     * 7, 0 selects the entry fragment and any other value selects the pairing fragment.
     */
    public int navigationFrom;
    public boolean hasAttachment, addMissedEntry = false;
    /**
     * Static copy of the last TRACKER_VALUE preference read in onResume, whose first
     * "##"-separated part goes to the systolic field and second to the diastolic field.
     */
    public static String trackerValue = "";
    public IndividualTrackerLogModel trackerLogModel;
    public String monitoringPackageId = "";

    public BleDeviceHandler discoveredDevice;

    public BloodPressureManualEntryFragment entryFragment;
    public IxdadexConnectionFragment pairingFragment;

    /**
     * Last status accepted by setStatus; it starts at 0, so setStatus(0) is ignored until some
     * other status has been set.
     */
    public int state;
    public DeviceSyncManager connectionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentActivity = AddBloodPressureTrackerEntry.this;

        //Button Toolbar configuration
        toolbar = new ToolbarController(this);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        setProgressViewLayout(progressViewLayout = toolbar.progressLayout);
        toolbar.setToolbarListener(new BloodPressureEntryCallbacks(AddBloodPressureTrackerEntry.this));

        Intent intent = getIntent();
        // Each extra is read only when present, so a missing string keeps its "" default rather
        // than becoming null.
        if (intent.getExtras() != null) {
            if (intent.getExtras().getString("TYPE") != null) {
                trackerType = intent.getExtras().getString("TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(currentActivity,trackerType));
            }
            if (intent.getExtras().getString("TRACKER_ID") != null) {
                trackerId = intent.getExtras().getString("TRACKER_ID");
            }
            if (intent.getExtras().getString("MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = intent.getExtras().getString("MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLogModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
            }
            addMissedEntry = intent.getExtras().getBoolean("ADD_MISSED_ENTRY", false);
            if (addMissedEntry) {
                missedEntryId = intent.getExtras().getString("ADD_MISSED_ENTRY_ID", "");
                missedEntryDateTime = intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME", "");
            }
            navigationFrom = intent.getExtras().getInt("NAVIGATION_FROM", 0);
        }
        // Both fragments are created and given argument bundles here; showFragmentForState relies
        // on getArguments() being non-null when it writes STATUS, so this must run before any
        // status change.
        entryFragment = new BloodPressureManualEntryFragment();
        pairingFragment = new IxdadexConnectionFragment();

        Bundle bundle = new Bundle();
        bundle.putString("TYPE", trackerType);
        bundle.putString("TRACKER_ID", trackerId);
        bundle.putString("MONITORING_PACKAGE_ID", monitoringPackageId);
        bundle.putString("ADD_MISSED_ENTRY_ID", missedEntryId);
        bundle.putString("ADD_MISSED_ENTRY_DATE_TIME", missedEntryDateTime);
        bundle.putBoolean("HAS_ATTACHMENT", hasAttachment);
        bundle.putBoolean("ADD_MISSED_ENTRY", addMissedEntry);
        bundle.putSerializable("MODEL", trackerLogModel);
        entryFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("NAVIGATION_FROM", navigationFrom);
        pairingFragment.setArguments(bundle);

        //Button Toolbar buttons configuration
        if (navigationFrom == 1) {
            toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        } else {
            //Page_id == 0 --> No FAQ icon
            if (ContinuousCarePrefs.getPreferenceValue(AddBloodPressureTrackerEntry.this, "PAGE_ID").equals("0")) {
                toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);

            } else {
                //Other Page_id --> FAQ icon
                toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.my_devices_faq_icon, R.drawable.notifications_save_icon);
            }
        }

        // On the device path evaluateLocationState picks the first status through setStatus; other
        // paths call showFragmentForState directly, which leaves state at 0.
        if (navigationFrom == 1) {
            evaluateLocationState();
        } else {
            showFragmentForState(0);
        }
    }

    /**
     * Requests the location permissions with request code 444, then sets the status for the first
     * check that applies, in order: Bluetooth off gives 1, location services off gives 2,
     * checkManifestPermition returning true for ACCESS_COARSE_LOCATION gives 4, and anything else
     * gives 3.
     */
    public void evaluateLocationState() {
        BaseActivity.checkNeededPermissions(this, AppUtils.getRequiredLocationPermissions(), 444);


        if (!ResourceUtils.isBluetoothEnabled(this)) {
            setStatus(1);
            return;
        }

        if (!AppUtils.isLocationEnabled(this)) {
            setStatus(2);
            return;
        }

        if (this.checkManifestPermition("android.permission.ACCESS_COARSE_LOCATION")) {
            setStatus(4);
            return;
        }
        setStatus(3);

    }

    /**
     * Maps a status to a fragment: 1 to 3 go to the pairing fragment, 0 and 6 to the entry
     * fragment, and 4 and 7 to the entry fragment only when navigationFrom is 0. Any other status
     * returns with nothing changed. For example, navigationFrom 1 with status 4 selects the
     * pairing fragment.
     */
    public void showFragmentForState(int state) {
        Fragment fragment = null;

        switch (state) {
            case 1:
            case 2:
            case 3:
                fragment = pairingFragment;
                break;
            case 0:
            case 6:
                fragment = entryFragment;
                break;
            case 4:
            case 7:
                if (navigationFrom == 0)
                    fragment = entryFragment;
                else
                    fragment = pairingFragment;
                break;

            default:
                return;
        }

        fragment.getArguments().putInt("STATUS", state);

        // Only status 6 passes discoveredDevice, a public field this class never assigns itself,
        // to the fragment's arguments.
        if(state == 6){
            fragment.getArguments().putParcelable("DISCOVEREDS_DEVICE", discoveredDevice);
        }

        // An attached fragment is told the new status in place. Otherwise it replaces whatever the
        // container holds and reads the STATUS argument set above when it starts.
        if (fragment.isAdded()) {
            if (fragment instanceof BloodPressureManualEntryFragment) {
                ((BloodPressureManualEntryFragment) fragment).handleStatus(state);
            }
            else if (fragment instanceof IxdadexConnectionFragment) {
                ((IxdadexConnectionFragment) fragment).setState(state);
            }
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.commit();
        }
    }

    /**
     * Ignores a status equal to the current one. Any other value is stored even when no fragment
     * handles it, so after status 5 a second 5 is ignored but a 0 is shown again.
     */
    public final void setStatus(int status) {
        if (this.state == status)
            return;
        this.state = status;

        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                this.showFragmentForState(status);
                break;

            default:
                return;
        }


    }

    @Override
    public String getActivityId() {
        return ("AddBloodPressureTrackerEntry");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_blood_pressure_tracker_entry;
    }


    /**
     * Results reach the entry fragment only while it is attached; the pairing fragment does not
     * receive them here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (entryFragment != null && entryFragment.isAdded()) {
            entryFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Back is handled entirely here, with no default finish. A visible entry fragment gets its own
     * onBackPressed. If the pairing fragment is attached, the device path disconnects a connected
     * BLE manager and finishes the host activity. Other paths return to the entry fragment through
     * setStatus(0), which does nothing when state is already 0.
     */
    public final void handleBackPress() {
        if (entryFragment != null) {
            if (entryFragment.isVisible()) {
                entryFragment.onBackPressed();
            }
        }

        if (pairingFragment != null) {
            if (pairingFragment.isAdded()) {
                if(navigationFrom == 1) {
                    if(pairingFragment.getBleManager() != null && pairingFragment.getBleManager().isConnected()){
                        pairingFragment.getBleManager().disconnect();
                    }
                    if(pairingFragment.getActivity() != null && !pairingFragment.getActivity().isDestroyed())
                        pairingFragment.getActivity().finish();
                } else {
                    setStatus(0);
                }
            }
        }

    }

    /**
     * Runs on every resume and writes to the entry fragment's static views. For example, a
     * TRACKER_VALUE of "120##80" sets systolic 120 and diastolic 80 and hides the sync layout,
     * while an empty value splits into one empty string and changes nothing. Any exception, such
     * as a value without "##" or views not yet created, silently ends the remaining steps.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (ContinuousCarePrefs.getPreferenceValue(AddBloodPressureTrackerEntry.this, "PAGE_ID").equals("0")) {
                BloodPressureManualEntryFragment.syncDataLayout.setVisibility(View.GONE);
            }

            trackerValue = ContinuousCarePrefs.getPreferenceValue(AddBloodPressureTrackerEntry.this, "TRACKER_VALUE");
            String[] values = trackerValue.split("##");
            if (!values[0].equals("")) {
                BloodPressureManualEntryFragment.systolicField.setText(values[0]);
                BloodPressureManualEntryFragment.diastolicField.setText(values[1]);
                BloodPressureManualEntryFragment.syncDataLayout.setVisibility(View.GONE);
            }
            {
                // Icons are chosen here by PAGE_ID alone, regardless of navigationFrom, so after a
                // resume the device path also shows the save icon.
                if (ContinuousCarePrefs.getPreferenceValue(AddBloodPressureTrackerEntry.this, "PAGE_ID").equals("0")) {
                    toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
                } else {
                    //Other Page_id --> FAQ icon
                    toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.my_devices_faq_icon, R.drawable.notifications_save_icon);
                }
            }

            // Hide the sync layout once a systolic value is present
            if (!BloodPressureManualEntryFragment.systolicField.getText().toString().equals("")) {
                BloodPressureManualEntryFragment.syncDataLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

}
