package app.remote.monitoring.callback;

import com.privonex.health.hppatient.customview.listview.VerticalListView;

/**
 * Empty state listener for the remote monitoring list fragment.
 *
 * <p>Empty state changes are ignored.
 *
 * @see RemoteMonitoringListFragment
 * @see VerticalListView.IsEmptyListener
 */
public class ListFragmentEmptyListener implements VerticalListView.IsEmptyListener {

    /**
     * Constructs empty state listener. The fragment is not kept.
     *
     * @param listFragment RemoteMonitoringListFragment instance
     */
    public ListFragmentEmptyListener(RemoteMonitoringListFragment listFragment) {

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
