/*
 * Saves an edited journal entry. Blank text and an attachment upload still in progress each
 * produce a toast and stop the save. Otherwise it hides the keyboard and builds parallel key and
 * value lists: token, trimmed text, the entry's comment id, an optional attachment id and the
 * timezone. It posts them through the screen's JournalController in mode 2, so a successful reply
 * closes the edit screen with RESULT_OK.
 */
package app.selrelor.listener;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLorEdit;

import app.config.ApiEndpoints;
import app.selrelor.controller.JournalController;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EditSendClickListener implements RipplesButton.OnRippleClickListener {

    public final MySelreLorEdit journal;

    public EditSendClickListener(MySelreLorEdit journal) {
        this.journal = journal;
    }

    @Override
    public void onClick(View v) {
        String text = journal.commentText.getText().toString();
        // Trimmed first, so text made only of spaces or newlines counts as empty.
        if (text.trim().isEmpty()) {
            AppUtils.showCustomToast(journal,
                    journal.getString(R.string.MySelreLor_Health_journal_cannot_be_empty),
                    Toast.LENGTH_SHORT);
        } else if(FileUploadView.getcanSubmit()) {

            AppUtils.hideKeyboard(journal);

            JournalController controller = journal.attachmentAdapter;
            text = journal.commentText.getText().toString();
            List<AttachImageModel> images = journal.attachmentsView.getAttachImages();
            // Identifies the entry being edited and is sent as commentId.
            long commentID = journal.journal.getCommentID();

            if (!text.trim().isEmpty()) {
                ArrayList<String> upParmKeyArray = new ArrayList<>();
                ArrayList<String> upParmValArray = new ArrayList<>();

                // The two lists must grow in lockstep, because submitComment pairs keys and values
                // by index.
                upParmKeyArray.add("token");
                upParmValArray.add(ContinuousCarePrefs.getUserAuthToken(controller.activity));
                upParmKeyArray.add("commentText");
                // Only the trimmed text is sent; for example, "  walked  " is posted as "walked".
                upParmValArray.add(text.trim());
                upParmKeyArray.add("commentId");
                upParmValArray.add("" + commentID);

                // Only the first attached image's id is sent; any others are ignored.
                if (images.size() > 0) {
                    upParmKeyArray.add("attachmentId");
                    upParmValArray.add(images.get(0).getAttachmentId());
                    images.get(0).getAttachmentId();
                }

                upParmKeyArray.add("tz");
                upParmValArray.add(AppUtils.getDefaultTimezoneId());

                // Mode is set before the post because the reply callback reads it to decide to
                // finish the screen.
                controller.mode = 2;
                controller.submitComment(ApiEndpoints.saveEditedDailyLogsUrl,
                        upParmKeyArray.toArray(new String[upParmKeyArray.size()]),
                        upParmValArray.toArray(new String[upParmValArray.size()]));
            }
        }else{
            AppUtils.showCustomToast(journal,
                    journal.getString(R.string.MySelreLor_Please_wait_till_the_attachment_is_uploaded),
                    Toast.LENGTH_SHORT);
        }
    }
}
