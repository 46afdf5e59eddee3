/*
 * Handles the server reply to the create-related-account request sent by AddAccountSubmitListener.
 * On success it sets RESULT_OK, shows a confirmation toast and finishes the screen. On failure it
 * first lets the user submit again by setting useCameraSource back to true and restoring the save
 * icon. It then parses the error body as JSON and maps errorCode to a toast, or, for validation
 * errors, to messages on the matching input fields.
 */
package app.zenterex.account.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAccountResponseListener implements ApiService.ResponseCallback {
    public final AddAccountActivity activity;

    public AddAccountResponseListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFailure(com.android.volley.VolleyError error) {
        // Undoes what the submit listener did before sending: useCameraSource true lets the next
        // save tap through, and the fourth icon brings back the save button that was cleared.
        activity.useCameraSource = true;
        activity.titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        String failureMsg = "failureResponse  123333" + error;
        try {
            // A missing network response, a body that is not JSON or a missing key throws and ends
            // in the catch below, so the user then sees no message beyond the restored save
            // button.
            String data = new String(error.networkResponse.data);
            JSONObject object = new JSONObject(data);
            // Without an errorCode there is nothing to map, so no toast is shown.
            if (!AppUtils.hasNonNullKey(object, "errorCode"))
                return;
            // Only user_count_exceeded has its own message. The next four codes all share the
            // generic server-error string, and any other code shows nothing.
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
                // Each fieldErrors entry needs fieldName and message. For example, fieldName
                // lastName with message X marks lastNameEdit invalid with X, while an unlisted
                // fieldName such as gender shows X as a short toast.
                if (AppUtils.hasNonNullKey(object, "fieldErrors")) {
                    JSONArray array = object.getJSONArray("fieldErrors");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject subObject = array.getJSONObject(i);
                        String errorMsg = subObject.getString("message");
                        if (subObject.getString("fieldName").equals("firstName"))
                            activity.firstNameEdit.setValidation(false, errorMsg);
                        else if (subObject.getString("fieldName").equals("lastName"))
                            activity.lastNameEdit.setValidation(false, errorMsg);
                        else if (subObject.getString("fieldName").equals("dateOfBirth"))
                            activity.dobEdit.setValidation(false, errorMsg);
                        else if (subObject.getString("fieldName").equals("note"))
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
        // The result intent carries no extras, so the caller only learns that an account was
        // added, not its details.
        activity.setResult(Activity.RESULT_OK, intentMyBookings);
        AppUtils.showCustomToast(activity.hostActivity, activity.getResources().getString(R.string.fa_account_success), Toast.LENGTH_SHORT);
        activity.finish();
    }
}
