/*
 * Connects the video chat window's toolbar to the call. Pressing back ends the session, while
 * search and menu events are ignored.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

import app.toolbar.ToolbarController;

public class VideoChatSessionListener implements ToolbarController.ToolbarListener {
    public final VideoChatWindowActivity activity;

    public VideoChatSessionListener(VideoChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // Back does not close the window directly. It goes through endSession on the activity.
        activity.endSession();
    }

    @Override
    public void onSearchSubmit(String query) {}

    @Override
    public void onMenuItemClick() {}

    @Override
    public void onMenuClick() {}
}
