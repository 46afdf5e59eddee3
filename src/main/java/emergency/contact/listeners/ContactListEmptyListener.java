/*
 * Search-state callback for the contact list screen that ignores both search opened and search
 * closed events; the constructor accepts the screen but keeps no reference.
 */
package emergency.contact.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;

public class ContactListEmptyListener implements ToolbarController.SearchStateListener {
    public ContactListEmptyListener(EmergencyContactMainListActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
