/*
 * Shows the signed-in user's health profile and manages their insurance entries on one screen.
 * onCreate binds the views, wires the insurance buttons, requests the insurance list and fills the
 * profile from ProfileHolder.instance.profile, and loadProfile runs again when the edit page
 * returns RESULT_OK. The insurance area switches between a list mode and a form mode by changing
 * the visibility of insuranceListLayout, insuranceFormLayout and the add, save and cancel buttons,
 * and the list handler and row listeners reach these public fields directly. Saving posts
 * provider, policy number, selectedInsuranceId and the auth token as parallel arrays.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.net.upload.CachedApiService;
import app.jalsalio.healthprofile.listeners.DetailLoadResponseListener;
import app.jalsalio.healthprofile.listeners.NoOpDetailPageCallback;
import app.jalsalio.healthprofile.listeners.ResetSelectionClickListener;
import app.jalsalio.healthprofile.listeners.ResultCallback;
import app.jalsalio.healthprofile.listeners.ScrollRunnable;
import app.askquestion.dialog.QuestionDialogs;
import app.config.ApiEndpoints;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewTertiary;
import com.privonex.health.hppatient.home.models.signup_models.profile.ContactNumbers;
import com.privonex.health.hppatient.home.models.signup_models.profile.PersonalHealthRecord;
import com.privonex.health.hppatient.home.models.signup_models.profile.ProfileDetails;
import com.privonex.health.hppatient.home.models.signup_models.profile.ProfileInfo;
import com.privonex.health.hppatient.home.models.signup_models.profile.UserLocation;
import com.privonex.health.hppatient.modules.consultation.model.Patient;
import com.privonex.health.hppatient.modules.insurance.model.InsuranceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHealthProfileDetailPage extends BaseActivity {
    public View titleBarView;
    public SmallTextView contactAddressView;
    public SmallTextView phoneNumberView;
    public TextViewTertiary titleView;
    public TextViewTertiary ageGenderView;
    public TextViewTertiary bmiView;
    public SmallTextView bloodGroupView;
    public SmallTextView heightView;
    public SmallTextView weightView;
    public SmallTextView occupationView;
    public SmallTextView identifierView;
    public LinkTypeText identificationViewLink;
    public CachedImageView identificationImageView;
    public CachedImageView profileBlurImage, profileMainImage;
    public ToolbarController titleBar;
    public SmallTextView medicalRecordNumberView, patientIdView, joiningDateView;
    public View pidDetailBase;
    public RelativeLayout attachmentLayout;
    public BaseActivity activity;
    /**
     * Request code matched in onActivityResult to tell the edit page's result apart from other
     * results.
     */
    public int editRequestCode = 1988;
    public ImageViewBase cancelButton;
    public ImageViewBase saveButton;
    public FloatingMultiLineEditTextExt providerEdit;
    public FloatingMultiLineEditTextExt policyEdit;
    public ScrollView scrollView;
    /**
     * Sent with every save; it starts at -1 and showInsuranceForm's save handler overwrites it
     * with the edited entry's id just before saving.
     */
    public String selectedInsuranceId = "-1";
    public ImageViewBase addButton;
    public LinearLayout insuranceListLayout;
    public LinearLayout insuranceFormLayout;
    /**
     * Models for the rows in insuranceListLayout, kept in the same order; row listeners look
     * entries up by index, so the list and the views must change together.
     */
    public ArrayList<InsuranceModel> insurances;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_health_profile_detail_page;
    }
    @Override
    public String getActivityId() {
        return "MyHealthProfileDetailPage";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners below can pass the activity itself to dialogs and
        // helpers.
        activity = this;

        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, 0);
        titleBar.setTitle(R.string.my_health_profile_title_bar_text);

        // The toolbar's progress area, later given to saveInsurance's request as its progress
        // view.
        titleBarView = titleBar.progressLayout;
        // Toolbar taps go to ResultCallback and search state changes to NoOpDetailPageCallback,
        // both holding this page.
        titleBar.setToolbarListener(new ResultCallback(this));
        titleBar.searchStateListener = new NoOpDetailPageCallback(this);

        contactAddressView = findViewById(R.id.textViewcontactAddress);
        phoneNumberView = findViewById(R.id.textViewphoneNum);
        titleView = findViewById(R.id.textViewTitle2);
        ageGenderView = findViewById(R.id.textViewAgeGender);
        bmiView = findViewById(R.id.textViewBMI);
        bloodGroupView = findViewById(R.id.textViewBloodGrop);
        heightView = findViewById(R.id.textViewheight);
        weightView = findViewById(R.id.textViewWeight);
        occupationView = findViewById(R.id.textViewOccupation);
        profileBlurImage = findViewById(R.id.imageViewProfileBlur);
        profileMainImage = findViewById(R.id.imageViewMainImage);
        identifierView = findViewById(R.id.textViewIdentifier);
        identificationImageView = findViewById(R.id.imageViewIdentifierfile);
        identificationViewLink = findViewById(R.id.textViewView);
        attachmentLayout = findViewById(R.id.attachmentBase);
        joiningDateView = findViewById(R.id.textViewJoiningDate);
        medicalRecordNumberView = findViewById(R.id.textViewPatientID);
        patientIdView = findViewById(R.id.textViewPID);

        // The main image shows a neutral user picture while loading; both images are cropped to
        // fill their bounds.
        profileMainImage.loadingResId = R.drawable.app_user_neutral;
        profileMainImage.errorResId = R.drawable.loading;
        profileBlurImage.loadingResId = R.drawable.splash;
        profileBlurImage.errorResId = R.drawable.sharp_square_white_color;
        profileBlurImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        profileMainImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

        addButton = findViewById(R.id.addNew);
        cancelButton = findViewById(R.id.imgCancel);
        saveButton = findViewById(R.id.imgSave);
        insuranceListLayout = findViewById(R.id.listView);
        insuranceFormLayout = findViewById(R.id.reladdView);
        // Created before loadInsurances runs, because the response handler clears and fills this
        // list.
        insurances = new ArrayList<InsuranceModel>();
        providerEdit = findViewById(R.id.editProvider);
        policyEdit = findViewById(R.id.editPolicy);
        scrollView = findViewById(R.id.scrollView);
        pidDetailBase = findViewById(R.id.PIDDetailBase);


        // setupButtons needs the buttons and layouts bound above, and loadInsurances needs
        // insurances created, so this order must hold.
        setupButtons();
        loadInsurances();
        loadProfile();
    }

    /**
     * Appends token= and the auth token to the list endpoint and loads it through CachedApiService
     * with a fresh InsuranceListResponseHandler, which rebuilds the whole list when a reply
     * arrives.
     */
    public void loadInsurances(){
        String url = ApiEndpoints.medicalInsuranceUrl + "token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService cachedApiService = new CachedApiService(this, url, false, getProgressViewLayout());
        cachedApiService.load(true, 1, new InsuranceListResponseHandler(this));
    }

    /**
     * Fills the profile views from ProfileHolder.instance.profile; most empty fields keep whatever
     * text the view already had, while missing height, weight and blood group show a prompt that
     * opens the edit page. Only JSONException is caught, so other exceptions, such as a
     * non-numeric joining date, leave the method and the fields after that point are not filled.
     */
    public void loadProfile() {
        Locale appLocale = AppUtils.currentLocale;
        try {
            ProfileDetails profileDetails = ProfileHolder.instance.profile;
            ProfileInfo profileInfo = profileDetails.getProfileInfo();
            if (AppUtils.isMeaningfulString(profileInfo.getFullName())) {
                titleView.setText(profileInfo.getFullName());
            }
            // Without a profile icon the blur image gets an empty URL and the main image shows an
            // icon picked from the gender code.
            if (AppUtils.isMeaningfulString(profileInfo.getProfileIcon())) {
                profileBlurImage.loadImage(profileInfo.getProfileIcon(), 2);
                profileMainImage.loadImage(profileInfo.getProfileIcon(), 2);
            } else {
                profileBlurImage.loadImage("", 2);
                String gender = ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getGender();
                gender = AppUtils.getGenderCode(activity,gender);
                profileMainImage.imageView.setImageResource(AppUtils.getGenderIconRes(gender));
            }
            if (AppUtils.isMeaningfulString(profileInfo.getIdentificationNumber())) {
                identifierView.setText(profileInfo.getIdentificationNumber());
            }
            // A non-null but blank identification image leaves the attachment views at their
            // layout visibility; only null hides attachmentLayout.
            if (profileInfo.getIdentificationImage() != null) {
                final String identificationImage = profileInfo.getIdentificationImage();
                if (AppUtils.isMeaningfulString(profileInfo.getIdentificationImage())) {
                    identificationImageView.setVisibility(View.VISIBLE);
                    identificationViewLink.setVisibility(View.VISIBLE);
                    attachmentLayout.setVisibility(View.VISIBLE);
                    identificationViewLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Names containing .jpg, .jpeg or .png open the image dialog; any
                            // other name with text after its last dot, e.g. scan.pdf split into
                            // scan and pdf, goes to openPdfViewer, and a name with no such dot
                            // does nothing.
                            if (identificationImage != null && identificationImage.length() != 0) {
                                if (identificationImage.contains(".jpg") || identificationImage.contains(".jpeg") || identificationImage.contains(".png")) {
                                    QuestionDialogs questionDialogs = new QuestionDialogs(activity);
                                    questionDialogs.showImageAttachmentsDialog(identificationImage);
                                } else if (identificationImage.split("\\.(?=[^\\.]+$)").length == 2) {
                                    AppUtils.openPdfViewer(identificationImage, activity);
                                }
                            }
                        }
                    });

                    identificationImageView.loadImage(profileInfo.getIdentificationImage(), 2);
                }
            } else {
                attachmentLayout.setVisibility(View.GONE);
            }
            if (AppUtils.isMeaningfulString(profileInfo.getOccupation())) {
                occupationView.setText(profileInfo.getOccupation());
            }
            // Builds one line per contact number, each prefixed by a localized label for Mobile,
            // Office Phone or Home Phone; an unknown title gives an empty label, so the line
            // starts with " : ".
            String buildString="";
            if (!profileInfo.getContactNumbers().isEmpty()){
                ArrayList<ContactNumbers> contactNumbers = profileInfo.getContactNumbers();
                for (int i = 0; i < contactNumbers.size(); i++) {
                    String phoneType="";
                    if (contactNumbers.get(i).getTitle().trim()!= null && contactNumbers.get(i).getTitle().trim().length()>0)
                    {
                        switch (contactNumbers.get(i).getTitle().trim()){
                            case "Mobile":
                                phoneType = getResources().getString(R.string.patient_edit_emergency_contact_mobile_number);
                                break;
                            case "Office Phone":
                                phoneType = getResources().getString(R.string.patient_edit_emergency_contact_office_phone);
                                break;
                            case "Home Phone":
                                phoneType = getResources().getString(R.string.patient_edit_emergency_contact_home_phone);
                                break;
                        }
                        buildString += phoneType + " : ";
                    }
                    // A number that is blank after trimming adds nothing; otherwise calling code
                    // and number are joined and end with a newline, e.g. 91 and 12345 give
                    // "9112345\n".
                    buildString +=  contactNumbers.get(i).getNumber() != null && contactNumbers.get(i).getNumber().trim().length()==0?"":contactNumbers.get(i).getPhoneCallingCode() + contactNumbers.get(i).getNumber() + "\n";
                }
                // drop the trailing line break
                String phoneNumbers = buildString.length() != 0 ? buildString.substring(0, buildString.length() - 1) : buildString;
                // Removing every "null" substring hides a null calling code or number that string
                // concatenation turned into the text null.
                phoneNumberView.setText(phoneNumbers.replace("null", ""));
            }

            // Parts are added one per line in the order address, city, street, state, country,
            // zip; a part that is null, blank or the text null in any case is skipped.
            if (profileInfo.getUserLocation() != null) {
                UserLocation userLocation = profileInfo.getUserLocation();
                String address = "";
                if (userLocation.getAddress() != null) {
                    address += userLocation.getAddress().equalsIgnoreCase("null") ||userLocation.getAddress().trim().isEmpty()?"" : userLocation.getAddress() + "\n";
                }
                if (userLocation.getCity() != null) {
                    address += userLocation.getCity().equalsIgnoreCase("null") || userLocation.getCity().trim().isEmpty() ? "" : userLocation.getCity() + "\n";
                }
                if (userLocation.getStreet() != null) {
                    address += userLocation.getStreet().equalsIgnoreCase("null") || userLocation.getStreet().trim().isEmpty() ? "" :  userLocation.getStreet() + "\n";
                }
                if (userLocation.getStateName() != null) {
                    address += userLocation.getStateName().equalsIgnoreCase("null") || userLocation.getStateName().trim().isEmpty() ? "" :  userLocation.getStateName() + "\n";
                }
                if (userLocation.getCountryName() != null) {
                    address += userLocation.getCountryName().equalsIgnoreCase("null") || userLocation.getCountryName().trim().isEmpty()? "" :  userLocation.getCountryName() + "\n";
                }
                if (userLocation.getZip() != null) {
                    address += userLocation.getZip().equalsIgnoreCase("null") || userLocation.getZip().trim().isEmpty()? "" :  userLocation.getZip() + "\n";
                }
                // Dropping the last character removes the trailing newline; if every part was
                // skipped the view gets empty text.
                String realAddress = address.length() != 0 ? address.substring(0, address.length() - 1) : address;
                contactAddressView.setText(realAddress);
            }
            if (profileInfo.getPersonalHealthRecord() != null) {

                PersonalHealthRecord personalHealthRecord = profileInfo.getPersonalHealthRecord();
                String age = "";
                // The date of birth string is shown as it is; when a gender code follows, the view
                // reads "<date of birth>, <gender code>".
                if (AppUtils.isMeaningfulString(personalHealthRecord.getDateOfBirth())) {
                    age = personalHealthRecord.getDateOfBirth();
                    ageGenderView.setText(age);
                    ageGenderView.setVisibility(View.VISIBLE);
                }
                if (AppUtils.isMeaningfulString(personalHealthRecord.getGender())) {
                    String gender = personalHealthRecord.getGender();
                    gender = AppUtils.getGenderCode(this,gender);
                    // An empty gender code leaves the text as the date of birth alone.
                    if (!gender.equals("")){
                        age += (age.trim().isEmpty() ? "" : ", ") + gender;
                        ageGenderView.setText(age);
                        ageGenderView.setVisibility(View.VISIBLE);
                    }
                }
                // A BMI equal to the text 0 is treated as absent and hides the view.
                if (AppUtils.isMeaningfulString(personalHealthRecord.getBMI()) && !personalHealthRecord.getBMI().equalsIgnoreCase("0")) {
                    bmiView.setText((getResources().getString(R.string.BMI) + " " + AppUtils.formatNumberLocalized(this, personalHealthRecord.getBMI())));
                    bmiView.setVisibility(View.VISIBLE);
                } else {
                    bmiView.setVisibility(View.GONE);
                }
                if (AppUtils.isMeaningfulString(personalHealthRecord.getHeight())) {
                    // unit labels by measurement, keyed by the user's unit setting
                    JSONObject unitLabels = new JSONObject("{\"temperature\":{\"1\":\"Celsius(\u00b0C)\",\"2\":\"Fahrenheit(\u00b0F)\"},\"weight\":{\"1\":\"kg\",\"2\":\"lb\"},\"waist_measurement\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"blood_sugar\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"height\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"cholesterol\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"urine_glucose\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"blood_ketone\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"}}");
                    // The unit comes from the user's unit settings: height code 1 picks
                    // Centimeter(cm), extractUnit keeps cm, giving text like "170 cm". optInt
                    // returns 0 for a missing setting, which matches no label, so the unit is
                    // empty; unparsable settings throw JSONException and stop the rest of
                    // loadProfile.
                    heightView.setText(AppUtils.formatNumberLocalized(this, personalHealthRecord.getHeight()) +" " +extractUnit(unitLabels.optJSONObject("height").optString("" +new JSONObject(ContinuousCarePrefs.getUserUnitSettings(this)).optInt("height"))));
                } else {
                    // A missing height shows a prompt in label colour that opens the edit page
                    // when tapped.
                    heightView.setText(R.string.myHealthProfileDetailPage_Enter_height);
                    heightView.setTextColor(getResources().getColor(R.color.app_label_color));
                    setEditClickListener(heightView);
                }
                if (AppUtils.isMeaningfulString(personalHealthRecord.getWeight())) {
                    JSONObject unitLabels = new JSONObject("{\"temperature\":{\"1\":\"Celsius(\u00b0C)\",\"2\":\"Fahrenheit(\u00b0F)\"},\"weight\":{\"1\":\"kg\",\"2\":\"lb\"},\"waist_measurement\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"blood_sugar\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"height\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"cholesterol\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"urine_glucose\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"blood_ketone\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"}}");
                    // Same lookup for weight: code 2 gives lb, which has no parentheses and is
                    // used unchanged.
                    weightView.setText(AppUtils.formatNumberLocalized(this, personalHealthRecord.getWeight()) +" " +extractUnit(unitLabels.optJSONObject("weight").optString("" +new JSONObject(ContinuousCarePrefs.getUserUnitSettings(this)).optInt("weight"))));
                } else {
                    weightView.setText(R.string.myHealthProfileDetailPage_Enter_weight);
                    weightView.setTextColor(getResources().getColor(R.color.app_label_color));
                    setEditClickListener(weightView);
                }
                // A null blood group leaves the view untouched; a blank value or the text null
                // shows a tappable prompt instead.
                if (personalHealthRecord.getBloodGroup() != null) {
                    if (!personalHealthRecord.getBloodGroup().trim().isEmpty() && !personalHealthRecord.getBloodGroup().equals("null")) {
                        bloodGroupView.setText(personalHealthRecord.getBloodGroup());
                    } else {
                        bloodGroupView.setText(R.string.myHealthProfileDetailPage_Enter_BloodGroup);
                        bloodGroupView.setTextColor(getResources().getColor(R.color.app_label_color));
                        setEditClickListener(bloodGroupView);
                    }
                }
            }
            Patient patient = ProfileHolder.instance.profile.getPatient();
            // The joining date is read as epoch milliseconds and shown as day/month/year in the
            // device time zone; 0 would give 01/01/1970 in UTC.
            if (AppUtils.isMeaningfulString(patient.getJoiningDate())) {
                String date = patient.getJoiningDate();
                Long timestamp = Long.valueOf(date);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timestamp);
                joiningDateView.setText(simpleDateFormat.format(cal.getTime()));
            }
            if (AppUtils.isMeaningfulString(patient.getMedicalRecordNumber())) {
                medicalRecordNumberView.setText(patient.getMedicalRecordNumber());
            }
            // The patient-id block stays hidden unless a patient identification number is present.
            if (AppUtils.isMeaningfulString(patient.getPatientIdentificationNumber())) {
                patientIdView.setText(patient.getPatientIdentificationNumber());
                pidDetailBase.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ae) {
            ae.printStackTrace();
        }
    }

    /**
     * Returns the text between the first ( and the first ) when a ( is present, e.g. Inch(in)
     * gives in; labels without parentheses, such as kg, come back unchanged. A ( with no ) makes
     * indexOf return -1 and substring throw.
     */
    public final String extractUnit(String key){

        if (key.contains("(")){
            return key.substring(key.indexOf("(")+1,key.indexOf(")"));
        } else {
            return key;
        }


    }

    /**
     * Makes a prompt view open the edit page on tap.
     */
    public final void setEditClickListener(TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditProfile();
            }
        });
    }

    /**
     * Passes a one-row type/value array to an inherited method, then opens the edit page for a
     * result that onActivityResult checks.
     */
    public void openEditProfile() {
        String[][] data = { { "type",
                getResources().getString(R.string.Clicked_Edit_Profile_Link_from_PHR_Context) } };
        setMixPanelEntry(data);
        Intent intent = new Intent(this, MyHealthProfileDetailEditPage.class);
        startActivityForResult(intent, editRequestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit page's result with RESULT_OK reloads the profile; the insurance list is
        // not reloaded here.
        if (requestCode == editRequestCode && resultCode == RESULT_OK) {
            loadProfile();

        }
    }

    /**
     * Back always finishes with RESULT_OK and an empty Intent, so the caller sees RESULT_OK even
     * when nothing changed.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Add switches the insurance area to form mode with empty fields, and cancel returns to list
     * mode without clearing the fields or changing selectedInsuranceId.
     */
    public final void setupButtons() {

        addButton.setVisibility(View.VISIBLE);
        addButton.setBackground(getResources().getDrawable(R.drawable.in_plus));

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                insuranceListLayout.setVisibility(View.GONE);
                scrollView.post(new ScrollRunnable(MyHealthProfileDetailPage.this));
                insuranceFormLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                providerEdit.setText("");
                policyEdit.setText("");
                // The save listener is replaced on every add tap, so it never keeps the insurance
                // captured by an earlier edit form.
                saveButton.setOnClickListener(new ResetSelectionClickListener(MyHealthProfileDetailPage.this));
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                insuranceFormLayout.setVisibility(View.GONE);
                insuranceListLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Switches to form mode filled with the given entry; its save listener captures that entry, so
     * the request carries that entry's id.
     */
    public void showInsuranceForm(final InsuranceModel insurance) {
        insuranceListLayout.setVisibility(View.GONE);
        // fullScroll is posted so it runs after the layout pass that the visibility changes
        // trigger, bringing the now-visible form into view at the bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        insuranceFormLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        providerEdit.setText(insurance.getProvider());
        policyEdit.setText(insurance.getPolicy());
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedInsuranceId = insurance.getId();
                saveInsurance();
            }
        });
    }

    /**
     * Sets an error on the first empty field and stops; otherwise it hides save and posts the
     * form, with DetailLoadResponseListener handling the reply.
     */
    public void saveInsurance(){
        AppUtils.hideKeyboard(this);
        // Only length zero counts as empty; a field of spaces passes.
        if(providerEdit.getText().toString().length() == 0){
            providerEdit.setError(getResources().getString(R.string.error_mandatory_field_missing));
            return;
        }
        if(policyEdit.getText().toString().length() == 0){
            policyEdit.setError(getResources().getString(R.string.error_mandatory_field_missing));
            return;
        }
        // Save is hidden before posting, so it cannot be tapped again while this request is under
        // way.
        saveButton.setVisibility(View.GONE);
        CachedApiService cachedApiService = new CachedApiService(this, ApiEndpoints.saveMedicalInsuranceUrl, false, titleBarView);
        // Keys and values are matched by position, so both arrays must keep the same order and
        // length, and the keys the same spelling as sent.
        final String[] key = {"provider", "policyNumber","insurenceId","token"};
        final String[] value = {providerEdit.getText().toString(), policyEdit.getText().toString(), selectedInsuranceId,ContinuousCarePrefs.getUserAuthToken(this)};
        for (int i=0;i<key.length;i++){
            String currentKey = key[i];
            String currentValue = value[i];
        }
        cachedApiService.post(key, value, 1, new DetailLoadResponseListener(this));
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}
