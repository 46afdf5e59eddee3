/*
 * Click handler for a non-image attachment. On tap it passes its stored URL and the adapter's
 * activity to AppUtils.openPdfViewer.
 */
package app.askquestion.upload;

import android.view.View;

import app.ui.handlers.AppUtils;

public class FileOpenListener implements View.OnClickListener {
    public final UploadImageAdapter adapter;
    public final String fileUrl;

    public FileOpenListener(UploadImageAdapter uploadImageAdapter, String fileUrl) {
        this.adapter = uploadImageAdapter;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openPdfViewer(this.fileUrl, this.adapter.activity);
    }
}
