package app.ui.handlers;

import app.net.upload.ApiService;
import c.b.b.r;

/**
 * Both callbacks have no observable effect; the failure string is built and then discarded.
 */
public class ResponseErrorLogger implements ApiService.ResponseCallback {
    @Override
    public void responseSuccess(String result) {

    }

    @Override
    public void responseFailure(r error) {
        String failureResponse = "failureResponse" + error;
    }
}
