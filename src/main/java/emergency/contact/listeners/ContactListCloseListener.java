/*
 * Toolbar callback for the emergency contact list screen; back simply finishes the list with no
 * result set, while search submit and both menu callbacks are left empty and do nothing.
 */
package emergency.contact.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;

public class ContactListCloseListener implements ToolbarController.ToolbarListener {
    public final EmergencyContactMainListActivity activity;

    public ContactListCloseListener(EmergencyContactMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String text) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
