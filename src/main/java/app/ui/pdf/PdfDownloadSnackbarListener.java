/*
 * Shows the file_downloaded message for Snackbar.LENGTH_LONG on the base layout of the activity
 * that PdfViewerListener holds. The Open action receives the link of the completed file.
 */
package app.ui.pdf;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.material.snackbar.Snackbar;
import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * When a download completes, shows a snackbar on the activity's base layout with an Open action.
 */
public final class PdfDownloadSnackbarListener implements BaseActivity.FileDownloadListiner {

    public final PdfViewerListener listener;

    public PdfDownloadSnackbarListener(PdfViewerListener pdfActivityClient) {
        this.listener = pdfActivityClient;
    }

    @Override // com.privonex.health.hppatient.controller.BaseActivity.FileDownloadListiner
    public final void downLoadCompleted(String fileLink) {
        PdfViewerListener pdfActivityClient = this.listener;
        Snackbar snackbar = Snackbar.make(pdfActivityClient.activity.getBaseLayout(), R.string.file_downloaded, Snackbar.LENGTH_LONG);
        // Clicking Open passes fileLink to PdfOpenClickListener, which opens it with a viewer from
        // the same activity.
        snackbar.setAction(R.string.open, new PdfOpenClickListener(pdfActivityClient, fileLink));
        snackbar.show();
    }
}
