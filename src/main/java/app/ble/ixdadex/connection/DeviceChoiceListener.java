/*
 * Acts on a choice in the device picker dialog by comparing the tapped label with two string
 * resources. One label resets the fragment's connection state. The other stores a tracker
 * preference and opens the health monitor entry screen for a result. Labels matching neither do
 * nothing.
 */
package app.ble.ixdadex.connection;

import android.content.DialogInterface;
import android.content.Intent;

import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;

/** Opens the flow for the device chosen in the device choice dialog. */
public class DeviceChoiceListener implements DialogInterface.OnClickListener {

    public final BloodPressureManualEntryFragment owner;
    public final CharSequence[] options;

    public DeviceChoiceListener(BloodPressureManualEntryFragment owner, CharSequence[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matching is by label text, so the options array must be built from these same resources;
        // which indexes into that array.
        if (options[which].equals(owner.getResources().getString(R.string.ixdadex))) {
            owner.resetState();
        } else if (options[which].equals(owner.getResources().getString(R.string.hm))) {
            ContinuousCarePrefs.setPreferenceValue("1", owner.getActivity(), "TRACKER_ID");
            Intent intent = new Intent(owner.getActivity(), HealthMonitorTrackerEntry.class);
            intent.putExtra("NAVIGATION_FROM", 1);
            intent.putExtra("TYPE", "Health Monitor");
            intent.putExtra("TRACKER_ID", "73");
            intent.putExtra("HAS_ATTACHMENT", true);
            // The result of that screen comes back to the fragment under request code 403.
            owner.startActivityForResult(intent, 403, null);
        }
    }

}
