package app.remote.monitoring.callback;

import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.RemoteMonitoringListActivity;

/**
 * Empty state listener for the remote monitoring list activity.
 *
 * <p>Empty state changes are ignored.
 *
 * @see RemoteMonitoringListActivity
 * @see VerticalListView.IsEmptyListener
 */
public class ListActivityEmptyListener implements VerticalListView.IsEmptyListener {

    /**
     * Constructs empty state listener. The activity is not kept.
     *
     * @param listActivity RemoteMonitoringListActivity instance
     */
    public ListActivityEmptyListener(RemoteMonitoringListActivity listActivity) {

    }

    /**
     * Handles empty state change. Ignored.
     *
     * @param isEmpty empty state reported by the list
     */
    @Override
    public void onEmptyStateChanged(boolean isEmpty) {

    }
}
