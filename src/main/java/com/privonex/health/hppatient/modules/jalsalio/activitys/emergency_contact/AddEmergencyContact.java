/*
 * Form for an emergency contact: name, relation, address fields, three phone numbers with
 * calling-code drop-downs, and notes. onCreate builds the toolbar and fields, fills each code
 * drop-down from the CountryCodes resource, starts the country-list request and a delayed
 * scroll-and-focus task. When a "MODEL" extra is present, it then prefills the form from that
 * model. SaveContactClickListener handles saving. fillModelFromForm writes the form back into the
 * model, and showServerErrors marks the fields the server rejected.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import emergency.contact.listeners.AddContactCloseListener;
import emergency.contact.listeners.AddContactEmptyListener;
import emergency.contact.listeners.CountryListResponseListener;
import emergency.contact.listeners.SaveContactClickListener;
import emergency.contact.listeners.ScrollAndFocusTask;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.models.emergency_contact.EmergencyContactMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEmergencyContact extends BaseActivity {

    public RipplesButton saveButton;
    public FloatingEditText nameEdit;
    public FloatingEditText relationEdit;
    public FloatingEditText streetEdit;
    public FloatingEditText pinCodeEdit;
    public FloatingEditText stateEdit;
    public FloatingEditText cityEdit;
    public DropDownView countryDropDown;
    public DropDownView mobileCodeDropDown;
    public DropDownView homePhoneCodeDropDown;
    public DropDownView officePhoneCodeDropDown;
    public FloatingEditText mobileNoEdit;
    public FloatingEditText homePhoneNoEdit;
    public FloatingEditText officePhoneNoEdit;
    public SquareEditTextExt notesEdit;

    public ToolbarController topBar;
    public View topBarView;
    /**
     * Stays empty unless a "MODEL" extra was given.
     */
    public String contactId = "";
    public EmergencyContactMainListModel contactModel;
    public ScrollView scrollView;
    public FloatingEditText addressEdit;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_emergency_contact;
    }

    @Override
    public String getActivityId() {
        return "AddEmergencyContact";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar = new ToolbarController(this);
        topBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        topBar.setTitle(R.string.add_emergecy_contact_title_bar_text);
        topBarView = topBar.progressLayout;
        topBar.setToolbarListener(new AddContactCloseListener(this));
        topBar.searchStateListener = new AddContactEmptyListener(this);
        scrollView = findViewById(R.id.scrolViewBase);
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        saveButton = findViewById(R.id.saveButton);
        nameEdit = findViewById(R.id.editTextContactNameContact);
        relationEdit = findViewById(R.id.editTextRelationship);
        streetEdit = findViewById(R.id.editTextHomeBuildingStreetName);
        pinCodeEdit = findViewById(R.id.editTextPinCode);
        addressEdit = findViewById(R.id.editTextAddress);
        countryDropDown = findViewById(R.id.dropCountry);
        stateEdit = findViewById(R.id.editTextState);
        cityEdit = findViewById(R.id.editTextCity);

        // Placeholder text, replaced below when the model's location has a countryName.
        countryDropDown.setText(getString(R.string.emergency_contact_Country));

        mobileCodeDropDown = findViewById(R.id.editTextMobileCode);
        mobileNoEdit = findViewById(R.id.editTextMobileNo);
        homePhoneCodeDropDown = findViewById(R.id.editTextHomePhoneCode);
        homePhoneNoEdit = findViewById(R.id.editTextHomePhoneNo);
        officePhoneCodeDropDown = findViewById(R.id.editTextOfficePhoneCode);
        officePhoneNoEdit = findViewById(R.id.editTextOfficePhoneNo);
        notesEdit = findViewById(R.id.editTextAdditionalNOte);
        // The drop-downs are set up before any model is applied, so a prefilled calling code
        // further down overrides the default set here.
        setupCountryCodeDropDown(homePhoneCodeDropDown);
        setupCountryCodeDropDown(mobileCodeDropDown);
        setupCountryCodeDropDown(officePhoneCodeDropDown);
        saveButton.setOnClickListener(new SaveContactClickListener(this));


        // The auth token is appended to the countries URL. CountryListResponseListener gets this
        // activity to act on the list.
        String countryUrl = ApiEndpoints.countriesUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService cachedApiService = new CachedApiService(this, countryUrl, false, getProgressViewLayout());
        cachedApiService.load(true, 1, new CountryListResponseListener(this));


        // A Handler made here posts to the main thread, so ScrollAndFocusTask runs there about 600
        // ms after onCreate.
        new Handler().postDelayed(new ScrollAndFocusTask(this), 600);

        // Analytics entry without an item name. When editing, a second entry below adds the name.
        setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)}, {"PHR Type", "EmergencyContact"}});

        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("MODEL") != null) {
            contactModel = (EmergencyContactMainListModel) getIntent().getExtras().getSerializable("MODEL");
            contactId = contactModel.getId();
            nameEdit.setText(contactModel.getText());
            relationEdit.setText(contactModel.getRelation());
            notesEdit.getEditTextCustomSquareExt().setText(contactModel.getNotes());

            try {
                // Location and contact numbers share one try block, so an invalid location string
                // stops parsing before any phone number is filled. Each location key is applied
                // only when present and non-null, so the other fields keep their defaults.
                JSONObject locObj = new JSONObject(contactModel.getLocation());

                if (AppUtils.hasNonNullKey(locObj, "street")) {
                    streetEdit.setText(locObj.optString("street"));
                }
                if (AppUtils.hasNonNullKey(locObj, "zip")) {
                    pinCodeEdit.setText(locObj.optString("zip"));
                }
                if (AppUtils.hasNonNullKey(locObj, "address")) {
                    addressEdit.setText(locObj.optString("address"));
                }
                if (AppUtils.hasNonNullKey(locObj, "countryName")) {
                    countryDropDown.setText(locObj.optString("countryName"));
                }
                if (AppUtils.hasNonNullKey(locObj, "stateName")) {
                    stateEdit.setText(locObj.optString("stateName"));
                }
                if (AppUtils.hasNonNullKey(locObj, "city")) {
                    cityEdit.setText(locObj.optString("city"));
                }

                // Types outside the three handled cases are ignored. A later entry of the same
                // type overwrites an earlier one.
                JSONArray contactsArr = new JSONArray(contactModel.getContactNumbers());
                int contactCount = contactsArr.length();
                for (int i = 0; i < contactCount; i++) {
                    JSONObject contactNumberJson = contactsArr.getJSONObject(i);
                    // numberType: 1 office, 2 home, 3 mobile
                    switch (contactNumberJson.optInt("numberType")) {
                        case 1:
                            // Spaces are removed from both the number and the calling code before
                            // display.
                            officePhoneNoEdit.setText(AppUtils.removeWhitespace(contactNumberJson.optString("number")));
                            officePhoneCodeDropDown.setText(AppUtils.removeWhitespace(contactNumberJson.optString("phoneCallingCode")));
                            break;
                        case 2:
                            homePhoneNoEdit.setText(AppUtils.removeWhitespace(contactNumberJson.optString("number")));
                            homePhoneCodeDropDown.setText(AppUtils.removeWhitespace(contactNumberJson.optString("phoneCallingCode")));
                            break;
                        case 3:
                            mobileNoEdit.setText(AppUtils.removeWhitespace(contactNumberJson.optString("number")));
                            mobileCodeDropDown.setText(AppUtils.removeWhitespace(contactNumberJson.optString("phoneCallingCode")));
                            break;

                        default:
                            break;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The item name comes from the name field filled just above.
            setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)}, {"PHR Type", "EmergencyContact"},{"PHR Item",nameEdit.getText().toString()}});

        }
    }

    /**
     * Each string in CountryCodes becomes both the option object and its label. Choosing one
     * splits it on commas and shows "+" plus the first piece, so "971,Name" shows "+971". An entry
     * without a comma shows whole after the "+". The starting text is
     * AppUtils.getCountryCode(this).
     */
    public void setupCountryCodeDropDown(DropDownView dropDownView) {
        final ArrayList<DropDownModel> list = new ArrayList<>();
        for (String s : getResources().getStringArray(R.array.CountryCodes)) {
            DropDownModel model = new DropDownModel();
            model.setObject(s);
            model.setText(s);
            list.add(model);
        }
        dropDownView.setText(AppUtils.getCountryCode(this));
        dropDownView.setOptions(AddEmergencyContact.this, list, new DropDownView.OnDropDownSelectListener() {
            @Override
            public void onSelected(DropDownModel e) {
                String st = (String) e.getObject();
                String[] words = st.split(",");
                dropDownView.setText(StringUtils.createBuilder("+").append(words[0]).toString());

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Static, so the activity is passed in. Does nothing without a "MODEL" extra. Otherwise each
     * call reads the model from the intent extras, assigns it to contactModel and writes the form
     * into it. req must be JSON text. When it has a "numbers" object, that object's
     * "contactNumbers" string replaces the model's numbers.
     */
    public static void fillModelFromForm(AddEmergencyContact contactActivity, String req) {
        if (contactActivity.getIntent().getExtras() != null && contactActivity.getIntent().getExtras().getSerializable("MODEL") != null) {
            contactActivity.contactModel = (EmergencyContactMainListModel) contactActivity.getIntent().getExtras().getSerializable("MODEL");
            contactActivity.contactModel.setText(contactActivity.nameEdit.getText().toString());
            contactActivity.contactModel.setRelation(contactActivity.relationEdit.getText().toString());
            contactActivity.contactModel.setNotes(contactActivity.notesEdit.getEditTextCustomSquareExt().getText().toString());

            // Name, relation and notes are set before any parsing. They stay changed even if req
            // or the stored location is not valid JSON and the rest is skipped.
            try {
                JSONObject reqObj = new JSONObject(req);
                // Starts from the stored location, so keys not written here keep their values. The
                // six form keys are overwritten, with an empty string for each blank field.
                JSONObject locObj = new JSONObject(contactActivity.contactModel.getLocation());
                locObj.put("street", contactActivity.streetEdit.getText().toString());
                locObj.put("zip", contactActivity.pinCodeEdit.getText().toString());
                locObj.put("address", contactActivity.addressEdit.getText().toString());
                locObj.put("countryName", contactActivity.countryDropDown.getText());
                locObj.put("stateName", contactActivity.stateEdit.getText().toString());
                locObj.put("city", contactActivity.cityEdit.getText().toString());
                contactActivity.contactModel.setLocation(locObj.toString());

                // If req has no "numbers" object, the model keeps its previous numbers.
                JSONObject contactNumObj = reqObj.optJSONObject("numbers");
                if (contactNumObj != null) {
                    contactActivity.contactModel.setContactNumbers(contactNumObj.optString("contactNumbers"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    public boolean fieldsReady = true;

    // Shows the first field error from the server; unknown fields are shown as toasts
    public void showServerErrors(JSONArray errArr) {
        // Entries are read in order. The first whose field is street, city, stateName or name
        // marks that field, scrolls the form to the top and ends the loop. "note" sets the notes
        // error and ends the loop without scrolling. Any other field is toasted and the loop goes
        // on. An entry missing "field" or "message" throws inside the try and is skipped.
        for (int i = 0; i < errArr.length(); i++) {
            try {
                JSONObject jsonObject = errArr.getJSONObject(i);
                String fieldName = jsonObject.getString("field");
                String error = jsonObject.getString("message");

                if (fieldName.equals("street")) {
                    streetEdit.setValidateResult(false, error);

                } else if (fieldName.equals("city")) {
                    cityEdit.setValidateResult(false, error);

                } else if (fieldName.equals("stateName")) {
                    stateEdit.setValidateResult(false, error);

                } else if (fieldName.equals("name")) {
                    nameEdit.setValidateResult(false, error);

                } else if (fieldName.equals("note")) {
                    notesEdit.setError(error);
                    break;
                } else {
                    AppUtils.showCustomToast(this, fieldName + " " + error, Toast.LENGTH_SHORT);
                    continue;
                }

                scrollView.fullScroll(View.FOCUS_UP);
                break;
            } catch (JSONException e) {

            }
        }
    }


}
