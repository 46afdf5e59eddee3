/*
 * Displays one insurance entry's policy and provider, read from a "MODEL" extra, and hands the
 * entry back when the user leaves. loadModel fills the text views from an intent. It runs at
 * start-up and again when a started activity returns OK for request code 1990, so the shown data
 * follows edits. onBackPressed returns the currently held model with RESULT_OK.
 */
package com.privonex.health.hppatient.modules.insurance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import c.h.a.a.l.o.form.InsuranceDetailCallback;
import c.h.a.a.l.o.form.NoOpDetailListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.insurance.model.InsuranceModel;

public class InsuranceDetailViewActivity extends BaseActivity {

    public ToolbarController toolbar;
    public View progressView;

    public InsuranceModel insurance;

    public MediumTextViewSecondary policyText;
    public MediumTextViewSecondary providerText;

    public int requestCode = 1990;

    public BaseActivity activity;

    public InsuranceDetailViewActivity() {
        getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        policyText = findViewById(R.id.textViewPloicy);
        providerText = findViewById(R.id.textViewLabelProvider);

        // Runs after the text views are bound, because loadModel writes into them, and before the
        // toolbar is built, because the fourth icon depends on whether a model was loaded.
        loadModel(getIntent());

        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, (insurance == null || insurance.isCanDelete()) ?  R.drawable.journal_delete_icon_disabled_white: 0);
        toolbar.setTitle(R.string.insurance);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new InsuranceDetailCallback(this)); //setting callback listener
        toolbar.searchStateListener = new NoOpDetailListener(this);

    }

    @Override
    public String getActivityId() {
        return "InsuranceDetailViewActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_insurance_detail_view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this activity's own request code with RESULT_OK replace the model;
        // cancelled results leave it as it is.
        if (requestCode == InsuranceDetailViewActivity.this.requestCode && resultCode == RESULT_OK) {
            loadModel(data);
        }
    }

    @Override
    public void onBackPressed() {
        // If no model was ever loaded, the MODEL extra carries null, yet the result is still
        // RESULT_OK.
        Intent data = new Intent();
        data.putExtra("MODEL", insurance);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void loadModel (Intent intent) {
        // Without a MODEL extra, the previous model and texts stay unchanged.
        if (intent.getExtras() != null && intent.getExtras().getSerializable("MODEL") != null) {
            this.insurance = (InsuranceModel) intent.getExtras().getSerializable("MODEL");
            String insuranceId = this.insurance.getId();
            policyText.setText(insurance.getPolicy());
            providerText.setText(insurance.getProvider());
        }
    }

}
