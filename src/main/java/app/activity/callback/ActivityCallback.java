/*
 * Wraps a BaseActivity so it can be passed wherever a DownloadHelper.DownloadCallback is expected.
 */
package app.activity.callback;

import com.privonex.health.hppatient.controller.BaseActivity;

import app.download.DownloadHelper;

public final class ActivityCallback implements DownloadHelper.DownloadCallback {
    public final BaseActivity activity;

    public ActivityCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
}
