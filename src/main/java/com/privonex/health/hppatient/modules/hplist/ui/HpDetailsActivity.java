/*
 * Shows a health provider's profile screen: onCreate reads the provider's UUID, department name
 * and a serialized DoctorModelUpdated from the intent, then starts a cached API load whose result
 * goes to a DetailsLiveResponseListener. parseDoctorResponse turns a JSON response into a fresh
 * DoctorModelUpdated plus one list per profile section. It makes each card visible once its list
 * has entries, then calls the matching bind method, which inflates one row per entry into that
 * card's container. Service offerings are parsed before branches, because bindLocations matches
 * each branch against them to decide which booking shortcuts to show. bindProfile runs last and
 * fills the header; its button visibility depends on the doctor passed in the intent, not on the
 * parsed one.
 */
package com.privonex.health.hppatient.modules.hplist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.hplist.doctor.AppointmentsClickListener;
import app.hplist.doctor.AskQuestionClickListener;
import app.hplist.doctor.BookAppointmentClickListener;
import app.hplist.doctor.BookAppointmentResultClickListener;
import app.hplist.doctor.DetailsEmptyCallback;
import app.hplist.doctor.DetailsFinishListener;
import app.hplist.doctor.DetailsLiveResponseListener;
import app.hplist.doctor.ObriLioClickListener;
import app.config.ApiEndpoints;
import app.toolbar.ToolbarController;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.hplist.model.AcadamicsModel;
import com.privonex.health.hppatient.modules.hplist.model.AchievementsModel;
import com.privonex.health.hppatient.modules.hplist.model.AdditionalTrainingModel;
import com.privonex.health.hppatient.modules.hplist.model.LocationModel;
import com.privonex.health.hppatient.modules.hplist.model.WorkModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen activity that keeps view references, the parsed doctor and its section lists in
 * public fields, so the listener classes built with this activity can reach them.
 */
public class HpDetailsActivity extends BaseActivity {

    public CachedCircularImageView logoImage;
    public MediumTextView titleText;
    /**
     * The practice, acadamics, work, training and achievement text fields are reassigned for every
     * inflated row, so after a bind pass they point only at the views of the last row.
     */
    public TextViewBase designationText, qualificationsText, aboutText, trainingQualificationText, achievementCommentText,
            workDesignationText, acadamicsQualificationText, workHospitalText, departmentNameText, locationNameText,
            workDetailsText, practiceNameText, practiceAddressText, practiceEmailText;
    /**
     * Click listeners for these three buttons are attached in onCreate; whether each button is
     * visible is decided later, in bindProfile.
     */
    public RipplesButton appointmentButton, videoBookButton, askQuestionButton;
    public SmallTextView acadamicsYearText, achievementRecognitionText, achievementYearText, workDateText,
            workHospitalAddressText, trainingCollegeText, trainingYearText;

    public LinkTypeText practiceLinkText;
    /**
     * The three container layouts receive inflated rows; addressLayout and supportLayout belong to
     * a location row and are reassigned for each row, like the text fields above.
     */
    public LinearLayout locationContainer, acadamicsContainer, achievementsContainer, workContainer,
            trainingContainer, addressLayout, supportLayout;
    public RelativeLayout aboutLayout;

    /**
     * parseDoctorResponse sets a section card to VISIBLE only when that section has entries, and
     * it never hides a card again; departmentCard is shown from onCreate instead.
     */
    public CardView departmentCard, locationCard, workCard, acadamicsCard, achievementsCard, trainingCard;

    /**
     * Constant fixed at 0 by the static initializer below.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Read from the "UUID" extra and appended directly to the details request URL in onCreate.
     */
    public String doctorUuid;
    /**
     * Starts as the empty string and is replaced by the "DeptName" extra; the department card is
     * shown only when the final value is non-empty.
     */
    public String departmentName = "";
    /**
     * Set to this activity in onCreate and used wherever a Context or BaseActivity is needed,
     * including as the target of outgoing intents.
     */
    public BaseActivity activity;
    /**
     * Doctor model handed over by the previous screen; its flags, rather than those of the parsed
     * doctor, gate the three header buttons in bindProfile.
     */
    public DoctorModelUpdated intentDoctor;
    public CachedImageView locationImage;
    /**
     * These three offering-type strings are passed to AppUtils.setVisibilityByClinic for the
     * matching header buttons; the same literals are compared against server values in
     * parseDoctorResponse and bindLocations.
     */
    public String physicalConsultationType = "PHYSICAL_CONSULTATION";
    public String obriLioType = "VIDEO_CONSULTATION";
    public String questionsType = "QUESTIONS";


    /**
     * Replaced by a new instance at the start of every successful parse, so it stays null until
     * the first response has been parsed.
     */
    public DoctorModelUpdated doctor;
    /**
     * practiceLocations holds one entry per object in "branches"; serviceLocations holds one entry
     * per (offering, branch) pair from "serviceOfferings", carrying only a branch id and an
     * offering type.
     */
    public ArrayList<LocationModel> practiceLocations, serviceLocations;
    public ArrayList<AcadamicsModel> acadamics;
    public ArrayList<AchievementsModel> achievements;
    public ArrayList<WorkModel> workExperiences;
    public ArrayList<AdditionalTrainingModel> trainings;
    /**
     * Raw response text kept from the last parse and forwarded as the "response" extra to
     * HPLocationList and HpTimingsActivity.
     */
    public String responseJson;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Fills the header from the parsed doctor and decides whether each booking button is shown. A
     * button is considered only when the intent doctor's flag and the matching ContinuousCarePrefs
     * status are both true; AppUtils.setVisibilityByClinic then decides with the offering type,
     * and otherwise the button is set to GONE. Any exception, for example a null intentDoctor,
     * silently ends the method, so steps after the failure are skipped.
     */
    public void bindProfile() {
        try {
            // Placeholder and error drawables are set before any load, so they apply whether or
            // not a logo URL exists.
            logoImage.errorResId = R.drawable.app_provider_neutral;
            logoImage.loadingResId = R.drawable.loading;

            // The server value may be the literal text "null", so that text is treated the same as
            // a missing URL; in that case no load is started and the placeholder drawables stay in
            // place.
            if (doctor.getLogoUrl() != null && !doctor.getLogoUrl().equalsIgnoreCase("null")) {
                logoImage.loadImage(doctor.getLogoUrl(),2);
            } else {
                logoImage.errorResId = R.drawable.app_provider_neutral;
                logoImage.loadingResId = R.drawable.loading;
            }

            titleText.setText(doctor.getDrName());
            designationText.setText(doctor.getDesignation());
            // Holds the joined qualification string built in parseDoctorResponse, such as "MBBS
            // ,MD(Surgery)", not the separate academics rows.
            qualificationsText.setText(doctor.getAcadamics());
            aboutText.setText(doctor.getEmployeeDescription());


            // Example: if the intent doctor offers Q&A but the question status pref is false, the
            // condition fails and the button is set to GONE without consulting the clinic rules.
            if (intentDoctor.isHasQAndA() && ContinuousCarePrefs.getQuestionStatus(activity)) {
                AppUtils.setVisibilityByClinic(questionsType, activity, askQuestionButton);
            } else {
                askQuestionButton.setVisibility(View.GONE);
            }


            // The physical-consultation button follows the same two-step check, using the clinic
            // status pref and the PHYSICAL_CONSULTATION type.
            if (intentDoctor.isAppointments() && ContinuousCarePrefs.getClinicStatus(activity)) {
                AppUtils.setVisibilityByClinic(physicalConsultationType, activity, appointmentButton);
            } else {
                appointmentButton.setVisibility(View.GONE);
            }

            if (intentDoctor.isHasVideoOnMobile() && ContinuousCarePrefs.getVideoStatus(activity)) {
                AppUtils.setVisibilityByClinic(obriLioType, activity, videoBookButton);
            } else {
                videoBookButton.setVisibility(View.GONE);
            }


        } catch (Exception ex) {
        }
    }

    /**
     * Inflates one row per practice location, fills its name, email, address, website and map
     * image, and shows its booking and timing shortcuts according to the matching service
     * offerings. It also builds the comma-separated list of location names shown on the location
     * card. Rows are appended to locationContainer, and nothing in this method removes rows added
     * earlier.
     */
    public void bindLocations() {
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        String serviceLocation = "";
        for (int i = 0; i < practiceLocations.size(); i++) {
            // Inflated without a parent; the layout params are supplied later, when the row is
            // added to the container.
            View view = getLayoutInflater().inflate(R.layout.adapter_sub_practice_location, null);
            practiceNameText = view.findViewById(R.id.textVpName);
            practiceAddressText = view.findViewById(R.id.laddress);
            practiceEmailText = view.findViewById(R.id.lEmail);
            practiceLinkText = view.findViewById(R.id.llink);

            LinearLayout appointmentImage = view.findViewById(R.id.layAppointment);
            LinearLayout videoBookImage = view.findViewById(R.id.layVideo);
            locationImage = view.findViewById(R.id.locationImage);
            addressLayout = view.findViewById(R.id.layAddress);
            supportLayout = view.findViewById(R.id.laySupport);
            LinearLayout timingImage = view.findViewById(R.id.layTiming);
            final View divider = view.findViewById(R.id.view);

            // Only the divider of the final row is hidden, so rows are visually separated but
            // nothing hangs below the last one.
            hideLastDivider(practiceLocations.size(), i, divider);
            practiceNameText.setText(practiceLocations.get(i).getVpname());
            practiceEmailText.setText(practiceLocations.get(i).getEmails());
            practiceAddressText.setText(practiceLocations.get(i).getAddress());

            // The running list keeps its trailing separator: for branches "A" and "B" the card
            // text is "A, " after the first row and "A, B, " after the second.
            serviceLocation = serviceLocation + practiceNameText.getText().toString() + ", ";
            locationNameText.setText(serviceLocation);

            // The same card listener is installed again on every iteration; each copy reads the
            // lists and responseJson when clicked, so the installed copy always forwards the
            // current full lists.
            locationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intoclinic = new Intent(activity, HPLocationList.class);
                    intoclinic.putExtra("MODEL", practiceLocations);
                    intoclinic.putExtra("serviceModel", serviceLocations);
                    intoclinic.putExtra("selectDoctorModel", doctor);
                    intoclinic.putExtra("response", responseJson);
                    HpDetailsActivity.this.startActivity(intoclinic);
                }
            });

            // If the website was never set, the equals call on null throws and the catch leaves
            // the link text as it was; a valid website is shown prefixed with ", " so it reads
            // after the email.
            try {
                if (!(practiceLocations.get(i).getWebsite()).equals("") && !(practiceLocations.get(i).getWebsite()).equals("null")) {
                    practiceLinkText.setText(", " + practiceLocations.get(i).getWebsite());
                }
            } catch (Exception e) {
            }

            // Backgrounds are cleared before loading; a null, empty or literal "null" URL falls
            // back to the default map drawable instead.
            locationImage.clearBackgrounds();
            if (practiceLocations.get(i).getUrl() != null && practiceLocations.get(i).getUrl().length() != 0 && !practiceLocations.get(i).getUrl().equalsIgnoreCase("null")) {
                locationImage.loadImage(practiceLocations.get(i).getUrl(),2);
            } else {
                locationImage.setLoadingAndError(R.drawable.rn_practice_location_default_map);
            }
            locationImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtils.setVisibilityIfNotEmpty(practiceNameText.getText().toString(), practiceNameText);
            // The address block is hidden when the address text is empty, while the support block
            // is hidden only when both the link and the email are empty.
            if (practiceAddressText.getText().toString().equals("")) {
                addressLayout.setVisibility(View.GONE);
            }
            if (practiceLinkText.getText().toString().equals("") && practiceEmailText.getText().toString().equals("")) {
                supportLayout.setVisibility(View.GONE);
            }

            // Show the booking options offered at this branch
            for (int l = 0; l < serviceLocations.size(); l++) {
                // Every service entry is checked against this branch, so a branch listed under
                // both offering types shows both the appointment and the video shortcut.
                if (practiceLocations.get(i).getBranchId().equals(serviceLocations.get(l).getBranchId())) {
                    if (serviceLocations.get(l).getOfferingsType().equals("PHYSICAL_CONSULTATION")) {

                        // Physical booking needs the parsed doctor's appointment flag and the
                        // "ONLINEENABLEDCLINIC" value in the "CONTINUOUSCARE" preferences not
                        // equal to "DISABLED"; a missing key reads as "" and therefore counts as
                        // enabled.
                        if (doctor.isAppointments()) {
                            if (!(AppController.getInstance().getApplicationContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("ONLINEENABLEDCLINIC", "")).equalsIgnoreCase("DISABLED")) {
                                if (!(AppController.getInstance().getApplicationContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("ONLINEENABLEDCLINIC", "")).equalsIgnoreCase("DISABLED")) {
                                    appointmentImage.setVisibility(View.VISIBLE);
                                    // The timing shortcut appears only for branches that
                                    // parseDoctorResponse matched to a timing entry.
                                    if (practiceLocations.get(i).getTime()) {
                                        timingImage.setVisibility(View.VISIBLE);
                                    }

                                    // The listener receives this activity and the row index i,
                                    // which identifies the branch in practiceLocations.
                                    appointmentImage.setOnClickListener(new AppointmentsClickListener(this, i));
                                }
                            }
                        }
                    } else if (serviceLocations.get(l).getOfferingsType().equals("VIDEO_CONSULTATION")) {
                        // Video booking needs both the parsed doctor's video flag and the video
                        // status stored in ContinuousCarePrefs.
                        if (doctor.isHasVideoOnMobile() && ContinuousCarePrefs.getVideoStatus(AppController.getInstance().getApplicationContext())) {
                            videoBookImage.setVisibility(View.VISIBLE);
                            videoBookImage.setOnClickListener(new ObriLioClickListener(this, i));
                            if (practiceLocations.get(i).getTime()) {
                                timingImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            // A final copy of the loop index is needed because the anonymous listener below may
            // only capture effectively final locals.
            final int finalIndex = i;
            // The timing listener is attached to every row, even when the shortcut stays hidden;
            // it sends this branch's slot text, model, name and id together with the doctor's logo
            // and UUID.
            timingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intoclinic = new Intent(activity, HpTimingsActivity.class);
                    intoclinic.putExtra("slot", practiceLocations.get(finalIndex).getTimingSlot());
                    intoclinic.putExtra("MODEL", practiceLocations.get(finalIndex));
                    intoclinic.putExtra("response", responseJson);
                    intoclinic.putExtra("LOGOURL", doctor.getLogoUrl());
                    intoclinic.putExtra("DOCTOR_UUID", doctor.getUuid());
                    intoclinic.putExtra("practiceLocation", practiceLocations.get(finalIndex).getVpname());
                    intoclinic.putExtra("locationID", practiceLocations.get(finalIndex).getBranchId());
                    startActivity(intoclinic);
                }
            });
            // Rows are added in list order, which is the order of the "branches" array in the
            // response.
            locationContainer.addView(view, mLayoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = HpDetailsActivity.this;

        final ToolbarController toolbar = new ToolbarController(HpDetailsActivity.this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.provider_profile);
        // The toolbar's progress layout is registered with BaseActivity and then handed to
        // CachedApiService, so the loading indicator appears inside the toolbar.
        this.progressViewLayout = toolbar.progressLayout;
        this.setProgressViewLayout(this.progressViewLayout);
        toolbar.setToolbarListener(new DetailsFinishListener(this));
        toolbar.searchStateListener = new DetailsEmptyCallback(this);

        this.practiceLocations = new ArrayList<>();
        this.acadamics = new ArrayList<>();
        this.achievements = new ArrayList<>();
        this.serviceLocations = new ArrayList<>();
        this.workExperiences = new ArrayList<>();
        this.trainings = new ArrayList<>();

        logoImage = findViewById(R.id.imageViewUser);
        titleText = findViewById(R.id.textViewTitle);
        designationText = findViewById(R.id.textViewDesignationOrSpecialityGroupName);
        qualificationsText = findViewById(R.id.textViewDrQualifications);
        appointmentButton = findViewById(R.id.imageViewAppointment);
        videoBookButton = findViewById(R.id.imageViewVideoBook);
        askQuestionButton = findViewById(R.id.imageViewAskQuestion);

        departmentCard = findViewById(R.id.cdDepart);
        locationCard = findViewById(R.id.cdLocation);
        workCard = findViewById(R.id.cdWork);
        acadamicsCard = findViewById(R.id.cdacadamics);
        achievementsCard = findViewById(R.id.cdachievements);
        aboutLayout = findViewById(R.id.cdAbout);
        trainingCard = findViewById(R.id.cdTraining);

        locationContainer = findViewById(R.id.layLocation);
        acadamicsContainer = findViewById(R.id.layAcadamics);
        achievementsContainer = findViewById(R.id.layAchievements);
        workContainer = findViewById(R.id.layWork);
        aboutText = findViewById(R.id.textAbout);
        trainingContainer = findViewById(R.id.layTraining);
        departmentNameText = findViewById(R.id.textDeptName);
        locationNameText = findViewById(R.id.textLocationName);
        // If the extras bundle is missing, or "DeptName" is absent so that equals is called on
        // null, the exception is swallowed; the department card then stays hidden and any field
        // not yet assigned keeps its previous value.
        try {
            doctorUuid = getIntent().getExtras().getString("UUID");
            departmentName = getIntent().getExtras().getString("DeptName");
            // When this extra is absent intentDoctor is null, and bindProfile later stops at its
            // first button check.
            intentDoctor = (DoctorModelUpdated) getIntent().getExtras().getSerializable("myDoctorModels");

            if (!departmentName.equals("")) {
                departmentCard.setVisibility(View.VISIBLE);
                departmentNameText.setText(departmentName);
            }
        } catch (Exception e) {
        }


        // The "fields" query lists the response sections requested from the employee search
        // endpoint for this doctor UUID.
        String url = ApiEndpoints.employeeSearchUrl + doctorUuid + "?fields=testimonials,offeringTypes,profile,services,timings,departments,branches,branch-details,roles,academics,achievements,additional-training,profile-extra-info,urls,work-experience,resources,posts";

        // The cached service shows progress in the toolbar layout; the response is delivered to a
        // DetailsLiveResponseListener built around this activity.
        CachedApiService detailsCacher = new CachedApiService(activity, url, false,
                this.getProgressViewLayout());
        detailsCacher.load(true, 1, new DetailsLiveResponseListener(this));


        // The book-appointment analytics event, with the "from" and "type" properties, is recorded
        // when the screen is created, not when a button is pressed.
        AnalyticsHelper.EventPayload eventPayload = activity.trackWithProperties(AnalyticsEvent.EVENT_BOOK_APPOINTMENT_CLICKED);
        eventPayload.properties.put("from", "my doctors");
        eventPayload.properties.put("type", "video");

        int count = AnalyticsHelper.defaultValue;
        // Button listeners are attached here once; the buttons may still be hidden later by
        // bindProfile.
        videoBookButton.setOnClickListener(new BookAppointmentClickListener(this));

        appointmentButton.setOnClickListener(new BookAppointmentResultClickListener(this));

        askQuestionButton.setOnClickListener(new AskQuestionClickListener(this));
    }

    /**
     * Hides the divider when count is the last index: with size 3, only count 2 hides it. The bind
     * loops never call it when a list is empty.
     */
    public void hideLastDivider(int size, int count, View divider) {
        if (size - 1 == count) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the details JSON into the doctor model and the section lists, showing each card and
     * binding it as soon as its data is ready. Null or empty input returns at once and leaves all
     * earlier state untouched. Sections are handled in a fixed order: offering flags, academics,
     * work, achievements, training, service offerings, branches, and finally the header through
     * bindProfile. Only JSONException is caught, and it ends the parse at the point of failure, so
     * sections after the failing one, and the header, are left unbound.
     */
    public final void parseDoctorResponse(String result) {

        Log.v("VALUE", "02Jan2019  response" + result);
        if (result == null || result.length() == 0) {
            return;
        }

        try {
            // The lists are cleared here but the row containers are not, so rows inflated by an
            // earlier parse stay on screen.
            responseJson = result;
            practiceLocations.clear();
            acadamics.clear();
            achievements.clear();
            serviceLocations.clear();
            workExperiences.clear();
            trainings.clear();

            doctor = new DoctorModelUpdated();

            // A malformed string throws here, after the lists were already cleared and the doctor
            // reset, so the screen keeps its old rows while the data behind them is empty.
            JSONObject jsonObject = new JSONObject(result);

            if (AppUtils.hasNonNullKey(jsonObject, "uuid")) {
                doctor.setUuid(jsonObject.optString("uuid"));
            }
            Log.v("VALUE", "03jan2019 UUID" + doctor.getUuid());

            if (AppUtils.hasNonNullKey(jsonObject, "firstName")) {
                doctor.setFirstName(jsonObject.optString("firstName"));
            }

            if (AppUtils.hasNonNullKey(jsonObject, "lastName")) {
                doctor.setLastName(jsonObject.optString("lastName"));
            }

            if (AppUtils.hasNonNullKey(jsonObject, "honorific")) {
                doctor.setHonorofic(AppUtils.getTitleLabel(activity, jsonObject.optString("honorific")));
            }
            if (AppUtils.hasNonNullKey(jsonObject, "profileIcon")) {
                doctor.setLogoUrl(jsonObject.optString("profileIcon"));
            }
            if (AppUtils.hasNonNullKey(jsonObject, "id")) {
                doctor.setId(jsonObject.optString("id"));
            }
            if (AppUtils.hasNonNullKey(jsonObject, "designation")) {
                doctor.setDesignation(jsonObject.optString("designation"));
            }
            // The about card is shown only when the key passes the check, yet the description is
            // copied regardless; optString returns "" for an absent key.
            if (AppUtils.hasNonNullKey(jsonObject, "employeeDescription")) {
                aboutLayout.setVisibility(View.VISIBLE);
            }
            doctor.setEmployeeDescription(jsonObject.optString("employeeDescription"));



            // Each entry is compared with three type strings and sets the matching flag on the
            // parsed doctor; unknown strings are ignored, and the local string only feeds the log.
            if(AppUtils.hasNonNullKey(jsonObject,"offeringsTypes")) {
                JSONArray offeringTypes = jsonObject.getJSONArray("offeringsTypes");
                Log.v("VALUE", "FirstNAme" + offeringTypes.length());
                String arrayListOfferingsTypes;

                for (int i = 0; i < offeringTypes.length(); i++) {
                    Log.v("VALUE", "FirstNAmearrayListOfferingsTypesForLoop" + i);
                    if (offeringTypes.get(i).equals("QUESTIONS")) {
                        doctor.setHasQAndA(true);
                        arrayListOfferingsTypes = "QUESTIONS";
                        Log.v("VALUE", arrayListOfferingsTypes);
                    }

                    else if (offeringTypes.get(i).equals("VIDEO_CONSULTATION")) {
                        doctor.setHasVideoOnMobile(true);
                        arrayListOfferingsTypes = "VIDEO_CONSULTATION";
                        Log.v("VALUE", arrayListOfferingsTypes);
                    }
                    else if (offeringTypes.get(i).equals("PHYSICAL_CONSULTATION")) {
                        doctor.setIsAppointments(true);
                        arrayListOfferingsTypes = "PHYSICAL_CONSULTATION";
                        Log.v("VALUE", arrayListOfferingsTypes);
                    }
                }
            }

            // Builds one model per academics entry and a joined summary string. Example: entries
            // {qualification "MBBS"} and {qualification "MD", specializationName "Surgery"} give
            // "MBBS ,MD(Surgery)". The " ," separator is added before every entry after the first,
            // even one that has no qualification.
            if (AppUtils.hasNonNullKey(jsonObject, "acadamics")) {
                JSONArray qualificationarray = jsonObject.getJSONArray("acadamics");
                if (qualificationarray.length() != 0) {
                    acadamicsCard.setVisibility(View.VISIBLE);
                    String qualification = "";
                    for (int i = 0; i < qualificationarray.length(); i++) {
                        JSONObject object = qualificationarray.getJSONObject(i);
                        AcadamicsModel model = new AcadamicsModel();
                        if (AppUtils.hasNonNullKey(object, "yearOfGraduation")) {
                            model.setYearOfGraduation(object.optString("yearOfGraduation"));
                        }
                        if (i != 0) {
                            qualification += " ,";
                        }
                        if (AppUtils.hasNonNullKey(object, "qualification")) {
                            qualification += object.optString("qualification");
                        }

                        // Unlike the summary string, the model's qualification is copied without
                        // the key check.
                        model.setQualification(object.optString("qualification"));
                        if (AppUtils.hasNonNullKey(object, "specializationName")) {
                            qualification += "(" + object.optString("specializationName") + ")";
                        }
                        // Called on every pass with the partial summary; only the value after the
                        // last entry remains.
                        doctor.setAcadamics(qualification);
                        acadamics.add(model);
                    }
                    bindAcadamics();
                }
            }

            // Builds one WorkModel per workExperience entry, copying each optional field only when
            // its key passes the check, then binds the rows once all entries are read.
            if (AppUtils.hasNonNullKey(jsonObject, "workExperience")) {
                JSONArray experienceArray = jsonObject.getJSONArray("workExperience");
                if (experienceArray.length() != 0) {
                    workCard.setVisibility(View.VISIBLE);
                    for (int i = 0; i < experienceArray.length(); i++) {
                        JSONObject object = experienceArray.getJSONObject(i);
                        WorkModel model = new WorkModel();
                        if (AppUtils.hasNonNullKey(object, "hospitalName")) {
                            model.setWhospitalName(object.optString("hospitalName"));
                        }
                        if (AppUtils.hasNonNullKey(object, "address")) {
                            model.setWaddress(object.optString("address"));
                        }
                        if (AppUtils.hasNonNullKey(object, "designation")) {
                            model.setWdesignation(object.optString("designation"));
                        }
                        if (AppUtils.hasNonNullKey(object, "endDate")) {
                            model.setWendDate(object.optString("endDate"));
                        }
                        if (AppUtils.hasNonNullKey(object, "hospitalDetails")) {
                            model.setHospitalDetails(object.optString("hospitalDetails"));
                        }
                        if (AppUtils.hasNonNullKey(object, "current")) {
                            model.setCurrent(object.optBoolean("current"));
                        }

                        // The start date joins day, month and year with hyphens, skipping missing
                        // parts: day "5" and month "6" with no year give "5-6". An empty day
                        // leaves the start date empty.
                        if (AppUtils.hasNonNullKey(object, "startDay")) {
                            String date = object.optString("startDay");
                            if (!date.equals("")) {
                                if (AppUtils.hasNonNullKey(object, "startMonth")) {
                                    date = date + "-" + object.optString("startMonth");
                                }
                                if (AppUtils.hasNonNullKey(object, "startYear")) {
                                    date = date + "-" + object.optString("startYear");
                                }
                                model.setStartDate(date);
                            } else {
                                model.setEndDate("");
                            }
                            model.setStartDate(date);
                        }
                        // The end date is assembled the same way from endDay, endMonth and
                        // endYear; an empty endDay yields an empty end date.
                        if (AppUtils.hasNonNullKey(object, "endDay")) {
                            String endDate = object.optString("endDay");
                            if (!endDate.equals("")) {
                                if (AppUtils.hasNonNullKey(object, "endMonth")) {
                                    endDate = endDate + "-" + object.optString("endMonth");
                                }
                                if (AppUtils.hasNonNullKey(object, "endYear")) {
                                    endDate = endDate + "-" + object.optString("endYear");
                                }
                                model.setEndDate(endDate);
                            } else {
                                model.setEndDate("");
                            }

                        }
                        workExperiences.add(model);
                    }
                    bindWork();
                }
            }

            // Each achievement copies recognition, year and comment only when present; missing
            // fields keep the model's defaults and are hidden later by bindAchievements when their
            // text is empty.
            if (AppUtils.hasNonNullKey(jsonObject, "achievements")) {
                JSONArray achievementsArray = jsonObject.getJSONArray("achievements");
                if (achievementsArray.length() != 0) {
                    achievementsCard.setVisibility(View.VISIBLE);
                    for (int i = 0; i < achievementsArray.length(); i++) {
                        AchievementsModel achievementsModel = new AchievementsModel();
                        JSONObject object = achievementsArray.getJSONObject(i);
                        if (AppUtils.hasNonNullKey(object, "recognition")) {
                            achievementsModel.setRecognition(object.optString("recognition"));
                        }
                        if (AppUtils.hasNonNullKey(object, "yearOfRecognition")) {
                            achievementsModel.setYearOfRecognition(object.optString("yearOfRecognition"));
                        }
                        if (AppUtils.hasNonNullKey(object, "recognitionComment")) {
                            achievementsModel.setRecognitionComment(object.optString("recognitionComment"));
                        }
                        achievements.add(achievementsModel);
                    }
                    bindAchievements();
                }
            }

            // Training entries follow the same pattern, with qualification, college and year of
            // graduation.
            if (AppUtils.hasNonNullKey(jsonObject,"additionalTraining")) {
                JSONArray trainingsArray = jsonObject.getJSONArray("additionalTraining");
                if (trainingsArray.length() != 0) {
                    trainingCard.setVisibility(View.VISIBLE);
                    for (int i = 0; i < trainingsArray.length(); i++) {
                        AdditionalTrainingModel trainingModel = new AdditionalTrainingModel();
                        JSONObject object = trainingsArray.getJSONObject(i);
                        if (AppUtils.hasNonNullKey(object, "qualification")) {
                            trainingModel.setQualification(object.optString("qualification"));
                        }
                        if (AppUtils.hasNonNullKey(object, "college")) {
                            trainingModel.setCollege(object.optString("college"));
                        }
                        if (AppUtils.hasNonNullKey(object, "yearOfGraduation")) {
                            trainingModel.setYearOfGraduation(object.optString("yearOfGraduation"));
                        }
                        trainings.add(trainingModel);
                    }
                    bindTraining();
                }
            }




            // Must run before the branches section, because bindLocations reads serviceLocations.
            // Every offering must contain a "branches" array, or getJSONArray throws and the parse
            // stops. Example: a VIDEO_CONSULTATION offering with branches b1 and b2 plus a
            // PHYSICAL_CONSULTATION offering with b1 yields three entries.
            if (AppUtils.hasNonNullKey(jsonObject,"serviceOfferings")) {

                JSONArray serviceArray = jsonObject.getJSONArray("serviceOfferings");
                for (int j = 0; j < serviceArray.length(); j++) {
                    JSONObject object = serviceArray.getJSONObject(j);
                    JSONArray serviceLocationArray = object.getJSONArray("branches");
                    for (int k = 0; k < serviceLocationArray.length(); k++) {
                        LocationModel serviceModel = new LocationModel();
                        JSONObject serviceLocationObject = serviceLocationArray.getJSONObject(k);
                        serviceModel.setBranchId(serviceLocationObject.optString("branchId"));
                        serviceModel.setOfferingsType(object.optString("offeringsType"));
                        serviceLocations.add(serviceModel);
                    }

                }
            }

            // Builds one LocationModel per branch with name, id, emails, address, website, photo
            // URL and timing data, then binds all rows at once.
            if (AppUtils.hasNonNullKey(jsonObject,"branches")) {
                JSONArray locationarray = jsonObject.getJSONArray("branches");
                if (locationarray.length() != 0) {
                    locationCard.setVisibility(View.VISIBLE);
                    for (int i = 0; i < locationarray.length(); i++) {
                        JSONObject object = locationarray.getJSONObject(i);
                        LocationModel model = new LocationModel();
                        if (AppUtils.hasNonNullKey(object, "name")) {
                            model.setVpname(object.optString("name"));
                        }
                        if (AppUtils.hasNonNullKey(object, "id")) {
                            model.setBranchId(object.optString("id"));
                        }
                        if (AppUtils.hasNonNullKey(object, "emails")) {
                            model.setEmails(object.optString("emails"));
                        }

                        // The address grows one part at a time with ", " separators: address "X",
                        // city "Y" and zip "Z" give "X, Y, Z", and a missing part is simply
                        // skipped.
                        if (AppUtils.hasNonNullKey(object, "address")) {
                            model.setAddress(object.optString("address"));
                        }
                        if (AppUtils.hasNonNullKey(object, "city")) {
                            model.setAddress(model.getAddress() + ", " + object.optString("city"));
                        }
                        if (AppUtils.hasNonNullKey(object, "state")) {
                            model.setAddress(model.getAddress() + ", " + object.optString("state"));
                        }
                        if (AppUtils.hasNonNullKey(object, "country")) {
                            model.setAddress(model.getAddress() + ", " + object.optString("country"));
                        }
                        if (AppUtils.hasNonNullKey(object, "zip")) {
                            model.setAddress(model.getAddress() + ", " + object.optString("zip"));
                        }
                        if (AppUtils.hasNonNullKey(object, "website")) {
                            model.setWebsite(object.optString("website"));
                        }
                        model.setTime(false);

                        // Each resource that carries a URL overwrites the previous one, so the
                        // photo shown is the last resource with a URL.
                        if (AppUtils.hasNonNullKey(object, "resources")) {
                            JSONArray photoArray = object.getJSONArray("resources");
                            for (int j = 0; j < photoArray.length(); j++) {
                                JSONObject photoJson = photoArray.getJSONObject(j);
                                if (AppUtils.hasNonNullKey(photoJson, "url")) {
                                    model.setUrl(photoJson.optString("url"));
                                }
                                String logo = photoJson.optString("url");
                            }
                        }

                        // A location has timings if a timing entry carries this branch's id;
                        // the slot kept is the one of this branch
                        JSONArray timingArray = jsonObject.getJSONArray("timings");
                        // The flag becomes true only when a timing entry has this branch's id.
                        // The slot string is filtered by this branch as well.
                        model.setTime(false);
                        // A top-level "timings" array is required whenever branches exist; if it
                        // is absent, getJSONArray throws and the parse ends before bindLocations
                        // and bindProfile run.
                        for (int j = 0; j < timingArray.length(); j++) {
                            JSONObject timingJson = timingArray.getJSONObject(j);
                            if (AppUtils.hasNonNullKey(timingJson, "branchId") && timingJson.optString("branchId").equals(model.getBranchId())) {
                                if (timingJson.length() != 0) {
                                    model.setTime(true);
                                }
                            }
                            String brachId = timingJson.optString("branchId");
                            if (model.getBranchId().equals(brachId)) {
                                // The slot stored is the whole timing entry as JSON text; when
                                // several entries match this branch, the last one wins.
                                String timings = timingArray.getString(j);
                                model.setTimingSlot(timings);
                            }
                        }
                        practiceLocations.add(model);
                    }
                    // Rows are bound only after every branch is parsed, so the location name list
                    // and the last-row divider see the complete set.
                    bindLocations();
                }
            }
            // The header is bound last, after the parsed doctor's fields and offering flags are
            // set.
            bindProfile();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one row per academics entry with its qualification and graduation year;
     * AppUtils.setVisibilityIfNotEmpty controls each text view's visibility based on whether its
     * text is empty.
     */
    public void bindAcadamics() {
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < acadamics.size(); i++) {

            View view = this.getLayoutInflater().inflate(R.layout.adapter_sub_acadamics, null);
            acadamicsQualificationText = view.findViewById(R.id.textqualification);
            acadamicsYearText = view.findViewById(R.id.textyearOfGraduation);
            final View divider = view.findViewById(R.id.view);

            hideLastDivider(acadamics.size(), i, divider);
            acadamicsQualificationText.setText(acadamics.get(i).getQualification());
            acadamicsYearText.setText(acadamics.get(i).getYearOfGraduation());
            AppUtils.setVisibilityIfNotEmpty(acadamicsYearText.getText().toString(), acadamicsYearText);
            AppUtils.setVisibilityIfNotEmpty(acadamicsQualificationText.getText().toString(), acadamicsQualificationText);

            acadamicsContainer.addView(view, mLayoutParams);
        }
    }

    /**
     * Inflates one row per achievement with recognition, year and comment, applying the same
     * empty-text visibility rule to each view.
     */
    public void bindAchievements() {
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < achievements.size(); i++) {
            View view = this.getLayoutInflater().inflate(R.layout.adapter_sub_achievements, null);
            achievementRecognitionText = view.findViewById(R.id.textrecognition);
            achievementYearText = view.findViewById(R.id.textyearOfRecognition);
            achievementCommentText = view.findViewById(R.id.textrecognitionComment);
            final View divider = view.findViewById(R.id.view);

            hideLastDivider(achievements.size(), i, divider);
            achievementCommentText.setText(achievements.get(i).getRecognitionComment());
            achievementRecognitionText.setText(achievements.get(i).getRecognition());
            achievementYearText.setText(achievements.get(i).getYearOfRecognition());
            AppUtils.setVisibilityIfNotEmpty(achievementYearText.getText().toString(), achievementYearText);
            AppUtils.setVisibilityIfNotEmpty(achievementRecognitionText.getText().toString(), achievementRecognitionText);
            AppUtils.setVisibilityIfNotEmpty(achievementCommentText.getText().toString(), achievementCommentText);

            achievementsContainer.addView(view, mLayoutParams);
        }
    }


    /**
     * Inflates one row per training entry with qualification, college and year, each shown or
     * hidden by the same empty-text rule.
     */
    public void bindTraining() {
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < trainings.size(); i++) {
            View view = this.getLayoutInflater().inflate(R.layout.adapter_sub_training, null);
            trainingQualificationText = view.findViewById(R.id.textTqualification);
            trainingCollegeText = view.findViewById(R.id.textcollege);
            trainingYearText = view.findViewById(R.id.textTyearOfGraduation);
            final View divider = view.findViewById(R.id.view);
            hideLastDivider(trainings.size(), i, divider);
            trainingQualificationText.setText(trainings.get(i).getQualification());
            trainingCollegeText.setText(trainings.get(i).getCollege());
            trainingYearText.setText(trainings.get(i).getYearOfGraduation());
            AppUtils.setVisibilityIfNotEmpty(trainingQualificationText.getText().toString(), trainingQualificationText);
            AppUtils.setVisibilityIfNotEmpty(trainingCollegeText.getText().toString(), trainingCollegeText);
            AppUtils.setVisibilityIfNotEmpty(trainingYearText.getText().toString(), trainingYearText);
            trainingContainer.addView(view, mLayoutParams);
        }
    }

    /**
     * Inflates one row per work entry. Each row is wrapped in its own try, so a failure such as a
     * null designation stops filling that row, while the row is still added to the container.
     */
    public void bindWork() {
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < workExperiences.size(); i++) {
            View view = this.getLayoutInflater().inflate(R.layout.adapter_sub_work, null);

            workDesignationText = view.findViewById(R.id.textdesignation);
            workHospitalText = view.findViewById(R.id.texthospitalName);
            workDateText = view.findViewById(R.id.textDate);
            workHospitalAddressText = view.findViewById(R.id.texthospitaladdress);
            workDetailsText = view.findViewById(R.id.textDetails);
            final View divider = view.findViewById(R.id.view);

            hideLastDivider(workExperiences.size(), i, divider);
            try {
                workHospitalAddressText.setText(workExperiences.get(i).getWaddress());
                workDesignationText.setText(workExperiences.get(i).getWdesignation());
                // When a designation exists, it is appended to the hospital name, for example
                // "City Clinic , Consultant"; otherwise the name is shown alone.
                if (workExperiences.get(i).getWdesignation().equals("")) {
                    workHospitalText.setText(workExperiences.get(i).getWhospitalName());
                } else {
                    workHospitalText.setText(workExperiences.get(i).getWhospitalName() + " , " + workExperiences.get(i).getWdesignation());
                }
                workDetailsText.setText(workExperiences.get(i).getHospitalDetails());

                AppUtils.setVisibilityIfNotEmpty(workHospitalAddressText.getText().toString(), workHospitalAddressText);
                AppUtils.setVisibilityIfNotEmpty(workDetailsText.getText().toString(), workDetailsText);
                AppUtils.setVisibilityIfNotEmpty(workHospitalText.getText().toString(), workHospitalText);

                // With a start date the text reads "start to end", where the end is the end date,
                // or the "present" string when there is no end date and the entry is current;
                // otherwise the end part stays empty. Without a start date, only the end date is
                // shown, and if both are missing the date view is left empty.
                if (!workExperiences.get(i).getStartDate().equals("") && !workExperiences.get(i).getStartDate().equals("null")) {
                    String workDate="";
                    if (!workExperiences.get(i).getEndDate().equalsIgnoreCase("")) {
                        workDate = workExperiences.get(i).getEndDate();
                    } else {
                        Boolean isCurrent = workExperiences.get(i).getCurrent();
                        if (isCurrent) {
                            workDate = activity.getResources().getString(R.string.present);
                        }
                    }
                    workDateText.setText(AppUtils.convertDateToDisplay(workExperiences.get(i).getStartDate()) + " " +
                            (activity.getResources().getString(R.string.to)).toLowerCase() + " " + workDate);
                } else if (!workExperiences.get(i).getEndDate().equals("") && !workExperiences.get(i).getEndDate().equals("null")) {
                    workDateText.setText(AppUtils.convertDateToDisplay(workExperiences.get(i).getEndDate()));
                }

                // Hides the date view when none of the branches above produced any text.
                AppUtils.setVisibilityIfNotEmpty(workDateText.getText().toString(), workDateText);
            } catch (Exception e) {
            }
            workContainer.addView(view, mLayoutParams);
        }
    }

    /**
     * Layout resource for this screen, provided through the BaseActivity hook.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_doctor_detail;
    }

    /**
     * Fixed identifier string for this screen, provided through the BaseActivity hook.
     */
    @Override
    public String getActivityId() {
        return "HpDetailsActivity";
    }



}
