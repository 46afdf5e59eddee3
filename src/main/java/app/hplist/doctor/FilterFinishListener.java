/*
 * Handles the filter screen's toolbar: back closes the screen, while search submit, menu and menu
 * item clicks are ignored.
 */
package app.hplist.doctor;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.hplist.ui.HpFilterActivity;

public class FilterFinishListener implements ToolbarController.ToolbarListener {

    private final HpFilterActivity activity;

    public FilterFinishListener(HpFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // Closes without writing the search filter or setting a result here; that is done by
        // FilterApplyClickListener.
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
        // not used here
    }

    @Override
    public void onMenuClick() {
        // not used here
    }

    @Override
    public void onMenuItemClick() {
        // not used here
    }
}
