/*
 * Shows a form for an insurance provider and policy number, pre-filled when the launching intent
 * carries an InsuranceModel under "MODEL". onCreate hands the toolbar and save button to listener
 * objects built around this activity, copies the passed model into the inputs and remembers its
 * id. saveModel later writes the typed values and that id back into the same model object, so it
 * relies on onCreate having stored the model first.
 */
package com.privonex.health.hppatient.modules.insurance.ui;

import android.os.Bundle;
import android.view.View;

import c.h.a.a.l.o.form.AddInsuranceCallback;
import c.h.a.a.l.o.form.NoOpAddListener;
import c.h.a.a.l.o.form.SaveButtonListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingEditTextExt;
import com.privonex.health.hppatient.modules.insurance.model.InsuranceModel;

public class AddInsuraceActivity extends BaseActivity {

    public RipplesButton saveButton;
    public FloatingEditTextExt providerInput;
    public FloatingEditTextExt policyInput;
    public ToolbarController toolbar;
    public View progressView;
    public InsuranceModel model;

    /**
     * Stays "-1" when no model was passed; otherwise onCreate replaces it with the model's id,
     * which saveModel writes back.
     */
    public String insuranceId = "-1";

    public boolean canDelete = true;


    // Copies the entered values back into the model that was passed in for editing
    public static void saveModel(AddInsuraceActivity activity) {
        // This check mirrors the one in onCreate: without a MODEL extra the model field is never
        // set, so nothing is written. Each save also forces canDelete to true.
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getSerializable("MODEL") != null) {
            activity.model.setCanDelete(true);
            activity.model.setProvider(activity.providerInput.getText().toString());
            activity.model.setPolicy(activity.policyInput.getText().toString());
            activity.model.setId(activity.insuranceId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.insurance);
        progressView = toolbar.progressLayout;
        toolbar.setToolbarListener(new AddInsuranceCallback(this)); //setting callback listener
        toolbar.searchStateListener = new NoOpAddListener(this);

        saveButton = findViewById(R.id.saveButton);
        providerInput = findViewById(R.id.editProvider);
        policyInput = findViewById(R.id.editPolicy);

        saveButton.setOnClickListener(new SaveButtonListener(this));


        // Focus goes to the provider field first, so typing starts there.
        providerInput.requestFocus();


        // The inputs are filled only after findViewById has bound them; with no extra the form
        // stays empty and model stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("MODEL") != null) {

            this.model = (InsuranceModel) getIntent().getExtras().getSerializable("MODEL");

            this.insuranceId = model.getId();
            policyInput.setText(model.getPolicy());
            providerInput.setText(model.getProvider());
        }


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public String getActivityId() {
        return "AddInsuraceActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_insurance;
    }
}
