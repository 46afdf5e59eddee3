package app.remote.monitoring.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.RemoteMonitoringDetailView;

/**
 * Toolbar listener for the remote monitoring detail view.
 *
 * <p>Finishes the detail view activity when the toolbar back button
 * is pressed. All other toolbar events are ignored.
 *
 * @see RemoteMonitoringDetailView
 * @see ToolbarController.ToolbarListener
 */
public class DetailViewCallback implements ToolbarController.ToolbarListener {

    /**
     * Activity finished on back.
     */
    public final RemoteMonitoringDetailView detailView;

    /**
     * Constructs detail view callback with activity reference.
     *
     * @param detailView RemoteMonitoringDetailView instance to finish on back
     */
    public DetailViewCallback(RemoteMonitoringDetailView detailView) {
        // The activity is kept so that back can finish it.
        this.detailView = detailView;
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
        // Closes the detail screen on toolbar back.
        detailView.finish();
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
