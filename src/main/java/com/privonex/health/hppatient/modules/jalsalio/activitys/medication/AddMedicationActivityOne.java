/*
 * First step of the medication form: it collects the name and strength text plus three coded
 * choices, namely the medicine form, the strength unit and the intake method. Each choice is built
 * from a string array whose entries are written as label,code. The label is shown in a
 * DropDownView, and the code is kept in formCode, strengthUnit or intakeType. A default label from
 * string resources picks the initial entry. A "MODEL" extra, when present, then overrides the
 * texts and codes with those of the medication it carries. When the activity launched with
 * requestCode returns RESULT_OK, this step finishes with RESULT_OK too.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.medication.listener.ActivityOneCloseCallback;
import app.medication.listener.ActivityOneDosageStrengthDropDownListener;
import app.medication.listener.ActivityOneDosageTakenDropDownListener;
import app.medication.listener.ActivityOneEmptyCallback;
import app.medication.listener.ActivityOneMedicineFormDropDownListener;
import app.medication.listener.ActivityOneNextClick;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

import java.util.ArrayList;

public class AddMedicationActivityOne extends BaseActivity {
    public FloatingEditText nameEditText;
    public DropDownView formDropDown;
    public FloatingEditText strengthEditText;
    public DropDownView dosageDropDown;
    public DropDownView intakeMethodDropDown;
    public RipplesButton nextButton;
    public ToolbarController toolbar;
    /**
     * These hold the code half of the selected form, strength-unit and intake entries. Each stays
     * empty if no entry matches its default label and no model supplies a matching one.
     */
    public String formCode = "";
    public String strengthUnit = "";
    public String intakeType = "";
    /**
     * Set only when the intent carries a "MODEL" extra, and null otherwise.
     */
    public MedicationMainListModel editingModel = null;
    /**
     * Compared in onActivityResult to recognise the result of the activity launched with this
     * code.
     */
    public int requestCode = 1990;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbar = new ToolbarController(this);
        this.toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.toolbar.setTitle(R.string.my_medications_title_bar_text);
        RelativeLayout toolbarView = this.toolbar.progressLayout;
        this.toolbar.setToolbarListener(new ActivityOneCloseCallback(this));
        this.toolbar.searchStateListener = new ActivityOneEmptyCallback(this);
        this.nextButton = findViewById(R.id.nextButton);
        this.nameEditText = findViewById(R.id.editTextNameOfMedication);
        this.formDropDown = findViewById(R.id.dropFormOfMedicine);
        this.strengthEditText = findViewById(R.id.editTextStrength);
        this.dosageDropDown = findViewById(R.id.dropDos);
        this.intakeMethodDropDown = findViewById(R.id.dropMethodOfIntake);
        this.nextButton.setOnClickListener(new ActivityOneNextClick(this));

        // The localised default label picks the initially selected form. Matching ignores case, so
        // "tablet" would match an entry labelled "Tablet".
        String formName = getString(R.string.add_Medication_Tablet);
        ArrayList<DropDownModel> formList = new ArrayList<>();
        String[] formValues = getResources().getStringArray(R.array.dosage_for_type);
        // With a non-empty default, every entry becomes a DropDownModel whose object is the code
        // and whose text is the label: an entry "Name,7" gives text Name and object 7. If several
        // labels match, the last match sets formCode. An entry without a comma makes split(",")[1]
        // throw ArrayIndexOutOfBoundsException, and any text after a second comma is dropped.
        if (formName != null && formName.length() != 0) {
            for (int i = 0; i < formValues.length; i++) {
                DropDownModel model = new DropDownModel();
                model.setObject(formValues[i].split(",")[1]);
                model.setText(formValues[i].split(",")[0]);
                if (formName.equalsIgnoreCase(formValues[i].split(",")[0])) {
                    this.formCode = formValues[i].split(",")[1];
                    this.formDropDown.setText(formValues[i].split(",")[0]);
                }
                formList.add(model);
            }
            this.formDropDown.setOptions(this, formList, new ActivityOneMedicineFormDropDownListener(this, this.formDropDown));
        } else {
            // With an empty default label, the first entry is shown and its code kept, and
            // setOptions is not called on this path. An empty array would throw here.
            this.formCode = formValues[0].split(",")[1];
            this.formDropDown.setText(formValues[0].split(",")[0]);
        }

        // Strength units follow the same label,code pattern, with R.string.add_Medication_mg as
        // the default label.
        String strengthName = getString(R.string.add_Medication_mg);
        ArrayList<DropDownModel> strengthList = new ArrayList<>();
        String[] strengthValues = getResources().getStringArray(R.array.dosage_Strength);
        if (strengthName != null && strengthName.length() != 0) {
            for (int i = 0; i < strengthValues.length; i++) {
                DropDownModel model = new DropDownModel();
                model.setObject(strengthValues[i].split(",")[1]);
                model.setText(strengthValues[i].split(",")[0]);
                if (strengthName.equalsIgnoreCase(strengthValues[i].split(",")[0])) {
                    this.strengthUnit = strengthValues[i].split(",")[1];
                    this.dosageDropDown.setText(strengthValues[i].split(",")[0]);
                }
                strengthList.add(model);
            }
            this.dosageDropDown.setOptions(this, strengthList, new ActivityOneDosageStrengthDropDownListener(this, this.dosageDropDown));
        } else {
            this.strengthUnit = strengthValues[0].split(",")[1];
            this.dosageDropDown.setText(strengthValues[0].split(",")[0]);
        }

        // Intake methods use the same pattern with R.string.add_med_Select_one as the default
        // label. If no entry matches it, intakeType stays empty and the dropdown keeps its own
        // text.
        String intakeName = getString(R.string.add_med_Select_one);
        ArrayList<DropDownModel> intakeList = new ArrayList<>();
        String[] intakeValues = getResources().getStringArray(R.array.dosage_Taken_Type);
        if (intakeName != null && intakeName.length() != 0) {
            for (int i = 0; i < intakeValues.length; i++) {
                DropDownModel model = new DropDownModel();
                model.setObject(intakeValues[i].split(",")[1]);
                model.setText(intakeValues[i].split(",")[0]);
                if (intakeName.equalsIgnoreCase(intakeValues[i].split(",")[0])) {
                    this.intakeType = intakeValues[i].split(",")[1];
                    this.intakeMethodDropDown.setText(intakeValues[i].split(",")[0]);
                }
                intakeList.add(model);
            }
            this.intakeMethodDropDown.setOptions(this, intakeList, new ActivityOneDosageTakenDropDownListener(this, this.intakeMethodDropDown));
        } else {
            this.intakeType = intakeValues[0].split(",")[1];
            this.intakeMethodDropDown.setText(intakeValues[0].split(",")[0]);
        }

        // This block must run after all three dropdowns are built, because the defaults chosen
        // there are the fallbacks passed to codeForLabel.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("MODEL") != null) {
            this.editingModel = (MedicationMainListModel) getIntent().getExtras().getSerializable("MODEL");
            this.nameEditText.setText(this.editingModel.getName());
            this.strengthEditText.setText(this.editingModel.getDosageStrength());
            // The dropdown text is replaced, and formCode, strengthUnit and intakeType take the
            // code of the entry whose label matches; otherwise they keep the defaults chosen above.
            this.formDropDown.setText(this.editingModel.getDosageForm());
            this.dosageDropDown.setText(this.editingModel.getDosageStrength());
            this.intakeMethodDropDown.setText(this.editingModel.getDosageTaken());
            this.formCode = codeForLabel(formValues, this.editingModel.getDosageForm(), this.formCode);
            this.strengthUnit = codeForLabel(strengthValues, this.editingModel.getDosageStrength(), this.strengthUnit);
            this.intakeType = codeForLabel(intakeValues, this.editingModel.getDosageTaken(), this.intakeType);
        }
    }

    /**
     * Returns the code of the first entry whose label equals label, ignoring case. It returns
     * fallback when label is null or nothing matches. Unlike the setup loops, the first match wins
     * here. For example, "syrup" against entries "Tablet,1" and "Syrup,2" returns "2", while
     * "drops" returns the fallback.
     */
    private String codeForLabel(String[] values, String label, String fallback) {
        if (label == null) {
            return fallback;
        }
        for (String value : values) {
            if (label.equalsIgnoreCase(value.split(",")[0])) {
                return value.split(",")[1];
            }
        }
        return fallback;
    }

    @Override
    public String getActivityId() {
        return "AddMedicationActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_medication_one;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // The next step finished with RESULT_OK, so that result is passed back and this
            // step closes too.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled later step leaves this one open. RESULT_CANCELED is recorded as this
                // step's result in case it later finishes without setting another.
                setResult(Activity.RESULT_CANCELED, new Intent());
            }
        }
    }
}
