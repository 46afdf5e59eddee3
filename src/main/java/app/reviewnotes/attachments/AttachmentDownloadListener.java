/*
 * Click listener that opens the given attachment URL in the app's PDF viewer, using the owning
 * adapter's activity as context.
 */
package app.reviewnotes.attachments;

import android.view.View;

import app.ui.handlers.AppUtils;

public class AttachmentDownloadListener implements View.OnClickListener {
    public final AttachmentListAdapter adapter; public final String url;
    public AttachmentDownloadListener(AttachmentListAdapter adapter, String url) { this.adapter = adapter; this.url = url; }
    @Override public void onClick(View v) { AppUtils.openPdfViewer(url, adapter.activity); }
}
