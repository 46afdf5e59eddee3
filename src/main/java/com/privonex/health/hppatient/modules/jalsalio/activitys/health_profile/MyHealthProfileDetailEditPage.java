/*
 * Shows an editable health profile form. onCreate finds the form views and fills them from the
 * shared profile in ProfileHolder.instance. It attaches the save, date, photo and dropdown
 * listeners, then starts loading the country list. Gender and blood group options come from string
 * arrays whose items are "label,code" pairs, and the chosen codes are kept in the public fields
 * genderCode and bloodGroupCode. Photo results return through onActivityResult, where imageType
 * decides between the profile photo upload and the attachment view. updateProfileFromJson copies
 * fields from a parsed profile response back into the shared profile.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import app.jalsalio.healthprofile.listeners.NoOpEditPageCallback;
import app.jalsalio.healthprofile.listeners.CountryListLoader;
import app.jalsalio.healthprofile.listeners.SaveClickListener;
import app.jalsalio.healthprofile.listeners.DatePickerClickListener;
import app.jalsalio.healthprofile.listeners.PhotoSourceClickListener;
import app.jalsalio.healthprofile.listeners.FileUploadResponseListener;
import app.jalsalio.healthprofile.listeners.BloodTypeDropDownListener;
import app.jalsalio.healthprofile.listeners.ProfilePageCallback;
import app.jalsalio.healthprofile.listeners.GenderDropDownListener;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.net.upload.FileUploader;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.home.models.signup_models.profile.ContactNumbers;
import com.privonex.health.hppatient.home.models.signup_models.profile.PersonalHealthRecord;
import com.privonex.health.hppatient.home.models.signup_models.profile.ProfileDetails;
import com.privonex.health.hppatient.home.models.signup_models.profile.ProfileInfo;
import com.privonex.health.hppatient.home.models.signup_models.profile.UserLocation;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.consultation.model.Patient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the edit form; its public fields are shared with the listener objects it builds,
 * which receive this activity in their constructors.
 */
public class MyHealthProfileDetailEditPage extends BaseActivity {

    //controller
    public ToolbarController titleBar = null;
    /**
     * Progress layout taken from the toolbar; it is handed to BaseActivity and to every
     * FileUploader so each upload can show progress.
     */
    public View progressView;
    /**
     * Target file for a camera capture; onActivityResult reads it when a camera result arrives and
     * does nothing if it is still null.
     */
    public File cameraImageFile;

    public CachedImageView profileImage;
    /**
     * Server path of the identification image. It is empty until onCreate finds a meaningful value
     * in the profile.
     */
    public String identificationImagePath="";
    /**
     * Stays empty unless the stored profile has a meaningful icon URL.
     */
    public String profileIconUrl = "";
    public static final int NONE = 0;
    /**
     * Routes activity results: 1 means a profile photo was requested, and NONE (0) sends the
     * result to the attachment upload view.
     */
    public int imageType = NONE;
    /**
     * Always this activity; used where a Context or Activity argument is needed.
     */
    public Activity activity;

    /**
     * Cleared as soon as a gallery result with RESULT_OK arrives, even if the image is later
     * rejected for size or a missing path.
     */
    public boolean isImageUnchanged = true;

    //Edit text
    public FloatingEditText addressLineOneField;
    public FloatingEditText addressLineTwoField;
    public FloatingEditText cityField;
    public FloatingEditText stateField;
    public FloatingEditText pinCodeField;
    public NumericEditText heightField;
    public NumericEditText weightField;

    public FloatingEditText occupationField;
    /**
     * Shows the identification number.
     */
    public FloatingMultiLineEditTextExt identifierField;
    /**
     * Holds the identification image as an attachment and handles its own activity results when
     * imageType is NONE.
     */
    public FileUploadView attachmentUploadView;

    //Dropdowns
    public DropDownView countryDropdown;
    public DropDownView homePhoneCodeDropdown;

    public FloatingEditText homePhoneField;
    public DropDownView officePhoneCodeDropdown;
    public FloatingEditText officePhoneField;
    public DropDownView mobileCodeDropdown;
    public FloatingEditText mobileNumberField;


    /**
     * Unit labels beside height and weight, set from the user's unit settings in onCreate.
     */
    public SmallTextView heightLabel;
    public SmallTextView weightLabel;


    public FloatingEditText firstNameField;
    public FloatingEditText lastNameField;

    public LinkTypeText nameLink;
    public RelativeLayout dobLayout;
    public FloatingEditText dobField;
    public DropDownView genderDropdown;
    public DropDownView bloodGroupDropdown;

    public RipplesButton saveButton;
    /**
     * Shows the joining date and is disabled once a date is filled in.
     */
    public FloatingEditText joinDateField;
    public FloatingMultiLineEditTextExt medicalRecordField;
    public String unusedText = "";

    /**
     * Called from onBackPressed. While the attachment view reports an upload in progress, the user
     * must confirm before the screen closes. The negative choice does nothing, so the screen stays
     * open.
     */
    public final void confirmExit() {
        if (attachmentUploadView.isUploading()) {
            attachmentUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override public void positiveClicked() {
                    finish();
                }
                @Override public void negativeClicked() {
                }
            });
        } else {
            finish();
        }
    }
    /**
     * Order matters here: the toolbar is built first because its progress layout is registered
     * before any loading starts. Views are found before they are filled from the profile, the
     * default country codes are set before saved contact codes overwrite them, and the country
     * list request comes last.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = MyHealthProfileDetailEditPage.this;
            ContinuousCarePrefs.setIdentification(this, 1);
            titleBar = new ToolbarController(activity);
            titleBar.setButtonIcons(R.drawable.logo_back, NONE, NONE, NONE);
            titleBar.setTitle(R.string.my_health_profile_title_bar_text);
            progressView = titleBar.progressLayout;
            setProgressViewLayout(progressView);
            titleBar.setToolbarListener(new ProfilePageCallback(this));
            titleBar.searchStateListener = new NoOpEditPageCallback(this);

            ContinuousCarePrefs.setIdentification(this, 1);

            homePhoneCodeDropdown = findViewById(R.id.editTextHomePhoneCode);
            homePhoneField = findViewById(R.id.editTextHomePhoneNo);

            officePhoneCodeDropdown = findViewById(R.id.editTextOfficePhoneCode);
            officePhoneField = findViewById(R.id.editTextOfficePhoneNo);

            addressLineOneField = findViewById(R.id.editTextAddressLineOne);
            addressLineTwoField = findViewById(R.id.editTextAddressTwo);
            stateField = findViewById(R.id.dropStateEditText);
            cityField = findViewById(R.id.dropCityEditText);
            pinCodeField = findViewById(R.id.editTextPinCode);

            mobileCodeDropdown = findViewById(R.id.editTextMobileCode);
            mobileNumberField = findViewById(R.id.editTextMobileNo);

            countryDropdown = findViewById(R.id.dropCountry);

            heightLabel = findViewById(R.id.textView14);
            weightLabel = findViewById(R.id.textView16);

            // Placeholder text, replaced later by the saved country name if the profile has one.
            countryDropdown.setText("Country");

            nameLink = findViewById(R.id.textViewNameWhite);
            dobLayout = findViewById(R.id.relDOB);
            saveButton = findViewById(R.id.saveButton);

            profileImage = findViewById(R.id.imageViewMainImage);
            // Uses center crop, so photos of any aspect ratio fill the avatar view. The error and
            // loading drawables apply to later loadImage calls.
            profileImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            profileImage.errorResId = R.drawable.app_user_neutral;
            profileImage.loadingResId = R.drawable.loading;

            firstNameField = findViewById(R.id.editTextUserName);
            lastNameField = findViewById(R.id.editTextUserLastName);
            dobField = findViewById(R.id.editTextUserDOB);
            genderDropdown = findViewById(R.id.dropdownGender);
            bloodGroupDropdown = findViewById(R.id.bloodGropDropdown);
            heightField = findViewById(R.id.editTextHeight);
            weightField = findViewById(R.id.editTextWeight);

            occupationField = findViewById(R.id.editTextOccupation);
            identifierField = findViewById(R.id.editTextIdentifier);
            attachmentUploadView = findViewById(R.id.fileUploadView);

            joinDateField = findViewById(R.id.editJoinDate);
            medicalRecordField =findViewById(R.id.editMedicalRecordNumber);
            RelativeLayout joinDateLayout = findViewById(R.id.relJoinDate);

            // Each of the three calling-code dropdowns starts on the device country code. Saved
            // contact numbers further down may replace it.
            setupCountryCodeDropdown(mobileCodeDropdown);
            setupCountryCodeDropdown(homePhoneCodeDropdown);
            setupCountryCodeDropdown(officePhoneCodeDropdown);


            // Maps the saved unit settings to short labels through an inline unit table. With
            // height set to 1, the lookup gives "Centimeter(cm)" and extractUnit gives "cm". A
            // missing setting gives optInt 0, optString("0") returns "", and the label is set to
            // empty text. A JSONException leaves both labels unchanged.
            try {
                JSONObject json = new JSONObject("{\"temperature\":{\"1\":\"Celsius(\u00b0C)\",\"2\":\"Fahrenheit(\u00b0F)\"},\"weight\":{\"1\":\"kg\",\"2\":\"lb\"},\"waist_measurement\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"blood_sugar\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"height\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"cholesterol\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"urine_glucose\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"blood_ketone\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"}}");
                JSONObject unitSettings = new JSONObject(ContinuousCarePrefs.getUserUnitSettings(this));
                int heightRes = unitSettings.optInt("height");
                int weightRes = unitSettings.optInt("weight");
                String heightSection = json.optJSONObject("height").optString("" + heightRes);
                String weightSection = json.optJSONObject("weight").optString("" + weightRes);
                heightLabel.setText(extractUnit(heightSection));
                weightLabel.setText(extractUnit(weightSection));
            } catch (JSONException e) {
            }


            saveButton.setOnClickListener(new SaveClickListener(this));
            dobLayout.setOnClickListener(new DatePickerClickListener(this));
            nameLink.setOnClickListener(new PhotoSourceClickListener(this));
            // Only the icon URL lookup is guarded. The reads below use the same profile without a
            // try block.
            try {

                ProfileInfo info = ProfileHolder.instance.profile.getProfileInfo();
                if (AppUtils.isMeaningfulString(info.getProfileIcon())) {
                    profileIconUrl = info.getProfileIcon();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
                ProfileInfo info = ProfileHolder.instance.profile.getProfileInfo();
                if (AppUtils.isMeaningfulString(info.getFirstName())) {
                    firstNameField.setText(info.getFirstName());
                }
                if (AppUtils.isMeaningfulString(info.getLastName())) {
                    lastNameField.setText(info.getLastName());
                }
                // Loads the saved photo if there is one. Otherwise it shows a gender-based
                // placeholder icon, derived from the health record's gender, or from null when
                // there is no record.
                if (AppUtils.isMeaningfulString(info.getProfileIcon())) {
                    String url = info.getProfileIcon();
                    profileImage.loadImage(url, 2);
                } else {
                    PersonalHealthRecord healthRecord = info.getPersonalHealthRecord();
                    String gender = healthRecord != null ? healthRecord.getGender() : null;
                    String genderCode = AppUtils.getGenderCode(activity, gender);
                    int genderIcon = AppUtils.getGenderIconRes(genderCode);
                    profileImage.imageView.setImageResource(genderIcon);
                }
                if (AppUtils.isMeaningfulString(info.getOccupation())) {
                    occupationField.setText(info.getOccupation());
                }
                if (AppUtils.isMeaningfulString(info.getIdentificationNumber())) {
                    identifierField.setText(info.getIdentificationNumber());
                }

                // Builds at most one attachment from the stored identification image, with fixed
                // id "1" and non-temporary status, so the upload view shows it as already
                // uploaded. If there is no image, an empty list is passed.
                try {
                    ArrayList<AttachImageModel> attachList = new ArrayList<>();
                    if (AppUtils.isMeaningfulString(info.getIdentificationImage())) {
                        identificationImagePath = info.getIdentificationImage();
                        if (!identificationImagePath.equals("")) {
                            AttachImageModel model = new AttachImageModel();
                            model.setAttachmentId("1");
                            model.setImageFilePath(identificationImagePath);
                            model.setTYPE("ON_ATTACHMENTS");
                            model.setQuestionContentId("identificationImage");
                            model.setDownloadURL(identificationImagePath);
                            model.setIsTempImage(false);
                            model.setDefaultErrorIcon(R.drawable.no_image_error);
                            attachList.add(model);
                        }

                    }
                    attachmentUploadView.setAttachments(attachList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // The gender and blood group dropdowns are only filled and given options when the
                // profile has a personal health record.
                if (info.getPersonalHealthRecord() != null) {
                    PersonalHealthRecord record = info.getPersonalHealthRecord();
                    if (AppUtils.isMeaningfulString(record.getBloodGroup())) {
                        bloodGroupDropdown.setText(record.getBloodGroup());
                    }
                    if (AppUtils.isMeaningfulString(record.getHeight())) {
                        heightField.setText(AppUtils.formatNumberLocalized(activity, record.getHeight()));
                    }
                    if (AppUtils.isMeaningfulString(record.getWeight())) {
                        weightField.setText(AppUtils.formatNumberLocalized(activity, record.getWeight()));
                    }
                    if (AppUtils.isMeaningfulString(record.getDOB())) {
                        // Shows the date of birth in dd/MM/yyyy. The stored value is reformatted
                        // from dd-MM-yyyy by the helper, which has a fallback.
                        dobField.setText(AppUtils.reformatDateWithFallback(record.getDOB(), "dd-MM-yyyy", "dd/MM/yyyy"));
                    }
                    if (AppUtils.isMeaningfulString(record.getGender())) {
                        genderDropdown.setText(AppUtils.getGenderCode(this, record.getGender()));
                    }

                    {     //GENDER_DROPDOWN
                        // Each gender array item is split on its first comma: part 0 is the label
                        // shown and part 1 is the code stored in the option. An empty dropdown
                        // shows the first entry's label. Whatever the loop assigns to genderCode,
                        // it is computed again after setOptions from the text the dropdown then
                        // shows.
                        DropDownView drop = genderDropdown;
                        String text = drop.getText();
                        ArrayList<DropDownModel> list = new ArrayList<>();
                        String[] valueList = getResources().getStringArray(R.array.gender_code);
                        if (text == null || text.length() == 0) {
                            genderCode = valueList[0].split(",")[1];
                            drop.setText(AppUtils.getGenderCode(getApplicationContext(), valueList[0].split(",")[0]));
                        }
                        for (int i = 0; i < valueList.length; i++) {
                            DropDownModel model = new DropDownModel();
                            model.setObject(valueList[i].split(",")[1]);
                            model.setText(valueList[i].split(",")[0]);
                            if (text != null || text.length() != 0) {
                                if (text.equalsIgnoreCase(valueList[i].split(",")[0])) {
                                    genderCode = valueList[i].split(",")[1];
                                } else {
                                    genderCode = text;
                                }
                            }
                            list.add(model);
                        }
                        drop.setOptions(this, list, new GenderDropDownListener(this, drop));
                        genderCode = String.valueOf(AppUtils.getGenderValue(activity, genderDropdown.getText()));
                    }


                    {        //BLOOD_GROP_DROPDOWN
                        // Blood group items follow the same "label,code" format. An empty dropdown
                        // shows the first entry: when its code is "-1" the R.string.ve suffix is
                        // removed from the label, otherwise the suffix is appended. A label
                        // matching the normalized stored text sets bloodGroupCode and the text
                        // shown.
                        DropDownView drop = bloodGroupDropdown;
                        String text = drop.getText();
                        ArrayList<DropDownModel> list = new ArrayList<>();
                        String[] valueList = getResources().getStringArray(R.array.blood_grops_code);
                        if (text == null || text.length() == 0) {
                            bloodGroupCode = valueList[0].split(",")[1];
                            drop.setText(valueList[0].split(",")[1].equals("-1") ? valueList[0].split(",")[0].replace(getResources().getString(R.string.ve), "") : valueList[0].split(",")[0] + getResources().getString(R.string.ve));
                        }
                        for (int i = 0; i < valueList.length; i++) {
                            DropDownModel model = new DropDownModel();
                            model.setObject(valueList[i].split(",")[1]);
                            model.setText(valueList[i].split(",")[0]);

                            // A stored text containing "+" or "-" is reduced to the part before the
                            // first sign, with that sign appended again, before it is compared with
                            // each label. For example, "B+ve" becomes "B+" and "B-ve" becomes "B-".
                            if (text.contains("+")) {
                                // The normalization runs on every pass, but after the first pass
                                // it changes nothing: "B+" splits to "B" and becomes "B+" again.
                                String[] parts = text.split("\\+");
                                text = parts[0].concat("+");
                            } else if (text.contains("-")) {
                                text = text.split("-")[0].concat("-");
                            }
                            if (text.equalsIgnoreCase(valueList[i].split(",")[0])) {
                                bloodGroupCode = valueList[i].split(",")[1];
                                drop.setText(valueList[i].split(",")[0].equals("-1") ? valueList[i].split(",")[0].replace(getResources().getString(R.string.ve), "") : valueList[i].split(",")[0]);
                            }
                            list.add(model);
                        }
                        // The listener receives this activity and the dropdown, so a later choice
                        // can update the shown text and bloodGroupCode.
                        drop.setOptions(this, list, new BloodTypeDropDownListener(this, drop));
                    }

                }

                // The location's street goes into address line two and its address into line one.
                if (info.getUserLocation() != null) {
                    UserLocation location = info.getUserLocation();

                    if (AppUtils.isMeaningfulString(location.getCountryName())) {
                        countryDropdown.setText(location.getCountryName());
                    }
                    if (AppUtils.isMeaningfulString(location.getStateName())) {
                        stateField.setText(location.getStateName());
                    }
                    if (AppUtils.isMeaningfulString(location.getStreet())) {
                        addressLineTwoField.setText(location.getStreet());
                    }
                    if (AppUtils.isMeaningfulString(location.getCity())) {
                        cityField.setText(location.getCity());
                    }
                    if (AppUtils.isMeaningfulString(location.getZip())) {
                        pinCodeField.setText(location.getZip());
                    }
                    if (AppUtils.isMeaningfulString(location.getAddress())) {
                        addressLineOneField.setText(location.getAddress());
                    }
                }

                // Each contact is matched case-insensitively by title to Home Phone, Mobile or
                // Office Phone; other titles are skipped, and a later entry with the same title
                // overwrites an earlier one. A calling code that is null, empty or the literal
                // text "null" falls back to the device country code. Whitespace is stripped from
                // numbers and codes.
                if (info.getContactNumbers() != null) {
                    ArrayList<ContactNumbers> list = info.getContactNumbers();
                    for (int i = 0; i < list.size(); i++) {
                        ContactNumbers contact = list.get(i);
                        if (contact != null) {
                            if (contact.getTitle().equalsIgnoreCase("Home Phone")) {
                                DropDownView drop = homePhoneCodeDropdown;
                                homePhoneField.setText(AppUtils.removeWhitespace(contact.getNumber()));
                                if (contact.getPhoneCallingCode() == null || contact.getPhoneCallingCode().length() == 0 || contact.getPhoneCallingCode().equalsIgnoreCase("null")) {
                                    drop.setText(AppUtils.getCountryCode(this));
                                } else {
                                    drop.setText(AppUtils.removeWhitespace(contact.getPhoneCallingCode()));
                                }
                            } else if (contact.getTitle().equalsIgnoreCase("Mobile")) {
                                DropDownView drop = mobileCodeDropdown;
                                mobileNumberField.setText(AppUtils.removeWhitespace(contact.getNumber()));
                                if (contact.getPhoneCallingCode() == null || contact.getPhoneCallingCode().length() == 0 || contact.getPhoneCallingCode().equalsIgnoreCase("null")) {
                                    drop.setText(AppUtils.getCountryCode(this));
                                } else {
                                    drop.setText(AppUtils.removeWhitespace(contact.getPhoneCallingCode()));
                                }
                            } else if (contact.getTitle().equalsIgnoreCase("Office Phone")) {
                                DropDownView drop = officePhoneCodeDropdown;
                                officePhoneField.setText(AppUtils.removeWhitespace(contact.getNumber()));
                                if (contact.getPhoneCallingCode() == null || contact.getPhoneCallingCode().length() == 0 || contact.getPhoneCallingCode().equalsIgnoreCase("null")) {
                                    drop.setText(AppUtils.getCountryCode(this));
                                } else {
                                    drop.setText(AppUtils.removeWhitespace(contact.getPhoneCallingCode()));
                                }
                            }
                        }

                    }
                }

                Patient patientMeta = ProfileHolder.instance.profile.getPatient();

                // The joining date must be a decimal count of epoch milliseconds. It is formatted
                // as dd/MM/yyyy in the device's default time zone and then locked from editing.
                if (AppUtils.isMeaningfulString(patientMeta.getJoiningDate())) {
                    String  timeStamp = patientMeta.getJoiningDate();
                    SimpleDateFormat formatter= new SimpleDateFormat("dd/MM/yyyy");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.valueOf(timeStamp));
                    joinDateField.setText(formatter.format(calendar.getTime()));
                    joinDateField.setEnabled(false);
                }

                if (AppUtils.isMeaningfulString(patientMeta.getMedicalRecordNumber())) {
                    medicalRecordField.setText(patientMeta.getMedicalRecordNumber());

                }


            // The auth token is appended to the countries URL as a query parameter. The loaded
            // list is passed to CountryListLoader with this activity.
            String url = ApiEndpoints.countriesUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
            CachedApiService api = new CachedApiService(this, url, false, getProgressViewLayout());
            api.load(true, 1, new CountryListLoader(this));
    }


   /**
    * Parses a profile response with Jackson and copies its name, icon, health record, contacts,
    * location, identification and occupation into the shared profile. The medical record number
    * comes from the form field, not from the JSON. If parsing fails, the exception is printed and
    * nothing is copied. If a later step fails, the earlier copies remain.
    */
   public void updateProfileFromJson(String json) {
        try {
            ProfileDetails profileDetails = new ObjectMapper(null, null, null).readValue(json, ProfileDetails.class);

            ProfileInfo info = profileDetails.getProfileInfo();
            ProfileHolder.instance.profile.getProfileInfo().setFullName(info.getFullName());
            ProfileHolder.instance.profile.getProfileInfo().setProfileIcon(info.getProfileIcon());
            ProfileHolder.instance.profile.getProfileInfo().setPersonalHealthRecord(info.getPersonalHealthRecord());
            ProfileHolder.instance.profile.getProfileInfo().setContactNumbers(info.getContactNumbers());
            ProfileHolder.instance.profile.getProfileInfo().setUserLocation(info.getUserLocation());
            ProfileHolder.instance.profile.getProfileInfo().setIdentificationNumber(info.getIdentificationNumber());
            ProfileHolder.instance.profile.getProfileInfo().setIdentificationImage(info.getIdentificationImage());
            ProfileHolder.instance.profile.getProfileInfo().setOccupation(info.getOccupation());
            ProfileHolder.instance.profile.getPatient().setMedicalRecordNumber(medicalRecordField.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the text between the first "(" and the first ")", or the whole label when there is
     * no "(". For example, "Inch(in)" gives "in" and "kg" stays "kg". A label that has "(" must
     * also have a ")" after it.
     */
    public final String extractUnit(String label) {
        if (label.contains("(")) {
            String unit = label.substring(label.indexOf('(') + 1, label.indexOf(')'));
            return unit;
        } else {
            return label;
        }
    }
    @Override public int getLayoutResourceId() {
        return R.layout.activity_my_health_profile_detail_edit_page;
    }
    /**
     * Fixed identifier for this screen, handed to BaseActivity.
     */
    @Override public String getActivityId() {
        return "MyHealthProfileDetailEditPage";
    }
    /**
     * Goes through confirmExit, so an attachment upload in progress needs confirmation before the
     * screen closes.
     */
    @Override public void onBackPressed() {

        confirmExit();
    }

    /**
     * Each CountryCodes entry is used whole as both option text and option object. Picking an
     * option shows "+" followed by the part before the first comma, so an entry "X,Y" shows "+X".
     * The dropdown starts on the device country code.
     */
    public void setupCountryCodeDropdown(final DropDownView dropDown) {

        ArrayList<DropDownModel> list = new ArrayList<>();
        String[] valueList = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < valueList.length; i++) {
            DropDownModel model = new DropDownModel();
            model.setObject(valueList[i]);
            model.setText(valueList[i]);
            list.add(model);
        }
        dropDown.setText(AppUtils.getCountryCode(activity));
        dropDown.setOptions(this, list, new DropDownView.OnDropDownSelectListener() {
            @Override public void onSelected(DropDownModel selection) {
                String value = (String) selection.getObject();
                dropDown.setText("+" + value.split(",")[0]);
            }
        });
    }


    /**
     * imageType is reset to NONE before the request code is checked, so only the first result
     * after a profile photo request goes to the avatar path. Later results go to the attachment
     * view. Other imageType values reach neither branch. The early returns on size or path errors
     * skip the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
         // profile photo request
         if (imageType == 1) {
            imageType = NONE;
            if (requestCode == 1984) {       // camera capture
                if (result == RESULT_OK) {
                    if (cameraImageFile == null) return;
                    // Concatenating with "" turns the File into its path string.
                    String path = "" + cameraImageFile;
                    long length = AppUtils.getFileSizeKb(path);
                    // Files whose reported size in KB is over 5000 are refused with a toast and
                    // not uploaded.
                    if (length > 5000L) {
                        AppUtils.showCustomToast(this, getResources().getString(R.string.attachment_should_not_exceed_size), Toast.LENGTH_SHORT);
                        return;
                    }
                    String uploadPath = path;
                    AppUtils.getCurrentMillisString();
                    // Shows the loading drawable until the upload listener handles the response.
                    profileImage.imageView.setImageResource(R.drawable.loading);
                    uploadSelectedImage(uploadPath,"CAMERA");
                }
            } else if (requestCode == 1983) {       // gallery pick
                if (result == RESULT_OK) {

                    // Tries four ways to resolve the gallery URI to a file path, in order. Each
                    // runs only if the previous ones gave null, and their exceptions are printed
                    // and ignored. When all four fail, a toast is shown and nothing is uploaded.
                    isImageUnchanged = false;
                    Uri imageUri = data.getData();
                    imageUri.toString();

                   String path = null;
                    try {
                        path = AppUtils.getDataPathFromUri(this, imageUri);
                    }catch (Exception ee){ee.printStackTrace();}

                    if (path == null) {
                        try {
                            path = AppUtils.getFilePathFromUri(this, imageUri);
                        } catch (Exception ee) {
                            ee.printStackTrace();

                        }
                    }
                    if (path == null) {
                        try {
                            path = AppUtils.copyUriToFile(activity, imageUri);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    if (path == null) {
                        try {
                            path = AppUtils.getRealPathFromContentUri(activity, imageUri);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    if (path == null) {
                        String message = getResources().getString(R.string.error_image_path_missing_);
                        AppUtils.showToastDelayed(this, message);
                       return;
                    }

                    // Same 5000 KB limit as the camera branch, but the message uses a delayed
                    // toast.
                    long length = AppUtils.getFileSizeKb(path);
                    if (length > 5000L) {
                        String message = getResources().getString(R.string.attachment_should_not_exceed_size);
                        AppUtils.showToastDelayed(this, message);
                       return;
                    }
                    String uploadPath = path;
                    AppUtils.getCurrentMillisString();
                    profileImage.imageView.setImageResource(R.drawable.loading);
                    uploadSelectedImage(uploadPath,"GALLERY");
                }
            }
        } else if (imageType == NONE) {
            attachmentUploadView.onActivityResult(requestCode, result, data);
        }
        super.onActivityResult(requestCode, result, data);
    }


    /**
     * Uploads the file to the avatar upload endpoint and shows progress on progressView.
     * FileUploadResponseListener receives this activity, the source tag ("CAMERA" or "GALLERY")
     * and the local path.
     */
    public final void uploadSelectedImage(String filePath, String sType) {
         new FileUploader(this, filePath, ApiEndpoints.uploadAttachmentAvatarUrl, progressView).execute(new FileUploadResponseListener(this,sType,filePath));
    }

    /**
     * Both codes start as "-1". Field initializers run when the object is constructed, before
     * onCreate, so the dropdown setup in onCreate overwrites these defaults even though they are
     * declared last.
     */
    public String bloodGroupCode = "-1";
    public String genderCode = "-1";
}
