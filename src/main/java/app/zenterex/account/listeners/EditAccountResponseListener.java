/*
 * Handles the server reply to the update sent by EditAccountSubmitListener. On success it sets
 * RESULT_OK, shows a saved-profile toast and finishes the edit screen. On failure it parses the
 * body as JSON and maps errorCode to a toast. For validation errors only the note field is marked
 * on screen, since the other values sent come from zalveTix rather than inputs, and any other
 * field error becomes a toast. Unlike the add flow, failure restores no busy flag, because the
 * edit submit sets none.
 */
package app.zenterex.account.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.zenterex.ui.EditAccountActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditAccountResponseListener implements ApiService.ResponseCallback {
    public final EditAccountActivity activity;

    public EditAccountResponseListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFailure(com.android.volley.VolleyError error) {
        String failureMsg = "goToEmployeListfailureResponse" + error;
        try {
            // A missing network response, or a body that is not JSON, throws and ends in the catch
            // below, so no message is shown.
            String data = new String(error.networkResponse.data);
            JSONObject object = new JSONObject(data);
            // Without an errorCode there is nothing to map, so no toast appears.
            if (!AppUtils.hasNonNullKey(object, "errorCode"))
                return;
            // user_count_exceeded has its own string. parameter_missing, internal_server_error,
            // object_does_not_exist and invalid_state share the generic server-error string, and
            // unknown codes show nothing.
            if (object.getString("errorCode").equals("user_count_exceeded")) {
                Toast.makeText(activity.hostActivity, activity.hostActivity.getResources().getString(R.string.fa_usercount_exceed), Toast.LENGTH_LONG).show();
            } else if (object.getString("errorCode").equals("parameter_missing")) {
                Toast.makeText(activity.hostActivity, activity.hostActivity.getResources().getString(R.string.fa_create_servererror), Toast.LENGTH_LONG).show();
            } else if (object.getString("errorCode").equals("internal_server_error")) {
                Toast.makeText(activity.hostActivity, activity.hostActivity.getResources().getString(R.string.fa_create_servererror), Toast.LENGTH_LONG).show();
            } else if (object.getString("errorCode").equals("object_does_not_exist")) {
                Toast.makeText(activity.hostActivity, activity.hostActivity.getResources().getString(R.string.fa_create_servererror), Toast.LENGTH_LONG).show();
            } else if (object.getString("errorCode").equals("invalid_state")) {
                Toast.makeText(activity.hostActivity, activity.hostActivity.getResources().getString(R.string.fa_create_servererror), Toast.LENGTH_LONG).show();
            } else if (object.getString("errorCode").equals("validation_errors")) {
                if (AppUtils.hasNonNullKey(object, "fieldErrors")) {
                    JSONArray array = object.getJSONArray("fieldErrors");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject subObject = array.getJSONObject(i);
                        String errorMsg = subObject.getString("message");
                        // For example, an entry with fieldName note marks otherEdit invalid with
                        // its message, while fieldName gender would appear as a short toast.
                        if (subObject.getString("fieldName").equals("note"))
                            activity.otherEdit.setValidation(false, errorMsg);
                        else
                            AppUtils.showCustomToast(activity.hostActivity, errorMsg, Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void responseSuccess(String data) {
        Intent intentMyBookings = new Intent();
        // The result intent carries no extras, so the caller only learns that the save succeeded.
        activity.setResult(Activity.RESULT_OK, intentMyBookings);
        AppUtils.showCustomToast(activity.hostActivity, activity.getResources().getString(R.string.Profile_saved_successfully), Toast.LENGTH_SHORT);
        activity.finish();
    }
}
