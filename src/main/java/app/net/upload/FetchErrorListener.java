/*
 * Volley error listener for FileUploader: prints the error, passes it to the upload callback, then
 * hides the uploader's progress view.
 */
package app.net.upload;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FetchErrorListener implements Response.ErrorListener {
    public final FileUploader fetcher;

    public FetchErrorListener(FileUploader fileUploader) {
        fetcher = fileUploader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        String err = error.getLocalizedMessage();

        fetcher.callback.onError(error);
        fetcher.progressView.setVisibility(View.GONE);
    }
}
