package app.health.patient.core.service.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the result of registering this device's push token for the signed-in user; registered
 * turns true once the server answers with status true.
 */
public class AddDeviceCallback {
    public boolean registered = false;

    public void onDeviceAdded(String response) {
        try {
            // A missing status reads as false.
            registered = new JSONObject(response).optBoolean("status");
        } catch (JSONException e) {
            // An unparseable reply counts as not registered.
            registered = false;
        }
    }

    public void onDeviceAddFailed(Exception error) {
        registered = false;
    }
}
