/*
 * Opens the detail screen for a tapped health-condition row, passing the row's model under the
 * extra key "MODEL" and starting it for a result with the list activity's edit request code. The
 * adapter's activity must be the main list activity, or the cast throws.
 */
package app.jalsalio.healthcondition.list;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.health_condition.HealthConditionMainListModel;

public class HealthConditionClickListener implements View.OnClickListener {
    public final HealthConditionAdapter adapter;
    public final int position;


    public HealthConditionClickListener(final HealthConditionAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HealthConditionMainListActivity activity = (HealthConditionMainListActivity) adapter.activity;
        // Looked up at click time, so it is whatever object the list holds at this position when
        // tapped.
        HealthConditionMainListModel model = adapter.items.get(position);
        Intent intent = new Intent(activity, HealthConditionDetailViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.editRequestCode);
        // remember which row was opened so the result can be applied to it
        activity.editPosition = position;
    }
}
