/*
 * Implements the toolbar search callbacks with no behavior, and does not keep the activity passed
 * to the constructor.
 */
package app.hplist.doctor;

import com.privonex.health.hppatient.modules.hplist.ui.HpTimingsActivity;

import app.toolbar.ToolbarController;

public class TimingsEmptyListener implements ToolbarController.SearchStateListener {

    public TimingsEmptyListener(HpTimingsActivity homeActivity) {
    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void onSearchClosed() {
    }
}
