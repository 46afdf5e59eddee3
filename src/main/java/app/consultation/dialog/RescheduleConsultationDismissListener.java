/*
 * Closes the held RescheduleConsultationDialog on any click; no callback is made and the clicked
 * view is not read.
 */
package app.consultation.dialog;

import android.view.View;

public class RescheduleConsultationDismissListener implements View.OnClickListener {
    public final RescheduleConsultationDialog dialog;

    /**
     * Holds the reschedule dialog so the click can close it without submitting anything.
     */
    public RescheduleConsultationDismissListener(RescheduleConsultationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
