/*
 * Registers ObriLioListActivity as a CustomRecyclerView empty-state listener; it keeps the
 * activity but declares no methods of its own.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public final class ObriLioListRecyclerListener implements CustomRecyclerView.IsEmptyListener {
    public final ObriLioListActivity activity;

    public ObriLioListRecyclerListener(ObriLioListActivity obriLioListActivity) {
        this.activity = obriLioListActivity;
    }
}
