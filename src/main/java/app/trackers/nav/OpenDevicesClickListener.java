/*
 * Click listener that opens the My Devices screen from the tracker selection activity. That
 * activity stays open underneath, so back returns to it.
 */
package app.trackers.nav;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthSelectTracker;

public class OpenDevicesClickListener implements View.OnClickListener {
    public final HealthSelectTracker tracker;

    public OpenDevicesClickListener(HealthSelectTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick(View view) {
        tracker.startActivity(new Intent(tracker, MyDevicesActivity.class));
    }
}
