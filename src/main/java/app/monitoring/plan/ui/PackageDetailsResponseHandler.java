/*
 * Handles the package-details response for a SubscriptionDetailFragment. Cached and live responses
 * both go through handleResponse. It parses the JSON with the app's shared object mapper and
 * ignores any response whose status is not true. While the owner's activity is alive, it stores
 * the package on the owner before binding it, so each delivered response binds again. Errors leave
 * the current view untouched.
 */
package app.monitoring.plan.ui;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.remote_monitoring.model.GetPackageDetailsForUserResponseModel;

import app.net.upload.CachedApiService;

import java.io.IOException;

public class PackageDetailsResponseHandler implements CachedApiService.CacheCallback {
    public final SubscriptionDetailFragment owner;

    public PackageDetailsResponseHandler(SubscriptionDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void responseFromCache(String cachedMessage) {
        this.handleResponse(cachedMessage);
    }

    @Override
    public void responseFromLive(String frashMessage) {
        this.handleResponse(frashMessage);
    }

    @Override
    public void responseFromLiveError(String errorMessage) {
    }

    public final void handleResponse(String response) {
        try {
            GetPackageDetailsForUserResponseModel responseModel = AppController.getObjectMapper().readValue(response, GetPackageDetailsForUserResponseModel.class);
            if (responseModel.getStatus() == null || !responseModel.getStatus()) {
                return;
            }

            if (owner.getActivity() == null || owner.getActivity().isDestroyed()) {
                return;
            }

            // Stored before binding because PaymentClickListener reads owner.ccPackage when
            // clicked.
            owner.ccPackage = responseModel.getCcPackage();
            owner.bindPackage(owner.ccPackage);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
