/*
 * Handles the details screen's toolbar: back closes the screen, while search submit, menu and menu
 * item clicks are ignored.
 */
package app.hplist.doctor;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

public class DetailsFinishListener implements ToolbarController.ToolbarListener {

    private final HpDetailsActivity activity;

    public DetailsFinishListener(HpDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // Only back has an effect; finishing returns control to whichever screen launched the
        // details screen.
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
