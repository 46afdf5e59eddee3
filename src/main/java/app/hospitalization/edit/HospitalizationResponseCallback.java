/*
 * Handles the response to a save request. Cached responses are ignored. A live JSON response is
 * parsed into a GetPatientHospitalizationDetailResponseModel, and only a true status returns the
 * hospitalization to the view. A false or null status, a parse or other exception, and a live
 * error all clear saveInProgress and show the save error, so the save button works again.
 */
package app.hospitalization.edit;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.GetPatientHospitalizationDetailResponseModel;

public class HospitalizationResponseCallback implements CachedApiService.CacheCallback {

    public final HospitalizationPresenterImpl presenter;

    public HospitalizationResponseCallback(HospitalizationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void responseFromCache(String json) {
    }

    @Override
    public void responseFromLive(String json) {
        try {
            GetPatientHospitalizationDetailResponseModel getPatientHospitalizationDetailResponseModel =
                    AppController.getObjectMapper().readValue(json, GetPatientHospitalizationDetailResponseModel.class);
            // A null status counts as failure, the same as false.
            if (getPatientHospitalizationDetailResponseModel.getStatus() != null && getPatientHospitalizationDetailResponseModel.getStatus()) {
                presenter.saveInProgress = false;
                presenter.view.returnResult(getPatientHospitalizationDetailResponseModel.getHospitalization());
            } else {
                presenter.saveInProgress = false;
                presenter.view.showSaveError();
            }
        } catch (Exception e) {
            presenter.saveInProgress = false;
            presenter.view.showSaveError();
        }
    }

    @Override
    public void responseFromLiveError(String json) {
        presenter.saveInProgress = false;
        presenter.view.showSaveError();
    }
}
