/*
 * Swipe-to-refresh handler that reloads the prescription list from the first page.
 */
package app.prescriptions.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsMainListActivity;

public class PrescriptionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PrescriptionsMainListActivity activity;

    public PrescriptionsRefreshListener(PrescriptionsMainListActivity prescriptionsMainListActivity) {
        this.activity = prescriptionsMainListActivity;
    }

    @Override
    public void onRefresh() {
        // Resets the list and paging fields before the load, which is called with the same offset
        // 0 and page size 10 set here, so change both places together.
        activity.prescriptions.clear();
        activity.currentPage = 0;
        activity.offset = 0;
        activity.pageSize = 10;

        activity.loadPrescriptions(0, 10);
    }
}
