/*
 * Turns the server's reply to a send-invite request into effects on the invite dialog, which is
 * reached through the shared holder. The cached-request service picks which callback runs. Only
 * the live reply is parsed. A live error only clears validity, and cached replies are ignored.
 * Every path reads holder.listener as an InviteDoctorErrorHandler, so that listener has to be in
 * place before any reply arrives.
 */
package app.doctor.invite;

import android.widget.Toast;

import app.consultation.dialog.InviteDoctorErrorHandler;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the invite-doctor response.
 *
 * <ul>
 *   <li>{@code status} present → logs the MixPanel event</li>
 *   <li>{@code status: true} + {@code errors} → shows the errors in the dialog</li>
 *   <li>{@code status: true} without errors → shows the toast for the mode
 *       (DIALOG or LIST), marks the dialog valid, notifies its listener and
 *       dismisses it</li>
 *   <li>anything else, a JSON parse failure or a live error → resets the validity</li>
 * </ul>
 */
public class InviteDoctorResponseHandler implements CachedApiService.CacheCallback {

    /**
     * Read on each callback, not in the constructor, so the holder's listener may be assigned
     * after this handler is built.
     */
    public final InviteDoctorHolder holder;
    public final BaseActivity activity;
    /**
     * Matched case-insensitively against "DIALOG" or "LIST" to choose the success toast. Any other
     * value shows no toast but still marks, notifies and dismisses the dialog.
     */
    public final String mode;

    public InviteDoctorResponseHandler(InviteDoctorHolder holder, BaseActivity activity, String mode) {
        this.holder = holder;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The analytics event fires whenever status is present, before its value is checked,
            // so failed invites are logged too.
            if (AppUtils.hasNonNullKey(jsonObject, "status")) {
                String mixPanelString = activity.getResources().getString(R.string.Clicked_Send_Invite_from_Invite_Doctor);
                activity.setMixPanelEntry(new String[][]{{"type", mixPanelString}});
                if (jsonObject.optBoolean("status")) {
                    // A true status can still carry errors. Then the dialog stays open, and the
                    // array nested at errors.errors goes to the error handler.
                    if (AppUtils.hasNonNullKey(jsonObject, "errors")) {
                        JSONObject errors = jsonObject.optJSONObject("errors");
                        JSONArray errorsArray = errors.optJSONArray("errors");
                        ((InviteDoctorErrorHandler) holder.listener).showFieldErrors(errorsArray);
                    } else {
                        String message = "";
                        if (mode.equalsIgnoreCase("DIALOG")) {
                            message = activity.getResources().getString(R.string.my_doctor_invite_success);
                            AppUtils.showCustomToast(activity, message, Toast.LENGTH_SHORT);
                        } else if (mode.equalsIgnoreCase("LIST")) {
                            message = activity.getResources().getString(R.string.my_doctor_invite_reminder_sent);
                            AppUtils.showCustomToast(activity, message, Toast.LENGTH_SHORT);
                        }
                        InviteDoctorErrorHandler handler = (InviteDoctorErrorHandler) holder.listener;
                        // Order is mark valid, then notify the optional listener (skipped when
                        // null), then dismiss.
                        handler.inviteDialog.valid = true;
                        if (handler.inviteDialog.listener != null) {
                            handler.inviteDialog.listener.positiveClicked();
                        }
                        handler.inviteDialog.dismiss();
                    }
                } else {
                    ((InviteDoctorErrorHandler) holder.listener).resetValidity();
                }
            } else {
                ((InviteDoctorErrorHandler) holder.listener).resetValidity();
            }
        } catch (JSONException e) {
            ((InviteDoctorErrorHandler) holder.listener).resetValidity();
            // A malformed body has already reset validity above, so the dialog can be submitted
            // again.
            e.printStackTrace();
        }
    }

    /**
     * A failed request only resets validity. It shows no toast and logs no analytics event.
     */
    @Override
    public void responseFromLiveError(String response) {
        ((InviteDoctorErrorHandler) holder.listener).resetValidity();
    }

    /**
     * Cached replies are ignored, so an invite result comes only from a live response.
     */
    @Override
    public void responseFromCache(String response) {
    }
}
