/*
 * Routes toolbar events from the joint stiffness entry screen: back asks the screen to confirm
 * leaving, the menu action submits through the screen's static submitEntry, and search and
 * menu-item events are ignored.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;

public class JointStiffnessEntryListener implements ToolbarController.ToolbarListener {
    public final AddJointStiffnessEntry entry;

    public JointStiffnessEntryListener(AddJointStiffnessEntry entry) {
        this.entry = entry;
    }

    @Override public void onSearchSubmit(String query) {}
    @Override public void onBack() { entry.confirmExit(); }
    @Override public void onMenuClick() { AddJointStiffnessEntry.submitEntry(entry); }
    @Override public void onMenuItemClick() {}
}
