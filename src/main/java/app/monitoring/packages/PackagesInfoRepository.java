/*
 * Fetches package info through CachedApiService and hands the parsed PackagesInfoForUser to a
 * callback supplied by the caller. One lazily created instance is shared through getInstance.
 * loadPackages builds the request URL from the endpoint, token, app version, device fields and
 * organization id, then starts the load. Cached and live responses both pass through the same
 * parser.
 */
package app.monitoring.packages;

import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.models.PackagesInfoForUser;

import java.io.IOException;

public class PackagesInfoRepository implements NumericConstants {

    public static PackagesInfoRepository instance;

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized PackagesInfoRepository getInstance() {
        if (null == instance) {
            instance = new PackagesInfoRepository();
        }
        return instance;
    }

    public interface PackagesCallback<T>{
        void onSuccess(T object);
        void onError(String errorMessage);
    }


    public void loadPackages(BaseActivity mActivity, String authToken,final PackagesCallback callback){
        // The first added parameter starts with "&", so this relies on
        // continuousCarePackagesInfoUrl already carrying a query string.
        String urlRequestForPackagesInfo = ApiEndpoints.continuousCarePackagesInfoUrl + "&token=" + authToken
                + "&appVersion=" + AppUtils.getAppVersionName(mActivity) + "&deviceName=" + "Android" + "&deviceType=" + "1" + "&organizationId=" + ContinuousCarePrefs.getOrganizationId(mActivity);

        CachedApiService apiService = new CachedApiService(mActivity, urlRequestForPackagesInfo, false, mActivity.getProgressViewLayout());



        apiService.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromLive(String response) {
                handleResponse(response);
            }

            @Override
            public void responseFromCache(String response) {
                handleResponse(response);
            }

            @Override
            public void responseFromLiveError(String errorResult) {
            }

            // Each response that parses calls onSuccess, so if both a cached and a live response
            // arrive, onSuccess runs twice. An IOException is only printed, and then neither
            // onSuccess nor onError runs.
            public void handleResponse(String response) {
                try {
                    PackagesInfoForUser packagesInfoForUser = AppController.getObjectMapper().readValue(response, PackagesInfoForUser.class);
                    callback.onSuccess(packagesInfoForUser);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


    }
}
