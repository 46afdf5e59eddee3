/*
 * Search-state listener whose callbacks do nothing; the constructor does not keep the NewPdfView
 * it is given.
 */
package app.ui.pdf;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.customview.viewer.NewPdfView;

public class NewPdfViewEmptyListener implements ToolbarController.SearchStateListener {
    public NewPdfViewEmptyListener(NewPdfView newPdfView) {
    }

    @Override // app.toolbar.ToolbarController.SearchStateListener
    public void onSearchClosed() {
    }

    @Override // app.toolbar.ToolbarController.SearchStateListener
    public void onSearchOpened() {
    }
}
