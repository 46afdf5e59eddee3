/*
 * Loads the next page of appointments when the list scrolls to its end, but only while the
 * fragment's totalCount is above its offset.
 */
package app.home.listeners;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;

public final class HomeLoadMoreListener implements CustomRecyclerView.OnEndReachedListener {
    public final ObriLioListFragment fragment;

    public HomeLoadMoreListener(ObriLioListFragment obriLioListFragment) {
        this.fragment = obriLioListFragment;
    }

    @Override
    public final void onEndReached() {
        ObriLioListFragment obriLioListFragment = this.fragment;
        // Example: totalCount 25 with offset 20 triggers a load; once offset reaches 25, reaching
        // the end does nothing.
        if (obriLioListFragment.totalCount > obriLioListFragment.offset) {
            obriLioListFragment.loadAppointments(false, false, false);
        }
    }
}
