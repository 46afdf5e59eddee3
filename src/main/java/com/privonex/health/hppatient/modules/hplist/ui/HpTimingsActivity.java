/*
 * Shows the weekly consultation hours a doctor offers at one practice location, lets the user pick
 * a service, and sends them on to appointment booking. onCreate reads the slot JSON, the offerings
 * JSON and a LocationModel from the intent, then fills the header and calls populateServices.
 * populateServices builds the service dropdown from offerings that share the slot's branchId and
 * whose consultation type is enabled in ContinuousCarePrefs. It selects the first option and calls
 * showSlotsForService, which rebuilds the seven day containers. serviceId, offeringType and
 * availableDays hold the current selection and are shared by the dropdown listener, the slot
 * rendering and the continue button.
 */
package com.privonex.health.hppatient.modules.hplist.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.hplist.doctor.TimingsEmptyListener;
import app.hplist.doctor.TimingsFinishListener;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.hplist.model.LocationModel;
import com.privonex.health.hppatient.modules.hplist.model.SlotsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HpTimingsActivity extends BaseActivity
{
    /**
     * Holds this activity so the anonymous listeners and the ContinuousCarePrefs calls have a
     * Context to use.
     */
    public BaseActivity activity;
    public TextViewBase addressView, practiceNameView;
    public LocationModel location;
    public CachedBoxImageView locationImage;
    /**
     * slotData and response hold raw JSON from the intent and are parsed again on every use.
     * serviceId and offeringType hold the current dropdown choice and are read when Continue is
     * tapped. The others are copied unchanged into the booking intent.
     */
    public String slotData, response, serviceId="", logoUrl= "", doctorUuid = "", practiceLocation= "", offeringType ="", locationId = "";
    public DropDownView serviceDropDown;
    /**
     * Filled again for each chosen service with the slots whose serviceOfferingIds contain that
     * service's id.
     */
    public ArrayList<SlotsModel> slots;
    public LinearLayout mondayContainer, tuesdayContainer, wednesdayContainer, thursdayContainer, fridayContainer, saturdayContainer, sundayContainer;
    /**
     * Day names that have at least one slot for the current service. It decides which days get a
     * not-available row and whether Continue is shown.
     */
    public ArrayList<String> availableDays;
    public RelativeLayout continueButton;


    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activity_hp_timingl;
    }

    @Override
    public String getActivityId()
    {
        return "HpTimingsActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base class must run first so the layout from getLayoutResourceId is inflated before
        // the findViewById calls below.
        super.onCreate(savedInstanceState);
        activity = this;
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.appointmnet_consultation_timings);
        // Stores the toolbar's progress layout in the inherited field and registers it in the same
        // statement.
        setProgressViewLayout(progressViewLayout = toolbarController.progressLayout);
        // Toolbar button and search callbacks go to helper listener objects that are given this
        // activity.
        toolbarController.setToolbarListener(new TimingsFinishListener(this));
        toolbarController.searchStateListener = new TimingsEmptyListener(this);

        slots = new ArrayList<>();
        practiceNameView = findViewById(R.id.textVpName);
        addressView = findViewById(R.id.laddress);
        locationImage = findViewById(R.id.locationImage);
        serviceDropDown = findViewById(R.id.dropService);
        // Hides the dropdown's underline and restyles the chosen label's colour and size for this
        // screen.
        serviceDropDown.baseLine.setVisibility(View.GONE);
        serviceDropDown.chosenLabel.setTextColor(serviceDropDown.context.getResources().getColor(R.color.paper_button_shadow_color));
        serviceDropDown.chosenLabel.setTextSize(13.0F);
        continueButton = findViewById(R.id.btnContinue);

        availableDays = new ArrayList<>();
        mondayContainer = findViewById(R.id.layMON);
        tuesdayContainer = findViewById(R.id.layTUE);
        wednesdayContainer = findViewById(R.id.layWED);
        thursdayContainer = findViewById(R.id.layTHU);
        fridayContainer = findViewById(R.id.layFRI);
        saturdayContainer = findViewById(R.id.laySAT);
        sundayContainer = findViewById(R.id.laySUN);


        // Any exception from reading the extras, filling the header or populateServices ends this
        // block and is ignored. The views keep whatever state they had reached.
        try
        {
            // These extra keys must match those the launching screen puts in. A missing key leaves
            // the field null instead of its empty-string default.
            slotData = getIntent().getStringExtra("slot");
            response = getIntent().getStringExtra("response");
            logoUrl = getIntent().getStringExtra("LOGOURL");
            doctorUuid = getIntent().getStringExtra("DOCTOR_UUID");
            practiceLocation = getIntent().getStringExtra("practiceLocation");
            locationId = getIntent().getStringExtra("locationID");
            // If the MODEL extra is absent, location is null and the first location.getUrl() call
            // throws, so the rest of the block is skipped.
            location = (LocationModel) getIntent().getExtras().getSerializable("MODEL");


            Integer placeHolderResId = R.drawable.rn_practice_location_default_map;
            locationImage.firstLayout.setBackgroundColor(Color.TRANSPARENT);
            locationImage.secondLayout.setBackgroundColor(Color.TRANSPARENT);
            // A URL is loaded only when it is non-null, non-empty and not the literal text "null"
            // in any case. Otherwise the default map drawable is shown.
            if (location.getUrl() != null &&
                location.getUrl().length() != 0 &&
                !location.getUrl().equalsIgnoreCase("null"))
                locationImage.loadImage(location.getUrl(), 2);
            else
                locationImage.setLoadingAndError(placeHolderResId);
            // FIT_CENTER scales the whole image, or the placeholder, to fit inside the view
            // without cropping.
            locationImage.setScaleType(ImageView.ScaleType.FIT_CENTER);


            practiceNameView.setText(location.getVpname());
            addressView.setText(location.getAddress());
            // This must run after slotData is read, because populateServices parses that field as
            // well as the response passed in.
            populateServices(response);
        }
        catch (Exception e){}
    }

    /**
     * Builds one dropdown entry per matching offering and branch pair, then selects the first
     * entry, renders its slots and wires the Continue button. models must end up non-empty,
     * because the first element is read without a check.
     */
    public void populateServices(String response)
    {
        final ArrayList<DropDownModel> models = new ArrayList<>();
        try
        {
            // slotData is expected to be an object carrying the location's branchId. response must
            // contain a serviceOfferings array, each entry with a branches array.
            JSONObject jsonAvailability = new JSONObject(slotData);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray offeringsArray = jsonObject.getJSONArray("serviceOfferings");
            for(int i=0; i < offeringsArray.length(); i++)
            {
                JSONObject eachOffering = offeringsArray.getJSONObject(i);
                JSONArray branches = eachOffering.getJSONArray("branches");
                for ( int j=0; j < branches.length(); j++)
                {
                    JSONObject branch = branches.getJSONObject(j);
                    // optString returns "" for a missing key. So when both branchIds are missing
                    // they still match. Example: slot branchId "B1", an offering with branches
                    // [{"branchId":"B1"}], type VIDEO_CONSULTATION and video enabled in prefs adds
                    // one entry. An offering listing "B1" twice would add two entries.
                    if(jsonAvailability.optString("branchId").equals(branch.optString("branchId")))
                        if(eachOffering.optString("offeringsType").equals("PHYSICAL_CONSULTATION") && ContinuousCarePrefs.getClinicStatus(activity))
                        {
                            DropDownModel model = new DropDownModel();
                            model.setObject(eachOffering.optString("id"));
                            model.setText(eachOffering.optString("name"));
                            model.setType(eachOffering.optString("offeringsType"));
                            // The label is set on each match, but the first option's name replaces
                            // it after the loop.
                            serviceDropDown.setText(eachOffering.optString("name"));
                            models.add(model);
                        }
                        else if(eachOffering.optString("offeringsType").equals("VIDEO_CONSULTATION") && ContinuousCarePrefs.getVideoStatus(activity))
                        {
                            DropDownModel model = new DropDownModel();
                            model.setObject(eachOffering.optString("id"));
                            model.setText(eachOffering.optString("name"));
                            model.setType(eachOffering.optString("offeringsType"));
                            serviceDropDown.setText(eachOffering.optString("name"));
                            models.add(model);
                        }
                }
            }
        }catch (JSONException e){}


        // The first matching offering becomes the default selection. Concatenating with "" turns
        // the stored object into a String for use as serviceId.
        serviceId =models.get(0).getObject()+"";
        offeringType =models.get(0).getType();
        this.serviceDropDown.setText(models.get(0).getText());
        // Picking an option replaces serviceId, offeringType and the label, then redraws the week
        // for the new service.
        this.serviceDropDown.setOptions(this, models, new DropDownView.OnDropDownSelectListener()
        {
            @Override
            public void onSelected(DropDownModel selected)
            {
                // Days counted for the previous service are dropped, so the new render marks days
                // as available only if they have slots for the newly chosen service.
                availableDays.clear();
                // The cast holds because populateServices stores each id as the String from
                // optString.
                HpTimingsActivity.this.serviceId= (String) selected.getObject();
                HpTimingsActivity.this.serviceDropDown.setText(selected.getText());
                offeringType =selected.getType();
                showSlotsForService(serviceId);
            }
        });
        // Draws the week for the default service, so the containers are filled before the user
        // makes any choice.
        showSlotsForService(serviceId);

        // The listener reads serviceId and offeringType when tapped, not when it is attached. So
        // it always sends the latest dropdown choice.
        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both branches open BookNewAppointmentUpdated with the same extras. The
                // consultation type travels in TYPE.
                if(offeringType.equals("PHYSICAL_CONSULTATION"))
                {
                    Intent bookAppointment = new Intent(activity, BookNewAppointmentUpdated.class);
                    // The organisation id comes from ContinuousCarePrefs rather than the intent.
                    // Doctor, location and service ids come from the fields filled in onCreate and
                    // by the dropdown.
                    bookAppointment.putExtra("ORGANIZATIONID",ContinuousCarePrefs.getOrganizationUuid(activity));
                    bookAppointment.putExtra("LOGOURL",logoUrl);
                    bookAppointment.putExtra("TYPE", offeringType);
                    bookAppointment.putExtra("ASK_CLICK_FROM", "my doctors");
                    bookAppointment.putExtra("FROM","DoctorListRNClass");
                    bookAppointment.putExtra("DOCTOR_UUID",doctorUuid);
                    bookAppointment.putExtra("practiceLocation",practiceLocation);
                    bookAppointment.putExtra("serviceId",serviceId);
                    bookAppointment.putExtra("locationID",locationId);

                    startActivity(bookAppointment);
                }
                else
                {
                    Intent bookAppointment = new Intent(activity,
                            BookNewAppointmentUpdated.class);
                    bookAppointment.putExtra("ORGANIZATIONID",ContinuousCarePrefs.getOrganizationUuid(activity));
                    bookAppointment.putExtra("LOGOURL",logoUrl);
                    bookAppointment.putExtra("TYPE", offeringType);
                    bookAppointment.putExtra("ASK_CLICK_FROM", "my doctors");
                    bookAppointment.putExtra("FROM","DoctorListRNClass");
                    bookAppointment.putExtra("DOCTOR_UUID",doctorUuid);
                    bookAppointment.putExtra("practiceLocation",practiceLocation);
                    bookAppointment.putExtra("serviceId",serviceId);
                    bookAppointment.putExtra("locationID",locationId);

                    startActivity(bookAppointment);
                }
            }
        });
    }

    /**
     * Rebuilds the slot list and all seven day containers for one service id, then sets Continue's
     * visibility. A JSONException from slotData stops the method and is ignored, leaving the
     * containers as they were at that point.
     */
    public void showSlotsForService(String serviceID)
    {
        try
        {
            // The field list is emptied so slots from an earlier service are not shown again. The
            // local array declared below shadows this field, which is why the field is reached
            // through this.
            slots.clear();
            JSONObject availableSlots = new JSONObject(slotData);
            final JSONArray slots = availableSlots.getJSONArray("slots");
            for(int i = 0; i < slots.length(); i++)
            {
                final JSONObject eachTimings = slots.getJSONObject(i);
                // One slot can serve several offerings. It is copied once for each id equal to
                // serviceID, so a repeated id in this array would copy it again.
                final JSONArray services  = eachTimings.getJSONArray("serviceOfferingIds");
                for(int j=0; j < services.length(); j++)
                    if(services.getString(j).equals(serviceID))
                    {
                        SlotsModel model = new SlotsModel();
                        // Keys that are absent or JSON null are skipped, so the model keeps its
                        // own default for that value.
                        if(AppUtils.hasNonNullKey(eachTimings, "startTime"))
                            model.setStartTime(eachTimings.optString("startTime"));
                        if(AppUtils.hasNonNullKey(eachTimings, "endTime"))
                            model.setEndTime(eachTimings.optString("endTime"));
                        if(AppUtils.hasNonNullKey(eachTimings, "dayOfWeek"))
                            model.setDayOfWeek((eachTimings.optString("dayOfWeek")));
                        this.slots.add(model);
                    }
            }
            // A single wrap-content params object is passed to every addView call in this method
            // and in addUnavailableDays.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            // Old rows are removed before new ones are added. Without this, each service change
            // would stack another set of times under each day.
            clearDayContainers();

            for(int i =0; i < this.slots.size(); i++)
            {
                // Day names are matched ignoring case, but availableDays keeps the text as
                // received. addUnavailableDays later checks exact upper-case names, so day names
                // are expected in upper case.
                if(this.slots.get(i).getDayOfWeek().equalsIgnoreCase("MONDAY"))
                {
                    View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview,null);
                    TextViewBase textTime = subTimings.findViewById(R.id.textTime);
                    // startTime and endTime must be integer text. For example, "540" becomes 540
                    // before formatting. Non-numeric text makes Integer.valueOf throw
                    // NumberFormatException, which the JSONException handler does not catch.
                    String startTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getStartTime() ));
                    String endTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getEndTime()));
                    this.slots.get(i).getStartTime();
                    this.slots.get(i).getEndTime();
                    textTime.setText(startTime + " - " + endTime);
                    mondayContainer.addView(subTimings, params);
                    // Each day is recorded once, however many slots it has.
                    if(!availableDays.contains(this.slots.get(i).getDayOfWeek()))
                        availableDays.add(this.slots.get(i).getDayOfWeek());
                }
                if(this.slots.get(i).getDayOfWeek().equalsIgnoreCase("TUESDAY"))
                {
                    View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview,null);
                    TextViewBase textTime = subTimings.findViewById(R.id.textTime);
                    String startTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getStartTime() ));
                    String endTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getEndTime()));
                    this.slots.get(i).getStartTime();
                    this.slots.get(i).getEndTime();
                    textTime.setText(startTime + " - " + endTime);
                    tuesdayContainer.addView(subTimings, params);
                    if(!availableDays.contains(this.slots.get(i).getDayOfWeek()))
                        availableDays.add(this.slots.get(i).getDayOfWeek());
                }
                if(this.slots.get(i).getDayOfWeek().equalsIgnoreCase("WEDNESDAY"))
                {
                    View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview,null);
                    TextViewBase textTime = subTimings.findViewById(R.id.textTime);
                    String startTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getStartTime() ));
                    String endTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getEndTime()));
                    this.slots.get(i).getStartTime();
                    this.slots.get(i).getEndTime();
                    textTime.setText(startTime + " - " + endTime);
                    wednesdayContainer.addView(subTimings, params);
                    if(!availableDays.contains(this.slots.get(i).getDayOfWeek()))
                        availableDays.add(this.slots.get(i).getDayOfWeek());
                }
                if(this.slots.get(i).getDayOfWeek().equalsIgnoreCase("THURSDAY"))
                {
                    View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview,null);
                    TextViewBase textTime = subTimings.findViewById(R.id.textTime);
                    String startTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getStartTime() ));
                    String endTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getEndTime()));
                    this.slots.get(i).getStartTime();
                    this.slots.get(i).getEndTime();
                    textTime.setText(startTime + " - " + endTime);
                    thursdayContainer.addView(subTimings, params);
                    if(!availableDays.contains(this.slots.get(i).getDayOfWeek()))
                        availableDays.add(this.slots.get(i).getDayOfWeek());
                }
                if(this.slots.get(i).getDayOfWeek().equalsIgnoreCase("FRIDAY"))
                {
                    View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview,null);
                    TextViewBase textTime = subTimings.findViewById(R.id.textTime);
                    String startTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getStartTime() ));
                    String endTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getEndTime()));
                    this.slots.get(i).getStartTime();
                    this.slots.get(i).getEndTime();
                    textTime.setText(startTime + " - " + endTime);
                    fridayContainer.addView(subTimings, params);
                    if(!availableDays.contains(this.slots.get(i).getDayOfWeek()))
                        availableDays.add(this.slots.get(i).getDayOfWeek());
                }
                if(this.slots.get(i).getDayOfWeek().equalsIgnoreCase("SATURDAY"))
                {
                    View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview,null);
                    TextViewBase textTime = subTimings.findViewById(R.id.textTime);
                    String startTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getStartTime() ));
                    String endTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getEndTime()));
                    this.slots.get(i).getStartTime();
                    this.slots.get(i).getEndTime();
                    textTime.setText(startTime + " - " + endTime);
                    saturdayContainer.addView(subTimings, params);
                    if(!availableDays.contains(this.slots.get(i).getDayOfWeek()))
                        availableDays.add(this.slots.get(i).getDayOfWeek());
                }
                if(this.slots.get(i).getDayOfWeek().equalsIgnoreCase("SUNDAY"))
                {
                    View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview,null);
                    TextViewBase textTime = subTimings.findViewById(R.id.textTime);
                    String startTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getStartTime() ));
                    String endTime = AppUtils.formatMinutesAsTime(Integer.valueOf(this.slots.get(i).getEndTime()));
                    this.slots.get(i).getStartTime();
                    this.slots.get(i).getEndTime();
                    textTime.setText(startTime + " - " + endTime);
                    sundayContainer.addView(subTimings, params);
                    if(!availableDays.contains(this.slots.get(i).getDayOfWeek()))
                        availableDays.add(this.slots.get(i).getDayOfWeek());
                }
            }
            // Runs after all slots are placed, so only days with no slot get the not-available
            // row.
            addUnavailableDays(params);
            // Continue is shown only when the chosen service has at least one slot on some day.
            if(!availableDays.isEmpty())
            {
                continueButton.setVisibility(View.VISIBLE);
            }else
            {
                continueButton.setVisibility(View.GONE);
            }
        }
        catch (JSONException e){}
    }

    /**
     * Adds a single not-available row to each day container whose upper-case name is absent from
     * availableDays. It relies on showSlotsForService having cleared the containers and filled
     * availableDays first.
     */
    public void addUnavailableDays(RelativeLayout.LayoutParams params)
    {
        // Every day gets the same check. With no slots at all, each of the seven containers gets
        // exactly one not-available row.
        if(!availableDays.contains("SUNDAY"))
        {
            View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview, null);
            TextViewBase textTime = subTimings.findViewById(R.id.textTime);
            textTime.setText(getResources().getString(R.string.time_not_avilable));
            sundayContainer.addView(subTimings, params);
        }
        if(!availableDays.contains("MONDAY"))
        {
            View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview, null);
            TextViewBase textTime = subTimings.findViewById(R.id.textTime);
            textTime.setText(getResources().getString(R.string.time_not_avilable));
            mondayContainer.addView(subTimings, params);
        }
        if(!availableDays.contains("TUESDAY"))
        {
            View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview, null);
            TextViewBase textTime = subTimings.findViewById(R.id.textTime);
            textTime.setText(getResources().getString(R.string.time_not_avilable));
            tuesdayContainer.addView(subTimings, params);
        }
        if(!availableDays.contains("WEDNESDAY"))
        {
            View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview, null);
            TextViewBase textTime = subTimings.findViewById(R.id.textTime);
            textTime.setText(getResources().getString(R.string.time_not_avilable));
            wednesdayContainer.addView(subTimings, params);
        }
        if(!availableDays.contains("THURSDAY"))
        {
            View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview, null);
            TextViewBase textTime = subTimings.findViewById(R.id.textTime);
            textTime.setText(getResources().getString(R.string.time_not_avilable));
            thursdayContainer.addView(subTimings, params);
        }
        if(!availableDays.contains("FRIDAY"))
        {
            View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview, null);
            TextViewBase textTime = subTimings.findViewById(R.id.textTime);
            textTime.setText(getResources().getString(R.string.time_not_avilable));
            fridayContainer.addView(subTimings, params);
        }
        if(!availableDays.contains("SATURDAY"))
        {
            View subTimings = getLayoutInflater().inflate(R.layout.sub_timing_textview, null);
            TextViewBase textTime = subTimings.findViewById(R.id.textTime);
            textTime.setText(getResources().getString(R.string.time_not_avilable));
            saturdayContainer.addView(subTimings, params);
        }
    }

    /**
     * Removes every child view from the seven day containers. It is called before each redraw so
     * rows from different services never mix.
     */
    public void clearDayContainers()
    {
        mondayContainer.removeAllViews();
        tuesdayContainer.removeAllViews();
        wednesdayContainer.removeAllViews();
        thursdayContainer.removeAllViews();
        fridayContainer.removeAllViews();
        saturdayContainer.removeAllViews();
        sundayContainer.removeAllViews();
    }
}
