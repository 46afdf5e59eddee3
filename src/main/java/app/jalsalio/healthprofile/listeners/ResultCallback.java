package app.jalsalio.healthprofile.listeners;

import android.app.Activity;
import android.content.Intent;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

/**
 * Toolbar listener for the detail page. The menu item opens the profile editor through
 * openEditProfile, and back finishes the page with RESULT_OK and an empty Intent so the caller
 * sees a successful return. Menu click and search submit do nothing.
 */
public class ResultCallback implements ToolbarController.ToolbarListener {
    public final MyHealthProfileDetailPage page;

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    public ResultCallback(MyHealthProfileDetailPage myHealthProfileDetailPage) {
        this.page = myHealthProfileDetailPage;
    }

    @Override
    public void onMenuItemClick() {
        this.page.openEditProfile();
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        this.page.setResult(Activity.RESULT_OK, intent);
        this.page.finish();
    }
}
