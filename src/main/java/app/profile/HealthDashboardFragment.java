/*
 * Builds a health-record dashboard screen. onCreateView inflates the layout and takes the host
 * from ContinuousCareHome's static instance. onViewCreated binds the header views and fills the
 * list with one row per known item ID from a resource array. onResume requests the profile,
 * records a primary user if none is stored, and may reveal the edit switch. Row taps and button
 * taps open the matching activity by item ID or view ID, but only after setupListeners has
 * attached the listeners; initPreferences and updateProfileHeader both read ProfileHolder's shared
 * profile info and need it loaded.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.analytics.AnalyticsEvent;
import app.jalsalio.healthprofile.adapter.MyHealthProfileAdapter;
import app.net.upload.CachedApiService;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.consultation.ui.ConsultationLogListActivity;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;
import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.HospitalizationListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.health_profile.MyHealthProfileModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringListActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment that also acts as the click listener for its own header views; onClick dispatches on
 * the clicked view's ID.
 */
public class HealthDashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * Rows shown in the list, in resource-array order. A row's position indexes this list, and its
     * item ID chooses the activity opened on tap.
     */
    public ArrayList<MyHealthProfileModel> profileItems;
    public MyHealthProfileAdapter profileAdapter;
    /**
     * Host taken from ContinuousCareHome.instance in onCreateView rather than from getActivity().
     * It is used for intents, preference reads and string lookups in updateProfileHeader.
     */
    public Activity activity;

    public VerticalListView listView;

    public View editProfileButton;
    public View verifyEmailButton;
    public View selreLorButton;
    public View healthProfileButton;
    public View carePlanButton;
    public View trackersButton;
    public View baseLayout;
    public TextViewBase nameText;
    public TextViewBase infoText;
    public TextViewBase pidText;
    public TextViewBase medicalText;
    public CachedCircularImageView profileImage;
    public RelativeLayout headerLayout;
    public LinearLayout editSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on ContinuousCareHome having set its static instance before this fragment
        // inflates; otherwise activity is null for every later use.
        activity = ContinuousCareHome.instance;
        View view = inflater.inflate(R.layout.fragment_health_data_dashboard_class_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_graph_icon);
        listView.setInfoText(new int[]{R.string.No_Graph_entry_empty_text_1,
                R.string.No_Graph_entry_empty_text_2,
                R.string.No_Graph_entry_empty_buton_text});
        // Hides the empty-state action button, so an empty list shows only the image and the texts
        // set above.
        listView.getDoActionButtonVList().setVisibility(View.GONE);
        editSwitch = view.findViewById(R.id.btnEditSwitch);
        editProfileButton = view.findViewById(R.id.btnEditProfile);
        verifyEmailButton = view.findViewById(R.id.btnVerifyEmail);
        medicalText = view.findViewById(R.id.textMedical);
        medicalText.setText(getActivity().getResources().getString(R.string.phr_heading_medical_reports));
        selreLorButton = view.findViewById(R.id.btnSelreLor);
        healthProfileButton = view.findViewById(R.id.btnHealthProfile);
        carePlanButton = view.findViewById(R.id.btnCarePlan);
        trackersButton = view.findViewById(R.id.btnTrackers);

        baseLayout = view.findViewById(R.id.baseLayout);
        nameText = view.findViewById(R.id.lblName);
        infoText = view.findViewById(R.id.lblInfo);
        pidText = view.findViewById(R.id.lblPID);
        profileImage = view.findViewById(R.id.imgProfieImage);
        headerLayout = view.findViewById(R.id.relHeader);
        // The header is made visible here; its contents are filled later by updateProfileHeader.
        headerLayout.setVisibility(View.VISIBLE);

        profileItems = new ArrayList<>();
        // The adapter is handed the same profileItems list that the loop below fills, so the rows
        // added there are the rows it shows.
        profileAdapter = new MyHealthProfileAdapter(getActivity(), profileItems, listView.getListViewCustom());
        listView.setAdapter(profileAdapter);

        // Each entry is an item ID from 1 to 10 that picks a row's icon, title and subtitle. For
        // example, an array {1, 4, 12} gives two rows, health conditions then medical reports, and
        // 12 is dropped by the default case.
        int[] profileFieldArray = getResources().getIntArray(R.array.patient_health_profile_list_dashbord);
        for (int itemId : profileFieldArray) {
            int imageId = 0;
            int titleXml = 0;
            int subTitleXml = 0;
            MyHealthProfileModel model = null;
            switch (itemId) {
                case 1:
                    imageId = R.drawable.phr_health_conditions;
                    titleXml = R.string.phr_heading_health_condition;
                    subTitleXml = R.string.phr_sub_heading_health_condition;
                    break;
                case 2:
                    imageId = R.drawable.phr_medication;
                    titleXml = R.string.phr_heading_medications;
                    subTitleXml = R.string.phr_sub_heading_medications;
                    break;
                case 3:
                    imageId = R.drawable.phr_allergy;
                    titleXml = R.string.phr_heading_allergies;
                    subTitleXml = R.string.phr_sub_heading_allergies;
                    break;
                case 4:
                    imageId = R.drawable.phr_medical_reports;
                    titleXml = R.string.phr_heading_medical_reports;
                    subTitleXml = R.string.phr_sub_heading_medical_reports;
                    break;
                case 5:
                    imageId = R.drawable.phr_hospitalization;
                    titleXml = R.string.phr_heading_hospitalization;
                    subTitleXml = R.string.phr_sub_heading_hospitalization;
                    break;
                case 6:
                    imageId = R.drawable.phr_consultation_notes;
                    titleXml = R.string.phr_heading_consultation_notes;
                    subTitleXml = R.string.phr_sub_heading_consultation_notes;
                    break;
                case 7:
                    imageId = R.drawable.phr_surgery;
                    titleXml = R.string.phr_heading_surgeries_and_procedures;
                    subTitleXml = R.string.phr_sub_heading_surgeries_and_procedures;
                    break;
                case 8:
                    imageId = R.drawable.phr_emergency_contact;
                    titleXml = R.string.phr_heading_emergency_contact;
                    subTitleXml = R.string.phr_sub_heading_emergency_contact;
                    break;
                case 9:
                    imageId = R.drawable.phr_syringe;
                    titleXml = R.string.phr_heading_vaccinations;
                    subTitleXml = R.string.phr_sub_heading_vaccinations;
                    break;
                case 10:
                    imageId = R.drawable.phr_doctor_notes;
                    titleXml = R.string.phr_heading_doctor_notes;
                    subTitleXml = R.string.phr_sub_heading_doctor_notes;
                    break;
                // This continue applies to the for loop, so an unknown ID adds no row rather than
                // a row with zero resource IDs, which getString would reject.
                default:
                    continue;
            }
            // Keeps the item ID on the model so the tap handler can map a row back to its activity
            // whatever its position.
            model = new MyHealthProfileModel();
            model.setItemId(itemId);
            model.setResorceId(imageId);
            model.setText(getString(titleXml));
            model.setSubTitle(getString(subTitleXml));
            profileItems.add(model);
        }
        // Runs after filling, so the empty image and texts show only when no ID in the array
        // matched a case.
        listView.updateEmptyState();
    }

    /**
     * Requests the profile on each resume. It then makes sure a primary user is recorded, and
     * shows the edit switch when the signed-in user differs from that primary user.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Any exception from loadProfileData is swallowed so the preference checks below still
        // run. One example is the ClassCastException thrown when the host is not a
        // ContinuousCareHome.
        try {
            loadProfileData();
        } catch (Exception e) {

        }
        try {
            // An empty primary user ID means none has been recorded yet, so initPreferences stores
            // the current user as primary.
            if (ContinuousCarePrefs.getPrimaryUserId(getContext()).equals("")) {
                initPreferences();
            }

            // Another profile than the primary one is active
            if (!ContinuousCarePrefs.getUserId(activity).equals(ContinuousCarePrefs.getPrimaryUserId(activity))) {
                editSwitch.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If the ID checks throw, initPreferences is called as a fallback.
            initPreferences();
        }
    }

    /**
     * Only views registered in setupListeners reach this handler.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.btnVerifyEmail:
                break;
            case R.id.btnEditProfile:
                // Passes the USER key with a null String value, so the extra exists but names no
                // user.
                getActivity().startActivity(new Intent(getActivity(), MyHealthProfileDetailEditPage.class).putExtra("USER", (String) null));
                break;
            case R.id.baseLayout:
                Locale current = AppUtils.currentLocale;
                // The profile page opens only when profile info has been loaded; otherwise the tap
                // is ignored.
                if (ProfileHolder.instance.profile.getProfileInfo() != null) {

                    String entries[][] = {
                            {"type", getResources().getString(R.string.Clicked_View_Profile_Link_from_PHR_Context)}
                    };
                    // Sends the click type as an analytics entry through the home activity before
                    // navigating.
                    ContinuousCareHome.instance.setMixPanelEntry(entries);
                    // Started for result from the fragment with request code 1989, so the result
                    // is delivered to this fragment's onActivityResult.
                    startActivityForResult(new Intent(activity, MyHealthProfileDetailPage.class), 1989, null);
                }
                break;

            case R.id.btnTrackers:
                getActivity().startActivity(new Intent(getActivity(), MyTrackersActivity.class));

                break;

            case R.id.btnHealthProfile:
                // The health-profile button opens the medical reports list, the same activity as
                // item ID 4 in the list.
                getActivity().startActivity(new Intent(getActivity(), MedicalReportsMainListActivity.class));
                break;
            case R.id.btnSelreLor:
                // Records the journal click event before opening the screen.
                ContinuousCareHome.instance.track(AnalyticsEvent.EVENT_HEALTH_JOURNAL_CLICKED);
                getActivity().startActivity(new Intent(getActivity(), MySelreLor.class));
                break;
            case R.id.btnCarePlan:
                getActivity().startActivity(new Intent(getActivity(), MonitoringListActivity.class));
                break;

        }
    }

    /**
     * Builds the profile URL by appending the stored auth token as a token query parameter. It
     * loads that URL through CachedApiService, with a ProfileResponseHandler built for this
     * fragment receiving the response.
     */
    public void loadProfileData() {
        String urlProfile = ApiEndpoints.profileInfoPatientUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity());
        // Casts the host to ContinuousCareHome to get its progress view layout; any other host
        // throws ClassCastException here.
        new CachedApiService(getActivity(), urlProfile, false, ((ContinuousCareHome) getActivity()).getProgressViewLayout())
                .load(true, 1, new ProfileResponseHandler(HealthDashboardFragment.this));
    }

    /**
     * Attaches this fragment as click listener to each header view that was found, skipping nulls,
     * and sets the row tap handler. It must run after onViewCreated, because listView is
     * dereferenced without a null check.
     */
    public void setupListeners() {
        if (baseLayout != null) {
            baseLayout.setOnClickListener(this);
        }
        if (editProfileButton != null) {
            editProfileButton.setOnClickListener(this);
        }
        if (verifyEmailButton != null) {
            verifyEmailButton.setOnClickListener(this);
        }
        if (selreLorButton != null) {
            selreLorButton.setOnClickListener(this);
        }
        if (healthProfileButton != null) {
            healthProfileButton.setOnClickListener(this);
        }
        if (carePlanButton != null) {
            carePlanButton.setOnClickListener(this);
        }
        if (trackersButton != null) {
            trackersButton.setOnClickListener(this);
        }

        // Maps the tapped row to its activity by item ID, not by position. For example, with array
        // {1, 4}, position 1 holds ID 4 and opens MedicalReportsMainListActivity.
        listView.getListViewCustom().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = null;
                switch (profileItems.get(position).getItemId()) {
                    case 1:
                        i = new Intent(activity, HealthConditionMainListActivity.class);
                        break;
                    case 2:
                        i = new Intent(activity, MedicationMainListActivity.class);
                        break;
                    case 3:
                        i = new Intent(activity, AllergiesMainListActivity.class);
                        break;
                    case 4:
                        i = new Intent(activity, MedicalReportsMainListActivity.class);
                        break;
                    case 5:
                        i = new Intent(activity, HospitalizationListActivity.class);
                        break;
                    case 6:
                        i = new Intent(activity, ConsultationLogListActivity.class);
                        break;
                    case 7:
                        i = new Intent(activity, SurgeriesProceduresMainListActivity.class);
                        break;
                    case 8:
                        i = new Intent(activity, EmergencyContactMainListActivity.class);
                        break;
                    case 9:
                        i = new Intent(activity, VaccinationMainListActivity.class);
                        break;
                    case 10:
                        i = new Intent(activity, ReviewNotesMainListActivity.class);
                        break;
                }
                // An ID outside 1 to 10 leaves i null, so the tap does nothing; the build loop
                // already drops such IDs.
                if (i == null) return;
                // Uses the fragment's own startActivity, which needs the fragment to be attached
                // to its host.
                startActivity(i);
            }
        });
    }

    /**
     * Records the current user ID, auth token and full name as the primary user, but only while no
     * primary user ID is stored, so a later switch to another profile does not overwrite it. It
     * needs ProfileHolder's profile info loaded, because getFullName is called on it without a
     * null check.
     */
    public void initPreferences() {
        if (ContinuousCarePrefs.getPrimaryUserId(getContext()).equals("")) {
            ContinuousCarePrefs.setPrimaryUserId(getContext(), ContinuousCarePrefs.getUserId(getContext()));
            ContinuousCarePrefs.setPrimaryToken(getContext(), ContinuousCarePrefs.getUserAuthToken(getContext()));
            Locale currentLanguage = AppUtils.currentLocale;
            ContinuousCarePrefs.setPrimaryUserFullName(ProfileHolder.instance.profile.getProfileInfo().getFullName(), getContext());
        }
    }

    /**
     * Static and given the fragment explicitly, it reads ProfileHolder's profile and writes into
     * that fragment's header views. Any exception, such as one from a null patient record, is
     * caught and printed, leaving the header partly filled.
     */
    public static void updateProfileHeader(HealthDashboardFragment fragment) {
        try {
            Locale currentLanguage = AppUtils.currentLocale;
            if (ProfileHolder.instance.profile.getProfileInfo() != null) {
                fragment.nameText.setText(ProfileHolder.instance.profile.getProfileInfo().getFullName());

                String profileIcon = "";
                if (AppUtils.isMeaningfulString(ProfileHolder.instance.profile.getProfileInfo().getProfileIcon())) {
                    profileIcon = ProfileHolder.instance.profile.getProfileInfo().getProfileIcon();
                }

                // Declared outside the health-record check because the avatar fallback below also
                // uses it; it stays empty when there is no health record or no gender.
                String gender = "";
                if (ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord() != null) {

                    String displayText = "";

                    String dob = "";
                    if (AppUtils.isMeaningfulString(ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getDateOfBirth())) {
                        dob = ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getDateOfBirth();


                    }

                    if (AppUtils.isMeaningfulString(ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getGender())) {
                        gender = ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getGender();

                        gender = AppUtils.getGenderCode(fragment.activity, gender);
                    }
                    // Joins date of birth and gender code with a comma only when both are present.
                    // For example, dob "1990-01-01" with gender code G gives "1990-01-01, G", and
                    // with no gender just "1990-01-01".
                    if (!dob.trim().isEmpty())
                        displayText += dob.trim();
                    if (!displayText.trim().isEmpty() && !gender.trim().isEmpty())
                        displayText += ", ";
                    if (!gender.trim().isEmpty())
                        displayText += gender.trim();

                    if (AppUtils.isMeaningfulString(ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getBMI())) {
                        String bmi = ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getBMI();

                        try {
                            // The BMI is appended only when it parses to a number above zero, so
                            // "0" or "n/a" adds nothing. With "22.5" after "1990-01-01, G", the
                            // text gains a comma, the BMI label, a space and the localized 22.5.
                            double bmiDouble = Double.parseDouble(bmi);
                            if (bmiDouble > 0) {
                                if (bmi != null && !bmi.trim().isEmpty()) {
                                    displayText += (displayText.trim().isEmpty() ? "" : ", ") + fragment.activity.getString(R.string.BMI) + " " + AppUtils.formatNumberLocalized(fragment.activity, bmi);
                                }
                            }

                        } catch (NumberFormatException e) {
                        }
                    }

                    // With no date, no gender and no positive BMI, the incomplete-profile message
                    // is shown instead of an empty line.
                    if (!displayText.trim().isEmpty()) {
                        fragment.infoText.setText(displayText);
                    } else {
                        fragment.infoText.setText(R.string.health_profile_incomplete);
                    }
                    // Lets the summary wrap onto a second line instead of being cut to one.
                    fragment.infoText.setMaxLines(2);
                    fragment.infoText.setSingleLine(false);
                }
                // The PID line is set whether or not a health record exists, but getPatient() must
                // be non-null.
                fragment.pidText.setText(fragment.activity.getResources().getString(R.string.profile_user_pid) + " : " + ProfileHolder.instance.profile.getPatient().getPatientIdentificationNumber());
                fragment.pidText.setVisibility(View.VISIBLE);

                // The neutral avatar is set as both the loading and the error image before any
                // load, so a slow or failed download still shows a placeholder.
                fragment.profileImage.errorResId = R.drawable.app_user_neutral;
                fragment.profileImage.loadingResId = R.drawable.app_user_neutral;
                // Without a usable icon URL, the avatar comes from the gender value; with no
                // health record that value is the empty string.
                if (profileIcon.trim().isEmpty()) {
                    int resId = AppUtils.getGenderIconRes(gender);
                    fragment.profileImage.imageView.setImageResource(resId);
                } else {
                    fragment.profileImage.loadImage(profileIcon, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
