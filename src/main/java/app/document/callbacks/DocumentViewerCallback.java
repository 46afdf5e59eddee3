/*
 * Toolbar listener for the document viewer. Back closes the viewer; menu, menu-item and search
 * events are accepted but ignored.
 */
package app.document.callbacks;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.docviewer.DocumentViewer;

public class DocumentViewerCallback implements ToolbarController.ToolbarListener {
    public final DocumentViewer viewer;

    public DocumentViewerCallback(DocumentViewer documentViewer) {
        this.viewer = documentViewer;
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuItemClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onSearchSubmit(String query) {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onBack() {
        // The viewer is fixed at construction, so this listener should only be registered with the
        // viewer it was built for.
        this.viewer.finish();
    }
}
