/*
 * Handles toolbar back on the tracker selection screen. In view mode 1 it returns to the tracker
 * list by restoring the title, resetting the mode and removing every fragment. In any other mode
 * it closes both the monitor entry activity and this one. Search and menu callbacks do nothing.
 */
package app.trackers.nav;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthSelectTracker;

import java.util.List;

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
        // The title, mode and list visibility are restored before the fragments are removed.
        if (l.viewMode == 1) {
            l.header.setTitle(R.string.health_tracker);
            l.viewMode = 0;
            l.trackerList.setVisibility(View.VISIBLE);
            List<Fragment> fragments = tracker.getSupportFragmentManager().getFragments();
            // Each fragment is removed in its own transaction and commit.
            for (Fragment fragment : fragments) {
                FragmentManager fragmentTransaction = tracker.getSupportFragmentManager();
                FragmentTransaction t = fragmentTransaction.beginTransaction();
                t.remove(fragment);
                t.commit();
            }
        }
        else {
            // HealthMonitorTrackerEntry.currentActivity must be set, because it is dereferenced
            // without a null check.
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
