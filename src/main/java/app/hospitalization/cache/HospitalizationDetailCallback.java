/*
 * Turns a hospitalization-detail JSON payload into a GetPatientHospitalizationDetailResponseModel
 * and reports the result to a loader ResultCallback. Cached and live payloads take the same
 * parsing path. A live request failure goes straight to onError, and the error text is not parsed.
 */
package app.hospitalization.cache;

import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.GetPatientHospitalizationDetailResponseModel;

import app.net.upload.CachedApiService;

import java.io.IOException;

public class HospitalizationDetailCallback implements CachedApiService.CacheCallback {
    public final HospitalizationLoader loader;
    public final HospitalizationLoader.ResultCallback callback;

    public HospitalizationDetailCallback(HospitalizationLoader loader, HospitalizationLoader.ResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override public void responseFromCache(String s)      { handleResponse(s);        }
    @Override public void responseFromLive(String s)       { handleResponse(s);        }
    @Override public void responseFromLiveError(String s)  { callback.onError();       }

    /**
     * Parses with the loader's shared ObjectMapper. The callback is a raw ResultCallback, so
     * onSuccess accepts the model without a type check. Exactly one of onSuccess or onError runs
     * for each payload.
     */
    public final void handleResponse(String s) {
        try {
            GetPatientHospitalizationDetailResponseModel x =
                    loader.mapper.readValue(s, GetPatientHospitalizationDetailResponseModel.class);
            // Success needs status to be Boolean true; a missing or null status counts as an
            // error, like false does.
            if (x.getStatus() != null && x.getStatus()) callback.onSuccess(x);
            else                                        callback.onError();
        } catch (IOException e) {
            e.printStackTrace(); callback.onError();
        }
    }
}
