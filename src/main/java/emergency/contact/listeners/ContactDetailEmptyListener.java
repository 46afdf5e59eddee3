/*
 * Search-state callback for the contact detail screen that ignores both search opened and search
 * closed events; the constructor accepts the screen but stores nothing.
 */
package emergency.contact.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyDetailViewActivity;

public class ContactDetailEmptyListener implements ToolbarController.SearchStateListener {
    public ContactDetailEmptyListener(EmergencyDetailViewActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
