/*
 * On click, shows the note given at construction in a FourViewDialog whose title depends on the
 * row's status code. Nothing is shown unless both the status and the note are non-null and not
 * blank. Codes are compared after trimming: "2" selects the confirmation title, "4" the reschedule
 * title, and "3" or "5" the cancel title, while any other code keeps the empty-note title. Button
 * clicks go to a NoteDialogCallback, whose handlers are empty.
 */
package app.appointments.adapter;

import android.graphics.Color;
import android.view.View;

import app.consultation.dialog.FourViewDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;

public class StatusDialogListener implements View.OnClickListener {

    public final AppointmentsAdapter adapter;

    public final int position;

    public final String note;

    public StatusDialogListener(AppointmentsAdapter adapter, int position, String note) {
        this.adapter = adapter;
        this.position = position;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        AppointmentsAdapter adapter = this.adapter;

        String status = adapter.appointments.get(position).getStatus();

        String note = this.note;

        // Null checks come first, so trim is only called on non-null strings.
        if (!(status == null) && !(note == null) && !status.trim().isEmpty() && !note.trim().isEmpty()) {

            int title = R.string.appointment_status_empty_note_dialog_title;

            if (!status.trim().isEmpty()) {
                String statusCode = status.trim();

                // For example, a status of " 4 " trims to "4" and selects the reschedule title;
                // "7" matches no branch and keeps the default.
                if ("2".equalsIgnoreCase(statusCode)) {

                    title = R.string.appointment_status_confirmation_note_dialog_title;
                } else if ("4".equalsIgnoreCase(statusCode)) {

                    title = R.string.appointment_status_reschedule_note_dialog_title;
                } else if ("3".equalsIgnoreCase(statusCode)) title = R.string.appointment_status_cancel_note_dialog_title;
                else if ("5".equalsIgnoreCase(statusCode)) {
                    title = R.string.appointment_status_cancel_note_dialog_title;
                }
            }

            // The third label is empty with color 0, and "OK" is the last label.
            String[] strings = {
                    adapter.activity.getString(title),
                    note,
                    "",
                    "OK"
            };

            int[] colors = {
                    AppUtils.getColor(adapter.activity, R.color.app_label_color),
                    AppUtils.getColor(adapter.activity, R.color.app_label_color_secondary),
                    0,
                    AppUtils.getColor(adapter.activity, R.color.app_label_color)
            };

            NoteDialogCallback callback = new NoteDialogCallback(adapter);
            FourViewDialog dialog = new FourViewDialog(adapter.activity, strings, colors, callback);
            StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
        }
    }
}
