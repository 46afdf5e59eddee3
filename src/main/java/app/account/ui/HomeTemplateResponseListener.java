/*
 * Saves a freshly downloaded tracker template. Each live reply is written as-is under
 * TRACKERTEMPLATE in the private CONTINUOUSCARE preferences, while cached replies and errors are
 * ignored.
 */
package app.account.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.home.ContinuousCareHome;

public class HomeTemplateResponseListener
implements CachedApiService.CacheCallback {
    public final ContinuousCareHome home;

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        // drop the cached template so the stored one is read again
        ResourceUtils.trackablesMap = null;
        SharedPreferences.Editor editor = this.home.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
        editor.putString("TRACKERTEMPLATE", response);
        // commit writes synchronously, so the template is stored before this callback returns.
        editor.commit();
    }

    @Override
    public void responseFromLiveError(String response) {
    }

    public HomeTemplateResponseListener(ContinuousCareHome continuousCareHome) {
        this.home = continuousCareHome;
    }
}
