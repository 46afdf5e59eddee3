/*
 * Toolbar listener for the emergency-call screen. It finishes the activity on back and leaves the
 * search, menu-item and menu callbacks empty.
 */
package app.emergencycall.listeners;

import com.privonex.health.hppatient.modules.emergencycall.ui.EmergencyCallActivity;

import app.toolbar.ToolbarController;

public class EmergencyCallCallback implements ToolbarController.ToolbarListener {
    public final EmergencyCallActivity activity;

    public EmergencyCallCallback(EmergencyCallActivity emergencyCallActivity) {
        this.activity = emergencyCallActivity;
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onBack() {
        // Closing the screen is the only toolbar reaction this screen gets.
        this.activity.finish();
    }
}
