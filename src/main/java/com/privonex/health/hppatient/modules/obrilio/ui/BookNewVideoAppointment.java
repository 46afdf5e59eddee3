/*
 * Activity screen for booking a video consultation with a doctor of an organization. onCreate
 * reads the organization and doctor from the launching intent, binds the form views, attaches
 * click and touch listeners, and starts one cached network load: working timings for an
 * "individual" portal, or the organization's appointment view otherwise. The static helpers take
 * the activity as an argument and update its public fields and views, so listener classes can
 * drive the screen. selectedDoctor, timingModels and timeZone are shared state;
 * parseWorkingTimings reads timeZone, so showTimeZoneInfo has to run first for the zone to appear
 * in the timing text.
 */
package com.privonex.health.hppatient.modules.obrilio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.priralin.listeners.BookAppointmentClickListener;
import app.priralin.listeners.BookNewVideoAppointmentCallback;
import app.priralin.listeners.BookNewVideoAppointmentResponseListener;
import app.priralin.listeners.BookingInfoCallback;
import app.priralin.listeners.DoctorSelectedListener;
import app.priralin.listeners.HelperClickListener;
import app.priralin.listeners.ShowPickerClickListener;
import app.priralin.listeners.SubmitAppointmentClickListener;
import com.health.app.core.modules.videoconsult.listeners.TimingsListTouchListener;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditText;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.models.DoctorOrOrganizationModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentTimingModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookNewVideoAppointment extends BaseActivity {
   public final static int DEFAULT_VALUE = 0;

    public DoctorOrOrganizationModel selectedDoctor;
    public ImageView arrowImage;
    public LinkTypeText consultationTimeLink;
    public CachedImageView userImageView;
    public DropDownView doctorDropDown;
    public FloatingEditText ageInput;
    public ArrayList<AppointmentTimingModel> timingModels;
    public ListView timingsList;
    public RelativeLayout doctorSelectorLayout;
    public RipplesButton submitButton;
    public SquareEditText reasonInput;
    public MediumTextView titleView;
    public RelativeLayout userNameOverlay;
    public MediumTextViewSecondary statusView;
    public MediumTextViewSecondary specializationView;
    public SmallTextView qualificationsView;
    public RelativeLayout timingsToggle;
    public MediumTextViewSecondary timingsInView;
    public MediumTextViewSecondary timeZoneView;

    public View toolbarView;
    /**
     * Intent values default to empty strings and an "individual" portal; onCreate replaces them
     * only when the intent carries both ORGANIZATIONID and DOCTORNAME.
     */
    public String organizationId = "";
    public String doctorId = "";
    public String doctorName = "";
    public String designation = "";
    public String logoUrl = "";
    public String portalType = "individual";
    public int requestCode = 1983;
    public boolean isEnabled = true;
    /**
     * Organization time zone label set by showTimeZoneInfo; parseWorkingTimings appends it to the
     * timing text it builds, and it stays empty until a response supplies it.
     */
    public String timeZone = "";

    /**
     * Fills the doctor drop-down from a list of DoctorOrOrganizationModel items. The first doctor
     * is preselected and its timings parsed; then any doctor whose employee id matches doctorId,
     * ignoring case, replaces that choice and also fills specialization and qualifications, with
     * the last match winning. Because parseWorkingTimings clears timingModels on each call, only
     * the timings of the final selection remain. An empty list selects nothing and installs an
     * empty option set.
     */
    public static void populateDoctorDropDown(BookNewVideoAppointment bookNewVideoAppointment, ArrayList doctors) {
        ArrayList dropDownItems = new ArrayList();
        if (bookNewVideoAppointment.portalType.equalsIgnoreCase("individual")) {
            if (doctors.size() > 0) {
                bookNewVideoAppointment.selectedDoctor = (DoctorOrOrganizationModel) doctors.get(0);
                bookNewVideoAppointment.doctorDropDown.setText(((DoctorOrOrganizationModel) doctors.get(0)).getName());
                bookNewVideoAppointment.parseWorkingTimings(((DoctorOrOrganizationModel) doctors.get(0)).getTimeingResp());
            }
        } else if (doctors.size() > 0) {
            bookNewVideoAppointment.selectedDoctor = (DoctorOrOrganizationModel) doctors.get(0);
            bookNewVideoAppointment.doctorDropDown.setText(((DoctorOrOrganizationModel) doctors.get(0)).getName());
            bookNewVideoAppointment.parseWorkingTimings(((DoctorOrOrganizationModel) doctors.get(0)).getTimeingResp());
        }
        // Each doctor becomes one DropDownModel carrying its name as text and keeping the model
        // itself as the attached object.
        for (int index = 0; index < doctors.size(); index++) {
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setText(((DoctorOrOrganizationModel) doctors.get(index)).getName());
            dropDownModel.setObject(doctors.get(index));
            dropDownItems.add(dropDownModel);
            // doctorId comes from the DRID extra and may be null; equalsIgnoreCase then returns
            // false and the default first doctor stays selected.
            if (((DoctorOrOrganizationModel) doctors.get(index)).getEmployeeId().equalsIgnoreCase(bookNewVideoAppointment.doctorId)) {
                bookNewVideoAppointment.doctorDropDown.setText(((DoctorOrOrganizationModel) doctors.get(index)).getName());
                bookNewVideoAppointment.parseWorkingTimings(((DoctorOrOrganizationModel) doctors.get(index)).getTimeingResp());
                bookNewVideoAppointment.selectedDoctor = (DoctorOrOrganizationModel) doctors.get(index);
                bookNewVideoAppointment.specializationView.setText(((DoctorOrOrganizationModel) doctors.get(index)).getDesignation());
                bookNewVideoAppointment.qualificationsView.setText(((DoctorOrOrganizationModel) doctors.get(index)).getQualifications());
            }
            // Return values are not used
            ((DoctorOrOrganizationModel) doctors.get(index)).getConsultationId();
            ((DoctorOrOrganizationModel) doctors.get(index)).getEmployeeId();
            ((DoctorOrOrganizationModel) doctors.get(index)).getId();
        }
        // Options are installed after the loop so the list holds every doctor; later picks go to
        // DoctorSelectedListener.
        bookNewVideoAppointment.doctorDropDown.setOptions(bookNewVideoAppointment, dropDownItems, new DoctorSelectedListener(bookNewVideoAppointment));
    }

    /**
     * Shows or hides the timings list, swapping the arrow between up and down icons to match. With
     * no parsed timings the list is left alone and a short toast says timings are unavailable.
     */
    public static void toggleTimings(BookNewVideoAppointment bookNewVideoAppointment) {
        if (bookNewVideoAppointment.timingModels.size() > 0) {
            if (bookNewVideoAppointment.timingsList.getVisibility() == View.VISIBLE) {
                bookNewVideoAppointment.timingsList.setVisibility(View.GONE);
                bookNewVideoAppointment.arrowImage.setImageResource(R.drawable.down_arrow_link);
                return;
            }
            bookNewVideoAppointment.timingsList.setVisibility(View.VISIBLE);
            bookNewVideoAppointment.arrowImage.setImageResource(R.drawable.up_arrow_link);
            return;
        }
        AppUtils.showCustomToast(bookNewVideoAppointment, bookNewVideoAppointment.getResources().getString(R.string.video_timing_not_avilable), Toast.LENGTH_SHORT);
    }

    /**
     * Reads the organization time zone reply, changing nothing unless status is true. orgTimeZone,
     * when present, is stored in timeZone and shown; timeDifference is then formatted with the
     * stored timeZone, which keeps its earlier value, initially empty, if orgTimeZone was absent.
     * Malformed JSON or any other exception is printed and ignored, leaving the views as they
     * were.
     */
    public static void showTimeZoneInfo(BookNewVideoAppointment bookNewVideoAppointment, String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (AppUtils.hasValue(responseObject, "status")) {
                if (responseObject.optBoolean("status")) {
                    if (AppUtils.hasValue(responseObject, "orgTimeZone")) {
                        String orgTimeZone = responseObject.optString("orgTimeZone");
                        bookNewVideoAppointment.timeZone = orgTimeZone;
                        bookNewVideoAppointment.timeZoneView.setText(orgTimeZone);
                    }
                    if (AppUtils.hasValue(responseObject, "timeDifference")) {
                        bookNewVideoAppointment.timingsInView.setText(bookNewVideoAppointment.getString(R.string.appointment_timings, bookNewVideoAppointment.timeZone, responseObject.optString("timeDifference").trim()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        CachedApiService cachedApiService;
        BookingInfoCallback bookingInfoCallback;
        super.onCreate(bundle);
        // The other extras are read only when these two are present; DRID, DESIGNATION, LOGOURL
        // and PORTAL_TYPE are copied as they are and are null when absent.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("ORGANIZATIONID") != null && getIntent().getExtras().getString("DOCTORNAME") != null) {
            this.organizationId = getIntent().getExtras().getString("ORGANIZATIONID");
            this.doctorId = getIntent().getExtras().getString("DRID");
            this.doctorName = getIntent().getExtras().getString("DOCTORNAME");
            this.designation = getIntent().getExtras().getString("DESIGNATION");
            this.logoUrl = getIntent().getExtras().getString("LOGOURL");
            this.portalType = getIntent().getExtras().getString("PORTAL_TYPE");
        }
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.video_consultation_book_new_title_bar_text);
        // The toolbar's progress layout is kept to be handed to the CachedApiService load below.
        this.toolbarView = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new BookNewVideoAppointmentCallback(this));
        this.timingsInView = findViewById(R.id.textViewTimingsIn);
        this.doctorSelectorLayout = findViewById(R.id.selectDocOrConsultation);
        // The doctor selector is hidden for an individual portal, which loads the timings endpoint
        // rather than the appointment view.
        if (this.portalType.equalsIgnoreCase("individual")) {
            this.doctorSelectorLayout.setVisibility(View.GONE);
        }
        this.timeZoneView = findViewById(R.id.textViewOrgTimeZone);
        this.timingsToggle = findViewById(R.id.relativeLayout5);
        this.doctorDropDown = findViewById(R.id.docOrConsultationDropDown);
        this.arrowImage = findViewById(R.id.imageViewArrow);
        this.consultationTimeLink = findViewById(R.id.textViewConsultationTime);
        CachedImageView cachedImageView = findViewById(R.id.imageViewUserImage);
        this.userImageView = cachedImageView;
        // Error and loading images and the crop mode are set before loadImage so they apply to
        // this load.
        cachedImageView.errorResId = R.drawable.default_doctor_icon_on_error_2;
        cachedImageView.loadingResId = R.drawable.loading;
        cachedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.userImageView.loadImage(this.logoUrl, 2);
        this.specializationView = findViewById(R.id.textViewSpecialization);
        this.qualificationsView = findViewById(R.id.textViewQualifications);
        this.ageInput = findViewById(R.id.editTextAskQuestionFormAge);
        // timingModels is created before any listener or network load can reach
        // parseWorkingTimings or toggleTimings, which both use it.
        this.timingModels = new ArrayList<>();
        MediumTextView mediumTextView = findViewById(R.id.textViewTitle2);
        this.titleView = mediumTextView;
        mediumTextView.setText(this.doctorName);
        MediumTextViewSecondary mediumTextViewSecondary = findViewById(R.id.textViewTitle3);
        this.statusView = mediumTextViewSecondary;
        mediumTextViewSecondary.setText(this.designation);
        this.timingsList = findViewById(R.id.listViewVideoAppointmentTimings);
        this.timingsList.setAdapter(null);
        this.userNameOverlay = findViewById(R.id.editTextUserNameOverLay);
        this.submitButton = findViewById(R.id.submitAddVideoAppointment);
        FloatingEditText floatingEditText = findViewById(R.id.editTextPhoneNo);
        this.reasonInput = findViewById(R.id.editTextResonBookVideo);
        // Each listener receives the activity itself and acts on its public fields.
        this.timingsList.setOnTouchListener(new TimingsListTouchListener(this));
        this.userNameOverlay.setOnClickListener(new ShowPickerClickListener(this));
        this.submitButton.setOnClickListener(new SubmitAppointmentClickListener(this));
        this.consultationTimeLink.setOnClickListener(new BookAppointmentClickListener(this));
        this.timingsToggle.setOnClickListener(new HelperClickListener(this));
        AppUtils.initScreen(this);
        // The query parameters are appended straight after the endpoint constant, starting with
        // organizationId= and no separator, so that constant has to supply its own separator. The
        // timezone offset and the stored auth token follow, and the reply goes to
        // BookingInfoCallback.
        if (this.portalType.equalsIgnoreCase("individual")) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiEndpoints.videoAppointmentTimingsUrl);
            sb.append("organizationId=");
            sb.append(this.organizationId);
            sb.append("&timezoneOffset=");
            sb.append(AppUtils.getTimezoneOffset());
            sb.append("&token=");
            sb.append(ContinuousCarePrefs.getUserAuthToken(this));
            cachedApiService = new CachedApiService(this, sb.toString(), false, this.toolbarView);
            bookingInfoCallback = new BookingInfoCallback(this);
            cachedApiService.load(false, 1, bookingInfoCallback);
        } else {
            StringBuilder urlBuilder = null;
            if (this.portalType.equalsIgnoreCase("individual")) {
                StringBuilder doctorUrlBuilder = new StringBuilder();
                doctorUrlBuilder.append(ApiEndpoints.consultationsListForDoctorUrl);
                doctorUrlBuilder.append("organizationId=");
                doctorUrlBuilder.append(this.organizationId);
                doctorUrlBuilder.append("&timezoneOffset=");
                doctorUrlBuilder.append(AppUtils.getTimezoneOffset());
                doctorUrlBuilder.append("&token=");
                doctorUrlBuilder.append(ContinuousCarePrefs.getUserAuthToken(this));
                urlBuilder = doctorUrlBuilder;
            } else {
                // The organization view URL adds isForVideoAppointment=true after the same offset
                // and token parameters; its reply goes to BookNewVideoAppointmentResponseListener.
                StringBuilder orgUrlBuilder = new StringBuilder();
                orgUrlBuilder.append(ApiEndpoints.orgAppointmentViewUrl);
                orgUrlBuilder.append("organizationId=");
                orgUrlBuilder.append(this.organizationId);
                String offsetParam = "&timezoneOffset=" + AppUtils.getTimezoneOffset();
                orgUrlBuilder.append(offsetParam);
                String tokenParam = "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
                orgUrlBuilder.append(tokenParam);
                String videoParam = "&isForVideoAppointment=true";
                orgUrlBuilder.append(videoParam);
                urlBuilder = orgUrlBuilder;
            }
            CachedApiService appointmentsApiService = new CachedApiService(this, urlBuilder.toString(), false, this.toolbarView);
            appointmentsApiService.load(false, 1, new BookNewVideoAppointmentResponseListener(this));
        }
    }

    /**
     * Rebuilds timingModels from a JSON array of day objects, clearing it first so earlier results
     * never linger. Only the first element is read, so the list ends with at most one model. Its
     * day goes into week; a working day gets its slots joined as text, a non-working day gets the
     * time-not-available string, and a missing isWorking or timeSlot key leaves the time unset. A
     * JSONException is printed and leaves the list empty, since the model is added only at the
     * end.
     */
    public final void parseWorkingTimings(String timingsJson) {
        AppointmentTimingModel timingModel;
        String timeText;
        try {
            this.timingModels.clear();
            JSONArray timingsArray = new JSONArray(timingsJson);
            if (timingsArray.length() > 0) {
                AppointmentTimingModel videoAppointmentTimingModel = new AppointmentTimingModel();
                JSONObject dayObject = timingsArray.getJSONObject(0);
                if (dayObject.has("day")) {
                    videoAppointmentTimingModel.setWeek(dayObject.optString("day"));
                }
                if (dayObject.has("isWorking")) {
                    if (dayObject.optBoolean("isWorking")) {
                        if (dayObject.has("timeSlot")) {
                            JSONArray timeSlots = dayObject.optJSONArray("timeSlot");
                            // An empty timeSlot array also yields the time-not-available text.
                            if (timeSlots.length() != 0) {
                                StringBuilder sb = new StringBuilder();
                                // Example: slots 09:00 to 12:00 and 14:00 to 17:00 with timeZone
                                // GMT+4 give "09:00 - 12:00", a line break, then "14:00 - 17:00
                                // GMT+4".
                                for (int i = 0; i < timeSlots.length(); i++) {
                                    JSONObject slotObject = timeSlots.getJSONObject(i);
                                    // A line break is added only once the builder holds text, so
                                    // none precedes the first slot.
                                    if (!sb.toString().trim().isEmpty()) {
                                        sb.append("\n");
                                    }
                                    sb.append(slotObject.optString("beginTime"));
                                    sb.append(" - ");
                                    sb.append(slotObject.optString("endTime"));
                                }
                                // TextUtils.concat returns a CharSequence, hence toString; the
                                // final trim drops the trailing space when timeZone is empty.
                                timeText = TextUtils.concat(sb.toString().trim(), " ", this.timeZone).toString().trim();
                            } else {
                                timeText = getString(R.string.time_not_avilable);
                            }
                            timingModel = videoAppointmentTimingModel;
                            videoAppointmentTimingModel.setTime(timeText);
                        } else {
                            timingModel = videoAppointmentTimingModel;
                        }
                    } else {
                        timingModel = videoAppointmentTimingModel;
                        timeText = getString(R.string.time_not_avilable);
                        timingModel.setTime(timeText);
                    }
                } else {
                    timingModel = videoAppointmentTimingModel;
                }
                // The model is added even when no time was set, so the list holds one entry
                // whenever the array has an element and parsing succeeds.
                this.timingModels.add(timingModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifier string this screen reports to BaseActivity.
     */
    @Override
    public String getActivityId() {
        return "BookNewVideoAppointment";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_book_new_video_appointment;
    }
}
