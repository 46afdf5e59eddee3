/*
 * Parses the country list response for the billing address activity and fills the country
 * dropdown's options. Matching happens against the stored country id, so the user's saved country
 * is shown as the current text. Cached and live responses take the same path, and errors are
 * ignored. Each option's object holds the country id, and its text holds the name.
 */
package app.payment.ui;

import android.content.Context;

import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.payment.AddBillingAddressActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class CountryListResponseHandler implements CachedApiService.CacheCallback {
    public final AddBillingAddressActivity activity;

    public CountryListResponseHandler(AddBillingAddressActivity activity) {
        this.activity = activity;
    }

    /**
     * Because both the cached and the live responses are parsed, the dropdown can be filled twice,
     * and the live data replaces the options built from the cache.
     */
    @Override public void responseFromCache(String response) { parseCountries(response); }
    @Override public void responseFromLive(String response) { parseCountries(response); }
    /**
     * On a live error, the dropdown keeps whatever the cache path already put there.
     */
    @Override public void responseFromLiveError(String response) {}

    public final void parseCountries(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Options are built only when "status" is present, non-null and true; any other
            // response leaves the dropdown unchanged.
            if ((AppUtils.hasNonNullKey(jsonObject,"status"))) {
                if ((jsonObject.optBoolean("status"))) {
                    ArrayList<DropDownModel> list = new ArrayList<>();
                    JSONArray countryArray = jsonObject.optJSONArray("countries");
                    // optJSONArray yields null when "countries" is missing, so the loop checks for
                    // null before calling length() and then builds an empty list.
                    for (int i = 0; countryArray != null && i < countryArray.length(); i++) {
                        JSONObject countryObject = countryArray.getJSONObject(i);
                        DropDownModel dropDownModel = new DropDownModel();
                        // The id is stored as the model object, and the name becomes the visible
                        // text.
                        dropDownModel.setObject(countryObject.optString("id"));
                        // Preselect the country stored in preferences
                        if ((countryObject.optString("id")).equalsIgnoreCase(
                                activity.activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE)
                                        .getString("COUNTRYID", "107"))) {
                            // The id comparison ignores case. If several entries match, the last
                            // one sets the text. When COUNTRYID was never saved, the default "107"
                            // is compared instead.
                            this.activity.countryDropDown.setText(countryObject.optString("name"));
                        }
                        dropDownModel.setText(countryObject.optString("name"));
                        list.add(dropDownModel);
                    }
                    // An empty or missing "countries" array gives no options, and the dropdown
                    // shows the placeholder "Country".
                    if (list.size() > 0) {
                        activity.countryDropDown.setOptions(activity, list, new CountrySelectedListener(this));
                    } else {
                        activity.countryDropDown.setText("Country");
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error stops the parsing here, so options are not set, although a country
            // name matched before the error may already show.
            e.printStackTrace();
        }
    }
}
