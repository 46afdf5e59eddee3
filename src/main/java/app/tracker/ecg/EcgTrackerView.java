/*
 * Declares the screen callbacks an ECG activity must offer its presenter.
 */
package app.tracker.ecg;

public interface EcgTrackerView {
	void showResult(String result);

	void onFailure();

	void goBack();

	boolean isReady();

	void refreshList();

	void showLoading();

	void dismissLoading();
}
