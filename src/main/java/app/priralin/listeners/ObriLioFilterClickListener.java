/*
 * Filters ObriLioListActivity's appointment list through a FilterDialog opened with the activity
 * as context. On a selection, adapter.items is cleared and refilled from allItems: "0" keeps
 * everything, "666" keeps past appointments and those in state "222", and any other value keeps
 * models whose state id equals it together with states "111" and "222". notifyDataSetChanged then
 * redraws the list.
 */
package app.priralin.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.obrilio.adapter.ObriLioAdapter;

import com.privonex.health.hppatient.modules.obrilio.model.ListModel;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;
import obrilio.filter.FilterDialog;

public class ObriLioFilterClickListener implements View.OnClickListener {
    public final ObriLioListActivity activity;

    public ObriLioFilterClickListener(ObriLioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new FilterDialog(activity, new FilterDialog.FilterSelectionListener() {
            @Override
            public void onFilterSelected(String filter) {
                ObriLioAdapter adapter = activity.adapter;
                // allItems stays untouched, so choosing a new filter always starts from the full
                // list.
                adapter.items.clear();
                for (ListModel model : adapter.allItems) {
                    model.getStateId();

                    if (filter.equalsIgnoreCase("0")) {
                        adapter.items.add(model);
                    } else if (filter.equalsIgnoreCase("666")) {

                        if (model.isPastAppointments() || model.getStateId().equals("222")) {
                            adapter.items.add(model);
                        }
                    } else {

                        // Example: with filter "333", models in "333", "111" and "222" are shown
                        // and a model in "444" is dropped.
                        if (model.getStateId().equals(filter) || model.getStateId().equals("111") || model.getStateId().equals("222")) {

                            if (model.getStateId().equals("111") || model.getStateId().equals("222")) {
                            }
                            adapter.items.add(model);
                        }
                    }
                }
                adapter.notifyDataSetChanged();


            }
        });
        //makes the Dialog box background Transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }


}
