/*
 * Shows one doctor's profile screen. onCreate binds the section views into public fields and reads
 * organization, node and doctor extras from the launching intent. It then requests the doctor's
 * full profile by uuid through CachedApiService and hands the reply to a ProfileResponseHandler
 * built with this activity. That handler and every click listener receive the activity itself, so
 * the public views, buttons, item lists and doctorModel act as state they share. onActivityResult
 * handles a result under request code 2000 and, when the appointment is marked paid, opens the
 * payment gateway for it.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import app.net.upload.CachedApiService;
import app.config.ApiEndpoints;
import app.appointments.list.AppointmentsListFragment;
import app.doctorprofile.listeners.AchievementsClickListener;
import app.doctorprofile.listeners.AppointmentsClickListener;
import app.doctorprofile.listeners.AskQuestionsClickListener;
import app.doctorprofile.listeners.DoctorProfileAcademicsClickListener;
import app.doctorprofile.listeners.DoctorProfileEmptyClickListener;
import app.doctorprofile.listeners.DoctorProfileExperienceClickListener;
import app.doctorprofile.listeners.DoctorProfilePostsClickListener;
import app.doctorprofile.listeners.DoctorProfilePracticeLocationClickListener;
import app.doctorprofile.listeners.DoctorProfileSpecializationsClickListener;
import app.doctorprofile.listeners.EmptyProfileActionListener;
import app.doctorprofile.listeners.FollowersClickListener;
import app.doctorprofile.listeners.FollowingClickListener;
import app.doctorprofile.listeners.ProfileNavigationListener;
import app.doctorprofile.listeners.ProfileResponseHandler;
import app.doctorprofile.listeners.RecommendersClickListener;
import app.doctorprofile.listeners.TestimonialsClickListener;
import app.doctorprofile.listeners.ObriLioClickListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.layout.RippleViewLayout3;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.doctorsprofile.models.ProfileListItemModel;
import com.privonex.health.hppatient.modules.obrilio.model.ListModel;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.ArrayList;

public class DoctorsProfile extends BaseActivity {
    public double aspectRatio = 0.7;
    public MediumTextViewSecondary sectionContentText;
    public RelativeLayout aboutLayout;
    public CachedImageView profileImage;
    public TextViewBase nameView;
    public MediumTextViewSecondary designationText,qualificationsText;
    /**
     * organizationId defaults to "" and doctorModelId to null, and each changes only when the
     * intent carries that extra with a non-null value.
     */
    public String organizationId = "",doctorModelId=null;
    /**
     * Request code for the payment gateway started in onActivityResult; a result under this code
     * reaches only super, because the switch there handles 2000 alone.
     */
    public int paymentRequestCode = 1985;
    /**
     * Stays "" unless a NODEID extra is present, and becomes the doctor's uuid whenever no
     * DOCTORMODEL extra is given.
     */
    public String nodeId = "";
    /**
     * Set from the DOCTORMODEL extra or else created in onCreate, so it is never null once
     * onCreate has run.
     */
    public DoctorModelUpdated doctorModel = null;
    public RippleViewLayout3 emptyLayout;
    public ScrollView scrollView;
    public RipplesButton remoteMonitoringButton,bookAppointmentButton;
    public RipplesButton askQuestionButton,obriLioButton;
    public MediumTextView emailText;
    public MediumTextView followersText,followingText,recommendedText;
    public View headerView;


    /**
     * Section item lists; onCreate does not create them, so they stay null until something sets
     * them.
     */
    public ArrayList<ProfileListItemModel> postItems,practiceLocationItems,
            academicItems,specializationItems,achievementItems,
            workExperienceItems,testimonialItems;

    public ListView postsList = null,consultationsPracticeLocationList;
    public MediumTextView viewAllPosts ,viewAllConsultationsPracticeLocation;
    public RippleViewLayout3 testimonialsLayout;
    public RippleViewLayout3 postsLayout,consultationsPracticeLocationLayout,
            academicsLayout,specializationsLayout,
            achievementsLayout,workExperienceLayout;

    public ListView academicsList,specializationsList,achievementsList,workExperienceList;
    public MediumTextView viewAllAcademics,viewAllSpecializations,viewAllAchievements,viewAllWorkExperience;
    public RelativeLayout academicsViewAllLayout,specializationsViewAllLayout;

    public ViewPager testimonialsPager;
    public MediumTextView viewAllTestimonials ;

    public String physicalConsultationType = "PHYSICAL_CONSULTATION", obriLioType = "VIDEO_CONSULTATION";
    public String organizationType = "";


    @Override
    public String getActivityId() {
        return "DoctorsProfile";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_doctor_profile_ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        scrollView = findViewById(R.id.scrollViewBase);
        sectionContentText = findViewById(R.id.textViewSectionContent);
        aboutLayout = findViewById(R.id.myPostsLayoutAbout);

        emptyLayout = findViewById(R.id.emptyRelBase);

        followersText = findViewById(R.id.textViewFollowers);
        followingText = findViewById(R.id.textViewFollowing);
        recommendedText = findViewById(R.id.textViewRecommended);

        remoteMonitoringButton = findViewById(R.id.imageViewRemoteMonitoring);
        askQuestionButton = findViewById(R.id.imageViewaskAQuestion);
        bookAppointmentButton = findViewById(R.id.imageViewBookAppointment);
        obriLioButton = findViewById(R.id.imageViewObriLio);



        profileImage = findViewById(R.id.imageView);
        // CENTER_CROP scales the photo to fill the view and crops the overflow, so a non-square
        // picture keeps its proportions.
        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nameView = findViewById(R.id.textViewTitle2);
        designationText = findViewById(R.id.textViewDesignation);
        emailText = findViewById(R.id.textViewDisplayEmail);
        qualificationsText = findViewById(R.id.textViewQualifications);
        postsLayout = findViewById(R.id.myPostsLayoutPosts);
        consultationsPracticeLocationLayout = findViewById(R.id.myPostsLayoutConsultationsPracticeLocation);


        MediumTextView viewPostsText = findViewById(R.id.textViewSectionTitlePosts);

        postsList = findViewById(R.id.listViewPosts);
        consultationsPracticeLocationList = findViewById(R.id.listViewConsultationsPracticeLocation);

        viewAllPosts = findViewById(R.id.textViewViewAllPosts);
        viewAllConsultationsPracticeLocation = findViewById(R.id.textViewViewAllConsultationsPracticeLocation);

        RelativeLayout postsViewAllLayout = findViewById(R.id.baseLayoutViewAllPosts);

        academicsLayout = findViewById(R.id.myPostsLayoutAcademics);

        MediumTextView viewAcadmicsText = findViewById(R.id.textViewSectionTitleAcademics);

        academicsList = findViewById(R.id.listViewAcademics);
        viewAllAcademics = findViewById(R.id.textViewViewAllAcademics);
        academicsViewAllLayout = findViewById(R.id.baseLayoutViewAllAcademics);

        specializationsLayout = findViewById(R.id.myPostsLayoutmedicalSpecializations);

        MediumTextView viewSpecializationssText = findViewById(R.id.textViewSectionTitlemedicalSpecializations);

        specializationsList = findViewById(R.id.listViewmedicalSpecializations);
        viewAllSpecializations = findViewById(R.id.textViewViewAllmedicalSpecializations);
        specializationsViewAllLayout = findViewById(R.id.baseLayoutViewAllmedicalSpecializations);

        achievementsLayout = findViewById(R.id.myPostsLayoutAchievementsvalue);

        MediumTextView viewAchievementsText = findViewById(R.id.textViewSectionTitleAchievements);

        achievementsList = findViewById(R.id.listViewAchievements);
        viewAllAchievements = findViewById(R.id.textViewViewAllAchievements);
        RelativeLayout achievementsViewAllLayout = findViewById(R.id.baseLayoutViewAllAchievements);

        workExperienceLayout = findViewById(R.id.myPostsLayoutWorkExperience);

        RelativeLayout workExperienceLayoutViewAllBase = findViewById(R.id.baseLayoutWorkExperience);

        MediumTextView viewWorkExperienceText = findViewById(R.id.textViewSectionTitleWorkExperience);

        workExperienceList = findViewById(R.id.listViewWorkExperience);
        viewAllWorkExperience = findViewById(R.id.textViewViewAllWorkExperience);
        RelativeLayout workExperienceViewAllLayout = findViewById(R.id.baseLayoutViewAllWorkExperience);

        testimonialsLayout = findViewById(R.id.myPostsLayoutTestimonials);

        MediumTextView viewTsstimonialsText = findViewById(R.id.textViewSectionTitleTestimonials);

        testimonialsPager = findViewById(R.id.viewPagerTestimonials);
        viewAllTestimonials = findViewById(R.id.textViewViewAllTestimonials);
        RelativeLayout testimonialsViewAllLayout = findViewById(R.id.baseLayoutViewAllTestimonials);

        ToolbarController toolbarController = new ToolbarController(this);

        // Only the first of the four icon arguments is a drawable, the back logo; the other three
        // are 0.
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.doctors_profile_title_texe);
        // The toolbar's progress layout is kept as headerView and is the view later given to the
        // API service.
        headerView = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new ProfileNavigationListener(this));
        toolbarController.searchStateListener = new EmptyProfileActionListener(this);


        // Each key is checked for null on its own, so missing keys keep their defaults; for
        // example, an intent with only NODEID "abc" leaves organizationId "" and doctorModelId
        // null and ends with a new doctorModel whose uuid is "abc".
        if(this.getIntent().getExtras() != null){
            if(this.getIntent().getExtras().getString("ORGANIZATIONID") != null)
                organizationId = this.getIntent().getExtras().getString("ORGANIZATIONID");
            // The ORGANIZATIONTYPE value is read but not stored, so organizationType keeps its ""
            // default.
            if(this.getIntent().getExtras().getString("NODEID") != null)
                nodeId = this.getIntent().getExtras().getString("NODEID");
            if(this.getIntent().getExtras().getString("ORGANIZATIONTYPE") != null)
                this.getIntent().getExtras().getString("ORGANIZATIONTYPE");
            if(this.getIntent().getExtras().getString("DOCTORMODEL_ID") != null)
                doctorModelId = this.getIntent().getExtras().getString("DOCTORMODEL_ID");
            if(this.getIntent().getExtras().getSerializable("DOCTORMODEL") != null)
                doctorModel = (DoctorModelUpdated) this.getIntent().getExtras().getSerializable("DOCTORMODEL");
        }

        // Opened from the health network with the doctor's node only: the profile is asked for by
        // that node. The DOCTORMODEL_ID extra is not used to build the URL.
        if (doctorModel == null) {
            doctorModel = new DoctorModelUpdated();
            doctorModel.setUuid(nodeId);
        }
        // A single request names every profile section in the fields list; for uuid "abc" the URL
        // is employeeSearchUrl + "abc?fields=...&customAppId=-1", and with neither NODEID nor
        // DOCTORMODEL given the uuid part is "".
        String url = ApiEndpoints.employeeSearchUrl+doctorModel.getUuid()+ "?fields=testimonials,offeringTypes,profile,services,timings,departments,branches,branch-details,roles,academics,achievements,additional-training,profile-extra-info,urls,work-experience,resources,posts&customAppId=-1";

        CachedApiService apiService = new CachedApiService(this,url,false,headerView);
        // The handler is built with this activity, so it can reach the public views and item lists
        // declared above to show the reply.
        apiService.load(false,1,new ProfileResponseHandler(this));


        // Each listener also receives the activity, giving it the same access to doctorModel and
        // the shared fields when its view is clicked.
        askQuestionButton.setOnClickListener(new AskQuestionsClickListener(this));
        obriLioButton.setOnClickListener(new ObriLioClickListener(this));
        bookAppointmentButton.setOnClickListener(new AppointmentsClickListener(this));
        remoteMonitoringButton.setOnClickListener(new DoctorProfileEmptyClickListener(this));
        viewAllConsultationsPracticeLocation.setOnClickListener(new DoctorProfilePracticeLocationClickListener(this));
        viewAllPosts.setOnClickListener(new DoctorProfilePostsClickListener(this));
        viewAllAcademics.setOnClickListener(new DoctorProfileAcademicsClickListener(this));
        viewAllSpecializations.setOnClickListener(new DoctorProfileSpecializationsClickListener(this));
        viewAllWorkExperience.setOnClickListener(new DoctorProfileExperienceClickListener(this));
        viewAllAchievements.setOnClickListener(new AchievementsClickListener(this));
        viewAllTestimonials.setOnClickListener(new TestimonialsClickListener(this));
        followersText.setOnClickListener(new FollowersClickListener(this));
        followingText.setOnClickListener(new FollowingClickListener(this));
        recommendedText.setOnClickListener(new RecommendersClickListener(this));
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 is acted on; every other code goes no further than super.
        switch (requestCode) {
            case 2000: {
                // Both the result intent and its extras must be present; a result with no data
                // does nothing.
                if (data != null && data.getExtras() != null) {
                    // Missing boolean extras read as false, so a result without
                    // IS_APPOINTMENT_PAID counts as unpaid, and a missing APPOINTMENT_ID leaves
                    // the model's uuid null.
                    boolean isDataRefresh = data.getBooleanExtra("REFRESH_OR_NOT", false);
                    String appointmentUUID = data.getStringExtra("APPOINTMENT_ID");
                    boolean isAppointmentPaid = data.getBooleanExtra("IS_APPOINTMENT_PAID", false);

                    ListModel currentModel = new ListModel();
                    currentModel.setUUID(appointmentUUID);

                    // Payment is checked first, so when both flags are true only the payment
                    // gateway opens; it receives the model and its uuid as separate extras.
                    if (isAppointmentPaid) {
                        Intent appPaymentIntent = new Intent(getApplicationContext(), AppPaymentGatewayActivity.class);
                        appPaymentIntent.putExtra("MODEL", currentModel);
                        appPaymentIntent.putExtra("APPOINTMENT_UUID", currentModel.getUUID());
                        startActivityForResult(appPaymentIntent, paymentRequestCode);
                    } else if (isDataRefresh) {
                        Intent appointmentListIntent = new Intent(this, AppointmentsListFragment.class);
                        int defaultItemType = AppointmentsListFragment.DEFAULT_ITEM_TYPE;
                        appointmentListIntent.putExtra("1", false);
                    }


                }
            }
            // The break sits after the case block, so case 2000 ends here and does not fall
            // through.
            break;
        }
    }

}
