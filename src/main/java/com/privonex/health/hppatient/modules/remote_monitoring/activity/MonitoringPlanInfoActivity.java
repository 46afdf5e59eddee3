/*
 * Shows the information page of one monitoring plan. It reads the package model and id from the
 * intent, builds a toolbar with a back icon and the plan info title, and adds an info fragment
 * that gets both values as arguments, unless a fragment survived recreation.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.monitoring.callbacks.MonitoringPlanInfoCallback;
import app.monitoring.plan.ui.MonitoringPlanInfoFragment;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;

public class MonitoringPlanInfoActivity  extends BaseActivity {

    public MonitoringPlanInfoFragment infoFragment;

    public CCPackageModel ccPackage;
    public String packageId;

    @Override
    public String getActivityId() {
        // The id is a fixed string equal to the info fragment class's simple name, rather than one
        // computed from a class.
        return "MonitoringPlanInfoFragment";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_monitoring_plan_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null ) {
            if (getIntent().getSerializableExtra("2") != null) {
                // Checked through the serializable lookup, then read as a string, which gives null
                // if "2" holds another type.
                packageId = getIntent().getStringExtra("2");
            }
            // A model in "1" sets packageId from its own id and overrides any value from "2". With
            // "2" = "a1" and a model id of "b2", "b2" is used.
            if (getIntent().getSerializableExtra("1") != null && getIntent().getSerializableExtra("1") instanceof CCPackageModel) {
                ccPackage = (CCPackageModel) getIntent().getSerializableExtra("1");
                packageId = ccPackage.getCcPackageId();
            }
        }

        ToolbarController toolbarBuilder = new ToolbarController(this);
        toolbarBuilder.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarBuilder.setTitle(R.string.monitoring_plan_plan_info_title);
        setProgressViewLayout(toolbarBuilder.progressLayout);
        toolbarBuilder.setToolbarListener(new MonitoringPlanInfoCallback(this));

        // On reuse after recreation the restored fragment keeps its saved arguments, so the intent
        // values read above are not passed to it again.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MonitoringPlanInfoFragment) {
            infoFragment = (MonitoringPlanInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            return;
        }
        infoFragment = new MonitoringPlanInfoFragment();

        Bundle fragmentArguments = new Bundle();
        // These are the same keys as the intent extras, and the values may be null.
        fragmentArguments.putSerializable("1", ccPackage);
        fragmentArguments.putSerializable("2", packageId);
        infoFragment.setArguments(fragmentArguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, infoFragment);
        fragmentTransaction.commit();
    }
}
