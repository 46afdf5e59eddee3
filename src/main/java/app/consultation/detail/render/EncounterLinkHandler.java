/*
 * Handles toolbar callbacks for the consultation detail screen. Back closes the screen. The menu
 * action builds a summary PDF link for the loaded encounter and opens it in a PDF viewer. Search
 * and menu-item callbacks do nothing.
 */
package app.consultation.detail.render;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.consultation.model.EncounterAdapterModel;
import com.privonex.health.hppatient.modules.consultation.ui.LogConsultationDetal;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

public class EncounterLinkHandler implements ToolbarController.ToolbarListener {

    /**
     * Screen this handler acts on; its encounterModel is read at each click, not at construction.
     */
    private final LogConsultationDetal detail;

    public EncounterLinkHandler(LogConsultationDetal detail) {
        this.detail = detail;
    }

    @Override
    public void onBack() {
        detail.finish();
    }

    @Override
    public void onMenuClick() {
        LogConsultationDetal detail = this.detail;
        EncounterAdapterModel encounterAdapterModel = detail.encounterModel;
        // If no encounter is loaded, the tap is ignored, so no link is built without an id.
        if (encounterAdapterModel != null && encounterAdapterModel.getEncounter() != null) {
            // The stored language preference is read through the application context and mapped
            // before use.
            String lang = AppUtils.mapLocaleCode(ContinuousCarePrefs.getLanguage(AppController.getInstance().getBaseContext()));
            StringBuilder sb = new StringBuilder();
            sb.append(ApiEndpoints.logConsultationSummaryPdfLinkUrl);
            sb.append("/");
            sb.append(detail.encounterModel.getEncounter().getId());
            sb.append("?token=");
            sb.append(ContinuousCarePrefs.getUserAuthToken(detail));
            sb.append("&");
            sb.append("lang");
            sb.append("=");
            sb.append(lang);
            sb.append("&");
            sb.append("sourceType");
            sb.append("=");
            sb.append("5");
            sb.append("&");
            sb.append("User-agent");
            sb.append("=");
            sb.append(AppUtils.getAppDetails(detail));
            // For encounter id 42 the link reads base/42?token=…&lang=…&sourceType=5&User-agent=…,
            // opened with the screen as context.
            AppUtils.openPdfViewer(sb.toString(), detail);
        }
    }

    @Override
    public void onMenuItemClick() {
        // nothing to do
    }

    @Override
    public void onSearchSubmit(String query) {
        // nothing to do
    }
}
