/*
 * Handles a tap on the pulse device button. When the stored device status is true, it shows a
 * dialog offering the heart monitor device or the health monitor option, handled by
 * PulseDeviceChoiceListener. Otherwise it opens the health monitor entry directly.
 */
package app.tracker.entry.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

public class PulseDeviceClickListener implements View.OnClickListener {
    public final AddPulseTrackerEntry entry;

    public PulseDeviceClickListener(AddPulseTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        if (BaseActivity.readDeviceStatus()) {
            // This same array goes to the choice listener, which matches the picked item by its
            // text.
            CharSequence[] types = {entry.getResources().getString(R.string.device_heartmonitor_header), entry.getResources().getString(R.string.hm)};
            AlertDialog.Builder builder = new AlertDialog.Builder(entry);
            builder.setTitle(entry.getResources().getString(R.string.select_device));
            builder.setItems(types, new PulseDeviceChoiceListener(entry, types));
            builder.show();
        } else {
            entry.openHealthMonitorEntry();
        }
    }
}
