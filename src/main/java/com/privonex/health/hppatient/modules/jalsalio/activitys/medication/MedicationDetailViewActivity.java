/*
 * Shows one medication's details from a serialized model passed as "MODEL" in the launching
 * Intent. onCreate binds the views and the dosage list adapter, then populateFromIntent fills the
 * text, hides empty sections, parses the per-dose JSON into dosageModels and calls loadHistory.
 * loadHistory shows the history section only if a live response has entries. The toolbar is built
 * after population because its delete icon depends on the model. An edit result comes back through
 * onActivityResult and re-runs populateFromIntent, and back navigation returns the current model
 * with RESULT_OK.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.config.ApiEndpoints;
import app.medication.listener.MedicationDetailActionListener;
import app.medication.listener.MedicationDetailEmptyListener;
import medication.list.MedicationDosageAdapter;
import phr.view.sections.HistorySection;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.dicom.size.ScreenSize;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationDosageModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationDetailViewActivity extends BaseActivity{

    public Activity activity;
    public View progressView;
    public ToolbarController toolbarController;
    /**
     * Request code checked in onActivityResult; only results carrying this code refresh the
     * screen.
     */
    public int editRequestCode = 1990;
    public final String tag = this.getClass().getSimpleName();
    public MediumTextViewSecondary typeAndStrengthLabel,additionalDetailLabel,prescribedByValue,sideEffectValue,prescribedForValue,noteLabel;
    public MediumTextView formOfMedicationLabel,durationLabel;
    public ScreenSize displayHelper;
    public RelativeLayout takenSectionLayout,takenDetailLayout,dosageListLayout;
    public RelativeLayout dosageSectionLayout;
    public ListView dosageListView;
    public MedicationDosageAdapter dosageAdapter;
    /**
     * Backing list handed to dosageAdapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list object.
     */
    public ArrayList<MedicationDosageModel> dosageModels;
    /**
     * Model currently shown, and what onBackPressed returns; it stays null until an Intent with a
     * "MODEL" extra is processed.
     */
    public MedicationMainListModel medication;

    public RelativeLayout historyLayout;
    public View historyView;
    public HistorySection historyHelper;
    /**
     * Copied from the model and sent as itemId in the history request.
     */
    public String medicationId;


    public ImageView dosageFormImage;
    public SmallTextView takenForLabel,prescribedByLabel,sideEffectLabel,noteValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = this;
        additionalDetailLabel = findViewById(R.id.additionalDetailLabel);
        dosageFormImage = findViewById(R.id.imageViewFormOfDosage);
        noteValue = findViewById(R.id.noteValue);
        noteLabel = findViewById(R.id.noteLabel);
        formOfMedicationLabel = findViewById(R.id.textViewFormOfMedication);
        formOfMedicationLabel.setTypeface(Typeface.DEFAULT_BOLD);
        typeAndStrengthLabel = findViewById(R.id.textViewTypeAndStrength);
        durationLabel = findViewById(R.id.textViewDuration);
        takenForLabel = findViewById(R.id.medicationTakenForLabel);
        prescribedForValue = findViewById(R.id.textViewMedicineTakenFor);
        prescribedByLabel = findViewById(R.id.medicationPrescribedByLabel);
        prescribedByValue = findViewById(R.id.textViewPrescribedBy);
        sideEffectLabel = findViewById(R.id.knownSideEffectLabel);
        sideEffectValue = findViewById(R.id.textViewKnownSideEffect);
        displayHelper = new ScreenSize(this);

        dosageSectionLayout = findViewById(R.id.relativeLayout53);
        takenSectionLayout = findViewById(R.id.relativeLayout54);
        takenDetailLayout = findViewById(R.id.relativeLayout55);
        dosageListLayout = findViewById(R.id.relativeLayoutListBase);
        dosageListView = findViewById(R.id.listViewDosage);
        dosageModels = new ArrayList<MedicationDosageModel>();
        dosageAdapter = new MedicationDosageAdapter(this,dosageModels,dosageListView,true);
        dosageListView.setAdapter(dosageAdapter);

        historyLayout = findViewById(R.id.lytHistoryBase);
        historyView = findViewById(R.id.historyBase);
        historyHelper = new HistorySection(historyView);
        // History stays hidden until a live response reports at least one entry.
        historyLayout.setVisibility(View.GONE);

        // Must run before the toolbar is set up, because the delete-icon choice below reads
        // medication.
        populateFromIntent(this.getIntent());

        toolbarController = new ToolbarController(this);
        // The fourth icon is the disabled delete drawable when no model was passed or the model
        // reports it can be deleted; otherwise 0 is passed for that slot.
        toolbarController.setButtonIcons(R.drawable.logo_back,0, R.drawable.phr_my_profile_edit, ( medication == null || medication.isCanDelete() )?R.drawable.journal_delete_icon_disabled_white:0);
        toolbarController.setTitle(R.string.my_medications_title_bar_text);
        progressView = toolbarController.progressLayout;
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new MedicationDetailActionListener(this));
        toolbarController.searchStateListener = new MedicationDetailEmptyListener(this);
    }



    /**
     * Does nothing unless the Intent has a non-null "MODEL" extra. It is also called with the
     * result Intent after an edit, so each view it touches is explicitly set visible or gone
     * rather than left at its layout default.
     */
    public final void populateFromIntent(Intent intent) {

        if (intent.getExtras() != null && intent.getExtras().getSerializable("MODEL") != null) {
            medication = (MedicationMainListModel)intent.getExtras().getSerializable("MODEL");
            medicationId = medication.getId();

            // Index 0 selects the image column of dosage_for_type used for the header; the dose
            // rows below use index 1.
            int imageId = getDosageImageResource(medication.getDosageForm(),0);
            dosageFormImage.setImageResource(imageId);

            // Duration example: start "S", end "E", not long-term gives "S - E". The same with
            // long-term gives "S - " plus the long-term text, as does no end with long-term. No
            // end and not long-term gives just "S".
            String duration = "";
            if (medication.getStartDate().length() != 0  && medication.getStartDate() != null){
                duration = medication.getStartDate();
            }

            if (medication.getEndDate().length() != 0 && medication.getEndDate() != null){
                boolean longTerm = medication.isLongTerm();
                duration = duration+" - "+((longTerm)?getResources().getString(R.string.add_medication_long_term):medication.getEndDate());
            }else if (medication.getEndDate().length() == 0 && medication.isLongTerm()){
                duration = duration+" - "+getResources().getString(R.string.add_medication_long_term);
            }
            durationLabel.setText(duration);
            formOfMedicationLabel.setText(medication.getName());

            // When there is no how-taken text, the note value, its label and both taken layouts
            // are all hidden together.
            if (medication.getHowTaken() != null && medication.getHowTaken().length() != 0){
                noteValue.setText(medication.getHowTaken());
                noteValue.setVisibility(View.VISIBLE);
                noteLabel.setVisibility(View.VISIBLE);
                takenSectionLayout.setVisibility(View.VISIBLE);
                takenDetailLayout.setVisibility(View.VISIBLE);
            }else{
                noteValue.setVisibility(View.GONE);
                noteLabel.setVisibility(View.GONE);
                takenSectionLayout.setVisibility(View.GONE);
                takenDetailLayout.setVisibility(View.GONE);
            }


            // dosageStrength is read as "amount,unitKey". Example: "500,k" with a dosage_Strength
            // entry "Label,k" gives the localized 500 followed by " Label". Only exactly two parts
            // add the amount; any other count shows the form label alone.
            if (medication.getDosageStrength() != null && medication.getDosageStrength().length() != 0){
                String dosageQtyValue = "";
                String[] array = medication.getDosageStrength().split(",");
                String[] dosage_strength = getResources().getStringArray(R.array.dosage_Strength);
                if (array.length == 2) {
                    // A blank amount leaves dosageQtyValue empty, so the label becomes the form
                    // name followed by a single space.
                    if (!array[0].trim().isEmpty()){
                         String dosageQtyKey = "";
                        // There is no break, so the last entry whose key matches wins; with no
                        // match the unit text stays empty.
                        for (int i=0; i<dosage_strength.length; i++) {
                            String[] dropDownValues = dosage_strength[i].split(",");
                            if (dropDownValues[1].equalsIgnoreCase(array[1])) {
                                dosageQtyKey = dropDownValues[0];
                            }
                        }
                        dosageQtyValue = new StringBuilder("").append(AppUtils.formatNumberLocalized(this, array[0])).append(" ")
                                .append(dosageQtyKey).toString();
                    }

                    typeAndStrengthLabel.setText(AppUtils.getDosageTypeLabel(this.activity,medication.getDosageFormName())+" "+dosageQtyValue);
                } else {
                    typeAndStrengthLabel.setText(AppUtils.getDosageTypeLabel(this.activity,medication.getDosageFormName()));
                }
            } else {
                typeAndStrengthLabel.setText("");
            }
            // This appends onto whatever the strength step left. When dosageStrength is empty, the
            // label is cleared first.
            if (medication.getDosageTaken() != null && medication.getDosageTaken().length() != 0){
                typeAndStrengthLabel.setText(typeAndStrengthLabel.getText()+" ("+AppUtils.translateLabel(this,medication.getDosageTaken())+")");
            }
            // These three fields are trimmed before checking, so whitespace-only values count as
            // empty and hide both the label and the value.
            if (medication.getPrescribedBy().trim().length() == 0){
                prescribedByLabel.setVisibility(View.GONE);
                prescribedByValue.setVisibility(View.GONE);
            }else{
                prescribedByValue.setText(medication.getPrescribedBy());
                prescribedByLabel.setVisibility(View.VISIBLE);
                prescribedByValue.setVisibility(View.VISIBLE);
            }
            if (medication.getExpectedSideEffects().trim().length() == 0){
                sideEffectLabel.setVisibility(View.GONE);
                sideEffectValue.setVisibility(View.GONE);
            }else{
                sideEffectValue.setText(medication.getExpectedSideEffects());
                sideEffectLabel.setVisibility(View.VISIBLE);
                sideEffectValue.setVisibility(View.VISIBLE);
            }
            if (medication.getPrescribedFor().trim().length() == 0){
                takenForLabel.setVisibility(View.GONE);
                prescribedForValue.setVisibility(View.GONE);
            }else{
                prescribedForValue.setText(medication.getPrescribedFor());
                takenForLabel.setVisibility(View.VISIBLE);
                prescribedForValue.setVisibility(View.VISIBLE);
            }
            // The additional-details heading is hidden only when all three fields are blank.
            if (medication.getPrescribedBy().trim().length() == 0 && medication.getExpectedSideEffects().trim().length() == 0 && medication.getPrescribedFor().trim().length() == 0){
                additionalDetailLabel.setVisibility(View.GONE);
            }else{
                additionalDetailLabel.setVisibility(View.VISIBLE);
            }

            // Cleared before parsing, so a repeat call after an edit replaces the rows instead of
            // appending to them.
            dosageModels.clear();
            JSONArray jsonArray = null;
            // If dosageStrengthString is not a JSON object, the catch below skips everything after
            // the parse, including the section visibility updates and the history request.
            try {
                // optJSONArray returns null when "medicineDosage" is missing, so an empty array is
                // used instead.
                jsonArray = new JSONObject(medication.getDosageStrengthString()).optJSONArray("medicineDosage");
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

                jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject thisObject = jsonArray.optJSONObject(i);
                    // Entries with a missing or blank dosageQuantityInput are skipped and never
                    // shown.
                    if (thisObject.optString("dosageQuantityInput") != null && !thisObject.optString("dosageQuantityInput").trim().isEmpty()) {
                        MedicationDosageModel dosageModel = new MedicationDosageModel();
                        dosageModel.setDosageQuantityFrequency(thisObject.optString("dosageQuantityFrequency"));
                        dosageModel.setDosageQuantityTaken(thisObject.optString("dosageQuantityTaken"));
                        dosageModel.setDosageQuantityInput(thisObject.optString("dosageQuantityInput"));
                        dosageModel.setDosageQuantitySelect(thisObject.optString("dosageQuantitySelect"));
                        String dosageQuantity = thisObject.optString("dosageQuantitySelect");

                        String dosageQuantityDrop = "";
                        if (dosageQuantity != null && dosageQuantity.length() != 0) {

                            // Entries are split as "label,key". The first one whose key matches
                            // dosageQuantitySelect, ignoring case, gives the shown unit; otherwise
                            // the unit stays empty.
                            String[] dosage_quantity = getResources().getStringArray(R.array.dosage_Quantity);
                            for (int j = 0; j < dosage_quantity.length; j++) {
                                String[] dropDownValues = dosage_quantity[j].split(",");
                                if (dropDownValues[1].equalsIgnoreCase(dosageQuantity)) {
                                    dosageQuantityDrop = dropDownValues[0];
                                    break;
                                }
                            }
                        }
                        dosageModel.setDosageQuantityDrop(dosageQuantityDrop);

                        // Each row gets the index-1 image for the medication's dosage form.
                        dosageModel.setImageResId(getDosageImageResource(medication.getDosageForm(),1));
                        dosageModels.add(dosageModel);
                    }
                }

                if(!dosageModels.isEmpty()){
                    dosageAdapter.notifyDataSetChanged();
                    dosageListLayout.setVisibility(View.VISIBLE);
                    // Each row is given a tenth of displayHelper.height. With a height of 2000 and
                    // three rows, the list area becomes 600 pixels tall.
                    int height = (int) (displayHelper.height * 0.100 * dosageModels.size());
                    dosageListLayout.getLayoutParams().height = height;
                    dosageListLayout.requestLayout();
                }else{
                    dosageListLayout.setVisibility(View.GONE);
                }

                dosageSectionLayout.setVisibility(dosageModels.isEmpty() ? View.GONE : View.VISIBLE);

                // Hidden again before each reload so history from a previous model is not left
                // showing while the new request runs.
                historyLayout.setVisibility(View.GONE);
                loadHistory();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Requests history for item type 4 with the user token and medicationId. Cached responses and
     * errors are ignored, so only a live response can show the section.
     */
    public final void loadHistory() {
        String url = "itemType=4&token="+ ContinuousCarePrefs.getUserAuthToken(this)+"&itemId="+ medicationId;

        new CachedApiService(this,ApiEndpoints.historyForPhrItemUrl+url,false,getProgressViewLayout())
                .load(true, 1, new CachedApiService.CacheCallback() {
                    @Override
                    public void responseFromCache(String responseString) {
                    }

                    @Override
                    public void responseFromLive(String responseString) {
                        // historyHelper.loadHistory fills the section and returns the entry count;
                        // a count of zero keeps the section hidden.
                        int historySize = historyHelper.loadHistory(responseString);
                        historyLayout.setVisibility((historySize > 0)?View.VISIBLE:View.GONE);
                    }

                    @Override
                    public void responseFromLiveError(String responseString) {
                    }
                });
    }



    @Override
    public String getActivityId() {
        return "MedicationDetailViewActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_medication_view_detail_new;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an edit result with RESULT_OK, the returned Intent is fed back into
        // populateFromIntent, which reads its "MODEL" extra again and redraws every section.
        if (requestCode == editRequestCode) {
            if (resultCode == RESULT_OK) {
                this.medication = (MedicationMainListModel) data.getExtras().getSerializable("MODEL");
                populateFromIntent(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with the current model, edited or not, so the caller can
        // replace its copy.
        Intent intent = new Intent();
        intent.putExtra("MODEL",medication);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Looks up dosageForm, which must be non-null, in dosage_for_type. Its entries are
     * comma-separated with the form key in column 1 and drawable names in columns 2 and 3; index 0
     * picks column 2 and any other value picks column 3. There is no break, so the last matching
     * entry wins, and the result is 0 when nothing matches.
     */
    public final int getDosageImageResource(String dosageForm,int index) {

        int imageId = 0;
        String[] dosage_for_type = getResources().getStringArray(R.array.dosage_for_type);
        for (int i = 0;i < dosage_for_type.length;i++){
            String[] dropDownValues = dosage_for_type[i].split(",");

            if (dosageForm.equalsIgnoreCase(dropDownValues[1])){
                imageId = (index == 0)?AppUtils.getDrawableId(dropDownValues[2],this):AppUtils.getDrawableId(dropDownValues[3],this);
            }
        }

        return imageId;
    }

}
