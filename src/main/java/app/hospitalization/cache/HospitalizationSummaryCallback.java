/*
 * Handles hospitalization-summary responses from the cached API service. Cache and live payloads
 * are both parsed with the loader's ObjectMapper into a GetPatientHospitalizationResponseModel.
 * The loader's ResultCallback then gets the model, or an error for a failed status, unreadable
 * JSON or a failed live request.
 */
package app.hospitalization.cache;

import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.GetPatientHospitalizationResponseModel;

import app.net.upload.CachedApiService;

import java.io.IOException;

public class HospitalizationSummaryCallback implements CachedApiService.CacheCallback {
    public final HospitalizationLoader loader;
    public final HospitalizationLoader.ResultCallback callback;

    public HospitalizationSummaryCallback(HospitalizationLoader loader, HospitalizationLoader.ResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override public void responseFromCache(String s)      { handleResponse(s);        }
    @Override public void responseFromLive(String s)       { handleResponse(s);        }
    @Override public void responseFromLiveError(String s)  { callback.onError();       }

    public final void handleResponse(String s) {
        try {
            GetPatientHospitalizationResponseModel x =
                    loader.mapper.readValue(s, GetPatientHospitalizationResponseModel.class);
            // A null status is checked first so that unboxing cannot throw; it is treated the same
            // as false.
            if (x.getStatus() != null && x.getStatus()) callback.onSuccess(x);
            else                                        callback.onError();
        } catch (IOException e) {
            // A parse failure is logged and then reported as an ordinary error, so the caller is
            // always notified.
            e.printStackTrace(); callback.onError();
        }
    }
}
