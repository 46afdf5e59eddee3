/*
 * Volley success listener for FileUploader. It hides the progress view, shows a server message as
 * a toast when the reply reports a status that is not true, and always passes the raw text to the
 * upload callback.
 */
package app.net.upload;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.asterdmhealthcare.astereconsult.R;

import app.ui.handlers.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchResponseListener implements Response.Listener<String> {
    public final FileUploader fetcher;

    public FetchResponseListener(FileUploader fileUploader) {
        fetcher = fileUploader;
    }

    @Override
    public void onResponse(String response) {

        fetcher.progressView.setVisibility(View.GONE);
        try {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.has("status") && !responseJson.optBoolean("status")) {
                if (responseJson.has("msg"))
                    if (responseJson.optString("msg").equals("null")) {
                        AppUtils.showCustomToast(fetcher.activity, fetcher.activity.getString(R.string.error_image_unsupported_image), Toast.LENGTH_SHORT);
                    } else
                        AppUtils.showCustomToast(fetcher.activity, responseJson.optString("msg"), Toast.LENGTH_SHORT);
            }

        } catch (JSONException e) {
            // A reply that is not JSON shows the generic error toast but is still forwarded below.
            e.printStackTrace();
            AppUtils.showCustomToast(fetcher.activity, fetcher.activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }

        fetcher.callback.responseSuccess(response);

    }
}
