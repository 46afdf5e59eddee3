/*
 * A callback for ApiService that ignores both success replies and failures. The ActivityHolder
 * passed to the constructor is not kept.
 */
package app.ui.listener;

import app.net.upload.ApiService;

import com.android.volley.VolleyError;

public class EmptyResponseListener implements ApiService.ResponseCallback {

    public EmptyResponseListener(ActivityHolder holder) {

    }

    @Override
    public void responseSuccess(String result) {

    }

    @Override
    public void responseFailure(VolleyError failureResponse) {
        String message = "failureResponse" + failureResponse;
    }
}
