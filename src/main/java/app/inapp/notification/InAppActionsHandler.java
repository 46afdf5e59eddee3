/*
 * Toolbar listener for the in-app notification screen. Back finishes the activity, and search
 * submit and menu-item clicks do nothing. A menu click sends a PUT to the mark-all-read endpoint
 * with the stored user UUID and user type "CUSTOMER", and InAppResponseHandler handles the reply.
 * The activity's progress view is passed to the request.
 */
package app.inapp.notification;

import com.privonex.health.hppatient.modules.inappnotifications.ui.InAppActivity;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

public class InAppActionsHandler implements ToolbarController.ToolbarListener {
    public final InAppActivity activity;

    public InAppActionsHandler(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuClick() {
        // Any exception while building or sending the request is caught with no message, so the
        // screen stays as it was.
        try {
            // paramName and paramValue are parallel arrays, so index i pairs a name with its
            // value, and both must keep the same length and order.
            String[] paramName = new String[]{"userId", "userType"};
            Object[] paramValue = new Object[]{
                    ContinuousCarePrefs.getUserUuid(activity), "CUSTOMER"};

            String requestUrl = ApiEndpoints.markAllNotificationsReadUrl;
            for (int i = 0; i < paramName.length; i++) {
                String param = "name" + paramName;
                String value = "value" + paramValue;
            }
            ApiService api = new ApiService(requestUrl, false, activity.progressViewLayout);
            api.put(
                    activity,
                    paramName,
                    paramValue,
                    1,
                    new InAppResponseHandler(activity));

        } catch (Exception e) {
        }
    }
}
