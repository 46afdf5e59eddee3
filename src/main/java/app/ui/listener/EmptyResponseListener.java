package app.ui.listener;

import app.net.upload.ApiService;

import c.b.b.r;

public class EmptyResponseListener implements ApiService.ResponseCallback {

    /**
     * The holder argument is not kept.
     */
    public EmptyResponseListener(ActivityHolder holder) {

    }

    @Override
    public void responseSuccess(String result) {

    }

    @Override
    public void responseFailure(r failureResponse) {
        String message = "failureResponse" + failureResponse;
    }
}
