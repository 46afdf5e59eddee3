/*
 * Shows the reset confirmation dialog built from the ihealth reset title and message strings when
 * its control is tapped. The labels and colours go to FourViewDialog with a
 * MyDevicesDialogCallback, which receives the user's answer.
 */
package app.mydevices.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.FourViewDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/* iHealth reset confirmation listener */
public class IhealthResetClickListener implements View.OnClickListener {
    public final MyDevicesActivity activity;

    public IhealthResetClickListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Here the third label is the "yes" text and the fourth the "no" text, the reverse of the
        // Google Fit reset dialog, so the text on each button follows this order.
        final String[] labels = {
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_title_ihealth),
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_message_ihealth),
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_yes),
                activity
                        .getResources()
                        .getString(R.string.my_devices_reset_dialog_no)
        };
        // Only the message uses the secondary colour; the title and both buttons share the main
        // label colour.
        final int[] colors = {
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color_secondary),
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color)
        };

        FourViewDialog dialog =
                new FourViewDialog(
                        activity, labels, colors, new MyDevicesDialogCallback(activity)
                );

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // On a destroyed activity the dialog is built but never shown.
        if (!activity.isDestroyed()) {
            dialog.show();
        }
    }
}
