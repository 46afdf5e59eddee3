/*
 * Click handler for an image attachment thumbnail. On tap it opens the image-attachments dialog
 * from QuestionDialogs for its one stored URL, using the owning adapter's activity as the dialog's
 * context.
 */
package app.askquestion.upload;

import android.view.View;

import app.askquestion.dialog.QuestionDialogs;

public class AttachmentDownloadListener implements View.OnClickListener {
    public final UploadImageAdapter adapter;
    public final String fileUrl;

    public AttachmentDownloadListener(UploadImageAdapter uploadImageAdapter, String fileUrl) {
        this.adapter = uploadImageAdapter;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onClick(View v) {
        QuestionDialogs dialogs = new QuestionDialogs(this.adapter.activity);
        dialogs.showImageAttachmentsDialog(this.fileUrl);
    }
}
