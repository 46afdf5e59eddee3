package app.health.patient.core.service.device;

import app.net.upload.ApiService;

import com.android.volley.VolleyError;

/**
 * Passes the answer of the add-device request on to its AddDeviceCallback.
 */
public class AddDeviceResponseListener implements ApiService.ResponseCallback {
    public final AddDeviceCallback callback;

    public AddDeviceResponseListener(AddDeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void responseSuccess(String resp) {
        callback.onDeviceAdded(resp);
    }

    @Override
    public void responseFailure(VolleyError error) {
        // VolleyError is an Exception and is passed on as is; success passes the raw body.
        callback.onDeviceAddFailed(error);
    }
}
