package app.consultation.dialog;

import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioActivity;

import com.android.volley.VolleyError;
import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

/**
 * Callback class to handle the api response of the feedback submission
 */
public class FeedbackResponseHandler implements ApiService.ResponseCallback {

    /**
     * The fragment argument is not kept; both callbacks read the static activity held by
     * FeedbackDialogFragment, so that field must be set before the request completes.
     */
    public FeedbackResponseHandler(FeedbackDialogFragment fragment) {
    }

    @Override
    public void responseFailure(VolleyError response) {
        // The error body bytes are decoded with the platform default charset and shown to the user
        // as is.
        String errResponse = new String(response.networkResponse.data);
        AppUtils.showCustomToast(FeedbackDialogFragment.activity, errResponse, Toast.LENGTH_SHORT);
    }

    @Override
    public void responseSuccess(String response) {
        // On success the toast is shown first, then the host activity is closed, which assumes it
        // is a ObriLioActivity.
        AppUtils.showCustomToast(FeedbackDialogFragment.activity, FeedbackDialogFragment.activity.getString(R.string.feedback_label_submitted), Toast.LENGTH_SHORT);
        ((ObriLioActivity) FeedbackDialogFragment.activity).finish();
    }
}
