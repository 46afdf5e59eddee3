/*
 * Forwards a tap on the pulse save ripple button to the activity's static onSaveClicked, passing
 * the activity so the static method can read and submit its fields.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

public class PulseSaveClickListener implements RipplesButton.OnRippleClickListener {

    public final AddPulseTrackerEntry entryActivity;

    public PulseSaveClickListener(AddPulseTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onClick(View view) {
        AddPulseTrackerEntry.onSaveClicked(entryActivity);
    }
}
