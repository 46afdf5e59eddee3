/*
 * Row click listener that opens InsuranceDetailViewActivity with the tapped model under MODEL and
 * records that row as the list activity's selectedIndex.
 */
package c.h.a.a.l.o.list;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.insurance.model.InsuranceModel;
import com.privonex.health.hppatient.modules.insurance.ui.InsuranceDetailViewActivity;
import com.privonex.health.hppatient.modules.insurance.ui.InsuranceMainListActivity;

public class ItemClickListener implements View.OnClickListener {

    public final InsuranceListAdapter adapter;
    public final int position;

    public ItemClickListener(InsuranceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This listener requires the adapter's activity to be an InsuranceMainListActivity.
        InsuranceMainListActivity activity = (InsuranceMainListActivity) adapter.activity;
        InsuranceModel model = adapter.models.get(position);
        int position = this.position;
        // start details
        Intent intent = new Intent(activity, InsuranceDetailViewActivity.class);
        // MODEL is the key the detail screen uses when it returns the item. The request code sent
        // is addRequestCode, and the position is stored after the launch.
        intent.putExtra("MODEL", model);
        // Request code
        activity.startActivityForResult(intent, activity.addRequestCode);
        // selected index
        activity.selectedIndex = position;
    }

}
