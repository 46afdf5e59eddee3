/*
 * Reloads the family account list on ZalveTixActivity each time the user pulls to refresh.
 */
package app.zenterex.account.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.health.hppatient.modules.zenterex.ui.ZalveTixActivity;

public class ZalveTixRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ZalveTixActivity activity;

    public ZalveTixRefreshListener(ZalveTixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFamilyAccounts();
    }
}
