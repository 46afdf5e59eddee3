/*
 * Handles a long press on a health-condition row: a deletable row opens a delete dialog for that
 * condition's id with a listener that knows the row position, and a non-deletable row shows a
 * short "cannot delete" toast.
 */
package app.jalsalio.healthcondition.list;

import android.view.View;
import android.widget.Toast;

import app.healthcondition.listeners.HealthConditionDeleteListener;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;

import phr.view.delete.DeleteDialog;

public class HealthConditionLongClickListener implements View.OnLongClickListener {

    public final HealthConditionAdapter adapter;

    public final int position;


    public HealthConditionLongClickListener(final HealthConditionAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View v) {
       // The permission is read from the adapter's items, while the id passed to the dialog comes
       // from the activity's conditions list at the same position, so both lists must stay in the
       // same order.
       if(adapter.items.get(position).isCanDelete()){
           if (adapter.activity instanceof HealthConditionMainListActivity) {
               HealthConditionMainListActivity activity = (HealthConditionMainListActivity) adapter.activity;
               new DeleteDialog(activity)
                       .show(activity.conditions.get(position).getId(), new HealthConditionDeleteListener(activity, position));
           }
       }else{
           AppUtils.showCustomToast(adapter.activity, adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
       }
        // Returning true consumes the long press, so a normal click is not also delivered.
        return true;
    }
}
