package app.remote.monitoring.callback;

import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.RemoteMonitoringListActivity;

/**
 * Empty state action button listener for the remote monitoring list activity.
 *
 * <p>The click is ignored.
 *
 * @see RemoteMonitoringListActivity
 * @see VerticalListView.ActionClickListener
 */
public class ListActivityActionListener implements VerticalListView.ActionClickListener {

    /**
     * Constructs empty state action listener. The activity is not kept.
     *
     * @param listActivity RemoteMonitoringListActivity instance
     */
    public ListActivityActionListener(RemoteMonitoringListActivity listActivity) {

    }

    /**
     * Handles empty state action button click. Ignored.
     */
    @Override
    public void onActionClick() {

    }
}
