/*
 * Settings screen that lets the user pick units for eight measurements, each through its own
 * drop-down. onCreate sets up the toolbar, binds the eight drop-downs and the save button, then
 * starts loading the current unit settings from a URL that carries the user's auth token, with
 * UnitSettingsLoadCallback handling the result. populateDropDowns fills every drop-down from a
 * resource array of label=value entries and preselects the label whose value matches the
 * corresponding unit field, so those fields must hold the current units before it runs.
 */
package com.privonex.health.hppatient.modules.settings.ui;

import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.account.settings.listeners.BloodPressureUnitSelectListener;
import app.account.settings.listeners.CholesterolUnitSelectListener;
import app.account.settings.listeners.GlucoseUnitSelectListener;
import app.account.settings.listeners.HeightUnitSelectListener;
import app.account.settings.listeners.HemoglobinUnitSelectListener;
import app.account.settings.listeners.TemperatureUnitSelectListener;
import app.account.settings.listeners.UnitDropDownListener;
import app.account.settings.listeners.UnitSettingsCallback;
import app.account.settings.listeners.UnitSettingsEmptyCallback;
import app.account.settings.listeners.UnitSettingsLoadCallback;
import app.account.settings.listeners.UnitSettingsSaveClickListener;
import app.account.settings.listeners.WeightUnitSelectListener;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

public class UnitSettings extends BaseActivity {
    public static final int DEFAULT_UNIT = 0;
    /**
     * Current unit values, compared case-insensitively with the part after = in each resource
     * entry; null matches nothing.
     */
    public String weightUnit, heightUnit, waistUnit, temperatureUnit;
    public String bloodSugarUnit, cholesterolUnit, ketoneUnit, urineGlucoseUnit;
    /**
     * Bound in onCreate; populateDropDowns dereferences each one, so it must not run before
     * onCreate has found them.
     */
    public DropDownView weightUnitDropDown, heightUnitDropDown, waistUnitDropDown, temperatureUnitDropDown;
    public DropDownView bloodSugarUnitDropDown, cholesterolUnitDropDown, ketoneUnitDropDown, urineGlucoseUnitDropDown;
    public RipplesButton saveButton;
    public View rootView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_unit_settings_list_ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.settings_unit_activity_title);
        // The toolbar's progress layout becomes rootView and is passed to CachedApiService with
        // the request.
        rootView = toolbarController.progressLayout;
        // Toolbar events and search state go to callbacks that receive this activity.
        toolbarController.setToolbarListener(new UnitSettingsCallback(this));
        toolbarController.searchStateListener = new UnitSettingsEmptyCallback(this);
        saveButton = findViewById(R.id.saveButton);
        // All drop-downs are bound before the load below starts, so they are already in place for
        // the load callback.
        weightUnitDropDown = findViewById(R.id.dropDownWeightUnit);
        waistUnitDropDown = findViewById(R.id.dropDownWaistUnit);
        temperatureUnitDropDown = findViewById(R.id.dropDownTemperatureUnit);
        bloodSugarUnitDropDown = findViewById(R.id.dropDownBloodSugarUnit);
        heightUnitDropDown = findViewById(R.id.dropDownHeightUnit);
        cholesterolUnitDropDown = findViewById(R.id.dropDownCholesterolUnit);
        ketoneUnitDropDown = findViewById(R.id.dropDownKetoneUnit);
        urineGlucoseUnitDropDown = findViewById(R.id.dropDownUrineGlucoseUnit);
        // Save handling lives in UnitSettingsSaveClickListener, which is given this activity.
        saveButton.setOnClickListener(new UnitSettingsSaveClickListener(this));
        // The token is appended with &, so the base URL is expected to carry a query string
        // already; a null token would be appended as the text null.
        String urlApi = ApiEndpoints.getUnitSettingsUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(UnitSettings.this);
        CachedApiService service = new CachedApiService(UnitSettings.this, urlApi, false, rootView);
        // The response goes to UnitSettingsLoadCallback, which holds this activity.
        service.load(false, 1, new UnitSettingsLoadCallback(this));
    }

    /**
     * Static and handed the activity as thisObject; each call builds fresh option lists for all
     * eight drop-downs and replaces their options.
     */
    public static void populateDropDowns(UnitSettings thisObject) {
        // Reused by every loop for the value half of the current entry.
        String unitValue;
        //Height Unit
        ArrayList<DropDownModel> dropDownOptions = new ArrayList<>();
        // Entries have the form label=value, for example A=b: the label A is shown and b is
        // compared with heightUnit.
        String heightUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownHeightUnit);
        for (String option : heightUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            // split returns one element for an entry without =, so index 1 throws
            // ArrayIndexOutOfBoundsException and every entry must contain =. With more than one =,
            // only the text between the first and second = is compared.
            unitValue = option.split("=")[1];
            // When several entries match, the last one's label wins; when none match, the
            // drop-down text is left as it was.
            if (unitValue.equalsIgnoreCase(thisObject.heightUnit))
                thisObject.heightUnitDropDown.setText(option.split("=")[0]);
            dropDownOptions.add(model);
        }
        // Options are set after the text, and each call passes a new list and a new listener that
        // holds the activity.
        thisObject.heightUnitDropDown.setOptions(
                thisObject, dropDownOptions, new HeightUnitSelectListener(thisObject));

        //Weight Unit
        ArrayList<DropDownModel> weightOptions = new ArrayList<>();
        // Same label=value handling as the height block, matched against weightUnit.
        String weightUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownWeightUnit);
        for (String option : weightUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitValue = option.split("=")[1];
            if (unitValue.equalsIgnoreCase(thisObject.weightUnit))
                thisObject.weightUnitDropDown.setText(option.split("=")[0]);
            weightOptions.add(model);
        }
        thisObject.weightUnitDropDown.setOptions(
                thisObject, weightOptions, new WeightUnitSelectListener(thisObject));
        //Waist Unit
        ArrayList<DropDownModel> waistOptions = new ArrayList<>();
        // Same pattern, matched against waistUnit.
        String waistUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownWaistUnit);
        for (String option : waistUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitValue = option.split("=")[1];
            if (unitValue.equalsIgnoreCase(thisObject.waistUnit))
                thisObject.waistUnitDropDown.setText(option.split("=")[0]);
            waistOptions.add(model);
        }
        thisObject.waistUnitDropDown.setOptions(
                thisObject, waistOptions, new BloodPressureUnitSelectListener(thisObject));
        //Temp Unit
        ArrayList<DropDownModel> tempOptions = new ArrayList<>();
        // Same pattern, matched against temperatureUnit.
        String tempUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownTemperatureUnit);
        for (String option : tempUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitValue = option.split("=")[1];
            if (unitValue.equalsIgnoreCase(thisObject.temperatureUnit))
                thisObject.temperatureUnitDropDown.setText(option.split("=")[0]);
            tempOptions.add(model);
        }
        thisObject.temperatureUnitDropDown.setOptions(
                thisObject, tempOptions, new GlucoseUnitSelectListener(thisObject));
        //Blood Sugar Unit
        ArrayList<DropDownModel> bloodSugarUnitOptions = new ArrayList<>();
        // Same pattern, matched against bloodSugarUnit.
        String bloodSugarUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownBloodSugarUnit);
        for (String option : bloodSugarUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitValue = option.split("=")[1];
            if (unitValue.equalsIgnoreCase(thisObject.bloodSugarUnit))
                thisObject.bloodSugarUnitDropDown.setText(option.split("=")[0]);
            bloodSugarUnitOptions.add(model);
        }
        thisObject.bloodSugarUnitDropDown.setOptions(
                thisObject, bloodSugarUnitOptions, new TemperatureUnitSelectListener(thisObject));
        //Cholesterol Unit
        ArrayList<DropDownModel> cholesterolUnitOptions = new ArrayList<>();
        // Same pattern, matched against cholesterolUnit.
        String cholesterolUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownCholesterolUnit);
        for (String option : cholesterolUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitValue = option.split("=")[1];
            if (unitValue.equalsIgnoreCase(thisObject.cholesterolUnit))
                thisObject.cholesterolUnitDropDown.setText(option.split("=")[0]);
            cholesterolUnitOptions.add(model);
        }
        thisObject.cholesterolUnitDropDown.setOptions(
                thisObject, cholesterolUnitOptions, new CholesterolUnitSelectListener(thisObject));
        //Ketone Unit
        ArrayList<DropDownModel> ketoneUnitOptions = new ArrayList<>();
        // Same pattern, matched against ketoneUnit.
        String ketoneUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownKetoneUnit);
        for (String option : ketoneUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitValue = option.split("=")[1];
            if (unitValue.equalsIgnoreCase(thisObject.ketoneUnit))
                thisObject.ketoneUnitDropDown.setText(option.split("=")[0]);
            ketoneUnitOptions.add(model);
        }
        thisObject.ketoneUnitDropDown.setOptions(
                thisObject, ketoneUnitOptions, new HemoglobinUnitSelectListener(thisObject));
        //Urine Glucose Unit
        ArrayList<DropDownModel> urineGlucoseUnitOptions = new ArrayList<>();
        // Same pattern, matched against urineGlucoseUnit; this is the last drop-down filled.
        String urineGlucoseUnitOptionsString[] = thisObject.getResources().getStringArray(R.array.dropDownUrineGlucoseUnit);
        for (String option : urineGlucoseUnitOptionsString) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitValue = option.split("=")[1];
            if (unitValue.equalsIgnoreCase(thisObject.urineGlucoseUnit))
                thisObject.urineGlucoseUnitDropDown.setText(option.split("=")[0]);
            urineGlucoseUnitOptions.add(model);
        }
        thisObject.urineGlucoseUnitDropDown.setOptions(
                thisObject, urineGlucoseUnitOptions, new UnitDropDownListener(thisObject));
    }

    @Override
    public String getActivityId() {
        // Fixed identifier string for this screen, the same on every call.
        return "UnitSettings";
    }
}
