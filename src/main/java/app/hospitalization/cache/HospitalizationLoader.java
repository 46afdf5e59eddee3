package app.hospitalization.cache;

import com.fasterxml.jackson.databind.ObjectMapper;

import com.privonex.health.hppatient.controller.AppController;

/**
 * Holds the object mapper used to parse hospitalization responses.
 */
public class HospitalizationLoader {

    /**
     * Static slot for a shared loader; it is never assigned here, so callers must set it before
     * use.
     */
    public static HospitalizationLoader instance;

    public ObjectMapper mapper;


    public HospitalizationLoader() {
        // Reuses the application-wide object mapper so parsing matches the rest of the app.
        mapper = AppController.getObjectMapper();
    }

    /**
     * A callback used by loader.
     */
    public interface ResultCallback<T> {

        /**
         * Executed when the loader succeeds.
         * @param singleModel The response object.
         */
        void onSuccess(T singleModel);

        /**
         * Executed when the response cannot be parsed, reports a failed status or the live request fails.
         */
        void onError();
    }
}
