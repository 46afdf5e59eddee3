/*
 * Shows one vaccination record read-only and requests its change history. onCreate binds the text
 * views, hides the history section and fills the views from the intent through showVaccination. It
 * then builds the toolbar with back and edit icons, plus a delete icon when the record allows it.
 * showVaccination is reused by onActivityResult when the edit screen returns a model.
 * onBackPressed hands the current model back to the caller.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.jalsalio.vaccination.ui.EmptyVaccinationDetailListener;
import app.jalsalio.vaccination.ui.VaccinationDetailActionListener;
import app.jalsalio.vaccination.ui.VaccinationDetailLoadListener;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import phr.view.sections.HistorySection;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.jalsalio.models.vaccination.VaccinationMainListModel;

public class VaccinationDetailViewActivity extends BaseActivity {
    /**
     * Variable declaration
     */

    public final String tag = this.getClass().getSimpleName();
    public MediumTextViewSecondary takenForView, takenOnView, vaccineNameView, vaccineDetailView,
            lotView, notesView;
    public ToolbarController titleBar;
    public View progressLayout;
    public VaccinationMainListModel model;
    public Activity activity;
    public RelativeLayout historyLayout;
    public View historyView;
    public HistorySection historyHolder;
    /**
     * Compared against in onActivityResult; results for any other request code are ignored.
     */
    public int editRequestCode = 1990;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        /**FindID from Layout*/

        takenForView = findViewById(R.id.textViewVaccinationTakenFor);
        takenOnView = findViewById(R.id.textViewTakenOn);
        vaccineNameView = findViewById(R.id.textViewVaccineName);
        vaccineDetailView = findViewById(R.id.textViewVaccineDetail);
        lotView = findViewById(R.id.textViewFirstLotNumber);
        notesView = findViewById(R.id.textViewAdditionalNotes);

        /**History base view*/
        historyLayout = findViewById(R.id.lytHistoryBase);
        historyView = findViewById(R.id.historyBase);
        historyHolder = new HistorySection(historyView);

        /**Hide the history section*/
        historyLayout.setVisibility(View.GONE);

        /**Get Model which send from the intent*/
        showVaccination(getIntent());

        /**Active Bar update*/
        titleBar = new ToolbarController(this);


        // Zero means no fourth icon; the delete icon is set only when a model was loaded and its
        // canDelete flag is true.
        int addVisibleId = 0;
        if (model != null && model.isCanDelete()) {
            addVisibleId = model.isCanDelete() ? R.drawable.journal_delete_icon_disabled_white : 0;
        }
        titleBar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, addVisibleId);

        /**Active Bar update*/
        titleBar.setTitle(R.string.vaccnination_proced_title_bar_text);
        progressLayout = titleBar.progressLayout;
        setProgressViewLayout(progressLayout);
        titleBar.setToolbarListener(new VaccinationDetailActionListener(this));
        titleBar.searchStateListener = new EmptyVaccinationDetailListener(this);


    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_vaccination_detail_view;
    }

    @Override
    public String getActivityId() {
        return "VaccinationDetailViewActivity";
    }

    /**
     * show the model sent in the intent and load its history
     */
    public final void showVaccination(Intent intent) {

        // Without a "MODEL" extra, the views and model keep whatever they held before, so a
        // returned intent lacking the extra changes nothing.
        if (intent.getExtras() == null || intent.getExtras().getSerializable("MODEL") == null) {
            return;
        }
        this.model = (VaccinationMainListModel) intent.getExtras().getSerializable("MODEL");
        takenForView.setText(model.getDiseaseName());
        takenOnView.setText(AppUtils.reformatDateWithFallback(model.getVaccinatedDate(), "dd MMM yyyy", "dd/MM/yyyy"));
        vaccineNameView.setText(model.getText());
        vaccineDetailView.setText(model.getDetails());
        lotView.setText(model.getLot());
        notesView.setText(model.getNotes());

        // Hidden again before each history request, including the reload after an edit returns.
        historyLayout.setVisibility(View.GONE);
        // The history request identifies the item by type 10, the stored user token and this
        // record's id; for example, a record with id "42" ends the URL with "&itemId=42".
        String url = ApiEndpoints.historyForPhrItemUrl + "itemType=" + 10 + "&" + "token=" + ContinuousCarePrefs.getUserAuthToken(this) + "&itemId=" + model.getId();
        CachedApiService ws = new CachedApiService(this, url, false, getProgressViewLayout());
        ws.load(true, 1, new VaccinationDetailLoadListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for editRequestCode redisplays, reading the updated model from
        // the returned intent and requesting its history again.
        if (requestCode == editRequestCode && resultCode == RESULT_OK) {
            showVaccination(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the current model even when nothing was edited; the model is null
        // if the screen was opened without one.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MODEL", model);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
