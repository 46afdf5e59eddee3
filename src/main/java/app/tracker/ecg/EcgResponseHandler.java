/*
 * Turns live API replies for the ECG screen into calls on the presenter's view. JSON whose status
 * is true goes unchanged to showResult; a false or missing status, unparsable data or an error
 * reply calls onFailure. Each live path clears loading first, and cached replies are dropped.
 */
package app.tracker.ecg;

import app.net.upload.CachedApiService;

import org.json.JSONObject;

public class EcgResponseHandler implements CachedApiService.CacheCallback{

	public final EcgTrackerPresenter presenter;

	public EcgResponseHandler(EcgTrackerPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void responseFromCache(String data) {
	}

	@Override
	public void responseFromLive(String data) {
		try {
			if (new JSONObject(data).optBoolean("status", false)) {
				presenter.loading = false;
				presenter.view.showResult(data);
			} else {
				presenter.loading = false;
				presenter.view.onFailure();
			}
		} catch (Exception ignored) {
			presenter.loading = false;
			presenter.view.onFailure();
		}
	}

	@Override
	public void responseFromLiveError(String data) {
		presenter.loading = false;
		presenter.view.onFailure();
	}
}
