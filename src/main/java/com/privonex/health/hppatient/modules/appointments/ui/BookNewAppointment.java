/*
 * Builds the screen for booking an appointment with a doctor or organisation. onCreate reads the
 * organisation and doctor details from the intent extras, wires the views to listener objects that
 * each receive this activity, and requests the doctor list from one of two endpoints chosen by
 * portalType. populateDoctors turns a list of doctor models into drop-down options, preselects one
 * doctor and shows or hides the booking form. loadTimings parses that doctor's weekly timing JSON
 * into the shared timingModels list behind the timings ListView. toggleTimings opens and closes
 * that list.
 */
package com.privonex.health.hppatient.modules.appointments.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.main.core.common.modules.appointments.callbacks.ConsultationTimeClickListener;
import app.main.core.common.modules.appointments.callbacks.DoctorSelectListener;
import app.main.core.common.modules.appointments.callbacks.LocationClickListener;
import app.main.core.common.modules.appointments.callbacks.OverlayClickListener;
import app.main.core.common.modules.appointments.callbacks.SubmitClickListener;
import app.main.core.common.modules.appointments.callbacks.TimingsLoadCallback;
import app.main.core.common.modules.appointments.callbacks.TimingsToggleListener;
import app.main.core.common.modules.appointments.callbacks.TimingsTouchListener;
import app.main.core.common.modules.appointments.callbacks.ToolbarListener;
import app.appointments.adapter.TimingAdapter;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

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

/**
 * Views and selection state are public fields. The static helpers below read and change them
 * through an activity reference rather than through this.
 */
public class BookNewAppointment extends BaseActivity {

    /**
     * Used as the empty icon id for the three unused toolbar buttons and as the index of the first
     * doctor model.
     */
    public static final int ZERO_VALUE = 0;
    public String organizationId = "";
    public MediumTextView titleText;
    public MediumTextViewSecondary designationText;
    public String doctorName = "";
    public String doctorId = "";
    public String designation = "";
    public String logoUrl = "";
    /**
     * This default stays in place only when the extras guard below fails. Otherwise the
     * PORTAL_TYPE extra replaces it.
     */
    public String portalType = "individual";
    public int defaultYear = 1985;
    public DoctorOrOrganizationModel selectedModel = null;
    public boolean selectionMade = false;
    public RelativeLayout overlayLayout;
    public RipplesButton submitButton;
    public RipplesButton locationButton;
    public RelativeLayout timingsContainer;
    public LinkTypeText consultationTimeText;
    public ListView timingsList;
    public ArrayList<AppointmentTimingModel> timingModels;
    public TimingAdapter timingsAdapter;
    public ImageView arrowImage;
    public FloatingEditText ageEditText;
    public SquareEditText reasonEditText;
    public CachedImageView userImageView;
    public MediumTextViewSecondary specializationText;
    public SmallTextView qualificationsText;
    public DropDownView doctorDropDown;
    public RescheduleTimePickerDialog timePickerDialog;
    public DoctorOrOrganizationModel selectedDoctor;
    public MediumTextViewSecondary chooseDoctorLabel;
    public MediumTextViewSecondary orgTimeZoneText;
    public MediumTextView viaPhoneText;
    public View toolbarView;
    public LinearLayout baseLayout;
    public MediumTextViewSecondary timingsInText;
   public RelativeLayout formLayout;
    public boolean timingsEnabled = true;
    public String timezoneText="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are copied only when ORGANIZATIONID and DOCTORNAME are both present. Without
        // either one, every field keeps its declared default, including the empty organizationId
        // used in the request URL.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("ORGANIZATIONID") != null && getIntent().getExtras().getString(("DOCTORNAME")) != null) {
            organizationId = getIntent().getExtras().getString("ORGANIZATIONID");
            doctorName = getIntent().getExtras().getString("DOCTORNAME");
            doctorId = getIntent().getExtras().getString("DRID");
            designation = getIntent().getExtras().getString("DESIGNATION");
            logoUrl = getIntent().getExtras().getString("LOGOURL");
            portalType = getIntent().getExtras().getString("PORTAL_TYPE");
        }
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE);
        toolbar.setTitle(R.string.book_appointment_title_bar_text);
        // The toolbar's progress layout is kept so it can be handed to CachedApiService at request
        // time.
        toolbarView = toolbar.progressLayout;
        toolbar.setToolbarListener(new ToolbarListener(this));


        timingsInText = findViewById(R.id.textViewTimingsIn);
        orgTimeZoneText = findViewById(R.id.textViewOrgTimeZone);
        chooseDoctorLabel = findViewById(R.id.textViewChooseDoctorLabel);
        viaPhoneText = findViewById(R.id.textViewViaPhone);
        baseLayout = findViewById(R.id.linearLayoutBase);
        formLayout = findViewById(R.id.relativeLayout7);
        RelativeLayout timeZoneLayout = findViewById(R.id.relativeLayout8);
        RelativeLayout doctorLayout = findViewById(R.id.relativeLayout6);
        timingsContainer = findViewById(R.id.relativeLayout5);
        locationButton = findViewById(R.id.imageViewLocation);
        arrowImage = findViewById(R.id.imageViewArrow);
        consultationTimeText = findViewById(R.id.textViewConsultationTime);
        userImageView = findViewById(R.id.imageViewUserImage);
        userImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userImageView.errorResId =R.drawable.default_doctor_icon_on_error_2;
        userImageView.loadingResId =R.drawable.loading;
        // The error and loading drawables are assigned before loadImage, so that call already has
        // them available.
        userImageView.loadImage(logoUrl, 2);

        specializationText = findViewById(R.id.textViewSpecialization);
        doctorDropDown = findViewById(R.id.docOrConsultationDropDown);
        ageEditText = findViewById(R.id.editTextAskQuestionFormAge);
        // The list must exist before the adapter is built at the TimingAdapter line. The adapter
        // holds this same list, and loadTimings later clears and refills it in place.
        timingModels = new ArrayList<>();
        titleText = findViewById(R.id.textViewTitle2);
        titleText.setText(doctorName);

        designationText = findViewById(R.id.textViewTitle3);
        designationText.setText(designation);

        qualificationsText = findViewById(R.id.textViewQualifications);


        timingsList = findViewById(R.id.listViewVideoAppointmentTimings);
        timingsAdapter = new TimingAdapter(this,timingsList,timingModels);
        timingsList.setAdapter(timingsAdapter);
        overlayLayout = findViewById(R.id.editTextUserNameOverLay);
        submitButton = findViewById(R.id.submitAddVideoAppointment);
        FloatingEditText phoneEditText = findViewById(R.id.editTextPhoneNo);
        reasonEditText = findViewById(R.id.editTextResonBookVideo);


        timingsList.setOnTouchListener(new TimingsTouchListener(this));
         
        locationButton.setOnClickListener(  new LocationClickListener(this) );
        overlayLayout.setOnClickListener( new OverlayClickListener(this)  );
        submitButton.setOnClickListener( new SubmitClickListener(this)  );

        consultationTimeText.setOnClickListener( new ConsultationTimeClickListener(this) );
        timingsContainer.setOnClickListener( new TimingsToggleListener(this) );
        // Every listener receives the activity itself, so each one can act on the public fields
        // above.
        AppUtils.hideKeyboard(this);
        // Individual and organization portals load the doctor list from different endpoints
        String url = null;
         // The comparison ignores case. Any value other than "individual", not just
         // "organization", takes the organisation branch and shows the choose-doctor label.
         if(portalType.equalsIgnoreCase("individual")) {
             String doctorTimingsUrl = ApiEndpoints.consultationsListForDoctorUrl + "organizationId=" + organizationId +"&timezoneOffset="+ AppUtils.getTimezoneOffsetHours() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
             url = doctorTimingsUrl;
         } else {
             this.chooseDoctorLabel.setVisibility(View.VISIBLE);
             // Only the organisation request adds isForVideoAppointment=false. Both URLs carry the
             // organisation id, the device's timezone offset in hours and the stored auth token as
             // query parameters.
             String timingsUrl = ApiEndpoints.orgAppointmentViewUrl + "organizationId=" + organizationId+"&timezoneOffset="+ AppUtils.getTimezoneOffsetHours() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this)+"&isForVideoAppointment=false";
             url = timingsUrl;
         }

        // The request URL is fixed when the service is created. load then runs the request and
        // reports to TimingsLoadCallback, which is built around this activity.
        CachedApiService apiService = new CachedApiService(this,url,false, toolbarView);
        apiService.load(false, 1, new TimingsLoadCallback(this));
        findViewById(R.id.editTextResonBookVideo).requestFocus();

    }

    /**
     * Rebuilds timingModels from a JSON array of day objects, one row per element. For example,
     * {"day":"Mon","isWorking":true,"timeSlot":[{"beginTime":"09:00","endTime":"12:00"},{"beginTime":"14:00","endTime":"17:00"}]}
     * becomes week "Mon" with time "09:00 - 12:00\n14:00 - 17:00" followed by timezoneText. A day
     * without "isWorking" gets a row with no time set. If a JSONException occurs, the rows added
     * before the failure stay in the list.
     */
    public final void loadTimings(String timings) {
        try {
            // Clearing first means a new doctor's timings replace the previous doctor's rows
            // instead of adding to them.
            timingModels.clear();
            JSONArray days = new JSONArray(timings);
            for (int i = 0; i < days.length(); i++) {
                AppointmentTimingModel model = new AppointmentTimingModel();
                JSONObject dayObject = days.getJSONObject(i);
                if (dayObject.has("day")) {
                    model.setWeek(dayObject.optString("day"));

                }
                if (dayObject.has("isWorking")) {
                    boolean isWorking = dayObject.optBoolean("isWorking");
                    if (!isWorking) {
                        model.setTime(BookNewAppointment.this.getString(R.string.time_not_avilable));
                    } else {
                        if (dayObject.has("timeSlot")) {
                            JSONArray timeSlots = dayObject.optJSONArray("timeSlot");
                            StringBuilder timeString = new StringBuilder();
                            for(int t=0;t<timeSlots.length();t++) {
                                JSONObject timeObject = timeSlots.getJSONObject(t);
                                // A newline is added only once the builder holds text, so slots
                                // are separated by newlines with none before the first slot.
                                if (!timeString.toString().trim().isEmpty()) {
                                    timeString.append("\n");
                                }
                                timeString.append(timeObject.optString("beginTime")).append(" - ").append(timeObject.optString("endTime"));
                            }
                            // Trimming before the timezone text is appended leaves exactly one
                            // space between the last slot and that text.
                            timeString = new StringBuilder(timeString.toString().trim());
                            timeString .append(" ").append(timezoneText);
                             model.setTime(timeString.toString().trim());
                        }
                    }
                }
                timingModels.add(model);
                // The adapter is notified after each row, so the list refreshes while parsing is
                // still going on.
                timingsAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands or collapses the timings list and switches the arrow to match the new state. With no
     * rows loaded, it shows a "timings not available" toast and leaves visibility unchanged.
     */
    public static void toggleTimings(BookNewAppointment activity) {
        if (activity.timingModels.size() > 0) {
            if (activity.timingsList.getVisibility() == View.VISIBLE) {
                activity.timingsList.setVisibility(View.GONE);
                activity.arrowImage.setImageResource(R.drawable.down_arrow_link);
            } else {
                activity.timingsList.setVisibility(View.VISIBLE);
                activity.arrowImage.setImageResource(R.drawable.up_arrow_link);
            }
        } else {
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.video_timing_not_avilable), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills the doctor drop-down from models and picks the first model as both selectedDoctor and
     * selectedModel, loading its timings. An empty list skips the preselection, but the drop-down
     * still receives an empty option list.
     */
    public static void populateDoctors(BookNewAppointment activity, ArrayList<DoctorOrOrganizationModel> models) {
        ArrayList<DropDownModel> dropValues = new ArrayList<>();
        if (activity.portalType.equalsIgnoreCase("individual")) {
            if (models.size() > ZERO_VALUE) {
                activity.selectedDoctor = models.get(ZERO_VALUE);
                activity.selectedModel = models.get(ZERO_VALUE);
                activity.doctorDropDown.setText(models.get(ZERO_VALUE).getName());
                activity.loadTimings(models.get(ZERO_VALUE).getTimeingResp());
                models.get(ZERO_VALUE).getAppointmentSlot();
                // For an on-call-only doctor, the submit button becomes the call action. The form,
                // reason field and base layout are hidden and the "via phone" note is shown.
                // Otherwise all of these are reversed.
                if (activity.selectedDoctor.isAppointmentOnCallOnly()) {
                    activity.submitButton.getTextView().setText(activity.getResources().getString(R.string.video_consultation_CALL));
                    activity.formLayout.setVisibility(View.GONE);
                    activity.reasonEditText.setVisibility(View.GONE);
                    activity.baseLayout.setVisibility(View.GONE);
                    activity.viaPhoneText.setVisibility(View.VISIBLE);
                } else {
                    activity.submitButton.getTextView().setText(activity.getResources().getString(R.string.video_consultation_SUBMIT));
                    activity.formLayout.setVisibility(View.VISIBLE);
                    activity.reasonEditText.setVisibility(View.VISIBLE);
                    activity.baseLayout.setVisibility(View.VISIBLE);
                    activity.viaPhoneText.setVisibility(View.GONE);
                }
            }
        } else {

            if (models.size() > ZERO_VALUE) {
                activity.selectedDoctor = models.get(ZERO_VALUE);
                activity.selectedModel = models.get(ZERO_VALUE);
                activity.chooseDoctorLabel.setVisibility(View.GONE);
                activity.doctorDropDown.setText(models.get(ZERO_VALUE).getName());
                activity.loadTimings(models.get(ZERO_VALUE).getTimeingResp());
                models.get(ZERO_VALUE).getAppointmentSlot();
            }
        }
        // Each model becomes one drop-down option that carries the model itself as its object.
        for (DoctorOrOrganizationModel model : models) {
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setText(model.getName());
            dropDownModel.setObject(model);
            dropValues.add(dropDownModel);

            // In the organisation portal, the model whose employee id matches doctorId (from the
            // DRID extra) replaces the first pick as selectedDoctor and reloads the timings, while
            // selectedModel stays on the first model. If several models match, the last one wins.
            if (activity.portalType.equalsIgnoreCase("organization")) {
                if (model.getEmployeeId().equalsIgnoreCase(activity.doctorId)) {
                    activity.doctorDropDown.setText(model.getName());
                    activity.loadTimings(model.getTimeingResp());
                    activity.selectedDoctor = model;
                    activity.specializationText.setText(model.getDesignation());
                    activity.qualificationsText.setText(model.getQualifications());

                }
            } else {
                // This runs for every model, so after the loop the label shows the last model's
                // designation. With models [A, B], it shows B's.
                activity.specializationText.setText(model.getDesignation());
            }
        }


        // The options are set only after the loop has processed every model. Selection changes
        // then go to DoctorSelectListener.
        activity.doctorDropDown.setOptions(activity, dropValues, new DoctorSelectListener(activity));
    }

    @Override
    public String getActivityId() {
        return "BookNewAppointment";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_book_new_appointment;
    }
}
