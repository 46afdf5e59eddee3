/*
 * Turns cached or live JSON for a consultation summary into a LogConsultationSummary with the
 * repository's ObjectMapper and hands it to the ResultCallback. Cache and live responses take the
 * same parse path, so a caller can receive onSuccess twice when both arrive. A live error, or any
 * failure while parsing, reaches onError without details.
 */
package app.consultation.data;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.consultation.model.LogConsultationSummary;

public class LogConsultationSummaryCallback implements CachedApiService.CacheCallback {

    public final ConsultationRepository repository;
    public final ConsultationRepository.ResultCallback<LogConsultationSummary> callback;

    public LogConsultationSummaryCallback(ConsultationRepository repository, ConsultationRepository.ResultCallback<LogConsultationSummary> callback) {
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
     * Any exception, including one from a null or malformed response, ends in onError. An
     * exception thrown inside onSuccess is caught too and is followed by onError.
     */
    public final void parseResponse(String response) {
        try {
            LogConsultationSummary summary = repository.mapper.readValue(response, LogConsultationSummary.class);
            callback.onSuccess(summary);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }
    }
}
