/*
 * Handles the mark-all-read reply for the in-app notification screen. The body is parsed as JSON
 * and its "value" field is checked. On "Success" the list is rebuilt from page 1, and any other
 * value is shown as a toast. Unparsable bodies and network failures change nothing on screen.
 */
package app.inapp.notification;

import android.widget.Toast;

import com.android.volley.VolleyError;

import com.privonex.health.hppatient.modules.inappnotifications.ui.InAppActivity;

import org.json.JSONException;
import org.json.JSONObject;

import inapp.notifications.adapter.InAppListAdapter;
import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

public class InAppResponseHandler implements ApiService.ResponseCallback {
    public final InAppActivity activity;

    public InAppResponseHandler(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseSuccess(String removeUserResponse) {
        try {
            JSONObject value = new JSONObject(removeUserResponse);
            // optString gives an empty string when "value" is missing, so such a reply takes the
            // else branch and shows an empty toast. The match ignores case.
            if (value.optString("value").equalsIgnoreCase("Success")) {
                // The page is reset before the adapter is built because the new adapter receives
                // currentPage.
                activity.currentPage = 1;
                activity.adapter = new InAppListAdapter(
                        activity,
                        activity.notifications,
                        activity.currentPage
                );
                // A fresh adapter replaces the old one, and the empty state is refreshed after it
                // is set so it matches the new list.
                activity.listView.setAdapter(activity.adapter);
                activity.listView.updateEmptyState();
            } else {
                AppUtils.showCustomToast(activity, value.optString("value"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void responseFailure(VolleyError failureResponse) {
        String failure = "failureResponse" + failureResponse;
    }
}
