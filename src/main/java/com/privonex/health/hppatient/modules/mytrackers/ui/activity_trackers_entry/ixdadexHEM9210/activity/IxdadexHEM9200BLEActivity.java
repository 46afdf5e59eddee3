package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.ixdadexHEM9210.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.ixdadex.ble.connection.IxdadexBleConnectionFragment;
import app.toolbar.ToolbarController;
import app.tracker.bluetooth.DeviceSyncManager;
import app.tracker.ixdadex.callback.IxdadexActivityCallback;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Pairs with an Ixdadex HEM-9200 blood pressure monitor and collects its readings: the connection
 * fragment finds the monitor, then the data collection fragment reads it. The Bluetooth helpers
 * live here so they survive the fragments being replaced.
 */
public class IxdadexHEM9200BLEActivity extends BaseActivity {

    public ToolbarController toolbar;
    public IxdadexBleConnectionFragment trackerFragment;
    public DeviceSyncManager bleManager;
    public DeviceSyncManager helper;
    public int navigationFrom;

    @Override
    public String getActivityId() {
        return "IxdadexHEM9200BLEActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_blood_pressure_tracker_entry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        setProgressViewLayout(toolbar.progressLayout);
        toolbar.setToolbarListener(new IxdadexActivityCallback(this));

        // Without extras navigationFrom stays 0, the same default as a missing key, and is passed
        // to the connection fragment unchanged.
        if (getIntent().getExtras() != null) {
            navigationFrom = getIntent().getExtras().getInt("NAVIGATION_FROM", 0);
        }
        // replace clears whatever the container already holds, such as a fragment restored after
        // recreation, so only one connection fragment shows.
        trackerFragment = new IxdadexBleConnectionFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("NAVIGATION_FROM", navigationFrom);
        trackerFragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, trackerFragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        // Either helper may still be null if no connection was made; both are released before
        // super.onDestroy.
        if (bleManager != null) {
            bleManager.destroy();
        }
        if (helper != null) {
            helper.destroy();
        }
        super.onDestroy();
    }
}
