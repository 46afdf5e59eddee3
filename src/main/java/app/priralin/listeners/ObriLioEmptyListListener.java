/*
 * Sends the empty-list action button of ObriLioListActivity to its booking type list, passing the
 * fixed label "empty list" to openBookingTypeList.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public final class ObriLioEmptyListListener implements CustomRecyclerView.OnActionButtonClickListener {
    public final ObriLioListActivity activity;

    public ObriLioEmptyListListener(ObriLioListActivity obriLioListActivity) {
        this.activity = obriLioListActivity;
    }

    @Override
    public final void onActionButtonClick() {
        this.activity.openBookingTypeList("empty list");
    }
}
