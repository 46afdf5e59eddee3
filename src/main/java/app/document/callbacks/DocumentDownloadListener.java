/*
 * A file-download listener for the document viewer. It keeps no reference to the viewer and does
 * nothing when a download completes.
 */
package app.document.callbacks;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.docviewer.DocumentViewer;

public class DocumentDownloadListener implements BaseActivity.FileDownloadListiner {
    public DocumentDownloadListener(DocumentViewer documentViewer) {
    }

    @Override // com.privonex.health.hppatient.controller.BaseActivity.FileDownloadListiner
    public void downLoadCompleted(String fileLink) {
    }
}
