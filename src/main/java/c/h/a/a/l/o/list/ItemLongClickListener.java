/*
 * Long-press handler for a list row. A deletable item gets the confirmation dialog through
 * InsuranceDeleteHelper, with a DeleteResultHandler for the same position. Any other item shows a
 * short toast saying the user cannot delete it.
 */
package c.h.a.a.l.o.list;

import android.view.View;
import android.widget.Toast;

import c.h.a.a.l.o.delete.InsuranceDeleteHelper;
import c.h.a.a.l.o.form.DeleteResultHandler;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.insurance.ui.InsuranceMainListActivity;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final InsuranceListAdapter adapter;
    public final int position;

    public ItemLongClickListener(InsuranceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.models.get(position).isCanDelete()) {
            // Deletion is only offered when the adapter's activity is the list screen, because
            // DeleteResultHandler removes the row from that activity's insurances.
            if (adapter.activity instanceof InsuranceMainListActivity) {
                InsuranceMainListActivity activity = (InsuranceMainListActivity) adapter.activity;
                int position = this.position;
                InsuranceDeleteHelper helper = new InsuranceDeleteHelper(activity);
                helper.deleteInsurance(activity.insurances.get(position).getId(),
                        new DeleteResultHandler(activity, position));
            }
        } else
            AppUtils.showCustomToast(adapter.activity, adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);

        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }

}
