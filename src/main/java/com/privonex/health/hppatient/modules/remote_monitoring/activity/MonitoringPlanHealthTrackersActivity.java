/*
 * Lists the health trackers monitored under one plan. The package and its id come from the intent,
 * the toolbar gets a back icon and a trackers title, and a trackers fragment receiving both values
 * is put in the container. The same keys, "1" for the model and "2" for the id, carry the values
 * from the intent into the fragment arguments. A fragment already in the container after
 * recreation is reused as it is.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.monitoring.callbacks.MonitoringPlanHealthTrackersCallback;
import app.monitoring.plan.ui.MonitoringPlanHealthTrackersFragment;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;

public class MonitoringPlanHealthTrackersActivity  extends BaseActivity {

    /**
     * Points at the fragment in the container, whether restored or newly added.
     */
    public MonitoringPlanHealthTrackersFragment trackersFragment;

    public CCPackageModel ccPackage;
    public String packageId;

    @Override
    public String getActivityId() {
        return MonitoringPlanHealthTrackersActivity.class.getSimpleName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_monitoring_plan_tracker_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null ) {
            if (getIntent().getSerializableExtra("2") != null) {
                // Read as a string after a non-null check, so a value of another type under "2"
                // yields null.
                packageId = getIntent().getStringExtra("2");
            }
            // Runs second, so a model in "1" overrides the id from "2" with its own id, even a
            // null one.
            if (getIntent().getSerializableExtra("1") != null && getIntent().getSerializableExtra("1") instanceof CCPackageModel) {
                ccPackage = (CCPackageModel) getIntent().getSerializableExtra("1");
                packageId = ccPackage.getCcPackageId();
            }
        }

        // Unlike the detail screen, the title stays the fixed resource string and is never
        // replaced by the package name.
        ToolbarController toolbarBuilder = new ToolbarController(this);
        toolbarBuilder.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarBuilder.setTitle(R.string.monitoring_plan_monitored_health_trackers_title);
        setProgressViewLayout(toolbarBuilder.progressLayout);
        toolbarBuilder.setToolbarListener(new MonitoringPlanHealthTrackersCallback(this));

        // The toolbar is set up before this check, so it is rebuilt on every creation and only the
        // fragment creation is skipped.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MonitoringPlanHealthTrackersFragment) {
            trackersFragment = (MonitoringPlanHealthTrackersFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            return;
        }

        trackersFragment = new MonitoringPlanHealthTrackersFragment();

        Bundle fragmentArguments = new Bundle();
        // A null package or id is stored as it is when the intent lacked it.
        fragmentArguments.putSerializable("1", ccPackage);
        fragmentArguments.putSerializable("2", packageId);
        trackersFragment.setArguments(fragmentArguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, trackersFragment);
        fragmentTransaction.commit();
    }

}
