/*
 * Bridges CachedApiService.CacheCallback to PackagesInfoRepository.PackagesCallback by passing
 * each live or cached response string to onError as it is; responseFromLiveError has an empty
 * body, so that outcome calls nothing.
 */
package app.monitoring.packages;

import app.net.upload.CachedApiService;

public class PackagesFailureListener implements CachedApiService.CacheCallback {
    public final PackagesInfoRepository.PackagesCallback callback;

    public PackagesFailureListener(PackagesInfoRepository packagesInfoRepository, PackagesInfoRepository.PackagesCallback callback) {
        this.callback=callback;
    }

    @Override
    public void responseFromLive(String response) {
        callback.onError(response);
    }

    @Override
    public void responseFromCache(String response) {
        callback.onError(response);
    }

    @Override
    public void responseFromLiveError(String errorResult) {

    }
}
