/*
 * Drives the connection switch backed by iHealthManager. On every change it first replaces
 * iHealthManager.listener with a callback for the authorization result. Success sets sStatusCode
 * to 1, shows the success dialog, checks the switch and shows the buttons layout; failure shows a
 * message chosen from the error code, unchecks the switch and hides the layout. Checking without
 * an access token opens a question dialog whose positive action starts authorization, while with a
 * token it authorizes at once. Unchecking hides the layout and turns sync off.
 */
package app.mydevices.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.FourViewDialog;
import app.ihealth.callback.ResultCallback;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/* iHealth switch listener */
public class IhealthSwitchListener implements Switch.OnCheckListener {
    public final MyDevicesActivity activity;

    public IhealthSwitchListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(Switch view, boolean checked) {

        // The listener is set before any authorization starts, so the outcome of ensureAuthorized,
        // whether called below or from the dialog, reaches this callback. IhealthSyncClickListener
        // overwrites the same field with its own callback.
        activity.iHealthManager.listener =
                new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            MyDevicesActivity.sStatusCode = 1;
                        } catch (Exception e) {
                        }

                        activity.showConnectDialog(
                                        R.string.my_devices_connect_dialog_title,
                                        R.string.my_devices_connect_dialog_success_ihealth,
                                        null
                        );
                        activity.iHealthSwitch.setChecked(true);
                        activity.iHealthButtonsLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error is trimmed and compared as text: "-2" selects the
                        // internet-connection message, "-8" the timeout message, and any other
                        // value the generic failure message.
                        int failureText =
                                error.trim().equalsIgnoreCase("-2") ?
                                R.string.my_devices_connect_dialog_failure_internet_connection
                                : error.trim().equalsIgnoreCase("-8") ?
                                R.string.my_devices_connect_dialog_failure_internet_timeout_error
                                : R.string.my_devices_connect_dialog_failure;

                        activity.showConnectDialog(
                                R.string.my_devices_connect_dialog_title,
                                failureText,
                                null
                        );
                        activity.iHealthSwitch.setChecked(false);
                        activity.iHealthButtonsLayout.setVisibility(View.GONE);
                    }
                };

        if (checked) {
            // The switch is forced to match whether a token exists, so without one it stays
            // unchecked while the question dialog is up and becomes checked only in onSuccess.
            activity.iHealthSwitch.setChecked(activity.iHealthManager.hasAccessToken());

            if (!activity.iHealthManager.hasAccessToken()) {
                // first authorize with ihealth; show a question dialog
                MyDevicesActivity.sStatusCode = 0;

                // Labels are title, explanatory text, cancel and connect; sStatusCode was set to 0
                // just above and stays there until a successful authorization sets it to 1.
                String[] labels = {
                        activity.getResources().getString(R.string.my_devices_connect_dialog_title),
                        activity.getResources().getString(R.string.my_devices_connect_dialog_info_ihealth),
                        activity.getResources().getString(R.string.my_devices_sync_dialog_info_cancel),
                        activity.getResources().getString(R.string.my_devices_sync_dialog_info_connect)
                };
                int[] colors = {
                        activity.getResources().getColor(R.color.app_label_color),
                        activity.getResources().getColor(R.color.app_label_color_secondary),
                        activity.getResources().getColor(R.color.app_label_color),
                        activity.getResources().getColor(R.color.app_label_color)
                };
                FourViewDialog dialog =
                        new FourViewDialog(
                                activity, labels, colors, new DisconnectDialogListener(activity)
                        );

                dialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                if (!activity.isDestroyed()) {
                    dialog.show();
                }
            } else {
                activity.iHealthManager.ensureAuthorized();
                activity.iHealthButtonsLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // Unchecking only hides the buttons layout and disables sync here; the next check is
            // decided again by hasAccessToken().
            activity.iHealthButtonsLayout.setVisibility(View.GONE);
            activity.iHealthManager.setSyncEnabled(false);
        }

    }
}
