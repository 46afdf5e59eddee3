/*
 * Toolbar callbacks for the AboutContinuousCare screen: the back action finishes that activity,
 * while menu, menu-item and search events are accepted and ignored.
 */
package quanobex.web;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.home.aboutcontinuouscare.AboutContinuousCare;

public class QuanoBexActionListener implements ToolbarController.ToolbarListener {
    public final AboutContinuousCare activity;

    public QuanoBexActionListener(AboutContinuousCare activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.finish();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }
}
