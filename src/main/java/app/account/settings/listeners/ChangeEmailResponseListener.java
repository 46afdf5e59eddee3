/*
 * Parses the server reply to a change-email request and applies it to the change-email activity:
 * success closes the screen with RESULT_OK, and the two known error codes are shown on the
 * matching field.
 */
package app.account.settings.listeners;

import android.app.Activity;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.settings.models.ChangeEmailWithPasswordResponse;
import com.privonex.health.hppatient.modules.settings.ui.ChangeEmailWithPasswordActivity;

import java.io.IOException;

/**
 * Handles the change email reply. Every reply path clears pending.
 */
public class ChangeEmailResponseListener implements CachedApiService.CacheCallback {
    public final ChangeEmailWithPasswordActivity activity;

    public ChangeEmailResponseListener(ChangeEmailWithPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        // Nothing else is done with a cached reply.
        activity.pending = false;

    }

    @Override
    public void responseFromLive(String response) {
        activity.pending = false;
        // A reply the object mapper cannot parse raises IOException, which is swallowed, so the
        // user gets no feedback.
        try {
            ChangeEmailWithPasswordResponse responseObject = AppController.getObjectMapper()
                    .readValue(response, ChangeEmailWithPasswordResponse.class);
            // Only a true status with a non-blank errCode is handled. Any other reply, and any
            // errCode other than the three cases below, leaves the screen unchanged with no
            // message.
            if (responseObject.getStatus() && responseObject.getErrCode() != null
                    && !responseObject.getErrCode().trim().isEmpty()) {
                switch (responseObject.getErrCode()) {
                    case "success":
                        // RESULT_OK is returned to the screen that started this activity, and the
                        // server's msg is toasted before finishing.
                        activity.setResult(Activity.RESULT_OK);
                        AppUtils.showCustomToast(activity, responseObject.getMsg().trim(), Toast.LENGTH_LONG);
                        activity.finish();
                        break;
                    case "email_already_exist":
                        activity.emailField.setError(responseObject.getErr());
                        break;
                    case "incorrect_password":
                        activity.passwordField.setValidateResult(false, responseObject.getErr());
                        break;
                }
            }
        } catch (IOException e) {
        }
    }


    @Override
    public void responseFromLiveError(String response) {
        activity.pending = false;
    }
}
