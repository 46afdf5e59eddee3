/*
 * Builds and shows the confirmation dialog for resetting the Google Fit connection when its reset
 * control is tapped. Four labels and four colours go to FourViewDialog together with a
 * GoogleFitResetDialogListener, which performs the reset on the positive action and nothing on the
 * negative one.
 */
package app.mydevices.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.FourViewDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/* Google Fit reset confirmation click listener */
public class GoogleFitResetClickListener implements View.OnClickListener {
    public final MyDevicesActivity activity;

    public GoogleFitResetClickListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The label order is title, message, then the "no" text and the "yes" text.
        // IhealthResetClickListener passes the last two the other way round.
        final String[] labels = {
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_title_google_fit),
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_message_google_fit),
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_no),
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_yes)
        };
        // There is one colour per label, in the same order; only the message uses the secondary
        // colour.
        final int[] colors = {
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color_secondary),
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color)
        };

        FourViewDialog dialog =
                new FourViewDialog(
                        activity,
                        labels,
                        colors,
                        new GoogleFitResetDialogListener(activity));

        // The transparent window background is applied before show() so only the dialog's own
        // layout is drawn.
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A destroyed activity can no longer host a window, so in that case the dialog is built
        // but never shown.
        if (!activity.isDestroyed()) {
            dialog.show();
        }
    }
}
