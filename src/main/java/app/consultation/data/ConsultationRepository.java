/*
 * Lazily creates one shared repository that holds the app's ObjectMapper, which the summary and
 * list cache callbacks use to parse JSON. ResultCallback carries a parsed result or a failure back
 * to callers. getInstance is synchronized, so concurrent first calls build a single instance.
 */
package app.consultation.data;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.controller.AppController;

public class ConsultationRepository {

    public static ConsultationRepository instance = null;
    public CachedApiService apiService = null;
    public ObjectMapper mapper = null;

    public ConsultationRepository(){
        mapper = AppController.getObjectMapper();
    }

    public static synchronized ConsultationRepository getInstance(){
        if(instance == null){
            instance = new ConsultationRepository();
        }
        return instance;
    }

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError();
    }

}
