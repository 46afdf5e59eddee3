/*
 * Turns a live employee response into the doctor header of the ask-question screen. It first
 * writes the display name and designation into the screen's public pendingText and draftText
 * fields, then copies them into the text views. Cached responses and live errors are ignored.
 */
package app.askquestions.listeners;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.EmployeeModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

import org.apache.commons.lang3.StringUtils;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

// Shows the doctor's name (with honorific), designation, academics and profile photo.
public class DoctorProfileResponseHandler implements CachedApiService.CacheCallback {

	private final AskNewQuestion questionScreen;

	public DoctorProfileResponseHandler(AskNewQuestion screen) {
		this.questionScreen = screen;
	}

	@Override public void responseFromCache(String response) { }

	@Override
	public void responseFromLive(String response) {
		EmployeeModel model = ResourceUtils.parseEmployee(response);
		try {
			// Builds the honorific label followed by the capitalized first and last names. Any
			// exception in this chain falls back to the raw first and last names joined by a
			// space.
			questionScreen.pendingText = AppUtils.getTitleLabel(questionScreen.activity,model.getHonorific())+ StringUtils.capitalize(model.getFirstName())+" "+StringUtils.capitalize( model.getLastName());
		}catch (Exception e){
			questionScreen.pendingText = model.getFirstName()+" "+model.getLastName();
		}
		questionScreen.draftText = model.getDesignation();
		questionScreen.doctorNameView.setText(questionScreen.pendingText);
		questionScreen.departmentView.setText(questionScreen.draftText);
		questionScreen.academicsView.setText(model.getAcadamics());
		// The icon is loaded only when it is present and is not the literal text "null" in any
		// case. Otherwise the image view only gets its error and loading drawables set, and no
		// load is started.
		if(model.getProfileIcon()!=null&&!model.getProfileIcon().equalsIgnoreCase("null"))
			questionScreen.doctorImageView.loadImage(model.getProfileIcon(),2);
		else{
			questionScreen.doctorImageView.errorResId = R.drawable.app_provider_neutral;
			questionScreen.doctorImageView.loadingResId = R.drawable.loading;
		}
	}

	@Override public void responseFromLiveError(String response) { }
}
