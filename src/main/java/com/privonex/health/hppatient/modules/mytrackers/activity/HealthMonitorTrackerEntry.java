/*
 * Hosts one BloodPressureManualEntryFragment and drives it through numbered steps. onCreate reads
 * intent extras into fields, then reuses a restored fragment or builds one whose arguments copy
 * those extras. It then picks a first step: for navigationFrom 1 it checks tracking, location and
 * coarse-location permission, otherwise it shows step 0. changeStep records a step and forwards it
 * to showStep, which hands it to the fragment. onResume on Android 12 and later falls back to step
 * 1 when a Bluetooth permission is missing.
 */
package com.privonex.health.hppatient.modules.mytrackers.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ResourceUtils;
import app.ui.handlers.AppUtils;
import app.ble.ixdadex.connection.BloodPressureManualEntryFragment;
import app.trackers.nav.MonitorEntryNavListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class HealthMonitorTrackerEntry extends BaseActivity{

    public static Activity currentActivity;
    public BloodPressureManualEntryFragment entryFragment;

    public IndividualTrackerLogModel trackerLog;
    public int currentStep;
    public ToolbarController header;
    public String trackerId = "";
    public String type = "";

    public String addMissedEntryId = "";
    public String addMissedEntryDateTime;
    public boolean addMissedEntry = false;

    public String monitoringPackageId = "";

    public boolean hasAttachment;

    public int navigationFrom;

    @Override
    public String getActivityId() {
        return "AddBloodPressureTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_blood_pressure_tracker_entry;
    }

    /**
     * Show corresponding fragment based on current step
     */
    public void showStep(int step){
        BloodPressureManualEntryFragment fragment = null;
        // Steps 1 to 3 map to no fragment, and steps 0 and 6 always use entryFragment. Steps 4 and
        // 7 use it only when navigationFrom is 0. For example, with navigationFrom 1, step 4
        // leaves fragment null and returns.
        switch (step){
            case 1:
            case 2:
            case 3:
                fragment = null;
                break;
            case 0:
            case 6:
                fragment=  entryFragment;
                break;
            case 4:
            case 7:
                if(navigationFrom == 0) {
                    fragment=  entryFragment;
                }
                break;
            default:
                // Step 5, and any step below 0 or above 7, returns here before any fragment work.
                return;
        }
        // These steps have no fragment to show
        if (fragment == null){
            return;
        }
        fragment.getArguments().putInt("STATUS", step);
        if (step == 6) {
            // Step 6 also clears the "DISCOVEREDS_DEVICE" argument to null.
            fragment.getArguments().putParcelable("DISCOVEREDS_DEVICE", null);
        }

        // An attached fragment gets the step through handleStatus. Otherwise a replace transaction
        // puts it in fragmentContainer, and the commit runs asynchronously.
        if (fragment.isAdded()){
            fragment.handleStatus(step);
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }
    }

    // Remembers the new step and shows it if it is one of the handled steps
    public final void changeStep(int step){
        // currentStep starts at 0, so a changeStep(0) before any other step is ignored.
        if (currentStep == step){
            return;
        }
        currentStep = step;
        // Any other step is still stored in currentStep but not shown.
        switch (step){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                showStep(step);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go only to a visible fragment. super is not called, so the activity does
        // not finish here.
        if (entryFragment != null && entryFragment.isVisible()) {
            entryFragment.onBackPressed();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        header = new ToolbarController(this);
        header.setTitle(R.string.add_tracker_activity_title);
        this.progressViewLayout = header.progressLayout;
        setProgressViewLayout(progressViewLayout);
        header.setToolbarListener(new MonitorEntryNavListener(this));

        Intent intent = getIntent();
        // Each extra is copied only when present. Otherwise the strings stay "", and trackerLog
        // and addMissedEntryDateTime stay null.
        if (intent.getExtras()!=null) {
            if(intent.getExtras().getString("TYPE")!=null) {
                type = intent.getExtras().getString("TYPE");
                header.titleView.setText(getResources().getString(R.string.healthmonitor));
            }
            if(intent.getExtras().getString("TRACKER_ID")!=null)
                trackerId = intent.getExtras().getString("TRACKER_ID");
            if(intent.getExtras().getString("MONITORING_PACKAGE_ID")!=null)
                monitoringPackageId = intent.getExtras().getString("MONITORING_PACKAGE_ID");

            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if(intent.getExtras().getSerializable("MODEL")!=null)
                trackerLog = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");

            addMissedEntry = intent.getExtras().getBoolean("ADD_MISSED_ENTRY", false);
            // The missed-entry id and time are read only when the flag is true; otherwise a null
            // time goes into the fragment arguments.
            if (addMissedEntry) {
                addMissedEntryId = intent.getExtras().getString("ADD_MISSED_ENTRY_ID", "");
                addMissedEntryDateTime = intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME", "");

            }

            navigationFrom = intent.getExtras().getInt("NAVIGATION_FROM", 0);
        }

        this.currentActivity = this;

        // A fragment restored by the fragment manager is reused. Otherwise it is built here, so its
        // arguments reflect only the extras read above. This must run after the extras are parsed.
        Fragment restoredFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // instanceof is false for null, so a missing or foreign fragment leads to a new one.
        boolean restored = restoredFragment instanceof BloodPressureManualEntryFragment;
        if (restored) {
            entryFragment = (BloodPressureManualEntryFragment) restoredFragment;
        } else {
            entryFragment = new BloodPressureManualEntryFragment();
            Bundle args = new Bundle();
            args.putString("TYPE", type);
            args.putString("TRACKER_ID", trackerId);
            args.putString("MONITORING_PACKAGE_ID", monitoringPackageId);
            args.putString("ADD_MISSED_ENTRY_ID", addMissedEntryId);
            args.putString("ADD_MISSED_ENTRY_DATE_TIME", addMissedEntryDateTime);
            args.putBoolean("HAS_ATTACHMENT", hasAttachment);
            args.putBoolean("ADD_MISSED_ENTRY", addMissedEntry);
            args.putSerializable("MODEL", trackerLog);
            entryFragment.setArguments(args);
        }

        /**
         * Checking permissions
         */
        Bundle bundle = new Bundle();
        bundle.putInt("NAVIGATION_FROM", navigationFrom);
        header.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        if(navigationFrom == 1){
            if(ResourceUtils.isTrackingEnabled(this)) {
                // Order matters: location off gives 2, a missing coarse permission gives 3, and
                // all checks passing gives 4.
                if(!AppUtils.isLocationEnabled(this))
                    changeStep(2);
                else if (!checkManifestPermition(Manifest.permission.ACCESS_COARSE_LOCATION))
                    changeStep(3);
                else
                    changeStep(4);
            }else{
                changeStep(1);
            }
        }else{
            // A restored fragment is already in the container, so step 0 is shown only for a new
            // one.
            if (!restored)
                showStep(0);
        }



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (entryFragment != null && entryFragment.isAdded())
            entryFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * perform actions on resume
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later, lacking either BLUETOOTH_CONNECT or BLUETOOTH_SCAN moves to
            // step 1. If step 1 is already current, changeStep ignores it.
            if ((!checkManifestPermition(Manifest.permission.BLUETOOTH_CONNECT) || !checkManifestPermition(Manifest.permission.BLUETOOTH_SCAN)) == true) {
                changeStep(1);
            }
        }
    }
}
