/*
 * Handles the live response to a login request from the OTP-or-password page. It parses the
 * response into a PatientLogin, stores the remember-me choice and the user and organization
 * details in preferences, then either opens the terms screen or continues the login. submitAllowed
 * is set back to true on every live response and on every error, so the page accepts another
 * submission. Parse failures are caught and only printed, which leaves the page in place without
 * navigating.
 */
package app.login.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCareTerms;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler implements CachedApiService.CacheCallback {

    public final LoginPageWithOtpOrPassword page;

    public LoginResponseHandler(LoginPageWithOtpOrPassword activity) {
        this.page = activity;
    }

    /**
     * A cached response does nothing; only live results update preferences or navigate.
     */
    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        // Submission is re-enabled before parsing, so the page still accepts a new submission if
        // parsing below fails.
        page.submitAllowed = true;

        try {

            // Any exception from parsing jumps to the outer catch, which only prints the trace.
            PatientLogin patientLogin = AppController.getObjectMapper().readValue(response, PatientLogin.class);

            if (patientLogin.getStatus()) {

                // Without a user auth object or its user, nothing happens at all: no preferences
                // are written, no toast is shown and there is no navigation.
                if (patientLogin.getUserAuth() != null && patientLogin.getUserAuth().getUser() != null) {
                    try {
                        if (patientLogin.getUserAuth() != null) {

                            // The remember-me checkbox state is stored under APP_REMEMBER_SESSION
                            // in the CONTINUOUSCARE preferences; commit writes it synchronously
                            // before the steps below.
                            Boolean checkedValue = page.rememberMeCheckBox.isChecked();

                            SharedPreferences prefs = page.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("APP_REMEMBER_SESSION", checkedValue);
                            editor.commit();

                            // Each user field is stored only when both an auth token and a user
                            // are present and that field itself is non-null; otherwise its setter
                            // is skipped.
                            if (patientLogin.getAuthToken() != null && patientLogin.getUserAuth().getUser() != null) {
                                if (patientLogin.getUserAuth().getUser().getId() != null)
                                    ContinuousCarePrefs.setUserId(patientLogin.getUserAuth().getUser().getId(), page);

                                if (patientLogin.getUserAuth().getUser().getFullName() != null)
                                    ContinuousCarePrefs.setPrimaryUserFullName(patientLogin.getUserAuth().getUser().getFullName(), page);

                                if (patientLogin.getUserAuth().getUser().getNodeId() != null)
                                    ContinuousCarePrefs.setUserNodeId(patientLogin.getUserAuth().getUser().getNodeId(), page);

                                if (patientLogin.getOrgUuid() != null)
                                    ContinuousCarePrefs.setOrganizationUuid(patientLogin.getOrgUuid(), page);
                            }

                            // When the response carries an organization, the id, adherence flag
                            // and name are read from page.user's organization, while the uuid and
                            // terms come from the response; the organization uuid is written again
                            // here.
                            if (patientLogin.getOrganization() != null) {
                                ContinuousCarePrefs.setOrganizationId(page.user.getOrganization().getId(), page);
                                ContinuousCarePrefs.setOrganizationUuid(patientLogin.getOrgUuid(), page);
                                ContinuousCarePrefs.setTerms(patientLogin.getOrganization().getTerms(), page);
                                ContinuousCarePrefs.setHasAdherence("" + page.user.getOrganization().getHasAdherence(), page);
                                ContinuousCarePrefs.setOrganizationName(page, page.user.getOrganization().getName());
                                page.user.getOrganization().getId();
                            }

                            try {
                                JSONObject json = new JSONObject(response);
                                // Reads the raw JSON again because the patient uuid and terms flag
                                // are taken from the first element of the "patient" array; a
                                // missing or empty array ends here with an error toast.
                                JSONArray patientArray = json.getJSONArray("patient");
                                JSONObject patientJson = patientArray.getJSONObject(0);
                                // The first patient's uuid is stored both as the user uuid and as
                                // the primary pid.
                                ContinuousCarePrefs.setUserUuid(patientJson.getString("uuid"), page);
                                ContinuousCarePrefs.setPrimaryPid(page, patientJson.getString("uuid"));
                                // Only an isAgreedtoterms value of exactly "0" opens the terms
                                // screen, with the auth token as the token extra, and closes this
                                // page. A missing key, a null value or any other value such as "1"
                                // proceeds with the login instead.
                                if (AppUtils.hasNonNullKey(patientJson, "isAgreedtoterms")
                                        && patientJson.getString("isAgreedtoterms").equals("0")) {
                                    Intent intent = new Intent(AppController.getAppContext(), ContinuousCareTerms.class);
                                    intent.putExtra("token", patientLogin.getAuthToken());
                                    page.startActivity(intent);
                                    page.finish();
                                } else {
                                    page.proceedAfterLogin(patientLogin.getAuthToken());
                                }

                            } catch (JSONException e) {
                                AppUtils.showCustomToast(page, page.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                            }


                        }

                    } catch (Exception e) {
                        // Any other failure inside the success path is printed, and the page stays
                        // where it is.
                        e.printStackTrace();
                    }
                }
            } else {
                // A false status shows the server's err text as a toast and stores nothing.
                AppUtils.showCustomToast(page, patientLogin.getErr(), Toast.LENGTH_SHORT);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void responseFromLiveError(String error) {
        // An error only re-enables submission; no message is shown from here.
        page.submitAllowed = true;
    }
}
