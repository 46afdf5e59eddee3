/*
 * Edits an existing journal comment. onCreate wires the comment box, the submit button, the attach
 * button and the upload view to listener objects that receive this activity. It then fills the box
 * and the upload view from the SelreLorModel passed in the intent. Each server attachment becomes
 * an AttachImageModel whose download URL combines the endpoint, the stored auth token, the comment
 * id and the attachment id. Activity results go straight to the upload view, and back presses go
 * through confirmClose, so a running upload needs confirmation before the screen closes.
 */
package com.privonex.health.hppatient.modules.selrelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.config.ApiEndpoints;
import app.selrelor.controller.JournalController;
import app.selrelor.listener.EditAttachClickListener;
import app.selrelor.listener.EditAttachIconUpdater;
import app.selrelor.listener.EditInputListener;
import app.selrelor.listener.EditPlaceholderTextWatcher;
import app.selrelor.listener.EditSendClickListener;
import app.toolbar.ToolbarController;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorAttachment;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

import java.util.ArrayList;

/**
 * Edits one journal comment passed in as the "SelreLor" extra, preloading its text and
 * existing server attachments into the upload view.
 */
public class MySelreLorEdit extends BaseActivity {
    public FileUploadView attachmentsView;
    public EditText commentText;
    public ImageView attachButton;
    public JournalController attachmentAdapter;
    public SelreLorModel journal;
    public View progressView;

    @Override
    public String getActivityId() {
        return "MySelreLorEdit";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_health_journal_edit;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.commentText = findViewById(R.id.editTextPatientComment);
        this.attachButton = findViewById(R.id.imageViewAttach);
        this.attachmentsView = findViewById(R.id.fileUploadView);
        // The controller wraps the upload view's adapter, so attachmentsView must be bound first.
        this.attachmentAdapter = new JournalController(this, this.attachmentsView.adapter);
        ToolbarController controller = new ToolbarController(this);
        controller.setButtonIcons(R.drawable.logo_back, 0, 0, defaultFlags);
        controller.setTitle(R.string.my_health_journal_title_bar_text);
        progressView = controller.progressLayout;
        setProgressViewLayout(progressView);
        controller.setToolbarListener(new EditInputListener(this));
        this.attachmentsView.hideViews();
        this.commentText.addTextChangedListener(new EditPlaceholderTextWatcher(this));
        ((RipplesButton) findViewById(R.id.submitEditComment)).setOnClickListener(new EditSendClickListener(this));
        findViewById(R.id.imageViewAttach).setOnClickListener(new EditAttachClickListener(this));
        this.attachmentsView.setOnImageModelListner(new EditAttachIconUpdater(this));
        // The intent must carry a SelreLorModel under "SelreLor"; its message text is trimmed
        // before being shown.
        journal = (SelreLorModel) getIntent().getSerializableExtra("SelreLor");
        commentText.setText(journal.getMessageText().trim());
        // This prefix is shared by every attachment's download URL and ends in "&attachmentId=",
        // so each id can be appended to it. For example, comment id 7 and attachment id 42 give a
        // URL ending "&commentId=7&attachmentId=42".
        String attachId = new StringBuilder()
                .append(ApiEndpoints.razorResponseCommentsAttachmentUrl)
                .append("token=")
                .append(ContinuousCarePrefs.getUserAuthToken(this))
                .append("&commentId=")
                .append(journal.getCommentID())
                .append("&attachmentId=")
                .toString();
        ArrayList<AttachImageModel> attachments = new ArrayList<>();
        for (SelreLorAttachment attachment : journal.getAttachment()) {
            AttachImageModel attachImageModel = new AttachImageModel();
            // The numeric id becomes a string by appending it to an empty builder.
            StringBuilder stringBuilder = new StringBuilder()
                    .append("")
                    .append(attachment.getId());
            attachImageModel.setAttachmentId(stringBuilder.toString());
            attachImageModel.setImageFilePath(attachment.getAttachmentName());
            // Each preloaded entry gets type ON_ATTACHMENTS and the non-temporary flag. Its
            // question content id is the comment's thread id as a string.
            attachImageModel.setTYPE("ON_ATTACHMENTS");
            attachImageModel.setIsTempImage(false);
            attachImageModel.setQuestionContentId(new StringBuilder().append("").append(journal.getThreadID()).toString());
            attachImageModel.setDownloadURL(new StringBuilder()
                    .append(attachId)
                    .append(attachment.getId())
                    .toString());
            attachments.add(attachImageModel);
        }
        // The list is handed over once, after every attachment has been converted.
        this.attachmentsView.setAttachments(attachments);
        // Moves the caret to the end of the preloaded text.
        this.commentText.setSelection(commentText.getText().toString().length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the journal list screen, every result is forwarded to the upload view after the
        // superclass handles it, whatever its request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        this.attachmentsView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        this.confirmClose();
    }

    public final void confirmClose() {
        // Same close rule as the list screen: with an upload running, only the dialog's positive
        // button finishes; otherwise the screen closes at once.
        if (attachmentsView.isUploading()) {
            attachmentsView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    finish();
                }

                @Override
                public void negativeClicked() {
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Passed as the last setButtonIcons argument in onCreate.
     */
    public static final int defaultFlags = 0;
}
