/*
 * Posts OTP requests through CachedApiService. The static requestOtp posts to the resend-phone-OTP
 * endpoint, and the instance method verifyOtp posts to the validate-OTP endpoint. Each builds
 * parallel key and value arrays matched by index and parses a live response into PatientLogin with
 * the shared object mapper. It then reports through OtpCallback, and cached responses are ignored.
 */
package app.login.otp;

import android.widget.Toast;

import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.models.signup_models.User;

import java.io.IOException;

public class OtpRequestSender implements NumericConstants {

    /**
     * The identifier sent is the username for email login or the phone otherwise, trimmed in both
     * cases. The token is always sent empty, and organizationId is read from prefs through the
     * application context.
     */
    public static void requestOtp(final PatientLogin patientLogin, final User user, final BaseActivity activity, String otpContext, final OtpCallback<PatientLogin> callback) {
        CachedApiService cachedApiService = new CachedApiService(activity, ApiEndpoints.resendPhoneOtpUrl, false, activity.getProgressViewLayout());

        // The keys and values arrays must stay the same length and order, because values[i] is
        // sent under keys[i].
        final String[] keys = {"userId", "username", "token", "appVersion", "deviceName", "deviceType", "context", "organizationId"};
        final String[] values = {user.getId(), (patientLogin.getLoginUsingEmail() ?
                user.getUsername() : user.getPhone()).trim(), "", AppUtils.getAppVersionName(activity),
                "Android", "1", otpContext, ContinuousCarePrefs.getOrganizationId(AppController.getAppContext())};
        for (int i = 0; i < keys.length; i++) {

        }

        cachedApiService.post(keys, values, 0, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {

            }

            @Override
            public void responseFromLive(String response) {
                try {
                    PatientLogin loginResponse = AppController.getObjectMapper().readValue(response, PatientLogin.class);
                    // On a true status a toast names where the OTP went. The callback receives the
                    // parsed response for either status, and a null callback is tolerated.
                    if (loginResponse.getStatus()) {
                        AppUtils.showCustomToast(activity, activity.getString(R.string.signup_just_sent_an_OTP) + " " + (patientLogin.getLoginUsingEmail() ?
                                user.getUsername() : user.getPhone()).trim(), Toast.LENGTH_SHORT);
                        if (callback != null) {
                            callback.onLoginResult(loginResponse);
                        }
                    } else if (callback != null) {
                        callback.onLoginResult(loginResponse);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onLoginError();
                    }
                }
            }

            @Override
            public void responseFromLiveError(String errorResponse) {
                if (callback != null) {
                    callback.onLoginError();
                }
            }
        });
    }

    /**
     * The callback is used without null checks, so callers must pass one. It is the raw type, so
     * onLoginResult receives the PatientLogin as an Object.
     */
    public void verifyOtp(final BaseActivity activity, final User user, final String primaryId,final String otp, String otpContext, final OtpCallback callback) {

        CachedApiService cachedAPICallSender = new CachedApiService(activity, ApiEndpoints.validateOtpUrl, false, activity.getProgressViewLayout());

        final String[] keys = {"userId", "username", "otp", "token", "appVersion", "deviceName", "deviceType"};
        // otpContext is sent under the "token" key, and the request has no "context" key.
        final String[] values = {user.getId(), primaryId,otp, otpContext, AppUtils.getAppVersionName(activity),
                "Android", "1"};
        for (int i = 0; i < keys.length; i++) {

        }

        cachedAPICallSender.post(keys, values, 0 , new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
                try {
                    PatientLogin patientLogin = AppController.getObjectMapper().readValue(response, PatientLogin.class);
                    // The result is passed on whatever its status, so the callback has to check
                    // getStatus itself.
                    callback.onLoginResult(patientLogin);
                } catch (IOException e) {
                    // A parse failure is only logged, and neither callback method is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String errorResponse) {
                callback.onLoginError();
            }
        });

    }

    /**
     * onLoginResult receives the parsed response whatever its status. onLoginError reports
     * transport errors, and in requestOtp it also reports parse errors.
     */
    public interface OtpCallback<T> {
        void onLoginResult(T result);

        void onLoginError();
    }
}
