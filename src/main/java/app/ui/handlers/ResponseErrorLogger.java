/*
 * Implements ApiService.ResponseCallback so it can be handed to an API call; neither method
 * changes any shared state.
 */
package app.ui.handlers;

import app.net.upload.ApiService;
import com.android.volley.VolleyError;

public class ResponseErrorLogger implements ApiService.ResponseCallback {
    @Override
    public void responseSuccess(String result) {

    }

    @Override
    public void responseFailure(VolleyError error) {
        String failureResponse = "failureResponse" + error;
    }
}
