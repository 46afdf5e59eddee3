/*
 * Toolbar listener for a PdfViewerActivity. Back finishes the activity. The menu button passes the
 * activity's filePath and a PdfDownloadSnackbarListener to setFileDownloadListiner, and the other
 * callbacks are empty.
 */
package app.ui.pdf;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.customview.viewer.PdfViewerActivity;

public class PdfViewerListener implements ToolbarController.ToolbarListener {

    public final PdfViewerActivity activity;

    public PdfViewerListener(PdfViewerActivity pdfViewerActivity) {
        this.activity = pdfViewerActivity;
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onBack() {
        this.activity.finish();
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuClick() {
        PdfViewerActivity pdfViewerActivity = this.activity;
        // The snackbar listener holds this object and reaches the activity's base layout through
        // it.
        pdfViewerActivity.setFileDownloadListiner(pdfViewerActivity.filePath, pdfViewerActivity, new PdfDownloadSnackbarListener(this));
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuItemClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onSearchSubmit(String query) {
    }
}
