/*
 * Pull-to-refresh listener that reloads the insurance list by calling loadInsurances on the list
 * activity on each swipe.
 */
package c.h.a.a.l.o.form;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.health.hppatient.modules.insurance.ui.InsuranceMainListActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final InsuranceMainListActivity activity;

    public RefreshListener(InsuranceMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadInsurances();
    }
}
