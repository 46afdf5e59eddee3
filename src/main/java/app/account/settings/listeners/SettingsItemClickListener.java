/*
 * Routes a tap on the main settings list to the matching screen. The row id comes from the tapped
 * view's tag under R.id.itemId, not from position or id, so the adapter has to set that tag as a
 * String on each row.
 */
package app.account.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.aboutcontinuouscare.AboutContinuousCare;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCarePrivacyPolicy;
import com.privonex.health.hppatient.modules.settings.ui.SelreLorSettingsActivity;
import com.privonex.health.hppatient.modules.settings.ui.HealthTrackerGraphsActivity;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;
import com.privonex.health.hppatient.modules.settings.ui.SettingsActivity;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    public final SettingsActivity settings;

    public SettingsItemClickListener(SettingsActivity settings) {
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tag that is not a String throws ClassCastException here, and a missing tag gives null.
        String itemId = (String) view.getTag(R.id.itemId);

        // Null and blank ids such as "  " are skipped. The null test must stay first, because
        // switching on a null String throws NullPointerException.
        if (itemId != null && !itemId.trim().isEmpty()) {
            Intent intent;
            // Ids are matched exactly and untrimmed, so " 1" passes the blank check but opens
            // nothing. Only ids 1 and 3 to 7 open a screen, and "2" or any other value is ignored.
            switch (itemId) {
                case "1":
                    intent = new Intent(settings, MyAccountSettings.class);
                    settings.startActivity(intent);
                    break;
                case "3":
                    settings.startActivity(new Intent(settings, UnitSettings.class));
                    break;
                case "4":
                    settings.startActivity(new Intent(settings, SelreLorSettingsActivity.class));
                    break;
                case "5":
                    intent = new Intent(settings, HealthTrackerGraphsActivity.class);
                    settings.startActivity(intent);
                    break;
                case "6":
                    intent = new Intent(settings, ContinuousCarePrivacyPolicy.class);
                    settings.startActivity(intent);
                    break;
                case "7":
                    settings.startActivity(new Intent(settings, AboutContinuousCare.class));
                    break;
            }
        }
    }
}
