/*
 * Keeps the MySelreLor attach button's background in step with FileUploadView's file list. It
 * shows the enabled icon when the list is empty and the disabled icon once any file is present.
 */
package app.selrelor.listener;

import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;

import java.util.List;

public final class AttachIconUpdater implements FileUploadView.FilesChangedListener {
    public final MySelreLor activity;

    public AttachIconUpdater(MySelreLor mySelreLor) {
        this.activity = mySelreLor;
    }

    @Override
    public final void onFilesChanged(List list) {
        ImageView attachButton = this.activity.attachButton;
        // Only the size of the raw list is read.
        if (list.size() < 1) {
            attachButton.setBackgroundResource(R.drawable.journal_attach_file);
        } else {
            attachButton.setBackgroundResource(R.drawable.journal_attach_file_disabled);
        }
    }
}
