/*
 * Guards the central-panel question submit in order. Unfinished uploads show a popup, then the
 * panel's enabled flag must be set and the question must have at least 10 characters. When the
 * question is not for the user's own self, the age must be a whole number from 1 to 150. A missing
 * specialization shows a toast; otherwise enabled is cleared, the attachment ids and a title
 * capped at maxLength are built, and the form is posted with CenterPanelSubmitCallback.
 */
package app.askquestions.listeners;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.ui.popup.AnchoredPopup;

// Validates the question form and posts it once every started image upload has finished.
public class SubmitQuestionClickListener implements RipplesButton.OnRippleClickListener {

	private final AskNewQuestionCenterPanel questionPanel;

	public SubmitQuestionClickListener(AskNewQuestionCenterPanel panel) {
		this.questionPanel = panel;
	}

	@Override
	public void onClick(View v) {
		// Equal counts mean no upload is still running. For example, 3 started and 2 finished
		// shows the popup anchored on the image list.
		if (questionPanel.startedUploads == questionPanel.finishedUploads) {
			// When enabled is false, for example after a submit, the tap does nothing.
			if (questionPanel.enabled) {
				if (questionPanel.questionEdit.getText().toString().length() >= 10) {
					// The age checks apply only when the self option is not checked; for self, the
					// age field is sent as typed.
					if (!questionPanel.selfRadio.getChecked()) {
						if (AppUtils.isEditTextEmpty(questionPanel.ageEdit)) {
							questionPanel.ageEdit.setError(questionPanel.getResources().getString(R.string.error_age_text_empty));
							return;
						}
						if (!AppUtils.isNumeric(questionPanel.ageEdit.getText().toString())) {
							questionPanel.ageEdit.setError(questionPanel.getResources().getString(R.string.error_age_only_numerics));
							return;
						}
						// isNumeric has already passed, so the value can be parsed here. The range
						// is 1 to 150 inclusive, so 0 and 151 both fail.
						if (Integer.parseInt(questionPanel.ageEdit.getText().toString()) > 150 ||
								Integer.parseInt(questionPanel.ageEdit.getText().toString()) <= 0) {
							questionPanel.ageEdit.setError(questionPanel.getResources().getString(R.string.error_age_lessthan_150));
							return;
						}
					}
				} else {
					questionPanel.questionEdit.setError(questionPanel.getResources().getString(R.string.error_ask_question_question_field_empty));
					return;
				}
				if (questionPanel.specializationDropDown.getText().length() == 0) {
					AppUtils.showCustomToast(questionPanel, questionPanel.getResources().getString(R.string.error_empty_specialization), Toast.LENGTH_SHORT);
				} else {
					// Cleared before posting so repeated taps cannot send twice; this listener
					// never sets it back.
					questionPanel.enabled = false;
					questionPanel.setMixPanelEntry(new String[][]{{"type", questionPanel.getResources().getString(R.string.Clicked_Submit_button_from_Central_Q_A_Form)}});
					String attachedIds = "";
					// For example, attachment ids 11 and 12 give "11,12,".
					for (AttachImageModel model : questionPanel.attachedImages)
						attachedIds = attachedIds + model.getAttachmentId() + ",";
					// Drops the trailing comma.
					if (attachedIds.length() > 3)
						attachedIds = attachedIds.substring(0, attachedIds.length() - 1);
					String questionTitile = questionPanel.questionEdit.getText().toString();
					// Only the title is cut to maxLength; the full text is still sent as the
					// question.
					if (questionTitile.length() > questionPanel.maxLength)
						questionTitile = questionTitile.substring(0, questionPanel.maxLength);
					CachedApiService postApicall = new CachedApiService(questionPanel, ApiEndpoints.addCentralSiteQuestionUrl, false, questionPanel.progressView);
					// Keys and values are paired by position, so both arrays must keep the same
					// order and length.
					String[] keys = {"token", "organizationId", "askFor", "question", "title", "gender", "age", "attachments", "isAgreedToTerms", "deviceType", "productCodeSKU", "timezoneOffset"};
					String[] values = {ContinuousCarePrefs.getUserAuthToken(questionPanel), questionPanel.categoryId,
							questionPanel.patientRelation, questionPanel.questionEdit.getText().toString(), questionTitile,
							questionPanel.relationCode, questionPanel.ageEdit.getText().toString(),
							attachedIds, "true", "1", "ns_qa_p0004", AppUtils.getTimezoneOffsetHours()};
					// The panel goes to the callback, which receives the server response.
					postApicall.post(keys, values, 1, new CenterPanelSubmitCallback(questionPanel));
				}
			}
		} else {
			// The popup is anchored at the top-left corner of the image list view.
			questionPanel.showSingleTextPopup(questionPanel.getResources().getString(R.string.ask_image_upload_not_complleted), AnchoredPopup.Corner.TOP_LEFT, questionPanel.imageListView);
		}
	}
}
