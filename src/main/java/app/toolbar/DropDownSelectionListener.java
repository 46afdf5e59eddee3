/*
 * Relays a drop-down choice to the screen's DropDownListener, then shows the chosen item's text in
 * the owning ToolbarController's drop-down view.
 */
package app.toolbar;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

public class DropDownSelectionListener implements DropDownView.OnDropDownSelectListener {
    public final ToolbarController.DropDownListener listener;
    public final ToolbarController owner;

    public DropDownSelectionListener(ToolbarController toolbarController, ToolbarController.DropDownListener dropDownListener) {
        this.owner = toolbarController;
        this.listener = dropDownListener;
    }

    @Override
    public void onSelected(DropDownModel selectedItem) {
        // The listener runs before the label is updated, so during the callback the view still
        // shows the previous text.
        this.listener.onDropDownSelected(selectedItem);
        this.owner.dropDownView.setText(selectedItem.getText());
    }
}
