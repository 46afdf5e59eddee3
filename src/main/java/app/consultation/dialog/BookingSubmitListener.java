/*
 * Validates the reschedule dialog on submit and, once a date and a time slot are both filled,
 * hands the notes, date and slot to the dialog's listener and closes the dialog.
 */
package app.consultation.dialog;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;

import app.ui.handlers.AppUtils;

public class BookingSubmitListener implements View.OnClickListener {
    public final RescheduleConsultationDialog dialog;

    public BookingSubmitListener(RescheduleConsultationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the first missing field is flagged; a missing date also hides the dialog's no-slots
        // message.
        if(AppUtils.isEditTextEmpty(dialog.rescheduledDate)) {
            dialog.errorMessageText.setVisibility(View.GONE);
            dialog.rescheduledDate.setValidateResult(false, dialog.activity.getResources().getString(R.string.book_new_consultation_date_select));
        } else
            if (AppUtils.isEditTextEmpty(dialog.timeSlotLabel)) {
                dialog.timeSlotLabel.setValidateResult(false, dialog.activity.getResources().getString(R.string.book_new_consultation_time_select));
            } else {
            // reasonText and timeSlotText are filled in by the date and slot listeners.
            dialog.listener.onReschedule(dialog.notesField.getText().toString(), dialog.reasonText, dialog.timeSlotText);
            dialog.dismiss();
        }
    }
}
