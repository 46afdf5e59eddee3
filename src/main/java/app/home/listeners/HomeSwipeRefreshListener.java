/*
 * Reloads appointments on pull-to-refresh by calling loadAppointments with true as its first
 * argument, where the end-of-list loader passes false.
 */
package app.home.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class HomeSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ObriLioListFragment fragment;

    public HomeSwipeRefreshListener(ObriLioListFragment obriLioListFragment) {
        this.fragment = obriLioListFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.loadAppointments(true, false, false);
    }
}
