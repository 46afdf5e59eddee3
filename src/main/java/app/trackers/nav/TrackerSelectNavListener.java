package app.trackers.nav;

import android.view.View;

import b.n.c.m;
import b.n.c.z;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthSelectTracker;

import java.util.List;

/**
 * Toolbar handling for tracker selection; only Back does anything.
 */
public class TrackerSelectNavListener implements ToolbarController.ToolbarListener {
    public final HealthSelectTracker tracker;

    public TrackerSelectNavListener(HealthSelectTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onBack() {
        HealthSelectTracker l = tracker;
        // In view mode 1, Back returns to the list instead of closing the screen.
        if (l.viewMode == 1) {
            l.header.setTitle(R.string.health_tracker);
            l.viewMode = 0;
            l.trackerList.setVisibility(View.VISIBLE);
            List<m> fragments = tracker.getSupportFragmentManager().getFragments();
            // Each fragment is removed in its own transaction, committed at once.
            for (m fragment : fragments) {
                z fragmentTransaction = tracker.getSupportFragmentManager();
                b.n.c.a_2 t = new b.n.c.a_2(fragmentTransaction);
                t.o(fragment);
                t.c();
            }
        }
        else {
            // Otherwise both the entry activity and this screen are closed; currentActivity must
            // be set or this throws.
            HealthMonitorTrackerEntry.currentActivity.finish();
            tracker.finish();
        }
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {

    }
}
