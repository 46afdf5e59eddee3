/*
 * Click listener that opens filePath with a viewer through AppUtils, using the NewPdfView held by
 * the given NewPdfViewListener.
 */
package app.ui.pdf;

import android.view.View;

import app.ui.handlers.AppUtils;

public final class OpenFileClickListener implements View.OnClickListener {

    public final NewPdfViewListener listener;

    public final String filePath;

    public OpenFileClickListener(NewPdfViewListener newPdfViewClient, String filePath) {
        this.listener = newPdfViewClient;
        this.filePath = filePath;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUtils.openFileWithViewer(this.listener.view, this.filePath);
    }
}
