/*
 * Routes toolbar events to a TalteViaActivity. onBack finishes the activity. onMenuItemClick opens
 * AlreNoProfileActivity and then records one entry through the activity's setMixPanelEntry. Search
 * submit and menu click have no effect.
 */
package app.health.networks.activity;

import android.content.Intent;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity.TalteViaActivity;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;

import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

/**
 * Toolbar handler for TalteViaActivity: back closes it and the menu item opens the profile.
 */
public class ActivityProfileListener implements ToolbarController.ToolbarListener {
    public final TalteViaActivity activity;

    public ActivityProfileListener(TalteViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String s) {

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {
        Intent intent = new Intent(activity, AlreNoProfileActivity.class);
        // The profile screen opens first, and the entry below is recorded after it has been
        // requested.
        AppUtils.startActivityDebounced(activity, intent);

        // The table has one row, holding a single key/value pair: the key "type" and the localized
        // Clicked_HN_Profile_from_Streams string.
        String[][] strArr = new String[1][];
        strArr[0] = new String[]{
                "type",
                activity.getResources().getString(R.string.Clicked_HN_Profile_from_Streams)
        };

        activity.setMixPanelEntry(strArr);
    }
}
