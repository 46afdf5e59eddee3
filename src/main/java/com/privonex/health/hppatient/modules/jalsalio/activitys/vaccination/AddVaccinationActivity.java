/*
 * Provides the form for adding or editing one vaccination record. onCreate wires the toolbar, save
 * button and date-picker listeners. When the launching intent carries a "MODEL" extra, it switches
 * to edit mode by keeping that model and its id and filling the fields from it. fillModelFromForm
 * copies the field contents back into that same model, and showValidationErrors maps a JSON array
 * of server errors onto the form. Both onCreate and fillModelFromForm decide edit mode by the
 * presence of the "MODEL" extra, so the two checks must stay in agreement.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.toolbar.ToolbarController;
import app.jalsalio.vaccination.ui.AddVaccinationActionListener;
import app.jalsalio.vaccination.ui.AddVaccinationClickListener;
import app.jalsalio.vaccination.ui.EmptyAddVaccinationListener;
import app.jalsalio.vaccination.ui.OpenVaccinationDatePickerClickListener;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.modules.jalsalio.models.vaccination.VaccinationMainListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVaccinationActivity extends BaseActivity {
    /**
     * Variable declaration
     */
    public ToolbarController titleBar;
    public View titleBarView;
    /**
     * Stays null in add mode and is set only when the intent carries a "MODEL" extra;
     * fillModelFromForm writes into this same instance.
     */
    public VaccinationMainListModel model = null;
    /**
     * Empty in add mode; in edit mode it holds the id read from the passed model.
     */
    public String modelId = "";
    public FloatingEditText diseaseNameField, dateField, nameField, lotField, detailField;
    public SquareEditTextExt notesField;
    public RelativeLayout dateLayout;
    public RipplesButton saveButton;
    public boolean saveEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**Active Bar update*/
        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.add_vaccination_title_bar_text);
        titleBarView = titleBar.progressLayout;
        titleBar.setToolbarListener(new AddVaccinationActionListener(this));
        titleBar.searchStateListener = new EmptyAddVaccinationListener(this);

        //find Id
        saveButton = findViewById(R.id.saveButton);
        diseaseNameField = findViewById(R.id.editTextVaccinationTakenFor);
        dateField = findViewById(R.id.editTextDateVaccinationTakenOn);
        dateLayout = findViewById(R.id.relDateVaccinationTakenOnRel);
        nameField = findViewById(R.id.editTextVaccinationName);
        detailField = findViewById(R.id.editTextVaccinationDetail);
        lotField = findViewById(R.id.editTextLotNumber);
        notesField = findViewById(R.id.editTextAdditionalNOte);

        saveButton.setOnClickListener(new AddVaccinationClickListener(this));
        dateLayout.setOnClickListener(new OpenVaccinationDatePickerClickListener(this));
        // Both getExtras and the "MODEL" entry are checked, so a launch without extras, or with
        // other extras only, falls through to add mode with empty fields.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("MODEL") != null) {
            titleBar.setTitle(R.string.edit_vaccination_title_bar_text);
            this.model = (VaccinationMainListModel) getIntent().getExtras().getSerializable("MODEL");
            this.modelId = model.getId();
            diseaseNameField.setText(model.getDiseaseName());
            // The stored date is reformatted for display only when AppUtils judges it meaningful;
            // otherwise the date field stays empty.
            if (AppUtils.isMeaningfulString(model.getVaccinatedDate())) {
                dateField.setText(AppUtils.reformatDateWithFallback(model.getVaccinatedDate(), "dd MMM yyyy", "dd/MM/yyyy"));
            }
            nameField.setText(model.getText());
            detailField.setText(model.getDetails());
            lotField.setText(model.getLot());
            notesField.setText(model.getNotes());

            setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)}, {"PHR Type", "Vaccination"}, {"PHR Item", nameField.getText().toString()}});
        }

/**
 * adding props to mixpanel
 */
        setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)}, {"PHR Type", "Vaccination"}});

        // Focus starts on the disease name field in both add and edit modes.
        diseaseNameField.requestFocus();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_vaccination_ui;
    }

    @Override
    public String getActivityId() {
        return "AddVaccinationActivity";
    }

    /**
     * set attributes
     */
    public static void fillModelFromForm(AddVaccinationActivity activity) {
        // Writes only in edit mode; in add mode model is null and nothing is written. The date
        // goes through reformatDateWithFallback with the same two patterns as onCreate but in
        // swapped order.
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getSerializable("MODEL") != null) {
            activity.model.setText(activity.nameField.getText().toString());
            activity.model.setVaccinatedDate(AppUtils.reformatDateWithFallback(activity.dateField.getText().toString(), "dd/MM/yyyy", "dd MMM yyyy"));
            activity.model.setDiseaseName(activity.diseaseNameField.getText().toString());
            activity.model.setDetails(activity.detailField.getText().toString());
            activity.model.setLot(activity.lotField.getText().toString());
            activity.model.setNotes(activity.notesField.getText());
        }
    }

    /**
     * Walks the error entries in order. A "name" entry (any case) marks the disease name field,
     * and an entry that is exactly "note" sets the notes error; either one stops the loop, so
     * later entries go unreported. Any other field is shown as a long toast of the field name plus
     * its message, and the loop continues. An entry lacking "field" or "message" throws
     * JSONException and is skipped.
     */
    public void showValidationErrors(JSONArray errors) {
        for (int i = 0; i < errors.length(); i++) {
            try {
                JSONObject message = errors.getJSONObject(i);
                String field = message.getString("field");
                String errorMessageText = message.getString("message");
                if (field.equalsIgnoreCase("name")) {
                    diseaseNameField.setValidateResult(false, errorMessageText);

                    break;
                } else if (field.equals("note")) {
                    notesField.setError(errorMessageText);
                    break;
                }
                AppUtils.showCustomToast(this, field + " " + errorMessageText, Toast.LENGTH_LONG);
            } catch (JSONException je) {
            }
        }
    }
}
