/*
 * Reloads ObriLioListActivity's appointments on pull-to-refresh, passing true as the first
 * argument of loadAppointments where the end-of-list loader passes false.
 */
package app.priralin.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public final class ObriLioListSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ObriLioListActivity activity;

    public ObriLioListSwipeListener(ObriLioListActivity obriLioListActivity) {
        this.activity = obriLioListActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadAppointments(true, false, false);
    }
}
