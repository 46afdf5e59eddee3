/*
 * Parses cached or live JSON for the consultation log list into a LogConsultationsList and passes
 * it to the ResultCallback. Both response sources share one parse method, so onSuccess can fire
 * once for the cache and again for the live result. A live error is forwarded as onError, and its
 * message is dropped.
 */
package app.consultation.data;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.consultation.model.LogConsultationsList;

public class LogConsultationsListCallback implements CachedApiService.CacheCallback {

    public final ConsultationRepository repository;
    public final ConsultationRepository.ResultCallback<LogConsultationsList> callback;

    public  LogConsultationsListCallback(ConsultationRepository repository, ConsultationRepository.ResultCallback<LogConsultationsList> callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void responseFromCache(String response) {
        parseResponse(response);
    }

    @Override
    public void responseFromLive(String response) {
        parseResponse(response);
    }

    @Override
    public void responseFromLiveError(String error) {
        callback.onError();
    }

    /**
     * Parse failures and exceptions thrown by onSuccess are both caught here and end in onError.
     */
    public final void parseResponse(String response) {
        try {
            LogConsultationsList list = repository.mapper.readValue(response, LogConsultationsList.class);
            callback.onSuccess(list);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }
    }
}
