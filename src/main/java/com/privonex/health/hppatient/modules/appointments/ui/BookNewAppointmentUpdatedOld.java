/*
 * Runs the screen for booking an appointment with one employee: choosing a service lists that
 * service's practice locations, choosing a location loads its consultation timings and fee,
 * choosing a date fetches the free slots, and submit posts the booking form. onCreate starts the
 * employee fetch and hands the response to InitialLoadCallback. The selection steps share their
 * state through fields: serviceId, branchId, selectedService, selectedBranch, appointmentDate and
 * appointmentTime are written by selectService, selectBranch, the date picker and the slot
 * callback, and are read when the form is submitted. Each new service or branch clears the chosen
 * date and time, because both depend on the current service and branch pair.
 */
package com.privonex.health.hppatient.modules.appointments.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.health.patient.core.appointments.booking.callbacks.BookAppointmentCallback;
import app.health.patient.core.appointments.booking.callbacks.ToolbarActionCallback;
import app.health.patient.core.appointments.booking.callbacks.AvailableSlotsCallback;
import app.health.patient.core.appointments.booking.callbacks.InitialLoadCallback;
import app.health.patient.core.appointments.booking.callbacks.DoctorOptionsCallback;
import app.toolbar.ToolbarController;
import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import app.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditText;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.BranchModel;
import com.privonex.health.hppatient.models.ConsultationTimingsModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.googlemap.MapAndAddressDetailView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are public because the callback classes in the booking package receive this activity
 * and read or write its views and state directly.
 */
public class BookNewAppointmentUpdatedOld extends BaseActivity {
    public Activity activity;
    public ArrayList<DropDownModel> dropDownModels;
    public DropDownView doctorDropDown;
    public DropDownView timeSlotDropDown;
    public FloatingEditText appointmentDateEdit;
    public DropDownView servicesDropDown;
    public String organizationId = "";
    public MediumTextView doctorNameText;
    public TextViewBase academicsText;
    public MediumTextViewSecondary departmentText;
    public FloatingEditText timeSlotLabelEdit;
    public SquareEditText reasonEdit;
    public String doctorName = "";
    public String designation = "";
    public String qualification = "";
    public String logoUrl = "";
    public ImageViewBase profileImage;
    public String doctorUuid = "";
    public String consultationType = "";
    public FloatingEditText chooseDoctorEdit;
    public RipplesButton submitButton;
    public String employeeId = "";
    public String branchId;
    public String serviceId;
    public String appointmentDate;
    public String appointmentTime;
    public MediumTextViewSecondary priceText;
    public RelativeLayout calendarLayout;
    public RelativeLayout timingsLayout;
    public TextViewBase errorText;
    public FloatingEditText chooseServiceEdit;
    public MediumTextViewSecondary priceTypeText;
    public RelativeLayout priceLayout;
    /**
     * Payment choice sent as "payOnline" for non-video bookings: 0 when pay-at-location is
     * checked, 1 when pay-online is checked; showConsultationFee sets 1 as the default for
     * physical consultations.
     */
    public Integer paymentMode = 0;
    public LinearLayout paymentLayout;
    public RipplesButton locationButton;
    public String address = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public Double latitude;
    public Double longitude;
    public String locationName = "";
    public String locationMapUrl = "";
    public LinkTypeText consultationTimeText;
    public ArrayList<ConsultationTimingsModel> consultationTimings;
    public String timezoneId = "";
    /**
     * While this is true, showConsultationFee fills in the physical-consultation price and payment
     * choice; once it is false, that branch returns early and leaves the shown price and the radio
     * states as they are.
     */
    public boolean initialLoad = true;
    public RelativeLayout doctorOverlayLayout;
    public BranchModel selectedBranch;
    public ServicesModel selectedService;
    public View loadingView;
    /**
     * Both requested ids come from the launching intent; requestedLocationId decides which
     * practice location loadPracticeLocations preselects.
     */
    public String requestedServiceId="";
    public String requestedLocationId="";

    public RadioButtonCustom payAtLocationRadio, payOnlineRadio;
    public RelativeLayout noteLayout;
    public MediumTextViewSecondary noteText;
    /**
     * Priced text such as "USD 500", saved by showConsultationFee so that the payment radios can
     * restore it after showing the pay-at-location label.
     */
    public String onlinePriceText;
    public String extraValue;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_book_new_appointment_updated;
    }

    @Override
    public String getActivityId() {
        return "BookNewAppointmentUpdatedOld";
    }

    /**
     * Builds an AppointmentsModel from a booking response whose root holds an "appointment"
     * object. Each field is copied only when its key is present, so absent keys leave the model's
     * defaults. A JSONException stops parsing and returns the model with whatever was set up to
     * that point; a response without "appointment" returns an empty model.
     */
    public static AppointmentsModel parseAppointment(BookNewAppointmentUpdatedOld bookNewAppointmentUpdatedOld, String responseString) {

        AppointmentsModel appointmentsModel = new AppointmentsModel();
        try {
            JSONObject rootObject = new JSONObject(responseString);
            JSONObject apptObject = rootObject.getJSONObject("appointment");

            // Only "id" is checked with hasNonNullKey; the other keys use has, so a key mapped to
            // JSON null is still copied through optString.
            if (AppUtils.hasNonNullKey(apptObject, "id")) {
                appointmentsModel.setId(apptObject.optString("id"));
            }
            if (apptObject.has("requestedDateStringcc")) {
                appointmentsModel.setRequestedDate(apptObject.optString("requestedDateStringcc"));
            }
            if (apptObject.has("requestedTime")) {
                appointmentsModel.setRequestedTime(apptObject.optString("requestedTime"));
            }

            if (apptObject.has("timezone")) {
                appointmentsModel.setTimezone(apptObject.optString("timezone"));
            }

            // The service offering is parsed only when the key is present and not null, and the
            // model gets a ServicesModel only in that case.
            if (AppUtils.hasNonNullKey(apptObject, "serviceOffering")) {
                JSONObject serviceJsonObject = apptObject.optJSONObject("serviceOffering");
                ServicesModel servicesModel = new ServicesModel();

                if (serviceJsonObject.has("id"))
                    servicesModel.setId(serviceJsonObject.optString("id"));
                if (serviceJsonObject.has("name"))
                    servicesModel.setName(serviceJsonObject.optString("name"));

                if (serviceJsonObject.has("offeringsType")) {
                    servicesModel.setOfferingsType((serviceJsonObject.optString("offeringsType")));
                }

                if (serviceJsonObject.has("scheduledDurationInMins"))
                    servicesModel.setScheduledDurationInMins((serviceJsonObject.optLong("scheduledDurationInMins")));


                appointmentsModel.setServicesModel(servicesModel);
            }
        } catch (JSONException e) {

        }
        return appointmentsModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        new ArrayList<>();
        // Without extras every field keeps its initial value. With extras, Bundle.getString
        // returns null for a missing key, so organizationId, logoUrl, doctorUuid or
        // consultationType can become null.
        if (this.getIntent().getExtras() != null) {
            organizationId = this.getIntent().getExtras().getString("ORGANIZATIONID");
            logoUrl = this.getIntent().getExtras().getString("LOGOURL");
            doctorUuid = this.getIntent().getExtras().getString("DOCTOR_UUID");
            consultationType = this.getIntent().getExtras().getString("TYPE");
            String from = this.getIntent().getExtras().getString("FROM");

            try {
                String practiceLocations= this.getIntent().getExtras().getString("practiceLocation");

                // requestedServiceId becomes null when its extra is absent. requestedLocationId
                // falls back to "", because loadPracticeLocations calls requestedLocationId.equals
                // and needs a non-null value.
                requestedServiceId=this.getIntent().getExtras().getString("serviceId");
                requestedLocationId=this.getIntent().getExtras().getString("locationID", "");

            }
            catch (Exception e){

            }

        }

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.book_appointment_title_bar_text);
        // This progress view is passed to every CachedApiService made by this screen.
        loadingView=toolbarController.progressLayout;

        toolbarController.setToolbarListener(new ToolbarActionCallback(this));



        MediumTextViewSecondary textViewTimingsIn = findViewById(R.id.textViewTimingsIn);
        priceText = findViewById(R.id.textViewPrice);
        priceTypeText = findViewById(R.id.textViewPriceType);
        priceTypeText = findViewById(R.id.textViewPriceType);
        noteText=findViewById(R.id.note);
        MediumTextViewSecondary timeZoneText = findViewById(R.id.textViewOrgTimeZone);
        chooseDoctorEdit = findViewById(R.id.textViewChooseDoctorLabel);
        chooseServiceEdit = findViewById(R.id.textViewChooseService);

        MediumTextView textViewViaPhone = findViewById(R.id.textViewViaPhone);
        LinearLayout linearLayoutBase = findViewById(R.id.linearLayoutBase);
        paymentLayout =  findViewById(R.id.paymentLayout);
        // The payment, price and note rows stay hidden until showConsultationFee or showNote
        // decide to show them.
        paymentLayout.setVisibility(View.GONE);
        RelativeLayout priceImage =  findViewById(R.id.relativeLayout7);
        priceLayout =  findViewById(R.id.relativeLayoutPrice);
        priceLayout.setVisibility(View.GONE);
        noteLayout=findViewById(R.id.relativeLayoutNote);
        noteLayout.setVisibility(View.GONE);
        RelativeLayout note_in = findViewById(R.id.relativeLayout8);

        RelativeLayout location_edit = findViewById(R.id.relativeLayout6);
        timingsLayout = findViewById(R.id.relativeLayout5);
        locationButton = findViewById(R.id.imageViewLocation);

        consultationTimeText = findViewById(R.id.textViewConsultationTime);
        profileImage =  findViewById(R.id.ivProfile);
        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the image URL taken from the LOGOURL extra into the profile view.
        ImageLoader.getInstance().displayImage(logoUrl, profileImage);
        MediumTextViewSecondary textViewSpecialization = findViewById(R.id.textViewSpecialization);
        doctorDropDown =  findViewById(R.id.docOrConsultationDropDown);
        timeSlotDropDown = findViewById(R.id.timeSlotDropDown);
        appointmentDateEdit = findViewById(R.id.editTextAskQuestionFormAge);
        new ArrayList<>();
        servicesDropDown =  findViewById(R.id.servicesDropdown);
        doctorNameText =  findViewById(R.id.tvDrName);
        academicsText = findViewById(R.id.tvAcadamics);
        timeSlotLabelEdit =  findViewById(R.id.timeSlotDropDownLabel);
        departmentText =  findViewById(R.id.tvDepartment);
        errorText = findViewById(R.id.textViewErrorMessageTimeSlot);
        errorText.setTextColor(getResources().getColor(R.color.REJECTED_APPOINTMENT_COLOUR));
        errorText.setVisibility(View.GONE);
        SmallTextView textViewQualifications = findViewById(R.id.textViewQualifications);
        doctorOverlayLayout = findViewById(R.id.editTextUserNameOverLay);
        submitButton = findViewById(R.id.submitAddVideoAppointment);
        FloatingEditText editTextPhone = findViewById(R.id.editTextPhoneNo);
        reasonEdit =  findViewById(R.id.editTextResonBookVideo);
        // The choose-service and choose-branch edits are never shown. They act as value holders:
        // selectService and selectBranch fill them in, and submit checks them for emptiness to
        // decide which validation message to raise.
        chooseServiceEdit.setText("");
        chooseServiceEdit.setVisibility(View.GONE);
        chooseDoctorEdit.setText("");
        chooseDoctorEdit.setVisibility(View.GONE);

        payAtLocationRadio = findViewById(R.id.payAtPracticeLocationCheckBox);
        payOnlineRadio = findViewById(R.id.payOnlineCheckBox);

          calendarLayout = findViewById(R.id.relCalender);
        RelativeLayout timeSlotLayout = findViewById(R.id.reltimeSlot);

        AppUtils.hideKeyboard(this);


        try {
            // The employee being booked is the doctor UUID from the intent; this id is reused in
            // the slot query and the booking form.
            this.employeeId = this.doctorUuid;
        } catch (Exception e) {
            e.printStackTrace();
        }





        // Appends employeeId and then a field list to the employee search URL, so the request asks
        // for roles, branches, services, timings and related data in one call. The response goes
        // to InitialLoadCallback with this activity.
        new CachedApiService(this, StringUtils.appendTwoStrings(new StringBuilder().append(ApiEndpoints.employeeSearchUrl) ,this.employeeId,"?fields=roles,branches,departments,offeringTypes,services,timings,branch-details,organization-time,academics") , false,loadingView).load(false,  1,  new InitialLoadCallback(this));

        ContinuousCarePrefs.getEmployeeDetails(getApplicationContext());

    }

    /**
     * Fills the location dropdown for a service. The first argument is passed to
     * ResourceUtils.parseBranchesForService as the employee id. When the service has locations,
     * one of them is selected through selectBranch, which in turn loads timings and the fee.
     * DoctorOptionsCallback receives later picks from the dropdown.
     */
    public final void loadPracticeLocations(String employeeId, String serviceId) {
        ArrayList<BranchModel> practiceLocations = ResourceUtils.parseBranchesForService(employeeId, serviceId, activity);


        ArrayList<DropDownModel> dropDownModels = new ArrayList<>();
        // With no locations, the dropdown gets a single placeholder entry whose object is null.
        // branchId and selectedBranch are cleared, so the date picker skips the slot query and
        // openConsultationTimings shows its toast. Timings are then loaded for this.serviceId with
        // a null branch.
        if (practiceLocations.isEmpty()) {
            //no practice location for the selected service
            DropDownModel doctorModels = new DropDownModel();
            doctorModels.setText("No Practice Location for the selected service");
            doctorModels.setObject(null);
            dropDownModels.add(doctorModels);
            doctorDropDown.setText(doctorModels.getText());

            branchId = null;
            selectedBranch = null;
            chooseDoctorEdit.setText("");

            loadConsultationTimings(this.serviceId, null);

        } else {
            // The first location is the default. A non-empty requestedLocationId replaces it with
            // the matching id: for locations with ids "7" and "9" and a requested "9", index 1 is
            // selected; if nothing matches, selectBranch is not called.
            int selectedPracticeLocationPos=0;
            // a requested location that is not in the list leaves the branch unselected
            boolean requestedLocationFound = true;
            if (!requestedLocationId.equals("")) {
            requestedLocationFound = false;

            for (int i=0;i<practiceLocations.size();i++){
                practiceLocations.get(i).getId();
                if (requestedLocationId.equals(practiceLocations.get(i).getId())){
                    selectedPracticeLocationPos=i;
                    requestedLocationFound = true;
                    break;
                }
            }
            }
            if (requestedLocationFound) {
                final BranchModel branchModel = practiceLocations.get(selectedPracticeLocationPos);
                selectBranch(branchModel);
            }
            // Every location becomes one dropdown entry, showing the branch name and carrying the
            // BranchModel as its object for the selection callback.
            for (BranchModel branchModelDropDown : practiceLocations) {
                DropDownModel doctorModels = new DropDownModel();
                String dropDownText = branchModelDropDown.getName();
                String doctorModelObject = branchModelDropDown.getId();
                doctorModels.setText(branchModelDropDown.getName());
                doctorModels.setObject(branchModelDropDown);
                dropDownModels.add(doctorModels);
            }
        }

        String dropDownModelscc = "dropDownModels" + dropDownModels;

        // Replaces the dropdown's options on each call, so a new service discards the previous
        // service's locations.
        doctorDropDown.setOptions(this, dropDownModels, new DoctorOptionsCallback(this));

    }

    /**
     * Shows the note row only for a note that is not null, not empty and not the literal text
     * "null". The note is prefixed with the bold R.string.note_ label and rendered through
     * Html.fromHtml; any other input hides the row and clears its text.
     */
    public static void showNote(BookNewAppointmentUpdatedOld bookNewAppointmentUpdatedOld, String note){
        android.util.Log.v("VALUE","setNote"+note);
        if (note!=null && !note.isEmpty() && !note.equals("null")){
            bookNewAppointmentUpdatedOld.noteLayout.setVisibility(View.VISIBLE);
            bookNewAppointmentUpdatedOld.noteText.setVisibility(View.VISIBLE);
            String noteString="<b>"+bookNewAppointmentUpdatedOld.getResources().getString(R.string.note_)+" </b> "+note;
            bookNewAppointmentUpdatedOld.noteText.setText(Html.fromHtml(noteString));
        }else {
            bookNewAppointmentUpdatedOld.noteLayout.setVisibility(View.GONE);
            bookNewAppointmentUpdatedOld.noteText.setText("");
            bookNewAppointmentUpdatedOld.noteText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the fee for the service and branch pair from the stored employee details. A null fee
     * shows the Free label under the heading that matches the consultation type and hides the
     * payment choice. Otherwise the price and payment rows are made visible first and then tuned
     * by type. For any type other than physical or video, they stay visible with their texts
     * unchanged.
     */
    public final void showConsultationFee(String serviceId,String branchId) {
        String consultationFees = ResourceUtils.parseServiceCost(ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()), serviceId, branchId);
        if (consultationFees != null) {
            String selectedBranchId = this.branchId;
            // The currency is looked up with this.branchId rather than the parameter; selectBranch
            // sets the field before calling here, so the two agree on that path.
            String currency = ResourceUtils.parseCurrencyCode(ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()), selectedBranchId);
            priceLayout.setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.VISIBLE);
            if (consultationType.equals("PHYSICAL_CONSULTATION")) {

                // This return comes after both rows were made visible, so a later call leaves the
                // earlier price text and radio states in place.
                if (!initialLoad){
                    return;
                }
                priceTypeText.setText(getResources().getString(R.string.CLINIC_CONSULTATION_FEE));
                paymentLayout.setVisibility(View.VISIBLE);
                // Pay-online is the default choice for a priced physical visit: paymentMode
                // becomes 1 unless the user picks pay-at-location.
                payOnlineRadio.setChecked(true);
                payAtLocationRadio.setChecked(false);
                paymentMode = 1;

                // The fee string is parsed as a float, so "0" and "0.00" both count as free. Free
                // shows the FREE label and hides the payment choice; otherwise it shows "currency
                // fee", for example "USD 500", and saves it in onlinePriceText.
                if (Float.valueOf(consultationFees)!=0f) {
                    priceText.setText(currency+" "+consultationFees);
                    onlinePriceText=priceText.getText().toString();
                } else {
                    priceText.setText(getResources().getString(R.string.video_consultation_FREE));
                    paymentLayout.setVisibility(View.GONE);
                }
            } else if (consultationType.equals("VIDEO_CONSULTATION")) {
                // Video consultations never show the payment choice; submit always sends "1" as
                // payOnline for them.
                priceTypeText.setText(getResources().getString(R.string.VIDEO_CONSULTATION_FEE));
                paymentLayout.setVisibility(View.GONE);
                if (Float.valueOf(consultationFees)!=0f) {
                    priceText.setText(currency+" "+consultationFees);
                } else {
                    priceText.setText(getResources().getString(R.string.video_consultation_FREE));
                    paymentLayout.setVisibility(View.GONE);
                }
            }

        } else {
            if (consultationType.equals("PHYSICAL_CONSULTATION")) {
                priceTypeText.setText(getResources().getString(R.string.CLINIC_CONSULTATION_FEE));
            } else if (consultationType.equals("VIDEO_CONSULTATION")) {
                priceTypeText.setText(getResources().getString(R.string.VIDEO_CONSULTATION_FEE));
            }
            paymentLayout.setVisibility(View.GONE);
            priceText.setText(R.string.Free_smallcaps);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the timings parsed from the stored employee details for this service and branch;
     * openConsultationTimings only opens the timings screen once this list is non-null.
     */
    public final void loadConsultationTimings(String serviceId,String branchId) {
        StringUtils.createBuilder("JsonParserConsultationTimings").append(ResourceUtils.parseConsultationTimings(ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()), serviceId, branchId)).toString();
        consultationTimings =  ResourceUtils.parseConsultationTimings(ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()), serviceId, branchId);

    }

    /**
     * Opens the date dialog. Each new date clears the chosen time slot and the error text, because
     * slots are fetched per date. The slot query runs only when both serviceId and branchId are
     * set.
     */
    public void showDatePicker() {
        final Dialog datePicker = new DateTimeRescheduleDialog(this, false, new DateTimeRescheduleDialog.DateTimeSelectedListener() {
            @Override
            public void onSelected(String selectedTime, String selectedDate) {
                // The date is parsed and written back as dd-MM-yyyy, and that form is what goes
                // into the slot query and, after reformatting, into the booking form.
                appointmentDate=AppUtils.reformatDateWithFallback(selectedDate,"dd-MM-yyyy","dd-MM-yyyy");
                appointmentDateEdit.setText(AppUtils.reformatDateWithFallback(selectedDate,"dd-MM-yyyy","dd-MM-yyyy"));

                String selectedDateText = "SELECTEDDATE" + appointmentDateEdit.getText();

                errorText.setVisibility(View.GONE);
                appointmentTime = "";
                timeSlotDropDown.setText("");
                timeSlotLabelEdit.setText("");

                if (serviceId != null && branchId != null) {
                    errorText.setVisibility(View.GONE);
                    // Seconds since the epoch: 1,700,000,000,123 ms divided by 1000 gives
                    // 1,700,000,000.
                    long unixTime = System.currentTimeMillis() / 1000L;
                    // The same date is used as start and end, so the query covers exactly one day
                    // for this branch, service and employee. The response goes to
                    // AvailableSlotsCallback.
                    String timingsUrl = ApiEndpoints.availableSlotsUrl + "branchId=" + branchId + "&serviceOfferingId=" + serviceId + "&employeeId=" + employeeId + "&startDate=" + appointmentDate + "&endDate=" + appointmentDate + "&currentTs=" + unixTime + "&timezoneOffsetInMins=-330&customAppId=" + organizationId;
                    new CachedApiService(BookNewAppointmentUpdatedOld.this,timingsUrl, false,loadingView).load(false, 1, new AvailableSlotsCallback(BookNewAppointmentUpdatedOld.this));
                   ContinuousCarePrefs.getEmployeeDetails(getApplicationContext());

                }

            }
        });
        // A transparent window background lets the dialog's own layout define its visible shape.
        datePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePicker.show();
    }

    /**
     * Wires the screen's controls. Every listener reads the fields set by the selection steps, so
     * their values depend on what was chosen before the click.
     */
    public final void setListeners() {
        locationButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {
            @Override
            public void onClick(View view) {
                // The empty branches let the click go on when latitude is set or a map URL exists;
                // with neither, a toast is shown and nothing opens.
                if (latitude!=null){

                }else if(locationMapUrl!=null && !locationMapUrl.isEmpty()) {
                } else {
                    AppUtils.showCustomToast(BookNewAppointmentUpdatedOld.this, BookNewAppointmentUpdatedOld.this.getString(R.string.locationnotprovided), Toast.LENGTH_SHORT);
                    return;
                }
                // Passes the branch address fields copied in selectBranch to the map detail
                // screen.
                Intent intent = new Intent(BookNewAppointmentUpdatedOld.this, MapAndAddressDetailView.class);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("NAME", locationName);
                intent.putExtra("CITY", city);
                intent.putExtra("MAPURL", locationMapUrl);
                intent.putExtra("ZIP", zip);
                intent.putExtra("STATE", state);
                intent.putExtra("LATI", latitude);
                intent.putExtra("LONGI", longitude);

                startActivity(intent);
            }
        });

        // Both the overlay and the calendar row open the same date picker.
        doctorOverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();

            }
        });

        submitButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: service, branch, date, then time slot. Only the first
                // failure is reported, and nothing is posted until all four pass.
                if (AppUtils.isEditTextEmpty(chooseServiceEdit)) {
                    chooseServiceEdit.setValidateResult(false, getResources().getString(R.string.book_new_appointment_service_validation));

                }
                else if (AppUtils.isEditTextEmpty(chooseDoctorEdit)) {
                    chooseDoctorEdit.setValidateResult(false, getResources().getString(R.string.book_new_appointment_branch_validation));
                }
                else if (AppUtils.isEditTextEmpty(appointmentDateEdit)) {
                    errorText.setText(getResources().getString(R.string.book_new_appointment_no_date_slot_avialbale));
                    errorText.setVisibility(View.VISIBLE);
                }else if (timeSlotLabelEdit.getText().toString().trim().isEmpty()){
                    errorText.setText(getResources().getString(R.string.book_new_appointment_no_time_slot_avialbale));
                    errorText.setVisibility(View.VISIBLE);
                }
                else {

                    setMixPanelEntry(new String[][]{
                            {"type", getResources().getString(R.string.Clicked_Submit_button_from_VP_Appointment_Form)}
                    });


                    CachedApiService apiService;
                    String apiUrl;
                    String name[] = new String[19];
                    String value[] = new String[19];
                    apiUrl = ApiEndpoints.bookAppointmentUrl;
                    apiService = new CachedApiService(BookNewAppointmentUpdatedOld.this,apiUrl,false,loadingView);
                    // The stored date is turned from dd-MM-yyyy into dd/MM/yyyy for the booking
                    // request.
                    String formatedDate = AppUtils.reformatDateWithFallback(appointmentDate, "dd/MM/yyyy", "dd-MM-yyyy");
                    // name and value are parallel arrays of 19 entries, and position i of value is
                    // sent under name i, so an added field must go into both at the same index.
                    name = new String[]{"type", "branchId", "employeeId", "serviceOfferingId", "patientId", "appointmentDate", "appointmentTime", "phone", "phoneCallingCode", "bookedBy", "organizationId", "forEmployee", "deviceType", "timezoneOffset", "makeAppointmentFree", "reason", "token","payOnline","customAppId"};
                    String deviceType = ApiEndpoints.deviceType;
                    // type is "2" for video and "1" otherwise. payOnline sends paymentMode for
                    // non-video bookings and always "1" for video, so a physical booking with
                    // pay-at-location sends "0".
                    value = new String[]{(consultationType.equals("VIDEO_CONSULTATION") ? "2" : "1"), branchId, employeeId, serviceId, "-1", formatedDate, appointmentTime, "", "", "1", ContinuousCarePrefs.getOrganizationUuid(getApplicationContext()), "false", "1", AppUtils.getTimezoneOffsetHours(), "false", reasonEdit.getText().toString(), ContinuousCarePrefs.getUserAuthToken(BookNewAppointmentUpdatedOld.this),(!consultationType.equalsIgnoreCase("VIDEO_CONSULTATION") ? paymentMode.toString() : "1"),"-1"};
                    for(int i=0;i < name.length;i++){
                       String paramName = name[i];
                       String paramValue = value[i];
                    }


                    // Posts the form; BookAppointmentCallback receives the response with this
                    // activity.
                    apiService.post(name, value, 1, new BookAppointmentCallback(BookNewAppointmentUpdatedOld.this));

                }
            }
        });

        // The consultation-time text and the timings row both open the timings screen.
        consultationTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openConsultationTimings(BookNewAppointmentUpdatedOld.this);

            }
        });


        timingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openConsultationTimings(BookNewAppointmentUpdatedOld.this);
            }
        });
        // The two payment radios are kept in opposite states. Pay-at-location means paymentMode 0
        // and shows its label; pay-online means paymentMode 1 and restores onlinePriceText.
        payAtLocationRadio.setOnCheckedChangeListener(new RadioButtonCustom.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    payOnlineRadio.setChecked(false);
                    paymentMode =0;
                    priceText.setText(getResources().getString(R.string.payatloaction));
                }
                else{
                    payOnlineRadio.setChecked(true);
                    paymentMode =1;
                    priceText.setText(onlinePriceText);
                }
            }
        });

        payOnlineRadio.setOnCheckedChangeListener(new RadioButtonCustom.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                if (isChecked) {
                    priceText.setText(onlinePriceText);
                    paymentMode =1;
                    payAtLocationRadio.setChecked(false);
                }
                else{
                    payAtLocationRadio.setChecked(true);
                    paymentMode =0;
                    priceText.setText(getResources().getString(R.string.payatloaction));
                }
            }
        });
    }


    /**
     * Opening the timings screen needs consultationTimings to be loaded and a branch to be
     * selected. It also reads selectedService without a null check, so it must have been set.
     */
    public static void openConsultationTimings(BookNewAppointmentUpdatedOld bookNewAppointmentUpdatedOld) {
        if (bookNewAppointmentUpdatedOld.consultationTimings != null && bookNewAppointmentUpdatedOld.selectedBranch != null) {
            StringUtils.createBuilder("ConsultationTimingsModelsArray").append(bookNewAppointmentUpdatedOld.consultationTimings).toString();
            Intent bookAppointmentIntent = new Intent(bookNewAppointmentUpdatedOld, ConsultationTimings.class);
            // The timings list is sent as an extra, together with the doctor, service, branch and
            // timezone details the timings screen shows alongside it.
            bookAppointmentIntent.putExtra("ConsultationTimingsModelsArray", bookNewAppointmentUpdatedOld.consultationTimings);
            bookAppointmentIntent.putExtra("name", bookNewAppointmentUpdatedOld.doctorName);
            bookAppointmentIntent.putExtra("designation", bookNewAppointmentUpdatedOld.designation);
            bookAppointmentIntent.putExtra("qualification", bookNewAppointmentUpdatedOld.qualification);
            bookAppointmentIntent.putExtra("selectedService", bookNewAppointmentUpdatedOld.selectedService.getName());
            bookAppointmentIntent.putExtra("selectedPracticeLocation", bookNewAppointmentUpdatedOld.selectedBranch.getName());
            bookAppointmentIntent.putExtra("timezoneId", bookNewAppointmentUpdatedOld.timezoneId);
            bookAppointmentIntent.putExtra("LOGOURL", bookNewAppointmentUpdatedOld.logoUrl);
            bookNewAppointmentUpdatedOld.startActivity(bookAppointmentIntent);
        } else {

            // Shown when either the timings list or the branch is still missing.
            AppUtils.showCustomToast(bookNewAppointmentUpdatedOld, "Please choose a Service and Practice Location", Toast.LENGTH_SHORT);

        }
    }


    /**
     * Applies a chosen service and shows it as name, duration and the min label, for example
     * "General (15" + min + " )". It stores serviceId and selectedService, clears the time and
     * date picked for the previous service, and then rebuilds the location list. advanceBooking is
     * passed on as loadPracticeLocations' employee id argument.
     */
    public void selectService(ServicesModel servicesModel, String advanceBooking) {

        servicesDropDown.setText(servicesModel.getName() + " (" + servicesModel.getScheduledDurationInMins() + getResources().getString(R.string.min) + " )");
        serviceId = servicesModel.getId();
        selectedService = servicesModel;
        chooseServiceEdit.setText(servicesModel.getName() + " (" + servicesModel.getScheduledDurationInMins() + getResources().getString(R.string.min) + " )");
        appointmentTime = "";
        timeSlotDropDown.setText("");
        timeSlotLabelEdit.setText("");
        appointmentDateEdit.setText("");
      loadPracticeLocations(advanceBooking, serviceId);

    }


    /**
     * Applies a chosen location. It copies the branch's address and coordinates for the location
     * button and clears the date and time, which belong to the previous branch. branchId is set
     * before showConsultationFee runs, because that method reads the field to find the currency.
     */
    public void selectBranch(BranchModel branchDetailModelsArray) {
        doctorDropDown.setText(branchDetailModelsArray.getName());
        chooseDoctorEdit.setText(branchDetailModelsArray.getName());
        branchId = branchDetailModelsArray.getId();
        selectedBranch = branchDetailModelsArray;
        address = branchDetailModelsArray.getAddress();
        locationName = branchDetailModelsArray.getName();
        latitude = branchDetailModelsArray.getLatitude();
        longitude = branchDetailModelsArray.getLongitude();
        state=branchDetailModelsArray.getState();
        zip=branchDetailModelsArray.getZip();
        city=branchDetailModelsArray.getCity();
        locationMapUrl = branchDetailModelsArray.getLocationMapUrl();
        String country = branchDetailModelsArray.getCountry();
        locationButton.setVisibility(View.VISIBLE);
        appointmentTime = "";
        timeSlotDropDown.setText("");
        timeSlotLabelEdit.setText("");
        appointmentDateEdit.setText("");

        // Timings and fee are reloaded for the new service and branch pair.
        loadConsultationTimings(serviceId,branchId);
        showConsultationFee(serviceId,branchId);
    }
}
