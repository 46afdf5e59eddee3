/*
 * Toolbar callbacks for the add-skin-entry screen. Back asks the screen to confirm exit, and the
 * menu button runs the static submitEntry on the screen instance. Search and menu-item events do
 * nothing.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSkinTrackerEntry;

/**
 * Views interaction callbacks for "Add Skin Tracker Entry" page
 */
public class SkinEntryCallbacks implements ToolbarController.ToolbarListener
{

    public final AddSkinTrackerEntry entry;

    public SkinEntryCallbacks(AddSkinTrackerEntry entry){
        this.entry = entry;
    }

    @Override
    public void onBack()
    {
        entry.confirmExit();
    }

    @Override
    public void onMenuClick()
    {
        AddSkinTrackerEntry.submitEntry(entry);
    }

    @Override
    public void onSearchSubmit(String query)
    {
    }

    @Override
    public void onMenuItemClick()
    {

    }

}
