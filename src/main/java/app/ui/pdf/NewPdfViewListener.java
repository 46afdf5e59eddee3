/*
 * Toolbar listener for a NewPdfView. Back finishes the view. The menu button passes the view's
 * filePath and a DownloadSnackbarListener to setFileDownloadListiner, and menu item clicks and
 * search submits are ignored.
 */
package app.ui.pdf;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.customview.viewer.NewPdfView;

public class NewPdfViewListener implements ToolbarController.ToolbarListener {

    public final NewPdfView view;

    public NewPdfViewListener(NewPdfView newPdfView) {
        this.view = newPdfView;
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onBack() {
        view.finish();
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuClick() {
        NewPdfView newPdfView = view;
        newPdfView.setFileDownloadListiner(newPdfView.filePath, newPdfView, new DownloadSnackbarListener(this));
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuItemClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onSearchSubmit(String query) {
    }
}
