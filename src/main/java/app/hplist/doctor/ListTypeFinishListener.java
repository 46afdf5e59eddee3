/*
 * Closes the list-type screen on back after clearing the stored search filter; search submit, menu
 * and menu item clicks are ignored.
 */
package app.hplist.doctor;

import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

public class ListTypeFinishListener implements ToolbarController.ToolbarListener {

    private final HPListTypeList activity;

    public ListTypeFinishListener(HPListTypeList activity) {
        this.activity = activity;
    }

    /**
     * Unlike the details and location-list finish listeners, back here also empties the saved
     * search filter before the screen closes.
     */
    @Override
    public void onBack() {
        ContinuousCarePrefs.setSearchFilter(activity.getApplicationContext(), "");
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
