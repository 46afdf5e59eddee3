/*
 * Fills the add-allergy toolbar's search-state slot with open and close callbacks that do nothing.
 */
package app.jalsalio.allergies;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;

/**
 * Search state listener for AddAllergyActivity; does nothing.
 */
public class AddAllergyNoOpListener implements ToolbarController.SearchStateListener {

    public AddAllergyNoOpListener(AddAllergyActivity activity) {}

    @Override public void onSearchOpened() { }

    @Override public void onSearchClosed() { }
}
