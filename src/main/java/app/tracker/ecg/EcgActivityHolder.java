/*
 * Keeps a reference to the activity as the ECG presenter's model, with no behaviour.
 */
package app.tracker.ecg;

import com.privonex.health.hppatient.controller.BaseActivity;

public class EcgActivityHolder implements EcgPresenterContract {

	public BaseActivity activity;

	public EcgActivityHolder(BaseActivity activity) {
		this.activity = activity;
	}
}
