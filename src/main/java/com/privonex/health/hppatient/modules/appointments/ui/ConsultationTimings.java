/*
 * Shows a doctor's weekly consultation timings. The timing models arrive as a serialised list in
 * the intent, and the doctor, service, location, logo and timezone details arrive as extras. Each
 * model's start and end values are read as minutes since midnight, turned into 12-hour text, and
 * appended to the builder for that model's weekday. The matching day's text view is then refreshed
 * through textOrNotAvailable. An empty list hides the timings layout, shows an error text and a
 * toast, while a null list leaves the timing views as they are.
 */
package com.privonex.health.hppatient.modules.appointments.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.main.core.common.modules.appointments.callbacks.ConsultationToolbarListener;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.ConsultationTimingsModel;

import java.util.ArrayList;

public class ConsultationTimings  extends BaseActivity {
    /**
     * Set to 1 in onCreate before the empty-list branch reads it.
     */
    public int timingsRequested =0;

    public CachedBoxImageView profileImage;

    public MediumTextView errorText;
    public MediumTextViewSecondary timeZoneText;
    public MediumTextView mondayText, tuesdayText, wednesdayText,thursdayText,fridayText,saturdayText,sundayText;
    public TextViewBase serviceText;
    public TextViewBase practiceLocationText;
    public TextViewBase doctorNameText;
    public TextViewBase departmentText;
    public TextViewBase academicsText;
    /**
     * There is one builder per weekday, because several models can share a day. Each new slot is
     * appended to the slots already shown for that day.
     */
    public StringBuilder mondayBuilder = new StringBuilder();
    public StringBuilder tuesdayBuilder = new StringBuilder();
    public StringBuilder wednesdayBuilder = new StringBuilder();
    public StringBuilder thursdayBuilder = new StringBuilder();
    public StringBuilder fridayBuilder = new StringBuilder();
    public StringBuilder saturdayBuilder = new StringBuilder();
    public StringBuilder sundayBuilder = new StringBuilder();
    public ArrayList<ConsultationTimingsModel> timingModels;
    public String doctorName;
    public String designation;
    public String qualification;
    public LinearLayout timingsLayout;
    public String serviceName;
    public String practiceLocation;
    public String logoUrl;
    public String timezoneId ="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.appointmnet_consultation_timings);
        toolbar.setToolbarListener(new ConsultationToolbarListener(this));

        doctorNameText = findViewById(R.id.tvDrName);
        departmentText = findViewById(R.id.tvDepartment);
        academicsText = findViewById(R.id.tvAcadamics);
        errorText = findViewById(R.id.textViewErrorTimings);
        mondayText = findViewById(R.id.timeViewMonday);
        tuesdayText = findViewById(R.id.timeViewTuesday);
        wednesdayText = findViewById(R.id.timeViewWednesday);
        thursdayText = findViewById(R.id.timeViewThursday);
        timeZoneText = findViewById(R.id.textViewTimeZone_con);
        fridayText = findViewById(R.id.timeViewFriday);
        saturdayText = findViewById(R.id.timeViewSaturday);
        sundayText = findViewById(R.id.timeViewSunday);
        MediumTextViewSecondary specializationLabel = findViewById(R.id.textViewSpecialization);
        serviceText = findViewById(R.id.textViewSelectedService);
        practiceLocationText = findViewById(R.id.textViewSelectedPracticeLocation);
        profileImage = findViewById(R.id.ivProfile);
        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        timingsLayout = findViewById(R.id.layoutTimings);
        // The cast is unchecked. If the extra is absent, getSerializableExtra returns null and the
        // whole timings block further down is skipped.
        timingModels = (ArrayList<ConsultationTimingsModel>) getIntent().getSerializableExtra("ConsultationTimingsModelsArray");

        timingsRequested = 1;

        doctorName = getIntent().getExtras().getString("name");
        designation = getIntent().getExtras().getString("designation");
        qualification = getIntent().getExtras().getString("qualification");
        serviceName = getIntent().getExtras().getString("selectedService");
        practiceLocation = getIntent().getExtras().getString("selectedPracticeLocation");
        logoUrl = getIntent().getExtras().getString("LOGOURL");
        timezoneId = getIntent().getExtras().getString("timezoneId");
        String text = getResources().getString(R.string.timezonetext_consultanttime);
        timeZoneText.setText(StringUtils.builderWithSeparator(text," ").append(timezoneId).toString());
        doctorNameText.setText(doctorName);
        departmentText.setText(designation);
        academicsText.setText(qualification);
        serviceText.setText(serviceName);
        practiceLocationText.setText(practiceLocation);
        // The URL is checked against both a null reference and the literal text "null" before an
        // image load is attempted.
        if (logoUrl != null && !logoUrl.equalsIgnoreCase("null")) {
            profileImage.loadImage(logoUrl, 2);
        } else {
            // The placeholders are assigned only when no logo is loaded.
            profileImage.errorResId =R.drawable.app_provider_neutral;
            profileImage.loadingResId =R.drawable.loading;
        }



        if (timingModels != null) {
            if (timingModels.size() > 0) {
                errorText.setVisibility(View.GONE);
                String consultationTimingsModelArrayListIF = "consultationTimingsModelArrayListIF" + timingModels;

                for (int k = 0; k < timingModels.size(); k++) {

                    String dayOfWeek = timingModels.get(k).getDayOfWeek();
                    final ConsultationTimingsModel consultationTimingsModel = timingModels.get(k);

                    // Values are read as minutes since midnight, truncated to int. For example,
                    // 870 gives hour 14 and minute 30, so 12-hour hour 2 and "02:30 PM".
                    int startTime = (int) consultationTimingsModel.getStartTime();
                    int startHr = (startTime / 60);

                    int endTime = (int) consultationTimingsModel.getEndTime();
                    int endHr = endTime / 60;

                    int startHr12 = startHr % 12;
                    int startmints = startTime % 60;
                    // A remainder of 0 is shown as 12: 0 gives "12:00 AM" and 720 gives "12:00
                    // PM".
                    startHr12 = startHr12 == 0 ? 12 : startHr12;
                    // AM or PM is decided from the 24-hour hour before it is reduced modulo 12.
                    String startTimePart = startHr >= 12 ? "PM" : "AM";
                    String startHrText = startHr12 < 10 ? "0" + startHr12 : startHr12 + "";
                    // Single-digit minutes get a leading "0", so 5 minutes shows as ":05".
                    String startMintsText = startmints < 10 ? "0" + startmints : startmints + "";
                    String finalStartTime = startHrText + ":" + startMintsText + " " + startTimePart;

                    int endHr12 = endHr % 12;
                    int endMints = endTime % 60;
                    endHr12 = endHr12 == 0 ? 12 : endHr12;
                    String endTimePart = endHr >= 12 ? "PM" : "AM";
                    String endHrText = endHr12 < 10 ? "0" + endHr12 : endHr12 + "";
                    String endMintsText = endMints < 10 ? "0" + endMints : endMints + "";
                    String finalEndTime = endHrText + ":" + endMintsText + " " + endTimePart;

                    // Day names are matched exactly and in upper case. A model with any other day
                    // value is formatted but shown nowhere.
                    if (consultationTimingsModel.getDayOfWeek().equals("MONDAY")) {
                        String timingLine = StringUtils.formatTimingLine(": \t", finalStartTime, " - ", finalEndTime, " \n");
                        mondayBuilder.append(timingLine);
                        // The day's view is reset on every matching model with all of its slots so
                        // far. Trimming drops the trailing newline left by the last line.
                        mondayText.setText(textOrNotAvailable(mondayBuilder.toString().trim()));

                    } else if (consultationTimingsModel.getDayOfWeek().equals("TUESDAY")) {
                        String timingLine = StringUtils.formatTimingLine(": \t", finalStartTime, " - ", finalEndTime, " \n");
                        tuesdayBuilder.append(timingLine);
                        tuesdayText.setText(textOrNotAvailable(tuesdayBuilder.toString().trim()));

                    } else if (consultationTimingsModel.getDayOfWeek().equals("WEDNESDAY")) {
                        String timingLine = StringUtils.formatTimingLine(": \t", finalStartTime, " - ", finalEndTime, " \n");
                        wednesdayBuilder.append(timingLine);
                        wednesdayText.setText(textOrNotAvailable(wednesdayBuilder.toString().trim()));

                    } else if (consultationTimingsModel.getDayOfWeek().equals("THURSDAY")) {
                        String timingLine = StringUtils.formatTimingLine(": \t", finalStartTime, " - ", finalEndTime, " \n");
                        thursdayBuilder.append(timingLine);
                        thursdayText.setText(textOrNotAvailable(thursdayBuilder.toString().trim()));

                    } else if (consultationTimingsModel.getDayOfWeek().equals("FRIDAY")) {
                        String timingLine = StringUtils.formatTimingLine(": \t", finalStartTime, " - ", finalEndTime, " \n");
                        fridayBuilder.append(timingLine);
                        fridayText.setText(textOrNotAvailable(fridayBuilder.toString().trim()));

                    } else if (consultationTimingsModel.getDayOfWeek().equals("SATURDAY")) {
                        String timingLine = StringUtils.formatTimingLine(": \t", finalStartTime, " - ", finalEndTime, " \n");
                        saturdayBuilder.append(timingLine);
                        saturdayText.setText(textOrNotAvailable(saturdayBuilder.toString().trim()));

                    } else if (consultationTimingsModel.getDayOfWeek().equals("SUNDAY")) {
                        String timingLine = StringUtils.formatTimingLine(": \t", finalStartTime, " - ", finalEndTime, " \n");
                        sundayBuilder.append(timingLine);
                        sundayText.setText(textOrNotAvailable(sundayBuilder.toString().trim()));


                    }


                }
            } else {
                if (timingsRequested != 0) {
                    String consultationTimingsModelArrayListElse = StringUtils.createBuilder("consultationTimingsModelArrayListElse").append(timingModels).toString();

                    // With an empty list, the whole timings block is replaced by the "no timing"
                    // error text.
                    timingsLayout.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.notiming);

                    String errorMessage = getResources().getString(R.string.video_timing_not_avilable);
                    AppUtils.showCustomToast(this,errorMessage,Toast.LENGTH_SHORT);

                }
            }

        }
    }

    /**
     * Same 12-hour hour formatting as the loop in onCreate; minutes are padded only when zero.
     */
    public String formatTime(long time){
        // The hour comes from the untouched total before the modulo, so 930 gives hour 3 and "PM",
        // and 600 gives "10:00 AM".
        int converTime = (int)time;
        int theHour = converTime / 60;
        int theMin = converTime % 60;
        theHour %= 12;
        theHour = theHour == 0 ? 12 : theHour;
        return  (theHour < 10 ? "0" : "") + theHour + ":" + theMin + (theMin > 0 ? "" : "0") + " " + (converTime/60 >= 12 ? "PM" : "AM");
    }


    @Override
    public String getActivityId() {
        return "ConsultationTimings";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_consultation_timing;
    }

    /**
     * Returns the timing text unchanged unless it is empty, blank or exactly ":\t Not Available".
     * In those cases it returns a tab-prefixed "not available" string from resources, keeping the
     * same ": " prefix style that real timings use.
     */
    public String textOrNotAvailable(String timing) {
        if (!timing.isEmpty() && !timing.equals(":\t Not Available") && !timing.trim().equals("")) {
            return timing;
        } else {
            String retText = StringUtils.createBuilder(":\t\t\t ").append(getResources().getString(R.string.time_not_avilable)).toString();
            return  retText;
        }
    }

}
