/*
 * Sends ripple-button clicks on the skin entry screen to its static submitEntry method, passing
 * the screen instance captured at construction.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSkinTrackerEntry;

public class SkinButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddSkinTrackerEntry entry;

    public SkinButtonListener(AddSkinTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        AddSkinTrackerEntry.submitEntry(entry);
    }
}
