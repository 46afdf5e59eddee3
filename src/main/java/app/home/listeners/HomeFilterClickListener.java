/*
 * Lets the user filter the fragment's appointment list through a FilterDialog. On a selection,
 * adapter.items is cleared and rebuilt from allItems: "0" keeps every model, "666" keeps past
 * appointments and state "222", and any other value keeps models whose state id equals it plus
 * states "111" and "222"; the adapter then redraws.
 */
package app.home.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.obrilio.adapter.ObriLioAdapter;

import com.privonex.health.hppatient.modules.obrilio.model.ListModel;
import obrilio.filter.FilterDialog;

public class HomeFilterClickListener implements View.OnClickListener {


    public final ObriLioListFragment fragment;

    public HomeFilterClickListener(ObriLioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog's context is the static ObriLioListFragment.activity, not the host of this
        // listener's fragment.
        Dialog dialog = new FilterDialog(ObriLioListFragment.activity, new FilterDialog.FilterSelectionListener() {
            @Override
            public void onFilterSelected(String filter) {
                ObriLioAdapter adapter = fragment.adapter;
                // allItems is left untouched, so each new selection starts again from the full
                // list instead of narrowing the last result.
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

                        // Example: filter "333" keeps models in "333", "111" or "222" and drops
                        // one in "444".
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
