/*
 * Uploads one file to a url. execute stores the callback and starts an UploadTask on a thread pool
 * made for that call. The task shows the progress view, then on a worker thread builds a
 * MultipartUploadRequest from the file path and the stored auth token and adds it to the shared
 * Volley queue. The outcome arrives in FetchResponseListener or FetchErrorListener, which hide the
 * view and call the callback.
 */
package app.net.upload;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.controller.AppController;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileUploader {
    public Activity activity;
    public String filePath;
    public String url;
    public Executor executor;
    public UploadCallback callback;
    public View progressView;

    public FileUploader(Activity activity, String filePath, String url, View progressView) {
        this.activity = activity;
        this.filePath = filePath;
        this.url = url;
        this.progressView = progressView;
    }

    public void execute(UploadCallback callback) {
        this.callback = callback;
        // Each execute builds its own pool: 60 core and 80 maximum threads, idle extra threads
        // kept for 10 seconds, and up to 80 queued tasks. This single task uses one thread.
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(80);
        executor = new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, queue);
        new UploadTask().executeOnExecutor(executor);
    }

    public class UploadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Before starting background thread
         * Show the progress view
         */
        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the view is visible before the
            // request is queued.
            super.onPreExecute();
            // showing refresh animation before making http call
            progressView.setVisibility(View.VISIBLE);
            String log = url;
        }

        /**
         * Queues the multipart upload of the file in background thread
         */
        @Override
        public Void doInBackground(Void... params) {
            String userAuthToken = ContinuousCarePrefs.getUserAuthToken(activity);
            final Request stringRequest = new MultipartUploadRequest(url,
                    new FetchErrorListener(FileUploader.this),
                    new FetchResponseListener(FileUploader.this),
                    new File(filePath),
                    ContinuousCarePrefs.getUserAuthToken(activity)
            );
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            /*
              Adding request to request queue
             */
            AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
            // Returns as soon as the request is queued. The upload itself runs on Volley's
            // threads, so onPostExecute does not mark its completion.
            return null;
        }

        @Override
        public void onPostExecute(Void file_url) {
            super.onPostExecute(file_url);
            String log = url;
        }

    }

    /**
     * Callback for the upload
     */
    public interface UploadCallback {
        public void responseSuccess(String resp);

        public void onError(Exception result);
    }

}
