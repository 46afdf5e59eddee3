/*
 * Form screen for entering or editing one surgery or procedure record. onCreate builds the toolbar
 * and views, and hands clicks to listener classes that receive this activity. When the intent
 * carries a "MODEL" extra, onCreate fills the fields from that model and keeps it in model and
 * modelId. The static fillModel takes the activity and an API response, and writes the field text
 * and the response's notes back into that same model. showErrors maps a server error array onto
 * the name field, the note box or a toast.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.jalsalio.surgery.ui.AddSurgeryActionListener;
import app.jalsalio.surgery.ui.AddSurgeryClickListener;
import app.jalsalio.surgery.ui.EmptyAddSurgeryListener;
import app.jalsalio.surgery.ui.OpenDatePickerClickListener;
import phr.view.sections.NotesSection;
import app.ui.handlers.AppUtils;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.modules.jalsalio.models.surgeries_procedures.SurgeriesProceduresMainListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSurgeriesProcedures extends BaseActivity {


	public RipplesButton saveButton;

	public FloatingEditText nameEditText;
	public FloatingEditText dateEditText;
	public FloatingEditText doneByEditText;
	public FloatingEditText implantsEditText;
	public SquareEditTextExt noteEditText;
	public RelativeLayout dateLayout;
	public SurgeriesProceduresMainListModel model;
	public ToolbarController actionBarHelper;
	public View noteView;

	public NotesSection noteHelper;

	/**
	 * Stays empty unless onCreate finds a "MODEL" extra, in which case it holds that model's id.
	 */
	public String modelId = "";

	public View progressView;
	public boolean canSave = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarHelper = new ToolbarController(this);
		actionBarHelper.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
		actionBarHelper.setTitle(R.string.surgeries_proced_title_bar_text);
		progressView = actionBarHelper.progressLayout;
		actionBarHelper.setToolbarListener(new AddSurgeryActionListener(this));
		actionBarHelper.searchStateListener = new EmptyAddSurgeryListener(this);

		saveButton = findViewById(R.id.saveButton);

		nameEditText = findViewById(R.id.editTextNameOfSurgeryProcedure);
		dateEditText = findViewById(R.id.editTextDateConductedOn);
		doneByEditText = findViewById(R.id.editTextOperatedBy);
		implantsEditText = findViewById(R.id.editTextImplantsSupportDevice);
		dateLayout = findViewById(R.id.relDateFirstDiagnosedOn);

		noteEditText = findViewById(R.id.editTextAdditionalNOte);
		noteView = findViewById(R.id.noteBase);
		noteHelper = new NotesSection(noteView);



		saveButton.setOnClickListener(new AddSurgeryClickListener(this));
		dateLayout.setOnClickListener(new OpenDatePickerClickListener(this));


		Intent i = getIntent();

		// Both checks must pass for the form to be prefilled; otherwise model stays null and every
		// field keeps its layout default.
		if(i.getExtras() != null) {
			if (i.getExtras().getSerializable("MODEL") != null) {

				model = (SurgeriesProceduresMainListModel)i.getExtras().getSerializable("MODEL");
				modelId = model.getId();

				nameEditText.setText(model.getText());

				// The date is shown only when day, month and year are all meaningful, joined with
				// single spaces into the "dd MMM yyyy" layout that fillModel later splits back
				// into its parts.
				if (AppUtils.isMeaningfulString(model.getProceduresDate())&&AppUtils.isMeaningfulString(model.getProceduresMonth())&&AppUtils.isMeaningfulString(model.getProceduresYear())) {
                    dateEditText.setText(model.getProceduresDate() + " " + model.getProceduresMonth() + " " + model.getProceduresYear());
				}


				doneByEditText.setText(model.getDoneBy());
				implantsEditText.setText(model.getImplants());

				// The free-text note box starts empty; the model's saved notes are shown through
				// noteHelper instead.
				noteEditText.setText("");
				noteHelper.loadNotes(model.getNotes());


				String[][] MixPanelEntry = new String[][]{
						{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)},
						{"PHR Type", "SurgeriesProcedures"},
						{"PHR Item", dateEditText.getText().toString()},
				};

				setMixPanelEntry(MixPanelEntry);


			}
		}

		// Runs on every launch, so a launch with a model passes two tables to setMixPanelEntry,
		// the first with the extra "PHR Item" row holding the date text.
		String[][] MixPanelEntry = new String[][]{
				{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)},
				{"PHR Type", "SurgeriesProcedures"},
		};

		setMixPanelEntry(MixPanelEntry);





		nameEditText.requestFocus();
	}

	// Copies the edited values back into the model that was passed in with the intent.
	public static void fillModel(AddSurgeriesProcedures procedures, JSONObject apiObject) {
		// The same two checks as onCreate guard the body, so model is non-null whenever it is
		// written; with no "MODEL" extra the method does nothing.
		if (procedures.getIntent().getExtras() != null) {
			if (procedures.getIntent().getExtras().getSerializable("MODEL") != null) {
				procedures.model.setText(procedures.nameEditText.getText().toString());
				// Each of the three parts comes from reformatting the whole date text from "dd MMM
				// yyyy" into one field pattern ("dd", "MMM" or "yyyy"), so the field must keep
				// that layout for the split to match.
				procedures.model.setProceduresDate(  AppUtils.reformatDateWithFallback(procedures.dateEditText.getText().toString(),"dd","dd MMM yyyy")  );
				procedures.model.setProceduresMonth(  AppUtils.reformatDateWithFallback(procedures.dateEditText.getText().toString(),"MMM","dd MMM yyyy")  );
				procedures.model.setProceduresYear(  AppUtils.reformatDateWithFallback(procedures.dateEditText.getText().toString(),"yyyy","dd MMM yyyy")  );

				procedures.model.setDoneBy(procedures.doneByEditText.getText().toString());
				procedures.model.setImplants(procedures.implantsEditText.getText().toString());

				// Notes come from the response's "procedures" object, not from noteEditText; a
				// missing object or a missing "notes" key both leave an empty string, since
				// optString returns "" for an absent key.
				JSONObject proceduresObj = apiObject.optJSONObject("procedures");

				String notes = "";

				if (proceduresObj != null) {
					notes = proceduresObj.optString("notes");
				}

				procedures.model.setNotes(notes);

			}
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_add_surgeries_procedures;
	}

	@Override
	public String getActivityId() {
		return "AddSurgeriesProcedures";
	}


	/**
	 * Errors are handled in array order: the first entry for "name" (any letter case) or exactly
	 * "note" marks that field and ends the loop, so later errors are not shown; any other field is
	 * toasted as field plus message and the loop goes on. An entry lacking "field" or "message"
	 * throws JSONException and is skipped.
	 */
	public void showErrors(JSONArray errors) {
		for (int i = 0; i < errors.length(); i++) {
			try {
				JSONObject errorItem = errors.getJSONObject(i);
				String field = errorItem.getString("field");
				String message = errorItem.getString("message");
				if (field.equalsIgnoreCase("name")) {
					nameEditText.setValidateResult(false, message);
					return;
				} else if (field.equals("note")) {
					noteEditText.setError(message);
					return;
				} else {
					AppUtils.showCustomToast(this, field + " " + message, Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {

			}
		}
	}


}
