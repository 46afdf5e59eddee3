package app.appointments.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener for the appointments list.
 * Triggers a reload when the user swipes down.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AppointmentsListFragment fragment;

    public SwipeRefreshListener(AppointmentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // true marks a refresh, so the live response clears the list before adding results.
        this.fragment.loadAppointments(true, false);
    }
}
