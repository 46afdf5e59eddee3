/*
 * Loads the next page of appointments in ObriLioListActivity when the list reaches its end,
 * provided totalCount is still above offset.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public final class ObriLioListRefreshListener implements CustomRecyclerView.OnEndReachedListener {
    public final ObriLioListActivity activity;

    public ObriLioListRefreshListener(ObriLioListActivity obriLioListActivity) {
        this.activity = obriLioListActivity;
    }

    @Override
    public final void onEndReached() {
        ObriLioListActivity obriLioListActivity = this.activity;
        // Example: totalCount 40 and offset 20 loads more; once offset reaches 40, reaching the
        // end does nothing.
        if (obriLioListActivity.totalCount > obriLioListActivity.offset) {
            obriLioListActivity.loadAppointments(false, false, false);
        }
    }
}
