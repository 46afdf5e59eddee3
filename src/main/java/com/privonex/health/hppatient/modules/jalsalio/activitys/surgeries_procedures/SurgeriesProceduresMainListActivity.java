/*
 * Lists surgery and procedure records fetched from the server. loadProcedures runs on every resume
 * and refills the shared models list that SurgeriesAdapter was built on, treating cached and live
 * responses alike. Results from launched screens are matched by request code. An add result swaps
 * the returned model in at selectedIndex, and an edit result refetches the list.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.jalsalio.surgery.ui.EmptySurgeryListListener;
import app.jalsalio.surgery.ui.SurgeryListActionListener;
import app.jalsalio.surgery.ui.SurgeryListAddClickListener;
import app.phr.surgeries.list.SurgeriesAdapter;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.surgeries_procedures.SurgeriesProceduresMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurgeriesProceduresMainListActivity extends BaseActivity {

	public VerticalListView listView;

	public FloatingCircleButton addButton;
	public int addRequestCode = 1991;
	public int editRequestCode = 1992;

	public SurgeriesAdapter adapter;
	public ArrayList<SurgeriesProceduresMainListModel> models;
	/**
	 * Position that onActivityResult replaces with the model returned under addRequestCode; it
	 * must be a valid index into models.
	 */
	public int selectedIndex = 0;

	public ToolbarController actionBarHelper;
	public View progressView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarHelper = new ToolbarController(this);
		actionBarHelper.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
		actionBarHelper.setTitle(R.string.surgeries_proced_title_bar_text);
		progressView = actionBarHelper.progressLayout;
		setProgressViewLayout(progressView);
		actionBarHelper.setToolbarListener(new SurgeryListActionListener(this));
		actionBarHelper.searchStateListener = new EmptySurgeryListListener(this);
		addButton = findViewById(R.id.addNew);
		listView = findViewById(R.id.listView);
		listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
		listView.setInfoText(new int[]{R.string.surgeries_procedure_text_allergies_1, R.string.surgeries_procedure_text_allergies_2, R.string.surgeries_procedure_allergies_buton_text});
		// handleResponse clears and refills this same list instance rather than assigning a new
		// one, since the adapter was given this instance.
		models = StringUtils.prepareList(listView, 8);
		adapter = new SurgeriesAdapter(this, models, listView.getListViewCustom());
		listView.setAdapter(adapter);
		listView.updateEmptyState();

		addButton.setOnClickListener(new SurgeryListAddClickListener(this));
	}

	@Override
	public String getActivityId() {
		return "SurgeriesProceduresMainListActivity";
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_surgeries_procedures_main_list;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == addRequestCode) {
			if (resultCode == RESULT_OK) {

				SurgeriesProceduresMainListModel stickToDetail = (SurgeriesProceduresMainListModel)data.getExtras().getSerializable("MODEL");

				// Removing and then inserting at the same index keeps the list size and the other
				// items' positions unchanged.
				models.remove(selectedIndex);
				models.add(selectedIndex, stickToDetail);
				listView.updateEmptyState();

			}
		}
		else if (requestCode == editRequestCode) {
			if (resultCode == RESULT_OK) {
				// onResume also runs after this callback, so this path loads the list a second
				// time.
				loadProcedures();
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Every resume, including the first start, refetches the list.
		loadProcedures();
	}

	public void loadProcedures() {
		// The token is appended with "&", so procedureUrl must already contain a query string.
		String url = ApiEndpoints.procedureUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
		// Cached and live responses share handleResponse, so the list can be filled twice, first
		// from cache and then from the server.
		new CachedApiService(this, url, false, getProgressViewLayout()).load(true, 1, new CachedApiService.CacheCallback() {
			@Override
			public void responseFromCache(String response) {
				handleResponse(response);
			}

			@Override
			public void responseFromLive(String response) {
				handleResponse(response);
			}

			// A live error leaves the list as the cached response left it.
			@Override
			public void responseFromLiveError(String response) {

			}

			public final void handleResponse(String response) {
				try {
					JSONObject data = new JSONObject(response);

					// Nothing changes without a non-null "status"; a false status keeps the
					// current items but still refreshes the empty state.
					if (AppUtils.hasNonNullKey(data, "status")) {
						if (data.optBoolean("status")) {
							models.clear();
							JSONArray diagsArray = data.optJSONArray("procedures");
							// A true status with no "procedures" array leaves the list empty.
							for (int i = 0; diagsArray != null && i < diagsArray.length(); i++) {
								JSONObject diagsObject = diagsArray.getJSONObject(i);
								SurgeriesProceduresMainListModel model = new SurgeriesProceduresMainListModel();
								// Each field is set only when its key is present and non-null, so
								// a missing key leaves the model's default value.
								if (AppUtils.hasNonNullKey(diagsObject, "name")) {
									model.setText(diagsObject.optString("name"));
								}

								if (AppUtils.hasNonNullKey(diagsObject, "procedureId")) {
									model.setId(diagsObject.optString("procedureId"));
								}

								if (AppUtils.hasNonNullKey(diagsObject, "canDelete")) {
									model.setCanDelete(diagsObject.optBoolean("canDelete"));
								}

								if (AppUtils.hasNonNullKey(diagsObject, "doneBy")) {
									model.setDoneBy(diagsObject.optString("doneBy"));
								}

								if (AppUtils.hasNonNullKey(diagsObject, "notes")) {
									model.setNotes(diagsObject.optString("notes"));
								}

								// Every row gets the same icon.
								model.setResorceId(R.drawable.appointment_reason_icon);

								if (AppUtils.hasNonNullKey(diagsObject, "proceduresDate")) {
									model.setProceduresDate(diagsObject.optString("proceduresDate"));
								}

								if (AppUtils.hasNonNullKey(diagsObject, "proceduresMonth")) {
									model.setProceduresMonth(diagsObject.optString("proceduresMonth"));
								}

								if (AppUtils.hasNonNullKey(diagsObject, "proceduresYear")) {
									model.setProceduresYear(diagsObject.optString("proceduresYear"));
								}

								if (AppUtils.hasNonNullKey(diagsObject, "implants")) {
									model.setImplants(diagsObject.optString("implants"));
								}

								models.add(model);
							}
						}
						listView.updateEmptyState();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
