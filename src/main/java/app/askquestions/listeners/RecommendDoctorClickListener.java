/*
 * Handles the send click on the recommend-doctor screen. Empty input gets one error and a length
 * outside 10–5000 characters gets another. Otherwise the text is posted through CachedApiService,
 * which is given the screen's toolbar view, and the response goes to
 * RecommendDoctorSuccessCallback.
 */
package app.askquestions.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.RecommendDoctor;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

// Validates the review text (10 to 5000 characters) and posts it as a testimony.
public class RecommendDoctorClickListener implements View.OnClickListener {

	private final RecommendDoctor doctorScreen;

	public RecommendDoctorClickListener(RecommendDoctor doctor) {
		this.doctorScreen = doctor;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isEditTextEmpty(doctorScreen.messageInput)) {
			doctorScreen.messageInput.setError(doctorScreen.getResources().getString(R.string.error_recommend_doctor_review_empty));
		} else {
			// Both bounds are inclusive: 10 or 5000 characters pass, while 9 or 5001 fail. The
			// length counts the raw text without trimming.
			if (doctorScreen.messageInput.getText().toString().length() >= 10 && doctorScreen.messageInput.getText().toString().length() <= 5000) {
				CachedApiService postApicall = new CachedApiService(doctorScreen, ApiEndpoints.saveUserTestimonyUrl, false, doctorScreen.toolbarView);
				// Keys and values are paired by position, so both arrays must keep the same order
				// and length.
				String[] keys = {"content", "showUserProfileImage", "organizationId",
						"deviceType", "token"};
				String[] values = {doctorScreen.messageInput.getText().toString(), "false", doctorScreen.organizationId,
						"1", ContinuousCarePrefs.getUserAuthToken(doctorScreen)};
				postApicall.post(keys, values, 1, new RecommendDoctorSuccessCallback(doctorScreen));
			} else {
				doctorScreen.messageInput.setError(doctorScreen.getResources().getString(R.string.error_recommend_doctor_review_text_length));
			}
		}
	}
}
