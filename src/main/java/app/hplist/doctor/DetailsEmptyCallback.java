/*
 * Fills the search-state slot of the details toolbar with callbacks that do nothing; the activity
 * passed to the constructor is not kept.
 */
package app.hplist.doctor;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

public class DetailsEmptyCallback implements ToolbarController.SearchStateListener {

    public DetailsEmptyCallback(HpDetailsActivity activity) {
    }

    @Override
    public void onSearchOpened() {
        // not used here
    }

    @Override
    public void onSearchClosed() {
        // not used here
    }
}
