/*
 * Hosts the form for adding or editing one hospitalization. A HospitalizationModel in the intent
 * puts the screen into edit mode, and that model, or null, is passed on to the
 * AddHospitalizationFragment placed in the container. Back presses and activity results go to the
 * fragment, while toolbar clicks go to an AddHospitalizationCallback that holds this activity.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.hospitalization.callback.AddHospitalizationCallback;
import app.hospitalization.edit.AddHospitalizationFragment;
import app.toolbar.ToolbarController;

import androidx.fragment.app.FragmentTransaction;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

public class AddHospitalizationActivity extends BaseActivity {
    public ToolbarController titleBar;
    public AddHospitalizationFragment fragment;

    public HospitalizationModel hospitalization;

    @Override
    public String getActivityId() {
        return "AddHospitalizationActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_hospitalization;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null) {
            // Anything under HOSPITALIZATION that is not a HospitalizationModel is ignored, which
            // leaves the screen in add mode.
            if(getIntent().getSerializableExtra("HOSPITALIZATION") != null && getIntent().getSerializableExtra("HOSPITALIZATION") instanceof HospitalizationModel) {
                hospitalization = (HospitalizationModel) getIntent().getSerializableExtra("HOSPITALIZATION");
            }
        }

        fragment = new AddHospitalizationFragment();
        Bundle bundle = new Bundle();
        // In add mode this stores a null model, and the fragment receives that as its argument.
        bundle.putSerializable("HOSPITALIZATION", hospitalization);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();

        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(hospitalization == null? R.string.hospitalization_add_title:R.string.hospitalization_edit_title);
        setProgressViewLayout(titleBar.progressLayout);
        AddHospitalizationCallback toolbarClickListener = new AddHospitalizationCallback(this);
        titleBar.setToolbarListener(toolbarClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment's attachment upload view, whatever its request code,
        // so that view must exist on the fragment before any result arrives.
        fragment.attachmentUploadView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so whether the screen closes is left to
        // confirmDiscard.
        fragment.confirmDiscard();
    }
}
