/*
 * Shows the subscription details of one monitoring plan. The package model and id are taken from
 * the intent, and the toolbar is set with a back icon and the subscription details title, with its
 * events sent to a subscriptions callback. A subscription detail fragment is then added with both
 * values as arguments. When the container already holds such a fragment after recreation, that one
 * is kept and nothing new is added.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.monitoring.callbacks.MonitoringPlanSubscriptionsCallback;
import app.monitoring.plan.ui.SubscriptionDetailFragment;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;

public class MonitoringPlanSubscriptionsActivity  extends BaseActivity {

    /**
     * Refers to the restored or newly created fragment in the container.
     */
    public SubscriptionDetailFragment subscriptionsFragment;

    public CCPackageModel ccPackage;
    public String packageId;

    @Override
    public String getActivityId() {
        return MonitoringPlanSubscriptionsActivity.class.getSimpleName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_monitoring_plan_subscriptions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null ) {
            if (getIntent().getSerializableExtra("2") != null) {
                // A non-string value under "2" passes the null check but reads back as null.
                packageId = getIntent().getStringExtra("2");
            }
            // When present, the model in "1" decides packageId and replaces the value from "2",
            // even with a null id.
            if (getIntent().getSerializableExtra("1") != null && getIntent().getSerializableExtra("1") instanceof CCPackageModel) {
                ccPackage = (CCPackageModel) getIntent().getSerializableExtra("1");
                packageId = ccPackage.getCcPackageId();
            }
        }

        ToolbarController toolbarBuilder = new ToolbarController(this);
        toolbarBuilder.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarBuilder.setTitle(R.string.monitoring_plan_subscription_details_title);
        setProgressViewLayout(toolbarBuilder.progressLayout);
        toolbarBuilder.setToolbarListener(new MonitoringPlanSubscriptionsCallback(this));

        // The instanceof test also fails for an empty container, so a first launch falls through
        // to creating the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SubscriptionDetailFragment) {
            subscriptionsFragment = (SubscriptionDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            return;
        }

        subscriptionsFragment = new SubscriptionDetailFragment();

        Bundle fragmentArguments = new Bundle();
        // The keys match the intent extras, so the fragment reads "1" as the package and "2" as
        // the id.
        fragmentArguments.putSerializable("1", ccPackage);
        fragmentArguments.putSerializable("2", packageId);
        subscriptionsFragment.setArguments(fragmentArguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, subscriptionsFragment);
        fragmentTransaction.commit();
    }

}
