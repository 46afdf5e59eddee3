/*
 * Validates the ask-question form when submit is clicked and posts it to the add-question
 * endpoint. Nothing happens while FileUploadView reports that submitting is not allowed. Otherwise
 * the question length is checked, and when selfRadio is unchecked the age must be present, numeric
 * and from 1 to 150. Both branches then build the same request: the attachment ids joined by
 * commas, a shortened title, and fourteen parallel name and value arrays. These are posted through
 * CachedApiService, and AskQuestionSubmitCallback handles the reply. Each failed check sets an
 * error on its field and stops, so only the first problem is shown.
 */
package app.askquestions.listeners;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

/**
 * Checks the new question form and posts it. Age is checked only when "self" is not selected.
 */
public class AskQuestionSubmitClickListener implements RipplesButton.OnRippleClickListener {
    @Override
    public void onClick(View v) {
        // While an upload is still running, the click does nothing and shows no message.
        if (FileUploadView.getcanSubmit()) // proceed only when the attachment view allows submitting
        {
            // The question must have at least 10 characters after trimming.
            if (askNewQuestion.reasonEditText.getText().trim().length()<10)
            {
                // Example: "  Is it ok?  " trims to 9 characters, so this error is set on the
                // question field and nothing is sent.
                askNewQuestion.reasonEditText.setError(askNewQuestion.getResources().getString(R.string.error_ask_question_question_field_empty));
            }

            else if (!askNewQuestion.selfRadio.getChecked()) {
                // Reached only when selfRadio is unchecked. The age checks then run in order
                // (empty, not numeric, out of range), and each sets its own message.
                if (AppUtils.isEditTextEmpty(askNewQuestion.ageEditText)) {
                    askNewQuestion.ageEditText.setError(askNewQuestion.getResources().getString(R.string.error_age_text_empty));
                } else if (!AppUtils.isNumeric(askNewQuestion.ageEditText.getText().toString())) {
                    askNewQuestion.ageEditText.setError(askNewQuestion.getResources().getString(R.string.error_age_only_numerics));
                } else if (Integer.parseInt(askNewQuestion.ageEditText.getText().toString()) > 150 || Integer.parseInt(askNewQuestion.ageEditText.getText().toString()) <= 0) {
                    // Example: age "0" or "151" fails here, while "1" and "150" pass. The text is
                    // parsed once for each bound.
                    askNewQuestion.ageEditText.setError(askNewQuestion.getResources().getString(R.string.error_age_lessthan_150));
                } else {
                    // The submit click is logged only after every check has passed, just before
                    // the request is built.
                    askNewQuestion.setMixPanelEntry(new String[][]{{"type", askNewQuestion.getResources().getString(R.string.Clicked_Submit_button_from_VP_Q_A_Form)}});
                    // Ids are appended in the order getAttachImages returns them. With no
                    // attachments, the value sent is an empty string.
                    StringBuilder sbattachments = new StringBuilder();
                    for (AttachImageModel imagesModel : askNewQuestion.attachmentUploadView.getAttachImages()) {
                        // The ids are comma separated with no leading comma, for example "a1,b2".
                        if (sbattachments.length() != 0) {
                            sbattachments.append(",");
                        }
                        sbattachments.append(imagesModel.getAttachmentId());
                    }
                    // the title is the question text cut to the maximum length
                    String title = askNewQuestion.reasonEditText.getText();
                    // maxAgeValue is the title length limit. Text longer than that is cut to its
                    // first maxAgeValue characters.
                    if (title.length() > askNewQuestion.maxAgeValue) {
                        // Example: with maxAgeValue 50 and a 70-character question, title keeps
                        // characters 0 to 49, while the full text is still sent as "question".
                        title = title.substring(0, askNewQuestion.maxAgeValue);
                    }
                    String doctorUuid = "";
                    // A null doctor id is sent as an empty string.
                    if (askNewQuestion.doctorId != null) doctorUuid = askNewQuestion.doctorId;
                    // The service is given the screen itself and its progressView. It is used only
                    // by the post call at the end.
                    CachedApiService submitQuestionService = new CachedApiService(askNewQuestion, ApiEndpoints.addQuestionUrl, false, askNewQuestion.progressView);
                    // params and args are parallel arrays of 14 entries each, and their order must
                    // stay aligned.
                    String[] params = {"doctorUuid", "token", "organizationId", "askFor", "question", "title", "gender", "age", "attachments", "isAgreedToTerms", "deviceType", "timezoneOffset", "tz", "packageId"};
                    String[] args = new String[14];
                    // Each args index holds the value for the same params index; for example,
                    // args[3] carries targetPerson for "askFor".
                    args[0] = doctorUuid;
                    // The auth token is read from ContinuousCarePrefs on each submit rather than
                    // kept in the listener.
                    args[1] = ContinuousCarePrefs.getUserAuthToken(askNewQuestion);
                    args[2] = askNewQuestion.organizationId;
                    args[3] = askNewQuestion.targetPerson;
                    args[4] = askNewQuestion.reasonEditText.getText();
                    args[5] = title;
                    args[6] = askNewQuestion.personTypeCode;
                    // On this branch the age has passed every check, so it is a number from 1 to
                    // 150.
                    args[7] = askNewQuestion.ageEditText.getText().toString();
                    args[8] = sbattachments.toString();
                    // isAgreedToTerms is always "true" and deviceType is always "1"; neither
                    // depends on the form.
                    args[9] = "true";
                    String emptyValue = ApiEndpoints.emptyValue;
                    args[10] = "1";
                    // The timezone offset and id are taken from AppUtils at the moment of submit.
                    args[11] = AppUtils.getTimezoneOffsetHours();
                    args[12] = AppUtils.getDefaultTimezoneId();
                    args[13] = askNewQuestion.packageId;
                    // walks the parameter pairs without using them
                    for (int i = 0; i < 14; i++) {
                        String param = params[i];
                        String arg = args[i];
                    }
                    // The reply is handled by a new AskQuestionSubmitCallback bound to this
                    // screen.
                    submitQuestionService.post(params, args, 1, new AskQuestionSubmitCallback(askNewQuestion));
                }
            } else {

                // Reached when selfRadio is checked. The age checks are skipped, and the rest of
                // the request is built just as in the branch above.
                askNewQuestion.setMixPanelEntry(new String[][]{{"type", askNewQuestion.getResources().getString(R.string.Clicked_Submit_button_from_VP_Q_A_Form)}});
                StringBuilder sbattachments = new StringBuilder();
                for (AttachImageModel imagesModel : askNewQuestion.attachmentUploadView.getAttachImages()) {
                    if (sbattachments.length() != 0) {
                        sbattachments.append(",");
                    }
                    sbattachments.append(imagesModel.getAttachmentId());
                }
                // the title is the question text cut to the maximum length
                String title = askNewQuestion.reasonEditText.getText();
                if (title.length() > askNewQuestion.maxAgeValue) {
                    title = title.substring(0, askNewQuestion.maxAgeValue);
                }
                // As above, a null doctor id becomes an empty string.
                String doctorId = "";
                if (askNewQuestion.doctorId != null) doctorId = askNewQuestion.doctorId;
                CachedApiService submitQuestionService = new CachedApiService(askNewQuestion, ApiEndpoints.addQuestionUrl, false, askNewQuestion.progressView);
                String[] params = {"doctorUuid", "token", "organizationId", "askFor", "question", "title", "gender", "age", "attachments", "isAgreedToTerms", "deviceType", "timezoneOffset", "tz", "packageId"};
                String[] args = new String[14];
                args[0] = doctorId;
                args[1] = ContinuousCarePrefs.getUserAuthToken(askNewQuestion);
                args[2] = askNewQuestion.organizationId;
                args[3] = askNewQuestion.targetPerson;
                args[4] = askNewQuestion.reasonEditText.getText();
                args[5] = title;
                args[6] = askNewQuestion.personTypeCode;
                // No age check ran on this branch, so the field text is sent as it stands, and it
                // may be empty or non-numeric.
                args[7] = askNewQuestion.ageEditText.getText().toString();
                args[8] = sbattachments.toString();
                args[9] = "true";
                String emptyValue = ApiEndpoints.emptyValue;
                args[10] = "1";
                args[11] = AppUtils.getTimezoneOffsetHours();
                args[12] = AppUtils.getDefaultTimezoneId();
                args[13] = askNewQuestion.packageId;
                // walks the parameter pairs without using them
                for (int i = 0; i < 14; i++) {
                    String param = params[i];
                    String arg = args[i];
                }
                submitQuestionService.post(params, args, 1, new AskQuestionSubmitCallback(askNewQuestion));
            }
        }

    }

    /**
     * The screen whose fields, radios and resources are read. It is set once in the constructor
     * and never replaced.
     */
    public final AskNewQuestion askNewQuestion;

    public AskQuestionSubmitClickListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }


}
