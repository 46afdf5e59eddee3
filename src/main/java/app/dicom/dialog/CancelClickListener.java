/*
 * Closes the image dialog when its cancel button is tapped, after checking the dialog's listener.
 */
package app.dicom.dialog;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;

import java.util.Objects;

public class CancelClickListener implements View.OnClickListener {

    public final DicomImageDialog dialog;
    public CancelClickListener(DicomImageDialog dicomImageDialog)
    {
        this.dialog = dicomImageDialog;
    }

    @Override
    public void onClick(View v) {
        // Throws before dismissing unless the listener is non-null and of this handler type.
        Objects.requireNonNull((MedicalReportDetailViewActivity.MedicalReportDialogHandler) dialog.listener);
        dialog.dismiss();
    }
}
