/*
 * Keeps the attach button's icon in line with the number of selected files on the question detail
 * screen.
 */
package app.askquestions.listeners;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

import java.util.List;

public final class AttachmentIconListener implements FileUploadView.FilesChangedListener {
    public final AskQuestionDetailView question;

    public AttachmentIconListener(AskQuestionDetailView question) {
        this.question = question;
    }

    @Override
    public final void onFilesChanged(List files) {
        // Show the disabled attach icon once five files are selected.
        question.attachButton.setImageResource(files.size() < 5 ? R.drawable.journal_attach_file : R.drawable.journal_attach_file_disabled);
    }
}
