/*
 * Search-state listener whose callbacks are empty; the constructor ignores the PdfViewerActivity,
 * so opening or closing search changes nothing here.
 */
package app.ui.pdf;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.customview.viewer.PdfViewerActivity;

public class PdfViewerEmptyListener implements ToolbarController.SearchStateListener {
    public PdfViewerEmptyListener(PdfViewerActivity pdfViewerActivity) {
    }

    @Override // app.toolbar.ToolbarController.SearchStateListener
    public void onSearchClosed() {
    }

    @Override // app.toolbar.ToolbarController.SearchStateListener
    public void onSearchOpened() {
    }
}
