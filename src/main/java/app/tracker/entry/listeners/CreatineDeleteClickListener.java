/*
 * Handles a ripple-button click on the creatine entry screen by calling the static submitEntry
 * with that screen, so the click submits the entry.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCreatineTrackerEntry;

public class CreatineDeleteClickListener implements RipplesButton.OnRippleClickListener {
    public final AddCreatineTrackerEntry entry;

    public CreatineDeleteClickListener(AddCreatineTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        AddCreatineTrackerEntry.submitEntry(entry);
    }
}
