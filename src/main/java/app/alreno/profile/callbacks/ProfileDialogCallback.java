/*
 * Toolbar listener for the profile screen. Back finishes the activity; menu, menu-item and search
 * events are ignored.
 */
package app.alreno.profile.callbacks;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;

public class ProfileDialogCallback implements ToolbarController.ToolbarListener {

    public final AlreNoProfileActivity activity;

    public ProfileDialogCallback(AlreNoProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        this.activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuClick() {

    }
}
