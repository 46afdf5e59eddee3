/*
 * Passes the live response of the doctor details request to the details screen for parsing. Cached
 * responses and live errors are dropped.
 */
package app.hplist.doctor;

import app.net.upload.CachedApiService;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

public class DetailsLiveResponseListener implements CachedApiService.CacheCallback {

    private final HpDetailsActivity activity;

    public DetailsLiveResponseListener(HpDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromLive(String response) {
        // Only the live answer fills the screen, so when the network call fails nothing is parsed
        // or shown from here.
        activity.parseDoctorResponse(response);
    }

    @Override
    public void responseFromCache(String response) {
        // not used here
    }

    @Override
    public void responseFromLiveError(String errorMessage) {
        // not used here
    }
}
