/*
 * Toolbar callback for the add-contact screen; only back does anything, and it finishes the screen
 * without setting a result, while search submit and both menu callbacks do nothing.
 */
package emergency.contact.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;

public class AddContactCloseListener implements ToolbarController.ToolbarListener {
    public final AddEmergencyContact activity;

    public AddContactCloseListener(AddEmergencyContact activity) {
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
