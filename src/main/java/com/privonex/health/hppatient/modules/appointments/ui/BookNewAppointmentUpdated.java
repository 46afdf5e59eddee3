/*
 * Drives the appointment booking form for one doctor. It reads the doctor, the consultation type
 * and an optional service and location from the launching intent, then requests service
 * configuration and employee details. selectService lists the practice locations for a service.
 * selectBranch stores the branch's address, picks the first weekday with consultation timings
 * within a week, loads that day's time slots from the server and fills in the fee. Public fields
 * such as serviceId, branchId, selectedDate and timings carry the choices from step to step, and
 * the DateState and TimingsState switches decide which rows, messages and progress views are
 * shown.
 */
package com.privonex.health.hppatient.modules.appointments.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import app.config.ApiEndpoints;
import app.consultation.dialog.CalendarDialog;
import app.appointments.adapter.TimeSlotAdapter;
import app.appointments.booking.callbacks.AddItemsRunnable;
import app.appointments.booking.callbacks.BookNewAppointmentListener;
import app.appointments.booking.callbacks.BookingCloseListener;
import app.client.base.main.modules.appointments.booking.DropDownSelectListener;
import app.appointments.booking.callbacks.EmployeeDetailsCallback;
import app.appointments.booking.callbacks.FinishOnClickListener;
import app.client.base.main.modules.appointments.booking.HideNoTimeslotRunnable;
import app.appointments.booking.callbacks.HideProgressBarRunnable;
import app.client.base.main.modules.appointments.booking.HideProgressRunnable;
import app.client.base.main.modules.appointments.booking.HideProgressTask;
import app.client.base.main.modules.appointments.booking.HideTimingsErrorMessageRunnable;
import app.client.base.main.modules.appointments.booking.HideTimingsErrorRunnable;
import app.client.base.main.modules.appointments.booking.HideTimingsRunnable;
import app.client.base.main.modules.appointments.booking.HideTimingsTask;
import app.client.base.main.modules.appointments.booking.NextClickListener;
import app.client.base.main.modules.appointments.booking.NoDateProgressRunnable;
import app.client.base.main.modules.appointments.booking.NoDateTimeslotRunnable;
import app.client.base.main.modules.appointments.booking.NoDateTimingsErrorRunnable;
import app.client.base.main.modules.appointments.booking.NoDateTimingsRunnable;
import app.client.base.main.modules.appointments.booking.ResetPriceRunnable;
import app.client.base.main.modules.appointments.booking.ResetProgressRunnable;
import app.appointments.booking.callbacks.ScrollIndicatorListener;
import app.appointments.booking.callbacks.ServiceOfferingConfigCallback;
import app.appointments.booking.callbacks.SetLayoutManagerRunnable;
import app.client.base.main.modules.appointments.booking.SetNoTimeslotColorRunnable;
import app.client.base.main.modules.appointments.booking.SetNoTimeslotErrorColorRunnable;
import app.client.base.main.modules.appointments.booking.ShowClinicFeeRunnable;
import app.client.base.main.modules.appointments.booking.ShowClinicFreeRunnable;
import app.client.base.main.modules.appointments.booking.ShowDateErrorRunnable;
import app.client.base.main.modules.appointments.booking.ShowDateErrorTask;
import app.client.base.main.modules.appointments.booking.ShowNoTimeslotRunnable;
import app.appointments.booking.callbacks.ShowPriceLayoutRunnable;
import app.appointments.booking.callbacks.ShowPriceLayoutTask;
import app.client.base.main.modules.appointments.booking.ShowTimingsErrorMessageRunnable;
import app.client.base.main.modules.appointments.booking.ShowTimingsErrorRunnable;
import app.client.base.main.modules.appointments.booking.ShowTimingsErrorTask;
import app.appointments.booking.callbacks.ShowTimingsLayoutTask;
import app.client.base.main.modules.appointments.booking.ShowTimingsPanelRunnable;
import app.client.base.main.modules.appointments.booking.ShowTimingsRunnable;
import app.client.base.main.modules.appointments.booking.ShowVideoFeeRunnable;
import app.client.base.main.modules.appointments.booking.ShowVideoFreeRunnable;
import app.client.base.main.modules.appointments.booking.SubmitClickListener;
import app.client.base.main.modules.listing.views.adapter.ListItemEmptyAdapter;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.util.ResourceUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditText;
import com.privonex.health.hppatient.customview.horizontalscrollview.CustomHorizontalScrollView;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.progressview.CircularProgress;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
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
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Its fields are public, and it hands itself to many separate listener and runnable objects, so
 * renaming or hiding a field can affect code outside this class.
 */
public class BookNewAppointmentUpdated extends BaseActivity {
    /**
     * Static, so one value is shared by every instance and the last onCreate to run wins. It
     * receives the practice-location options in loadBranches and the chosen branch name in
     * selectBranch.
     */
    public static DropDownView consultationTypeDropDown;
    public DropDownView servicesDropDown;
    public ConstraintLayout dateLayout;
    public TextViewBase dateText, academicsText, departmentText, doctorNameText, timezoneText;
    public MediumTextViewSecondary noteText;
    /**
     * Most of these start as empty strings, but serviceId, branchId and priceLabel start null.
     * loadTimeSlots does nothing until serviceId and branchId are set.
     */
    public String organizationId = "", doctorName = "", designation = "", qualification = "", logoUrl = "", doctorUuid = "", consultationType = "", fromScreen = "",
            serviceId, branchId, serviceIdExtra = "", locationId = "", priceLabel, employeeId = "";
    /**
     * The weekly consultation timings for the selected service and branch. loadTimings replaces or
     * clears this list, and it is handed to the calendar dialog and to the timings screen.
     */
    public ArrayList<ConsultationTimingsModel> timings = new ArrayList<>();
    public Button submitButton;
    /**
     * 0 means pay at the location and 1 means pay online, as set by updateFee and the two radio
     * handlers.
     */
    public Integer paymentType = 0;
    public BranchModel selectedBranch;
    public String address = "", city = "", state = "", zip = "", locationName = "", mapUrl = "";
    /**
     * Null until loadTimings finds a working day or the calendar dialog returns one. loadTimeSlots
     * requires it to be set.
     */
    public CalendarDay selectedDate;
    public LinearLayout baseLayout, paymentLayout, timingsLayout;
    public Activity activity;
    /**
     * Gates the physical-consultation fee block in updateFee. While it is false, that block sets
     * nothing.
     */
    public boolean priceLoaded = true;
    public VerticalListView emptyListView;
    public RelativeLayout noteLayout, priceLayout, unavailableLayout;
    public CircularProgress progressBar;
    public MediumTextViewSecondary priceText, priceTypeText, unavailableNoteText;
    public RadioButtonCustom payOnlineRadio, payAtLocationRadio;
    public RecyclerView timingsRecycler;
    public TimeSlotAdapter timingsAdapter;
    public ServicesModel selectedService;
    public RipplesButton locationButton;
    public GridLayoutManager timingsLayoutManager;
    /**
     * Reset to null whenever the slot grid is loading, is empty or has no date.
     */
    public Integer selectedSlot = null;
    public TextViewBase noTimeslotText, timingsErrorText, noDateText, dateErrorText;
    public ImageViewBase nextButton;
    public CustomHorizontalScrollView dateScrollView;
    public ArrayList<DropDownModel> dropDownModels;
    public String timezoneId = "";
    /**
     * Boxed and nullable, copied from the selected branch. If latitude is null and mapUrl is
     * empty, the location button shows a toast instead of opening the map.
     */
    public Double latitude, longitude;
    public FloatingEditText serviceField, doctorField;
    public SquareEditText reasonField;
    public CachedBoxImageView profileImage;
    public int pickerStartYear = 1985, pickerEndYear = 1983;
    public String unusedText;
    /**
     * The toolbar's progress layout. It is given to every CachedApiService request and hidden by
     * hideProgress.
     */
    public View loadingView;

    @Override
    public String getActivityId() {
        // Constant identifier that this screen returns to BaseActivity.
        return "NewBookAppointment";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_new_book_appointment_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the anonymous listeners below use activity for intents and
        // toasts.
        activity = this;
        new ArrayList<>();
        // Without extras, every field keeps its empty-string default. The first five keys are read
        // with no default, so a missing key leaves null. consultationType is later compared with
        // equals, so the TYPE extra must be present.
        if (getIntent().getExtras() != null) {
            organizationId = getIntent().getExtras().getString("ORGANIZATIONID");
            logoUrl = getIntent().getExtras().getString("LOGOURL");
            doctorUuid = getIntent().getExtras().getString("DOCTOR_UUID");
            consultationType = getIntent().getExtras().getString("TYPE");
            fromScreen = getIntent().getExtras().getString("FROM");
            // Exceptions here are caught and ignored, so serviceIdExtra and locationId keep their
            // earlier values if the read fails. locationId later decides which branch loadBranches
            // preselects.
            try {
                String selectedPracticeLocation = getIntent().getExtras().getString("practiceLocation");
                serviceIdExtra = getIntent().getExtras().getString("serviceId", "");
                locationId = getIntent().getExtras().getString("locationID", "");
            }catch (Exception e){
            }
        }
        // The toolbar's progress layout becomes loadingView, so the toolbar is built before any
        // request below is started. BookingCloseListener receives the toolbar button events.
        ToolbarController toolbar = new ToolbarController(activity);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.book_appointment_title_bar_text);
        toolbar.actionBar.setElevation(0.0F);
        loadingView = toolbar.progressLayout;
        toolbar.setToolbarListener(new BookingCloseListener(this));

        MediumTextViewSecondary timingsInText = findViewById(R.id.textViewTimingsIn);
        priceText = findViewById(R.id.textViewPrice);
        priceTypeText = findViewById(R.id.textViewPriceType);
        priceTypeText = findViewById(R.id.textViewPriceType);
        noteText = findViewById(R.id.note);
        MediumTextViewSecondary timeZoneText = findViewById(R.id.textViewOrgTimeZone);
        doctorField = findViewById(R.id.textViewChooseDoctorLabel);
        serviceField = findViewById(R.id.textViewChooseService);
        MediumTextView viaPhoneText = findViewById(R.id.textViewViaPhone);
        LinearLayout linearLayoutBase = findViewById(R.id.linearLayoutBase);
        paymentLayout = findViewById(R.id.paymentLayout);
        // The payment layout is hidden by default
        paymentLayout.setVisibility(View.GONE);

        RelativeLayout timeZoneLayout = findViewById(R.id.relativeLayout7);
        priceLayout = findViewById(R.id.relativeLayoutPrice);
        priceLayout.setVisibility(View.GONE);
        // Stays hidden until showNote receives a note with text.
        noteLayout = findViewById(R.id.relativeLayoutNote);
        noteLayout.setVisibility(View.GONE);
        RelativeLayout dropDownLayout = findViewById(R.id.relativeLayout8);
        RelativeLayout dropdown = findViewById(R.id.relativeLayout6);
        locationButton = findViewById(R.id.imageViewLocation);
        profileImage = findViewById(R.id.ivProfile);
        ImageLoader.getInstance();

        MediumTextViewSecondary specializationText = findViewById(R.id.textViewSpecialization);
        consultationTypeDropDown = findViewById(R.id.docOrConsultationDropDown);
        new ArrayList<>();
        servicesDropDown = findViewById(R.id.servicesDropdown);
        doctorNameText = findViewById(R.id.tvDrName);
        departmentText = findViewById(R.id.tvDepartment);
        academicsText = findViewById(R.id.tvAcadamics);
        SmallTextView qualificationText = findViewById(R.id.textViewQualifications);
        submitButton = findViewById(R.id.submitAddVideoAppointment);
        FloatingEditText phoneEditText = findViewById(R.id.editTextPhoneNo);
        reasonField = findViewById(R.id.editTextResonBookVideo);
        // Both fields start blank and hidden. selectService later writes the service label into
        // serviceField, and selectBranch writes the branch name into doctorField.
        serviceField.setText("");
        serviceField.setVisibility(View.GONE);
        doctorField.setText("");
        doctorField.setVisibility(View.GONE);
        payAtLocationRadio = findViewById(R.id.payAtPracticeLocationCheckBox);
        payOnlineRadio = findViewById(R.id.payOnlineCheckBox);
        timingsRecycler = findViewById(R.id.rvTimings);
        ScrollView scrollView = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.pbTiming);
        timingsLayout = findViewById(R.id.llTimings);
        noTimeslotText = findViewById(R.id.tvNoTimeslot);
        timingsErrorText = findViewById(R.id.tvTimingsError);
        noDateText = findViewById(R.id.tvNoDate);
        dateErrorText = findViewById(R.id.tvDateError);
        nextButton = findViewById(R.id.ivNext);
        dateScrollView = findViewById(R.id.horzontalSV);
        dateLayout = findViewById(R.id.clDate);
        dateText = findViewById(R.id.tvDate);
        timezoneText = findViewById(R.id.textTimezone);
        unavailableLayout = findViewById(R.id.relativeLayoutunavailable);
        unavailableNoteText=findViewById(R.id.noteunavailable);
        emptyListView =findViewById(R.id.listEmpty);

        baseLayout=findViewById(R.id.layBase);

        // The empty-state artwork depends on the consultation type: PHYSICAL_CONSULTATION gets the
        // clinic image and any other type gets the video image.
        if (consultationType.equals("PHYSICAL_CONSULTATION")) {
            emptyListView.setEmptyCaseImage(R.drawable.clinic_service_notavailable);
        } else {
            emptyListView.setEmptyCaseImage(R.drawable.video_service_notavailable);
        }
        // The empty list carries three string resources. Its action button gets
        // FinishOnClickListener, and updateEmptyState runs only after the adapter is attached.
        emptyListView.setInfoText(new int[]{R.string.D_Followers_empty_buton_text, R.string.book_appointment_noservice, R.string.text_go_back});
        ArrayList listItems = StringUtils.prepareList(emptyListView, 0);
        ListItemEmptyAdapter listItemEmptyAdapter = new ListItemEmptyAdapter(this, listItems, emptyListView.getListViewCustom());
        emptyListView.setAdapter(listItemEmptyAdapter);
        emptyListView.getDoActionButtonVList().setOnClickListener(new FinishOnClickListener(this));
        emptyListView.updateEmptyState();


        // Slot taps go to a BookNewAppointmentListener built with this screen. Nested scrolling is
        // turned off, so the grid does not take part in nested scrolling with its scrolling
        // parent.
        timingsAdapter = new TimeSlotAdapter(new BookNewAppointmentListener(this));
        timingsRecycler.setAdapter(timingsAdapter);
        timingsRecycler.setNestedScrollingEnabled(false);

        // The next button's tag starts at Integer 0 before the scroll listener and the next-click
        // listener are attached.
        nextButton.setTag(Integer.valueOf(0));
        dateScrollView.setOnScrollListener(new ScrollIndicatorListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));

        // Only PHYSICAL_CONSULTATION changes the type icon and label. Every other type keeps what
        // the layout declares.
        if (consultationType.equals("PHYSICAL_CONSULTATION")) {
            ImageViewBase typeIcon = findViewById(R.id.ivTypeIcon);
            TextViewBase typeText = findViewById(R.id.tvConsultationType);
            typeIcon.setImageResource(R.drawable.rn_clinic);
            typeText.setText(getString(R.string.Clinic_Consultation));
        }
        AppUtils.hideKeyboard(this);
        // Service configuration is requested from the metadata endpoint for the stored
        // organization UUID, asking only for service-configs. ServiceOfferingConfigCallback
        // receives the reply.
        String configUrl = ApiEndpoints.metaDataUrl + ContinuousCarePrefs.getOrganizationUuid(getApplicationContext()) + "?fields=service-configs";
        new CachedApiService(this, configUrl, false, loadingView).load(false, 1, new ServiceOfferingConfigCallback(this));

        Log.v("VALUE","responseFromApi"+ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()));

        try {
            // The doctor's UUID serves as the employee id, both in the details request below and
            // in the slot query in loadTimeSlots.
            employeeId=doctorUuid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Employee details are requested with field groups that include branches, services and
        // timings, and EmployeeDetailsCallback receives the reply. loadTimings, updateFee and
        // loadTimeSlots later read employee details from ContinuousCarePrefs.
        String url = StringUtils.appendTwoStrings(new StringBuilder().append(ApiEndpoints.employeeSearchUrl), employeeId, "?fields=roles,branches,departments,academics,offeringTypes,services,timings,branch-details,organization-time");
        new CachedApiService(this, url, false, loadingView).load(false, 1, new EmployeeDetailsCallback(this));

        ContinuousCarePrefs.getEmployeeDetails(getApplicationContext());

    }

    /**
     * Rebuilds the weekly timings from the stored employee details, or clears them if either id is
     * null, then searches today plus up to six days ahead. A day matches when its upper-case
     * DayOfWeek name equals a record's getDayOfWeek. The first match sets the date label and
     * starts loadTimeSlots. Example: if today is a Monday and timings exist only for Thursday, m =
     * 3 and Thursday is chosen.
     */
    public final void loadTimings(String serviceId, String branchId) {
        if (serviceId != null && branchId != null) {
            timings = ResourceUtils.parseConsultationTimings(ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()), serviceId, branchId);
        } else {
            timings.clear();
        }
        // Cleared first, so a date kept from an earlier branch never survives when the new timings
        // have no matching day.
        selectedDate = null;
        // Picks the first day within the next week that has consultation timings
        if (timings.size() != 0) {
            // The search starts from today's date on the device clock.
            CalendarDay currentDate = CalendarDay.from(LocalDate.now());
            for (int m = 0; m < 7; m++) {
                for (ConsultationTimingsModel record : timings) {
                    // DayOfWeek.name() gives upper-case English names such as THURSDAY, so a
                    // record must use exactly that spelling to match.
                    if (record.getDayOfWeek().equals(currentDate.getDate().plusDays(m).getDayOfWeek().name())) {
                        selectedDate = CalendarDay.from(currentDate.getDate().plusDays(m));
                        // The pattern starts with a space and uses an unpadded day number, and the
                        // calendar dialog handler formats its label the same way.
                        dateText.setText(DateTimeFormatter.ofPattern(" d MMM yyyy").format(currentDate.getDate().plusDays(m)));
                        loadTimeSlots();
                        // This break leaves only the inner loop. The selectedDate check below then
                        // stops the outer day loop too.
                        break;
                    }
                }
                if (selectedDate != null) {
                    break;
                }
            }
        }


        // If no day in the seven matched, or there are no timings at all, the state becomes
        // EMPTY_DATE, which also moves the slot area to NO_DATE_AVAILABLE.
        setDateState(selectedDate == null ? DateState.EMPTY_DATE : DateState.NORMAL);
    }

    /**
     * Shows or hides the date row, its heading and the two date messages. EMPTY_DATE, and
     * NOT_SELECTED when there are no timings, also move the slot area to NO_DATE_AVAILABLE.
     * NOT_SELECTED with timings only reveals dateErrorText. REFRESH has no case, so passing it
     * changes nothing.
     */
    public void setDateState(DateState state) {
        TimingsState timerState;
        // Every setTimingsState call in this method uses NO_DATE_AVAILABLE.
        timerState = TimingsState.NO_DATE_AVAILABLE;
        switch (state) {
            case EMPTY_DATE:
                setTimingsState(timerState);
                // The secondary label colour marks the plain no-date notice. NOT_SELECTED shows
                // the same text in the error colour instead.
                noDateText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_label_color_secondary));
                noDateText.setVisibility(View.VISIBLE);
                findViewById(R.id.clDate).setVisibility(View.GONE);
                findViewById(R.id.viewSelectAppointmentHead).setVisibility(View.GONE);
                break;
            case NOT_SELECTED:
                if (timings.isEmpty()) {
                    noDateText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.floating_edit_text_error_color));
                    noDateText.setVisibility(View.VISIBLE);
                    dateErrorText.setVisibility(View.GONE);
                    setTimingsState(timerState);
                } else {
                    noDateText.setVisibility(View.GONE);
                    dateErrorText.setVisibility(View.VISIBLE);
                }
                break;
            case NORMAL:
                noDateText.setVisibility(View.GONE);
                findViewById(R.id.clDate).setVisibility(View.VISIBLE);
                findViewById(R.id.viewSelectAppointmentHead).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills consultationTypeDropDown with the practice locations that offer the service and may
     * select one. With no locations, a single placeholder option with a null object is shown,
     * branchId is cleared and loadTimings empties the timings. Otherwise it selects the first
     * branch when no locationId was passed, the matching branch when one was, and none when the
     * passed id matches nothing. Every branch then becomes an option.
     */
    public final void loadBranches(String organizationId, String serviceId) {
        ArrayList<BranchModel> branchList = ResourceUtils.parseBranchesForService(organizationId, serviceId, activity);
        ArrayList<DropDownModel> dropDownModels = new ArrayList<DropDownModel>();
        if (branchList.isEmpty()) {
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setText("No Practice Location for the selected service");
            dropDownModel.setObject(null);
            dropDownModels.add(dropDownModel);
            consultationTypeDropDown.setText(dropDownModel.getText());
            branchId = null;
            // this.serviceId is passed rather than the parameter. selectService sets the field
            // just before calling here, so on that path the two are equal.
            loadTimings(this.serviceId, null);
        } else {
            int index = 0;
            // Starts true, so with no locationId index 0, the first branch, is selected. It turns
            // false only while a passed location id is being matched.
            boolean found = true;
            // A passed location id preselects only the matching branch
            if (!locationId.equals("")) {
                found = false;
                for (int i = 0; i < branchList.size(); i++) {
                    branchList.get(i).getId();
                    if (locationId.equals(branchList.get(i).getId())) {
                        index = i;
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                // The branch is selected before the options are set, so its timings, slots and fee
                // start loading at once.
                selectBranch(branchList.get(index));
            }
            for (BranchModel record : branchList) {
                DropDownModel dropDownModel = new DropDownModel();
                record.getName();
                record.getId();
                dropDownModel.setText(record.getName());
                dropDownModel.setObject(record);
                dropDownModels.add(dropDownModel);
            }
        }
        String logText = "dropDownModels" + dropDownModels;
        // DropDownSelectListener, built with this screen, receives choices made in the dropdown.
        consultationTypeDropDown.setOptions(this, dropDownModels, new DropDownSelectListener(this));
    }

    /**
     * Looks up the service cost for the branch in the stored employee details and fills in the fee
     * row. A non-null price must parse as a float: zero shows the free label, and anything else
     * shows the currency code, a space and the price, e.g. USD and 150 give USD 150. For
     * PHYSICAL_CONSULTATION, and only while priceLoaded is true, it also checks pay online, sets
     * paymentType to 1 and saves the label in priceLabel. VIDEO_CONSULTATION does neither.
     */
    public final void updateFee(String serviceId, String branchId) {
        String price = ResourceUtils.parseServiceCost(ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()), serviceId, branchId);
        if (price != null) {
            // The currency is looked up by the field branchId, not the parameter. selectBranch
            // sets the field before calling here, so the two match.
            String name = this.branchId;
            String currency = ResourceUtils.parseCurrencyCode(ContinuousCarePrefs.getEmployeeDetails(getApplicationContext()), name);
            priceLayout.post(new ShowPriceLayoutRunnable(this));
            if (consultationType.equals("PHYSICAL_CONSULTATION")) {
                if (priceLoaded) {
                    priceTypeText.setText(getResources().getString(R.string.CLINIC_CONSULTATION_FEE));
                    paymentLayout.post(new ShowClinicFeeRunnable(this));
                    payOnlineRadio.setChecked(true);
                    payAtLocationRadio.setChecked(false);
                    paymentType = 1;
                    if (Float.valueOf(price) != 0) {
                        priceText.setText(currency + " " + price);
                        // Only a non-free physical fee is stored. A free fee leaves priceLabel at
                        // its earlier value, which the radio handlers then show.
                        priceLabel = priceText.getText().toString();
                    } else {
                        priceText.setText(getResources().getString(R.string.video_consultation_FREE));
                        paymentLayout.post(new ShowClinicFreeRunnable(this));
                    }
                }
            } else {
                // A consultation type other than the two named gets no fee label or price text on
                // this path.
                if (consultationType.equals("VIDEO_CONSULTATION")) {
                    priceTypeText.setText(getResources().getString(R.string.VIDEO_CONSULTATION_FEE));
                    paymentLayout.post(new ShowVideoFeeRunnable(this));
                    if (Float.valueOf(price) != 0) {
                        priceText.setText(currency + " " + price);
                    } else {
                        priceText.setText(getResources().getString(R.string.video_consultation_FREE));
                        paymentLayout.post(new ShowVideoFreeRunnable(this));
                    }
                }
            }
        } else {
            // With no price on record, the fee label still follows the consultation type, and the
            // price text falls back to the lower-case free string.
            if (consultationType.equals("PHYSICAL_CONSULTATION")) {
                priceTypeText.setText(getResources().getString(R.string.CLINIC_CONSULTATION_FEE));
            } else {
                if (consultationType.equals("VIDEO_CONSULTATION")) {
                    priceTypeText.setText(getResources().getString(R.string.VIDEO_CONSULTATION_FEE));
                }
            }
            paymentLayout.post(new ResetPriceRunnable(this));
            priceText.setText(R.string.Free_smallcaps);
            priceLayout.post(new ShowPriceLayoutTask(this));
        }
    }

    /**
     * Requests the open slots for one day, but only once service, branch and date are all set;
     * otherwise it does nothing. The start and end date are the same dd-MM-yyyy string, currentTs
     * is the current epoch time in seconds, and the timezone offset is the fixed value -330. The
     * grid switches to LOADING first, and the live reply moves it to EMPTY or DATA.
     */
    public final void loadTimeSlots() {
        if (serviceId != null && branchId != null && selectedDate != null) {
            setTimingsState(TimingsState.LOADING);
            String dateStringDesktop = DateTimeFormatter.ofPattern("dd-MM-yyyy").format(selectedDate.getDate());
            String url = new StringBuilder().append(ApiEndpoints.availableSlotsUrl)
                    .append("branchId=").append(branchId)
                    .append("&serviceOfferingId=").append(serviceId)
                    .append("&employeeId=").append(employeeId)
                    .append("&startDate=").append(dateStringDesktop)
                    .append("&endDate=").append(dateStringDesktop)
                    .append("&currentTs=").append(System.currentTimeMillis() / 1000L)
                    .append("&timezoneOffsetInMins=").append(-330)
                    .append("&customAppId=").append(organizationId).toString();
            // The callback is an anonymous AppointmentFormPanel, so inside it this is the panel,
            // not the activity, and the runnables below receive the panel. Cached replies and live
            // errors are ignored, so after a failed live call the LOADING state stays on screen.
            new CachedApiService(this, url, false, loadingView).load(false, 1, new AppointmentFormPanel(this) {
                @Override
                public void responseFromCache(String response) {
                }

                @Override
                public void responseFromLiveError(String response) {
                }

                @Override
                public void responseFromLive(String response) {
                    // dateStringDesktop is captured from the enclosing method, so parsing uses the
                    // same day string that was sent in the request.
                    ArrayList<Integer> list = ResourceUtils.parseTimeSlots(response, dateStringDesktop);
                    if (list.isEmpty()) {
                        setTimingsState(TimingsState.EMPTY);
                    } else {
                        setTimingsState(TimingsState.DATA);
                        timingsAdapter.clearSelection();
                        // Up to 16 slots use 4 spans. Above that, the span count is the slot count
                        // divided by 4, rounded up. Example: 18 slots give 18 / 4 = 4 with
                        // remainder 2, so 5 spans. In the default vertical orientation, spans are
                        // columns.
                        int numRows = list.size() / 4;
                        int numRowsRemainder = list.size() % 4;
                        if (list.size() > 16) {
                            timingsLayoutManager = new GridLayoutManager(getApplicationContext(), numRowsRemainder != 0 ? numRows + 1 : numRows);
                        } else {
                            timingsLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
                        }
                        // Both runnables go to the same view's queue, so the layout manager
                        // runnable runs before the add-items runnable.
                        timingsRecycler.post(new SetLayoutManagerRunnable(this));
                        timingsRecycler.post(new AddItemsRunnable(this, list));
                    }
                }
            });
            ContinuousCarePrefs.getEmployeeDetails(getApplicationContext());
        }
    }

    /**
     * Switches the slot area between loading, empty, filled, not-selected and no-date states. It
     * posts runnables to the progress bar, the grid, the no-slot text and the error text, so those
     * view changes happen later on the main thread rather than during this call. LOADING, EMPTY
     * and NO_DATE_AVAILABLE also drop the picked slot and clear the adapter's selection; DATA
     * leaves selectedSlot as it is.
     */
    public final void setTimingsState(TimingsState state) {
        switch (state) {
            case LOADING:
                selectedSlot = null;
                timingsAdapter.clearSelection();
                progressBar.post(new HideProgressRunnable(this));
                timingsLayout.post(new HideTimingsRunnable(this));
                noTimeslotText.post(new ShowNoTimeslotRunnable(this));
                timingsErrorText.post(new ShowTimingsErrorMessageRunnable(this));
                break;
            case EMPTY:
                selectedSlot = null;
                timingsAdapter.clearSelection();
                progressBar.post(new ResetProgressRunnable(this));
                timingsLayout.post(new ShowTimingsRunnable(this));
                noTimeslotText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_label_color_secondary));
                noTimeslotText.post(new SetNoTimeslotColorRunnable(this));
                timingsErrorText.post(new ShowTimingsErrorRunnable(this));
                break;
            case DATA:
                progressBar.post(new HideProgressBarRunnable(this));
                timingsLayout.post(new ShowTimingsLayoutTask(this));
                noTimeslotText.post(new HideNoTimeslotRunnable(this));
                timingsErrorText.post(new HideTimingsErrorMessageRunnable(this));
                break;
            case NOT_SELECTED:
                // Branches on whether the adapter holds any slot: with none it takes the
                // error-colour path, otherwise the path that keeps the grid.
                if (timingsAdapter.getItemCount() == 0) {
                    noTimeslotText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.floating_edit_text_error_color));
                    noTimeslotText.post(new SetNoTimeslotErrorColorRunnable(this));
                    progressBar.post(new ShowDateErrorRunnable(this));
                    timingsLayout.post(new HideTimingsTask(this));
                    timingsErrorText.post(new ShowTimingsErrorTask(this));
                } else {
                    progressBar.post(new HideProgressTask(this));
                    timingsLayout.post(new ShowTimingsPanelRunnable(this));
                    noTimeslotText.post(new ShowDateErrorTask(this));
                    timingsErrorText.post(new HideTimingsErrorRunnable(this));
                }
                break;
            case NO_DATE_AVAILABLE:
                selectedSlot = null;
                timingsAdapter.clearSelection();
                progressBar.post(new NoDateProgressRunnable(this));
                timingsLayout.post(new NoDateTimingsRunnable(this));
                noTimeslotText.post(new NoDateTimeslotRunnable(this));
                timingsErrorText.post(new NoDateTimingsErrorRunnable(this));
                break;
        }
    }

    /**
     * Wires the date row, the location button, the submit button, both payment radios and the
     * see-timings link. It dereferences views that onCreate looks up, so it must run after
     * onCreate.
     */
    public final void setListeners() {
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current weekly timings and selectedDate, which is null
                // when loadTimings found no day.
                CalendarDialog calendarDialog = new CalendarDialog(BookNewAppointmentUpdated.this, timings, selectedDate, new CalendarDialog.CalendarSelectionListener() {
                    @Override
                    public void onDateSelected(CalendarDay day) {
                        // The picked day replaces the one loadTimings chose, and its slots load.
                        selectedDate = day;
                        // Uses the same pattern as loadTimings, so the date label looks the same
                        // whichever way the day was chosen.
                        dateText.setText(DateTimeFormatter.ofPattern(" d MMM yyyy").format(day.getDate()));
                        setDateState(DateState.NORMAL);
                        loadTimeSlots();
                    }
                });
                calendarDialog.show();
            }
        });
        locationButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {
            @Override
            public void onClick(View v) {
                // Either coordinates or a non-empty map URL is enough to open the map screen. The
                // other address fields come from selectBranch and are passed as they are, even if
                // empty.
                if (latitude != null || (mapUrl != null && !mapUrl.isEmpty())) {
                    Intent intent = new Intent(activity, MapAndAddressDetailView.class);
                    intent.putExtra("ADDRESS", address);
                    intent.putExtra("NAME", locationName);
                    intent.putExtra("CITY", city);
                    intent.putExtra("MAPURL", mapUrl);
                    intent.putExtra("ZIP", zip);
                    intent.putExtra("STATE", state);
                    intent.putExtra("LATI", latitude);
                    intent.putExtra("LONGI", longitude);
                    startActivity(intent);
                } else {
                    AppUtils.showCustomToast(activity, getString(R.string.locationnotprovided), Toast.LENGTH_SHORT);
                }
            }
        });
        submitButton.setOnClickListener(new SubmitClickListener(this));
        payAtLocationRadio.setOnCheckedChangeListener(new RadioButtonCustom.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The two radios keep each other opposite. Checking pay-at-location unchecks
                // online, sets paymentType to 0 and shows the pay-at-location text; unchecking it
                // re-checks online, sets paymentType to 1 and shows the saved priceLabel.
                if (isChecked) {
                    payOnlineRadio.setChecked(false);
                    paymentType = 0;
                    priceText.setText(getResources().getString(R.string.payatloaction));
                } else {
                    payOnlineRadio.setChecked(true);
                    paymentType = 1;
                    priceText.setText(priceLabel);
                }
            }
        });
        payOnlineRadio.setOnCheckedChangeListener(new RadioButtonCustom.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Mirrors the pay-at-location handler with the roles swapped, so paymentType
                // always follows whichever radio was last changed.
                if (isChecked) {
                    priceText.setText(priceLabel);
                    payAtLocationRadio.setChecked(false);
                    paymentType = 1;
                } else {
                    payAtLocationRadio.setChecked(true);
                    paymentType = 0;
                    priceText.setText(getResources().getString(R.string.payatloaction));
                }
            }
        });

        findViewById(R.id.tvSeeTimings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This branch runs only once a service and a branch have been chosen, since it
                // reads selectedService and selectedBranch, which stay null until then.
                if (timings != null && selectedService != null && selectedBranch != null) {
                    new StringBuilder().append("ConsultationTimingsModelsArray").append(timings).toString();
                    Intent intent = new Intent(BookNewAppointmentUpdated.this, ConsultationTimings.class);
                    // The timings list goes in as a Serializable ArrayList, so every
                    // ConsultationTimingsModel in it must be serializable when the intent is
                    // delivered.
                    intent.putExtra("ConsultationTimingsModelsArray", timings);
                    intent.putExtra("name", doctorName);
                    intent.putExtra("designation", designation);
                    intent.putExtra("qualification", qualification);
                    intent.putExtra("selectedService", selectedService.getName());
                    intent.putExtra("selectedPracticeLocation", selectedBranch.getName());
                    intent.putExtra("timezoneId", timezoneId);
                    intent.putExtra("LOGOURL", logoUrl);
                    startActivity(intent);
                } else {
                    // Shown when no service or branch has been chosen yet.
                    AppUtils.showCustomToast(activity, "Please choose a Service and Practice Location", Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Shows the service name followed by its scheduled minutes and the min string in brackets, in
     * both the dropdown and serviceField. It then stores the id and the model and lists the
     * branches for the service. That step can select a branch, which in turn loads timings, slots
     * and fee.
     */
    public void selectService(ServicesModel service, String organizationId) {
        servicesDropDown.setText(service.getName() +" ("+ service.getScheduledDurationInMins() + getResources().getString(R.string.min)+" )");
        serviceId = service.getId();
        selectedService = service;
        serviceField.setText(service.getName() +" ("+ service.getScheduledDurationInMins() + getResources().getString(R.string.min)+" )");
        loadBranches(organizationId, serviceId);
    }

    /**
     * Applies a chosen branch. It shows the branch name and unavailability note, copies the
     * address and coordinates used by the location button, then reloads timings and fee. branchId
     * must be set before loadTimings and updateFee, because both read the field. getUnavailable
     * must not return null, since showUnavailableMessage calls equals on it.
     */
    public void selectBranch(BranchModel branch) {
        consultationTypeDropDown.setText(branch.getName());

        showUnavailableMessage(branch.getUnavailable(), branch.getName());
        doctorField.setText(branch.getName());
        branchId = branch.getId();
        selectedBranch = branch;
        address = branch.getAddress();
        locationName = branch.getName();
        latitude = branch.getLatitude();
        longitude = branch.getLongitude();
        state = branch.getState();
        zip = branch.getZip();
        city = branch.getCity();
        mapUrl = branch.getLocationMapUrl();
        branch.getCountry();
        // The location button becomes visible for any chosen branch, even one without coordinates.
        // Its click handler then chooses between the map and the toast.
        locationButton.setVisibility(View.VISIBLE);
        loadTimings(serviceId, branchId);
        updateFee(serviceId, branchId);
    }

    /**
     * An empty unavailableDate hides the notice. Otherwise the doctor name, two string resources,
     * the trimmed location name and the bold dates are joined as HTML and shown in the unavailable
     * layout.
     */
    public void showUnavailableMessage(String unavailableDate, String locationName) {

        if (!unavailableDate.equals("")) {
            String msg=doctorName+" "+ getResources().getString(R.string.unavailable_message) + " "+locationName.trim()+" "+
                    getResources().getString(R.string.unavailable_dates) + " <b>" +unavailableDate + " </b> ";
            unavailableNoteText.setText(Html.fromHtml(msg));

            unavailableLayout.setVisibility(View.VISIBLE);
        } else {
            unavailableLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the toolbar progress layout that every request on this screen shares.
     */
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The booking was refused: the progress view is hidden and the form stays open for another try.
     */
    public void failure() {
        hideProgress();
        AppUtils.showCustomToast(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
    }

    /**
     * Static, so the screen is passed in explicitly. A null note, an empty note or the literal
     * text null each count as no note: the layout and text are hidden and the text is cleared.
     * Otherwise a bold note label is placed before the note as HTML.
     */
    public static void showNote(BookNewAppointmentUpdated screen, String note) {
        Log.v("VALUE", "setNote" + note);
        if (note != null && !note.isEmpty() && !note.equals("null")) {
            screen.noteLayout.setVisibility(View.VISIBLE);
            screen.noteText.setVisibility(View.VISIBLE);
            String msg = "<b>" + screen.getResources().getString(R.string.note_) + " </b> " + note;
            screen.noteText.setText(Html.fromHtml(msg));
        } else {
            screen.noteLayout.setVisibility(View.GONE);
            screen.noteText.setText("");
            screen.noteText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an AppointmentsModel from the appointment object in the reply. id and serviceOffering
     * are read only when AppUtils.hasValue accepts them; the other keys are read whenever present.
     * A JSONException is swallowed, so the model comes back with whatever was set before the
     * error. For example, a reply with no appointment key returns an empty model.
     */
    public static AppointmentsModel parseAppointment(BookNewAppointmentUpdated screen, String response) {
        AppointmentsModel appointment = new AppointmentsModel();
        try {
            JSONObject appointmentJson = new JSONObject(response).getJSONObject("appointment");
            if (AppUtils.hasValue(appointmentJson, "id")) {
                appointment.setId(appointmentJson.optString("id"));
            }
            if (appointmentJson.has("requestedDateStringcc")) {
                appointment.setRequestedDate(appointmentJson.optString("requestedDateStringcc"));
            }
            if (appointmentJson.has("requestedTime")) {
                appointment.setRequestedTime(appointmentJson.optString("requestedTime"));
            }
            if (appointmentJson.has("timezone")) {
                appointment.setTimezone(appointmentJson.optString("timezone"));
            }
            if (AppUtils.hasValue(appointmentJson, "serviceOffering")) {
                JSONObject serviceJson = appointmentJson.optJSONObject("serviceOffering");
                ServicesModel service = new ServicesModel();
                if (serviceJson.has("id")) {
                    service.setId(serviceJson.optString("id"));
                }
                if (serviceJson.has("name")) {
                    service.setName(serviceJson.optString("name"));
                }
                if (serviceJson.has("offeringsType")) {
                    service.setOfferingsType(serviceJson.optString("offeringsType"));
                }
                if (serviceJson.has("scheduledDurationInMins")) {
                    // optLong returns 0 instead of throwing when the duration cannot be read as a
                    // number.
                    service.setScheduledDurationInMins(serviceJson.optLong("scheduledDurationInMins"));
                }
                appointment.setServicesModel(service);
            }
        } catch (JSONException e) {
        }
        return appointment;
    }

    /**
     * Reply handler of the time-slot request; the runnables it posts reach the screen through it.
     */
    public abstract static class AppointmentFormPanel implements CachedApiService.CacheCallback {
        /**
         * Final and set once in the constructor. Anonymous subclasses reach the activity through
         * this field, because their own this is the panel.
         */
        public final BookNewAppointmentUpdated screen;

        public AppointmentFormPanel(BookNewAppointmentUpdated screen) {
            this.screen = screen;
        }
    }

    /**
     * Passed to setDateState, which has no case for REFRESH.
     */
    public enum DateState {
        EMPTY_DATE, NOT_SELECTED, NORMAL, REFRESH
    }

    /**
     * LOADING comes first for each slot request and is followed by EMPTY or DATA from the live
     * reply. NO_DATE_AVAILABLE comes only from setDateState.
     */
    public enum TimingsState {
        LOADING, EMPTY, DATA, NOT_SELECTED, NO_DATE_AVAILABLE
    }
}
