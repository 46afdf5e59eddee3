/*
 * Handles toolbar actions on the family accounts screen. Back closes the screen, search does
 * nothing, and the menu icon opens the help page in HelpPolicyActivity. The menu item opens
 * AddAccountActivity for a result.
 */
package app.zenterex.account.listeners;

import android.content.Intent;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.home.privacypolicy.HelpPolicyActivity;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;
import com.privonex.health.hppatient.modules.zenterex.ui.ZalveTixActivity;

public class ZalveTixActions implements ToolbarController.ToolbarListener {

    public final ZalveTixActivity activity;

    public ZalveTixActions(ZalveTixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
        // no-op
    }

    @Override
    public void onMenuClick() {
        // help action
        Intent policyIntent = new Intent(activity.activity, HelpPolicyActivity.class);
        // The URL is built as the https scheme, the admin portal host from preferences, the help
        // path, and a lang query taken from the stored language mapped by AppUtils.mapLocaleCode.
        String url = ApiEndpoints.httpsScheme +
                ContinuousCarePrefs.getAdminPortalUrl(activity.activity) +
                ApiEndpoints.zalveTixHelpUrl + "?lang=" +
                AppUtils.mapLocaleCode(ContinuousCarePrefs.getLanguage(AppController.getInstance().getBaseContext()));

        // HelpPolicyActivity receives the page address under the extra key url.
        policyIntent.putExtra("url", url);
        activity.activity.startActivity(policyIntent);
    }

    @Override
    public void onMenuItemClick() {
        // add account
        Intent intent = new Intent(activity.activity, AddAccountActivity.class);
        // The activity's requestCode is used so the add-account result comes back to
        // ZalveTixActivity.
        activity.activity.startActivityForResult(intent, activity.requestCode);
    }
}
