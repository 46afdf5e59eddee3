package app.remote.monitoring.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.RemoteMonitoringListActivity;

/**
 * Toolbar listener for the remote monitoring list activity.
 *
 * <p>Finishes the list activity when the toolbar back button is
 * pressed. All other toolbar events are ignored.
 *
 * @see RemoteMonitoringListActivity
 * @see ToolbarController.ToolbarListener
 */
public class ListActivityCallback implements ToolbarController.ToolbarListener {

    /**
     * Activity finished on back.
     */
    public final RemoteMonitoringListActivity activity;

    /**
     * Constructs list activity callback with activity reference.
     *
     * @param activity RemoteMonitoringListActivity instance to finish on back
     */
    public ListActivityCallback(RemoteMonitoringListActivity activity) {
        // The activity is kept so that back can finish it.
        this.activity = activity;
    }

    /**
     * Handles toolbar search submission event. Ignored.
     *
     * @param search search query text (unused)
     */
    @Override
    public void onSearchSubmit(String search) {

    }

    /**
     * Handles toolbar back button click event by finishing the activity.
     */
    @Override
    public void onBack() {
        // Closes the list screen on toolbar back.
        activity.finish();
    }

    /**
     * Handles toolbar menu button click event. Ignored.
     */
    @Override
    public void onMenuClick() {

    }

    /**
     * Handles toolbar menu item selection event. Ignored.
     */
    @Override
    public void onMenuItemClick() {

    }
}
