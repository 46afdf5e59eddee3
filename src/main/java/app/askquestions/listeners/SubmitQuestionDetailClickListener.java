/*
 * Submits a follow-up question from the detail screen. After hiding the keyboard, it checks the
 * input length and that uploads have finished, joins the attachment ids into one string, and posts
 * them with the question id, text, timestamp, auth token and timezone. FollowUpResponseCallback
 * receives the reply and updates the remaining follow-up count.
 */
package app.askquestions.listeners;

import android.view.View;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.config.ApiEndpoints;
import app.ui.handlers.AppUtils;
import app.ui.popup.AnchoredPopup;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

public class SubmitQuestionDetailClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {


        AppUtils.hideKeyboard(askQuestionDetail);
        // At least two characters are required; empty or one-character input shows the
        // minimum-length toast instead.
        if (askQuestionDetail.chatInput.getText().toString().length() > 1) {

            // While an upload is unfinished, the upload-not-completed popup is shown anchored to
            // the tapped view, and nothing is posted.
            if (FileUploadView.getcanSubmit()) {
                AskQuestionDetailView context = askQuestionDetail;

                String attachments = "";
                // Each attachment is appended to the running string through StringUtils with a
                // comma separator. With no attachments, the string stays empty.
                for (AttachImageModel model : context.attachmentUploadView.getAttachImages()) {
                    attachments = StringUtils.appendAttachmentIdAndString(model, StringUtils.createBuilder(attachments), ",");
                }

                int attc_len = attachments.length();
                // Only strings longer than three characters go through substringBetween with
                // offsets 1 and 0; shorter ones are sent as built.
                if (attc_len > 3) {
                    attachments = StringUtils.substringBetween(attachments, 1, 0);
                }
                CachedApiService addFileuploadService = new CachedApiService(context, ApiEndpoints.addFollowupQuestionUrl, false, context.progressView);
                String[] params = {"questionId", "content", "attachments", "ts", "token", "tz"};
                String[] args = {context.questionId, context.chatInput.getText().toString(), attachments, AppUtils.getCurrentMillisString(), ContinuousCarePrefs.getUserAuthToken(context), AppUtils.getDefaultTimezoneId()};
                // walks the parameter pairs without using them
                for (int i = 0; i < 6; i++) {
                    String param = params[i];
                    String arg = args[i];
                }
                // params and args are parallel arrays: the name at each index pairs with the value
                // at the same index, so both must keep the same order and length.
                addFileuploadService.post(params, args, 1, new FollowUpResponseCallback(context));


            } else {
                askQuestionDetail.showSingleTextPopup(askQuestionDetail.getResources().getString(R.string.ask_image_upload_not_complleted), AnchoredPopup.Corner.TOP_LEFT, view);
            }
        } else {
            AppUtils.showCustomToast(askQuestionDetail, askQuestionDetail.getString(R.string.err_must_be_2_characters), Toast.LENGTH_SHORT);
        }
    }

    public final AskQuestionDetailView askQuestionDetail;

    public SubmitQuestionDetailClickListener(AskQuestionDetailView askQuestionDetail) {
        this.askQuestionDetail = askQuestionDetail;
    }


}
