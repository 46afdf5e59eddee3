/*
 * Closes the given reschedule dialog on click; nothing else happens.
 */
package app.consultation.dialog;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {
    public final RescheduleDialog dialog;

    public DialogCloseClickListener(RescheduleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
