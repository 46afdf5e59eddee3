/*
 * Read-only view of one surgery or procedure record passed in as a "MODEL" extra. loadModel writes
 * the model into the text views and notes section, then requests the record's history from the
 * server and hands the response to SurgeryDetailLoadListener. It runs on create, and again when an
 * edit returns RESULT_OK with a new model. Pressing back returns the current model with RESULT_OK.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.config.ApiEndpoints;
import app.jalsalio.surgery.ui.EmptySurgeryDetailListener;
import app.jalsalio.surgery.ui.SurgeryDetailActionListener;
import app.jalsalio.surgery.ui.SurgeryDetailLoadListener;
import phr.view.sections.HistorySection;
import phr.view.sections.NotesSection;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.jalsalio.models.surgeries_procedures.SurgeriesProceduresMainListModel;

public class SurgeriesProceduresDetailViewActivity extends BaseActivity {

	public final String tag = getClass().getSimpleName();

	/**
	 * Only a result carrying this request code and RESULT_OK makes onActivityResult reload the
	 * screen from the returned intent.
	 */
	public int editRequestCode = 1990;
	public MediumTextViewSecondary nameText;
	public MediumTextViewSecondary dateText;
	public MediumTextViewSecondary doneByText;
	public MediumTextViewSecondary implantsText;
	public RelativeLayout historyLayout;
	public View historyView;
	public View noteView;
	public SurgeriesProceduresMainListModel model;

	public HistorySection historyHelper;
	public NotesSection noteHelper;
	public Activity activity;
	public ToolbarController actionBarHelper;
	public View progressView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		nameText = findViewById(R.id.textViewNameOfSurgeryProcedure);
		dateText = findViewById(R.id.textViewConductedOn);
		doneByText = findViewById(R.id.textViewOperatedBy);
		implantsText = findViewById(R.id.textViewSupportDevices);

		historyLayout = findViewById(R.id.lytHistoryBase);

		historyView = findViewById(R.id.historyBase);
		noteView = findViewById(R.id.noteBase);

		historyHelper = new HistorySection(historyView);
		noteHelper = new NotesSection(noteView);

		historyLayout.setVisibility(View.GONE);

		// loadModel runs before the toolbar is built because the fourth icon choice below reads
		// model.
		loadModel(getIntent());

		actionBarHelper = new ToolbarController(this);
		// For the fourth icon, a model whose isCanDelete is true gives
		// journal_delete_icon_disabled_white and false gives 0; with no model it is
		// journal_delete_icon_disabled_white.
		actionBarHelper.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, (model != null) ? model.isCanDelete() ? R.drawable.journal_delete_icon_disabled_white : 0 : R.drawable.journal_delete_icon_disabled_white);
		actionBarHelper.setTitle(R.string.surgeries_proced_title_bar_text);
		progressView = actionBarHelper.progressLayout;
		setProgressViewLayout(progressView);
		actionBarHelper.setToolbarListener(new SurgeryDetailActionListener(this));
		actionBarHelper.searchStateListener = new EmptySurgeryDetailListener(this);
	}

	public final void loadModel(Intent i) {
		if (i.getExtras() != null) {
			if (i.getExtras().getSerializable("MODEL") != null) {
				model = (SurgeriesProceduresMainListModel)i.getExtras().getSerializable("MODEL");

				nameText.setText(model.getText());
				// Unlike the add screen, the three date parts are joined without checking that
				// they are meaningful.
				dateText.setText(model.getProceduresDate() + " " + model.getProceduresMonth() + " " + model.getProceduresYear());

				doneByText.setText(model.getDoneBy());
				implantsText.setText(model.getImplants());

				noteHelper.loadNotes(model.getNotes());

				// History stays hidden on every load, including reloads after an edit.
				historyLayout.setVisibility(View.GONE);

				// The history request carries the stored auth token and this model's id.
				String url = ApiEndpoints.historyForPhrItemUrl + "itemType=8&token=" + ContinuousCarePrefs.getUserAuthToken(this) + "&itemId=" + model.getId();
				new CachedApiService(this, url, false, getProgressViewLayout()).load(true, 1, new SurgeryDetailLoadListener(this));

			}
		}
	}

	@Override
	public String getActivityId() {
		return "SurgeriesProceduresDetailViewActivity";
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_surgeries_procedures_detail_view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == editRequestCode) {
			if (resultCode == RESULT_OK) {
				loadModel(data);

			}
		}
	}


	@Override
	public void onBackPressed() {

		Intent i = new Intent();
		// The result is RESULT_OK even when nothing changed, and carries a null model if none was
		// ever loaded.
		i.putExtra("MODEL", model);
		setResult(Activity.RESULT_OK, i);
		finish();
	}
}
