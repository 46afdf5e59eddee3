/*
 * Shows one allergy record passed in under the "MODEL" extra. It fills the text fields, the notes
 * section and a medication list from that record, then requests the item's history from the
 * server. loadModelFromIntent does all of the filling. It runs from onCreate and again whenever an
 * edit screen returns RESULT_OK for requestCode, so it must be safe to repeat. The toolbar
 * listeners receive this activity. On back, the current model goes back to the caller with
 * RESULT_OK.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.allergies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.jalsalio.allergies.AllergyDetailActionListener;
import app.jalsalio.allergies.AllergyDetailNoOpListener;
import app.jalsalio.allergies.AllergyDetailResponseHandler;
import app.net.upload.CachedApiService;
import app.config.ApiEndpoints;
import app.phr.medical.adapter.allergy.AllergyMedicationAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import phr.view.sections.HistorySection;
import phr.view.sections.NotesSection;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.jalsalio.models.allergies.AllergiesMainListModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationForHealthConditionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AllergyDetailViewActivity extends BaseActivity {

    public final String tag = getClass().getSimpleName();
    /**
     * Fraction of the screen height given to each medication row. The height calculation below
     * uses it, and it is also passed to the adapter.
     */
    public double itemHeightRatio = 0.05;
    public ToolbarController topBar;
    public View topBarView;
    public Activity activity;

    public RelativeLayout historyLayout;
    public View noteBaseView, historyBaseView;
    public HistorySection historyHelper;
    public NotesSection noteHelper;
    /**
     * Stays empty until a model is loaded, and is the item id sent in the history request.
     */
    public String allergyId = "";
    public MediumTextViewSecondary triggeredByText, nameText, reactionText, howOftenText, diagnosedOnText;
    public AllergiesMainListModel allergyModel;

    /**
     * Only results carrying this code reload the shown record.
     */
    public int requestCode = 1990;

    public List<MedicationForHealthConditionModel> medications;
    public ListView medicationListView;
    public AllergyMedicationAdapter medicationAdapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_allergy_detail_view;
    }

    @Override
    public String getActivityId() {
        return "AllergyDetailViewActivity";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadModelFromIntent, which reads the auth token through activity.
        activity = this;

        triggeredByText = findViewById(R.id.textViewTriggeredBy);
        nameText = findViewById(R.id.textViewNameOfAllergy);
        reactionText = findViewById(R.id.textViewReaction);
        howOftenText = findViewById(R.id.textViewHowOften);
        diagnosedOnText = findViewById(R.id.textViewFirstDiagnosedOn);

        historyLayout = findViewById(R.id.lytHistoryBase);
        historyBaseView = findViewById(R.id.historyBase);
        noteBaseView = findViewById(R.id.noteBase);

        // Both helpers must exist before loadModelFromIntent runs, because it loads the notes into
        // noteHelper.
        historyHelper = new HistorySection(historyBaseView);
        noteHelper = new NotesSection(noteBaseView);

        historyLayout.setVisibility(View.GONE);
        medicationListView = findViewById(R.id.listViewMedicationList);

        // Runs before the toolbar is built, so allergyModel is known when the fourth icon is
        // chosen. If no model arrived, allergyModel stays null and that choice falls back to true.
        loadModelFromIntent(getIntent());

        topBar = new ToolbarController(this);
        topBar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, (allergyModel != null ? allergyModel.isCanDelete() : true) ? R.drawable.journal_delete_icon_disabled_white : 0);
        topBar.setTitle(R.string.my_allergies_title_bar_text);
        topBarView = topBar.progressLayout;
        setProgressViewLayout(topBarView);
        AllergyDetailActionListener topbarListener = new AllergyDetailActionListener(this);
        topBar.setToolbarListener(topbarListener);
        topBar.searchStateListener = new AllergyDetailNoOpListener(this);

    }

    /**
     * Does nothing unless the intent holds a non-null "MODEL" extra, so a result without one
     * leaves the screen as it was. Otherwise each run replaces allergyModel and allergyId,
     * rewrites every field, rebuilds the medication list from scratch and starts a new history
     * request.
     */
    public final void loadModelFromIntent(Intent data) {
        if (data.getExtras() != null && data.getExtras().getSerializable("MODEL") != null) {
            allergyModel = (AllergiesMainListModel) data.getExtras().getSerializable("MODEL");
            allergyId = allergyModel.getId();

            nameText.setText(allergyModel.getText());
            triggeredByText.setText(allergyModel.getTriggeredBy());
            reactionText.setText(allergyModel.getReaction());
            howOftenText.setText(allergyModel.getHowOftenItOccur());
            // The three date parts are joined with single spaces, so parts such as 12, 3 and 2020
            // show as "12 3 2020".
            diagnosedOnText.setText(allergyModel.getDiagnosedDate() + " " + allergyModel.getDiagnosedMonth() + " " + allergyModel.getDiagnosedYear());
            noteHelper.loadNotes(allergyModel.getNotes());

            medications = new ArrayList<>();
            try {
                // getMedication() must be JSON array text. If it is not, the exception is printed
                // and the list stays empty, but the adapter still gets a non-null list.
                // optJSONObject gives null for an entry that is not an object, and that null goes
                // to the model constructor.
                JSONArray medicationArray = new JSONArray(allergyModel.getMedication());
                int medCount = medicationArray.length();
                for (int i = 0; i < medCount; i++) {
                    medications.add(new MedicationForHealthConditionModel(medicationArray.optJSONObject(i)));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            medicationAdapter = new AllergyMedicationAdapter(this, medications,medicationListView,itemHeightRatio);

            // Height is heightPixels × ratio × item count. For example, 2000 px × 0.05 × 3 items
            // gives 300 px, and zero items give 0. The existing layout params object is changed
            // before the adapter is set.
            setListViewHeightBasedOnChildren(medicationListView,medications);
            medicationListView.setAdapter(medicationAdapter);

            // Hidden again on every reload, as in onCreate. AllergyDetailResponseHandler gets this
            // activity to act on the response.
            historyLayout.setVisibility(View.GONE);

            // The query carries itemType=3, the current auth token and the allergy id. With no
            // model loaded, allergyId would still be empty, but this line runs only after it is
            // set.
            String recentLabResultsUrl = ApiEndpoints.historyForPhrItemUrl + "itemType=3" + "&token=" + ContinuousCarePrefs.getUserAuthToken(activity) + "&itemId=" + allergyId;
            CachedApiService cachedApiService = new CachedApiService(this, recentLabResultsUrl, false, getProgressViewLayout());
            cachedApiService.load(true, 1, new AllergyDetailResponseHandler(this));
        }
    }

    // Gives the list a fixed share of the screen height per item
    private void setListViewHeightBasedOnChildren(ListView listView, List<MedicationForHealthConditionModel> items) {
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.height = (int) (metrics.heightPixels * itemHeightRatio * items.size());
    }

    @Override
    public void onActivityResult(int actRequestCode, int resultCode, Intent data) {
        super.onActivityResult(actRequestCode, resultCode, data);

        // Both the code and RESULT_OK must match. The returned intent must carry the updated model
        // under "MODEL", or nothing is reloaded.
        if (actRequestCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                //refresh data
                loadModelFromIntent(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with the current model, so the caller receives any reloaded
        // record. allergyModel is null if none was ever loaded.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MODEL", allergyModel);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


}
