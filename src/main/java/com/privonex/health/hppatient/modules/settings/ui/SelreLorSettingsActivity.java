/*
 * Settings screen with one switch. onCreate sets a toolbar with only a back icon, sends toolbar
 * events to SelreLorCallback and attaches SelreLorSwitchListener to the switch. It then requests
 * the current setting from getSelreLorSettingsUrl with the user's auth token appended. The reply
 * goes to SelreLorResponseListener, which gets this activity and can reach its public
 * selreLorSwitch and pending fields.
 */
package com.privonex.health.hppatient.modules.settings.ui;

import android.os.Bundle;

import app.account.settings.listeners.SelreLorCallback;
import app.account.settings.listeners.SelreLorResponseListener;
import app.account.settings.listeners.SelreLorSwitchListener;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.switchview.Switch;

public class SelreLorSettingsActivity extends BaseActivity {
    /**
     * Holds the runtime simple class name, so a subclass would report its own name here.
     */
    public final String tag = this.getClass().getSimpleName();

    public boolean pending;

    public Switch selreLorSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init the tool bar
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.health_journal_settings_title);
        setProgressViewLayout(toolbar.progressLayout);
        // Setting the toolbar listeners
        toolbar.setToolbarListener(new SelreLorCallback(this));

        selreLorSwitch = findViewById(R.id.switchSelreLor);
        // The switch listener is attached before the request is made.
        selreLorSwitch.setOncheckListener(new SelreLorSwitchListener(this));

        // The token is read from ContinuousCarePrefs with this activity as the context.
        String url = ApiEndpoints.getSelreLorSettingsUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService service = new CachedApiService(this, url, false, getProgressViewLayout());
        // Passing false here and true in the trackers screen changes how CachedApiService uses its
        // cache; the response goes to SelreLorResponseListener.
        service.load(false, 1, new SelreLorResponseListener(this));
    }

    @Override
    public int getLayoutResourceId() {
        // Uses the health journal settings layout, which must contain the view switchSelreLor
        // looked up in onCreate.
        return R.layout.activity_health_journal_settings;
    }

    @Override
    public String getActivityId() {
        return "SelreLorSettingsActivity";
    }
}
