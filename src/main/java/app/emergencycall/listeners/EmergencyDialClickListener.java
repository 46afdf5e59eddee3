/*
 * On a ripple click, opens the phone dialer with the emergency screen's contact number, or shows a
 * short toast when that number is empty.
 */
package app.emergencycall.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.emergencycall.ui.EmergencyCallActivity;

import app.ui.handlers.AppUtils;

public class EmergencyDialClickListener implements RipplesButton.OnRippleClickListener {
    public final EmergencyCallActivity activity;

    public EmergencyDialClickListener(EmergencyCallActivity emergencyCallActivity) {
        this.activity = emergencyCallActivity;
    }

    @Override
    public void onClick(View v) {
        // An empty string selects the toast branch. contacts must be non-null, because equals is
        // called on it.
        if (!activity.contacts.equals("")) {
            // ACTION_DIAL only prefills the dialer, so the user still places the call and no call
            // permission is needed.
            Intent dialIntent = new Intent("android.intent.action.DIAL");
            dialIntent.setData(Uri.parse(new StringBuilder("tel:").append(activity.contacts).toString()));
            activity.startActivity(dialIntent);
        } else {
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.emergency_available), Toast.LENGTH_SHORT);
        }
    }
}
