/*
 * Relays CachedApiService results to a PackagesCallback as errors. Live and cached response
 * strings both go to onError unchanged, while a live error result is dropped and reaches no
 * callback method.
 */
package app.monitoring.packages;

import app.net.upload.CachedApiService;

public class PackagesErrorListener implements CachedApiService.CacheCallback {
    public final PackagesInfoRepository.PackagesCallback callback;

    public PackagesErrorListener(PackagesInfoRepository packagesInfoRepository, PackagesInfoRepository.PackagesCallback callback) {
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
