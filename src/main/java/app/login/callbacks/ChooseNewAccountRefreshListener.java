/*
 * Swipe-to-refresh handler that makes ChooseNewAccountActivity load its organizations again,
 * passing false where the scroll listener passes true.
 */
package app.login.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.health.hppatient.home.login_flow.ChooseNewAccountActivity;

public final class ChooseNewAccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ChooseNewAccountActivity activity;

    public ChooseNewAccountRefreshListener(ChooseNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Cleared first because the scroll listener loads no further pages while reachedEnd is
        // true.
        activity.reachedEnd = false;
        activity.loadOrganizations(false);
    }
}
