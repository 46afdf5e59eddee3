/*
 * Fills the allergy detail toolbar's search-state slot with open and close callbacks that have
 * empty bodies.
 */
package app.jalsalio.allergies;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergyDetailViewActivity;

/**
 * Search state listener for AllergyDetailViewActivity; does nothing.
 */
public class AllergyDetailNoOpListener implements ToolbarController.SearchStateListener {

    public AllergyDetailNoOpListener(AllergyDetailViewActivity activity) {}

    @Override public void onSearchOpened() { }

    @Override public void onSearchClosed() { }
}
