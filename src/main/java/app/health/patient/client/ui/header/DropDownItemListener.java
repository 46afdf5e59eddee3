package app.health.patient.client.ui.header;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

/**
 * Toolbar drop-down listener: shows the chosen item's text in the toolbar drop-down and hands the
 * item to the screen's selection listener.
 */
public class DropDownItemListener implements DropDownView.OnDropDownSelectListener {

    public final ToolbarController header;
    public final ToolbarController.DropDownListener listener;

    public DropDownItemListener(ToolbarController header, ToolbarController.DropDownListener listener) {
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void onSelected(DropDownModel selectedItem) {
        // The toolbar text is set first, so it already shows the choice when the screen's listener
        // runs.
        header.dropDownView.setText(selectedItem.getText());
        listener.onDropDownSelected(selectedItem);
    }
}
