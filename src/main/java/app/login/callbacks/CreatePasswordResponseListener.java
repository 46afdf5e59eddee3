/*
 * Handles the server's reply to the create-password submission from CreatePasswordWithOtp. A live
 * reply is mapped onto PatientLogin. When its status is true and it carries a user, the account
 * and organization details are saved to ContinuousCarePrefs, and the first entry of the raw
 * "patient" array supplies the patient uuid. That patient's isAgreedtoterms value then decides
 * between opening the terms screen with the auth token and calling the activity's onLoginSuccess.
 * A false status shows the server's error text in a toast, and cached replies are ignored.
 */
package app.login.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCareTerms;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class CreatePasswordResponseListener
        implements CachedApiService.CacheCallback {


    private final CreatePasswordWithOtp activity;

    public CreatePasswordResponseListener(CreatePasswordWithOtp activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String responseString) {

    }

    @Override
    public void responseFromLiveError(String error) {
        // A failed call only re-enables submission, so the user can try again; nothing is shown or
        // stored.
        activity.submitAllowed = true;
    }

    @Override
    public void responseFromLive(String responseString) {
        // Reset before parsing, so submission is usable again whatever the reply holds, even when
        // mapping throws and the outer catch only prints the stack trace.
        activity.submitAllowed = true;
        PatientLogin dataModel = null;

        try {
            dataModel = AppController.getObjectMapper().readValue(responseString, PatientLogin.class);
            if (dataModel.getStatus()) {

                // With a true status but no userAuth or no user, nothing is saved, no screen is
                // opened and no message is shown.
                if (dataModel.getUserAuth() != null) {
                    if (dataModel.getUserAuth().getUser() != null) {

                        try {
                            if (dataModel.getUserAuth() != null) {
                                PatientLogin.UserAuth userAuth = dataModel.getUserAuth();
                                // These four values are written only when an auth token is
                                // present. Each is also skipped when null, so its earlier stored
                                // value is left untouched.
                                if (dataModel.getAuthToken() != null) {
                                    if (userAuth.getUser() != null) {
                                        if (userAuth.getUser().getId() != null) {
                                            ContinuousCarePrefs.setUserId(userAuth.getUser().getId(), activity);
                                        }

                                        if (userAuth.getUser().getFullName() != null) {
                                            ContinuousCarePrefs.setPrimaryUserFullName(userAuth.getUser().getFullName(), activity);
                                        }

                                        if (userAuth.getUser().getNodeId() != null) {
                                            ContinuousCarePrefs.setUserNodeId(userAuth.getUser().getNodeId(), activity);
                                        }

                                        if (dataModel.getOrgUuid() != null) {
                                            String orgUuid = dataModel.getOrgUuid();
                                            ContinuousCarePrefs.setOrganizationUuid(dataModel.getOrgUuid(), activity);
                                        }
                                    }
                                }

                                // Only the terms and the org uuid come from the reply here. The
                                // organization id, adherence flag and name are read from the
                                // activity's own user. If that user has no organization, the
                                // exception lands in the catch below, which skips the patient
                                // step, so no uuid is stored and neither screen opens.
                                if (dataModel.getOrganization() != null) {
                                    ContinuousCarePrefs.setTerms(dataModel.getOrganization().getTerms(), activity);
                                    String orguuid = dataModel.getOrgUuid();
                                    ContinuousCarePrefs.setOrganizationId(activity.user.getOrganization().getId(), activity);
                                    ContinuousCarePrefs.setOrganizationUuid(dataModel.getOrgUuid(), activity);
                                    ContinuousCarePrefs.setHasAdherence("" + activity.user.getOrganization().getHasAdherence(), activity);
                                    ContinuousCarePrefs.setOrganizationName(activity, activity.user.getOrganization().getName());
                                    String id = activity.user.getOrganization().getId();
                                }
                                try {
                                    // The raw response string is parsed a second time with
                                    // org.json, separately from the mapped model, to reach the
                                    // patient array.
                                    JSONObject rootObj = new JSONObject(responseString);

                                    // Only the first patient is used. A missing or empty array
                                    // ends with an error toast.
                                    JSONArray patientJSON = rootObj.getJSONArray("patient");
                                    JSONObject patientUuid = patientJSON.getJSONObject(0);

                                    // The same uuid is stored twice, as the user uuid and as the
                                    // primary pid.
                                    ContinuousCarePrefs.setUserUuid(patientUuid.getString("uuid"), activity);

                                    ContinuousCarePrefs.setPrimaryPid(activity, patientUuid.getString("uuid"));

                                    // The terms screen opens only when AppUtils.hasNonNullKey
                                    // accepts the key and its value is exactly the string "0". Any
                                    // other value, or a rejected key, goes to onLoginSuccess
                                    // instead.
                                    if(AppUtils.hasNonNullKey(patientUuid, "isAgreedtoterms") &&  patientUuid.getString("isAgreedtoterms").equals("0")) {
                                        // The auth token travels to the terms screen as the
                                        // "token" extra. Finishing this activity removes it from
                                        // the back stack.
                                        Intent i = new Intent(AppController.getAppContext(), ContinuousCareTerms.class);
                                        i.putExtra("token", dataModel.getAuthToken());
                                        activity.startActivity(i);
                                        activity.finish();
                                    }
                                    else {
                                        activity.onLoginSuccess(dataModel.getAuthToken());
                                    }
                                } catch (JSONException e) {
                                    AppUtils.showCustomToast(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Reached when status is false; the toast shows the reply's own error text.
                AppUtils.showCustomToast(activity, dataModel.getErr(), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
