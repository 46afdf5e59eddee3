/*
 * Handles the reply to a contact save. A true status closes the form with RESULT_OK. A false
 * status turns saving back on and shows either a general JSON error or per-field server errors.
 * Cached replies are ignored, and a live network error only turns saving back on.
 */
package emergency.contact.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveContactResponseListener implements CachedApiService.CacheCallback {
    public final AddEmergencyContact activity;

    public SaveContactResponseListener(AddEmergencyContact activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject reader = new JSONObject(response);
            if (AppUtils.hasNonNullKey(reader, "status")) {
                boolean statusResp = reader.optBoolean("status");
                if (statusResp) {

                    Intent resultIntent = null;
                    // Extras are present when the form was opened to edit a contact, as the detail
                    // screen does with "MODEL"; the model is then refreshed from the form and the
                    // reply and returned. Without extras, as when the list's add button opens the
                    // form, an empty intent is returned.
                    if (activity.getIntent().getExtras() != null) {
                        AddEmergencyContact.fillModelFromForm(activity, response);
                        resultIntent = new Intent();
                        resultIntent.putExtra("MODEL", activity.contactModel);
                    } else {
                        resultIntent = new Intent();
                    }

                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();

                } else {
                    // Turned back on before any error is shown so the user can correct the form
                    // and submit again.
                    activity.fieldsReady = true;
                    Integer errorCode = AppUtils.showJsonError(reader, activity);

                    // Field errors are shown only when showJsonError returns 0. They are read from
                    // msg.errors, and a msg that is not a JSON object throws here and lands in the
                    // catch below.
                    if (errorCode == 0) {
                        if (reader.has("msg")) {

                            JSONObject msg = reader.getJSONObject("msg");
                            if (msg.has("errors")) {

                                JSONArray errors = msg.getJSONArray("errors");
                                activity.showServerErrors(errors);
                            }

                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // A network error turns the save button back on without this class showing any message.
        activity.fieldsReady = true;
    }
}
