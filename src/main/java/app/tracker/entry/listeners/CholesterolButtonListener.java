/*
 * Forwards a ripple-button click to the cholesterol entry screen's static validateAndSubmit
 * routine, passing along the screen instance captured at construction so the static method knows
 * which screen to validate and submit.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;

public class CholesterolButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddCholesterolTrackerEntry entry;

    public CholesterolButtonListener(AddCholesterolTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        AddCholesterolTrackerEntry.validateAndSubmit(entry);
    }
}
