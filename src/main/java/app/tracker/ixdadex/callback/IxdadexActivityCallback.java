/*
 * Handles toolbar events for IxdadexHEM9200BLEActivity. Back finishes the activity, and search and
 * the menu button do nothing. A menu item click toggles the activity's connection fragment between
 * states 4 and 6, reading and setting the fragment's state field through setState.
 */
package app.tracker.ixdadex.callback;

import app.ixdadex.ble.connection.IxdadexBleConnectionFragment;
import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.ixdadexHEM9210.activity.IxdadexHEM9200BLEActivity;

public class IxdadexActivityCallback implements ToolbarController.ToolbarListener {

    public final IxdadexHEM9200BLEActivity activity;

    public IxdadexActivityCallback(final IxdadexHEM9200BLEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(final String query) {
        // not used
    }

    @Override
    public void onMenuClick() {
        // not used
    }

    @Override
    public void onMenuItemClick() {
        // Does nothing while the fragment is not added to the activity.
        if (activity.trackerFragment.isAdded()) {
            final IxdadexBleConnectionFragment fragment = activity.trackerFragment;
            final int state = fragment.state;
            // Toggle: state 4 becomes 6 and 6 becomes 4; any other state is left as it is, so the
            // item has no effect outside those two.
            if (state == 4) {
                fragment.setState(6);
            } else if (state == 6) {
                fragment.setState(4);
            }
        }
    }
}
