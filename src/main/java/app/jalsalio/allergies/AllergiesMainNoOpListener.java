package app.jalsalio.allergies;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;

/**
 * Search state listener for the allergy main list page; does nothing.
 */
public class AllergiesMainNoOpListener implements ToolbarController.SearchStateListener {

    /**
     * The activity is accepted but not kept.
     */
    public AllergiesMainNoOpListener(AllergiesMainListActivity activity) {}

    @Override public void onSearchOpened() { }

    @Override public void onSearchClosed() { }
}
