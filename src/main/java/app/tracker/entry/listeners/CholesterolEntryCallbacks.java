/*
 * Toolbar callbacks for the add-cholesterol screen. Back is delegated to the screen's handleBack,
 * and the menu button runs the static validateAndSubmit on the screen instance. Search and
 * menu-item events do nothing.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;

/**
 * Views interaction callbacks for "Add Cholesterol Entry" page
 */
public class CholesterolEntryCallbacks implements ToolbarController.ToolbarListener {

    public final AddCholesterolTrackerEntry entry;

    public CholesterolEntryCallbacks(AddCholesterolTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onBack() {
        entry.handleBack();
    }

    @Override
    public void onMenuClick() {
       AddCholesterolTrackerEntry.validateAndSubmit(entry);
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
