/*
 * Handles the single-field presenter's network reply. Every live outcome clears the presenter's
 * loading flag. A reply with status true goes whole to the view's showMessage. A false status,
 * parse failure or transport error clears the view's input. Cached replies are ignored.
 */
package app.tracker.payload;

import app.net.upload.CachedApiService;

import org.json.JSONObject;

/** Handles live responses for the single-field tracker presenter. */
public class LiveResponseHandler implements CachedApiService.CacheCallback {

    public final TrackerEntryPresenter presenter;

    public LiveResponseHandler(TrackerEntryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status key counts as failure through the false default.
            boolean isSuccess = jsonObject.optBoolean("status", false);

            if (isSuccess) {
                presenter.loading = false;
                presenter.view.showMessage(response);
            } else {
                presenter.loading = false;
                presenter.view.clearInput();
            }
        } catch (Exception e) {
            presenter.loading = false;
            presenter.view.clearInput();
        }
    }

    @Override
    public void responseFromLiveError(String error) {
        presenter.loading = false;
        presenter.view.clearInput();
    }
}
