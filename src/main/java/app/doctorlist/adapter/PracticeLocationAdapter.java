/*
 * Shows one row per practice location of a single doctor, with name, address, email, website link
 * and map image, and offers booking only where the data allows it. getView fills the row, then
 * parses the location's timing JSON. Each slot whose branchId matches the location calls
 * setupBookingClicks, which checks every offering against the doctor's flags, preference switches
 * and isOfferingAvailable. It then attaches PhysicalBookClickListener, VideoBookClickListener and
 * TimingsClickListener, which read activity, doctor, locations and response straight from this
 * adapter's public fields.
 */
package app.doctorlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.hplist.model.LocationModel;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeLocationAdapter extends BaseAdapter {
    public BaseActivity activity;
    public DoctorModelUpdated doctor;
    public ArrayList<LocationModel> locations;
    /**
     * Only entries whose offerings type is PHYSICAL_CONSULTATION or VIDEO_CONSULTATION can make a
     * booking button appear.
     */
    public ArrayList<LocationModel> offerings;
    public LayoutInflater inflater;
    /**
     * The timings screen receives this string unchanged as its response extra.
     */
    public String response;
    /**
     * Each bind appends the shown name and a comma, so binding "Main" then "East" gives
     * "Main,East,".
     */
    public String visibleVpNames = "";
    public String physicalType = "PHYSICAL_CONSULTATION";
    public String videoType = "VIDEO_CONSULTATION";


    public PracticeLocationAdapter(BaseActivity activity, ArrayList<LocationModel> locations, ArrayList<LocationModel> offerings, DoctorModelUpdated doctor, String response) {
        this.activity = activity;
        this.locations = locations;
        this.offerings = offerings;
        this.response = response;
        this.doctor = doctor;
        this.inflater = LayoutInflater.from(activity);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;
        if (convertView != null)
            rowView = convertView;
        else
            rowView = inflater.inflate(R.layout.adapter_sub_practice_location, null);

        TextViewBase vpname = rowView.findViewById(R.id.textVpName);
        TextViewBase address = rowView.findViewById(R.id.laddress);
        TextViewBase email = rowView.findViewById(R.id.lEmail);
        LinkTypeText link = rowView.findViewById(R.id.llink);
        final LinearLayout appointment = rowView.findViewById(R.id.layAppointment);
        final LinearLayout video = rowView.findViewById(R.id.layVideo);
        CachedImageView locImage = rowView.findViewById(R.id.locationImage);
        LinearLayout adlayout = rowView.findViewById(R.id.layAddress);
        LinearLayout laySupport = rowView.findViewById(R.id.laySupport);
        CardView cardService = rowView.findViewById(R.id.card_service);

        LinearLayout layTiming = rowView.findViewById(R.id.layTiming);

        vpname.setText(locations.get(position).getVpname());
        email.setText(locations.get(position).getEmails());
        address.setText(locations.get(position).getAddress());
        visibleVpNames = visibleVpNames + vpname.getText().toString() + ",";
        //**Website validation
        try {
            // The website can be empty or the literal text "null". Either way the link text stays
            // empty. A null website throws and is swallowed.
            link.setText("");
            if (!locations.get(position).getWebsite().equals("")) {
                if (!locations.get(position).getWebsite().equals("null")) {
                    // A real website is shown with a leading comma, so "x.org" becomes ",x.org".
                    link.setText("," + String.valueOf(locations.get(position).getWebsite()));
                }
            }
        } catch (Exception ex) {

        }

        locImage.clearBackgrounds();

        // A URL that is null, empty or the text "null" in any case falls back to the default map
        // drawable.
        if (locations.get(position).getUrl() != null && locations.get(position).getUrl().length() != 0 && !locations.get(position).getUrl().equalsIgnoreCase("null"))
            locImage.loadImage(locations.get(position).getUrl(), 2);
        else
            locImage.setLoadingAndError(R.drawable.rn_practice_location_default_map);

        locImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        AppUtils.setVisibilityIfNotEmpty(vpname.getText().toString(), vpname);


        // Sections are hidden when their data is empty and shown otherwise.
        if (address.getText().toString().equals("")) {
            adlayout.setVisibility(View.GONE);
        } else {
            adlayout.setVisibility(View.VISIBLE);
        }
        // The support section hides only when both link and email are empty, so an email alone
        // keeps it visible.
        if (link.getText().toString().equals("") && email.getText().toString().equals("")) {
            laySupport.setVisibility(View.GONE);
        } else {
            laySupport.setVisibility(View.VISIBLE);
        }

        // Both booking buttons and the card click are reset first because the row may be recycled
        // from a location that had them, and only setupBookingClicks turns them back on.
        appointment.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        cardService.setOnClickListener(null);
        cardService.setClickable(false);

        try {
            // Booking actions are set up only when the timing JSON has a slot whose branchId
            // matches this location. Malformed JSON leaves the actions hidden.
            JSONObject jsonObject = new JSONObject(locations.get(position).getTimingSlot());

            JSONArray slotArray = jsonObject.getJSONArray("slots");


            // setupBookingClicks runs once for each matching slot, and repeated matches set the
            // same listeners again with the same result.
            for (int i = 0; i < slotArray.length(); i++) {
                JSONObject slotObject = slotArray.getJSONObject(i);

                if (slotObject.optString("branchId").equals(locations.get(position).getBranchId())) {
                    locations.get(position).getVpname();


                    setupBookingClicks(appointment, video, position, cardService);


                }
            }


        } catch (Exception e) {

        }

        return rowView;
    }

    /**
     * Walks every offering. A PHYSICAL_CONSULTATION entry shows the clinic button only when the
     * doctor takes appointments, the clinic switch is on and the branch offers that type;
     * VIDEO_CONSULTATION works the same way with the video flag and switch. Whenever a button is
     * shown in an iteration, the whole card also opens the timings screen. An empty offerings list
     * leaves everything hidden.
     */
    public void setupBookingClicks(final LinearLayout appointment, final LinearLayout video, final int position, CardView cardService) {
        for (int i = 0; i < offerings.size(); i++) {
            boolean cardVisible = false;
            if (offerings.get(i).getOfferingsType().equals("PHYSICAL_CONSULTATION")) {
                if (doctor.isAppointments() && ContinuousCarePrefs.getClinicStatus(AppController.getInstance().getApplicationContext()) && isOfferingAvailable(locations.get(position).getBranchId(), "PHYSICAL_CONSULTATION")) {
                    appointment.setVisibility(View.VISIBLE);

                    appointment.setOnClickListener(new PhysicalBookClickListener(this, position));
                    cardVisible = true;
                }
            } else if (offerings.get(i).getOfferingsType().equals("VIDEO_CONSULTATION")) {
                if (doctor.isHasVideoOnMobile() && ContinuousCarePrefs.getVideoStatus(AppController.getInstance().getApplicationContext()) && isOfferingAvailable(locations.get(position).getBranchId(), "VIDEO_CONSULTATION")) {
                    video.setVisibility(View.VISIBLE);

                    video.setOnClickListener(new VideoBookClickListener(this, position));
                    cardVisible = true;
                }
            }

            if(cardVisible){
                cardService.setOnClickListener(new TimingsClickListener(this, position));
            }

        }
    }

    // Checks the stored metadata for whether the given branch offers the given consultation type
    public Boolean isOfferingAvailable(String branchId, String offeringType) {
        // Parses the metadata saved under METADATA_DETAIL and finds the first branch whose id
        // equals branchId. The result is true only if that branch's availableOfferingTypes
        // contains offeringType: branch "7" listing only "VIDEO_CONSULTATION" gives false for
        // PHYSICAL_CONSULTATION. Unparseable metadata or no matching branch also gives false.
        Boolean available = false;
        try {
            final JSONObject jsResponse = new JSONObject(activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("METADATA_DETAIL", ""));
            final JSONArray branchArray = jsResponse.getJSONArray("branches");
            for (int i = 0; i < branchArray.length(); i++) {
                JSONObject branchObject = branchArray.getJSONObject(i);
                if (branchId.equals(branchObject.getString("id"))) {
                    JSONArray offerings = branchObject.getJSONArray("availableOfferingTypes");

                    for (int j = 0; j < offerings.length(); j++) {
                        if (offeringType.equals(offerings.get(j).toString())) {
                            available = true;
                            break;
                        }
                    }
                    // It returns at the first branch with that id, so any later branch with the
                    // same id is never checked.
                    return available;
                }
            }
        } catch (Exception e) {
            return available;
        }
        return available;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int i) {
        return locations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
