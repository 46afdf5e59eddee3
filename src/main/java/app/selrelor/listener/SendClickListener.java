/*
 * Posts a new entry from MySelreLor. Taps are ignored while an earlier post is in flight, and a
 * toast appears while an attachment is still uploading or when the text is blank. Otherwise it
 * sends token, trimmed text, an optional first attachment id and the timezone through
 * JournalController in mode 1. The busy flag set here is cleared by the controller on a live reply
 * or an error.
 */
package app.selrelor.listener;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;

import app.config.ApiEndpoints;
import app.selrelor.controller.JournalController;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Health Journal click listener
 *
 * Submit the new journal entry.
 */
public class SendClickListener implements View.OnClickListener {

    public final MySelreLor journal;

    public SendClickListener(MySelreLor journal) {
        this.journal = journal;
    }

    @Override
    public void onClick(View v) {

        // Blocks a second post until the controller clears this flag.
        if(journal.hasPendingChanges){
            return;
        }

        if(FileUploadView.getcanSubmit()) {

            JournalController controller = journal.attachmentAdapter;
            String text = journal.journalText.getText().toString();
            List<AttachImageModel> images = journal.attachmentsView.getAttachImages();

            // The keyboard is hidden before the text is checked, so even a blank attempt closes
            // it.
            AppUtils.hideKeyboard(controller.activity);
            if (!text.trim().isEmpty()) {
                ArrayList<String> upParmKeyArray = new ArrayList<>();
                ArrayList<String> upParmValArray = new ArrayList<>();

                upParmKeyArray.add("token");
                upParmValArray.add(ContinuousCarePrefs.getUserAuthToken(controller.activity));
                upParmKeyArray.add("commentText");
                upParmValArray.add(text.trim());

                // Only the first image is sent; marking the attachment pending makes the
                // controller clear the attachment strip after success.
                if (images.size() > 0) {
                    upParmKeyArray.add("attachmentId");
                    upParmValArray.add(images.get(0).getAttachmentId());
                    images.get(0).getAttachmentId();
                    controller.attachmentPending = true;
                }
                upParmKeyArray.add("tz");
                upParmValArray.add(AppUtils.getDefaultTimezoneId());

                // Mode and the busy flag are both set before the post, because the reply callbacks
                // read and clear them.
                controller.mode = 1;
                ((MySelreLor) controller.activity).hasPendingChanges = true;
                controller.submitComment(ApiEndpoints.addDailyLogsUrl,
                        upParmKeyArray.toArray(new String[upParmKeyArray.size()]),
                        upParmValArray.toArray(new String[upParmValArray.size()]));
            } else {
                AppUtils.showCustomToast(controller.activity, controller.activity.getString(R.string.health_journal_actions_Enter_a_journal_to_proceed), Toast.LENGTH_SHORT);
            }
        }else{
            AppUtils.showCustomToast(journal,
                    journal.getString(R.string.MySelreLor_Please_wait_till_the_attachment_is_uploaded),
                    Toast.LENGTH_SHORT);
        }
    }
}
