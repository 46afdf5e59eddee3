/*
 * Fills MonitoringPlanListFragment's package list from the all-packages response. Cached and live
 * responses are parsed the same way. A response with a true status replaces the fragment's
 * packages, provided its activity is still alive, and then tells the list view to update its empty
 * state. Error callbacks and parse failures leave the current list as it was.
 */
package app.monitoring.plan.ui;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.remote_monitoring.model.GetAllContinuousCarePackagesForUserResponseModel;

import app.net.upload.CachedApiService;

import java.io.IOException;

public class PackageListResponseHandler implements CachedApiService.CacheCallback {
    public final MonitoringPlanListFragment listFragment;

    public PackageListResponseHandler(MonitoringPlanListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void responseFromCache(String cachedMessage) {
        handleResponse(cachedMessage);
    }

    @Override
    public void responseFromLive(String frashMessage) {
        handleResponse(frashMessage);
    }

    @Override
    public void responseFromLiveError(String errorMessage) {

    }

    public final void handleResponse(String response){
        try {
            GetAllContinuousCarePackagesForUserResponseModel responseModel = AppController.getObjectMapper().readValue(response, GetAllContinuousCarePackagesForUserResponseModel.class);
            if (responseModel.getStatus() != null && responseModel.getStatus()) {
                if (listFragment.getActivity() != null && !listFragment.getActivity().isDestroyed()) {
                    // Cleared before adding, so a live response after a cached one replaces rows
                    // instead of duplicating them. A null subscription list leaves the list empty
                    // for updateEmptyState.
                    listFragment.packages.clear();

                    if (responseModel.getCcPackageSubscriptionList() != null) {
                        listFragment.packages.addAll(responseModel.getCcPackageSubscriptionList());
                    }

                    listFragment.packageListView.updateEmptyState();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
