/*
 * Handles the server's reply to the reset-password submission from ForgotPasswordActivity. A true
 * status with a user saves the account details and the organization id from the reply, then reads
 * the first "patient" entry for the uuid. The isAgreedtoterms value decides between the terms
 * screen, which receives the auth token, and onLoginSuccess. A false status shows the reply's
 * error text, and cached replies are ignored. Unlike the create-password listener, it saves no
 * terms, name or adherence data, and it takes the organization id from the reply rather than from
 * the activity's user.
 */
package app.login.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCareTerms;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class ForgotPasswordResponseListener
        implements CachedApiService.CacheCallback {

    private final ForgotPasswordActivity activity;

    public ForgotPasswordResponseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String json) {
    }

    @Override
    public void responseFromLiveError(String json) {
        // A failed call only re-enables submission; no message is shown.
        activity.submitAllowed = true;
    }

    @Override
    public void responseFromLive(String json) {
        // Reset before parsing, so submission works again even if readValue throws and only the
        // outer catch's stack trace follows.
        activity.submitAllowed = true;
        PatientLogin user = null;
        try {
            user = AppController.getObjectMapper().readValue(json, PatientLogin.class);
            if (user.getStatus()) {

                // With a true status but no userAuth or user, the method ends without storing
                // anything or showing a message.
                if (user.getUserAuth() != null) {
                    if (user.getUserAuth().getUser() != null) {
                        try {
                            if (user.getUserAuth() != null) {
                                PatientLogin.UserAuth userAuth = user.getUserAuth();
                                // User id, full name, node id and org uuid are stored only when an
                                // auth token exists, and each only when non-null.
                                if (user.getAuthToken() != null) {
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

                                        if (user.getOrgUuid() != null) {
                                            user.getOrgUuid();
                                            ContinuousCarePrefs.setOrganizationUuid(user.getOrgUuid(), activity);
                                        }
                                    }
                                }

                                // The organization id is read from the reply itself here.
                                if (user.getOrganization() != null) {
                                    ContinuousCarePrefs.setOrganizationId(user.getOrganization().getId(), activity);
                                    String id =user.getOrganization().getId();
                                }

                                try {
                                    JSONObject rootObj = new JSONObject(json);

                                    // Only index 0 is read, so any further patients in the array
                                    // are not stored.
                                    JSONArray patientJSON = rootObj.getJSONArray("patient");
                                    JSONObject patientUuid = patientJSON.getJSONObject(0);

                                    // The one patient uuid is saved both as the user uuid and as
                                    // the primary pid.
                                    ContinuousCarePrefs.setUserUuid(patientUuid.getString("uuid"), activity);

                                    ContinuousCarePrefs.setPrimaryPid(activity, patientUuid.getString("uuid"));

                                    // Only the exact string "0", on a key that hasNonNullKey
                                    // accepts, opens the terms screen; everything else counts as
                                    // agreed.
                                    if(AppUtils.hasNonNullKey(patientUuid, "isAgreedtoterms") && patientUuid.getString("isAgreedtoterms").equals("0")) {
                                        Intent i = new Intent(AppController.getAppContext(), ContinuousCareTerms.class);
                                        i.putExtra("token", user.getAuthToken());
                                        activity.startActivity(i);
                                        activity.finish();
                                    }
                                    else {
                                        // A JSONException above is reported with a toast, and then
                                        // neither the terms screen nor onLoginSuccess runs.
                                        activity.onLoginSuccess(user.getAuthToken());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showCustomToast(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // The error toast has its own catch, which swallows any exception without printing
                // it.
                try {
                    AppUtils.showCustomToast(activity, user.getErr(), Toast.LENGTH_SHORT);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
