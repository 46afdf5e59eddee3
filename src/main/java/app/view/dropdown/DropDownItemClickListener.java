/*
 * Turns a tap on a dropdown row into a DropDownModel for the caller's listener. It first clears
 * the same shown flag that the dismiss listener clears.
 */
package app.view.dropdown;

import android.view.View;
import android.widget.AdapterView;

import com.privonex.health.hppatient.customview.dropdown.materialdropdown.MaterialDownView;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

public class DropDownItemClickListener implements AdapterView.OnItemClickListener {

    public final MaterialDownView dropDownView;
    public final MaterialDownView.MaterialItemListener callback;
    /**
     * A raw list indexed by row position. Each element must be a String, because the tap handler
     * casts it to one.
     */
    public final ArrayList models;

    public DropDownItemClickListener(MaterialDownView dropDownView,
                                     MaterialDownView.MaterialItemListener callback,
                                     ArrayList models) {
        this.dropDownView = dropDownView;
        this.callback = callback;
        this.models = models;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is cleared before the callback runs, so the listener already sees the list as
        // closed.
        dropDownView.spinner.dropDownShown = false;

        // Position indexes models directly; MaterialDownView.setItems gives the texts the rows
        // show, so the picked text goes out as a model.
        DropDownModel picked = new DropDownModel();
        picked.setText((String) models.get(position));
        picked.setObject(models.get(position));
        callback.selected(picked);
    }
}
