/*
 * Screen for entering or editing one medication record: name, form, strength and unit, intake
 * method, a list of dosage entries, start and end dates, a long-term flag and extra details.
 * onCreate looks up the views and fills the dropdowns from string-array resources whose rows are
 * comma-separated fields. If the launching intent carries a serialized "MODEL" extra, onCreate
 * fills the form from it; otherwise it selects form "1". Fields such as dosageForm,
 * strengthUnitId, quantityUnitId and dosageList are shared state. Dropdown callbacks and the
 * listener objects built with this activity write them, and populateModel and buildDosageJson read
 * them back into the record. loadFormTypes calls loadStrengthUnits, which resets both unit
 * dropdowns and their ids, so any unit restored from a model must be applied after it.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medication;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import app.medication.listener.AddMedicationSingleAddClickListener;
import app.medication.listener.AddMedicationSingleLongTermListener;
import app.medication.listener.AddMedicationSingleSaveClickListener;
import app.medication.listener.SingleNewAddOrSaveClick;
import app.medication.listener.SingleNewDropDownTextListener;
import app.medication.listener.SingleNewEmptyCallback;
import app.medication.listener.SingleNewEndDateClick;
import app.medication.listener.SingleNewFocusNameRunnable;
import app.medication.listener.SingleNewItemClickListener;
import app.medication.listener.SingleNewRequireDropDownListener;
import app.medication.listener.SingleNewFrequencyDropDownListener;
import app.medication.listener.SingleNewResetDosageClick;
import app.medication.listener.SingleNewSubmitCallback;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.dicom.size.ScreenSize;
import app.phr.medication.form.FormOfMedicineAdapter;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import medication.list.MedicationDosageAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.FormOfMedicationModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationDosageModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides getLayoutResourceId and getActivityId from BaseActivity. Most fields are public
 * because the listener objects are built with this activity as their argument.
 */
public class AddMedicationSingleNew extends BaseActivity {

    public ToolbarController titleBar;
    public ScrollView scrollView;
    public HorizontalListView formListView;
    /**
     * Rows shown in the horizontal form list. loadFormTypes fills it, and
     * formAdapter.selectedIndex marks the chosen row.
     */
    public ArrayList<FormOfMedicationModel> formList;
    public FormOfMedicineAdapter formAdapter;
    /**
     * Id of the selected medication form, taken from the second comma field of a dosage_for_type
     * row. It starts at "1" and is replaced from the model, or forced back to "1" when the model
     * has none.
     */
    public String dosageForm  = "1";
    /**
     * Id of the chosen strength unit. loadStrengthUnits sets it to the form's first unit, and the
     * strength dropdown callback updates it later. populateModel appends it after a comma to the
     * strength value.
     */
    public String strengthUnitId = "";
    /**
     * Id of the chosen dosage-quantity unit, which addDosageEntry copies into each new entry.
     * loadStrengthUnits sets it to "0" when the form has no quantity units.
     */
    public String quantityUnitId = "";
    public FloatingEditText endDateEditText;
    public FloatingEditText startDateEditText;
    public FloatingEditText nameEditText;
    public FloatingEditText strengthEditText;
    public DropDownView strengthUnitDrop;
    public DropDownView intakeMethodDrop;
    public RipplesButton addDosageButton;
    /**
     * Follows the long-term flag of a loaded model. populateModel reads the check box rather than
     * this field.
     */
    public boolean isLongTerm = false;
    public CompoundCheckBox smsCheckBox;
    public RelativeLayout fromDateLayout;
    public RelativeLayout toDateLayout;
    /**
     * Source of the screen height that updateListHeight scales by the number of entries.
     */
    public ScreenSize screenSize;
    public RelativeLayout dosageListLayout;
    public ListView dosageListView;
    /**
     * Dosage entries shown by dosageAdapter. Every change must be followed by
     * notifyDataSetChanged, and size changes also by updateListHeight, so the container matches
     * the entry count.
     */
    public ArrayList<MedicationDosageModel> dosageList;
    public MedicationDosageAdapter dosageAdapter;
    public DropDownView dosageQuantityDrop;
    public DropDownView frequencyDrop;
    public DropDownView whenDrop;
    public NumericEditText quantityEditText;
    public SquareEditTextExt notesEditText;
    public int selectedIndex = 0;
    public MediumTextView addDosageText;
    public MediumTextView cancelEditText;
    public FloatingEditText medicineTakenForEditText;
    public FloatingEditText prescribedByEditText;
    public FloatingEditText sideEffectsEditText;
    /**
     * Reset to false each time addDosageEntry appends a new entry.
     */
    public boolean isDosageEditing = false;
    public boolean isFirstRun = true;
    /**
     * Updates the MODEL object from the intent extras with the current form values and returns it.
     * It returns null when the intent has no extras or no MODEL, so callers must check for null. A
     * screen opened without MODEL therefore produces no model here.
     */
    public static MedicationMainListModel populateModel(AddMedicationSingleNew instance, Intent dataIntent){
        if (dataIntent.getExtras() != null && dataIntent.getExtras().getSerializable("MODEL") != null) {
            MedicationMainListModel model = (MedicationMainListModel) dataIntent.getExtras().getSerializable("MODEL");
            // The dosage list is serialized as {"medicineDosage":[...]} by buildDosageJson, or
            // becomes an empty string if that fails.
            model.setDosageStrengthString(instance.buildDosageJson());
            model.getDosageStrengthString();
            model.setName(instance.nameEditText.getText().toString());
            model.setHowTaken(instance.notesEditText.getText());

            // Strength is stored as "value,unitId". For input 500 with unit id "2" the result is
            // "500,2", assuming parseLocalizedNumber returns "500". onCreate splits it back on the
            // comma and restores it only when there are exactly two parts.
            String dosageStrength = AppUtils.parseLocalizedNumber(instance,instance.strengthEditText.getText().toString()) + "," + instance.strengthUnitId;

            model.setDosageStrength(dosageStrength);
            // The intake dropdown's placeholder label, compared ignoring case, counts as no choice
            // and is stored as an empty string.
            if(instance.intakeMethodDrop.getText().equalsIgnoreCase(instance.getString(R.string.add_med_Select_one))){
                model.setDosageTaken("");
            }else{
                model.setDosageTaken(instance.intakeMethodDrop.getText());
            }

            // Looks up the label for the current form id in dosage_for_type. If no row matches,
            // the stored form name stays empty while the id is still saved.
            String idStr = instance.dosageForm;
            String dosageId = "";

            String[] dosageType = instance.getResources().getStringArray(R.array.dosage_for_type);
            for(int i=0;i<dosageType.length;i++){
                String[] splitIndex = dosageType[i].split(",");//0-> label,1->id,2->selected,3->not selected

                if(idStr.equalsIgnoreCase(splitIndex[1])){
                    dosageId = splitIndex[0];
                    break;
                }
            }
            model.setDosageFormName(dosageId);
            // Both the form label and its id go into the model.
            model.setDosageForm(instance.dosageForm);

            // Each date is saved only when its field is non-empty. The field text is passed with
            // "dd/MM/yyyy" before "dd-MM-yyyy", the reverse of the order onCreate uses when
            // showing a stored date.
            if (StringUtils.getTextLength(instance.endDateEditText) > 0){
                String reformattedToDate = AppUtils.reformatDateWithFallback(instance.endDateEditText.getText().toString(), "dd/MM/yyyy", "dd-MM-yyyy");
                model.setEndDate(reformattedToDate);
            }
            if (StringUtils.getTextLength(instance.startDateEditText) > 0){
                String reformattedFromDate = AppUtils.reformatDateWithFallback(instance.startDateEditText.getText().toString(), "dd/MM/yyyy", "dd-MM-yyyy");
                model.setStartDate(reformattedFromDate);
            }
            // The long-term flag comes from the check box state.
            model.setIsLongTerm(instance.smsCheckBox.isChecked());
            model.setPrescribedFor(instance.medicineTakenForEditText.getText().toString());
            model.setPrescribedBy(instance.prescribedByEditText.getText().toString());
            model.setExpectedSideEffects(instance.sideEffectsEditText.getText().toString());
            return model;
        }
        return  null;
    }
    public MediumTextView nameLabel;
    public MediumTextView formLabel;
    public MediumTextView dosageLabel;
    public MediumTextView durationLabel;
    public MediumTextView additionalDetailLabel;
    /**
     * Stays "0" until a loaded model supplies its id.
     */
    public String medicationId = "0";
    /**
     * Image for dosage entries added on this screen. Entries restored from a model use the
     * inactive image of the model's form, which loadFormTypes returns.
     */
    public int defaultDosageImage = R.drawable.tablet_medication_inactive;
    public View toolbarView;
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_medication_single_new;
    }

    @Override
    public String getActivityId() {
        return "AddMedicationSingleNew";
    }
    /**
     * Appends one FormOfMedicationModel per dosage_for_type row and marks the row whose id equals
     * formType, ignoring case. It points formAdapter.selectedIndex at that row and reloads the
     * unit dropdowns for it. It returns the matched row's inactive drawable id, or 0 when no row
     * matches. Each call appends without clearing formList, and each branch of onCreate calls it
     * once.
     */
    public final int loadFormTypes(String formType) {
        int formDefaultId = 0;

        String[] dosageType = getResources().getStringArray(R.array.dosage_for_type);
        for(int i=0;i<dosageType.length;i++){
            String[] splitIndex = dosageType[i].split(",");//0-> label,1->id,2->selected,3->not selected
            FormOfMedicationModel model = new FormOfMedicationModel();
            if(formType.equalsIgnoreCase(splitIndex[1])){
                model.setIsSelected(true);
                formAdapter.selectedIndex = i;
                // Resets strengthUnitId and quantityUnitId to this form's first units, so a
                // restored unit must be applied after this call.
                loadStrengthUnits(splitIndex[1]);
                formDefaultId = AppUtils.getDrawableId(splitIndex[3], this);
            }else{
                model.setIsSelected(false);
            }
            model.setLabel(splitIndex[0]);
            model.setId(splitIndex[1]);
            model.setImageResIdAct(AppUtils.getDrawableId(splitIndex[2], this));
            model.setImageResIdInAct(AppUtils.getDrawableId(splitIndex[3], this));
            formList.add(model);
        }
        // Refreshes the horizontal list once, after all rows are built, rather than once per row.
        formAdapter.notifyDataSetChanged();

        return formDefaultId;
    }

    /**
     * Sizes the list container at one tenth of the screen height per entry, truncated to int. For
     * a screen height of 1920 and 3 entries: 1920 × 0.1 × 3 = 576. With no entries the height
     * becomes 0. requestLayout makes the new height take effect.
     */
    public final void updateListHeight() {
        dosageListLayout.getLayoutParams().height = (int) (screenSize.height * 0.1 * dosageList.size());
        dosageListLayout.requestLayout();
    }

    /**
     * Writes the current dosage inputs into the entry at position, which must be a valid index
     * into dosageList, then returns the input row to its add state. Frequency, timing and quantity
     * text are copied as they are; the quantity unit label is turned into its id.
     */
    public static void editDosageEntry(AddMedicationSingleNew instance, int position){
            instance.dosageList.get(position).setDosageQuantityFrequency(instance.frequencyDrop.getText());
            instance.dosageList.get(position).setDosageQuantityTaken(instance.whenDrop.getText());
            instance.dosageList.get(position).setDosageQuantityInput(instance.quantityEditText.getText().toString());

        String arrayItem="";
        String selectedValue="0";
        // Maps the unit label to its id through dosage_Quantity rows of the form "label,id",
        // comparing labels ignoring case. For example, a row "X,7" matches dropdown text "x" and
        // gives "7". An empty dropdown, or a label with no row, leaves the id at "0".
        String dosageQty = instance.dosageQuantityDrop.getText();
        if(dosageQty!=null && dosageQty.length() != 0) {
            String[] dosageQuantity = instance.getResources().getStringArray(R.array.dosage_Quantity);

            for (int i=0;i<dosageQuantity.length;i++) {
                arrayItem = dosageQuantity[i];
                if (arrayItem.split(",")[0].equalsIgnoreCase(dosageQty)) {
                    selectedValue = arrayItem.split(",")[1];
                    break;
                }
            }
        }
        instance.dosageList.get(position).setDosageQuantitySelect(selectedValue);
            instance.dosageList.get(position).setDosageQuantityDrop(instance.dosageQuantityDrop.getText());

            // Clears the entry inputs, hides the cancel text and restores the add label and icon.
            // The quantity unit dropdown keeps its current text.
            instance.quantityEditText.setText("");
            instance.frequencyDrop.setText("");
            instance.whenDrop.setText("");
            instance.cancelEditText.setVisibility(View.INVISIBLE);
            instance.addDosageText.setText(instance.getString(R.string.add_medication_ADD));
            instance.addDosageButton.setRippleImage(R.drawable.add_dosage_entry);
            instance.dosageAdapter.notifyDataSetChanged();

    }

    /**
     * Each element must be an object with string "field" and "message"; an element missing either
     * throws JSONException and is skipped. Errors for other fields each show a long toast "field
     * message". The first error whose field is "name", in any case, is shown on the name field
     * instead and ends the loop, so later errors are not shown.
     */
    public void showValidationErrors(JSONArray errors) {
        for (int i = 0; i < errors.length(); i++) {
            try {
                JSONObject error = errors.getJSONObject(i);
                String field = error.getString("field");
                String message = error.getString("message");
                if (field.equalsIgnoreCase("name")) {
                    nameEditText.setValidateResult(false, message);
                    return;
                }
                AppUtils.showCustomToast(this, field + " " + message, Toast.LENGTH_LONG);
            } catch (JSONException e) {
                // malformed error entries are skipped
            }
        }
    }

    /**
     * Order matters here. Views are looked up before the dropdowns are filled, and the dosage list
     * exists before the model is read. loadFormTypes runs before the stored strength so that the
     * restored unit is not overwritten.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new ToolbarController(this);
        int backId = R.drawable.logo_back;
        int saveId = R.drawable.notifications_save_icon;
        titleBar.setButtonIcons(backId,0,saveId,0);
        titleBar.setTitle(R.string.my_medications_title_bar_text);
        toolbarView = titleBar.progressLayout;
        // Both toolbar callbacks are constructed with this activity instance.
        titleBar.setToolbarListener(new SingleNewSubmitCallback(AddMedicationSingleNew.this));
        titleBar.searchStateListener = new SingleNewEmptyCallback(AddMedicationSingleNew.this);


        scrollView = findViewById(R.id.scrolViewBase);
        notesEditText = findViewById(R.id.editTextNotes);
        // Caps the notes text at 750 characters; the standard LengthFilter rejects input beyond
        // that as it is typed.
        notesEditText.getEditTextCustomSquareExt().setFilters(new InputFilter[]{new InputFilter.LengthFilter(750)});
        formListView = findViewById(R.id.horizontalListView);
        formList = new ArrayList<>();
        formAdapter = new FormOfMedicineAdapter(AddMedicationSingleNew.this, formListView, formList);
        formListView.setAdapter(formAdapter);
        nameLabel = findViewById(R.id.nameOfMedicationLabel);
        formLabel = findViewById(R.id.formOfMedicationLabel);
        dosageLabel = findViewById(R.id.dosageLabel);
        durationLabel = findViewById(R.id.durationLabel);
        additionalDetailLabel = findViewById(R.id.aditionalDetailLabel);
        additionalDetailLabel.setTypeface(Typeface.DEFAULT_BOLD);

        durationLabel.setTypeface(Typeface.DEFAULT_BOLD);
        dosageLabel.setTypeface(Typeface.DEFAULT_BOLD);
        nameLabel.setTypeface(Typeface.DEFAULT_BOLD);
        formLabel.setTypeface(Typeface.DEFAULT_BOLD);
        strengthEditText = findViewById(R.id.editTextStrength);
        strengthUnitDrop = findViewById(R.id.dropDos);
        intakeMethodDrop = findViewById(R.id.dropMethodOfIntake);
        nameEditText = findViewById(R.id.editTextNameOfMedication);
        screenSize = new ScreenSize(AddMedicationSingleNew.this);
        addDosageText = findViewById(R.id.textViewAddDossage);
        cancelEditText = findViewById(R.id.textViewEditCancel);
        cancelEditText.setVisibility(View.INVISIBLE);

        addDosageButton = findViewById(R.id.imageViewAddDosage);
        dosageListLayout = findViewById(R.id.relativeLayoutListBase);
        dosageListView = findViewById(R.id.listViewDosage);
        RelativeLayout dosageQuantityLayout = findViewById(R.id.relativeLayoutDosageQuantityDrop);
        quantityEditText = findViewById(R.id.editTextQuantity);
        dosageQuantityDrop = findViewById(R.id.dosageQuantityDrop);
        frequencyDrop = findViewById(R.id.dropFrequencyOfIntake);
        whenDrop = findViewById(R.id.dropWhen);

        getResources().getStringArray(R.array.dosage_Quantity_2);

        // The id from the first dosage_for_type row chooses the units shown before the model is
        // read. loadFormTypes later reloads them for the chosen form.
        String defaultFormtType = getResources().getStringArray(R.array.dosage_for_type)[0].split(",")[1];
        loadStrengthUnits(defaultFormtType);

        //frequency dropdown
        final DropDownView frequencyFineDrop = frequencyDrop;
        // Builds the frequency options from dosage_Frequency rows "label,id": the label is the
        // shown text and the id is the attached object. A row whose label is empty sets the
        // dropdown text to empty.
        ArrayList<DropDownModel> options = new ArrayList<>();
        String[] frequency = getResources().getStringArray(R.array.dosage_Frequency);
        for (int i=0;i<frequency.length;i++){
            DropDownModel item = new DropDownModel();
            item.setObject(frequency[i].split(",")[1]);
            item.setText(frequency[i].split(",")[0]);
            if("".equalsIgnoreCase(frequency[i].split(",")[0])){
                String selectedObjcet = frequency[i].split(",")[1];
                frequencyFineDrop.setText(frequency[i].split(",")[0]);
            }
            options.add(item);
        }
        frequencyFineDrop.setOptions(AddMedicationSingleNew.this, options, new SingleNewFrequencyDropDownListener(AddMedicationSingleNew.this,frequencyFineDrop));
        //when dropdown
        final DropDownView whenFineDrop = whenDrop;
        options = new ArrayList<>();
        // The same row parsing fills the timing dropdown from medicine_when, reusing the frequency
        // variable for the new array.
        frequency = getResources().getStringArray(R.array.medicine_when);
        for (int i=0;i<frequency.length;i++){
            DropDownModel item = new DropDownModel();
            item.setObject(frequency[i].split(",")[1]);
            item.setText(frequency[i].split(",")[0]);
            if("".equalsIgnoreCase(frequency[i].split(",")[0])){
                String selectedObjcet = frequency[i].split(",")[1];
                whenFineDrop.setText(frequency[i].split(",")[0]);
            }
            options.add(item);
        }
        whenFineDrop.setOptions(AddMedicationSingleNew.this, options, new SingleNewRequireDropDownListener(AddMedicationSingleNew.this,whenFineDrop));
        // The dosage list and adapter must exist before the model is read, because restored
        // entries are added to them.
        dosageList = new ArrayList<>();
        dosageAdapter = new MedicationDosageAdapter(AddMedicationSingleNew.this,dosageList,dosageListView,false);
        dosageListView.setAdapter(dosageAdapter);




        fromDateLayout = findViewById(R.id.relDateTopFROM);
        toDateLayout = findViewById(R.id.relDateTopTO);
        endDateEditText = findViewById(R.id.editTextDateTO);
        startDateEditText = findViewById(R.id.editTextDateFROM);
        smsCheckBox = findViewById(R.id.checkBoxSms);
        medicineTakenForEditText = findViewById(R.id.editTextMedicineTakenFor);
        prescribedByEditText = findViewById(R.id.editTextPrescribedBy);
        sideEffectsEditText = findViewById(R.id.editTextKnownSideEffects);

        // Both dates default to today in dd-MM-yyyy form; a loaded model may replace either one.
        startDateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd-MM-yyyy"));
        endDateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd-MM-yyyy"));

        formListView.setOnItemClickListener(new SingleNewItemClickListener(AddMedicationSingleNew.this));
        cancelEditText.setOnClickListener(new SingleNewResetDosageClick(AddMedicationSingleNew.this));
        addDosageButton.setOnClickListener(new SingleNewAddOrSaveClick(AddMedicationSingleNew.this));
        addDosageText.setOnClickListener(new AddMedicationSingleAddClickListener(AddMedicationSingleNew.this));
        smsCheckBox.setOnClickListener(new AddMedicationSingleLongTermListener(AddMedicationSingleNew.this));
        fromDateLayout.setOnClickListener(new AddMedicationSingleSaveClickListener(AddMedicationSingleNew.this));
        toDateLayout.setOnClickListener(new SingleNewEndDateClick(AddMedicationSingleNew.this));

        //intakeMethod dropdown
        String dropText = getString(R.string.add_med_Select_one);
        final DropDownView dropIntake = intakeMethodDrop;
        ArrayList<DropDownModel> optionsIntake = new ArrayList<>();
        // Intake options come from dosage_Taken_Type rows "label,id". The row whose label equals
        // the placeholder string, ignoring case, becomes the initial text, which populateModel
        // later treats as no choice.
        String[] intakeOptions = getResources().getStringArray(R.array.dosage_Taken_Type);
        for (int i=0;i<intakeOptions.length;i++){
            DropDownModel item = new DropDownModel();
            item.setObject(intakeOptions[i].split(",")[1]);
            item.setText(intakeOptions[i].split(",")[0]);
            if(dropText.equalsIgnoreCase(intakeOptions[i].split(",")[0])){
                dropIntake.setText(intakeOptions[i].split(",")[0]);
            }
            optionsIntake.add(item);
        }
        dropIntake.setOptions(AddMedicationSingleNew.this, optionsIntake, new SingleNewDropDownTextListener(AddMedicationSingleNew.this,dropIntake));

        Intent dataIntent = getIntent();
        // Editing path: a serialized MODEL extra fills every field. Without extras or without
        // MODEL, the form defaults to "1" and starts with no dosage entries.
        if (dataIntent.getExtras() != null) {
            if(dataIntent.getExtras().getSerializable("MODEL")!=null){
                MedicationMainListModel model = (MedicationMainListModel) dataIntent.getExtras().getSerializable("MODEL");
                medicationId = model.getId();
                dosageForm = model.getDosageForm();
                if(dosageForm.length()==0){
                    dosageForm = "1";
                }
                // Image id of the model's form, reused for every restored dosage entry.
                int imageResId = loadFormTypes(model.getDosageForm());
                try {
                    // Parses the stored {"medicineDosage":[...]} text; a missing array yields no
                    // entries. Malformed JSON is logged and skips only the dosage restore, and the
                    // fields after the catch still load.
                    JSONObject jsonTestData = new JSONObject(model.getDosageStrengthString());
                    JSONArray dosageArray = jsonTestData.optJSONArray("medicineDosage");
                    for (int i=0;dosageArray != null && i<dosageArray.length();i++){
                        JSONObject dosage = dosageArray.optJSONObject(i);
                        // Entries whose quantity input is empty or blank are dropped. optString
                        // returns "" for a missing key, so entries without that key are skipped
                        // too.
                        if(dosage.optString("dosageQuantityInput")!=null && !dosage.optString("dosageQuantityInput").trim().isEmpty()){
                            MedicationDosageModel dosageModel = new MedicationDosageModel();
                            dosageModel.setDosageQuantityFrequency(dosage.optString("dosageQuantityFrequency"));
                            dosageModel.setDosageQuantityTaken(dosage.optString("dosageQuantityTaken"));
                            dosageModel.setDosageQuantityInput(dosage.optString("dosageQuantityInput"));

                            String arrayItem="";

                            String selectedValue = dosage.optString("dosageQuantitySelect") ;

                            // A blank unit id is stored as "0", the same default editDosageEntry
                            // uses.
                            if (selectedValue.trim().isEmpty())
                                selectedValue = "0";

                            dosageModel.setDosageQuantitySelect(selectedValue);

                            String dosageStrTake="";
                            // Turns the unit id back into its label through dosage_Quantity, the
                            // reverse of editDosageEntry's lookup. An empty id, or an id with no
                            // matching row, gives an empty label.
                            String selectedValueStr = dosage.optString("dosageQuantitySelect");
                            if(selectedValueStr!=null && selectedValueStr.length() != 0) {
                                String[] strengthList = getResources().getStringArray(R.array.dosage_Quantity);

                                for (int strengthIndex=0;strengthIndex<strengthList.length;strengthIndex++) {
                                    arrayItem = strengthList[strengthIndex];
                                    if (arrayItem.split(",")[1].equalsIgnoreCase(selectedValueStr)) {
                                        dosageStrTake = arrayItem.split(",")[0];
                                        break;
                                    }
                                }
                            }

                            dosageModel.setDosageQuantityDrop(dosageStrTake);

                            dosageModel.setImageResId(imageResId);
                            dosageList.add(dosageModel);
                            // The adapter is refreshed and the list height updated after each
                            // restored entry.
                            dosageAdapter.notifyDataSetChanged();
                            updateListHeight();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                nameEditText.setText(model.getName());
                notesEditText.setText(model.getHowTaken());
                // Only a strength with exactly two comma parts, such as "500,2", is restored. The
                // unit label is found in dosage_Strength rows by id, and when several rows match,
                // the last one wins. strengthUnitId then replaces the id that loadFormTypes set.
                if ( model.getDosageStrength()!=null && model.getDosageStrength().length()!=0) {
                    String[] strengthSplit = model.getDosageStrength().split(",");
                    String[] strengthList = getResources().getStringArray(R.array.dosage_Strength);
                    String strengthSplitType = "";
                    String dosageStrengthValue = "";

                    if (strengthSplit.length == 2) {
                        strengthUnitId = strengthSplit[1];
                        for (int i=0;i<strengthList.length;i++) {
                            String arrayItem = strengthList[i];
                            if (arrayItem.split(",")[1].equalsIgnoreCase(strengthSplit[1])) {
                                strengthSplitType = arrayItem.split(",")[0];
                            }
                        }

                        dosageStrengthValue = strengthSplit[0];
                        // The value is shown through formatNumberLocalized, the counterpart of
                        // parseLocalizedNumber used when saving.
                        strengthEditText.setText(AppUtils.formatNumberLocalized(AddMedicationSingleNew.this, strengthSplit[0] ));
                        strengthUnitDrop.setText(strengthSplitType);
                    }
                }
                if(model.getDosageTaken()!=null && model.getDosageTaken().length()!=0){
                    // A stored placeholder label shows as empty; other values pass through
                    // translateLabel.
                    intakeMethodDrop.setText(model.getDosageTaken().equalsIgnoreCase(getString(R.string.add_med_Select_one))?"":AppUtils.translateLabel(this,model.getDosageTaken()));
                }


                // A long-term model shows the long-term label in the end-date field instead of a
                // date.
                if (model.isLongTerm()) {
                    endDateEditText.setText(getString(R.string.add_medication_long_term));
                    isLongTerm = true;
                }else{
                    isLongTerm = false;
                }
                if(model.getEndDate()!=null && model.getEndDate().length()>0){
                    // A stored end date overwrites the field again. For long-term models it writes
                    // the same label, so the field does not show their stored date. Other dates
                    // are converted with "dd-MM-yyyy" passed first.
                    String editText = model.isLongTerm()?getString(R.string.add_medication_long_term): AppUtils.reformatDateWithFallback(model.getEndDate(), "dd-MM-yyyy", "dd/MM/yyyy");
                    endDateEditText.setText(editText);
                }

                if(model.getStartDate()!=null && model.getStartDate().length()>0){
                    String reformattedFromDate = AppUtils.reformatDateWithFallback(model.getStartDate(), "dd-MM-yyyy", "dd/MM/yyyy");
                    startDateEditText.setText(reformattedFromDate);
                }
                // The check box follows the stored flag, and populateModel reads it back from
                // there.
                smsCheckBox.setChecked(model.isLongTerm());
                medicineTakenForEditText.setText(model.getPrescribedFor());
                prescribedByEditText.setText(model.getPrescribedBy());
                sideEffectsEditText.setText(model.getExpectedSideEffects());

                // Records an analytics event that includes the item name. The event after this
                // block is recorded as well, so opening an existing model records two events.
                String eventName = getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item);
                setMixPanelEntry(new String[][]{
                        {"type", eventName},
                        {"PHR Type", "Medication"},
                        {"PHR Item", nameEditText.getText().toString()}
                });

            }else{
                dosageForm = "1";
                loadFormTypes("1");
            }
        }else{
            dosageForm = "1";
            loadFormTypes("1");
        }
        // Runs SingleNewFocusNameRunnable 500 ms after creation on the thread running onCreate.
        new Handler().postDelayed(new SingleNewFocusNameRunnable(AddMedicationSingleNew.this), 500L);

        String eventName = getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item);
        setMixPanelEntry(new String[][]{
                {"type", eventName},
                {"PHR Type", "Medication"}
        });

    }

    /**
     * Appends the current inputs as a new entry, using quantityUnitId as the unit id and
     * defaultDosageImage as the image. It does no validation of its own; onAddDosageClicked checks
     * the quantity before calling it.
     */
    public void addDosageEntry(){
        isDosageEditing = false;
        MedicationDosageModel entry = new MedicationDosageModel();
        entry.setDosageQuantityFrequency(frequencyDrop.getText());
        entry.setDosageQuantityTaken(whenDrop.getText());
        entry.setDosageQuantityInput(quantityEditText.getText().toString());

        // The unit id comes from the last dropdown choice or the form's first quantity unit, and
        // is "0" when the form has no quantity units.
        entry.setDosageQuantitySelect(quantityUnitId);
        entry.setDosageQuantityDrop(dosageQuantityDrop.getText());
        entry.setImageResId(defaultDosageImage);
        dosageList.add(entry);
        dosageAdapter.notifyDataSetChanged();
        updateListHeight();
    }
    /**
     * Rebuilds both unit dropdowns for form id item from the embedded table. The table is a JSON
     * object under "medicationForms", keyed by form id; each form holds "strengthUnit" and
     * "quantityUnit" arrays of {"name","nameId"}. Unit names are shown through getDosageTypeLabel,
     * and each option keeps its nameId as its object.
     */
    public void loadStrengthUnits(String item){
        try {
            // Example: form "3" allows only the strength unit "units" with nameId "6" and has an
            // empty quantity list.
            String unitTableJson = "{\"medicationForms\":{\"1\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"%\",\"nameId\":\"4\"}],\"quantityUnit\":[]},\"2\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"%\",\"nameId\":\"4\"}],\"quantityUnit\":[]},\"3\":{\"strengthUnit\":[{\"name\":\"units\",\"nameId\":\"6\"}],\"quantityUnit\":[]},\"4\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"ml\",\"nameId\":\"5\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"5\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"%\",\"nameId\":\"4\"},{\"name\":\"ml\",\"nameId\":\"5\"}],\"quantityUnit\":[]},\"6\":{\"strengthUnit\":[{\"name\":\"units\",\"nameId\":\"6\"}],\"quantityUnit\":[]},\"7\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"%\",\"nameId\":\"4\"},{\"name\":\"ml\",\"nameId\":\"5\"}],\"quantityUnit\":[]},\"8\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"units\",\"nameId\":\"6\"},{\"name\":\"ml\",\"nameId\":\"5\"},{\"name\":\"mcg\",\"nameId\":\"3\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"mcg\",\"nameId\":\"3\"}]},\"9\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"%\",\"nameId\":\"4\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"10\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"11\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"%\",\"nameId\":\"4\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"12\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"},{\"name\":\"gm\",\"nameId\":\"1\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"13\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"%\",\"nameId\":\"4\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"14\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"mcg\",\"nameId\":\"3\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"%\",\"nameId\":\"4\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"15\":{\"strengthUnit\":[{\"name\":\"units\",\"nameId\":\"6\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"16\":{\"strengthUnit\":[{\"name\":\"units\",\"nameId\":\"6\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"17\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"5\"},{\"name\":\"%\",\"nameId\":\"4\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"18\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"5\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"19\":{\"strengthUnit\":[{\"name\":\"mg\",\"nameId\":\"2\"},{\"name\":\"gm\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"5\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"20\":{\"strengthUnit\":[{\"name\":\"units\",\"nameId\":\"6\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"21\":{\"strengthUnit\":[{\"name\":\"units\",\"nameId\":\"6\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"22\":{\"strengthUnit\":[{\"name\":\"units\",\"nameId\":\"6\"}],\"quantityUnit\":[{\"name\":\"units\",\"nameId\":\"1\"},{\"name\":\"ml\",\"nameId\":\"2\"},{\"name\":\"mg\",\"nameId\":\"6\"},{\"name\":\"ounces\",\"nameId\":\"3\"},{\"name\":\"teaspoon\",\"nameId\":\"4\"},{\"name\":\"tablespoon\",\"nameId\":\"5\"}]},\"23\":{\"strengthUnit\":[{\"name\":\"mcg/hour\",\"nameId\":\"12\"},{\"name\":\"mg/hour\",\"nameId\":\"11\"}],\"quantityUnit\":[]},\"24\":{\"strengthUnit\":[{\"name\":\"gm\",\"nameId\":\"1\"}],\"quantityUnit\":[{\"name\":\"gm\",\"nameId\":\"8\"}]},\"25\":{\"strengthUnit\":[{\"name\":\"gm\",\"nameId\":\"1\"}],\"quantityUnit\":[{\"name\":\"gm\",\"nameId\":\"8\"}]},\"26\":{\"strengthUnit\":[{\"name\":\"gm\",\"nameId\":\"1\"}],\"quantityUnit\":[{\"name\":\"gm\",\"nameId\":\"8\"}]}}}";
            JSONObject response = new JSONObject(unitTableJson);
            JSONObject data = response.optJSONObject("medicationForms");
            data=data.optJSONObject(item);
            //load the strength unit drop down based on the selected form id
            JSONArray strengthUnit = data.optJSONArray("strengthUnit");
            JSONArray quantityUnit = data.optJSONArray("quantityUnit");
            //load the strength unit to a model and send to DropDownView as a List<DropDownModel>
            ArrayList<DropDownModel> options = new ArrayList<>();
            for (int i=0;i<strengthUnit.length();i++){
                JSONObject strengthItem = strengthUnit.optJSONObject(i);
                DropDownModel model = new DropDownModel();
                model.setObject(strengthItem.optString("nameId"));
                model.setText(AppUtils.getDosageTypeLabel(AddMedicationSingleNew.this, strengthItem.optString("name")));
                options.add(model);
            }
            // Every form in the table lists at least one strength unit, so index 0 exists for
            // these ids. The first unit becomes both the shown text and strengthUnitId.
            strengthUnitDrop.setText(options.get(0).getText());
            strengthUnitId = (String) options.get(0).getObject();
            // Choosing a strength unit updates the shown text and strengthUnitId together.
            strengthUnitDrop.setOptions(AddMedicationSingleNew.this, options, new DropDownView.OnDropDownSelectListener() {
                @Override
                public void onSelected(DropDownModel selectedItem) {
                    strengthUnitDrop.setText(selectedItem.getText());
                    strengthUnitId = (String) selectedItem.getObject();
                }
            });
            options = new ArrayList<>();
            for (int i=0;i<quantityUnit.length();i++){
                JSONObject quantityItem = quantityUnit.optJSONObject(i);
                DropDownModel model = new DropDownModel();
                model.setObject(quantityItem.optString("nameId"));
                model.setText(AppUtils.getDosageTypeLabel(AddMedicationSingleNew.this,quantityItem.optString("name")) );
                options.add(model);
            }
            // isNull(0) is true for an empty array. Forms with no quantity units therefore hide
            // the quantity dropdown, clear its text and set quantityUnitId to "0". Form "1" takes
            // this branch, while form "4" shows "units" with id "1" first.
            if(quantityUnit.isNull(0)){
                dosageQuantityDrop.setVisibility(View.GONE);
                dosageQuantityDrop.setText("");
                quantityUnitId = "0";
                dosageQuantityDrop.setOptions(AddMedicationSingleNew.this,options,null);
            }else {
                dosageQuantityDrop.setVisibility(View.VISIBLE);
                dosageQuantityDrop.setText(options.get(0).getText());
                quantityUnitId = (String) options.get(0).getObject();
                // Choosing a quantity unit updates the shown text and quantityUnitId together.
                dosageQuantityDrop.setOptions(AddMedicationSingleNew.this, options, new DropDownView.OnDropDownSelectListener() {
                    @Override
                    public void onSelected(DropDownModel selectedItem) {
                        dosageQuantityDrop.setText(selectedItem.getText());
                        quantityUnitId = (String) selectedItem.getObject();
                    }
                });
            }
        } catch (JSONException e) {
            // A JSONException is only logged, so the dropdowns keep their earlier state.
            e.printStackTrace();
        }

    }
    // builds the "medicineDosage" JSON from the dosage entries
    public final String buildDosageJson(){
        // Each entry becomes an object holding its quantity input, unit id, frequency and timing,
        // in list order. Two entries give {"medicineDosage":[{…},{…}]}, and no entries give an
        // empty array. The unit label and image of each entry are not written. It returns "" only
        // when a JSONException occurs.
        try {
            String jsonStr = "{\"medicineDosage\":[]}";
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (AppUtils.hasNonNullKey(jsonObject, "medicineDosage")) {
                JSONArray dosageArray = jsonObject.optJSONArray("medicineDosage");
                for (int i=0;i<dosageList.size();i++){
                    JSONObject object = new JSONObject();
                    // The quantity passes through parseLocalizedNumber, as the strength does in
                    // populateModel.
                    object.put("dosageQuantityInput", AppUtils.parseLocalizedNumber(AddMedicationSingleNew.this,dosageList.get(i).getDosageQuantityInput()));
                    object.put("dosageQuantitySelect", dosageList.get(i).getDosageQuantitySelect());
                    object.put("dosageQuantityFrequency", dosageList.get(i).getDosageQuantityFrequency());
                    object.put("dosageQuantityTaken", dosageList.get(i).getDosageQuantityTaken());
                    dosageArray.put(i,object);
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Opens the date dialog and writes the chosen date into the given field, reformatting with the
     * same pattern for input and output. The transparent window background lets the dialog's own
     * layout show without a filled window behind it.
     */
    public void showDatePicker(final FloatingEditText editText){
        Dialog dialog = new DateTimeRescheduleDialog(AddMedicationSingleNew.this, false, new DateTimeRescheduleDialog.DateTimeSelectedListener(){
            @Override
            public void onSelected(String itemTime, String itemDate){
                String reformattedDate = AppUtils.reformatDateWithFallback(itemDate,"dd-MM-yyyy", "dd-MM-yyyy");
                editText.setText(reformattedDate);
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Requires numeric text in the quantity field. If it has none, the field is marked with the
     * mandatory-field message and nothing is added. Otherwise it appends an entry and clears
     * quantity, frequency and timing. The unit dropdown and quantityUnitId keep their values for
     * the next entry.
     */
    public void onAddDosageClicked() {

        int strLen = StringUtils.numericTextLength(quantityEditText);
        if (strLen == 0) {
            String validationMsg = getResources().getString(R.string.error_text_mandatory_field);
            quantityEditText.setValidateResult(false, validationMsg);
            return;
        }

        addDosageEntry();
        quantityEditText.setText("");
        frequencyDrop.setText("");
        whenDrop.setText("");
    }

    /**
     * Returns RESULT_CANCELED with an empty intent and closes the screen, so the caller receives
     * no record on back.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }


}
