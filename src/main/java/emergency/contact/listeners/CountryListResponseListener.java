/*
 * Fills the add-contact form's country drop-down from a country list response. Cached and live
 * replies both go through loadCountries, so whichever arrives sets the options, and a later one
 * sets them again. Live errors are ignored.
 */
package emergency.contact.listeners;

import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListResponseListener implements CachedApiService.CacheCallback {
    public final AddEmergencyContact activity;

    public CountryListResponseListener(AddEmergencyContact activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        loadCountries(response);
    }

    @Override
    public void responseFromLive(String response) {
        loadCountries(response);
    }

    public final void loadCountries(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Nothing changes unless status is present and true; a failed reply leaves the
            // drop-down exactly as it was.
            if (AppUtils.hasNonNullKey(object, "status") && object.optBoolean("status")) {
                ArrayList<DropDownModel> countryList = new ArrayList<DropDownModel>();
                JSONArray list = object.optJSONArray("countries");
                // The null check lets a reply without a countries array produce an empty list.
                // Each entry keeps its id as the option object and its name as the display text,
                // and optString yields an empty string for a missing field.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject locationOP = list.getJSONObject(i);
                    DropDownModel tNew = new DropDownModel();
                    tNew.setObject(locationOP.optString("id"));
                    tNew.setText(locationOP.optString("name"));
                    countryList.add(tNew);
                }
                // An empty list resets the drop-down to the "Country" text rather than installing
                // zero options.
                if (countryList.size() > 0) {
                    activity.countryDropDown.setOptions(activity, countryList, new CountryDropDownListener(this));
                } else {
                    activity.countryDropDown.setText("Country");
                }
            }
        } catch (JSONException e) {
            // Bad JSON, including an entry that is not an object, stops the load part way; the
            // error is only logged and no options are set.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
