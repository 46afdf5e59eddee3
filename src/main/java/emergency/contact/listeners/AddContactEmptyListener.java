/*
 * Search-state callback for the add-contact screen that ignores both the search opened and search
 * closed events; the constructor accepts the screen but keeps no reference to it.
 */
package emergency.contact.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;

public class AddContactEmptyListener implements ToolbarController.SearchStateListener {
    public AddContactEmptyListener(AddEmergencyContact activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
