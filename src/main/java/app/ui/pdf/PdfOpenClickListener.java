/*
 * Click listener that passes filePath and the PdfViewerActivity held by the given
 * PdfViewerListener to AppUtils.openFileWithViewer.
 */
package app.ui.pdf;

import android.view.View;

import app.ui.handlers.AppUtils;

public final class PdfOpenClickListener implements View.OnClickListener {

    public final PdfViewerListener listener;

    public final String filePath;

    public PdfOpenClickListener(PdfViewerListener pdfActivityClient, String filePath) {
        this.listener = pdfActivityClient;
        this.filePath = filePath;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUtils.openFileWithViewer(this.listener.activity, this.filePath);
    }
}
