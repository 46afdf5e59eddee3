/*
 * Background thread that saves a live response body in the CONTINUOUSCARE preferences under the
 * owner's current url, the same key that CachedApiService.readCache looks up.
 */
package app.net.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.privonex.health.hppatient.controller.AppController;

public class CacheWriter extends Thread {
    public final CachedApiService owner;
    public final String body;

    public CacheWriter(CachedApiService owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    // Stores the live response under the request url
    @Override
    public void run() {
        String REQD = body;
        SharedPreferences.Editor ed = AppController.getAppContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
        ed.putString(owner.url, REQD);
        // apply queues the disk write, so run returns before the data is persisted.
        ed.apply();
    }
}
