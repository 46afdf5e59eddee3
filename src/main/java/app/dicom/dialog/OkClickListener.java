/*
 * Handles the OK button: stops playback and closes the dialog.
 */
package app.dicom.dialog;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;

import java.util.Objects;

public class OkClickListener implements View.OnClickListener {

    public final DicomImageDialog dialog;
    public OkClickListener(DicomImageDialog dicomImageDialog)
    {
        this.dialog = dicomImageDialog;
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so a running playback task leaves its loop at its next check.
        dialog.playing = false;
        // Throws unless the listener is a non-null handler of this type.
        Objects.requireNonNull((MedicalReportDetailViewActivity.MedicalReportDialogHandler) dialog.listener);
        dialog.dismiss();
    }
}
