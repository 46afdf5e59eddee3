/*
 * Click listener that shows the attachment URL in the image attachments dialog, building a new
 * dialog helper from the adapter's activity on each click.
 */
package app.reviewnotes.attachments;

import android.view.View;

import app.askquestion.dialog.QuestionDialogs;

public class AttachmentOpenListener implements View.OnClickListener {
    public final AttachmentListAdapter adapter; public final String url;
    public AttachmentOpenListener(AttachmentListAdapter adapter, String url) { this.adapter = adapter; this.url = url; }
    @Override public void onClick(View v) { new QuestionDialogs(adapter.activity).showImageAttachmentsDialog(url); }
}
