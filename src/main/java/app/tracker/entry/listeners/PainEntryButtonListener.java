/*
 * Makes the pain screen's ripple button call the static AddPainTrackerEntry.validateAndSubmit, so
 * the button and the toolbar menu action submit through one method.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPainTrackerEntry;

public class PainEntryButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddPainTrackerEntry activity;

    public PainEntryButtonListener(AddPainTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddPainTrackerEntry.validateAndSubmit(activity);
    }
}
