/*
 * When a download completes, shows a long snackbar with the file_downloaded message on the
 * NewPdfView's base layout, with an open action.
 */
package app.ui.pdf;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.material.snackbar.Snackbar;
import com.privonex.health.hppatient.controller.BaseActivity;

public final class DownloadSnackbarListener implements BaseActivity.FileDownloadListiner {

    public final NewPdfViewListener listener;

    public DownloadSnackbarListener(NewPdfViewListener newPdfViewClient) {
        this.listener = newPdfViewClient;
    }

    @Override // com.privonex.health.hppatient.controller.BaseActivity.FileDownloadListiner
    public final void downLoadCompleted(String fileLink) {
        NewPdfViewListener newPdfViewClient = this.listener;
        Snackbar snackbar = Snackbar.make(newPdfViewClient.view.getBaseLayout(), R.string.file_downloaded, Snackbar.LENGTH_LONG);
        // The action passes the downloaded link to OpenFileClickListener, which opens it with a
        // viewer through AppUtils.
        snackbar.setAction(R.string.open, new OpenFileClickListener(newPdfViewClient, fileLink));
        snackbar.show();
    }
}
