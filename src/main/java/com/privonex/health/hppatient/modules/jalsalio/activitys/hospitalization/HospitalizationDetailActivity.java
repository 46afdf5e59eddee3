/*
 * Shows one hospitalization's details by placing a HospitalizationDetailFragment in the container
 * and passing it an id and, when the intent has one, the full model. The toolbar shows a back
 * icon, an edit icon and a delete icon picked from the model's canDelete flag. Its clicks go to a
 * HospitalizationDetailCallback built on this activity.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import phr.view.hospitalization.HospitalizationDetailFragment;
import app.hospitalization.callback.HospitalizationDetailCallback;
import app.toolbar.ToolbarController;

import androidx.fragment.app.FragmentTransaction;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

public class HospitalizationDetailActivity extends BaseActivity {
    public ToolbarController titleBar;
    public HospitalizationDetailFragment fragment;
    public String hospitalizationId;
    public HospitalizationModel hospitalization;

    public Activity activity;

    @Override
    public String getActivityId() {
        return "HospitalizationDetailActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_hospitalization_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if(getIntent() != null) {
            if (getIntent().getSerializableExtra("HOSPITALIZATION_ID") != null) {
                hospitalizationId = getIntent().getStringExtra("HOSPITALIZATION_ID");
            }
            // This check runs second, so when a model is passed, its own id overrides any
            // HOSPITALIZATION_ID extra.
            if(getIntent().getSerializableExtra("HOSPITALIZATION_MODEL") != null && getIntent().getSerializableExtra("HOSPITALIZATION_MODEL") instanceof HospitalizationModel) {
                hospitalization = (HospitalizationModel) getIntent().getSerializableExtra("HOSPITALIZATION_MODEL");
                hospitalizationId = hospitalization.getHospitalizationId();
            }
        }

        fragment = new HospitalizationDetailFragment();
        Bundle bundle = new Bundle();
        // Both values can be null when the intent carried neither extra; the fragment receives
        // them as they are.
        bundle.putString("HOSPITALIZATION_ID", hospitalizationId);
        bundle.putSerializable("HOSPITALIZATION_MODEL", hospitalization);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();

        titleBar = new ToolbarController(this);
        // The fourth slot gets the delete drawable unless a model exists and its canDelete is
        // false. For example, no model, a null canDelete or a true canDelete all show the
        // drawable, while false passes 0, as the other empty slots do.
        titleBar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, (hospitalization == null? true: hospitalization.getCanDelete() == null? true: hospitalization.getCanDelete())? R.drawable.journal_delete_icon_disabled_white:0);
        titleBar.setTitle(R.string.hospitalization_list_title);
        setProgressViewLayout(titleBar.progressLayout);
        HospitalizationDetailCallback toolbarClickListener = new HospitalizationDetailCallback(this);
        titleBar.setToolbarListener(toolbarClickListener);
    }
}
