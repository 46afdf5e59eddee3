/*
 * Middle step of the medication form: it builds a list of dosages, each made of a quantity, a
 * quantity unit, a frequency and a meal timing. The list view is resized to fit its rows. Three
 * dropdowns are filled from label,code string arrays, with ml, daily and Before Meals preset.
 * addDosage validates the quantity, appends a MedicationDosageModel and calls showDosages to
 * redraw. Intent extras carry the name, form code, strength and intake values, and the form code
 * decides whether the quantity row is shown. A "MODEL" extra seeds the list with that medication's
 * dosage. A RESULT_OK from the activity launched with requestCode closes this step with RESULT_OK
 * too.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.dicom.size.ScreenSize;
import app.medication.listener.AddMedicationDosageDropDownListener;
import app.medication.listener.AddMedicationFormDropDownListener;
import app.medication.listener.AddMedicationNextClickListener;
import app.medication.listener.AddMedicationStrengthDropDownListener;
import app.medication.listener.AddMedicationTwoCancelListener;
import app.medication.listener.AddMedicationTwoEmptyListener;
import app.medication.listener.AddMedicationTwoOnClickListener;
import app.medication.listener.AddMedicationTwoRunnable;
import app.medication.listener.AddMedicationTwoSaveClickListener;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationDosageModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

import java.util.ArrayList;

import medication.list.MedicationDosageAdapter;

public class AddMedicationActivityTwo extends BaseActivity {
    public RelativeLayout quantityLayout;
    public MediumTextView addDosageText;
    public FloatingEditText quantityInput;
    public RelativeLayout dosageListLayout;
    public ListView dosageListView;
    public DropDownView quantityUnitDropDown;
    public DropDownView frequencyDropDown;
    public DropDownView whenDropDown;
    public RipplesButton addDosageButton;
    public RipplesButton nextButton;
    /**
     * Dosages in the order they were added, one row each. Its size sets the list height in
     * showDosages.
     */
    public ArrayList<MedicationDosageModel> dosageEntries;
    /**
     * Its height field gives the screen height used for row sizing in showDosages.
     */
    public ScreenSize dosageLoader;
    public ToolbarController toolbar;
    /**
     * Code of the selected quantity unit, stored in each new dosage. It stays empty if no entry is
     * labelled ml.
     */
    public String quantitySelect = "";
    public MedicationMainListModel medicationModel;
    /**
     * When extras are present, each of the first five fields is reassigned from them, and a
     * missing key sets it to null. dosageJson starts as an object with an empty medicineDosage
     * array.
     */
    public String strengthExtra = "", medicationNameExtra = "", formCodeExtra = "", strengthCopy = "", dosageTakenExtra = "", dosageJson = "{\"medicineDosage\":[]}";
    /**
     * Matched in onActivityResult against the request code of the activity launched from here.
     */
    public int requestCode = 1990;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbar = new ToolbarController(this);
        this.toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.toolbar.setTitle(R.string.my_medications_title_bar_text);
        RelativeLayout pLayout = this.toolbar.progressLayout;
        this.toolbar.setToolbarListener(new AddMedicationTwoCancelListener(this));
        this.toolbar.searchStateListener = new AddMedicationTwoEmptyListener(this);
        this.dosageLoader = new ScreenSize(this);
        this.addDosageText = findViewById(R.id.textViewAddDossage);
        this.addDosageButton = findViewById(R.id.imageViewAddDosage);
        this.dosageListLayout = findViewById(R.id.relativeLayoutListBase);
        this.dosageListView = findViewById(R.id.listViewDosage);
        this.quantityLayout = findViewById(R.id.relativeLayoutDosageQuantityDrop);
        this.nextButton = findViewById(R.id.nextButton);
        this.quantityInput = findViewById(R.id.editTextQuantity);
        this.quantityUnitDropDown = findViewById(R.id.dosageQuantityDrop);
        this.frequencyDropDown = findViewById(R.id.dropFrequencyOfIntake);
        this.whenDropDown = findViewById(R.id.dropWhen);
        ArrayList<DropDownModel> dropDownModels = new ArrayList<>();
        // Entries are label,code pairs. The one labelled ml, ignoring case, becomes the initial
        // unit and its code goes to quantitySelect; if several match, the last one wins.
        String[] values = getResources().getStringArray(R.array.dosage_Quantity);
        for (int i = 0; i < values.length; i++) {
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setObject(values[i].split(",")[1]);
            dropDownModel.setText(values[i].split(",")[0]);
            if ("ml".equalsIgnoreCase(values[i].split(",")[0])) {
                this.quantitySelect = values[i].split(",")[1];
                this.quantityUnitDropDown.setText(values[i].split(",")[0]);
            }
            dropDownModels.add(dropDownModel);
        }
        this.quantityUnitDropDown.setOptions(this, dropDownModels, new AddMedicationStrengthDropDownListener(this, this.quantityUnitDropDown));
        dropDownModels = new ArrayList<>();
        values = getResources().getStringArray(R.array.dosage_Frequency);
        for (int i = 0; i < values.length; i++) {
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setObject(values[i].split(",")[1]);
            dropDownModel.setText(values[i].split(",")[0]);
            // The daily entry is preset by showing its label in the frequency dropdown.
            if ("daily".equalsIgnoreCase(values[i].split(",")[0])) {
                String frequencyCode = values[i].split(",")[1];
                this.frequencyDropDown.setText(values[i].split(",")[0]);
            }
            dropDownModels.add(dropDownModel);
        }
        this.frequencyDropDown.setOptions(this, dropDownModels, new AddMedicationFormDropDownListener(this, this.frequencyDropDown));
        dropDownModels = new ArrayList<>();
        values = getResources().getStringArray(R.array.medicine_when);
        for (int i = 0; i < values.length; i++) {
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setObject(values[i].split(",")[1]);
            dropDownModel.setText(values[i].split(",")[0]);
            // Before Meals is preset in the same way, matched ignoring case.
            if ("Before Meals".equalsIgnoreCase(values[i].split(",")[0])) {
                String mealTimingCode;
                mealTimingCode = values[i].split(",")[1];
                this.whenDropDown.setText(values[i].split(",")[0]);
            }
            dropDownModels.add(dropDownModel);
        }
        this.whenDropDown.setOptions(this, dropDownModels, new AddMedicationDosageDropDownListener(this, this.whenDropDown));
        this.dosageEntries = new ArrayList<>();
        // A null adapter keeps the list empty until showDosages installs one.
        this.dosageListView.setAdapter(null);
        this.nextButton.setOnClickListener(new AddMedicationNextClickListener(this));
        this.addDosageButton.setOnClickListener(new AddMedicationTwoSaveClickListener(this));
        this.addDosageText.setOnClickListener(new AddMedicationTwoOnClickListener(this));
        if (getIntent().getExtras() != null) {
            this.strengthExtra = getIntent().getExtras().getString("STRENGTH");
            this.medicationNameExtra = getIntent().getExtras().getString("NAME_OF_MEDICATION");
            this.formCodeExtra = getIntent().getExtras().getString("FORM_OF_MEDICINE_CODE");
            // strengthCopy is the strength unit; strengthExtra is the amount.
            this.strengthCopy = getIntent().getExtras().getString("DOSAGE_STRENGTH");
            this.dosageTakenExtra = getIntent().getExtras().getString("DOSAGE_TAKEN_TYPE");
            // Integer.parseInt throws NumberFormatException if the form code extra is missing or
            // not a decimal integer. Codes below 8 hide the quantity row, except 4, and codes of 8
            // or more show it. So "3" hides the row, while "4" and "9" show it.
            if (Integer.parseInt(this.formCodeExtra) < 8) {
                this.quantityLayout.setVisibility(View.GONE);
                if (Integer.parseInt(this.formCodeExtra) == 4) {
                    this.quantityLayout.setVisibility(View.VISIBLE);
                }
            } else {
                this.quantityLayout.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().getSerializable("MODEL") != null) {
                this.medicationModel = (MedicationMainListModel) getIntent().getExtras().getSerializable("MODEL");
                // The edited medication becomes the first dosage entry. Its frequency, timing,
                // quantity and form name go into the same slots that addDosage fills from the
                // inputs.
                MedicationDosageModel model = new MedicationDosageModel();
                model.setDosageQuantityFrequency(this.medicationModel.getFrequency());
                model.setDosageQuantityTaken(this.medicationModel.getDosageWhenTaken());
                model.setDosageQuantityInput(this.medicationModel.getDosageQuantity());
                model.setDosageQuantitySelect(this.medicationModel.getDosageFormName());
                this.dosageEntries.add(model);
                // The runnable runs about 200 ms later on the main thread's queue, because the
                // Handler is created in onCreate on that thread.
                new Handler().postDelayed(new AddMedicationTwoRunnable(this), 200);
            }
        }
    }

    @Override
    public String getActivityId() {
        return "AddMedicationActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_medication_two;
    }

    public void addDosage() {
        // An empty quantity marks the field with the mandatory-field error and adds nothing.
        if (StringUtils.getTextLength(this.quantityInput) == 0) {
            this.quantityInput.setValidateResult(false, getResources().getString(R.string.error_text_mandatory_field));
            return;
        }
        MedicationDosageModel troubleTimeModel = new MedicationDosageModel();
        // Frequency and timing are stored as the dropdowns' visible labels, while the unit is
        // stored as the code held in quantitySelect.
        troubleTimeModel.setDosageQuantityFrequency(this.frequencyDropDown.getText());
        troubleTimeModel.setDosageQuantityTaken(this.whenDropDown.getText());
        troubleTimeModel.setDosageQuantityInput(this.quantityInput.getText().toString());
        troubleTimeModel.setDosageQuantitySelect(this.quantitySelect);
        this.dosageEntries.add(troubleTimeModel);
        showDosages();
    }

    /**
     * Shows the dosages added so far in the list, one tenth of the screen height a row, and clears
     * the quantity for the next one.
     */
    public final void showDosages() {
        // A new adapter is built over the full list each time. The list height is a tenth of the
        // screen height per entry, truncated to int: a height of 1920 with three entries gives
        // 192.0 × 3 = 576.
        this.dosageListView.setAdapter(new MedicationDosageAdapter(this, this.dosageEntries, this.dosageListView, false));
        this.dosageListLayout.getLayoutParams().height = (int) (this.dosageLoader.height * 0.1 * this.dosageEntries.size());
        this.dosageListLayout.requestLayout();
        this.quantityInput.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK finishes this step with RESULT_OK. A RESULT_CANCELED is recorded as the
        // result while this step stays open.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED, new Intent());
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
        overridePendingTransition(R.anim.activiyt_right_out, R.anim.activity_left_in);
    }
}
