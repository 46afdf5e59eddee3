/*
 * Hosts the monitoring plan list screen. On creation it finds the list fragment in the layout's
 * fragment container, or adds one, then builds the toolbar with a back icon and a fixed title and
 * sends its events to a list callback.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.monitoring.callbacks.MonitoringListCallback;
import app.monitoring.plan.ui.MonitoringPlanListFragment;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class MonitoringListActivity extends BaseActivity {

    /**
     * Public, and set on every onCreate to either the restored fragment or the newly added one.
     */
    public MonitoringPlanListFragment listFragment;

    @Override
    public String getActivityId() {
        return MonitoringListActivity.class.getSimpleName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_monitoring_plan_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment is added only when no instance was restored into the container, so after
        // recreation the restored fragment is reused.
        FragmentManager fragmentManager = getSupportFragmentManager();
        listFragment = (MonitoringPlanListFragment) fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (listFragment == null) {
            listFragment = new MonitoringPlanListFragment();
            // The list fragment gets an empty argument bundle, while the plan screens pass a
            // package and an id.
            Bundle fragmentArguments = new Bundle();
            listFragment.setArguments(fragmentArguments);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, listFragment);
            fragmentTransaction.commit();
        }

        // The toolbar sits outside the fragment reuse branch, so it is rebuilt on each creation,
        // including after recreation.
        ToolbarController toolbarBuilder = new ToolbarController(this);
        toolbarBuilder.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarBuilder.setTitle(R.string.monitoring_plan_listing_activity_title);
        // Passes the toolbar's progress layout to the base activity.
        setProgressViewLayout(toolbarBuilder.progressLayout);
        // The callback is given this activity and receives the toolbar's events.
        toolbarBuilder.setToolbarListener(new MonitoringListCallback(this));
    }
}
