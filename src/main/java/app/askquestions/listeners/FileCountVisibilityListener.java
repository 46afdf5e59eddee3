/*
 * Shows or hides the attach option on the new-question screen as the selected file list changes.
 */
package app.askquestions.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

import java.util.List;

public final class FileCountVisibilityListener implements FileUploadView.FilesChangedListener {
    public final AskNewQuestion question;

    public FileCountVisibilityListener(AskNewQuestion question) {
        this.question = question;
    }

    @Override
    public final void onFilesChanged(List files) {
        // Hide the attach option once five files are selected.
        question.attachLayout.setVisibility(files.size() < 5 ? View.VISIBLE : View.GONE);
    }
}
