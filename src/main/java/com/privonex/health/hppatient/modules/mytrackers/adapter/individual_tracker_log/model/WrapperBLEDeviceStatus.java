/*
 * Shows the state of a Bluetooth device scan in a status row, driven by an integer code.
 * bindViewHolder maps the code to an icon and a label, and plays alert feedback when a device has
 * been found or data is syncing. For every other code it hides both.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;
import android.widget.ImageView;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class WrapperBLEDeviceStatus {
    /**
     * Negative codes and 0 all fall to the default branch of bindViewHolder; only 1 and 2 produce
     * an icon and a label.
     */
    public static final int STATUS_BLUETOOTH_AND_LOCATION_OFF = -4;
    public static final int STATUS_BLUETOOTH_OFF = -1;
    public static final int STATUS_DEVICE_FOUND = 1;
    public static final int STATUS_INIT = 0;
    public static final int STATUS_LOCATION_OFF = -2;
    public static final int STATUS_NO_DEVICE_NEAR_BY = -5;
    public static final int STATUS_NO_LOCATION_PERMISSION = -3;
    public static final int STATUS_SYNCING_DATA = 2;
    private ImageView icnStatus;
    private TextViewBase lblButton;
    private TextViewBase lblStatus;
    private View root;

    public WrapperBLEDeviceStatus(View view) {
        this.root = view;
        this.icnStatus = view.findViewById(R.id.icnStatus);
        this.lblStatus = view.findViewById(R.id.lblStatus);
        this.lblButton = view.findViewById(R.id.lblButton);
    }

    public void bindViewHolder(Integer status, View.OnClickListener onClickListener) {
        // A null status leaves every view as it was.
        if (status != null) {
            int iconRes = 0;
            int labelRes = 0;
            switch (status.intValue()) {
                case STATUS_DEVICE_FOUND:
                    iconRes = R.drawable.device_found;
                    labelRes = R.string.ble_device_status_lbl_device_found;
                    // Feedback plays on each bind with code 1 or 2, so rebinding with the same
                    // code plays it again.
                    AppUtils.playAlertFeedback(this.root.getContext(), true, true);
                    break;
                case STATUS_SYNCING_DATA:
                    iconRes = R.drawable.device_found;
                    labelRes = R.string.ble_device_status_lbl_syncing_data;
                    AppUtils.playAlertFeedback(this.root.getContext(), true, true);
                    break;
                default:
                    break;
            }
            // A zero resource id marks the default case, which hides the icon and label rather
            // than leaving stale ones from a recycled row.
            if (iconRes != 0) {
                this.icnStatus.setVisibility(View.VISIBLE);
                this.icnStatus.setBackgroundResource(iconRes);
            } else {
                this.icnStatus.setVisibility(View.GONE);
            }
            if (labelRes != 0) {
                this.lblStatus.setVisibility(View.VISIBLE);
                this.lblStatus.setText(labelRes);
            } else {
                this.lblStatus.setVisibility(View.GONE);
            }
            // For every non-null status, the button label is hidden and the root's click listener
            // is cleared.
            this.lblButton.setVisibility(View.GONE);
            this.root.setOnClickListener(null);
        }
    }
}
