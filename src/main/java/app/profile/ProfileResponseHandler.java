/*
 * Applies a profile response from CachedApiService to a HealthDashboardFragment. Cached and live
 * responses both run through applyProfileResponse, while live errors are dropped, so whatever was
 * applied earlier stays on screen. Applying saves the raw response and, only when the shared
 * ProfileHolder reports a true status, stores unit settings, the user UUID and the admin portal
 * URL. It also shows the patient id, refreshes the header and sets up the fragment's listeners.
 */
package app.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import app.net.upload.CachedApiService;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import org.json.JSONObject;

public class ProfileResponseHandler implements CachedApiService.CacheCallback {
    public final HealthDashboardFragment profileFragment;

    public ProfileResponseHandler(HealthDashboardFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void responseFromCache(String response) {
        applyProfileResponse(response);
    }

    @Override
    public void responseFromLive(String response) {
        applyProfileResponse(response);
    }

    @Override
    public void responseFromLiveError(String errorMessage) {
        // Live errors are ignored.
    }

    /**
     * A JSON parse failure throws before anything is saved and is only printed by the outer catch.
     * When both the cache and live callbacks fire, this runs twice.
     */
    public final void applyProfileResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            AppUtils.saveProfileDetails(response);

            ProfileHolder holder = ProfileHolder.instance;

            // The status test reads ProfileHolder.instance after saveProfileDetails, not the
            // parsed jsonObj. A false status skips every step below, including the header refresh.
            if (holder.profile.getStatus()) {
                if (AppUtils.hasNonNullKey(jsonObj, "userSettings")) {
                    if(profileFragment.getActivity()!=null)
                        ContinuousCarePrefs.setUserUnitSettings(jsonObj.optJSONObject("userSettings").toString(), profileFragment.getActivity());
                }
                // Failures in the patient and organization steps are swallowed here, so the header
                // refresh and setupListeners still run.
                try {
                    if (AppUtils.hasNonNullKey(jsonObj, "patient")) {
                        JSONObject patObj = jsonObj.getJSONObject("patient");
                        // The UUID comes from the holder's patient object, not from patObj, and is
                        // written through the static home instance rather than the fragment's
                        // activity.
                        ContinuousCarePrefs.setUserUuid(holder.profile.getPatient().getUuid(), ContinuousCareHome.instance);
                        if (AppUtils.hasNonNullKey(patObj, "patientIdentificationNumber")) {
                            // If the id key is absent, pidText keeps whatever visibility it had.
                            profileFragment.pidText.setText(profileFragment.activity.getResources().getString(R.string.profile_user_pid) + " : " + holder.profile.getPatient().getPatientIdentificationNumber());
                            profileFragment.pidText.setVisibility(View.VISIBLE);
                        }
                    }
                    if (AppUtils.hasNonNullKey(jsonObj, "organization")) {
                        JSONObject orgObj = jsonObj.getJSONObject("organization");
                        String adminPortalURL = orgObj.optString("adminPortalUrl").toString();

                        SharedPreferences settingsCon = ContinuousCareHome.instance
                                .getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                        SharedPreferences.Editor sharedPreferenceEditor = settingsCon
                                .edit();
                        sharedPreferenceEditor.putString("ADMINPORTALURL", adminPortalURL);
                        // commit writes synchronously on the calling thread before returning.
                        sharedPreferenceEditor.commit();
                    }
                } catch (Exception e) {
                }
                HealthDashboardFragment.updateProfileHeader(profileFragment);
                profileFragment.setupListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
