/*
 * Shows one monitoring plan. It reads the target package from the launching intent, titles the
 * toolbar with the package name when one is known, and puts a detail fragment carrying the package
 * and its id in the fragment container. Extras and fragment arguments use the same keys, "1" for
 * the package model and "2" for the id, so the fragment sees what the intent held. On recreation
 * the existing fragment is kept and no new arguments are built.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.monitoring.callbacks.MonitoringPlanDetailCallback;
import app.monitoring.plan.ui.MonitoringPlanDetailFragment;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;

public class MonitoringPlanDetailActivity extends BaseActivity {

    public MonitoringPlanDetailFragment detailFragment;

    /**
     * Held as a field after onCreate, while the sibling plan screens keep their toolbar in a local
     * variable.
     */
    public ToolbarController toolbarBuilder;
    public CCPackageModel ccPackage;
    /**
     * Set from extra "2", then replaced by the package model's id when extra "1" holds a model.
     */
    public String packageId;

    @Override
    public String getActivityId() {
        return MonitoringPlanDetailActivity.class.getSimpleName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_monitoring_plan_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null ) {
            // The null check uses the serializable lookup and the value is then read as a string,
            // so a non-string value under "2" gives a null id.
            if (getIntent().getSerializableExtra("2") != null) {
                packageId = getIntent().getStringExtra("2");
            }
            // Extra "1" wins over "2". With "2" = "abc" and a model whose id is "xyz", packageId
            // ends as "xyz". If the model's id is null, packageId becomes null even when "2" was
            // set.
            if (getIntent().getSerializableExtra("1") != null && getIntent().getSerializableExtra("1") instanceof CCPackageModel) {
                ccPackage = (CCPackageModel) getIntent().getSerializableExtra("1");
                packageId = ccPackage.getCcPackageId();
            }
        }

        toolbarBuilder = new ToolbarController(this);
        toolbarBuilder.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarBuilder.setTitle(R.string.monitoring_plan_listing_activity_title);
        setProgressViewLayout(toolbarBuilder.progressLayout);

        toolbarBuilder.setToolbarListener(new MonitoringPlanDetailCallback(this));

        // Replaces the resource title set above with the package name, so a screen opened with
        // only an id keeps the generic listing title.
        if (ccPackage != null && ccPackage.getName() != null) {
            toolbarBuilder.titleView.setText(ccPackage.getName());
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the container already holds a detail fragment after recreation, that fragment is
        // reused and the method returns before building arguments. The toolbar above is still
        // rebuilt each time.
        if (fragmentManager.findFragmentById(R.id.fragmentContainer) instanceof MonitoringPlanDetailFragment) {
            detailFragment = (MonitoringPlanDetailFragment) fragmentManager.findFragmentById(R.id.fragmentContainer);
            return;
        }

        detailFragment = new MonitoringPlanDetailFragment();

        Bundle fragmentArguments = new Bundle();
        // Either value may be null here when the intent lacked the matching extra.
        fragmentArguments.putSerializable("1", ccPackage);
        fragmentArguments.putSerializable("2", packageId);
        detailFragment.setArguments(fragmentArguments);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, detailFragment);
        fragmentTransaction.commit();
    }
}
