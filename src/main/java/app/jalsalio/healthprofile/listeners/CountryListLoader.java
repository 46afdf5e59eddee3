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

/**
 * Cached and live country lists are processed the same way, so the dropdown may be filled twice.
 */
public class CountryListLoader implements CachedApiService.CacheCallback {
    public final MyHealthProfileDetailEditPage page;

    @Override
    public void responseFromCache(String str) {
        handleCountries(str);
    }

    @Override
    public void responseFromLiveError(String str) {
    }

    public CountryListLoader(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void responseFromLive(String str) {
        handleCountries(str);
    }

    public final void handleCountries(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A false or missing status leaves the dropdown untouched.
            if (AppUtils.hasNonNullKey(jSONObject, "status") && jSONObject.optBoolean("status")) {
                ArrayList arrayList = new ArrayList();
                // optJSONArray returns null when "countries" is absent, so an empty array is
                // used instead.
                JSONArray optJSONArray = jSONObject.optJSONArray("countries");
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject countryObject = optJSONArray.getJSONObject(i);
                    DropDownModel dropDownModel = new DropDownModel();
                    dropDownModel.setObject(countryObject.optString("id"));
                    // Preselect the country stored in preferences
                    if (countryObject.optString("id").equalsIgnoreCase(this.page.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("COUNTRYID", "107"))) {
                        this.page.countryDropdown.setText(countryObject.optString("name"));
                    }
                    dropDownModel.setText(countryObject.optString("name"));
                    arrayList.add(dropDownModel);
                }
                if (arrayList.size() > 0) {
                    this.page.countryDropdown.setOptions(this.page, arrayList, new CountrySelectListener(this));
                } else {
                    // "Country" is the placeholder that the save validation rejects as "no country
                    // chosen".
                    this.page.countryDropdown.setText("Country");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
