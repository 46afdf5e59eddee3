/*
 * Keeps the MySelreLorEdit attach button's image in step with FileUploadView's file list. It sets
 * the image source rather than the background, showing the enabled icon when the list is empty and
 * the disabled icon otherwise.
 */
package app.selrelor.listener;

import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLorEdit;

import java.util.List;

public final class EditAttachIconUpdater implements FileUploadView.FilesChangedListener {
    public final MySelreLorEdit activity;

    public EditAttachIconUpdater(MySelreLorEdit mySelreLorEdit) {
        this.activity = mySelreLorEdit;
    }

    @Override
    public final void onFilesChanged(List list) {
        ImageView attachButton = this.activity.attachButton;
        if (list.size() < 1) {
            attachButton.setImageResource(R.drawable.journal_attach_file);
        } else {
            attachButton.setImageResource(R.drawable.journal_attach_file_disabled);
        }
    }
}
