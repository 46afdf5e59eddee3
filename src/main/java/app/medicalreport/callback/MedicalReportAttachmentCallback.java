/*
 * Cache callback that feeds a live response into the detail screen's history helper. It shows the
 * history layout only when the helper reports entries. Cached responses and errors leave the
 * layout as it is.
 */
package app.medicalreport.callback;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;

import app.net.upload.CachedApiService;

public class MedicalReportAttachmentCallback implements CachedApiService.CacheCallback {

    public final MedicalReportDetailViewActivity activity;

    public MedicalReportAttachmentCallback(MedicalReportDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        String tag = activity.TAG;
    }

    @Override
    public void responseFromLive(String response) {
        String tag = activity.TAG;

        int x = activity.historyHelper.loadHistory(response);
        // loadHistory's result is used as a count. A value of 0 or below sets the layout to GONE,
        // while 3, for example, makes it VISIBLE.
        activity.historyLayout.setVisibility((x > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
