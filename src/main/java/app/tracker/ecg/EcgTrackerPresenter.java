/*
 * Wires the ECG screen at construction: the activity doubles as the view, so it must implement
 * EcgTrackerView or the cast throws, and a model holder and a response handler are built around
 * it.
 */
package app.tracker.ecg;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.controller.BaseActivity;

public class EcgTrackerPresenter implements EcgViewContract {
	public EcgPresenterContract model;
	public EcgTrackerView view;
	public BaseActivity activity;
	public boolean loading;
	public CachedApiService.CacheCallback responseHandler;

	public EcgTrackerPresenter(BaseActivity activity) {
		this.activity = activity;
		this.view = (EcgTrackerView) activity;
		model = new EcgActivityHolder(activity);
		responseHandler = new EcgResponseHandler(this);
	}
}
