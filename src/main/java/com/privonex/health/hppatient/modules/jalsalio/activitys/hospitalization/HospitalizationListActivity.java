/*
 * Lists hospitalizations by placing a HospitalizationListFragment in the container, with the
 * fragment's own add option switched off through the canAddHospitalizationFromList argument. This
 * activity's floating button offers adding instead and sends its clicks to an
 * AddHospitalizationClickListener, while toolbar clicks go to a HospitalizationListCallback.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import phr.view.hospitalization.HospitalizationListFragment;
import app.hospitalization.callback.AddHospitalizationClickListener;
import app.hospitalization.callback.HospitalizationListCallback;
import app.toolbar.ToolbarController;

import androidx.fragment.app.FragmentTransaction;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;

public class HospitalizationListActivity extends BaseActivity {
    public FloatingCircleButton addButton;
    public HospitalizationListFragment fragment;

    @Override
    public String getActivityId() {
        return "HospitalizationListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_hospitalization_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new HospitalizationListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canAddHospitalizationFromList", false);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();

        // btnAddItem must exist in activity_hospitalization_list, or the setOnClickListener call
        // below fails on a null view.
        addButton = findViewById(R.id.btnAddItem);

        // Unlike the other screens, this toolbar is held only in a local variable. The base
        // activity keeps its progress layout through setProgressViewLayout.
        ToolbarController titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.hospitalization_list_title);
        setProgressViewLayout(titleBar.progressLayout);
        HospitalizationListCallback toolbarClickListener = new HospitalizationListCallback(this);
        titleBar.setToolbarListener(toolbarClickListener);

        addButton.setOnClickListener(new AddHospitalizationClickListener(this));
    }
}
