/*
 * Fills the edit page's country dropdown from a countries response, and handles cached and live
 * replies the same way through handleCountries. Each entry's id and name become a DropDownModel.
 * The entry whose id matches COUNTRYID in the CONTINUOUSCARE preferences (default "107") is shown
 * as the current text. A non-empty list is installed with a CountrySelectListener; an empty one
 * resets the text to the "Country" placeholder, which the save handler rejects.
 */
package app.jalsalio.healthprofile.listeners;

import android.content.Context;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListLoader implements CachedApiService.CacheCallback {
    public final MyHealthProfileDetailEditPage page;

    @Override
    public void responseFromCache(String response) {
        handleCountries(response);
    }

    @Override
    public void responseFromLiveError(String error) {
    }

    public CountryListLoader(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void responseFromLive(String response) {
        handleCountries(response);
    }

    public final void handleCountries(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // A missing, null or false status, or a reply that is not valid JSON (caught below),
            // leaves the dropdown as it was.
            if (AppUtils.hasNonNullKey(responseJson, "status") && responseJson.optBoolean("status")) {
                ArrayList countryOptions = new ArrayList();
                // optJSONArray returns null when "countries" is absent, so an empty array is
                // used instead.
                JSONArray countries = responseJson.optJSONArray("countries");
                if (countries == null) {
                    countries = new JSONArray();
                }
                for (int i = 0; i < countries.length(); i++) {
                    JSONObject countryObject = countries.getJSONObject(i);
                    DropDownModel dropDownModel = new DropDownModel();
                    dropDownModel.setObject(countryObject.optString("id"));
                    // Preselect the country stored in preferences
                    if (countryObject.optString("id").equalsIgnoreCase(this.page.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("COUNTRYID", "107"))) {
                        this.page.countryDropdown.setText(countryObject.optString("name"));
                    }
                    dropDownModel.setText(countryObject.optString("name"));
                    countryOptions.add(dropDownModel);
                }
                // With no entries the text falls back to "Country", which SaveClickListener treats
                // as no country chosen.
                if (countryOptions.size() > 0) {
                    this.page.countryDropdown.setOptions(this.page, countryOptions, new CountrySelectListener(this));
                } else {
                    this.page.countryDropdown.setText("Country");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
