package app.appointments.list;

import app.appointments.adapter.AppointmentsAdapter;
import app.net.upload.CachedApiService;

/**
 * Handles API response delivery from {@code AppointmentsListFragment.loadAppointments}.
 *
 * <ul>
 *     <li>A cached response always replaces the current list.</li>
 *     <li>If {@code refreshing} or {@code loadingMore} is set, the list is cleared before a live response is added.</li>
 *     <li>Unless {@code loadingMore} is set, the page offset is advanced by the page size.</li>
 * </ul>
 */
public class AppointmentsResponseCallback implements CachedApiService.CacheCallback {

    public final AppointmentsListFragment fragment;
    public final boolean refreshing;
    public final boolean loadingMore;

    public AppointmentsResponseCallback(AppointmentsListFragment fragment,
                                        boolean refreshing, boolean loadingMore) {
        this.fragment = fragment;
        this.refreshing = refreshing;
        this.loadingMore = loadingMore;
    }

    @Override
    public void responseFromCache(String response) {
        // The fragment list and the adapter list are separate, so both are cleared before the
        // cache result is added.
        this.fragment.appointments.clear();
        AppointmentsAdapter appointmentsAdapter = this.fragment.appointmentsAdapter;
        appointmentsAdapter.appointments.clear();
        appointmentsAdapter.notifyDataSetChanged();
        AppointmentsListFragment.handleAppointmentsResponse(this.fragment, response, true);
    }

    @Override
    public void responseFromLive(String response) {
        if (this.refreshing || this.loadingMore) {
            this.fragment.appointments.clear();
            AppointmentsAdapter appointmentsAdapter = this.fragment.appointmentsAdapter;
            appointmentsAdapter.appointments.clear();
            appointmentsAdapter.notifyDataSetChanged();
        }
        // The offset advances by one page per live load, e.g. size 10 moves 20 to 30; the
        // loadingMore path leaves it unchanged.
        if (!this.loadingMore) {
            AppointmentsListFragment appointmentsListFragment = this.fragment;
            appointmentsListFragment.pageOffset = appointmentsListFragment.pageSize + appointmentsListFragment.pageOffset;
        }
        AppointmentsListFragment.handleAppointmentsResponse(this.fragment, response, false);
        // The loading flag is reset only after the response is handled, so a queued load cannot
        // run against a half-filled list.
        this.fragment.isLoading = false;
        if (this.fragment.loadQueued) {
            // A queued request runs only when this load cleared the list and more items remain on
            // the server.
            if ((this.refreshing || this.loadingMore) && this.fragment.totalCount > this.fragment.pageOffset) {
                this.fragment.loadAppointments(false, false);
            }
            this.fragment.loadQueued = false;
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // Errors stop the refresh spinner and free isLoading, but a queued load stays pending.
        this.fragment.recyclerView.swipeRefreshLayout.setRefreshing(false);
        this.fragment.isLoading = false;
    }
}
