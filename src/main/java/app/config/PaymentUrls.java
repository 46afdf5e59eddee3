/*
 * Two payment URLs, computed once when the interface is first loaded: one from the ops base and
 * one from the stored admin portal host.
 */
package app.config;

import com.privonex.health.hppatient.controller.AppController;

import app.storage.prefs.ContinuousCarePrefs;

public interface PaymentUrls {
    String paymentBaseUrl = ApiEndpoints.opsBaseUrl + "app/payment";
    String paymentUrl = ApiEndpoints.httpsScheme + ContinuousCarePrefs.getAdminPortalUrl(AppController.getAppContext()) + "/app/payment";
}
