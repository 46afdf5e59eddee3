/*
 * Final step of the medication form: it gathers start and end dates, the long-term checkbox, what
 * the medicine is taken for, who prescribed it and known side effects. Name, form, strength and
 * intake values arrive as string extras and are kept in public fields next to the views. A "MODEL"
 * extra prefills the inputs from an existing medication. Saving, date picking and the checkbox are
 * handled by the listeners attached in onCreate, and leaving by back reports RESULT_CANCELED.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.handlers.AppUtils;
import app.medication.listener.ActivityThreeEndDateClick;
import app.medication.listener.ActivityThreeLongTermCheckListener;
import app.medication.listener.ActivityThreeStartDateClick;
import app.medication.listener.ActivityThreeSubmitClick;
import app.medication.listener.AddMedicationCancelListener;
import app.medication.listener.AddMedicationEmptyListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

public class AddMedicationActivityThree extends BaseActivity {
    public View toolbarView;
    public ToolbarController toolbar;

    public RelativeLayout fromDateLayout;
    public RelativeLayout toDateLayout;
    public FloatingEditText fromDateEditText;
    public FloatingEditText toDateEditText;
    public FloatingEditText prescribedByEditText;
    public FloatingEditText takenForEditText;
    public FloatingEditText sideEffectsEditText;
    public RipplesButton saveButton;
    public CompoundCheckBox smsCheckBox;
    public boolean editMode = false;
    /**
     * Filled from the intent extras. Each starts empty but becomes null if its extra key is
     * missing, since Bundle.getString returns null in that case.
     */
    public String dosageStrength = "", medicationName = "", formCode = "", strengthExtra = "",
            dosageTakenType = "",dosageStrengthText="";

    /**
     * The medication from the "MODEL" extra, or null when none is passed.
     */
    public MedicationMainListModel
            medicationMainListModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbar = new ToolbarController(this);
        this.toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.toolbar.setTitle(R.string.my_medications_title_bar_text);
        this.toolbarView = this.toolbar.progressLayout;
        this.toolbar.setToolbarListener(new AddMedicationCancelListener(this));
        this.toolbar.searchStateListener = new AddMedicationEmptyListener(this);
        this.saveButton = findViewById(R.id.saveButton);
        this.fromDateLayout = findViewById(R.id.relDateTopFROM);
        this.toDateLayout = findViewById(R.id.relDateTopTO);
        this.toDateEditText = findViewById(R.id.editTextDateTO);
        this.fromDateEditText = findViewById(R.id.editTextDateFROM);
        this.smsCheckBox = findViewById(R.id.checkBoxSms);
        this.takenForEditText = findViewById(R.id.editTextMedicineTakenFor);
        this.prescribedByEditText = findViewById(R.id.editTextPrescribedBy);
        this.sideEffectsEditText = findViewById(R.id.editTextKnownSideEffects);
        // The from date defaults to the current time, formatted as day-month-year with a
        // four-digit year. An edit model's start date replaces it below.
        this.fromDateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd-MM-yyyy"));
        this.saveButton.setOnClickListener(new ActivityThreeSubmitClick(this));
        this.smsCheckBox.setOnClickListener(new ActivityThreeLongTermCheckListener(this));
        this.fromDateLayout.setOnClickListener(new ActivityThreeStartDateClick(this));
        this.toDateLayout.setOnClickListener(new ActivityThreeEndDateClick(this));

        // Without extras, the fields keep their empty defaults and the inputs stay blank apart
        // from the from date.
        if (getIntent().getExtras() != null) {
            // dosageStrength is the strength unit; strengthExtra is the amount.
            this.dosageStrength = getIntent().getExtras().getString("DOSAGE_STRENGTH");
            this.medicationName = getIntent().getExtras().getString("NAME_OF_MEDICATION");
            this.formCode = getIntent().getExtras().getString("FORM_OF_MEDICINE_CODE");
            this.strengthExtra = getIntent().getExtras().getString("STRENGTH");
            this.dosageTakenType = getIntent().getExtras().getString("DOSAGE_TAKEN_TYPE");
            this.dosageStrengthText=getIntent().getExtras().getString("DOSAGE_STRENGTH_STRING");

            if (getIntent().getExtras().getSerializable("MODEL") != null) {
                // Each input takes the model's stored value, with isLongTerm driving the checkbox.
                // This overwrites the default from date set above.
                this.medicationMainListModel = (MedicationMainListModel) getIntent().getExtras().getSerializable("MODEL");
                this.toDateEditText.setText(medicationMainListModel.getEndDate());
                this.fromDateEditText.setText(medicationMainListModel.getStartDate());
                this.smsCheckBox.setChecked(medicationMainListModel.isLongTerm());
                this.takenForEditText.setText(medicationMainListModel.getPrescribedFor());
                this.prescribedByEditText.setText(medicationMainListModel.getPrescribedBy());
                this.sideEffectsEditText.setText(medicationMainListModel.getExpectedSideEffects());
            }
        }
    }

    @Override
    public String getActivityId() {
        return "AddMedicationActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_medication_three;
    }

    /**
     * Back returns RESULT_CANCELED so the previous step stays open instead of closing the
     * whole flow.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
        // The transition is overridden right after finish, so this closing plays the given
        // animations instead of the default ones.
        overridePendingTransition(R.anim.activiyt_right_out, R.anim.activity_left_in);
    }
}
