/*
 * A search-state listener whose callbacks do nothing and which keeps no reference to the profile
 * it receives, so opening or closing toolbar search leaves the screen untouched.
 */
package app.doctorprofile.listeners;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

import app.toolbar.ToolbarController;

public class EmptyProfileActionListener implements ToolbarController.SearchStateListener {
    public EmptyProfileActionListener(DoctorsProfile profile) {
    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void onSearchClosed() {
    }
}
