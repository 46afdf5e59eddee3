/*
 * Forwards ripple-button clicks on the single-field tracker screen to its static saveTrackerEntry
 * method, handing over the screen instance captured at construction.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

public class SingleFieldButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddTrackerSingleField field;

    public SingleFieldButtonListener(AddTrackerSingleField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        AddTrackerSingleField.saveTrackerEntry(field);
    }
}
