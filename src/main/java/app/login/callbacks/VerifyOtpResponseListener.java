/*
 * Handles the live response to the account-verification OTP call. It re-enables submission, then
 * parses the JSON into PatientLogin. On a true status with a user it saves the user's id, name,
 * node id, organization data and the first patient's UUID in ContinuousCarePrefs. It then either
 * opens the terms screen or calls onLoginSuccess with the auth token. A false status shows the
 * server's error as a toast, and cached responses are ignored.
 */
package app.login.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.home.login_flow.VerifiAccountWithOtp;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCareTerms;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOtpResponseListener implements CachedApiService.CacheCallback {
    private final VerifiAccountWithOtp verifyActivity;

    public VerifyOtpResponseListener(VerifiAccountWithOtp ac){
        verifyActivity = ac ;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        // This is set before parsing, so a malformed response still lets the user submit again.
        verifyActivity.submitAllowed = true;
        try {
            PatientLogin patientLogin = AppController.getObjectMapper().readValue(response, PatientLogin.class);
            // A true status with a null userAuth or user does nothing beyond re-enabling
            // submission.
            if (patientLogin.getStatus()) {
                if (patientLogin.getUserAuth() != null && patientLogin.getUserAuth().getUser()!= null) {
                    try {
                        if (patientLogin.getUserAuth() != null) {
                            // The user fields are saved only when an auth token is present. Each
                            // field is written only if it is non-null, so a missing value leaves
                            // the earlier stored one in place.
                            if(patientLogin.getAuthToken()!=null && patientLogin.getUserAuth().getUser()!= null ){
                                if(patientLogin.getUserAuth().getUser().getId()!=null){
                                    ContinuousCarePrefs.setUserId(patientLogin.getUserAuth().getUser().getId(),verifyActivity);
                                }
                                if(patientLogin.getUserAuth().getUser().getFullName()!=null){
                                    ContinuousCarePrefs.setPrimaryUserFullName(patientLogin.getUserAuth().getUser().getFullName(),verifyActivity);
                                }
                                if(patientLogin.getUserAuth().getUser().getNodeId()!=null){
                                    ContinuousCarePrefs.setUserNodeId(patientLogin.getUserAuth().getUser().getNodeId(),verifyActivity);
                                }
                                if(patientLogin.getOrgUuid()!=null){
                                    ContinuousCarePrefs.setOrganizationUuid(patientLogin.getOrgUuid(),verifyActivity);
                                }
                            }
                            // Terms come from the response, but the organization id, adherence
                            // flag and name are read from the activity's user object.
                            if(patientLogin.getOrganization() !=null) {
                                ContinuousCarePrefs.setTerms(patientLogin.getOrganization().getTerms(), verifyActivity);
                                ContinuousCarePrefs.setOrganizationId(verifyActivity.user.getOrganization().getId(), verifyActivity);
                                ContinuousCarePrefs.setOrganizationUuid(patientLogin.getOrgUuid(), verifyActivity);
                                // Concatenating with an empty string stores the flag as text; for
                                // example, true is saved as "true".
                                ContinuousCarePrefs.setHasAdherence(verifyActivity.user.getOrganization().getHasAdherence() + "", verifyActivity);
                                ContinuousCarePrefs.setOrganizationName(verifyActivity, verifyActivity.user.getOrganization().getName());
                                verifyActivity.user.getOrganization().getId();
                            }
                            JSONObject jsonObjects = null;
                            try {
                                // The raw JSON is parsed again here because the patient array is
                                // read directly rather than through PatientLogin.
                                jsonObjects = new JSONObject(response);
                                // Takes the first element of the raw "patient" array. A missing or
                                // empty array throws JSONException, which shows an error toast, so
                                // neither the UUIDs are saved nor login completed.
                                JSONArray patientArray = jsonObjects.getJSONArray("patient");
                                JSONObject patientObject = patientArray.getJSONObject(0);
                                // The same UUID is stored both as the user UUID and as the primary
                                // pid.
                                ContinuousCarePrefs.setUserUuid(patientObject.getString("uuid"),verifyActivity);
                                ContinuousCarePrefs.setPrimaryPid(verifyActivity, patientObject.getString("uuid"));
                                // Only an explicit "0" redirects to the terms screen. An absent
                                // key or any other value, such as "1", falls through to
                                // onLoginSuccess.
                                if(AppUtils.hasNonNullKey(patientObject,"isAgreedtoterms")){
                                    if(patientObject.getString("isAgreedtoterms").equals("0")){
                                        Intent intent=new Intent(AppController.getAppContext(), ContinuousCareTerms.class);
                                        // The auth token is handed to the terms screen, and the
                                        // return skips onLoginSuccess so login finishes there
                                        // instead.
                                        intent.putExtra("token",patientLogin.getAuthToken());
                                        verifyActivity.startActivity(intent);
                                        verifyActivity.finish();
                                        return;
                                    }
                                }
                                verifyActivity.onLoginSuccess(patientLogin.getAuthToken());
                            } catch (JSONException e) {
                                AppUtils.showCustomToast(verifyActivity, verifyActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Exception e) {
                        // Non-JSON failures in this block are only logged and give the user no
                        // feedback.
                        e.printStackTrace();
                    }

                }
            } else {
                try {
                    // Any exception while showing the error toast is only logged.
                    AppUtils.showCustomToast(verifyActivity, patientLogin.getErr(), Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // This catches parse failures from readValue. They are only logged, and submission was
            // already re-enabled above.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String errorResponse) {
        // A transport error only re-enables submission and shows nothing.
        verifyActivity.submitAllowed = true;
    }
}
