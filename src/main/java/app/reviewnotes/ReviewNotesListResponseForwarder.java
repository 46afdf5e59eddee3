/*
 * Cache callback that passes both cached and live response bodies, with the held activity, to the
 * activity's static parseDoctors, so either source is parsed the same way; live errors are dropped
 * without any handling.
 */
package app.reviewnotes;

import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesMainListActivity;

import app.net.upload.CachedApiService;

public class ReviewNotesListResponseForwarder implements CachedApiService.CacheCallback {
    public final ReviewNotesMainListActivity activity;

    public ReviewNotesListResponseForwarder(ReviewNotesMainListActivity activity) {
        this.activity = activity;
    }

    @Override public void responseFromCache(String result) { ReviewNotesMainListActivity.parseDoctors(activity, result); }
    @Override public void responseFromLive(String result) { ReviewNotesMainListActivity.parseDoctors(activity, result); }
    @Override public void responseFromLiveError(String error) {}
}
