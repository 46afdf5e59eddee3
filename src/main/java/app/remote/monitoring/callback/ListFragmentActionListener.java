package app.remote.monitoring.callback;

import com.privonex.health.hppatient.customview.listview.VerticalListView;

/**
 * Empty state action button listener for the remote monitoring list fragment.
 *
 * <p>The click is ignored.
 *
 * @see RemoteMonitoringListFragment
 * @see VerticalListView.ActionClickListener
 */
public class ListFragmentActionListener implements VerticalListView.ActionClickListener {

    /**
     * Constructs empty state action listener. The fragment is not kept.
     *
     * @param listFragment RemoteMonitoringListFragment instance
     */
    public ListFragmentActionListener(RemoteMonitoringListFragment listFragment) {

    }

    /**
     * Handles empty state action button click. Ignored.
     */
    @Override
    public void onActionClick() {

    }
}
