/*
 * Fills the billing address form from a profile response. The same parse runs on cached and live
 * responses, so the live data overwrites fields already filled from the cache, while live errors
 * leave the form as it is. A field is only written when its key is present and non-null, so
 * missing data keeps any existing text.
 */
package app.payment.ui;

import com.privonex.health.hppatient.payment.AddBillingAddressActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

/**
 * Handles the user profile API response.
 * Populates: user name, mobile number + country code dropdown,
 * country dropdown, state, city, pin code/zipcode.
 */
public class ProfileResponseHandler implements CachedApiService.CacheCallback {
    public final AddBillingAddressActivity activity;

    public ProfileResponseHandler(AddBillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        parseProfile(response);
    }

    @Override
    public void responseFromLive(String response) {
        parseProfile(response);
    }

    @Override
    public void responseFromLiveError(String response) {}

    public final void parseProfile(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ((AppUtils.hasNonNullKey(jsonObject,"status"))) {
                if ((jsonObject.optBoolean("status"))) {
                    // getJSONObject throws when "profileInfo" is missing, and the catch below ends
                    // the parse before any field is written.
                    JSONObject profileInfo = jsonObject.getJSONObject("profileInfo");
                    if ((AppUtils.hasNonNullKey(profileInfo,"firstName"))) {
                        activity.userNameField.setText(profileInfo.optString("firstName"));
                    }
                    if ((AppUtils.hasNonNullKey(profileInfo,"lastName"))) {
                        // The last name is appended to whatever text the field already holds. For
                        // example, "Ann" followed by "Lee" gives "Ann Lee", and a missing first
                        // name leaves the earlier text in front of the space.
                        activity.userNameField.setText(activity.userNameField.getText().toString() + " " + profileInfo.optString("lastName"));
                    }
                    if ((AppUtils.hasNonNullKey(profileInfo,"userLocation"))) {
                        JSONObject userLocation = profileInfo.optJSONObject("userLocation");
                        if (AppUtils.hasNonNullKey(userLocation,"countryName")) {
                            activity.countryDropDown.setText(userLocation.optString("countryName"));
                        }
                        if (AppUtils.hasNonNullKey(userLocation,"stateName")) {
                            activity.stateField.setText(userLocation.optString("stateName"));
                        }
                        if (AppUtils.hasNonNullKey(userLocation,"city")) {
                            activity.cityField.setText(userLocation.optString("city"));
                        }
                        if (AppUtils.hasNonNullKey(userLocation,"zip")) {
                            activity.pinCodeField.setText(userLocation.optString("zip"));
                        }
                        // This check sits inside the userLocation block, so contact numbers are
                        // read only when the profile also has a userLocation.
                        if (AppUtils.hasNonNullKey(profileInfo,"contactNumbers")) {
                            JSONArray contactsArray = profileInfo.optJSONArray("contactNumbers");
                            for (int i = 0; i < contactsArray.length(); i++) {
                                JSONObject contact = contactsArray.optJSONObject(i);
                                // Only contacts titled "Mobile", in any letter case, that also
                                // have a number are used. When several match, the last one fills
                                // the fields.
                                if (AppUtils.hasNonNullKey(contact,"number")
                                        && AppUtils.hasNonNullKey(contact,"title")
                                        && contact.optString("title").equalsIgnoreCase("Mobile")) {
                                    // All whitespace is removed from the number, so "98 765 43"
                                    // becomes "9876543".
                                    activity.mobileNumberField.setText(AppUtils.removeWhitespace(contact.optString("number")));
                                    // The contact's calling code is used when it is non-empty and
                                    // not the literal text "null". Otherwise the code from
                                    // AppUtils.getCountryCode is shown.
                                    activity.mobileCodeDropDown.setText(contact.optString("phoneCallingCode") != null
                                            && contact.optString("phoneCallingCode").length() != 0
                                            && !contact.optString("phoneCallingCode").equalsIgnoreCase("null")
                                            ? AppUtils.removeWhitespace(contact.optString("phoneCallingCode"))
                                            : AppUtils.getCountryCode(activity.activity));
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged, and fields written before the error keep their new
            // values.
            e.printStackTrace();
        }
    }
}
