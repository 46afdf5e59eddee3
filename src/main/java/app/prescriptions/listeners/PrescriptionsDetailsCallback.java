package app.prescriptions.listeners;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsDetailsActivity;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

/**
 * Toolbar handler for the prescription detail screen: back closes it and the menu action opens the
 * prescription PDF; search and menu items do nothing.
 */
public class PrescriptionsDetailsCallback implements ToolbarController.ToolbarListener {

    private final PrescriptionsDetailsActivity activity;

    public PrescriptionsDetailsCallback(PrescriptionsDetailsActivity prescriptionsDetailsActivity) {
        this.activity = prescriptionsDetailsActivity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuClick() {
        // Opens the prescription PDF with the session token, language, source type and user agent
        PrescriptionsDetailsActivity detailsActivity = activity;
        // The language comes from the app-wide context rather than the activity, so the value
        // follows the stored preference and not the activity's configuration.
        String lang = AppUtils.mapLocaleCode(ContinuousCarePrefs.getLanguage(AppController.getInstance().getBaseContext()));
        // Built as baseUrl + pdf link + "?token=..&lang=..&sourceType=5&User-agent=..". Query
        // values are appended without URL encoding, so a token or user agent containing & or
        // spaces goes into the URL as is.
        StringBuilder builder = new StringBuilder();
        builder.append(ApiEndpoints.baseUrl);
        builder.append(detailsActivity.prescriptionModel.getPdflink());
        builder.append("?token=");
        builder.append(ContinuousCarePrefs.getUserAuthToken(detailsActivity));
        builder.append("&");
        builder.append("lang");
        builder.append("=").append(lang).append("&").append("sourceType");
        builder.append("=").append("5").append("&").append("User-agent");
        AppUtils.openPdfViewer(builder.append("=").append(AppUtils.getAppDetails(detailsActivity)).toString(), detailsActivity);
    }

    @Override
    public void onSearchSubmit(String substring) {

    }

    @Override
    public void onMenuItemClick() {

    }
}
