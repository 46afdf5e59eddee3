package app.monitoring.plan.ui;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.remote_monitoring.model.GetPackageDetailsForUserResponseModel;
import app.net.upload.CachedApiService;
import java.io.IOException;

/**
 * Stores the fetched package on the plan info fragment and redraws its details; reached for both
 * cached and live replies.
 */
public class PlanInfoResponseHandler implements CachedApiService.CacheCallback {
    public final MonitoringPlanInfoFragment owner;

    public PlanInfoResponseHandler(MonitoringPlanInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void responseFromCache(String cachedMessage) {
        // Cached and live replies share one path, so the last reply with a true status is what the
        // fragment keeps.
        this.handleResponse(cachedMessage);
    }

    @Override
    public void responseFromLive(String freshMessage) {
        this.handleResponse(freshMessage);
    }

    /**
     * Errors leave the shown package unchanged.
     */
    @Override
    public void responseFromLiveError(String errorMessage) {
    }

    public final void handleResponse(String response) {
        try {
            GetPackageDetailsForUserResponseModel responseModel = AppController.getObjectMapper().readValue(response, GetPackageDetailsForUserResponseModel.class);
            // Failed status and parse errors keep whatever package is already shown.
            if (responseModel.getStatus() == null || !responseModel.getStatus()) {
                return;
            }

            // The fragment may be detached or its activity destroyed when the reply arrives; in
            // that case nothing is stored or drawn.
            if (owner.getActivity() == null || owner.getActivity().isDestroyed()) {
                return;
            }

            // packageModel is stored before drawing, so it always matches the package on screen.
            owner.packageModel = responseModel.getCcPackage();
            owner.populateDetails(owner.packageModel);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
