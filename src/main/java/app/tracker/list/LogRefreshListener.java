/*
 * Pull-to-refresh on the log list resets the fragment's paging offset to zero and reloads the log
 * from the start.
 */
package app.tracker.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TrackerLogFragment fragment;

    public LogRefreshListener(TrackerLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.offset = 0;
        fragment.loadLog("0");
    }
}
