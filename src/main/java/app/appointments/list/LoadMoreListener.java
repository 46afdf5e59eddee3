package app.appointments.list;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;

/**
 * Pagination trigger: invoked when the user scrolls to the end of the list.
 * Delegates to {@link AppointmentsListFragment#loadAppointments(boolean, boolean)}
 * to fetch the next page if there are more items available.
 */
public final class LoadMoreListener implements CustomRecyclerView.OnEndReachedListener {

    public final AppointmentsListFragment fragment;

    public LoadMoreListener(AppointmentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEndReached() {
        // More pages are fetched only while the loaded offset is below the server total, e.g.
        // offset 20 of 45 loads, offset 60 of 45 does not.
        if (this.fragment.totalCount > this.fragment.pageOffset) {
            this.fragment.loadAppointments(false, false);
        }
    }
}
