package app.core.main.shared.views.fileupload;

import android.view.View;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;

/**
 * A tap on the upload area opens the camera or gallery choice of its FileUploadView.
 */
public class TouchAreaClickListener implements View.OnClickListener {
    public final FileUploadView fileUploadView;

    public TouchAreaClickListener(FileUploadView fileUploadView) {
        this.fileUploadView = fileUploadView;
    }

    @Override
    public void onClick(View view) {
        // The picker needs an activity, so the view's context must be a BaseActivity or this cast
        // throws.
        fileUploadView.showPickerDialog((BaseActivity) fileUploadView.context);
    }
}
