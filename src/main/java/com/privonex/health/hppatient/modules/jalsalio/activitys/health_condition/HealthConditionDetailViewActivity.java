/*
 * Read-only view of one health condition taken from the "MODEL" intent extra. It fills the name,
 * diagnosed date, status and treated-by text, parses the medications JSON into a list sized to its
 * item count, loads the notes and requests the item's history. populateFromIntent runs on create
 * and again when request code 1990 comes back with RESULT_OK, and the back key returns the current
 * model to the caller. The toolbar is built after the first fill so its icon choice can read the
 * model.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.config.ApiEndpoints;
import app.jalsalio.healthcondition.list.MedicationAdapter;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.healthcondition.listeners.HealthConditionDetailActionListener;
import app.healthcondition.listeners.HealthConditionDetailEmptyListener;
import app.healthcondition.listeners.HealthConditionDetailResponseListener;
import phr.view.sections.HistorySection;
import phr.view.sections.NotesSection;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.jalsalio.models.health_condition.HealthConditionMainListModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationForHealthConditionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HealthConditionDetailViewActivity extends BaseActivity {

    public ToolbarController titleBar;
    public MediumTextViewSecondary nameView, diagnosedView, ongoingView, treatedByView;
    public ListView medicationListView;
    public MedicationAdapter medicationAdapter;
    public List<MedicationForHealthConditionModel> medications;
    public double itemHeightRatio = 0.07;
    public int requestCode = 1990;
    public HealthConditionMainListModel healthCondition;

    public View progressView;
    public final String simpleClassName = getClass().getSimpleName();

    public RelativeLayout historyLayout;
    public View historyView,noteView;
    public HistorySection historySection;
    public NotesSection notesSection;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_condition_detail_view;
    }

    @Override
    public String getActivityId() {
        return HealthConditionDetailViewActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nameView = findViewById(R.id.textViewNameOfHealthCondition);
        medicationListView = findViewById(R.id.listViewMedicationList);
        diagnosedView = findViewById(R.id.textViewFirstDiagnosedOn);
        ongoingView = findViewById(R.id.textViewOngoing);
        treatedByView = findViewById(R.id.textViewTreatedBy);
        historyLayout=findViewById(R.id.lytHistoryBase);
        historyView=findViewById(R.id.historyBase);
        noteView=findViewById(R.id.noteBase);

        historySection = new HistorySection(historyView);
        notesSection = new NotesSection(noteView);
        historyLayout.setVisibility(View.GONE);
        // Must run before the toolbar setup below, which reads healthCondition.
        populateFromIntent(getIntent());
        titleBar = new ToolbarController(HealthConditionDetailViewActivity.this);
        // The fourth icon is journal_delete_icon_disabled_white when isCanDelete() returns true or
        // no model was loaded, and 0 otherwise.
        titleBar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, ((healthCondition!=null)?healthCondition.isCanDelete():true)?R.drawable.journal_delete_icon_disabled_white:0);
        titleBar.setTitle(R.string.my_health_condition_title_bar_text);
        progressView=titleBar.progressLayout;
        setProgressViewLayout(progressView);
        titleBar.setToolbarListener(new HealthConditionDetailActionListener(this));
        titleBar.searchStateListener = new HealthConditionDetailEmptyListener(this);
    }

    public final void populateFromIntent(Intent intentData) {
        if (intentData.getExtras() != null) {
            if (intentData.getExtras().getSerializable("MODEL") != null) {
                healthCondition = (HealthConditionMainListModel) intentData.getExtras().getSerializable("MODEL");
                nameView.setText(healthCondition.getText());
                // The three stored parts are joined with spaces, so "05", "Mar" and "2021" show as
                // "05 Mar 2021".
                diagnosedView.setText(healthCondition.getDiagnosedDate() + " " + healthCondition.getDiagnosedMonth() + " " + healthCondition.getDiagnosedYear());
                ongoingView.setText(AppUtils.getHealthConditionCode(this, healthCondition.getIllnessStatus()));
                treatedByView.setText(healthCondition.getTreatedBy());
                // A fresh list is made on each fill, so a reload from an edit result does not keep
                // the earlier medications; invalid JSON leaves it empty.
                medications = new ArrayList<>();

                try {
                    JSONArray healthConditions;
                    healthConditions = new JSONArray(healthCondition.getMedications());
                    for (int i = 0; i < healthConditions.length(); i++) {
                        medications.add(new MedicationForHealthConditionModel(healthConditions.optJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                medicationAdapter = new MedicationAdapter(HealthConditionDetailViewActivity.this, medications, medicationListView, itemHeightRatio);
                List<MedicationForHealthConditionModel> medicationArrayList = medications;
                ViewGroup.LayoutParams layoutParams = medicationListView.getLayoutParams();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                (HealthConditionDetailViewActivity.this).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The list gets a fixed height of screen height × 0.07 per item: a 2000-pixel
                // screen with three medications gives 420 pixels, and an empty list gives 0. The
                // existing LayoutParams object is changed in place.
                layoutParams.height = (int) (displayMetrics.heightPixels * itemHeightRatio * medicationArrayList.size());
                medicationListView.setAdapter(medicationAdapter);
                notesSection.loadNotes(healthCondition.getNotes());

                // The history block is hidden again on each fill before the request, which sends
                // itemType=9 and the condition's id.
                historyLayout.setVisibility(View.GONE);
                String historyUrl = ApiEndpoints.historyForPhrItemUrl + "itemType=9&token=" + ContinuousCarePrefs.getUserAuthToken(HealthConditionDetailViewActivity.this) + "&itemId=" + healthCondition.getId();
                new CachedApiService(HealthConditionDetailViewActivity.this, historyUrl, false, getProgressViewLayout()).load(true, 1, new HealthConditionDetailResponseListener(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request with RESULT_OK reloads the screen from the returned data.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            populateFromIntent(data);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Hands back the model last shown, which reflects any edit result received, or null if
        // none was loaded.
        intent.putExtra("MODEL", healthCondition);
        setResult(RESULT_OK, intent);
        finish();
    }
}
