/*
 * Makes the food entry screen's ripple button pass the activity to the static
 * AddFoodTrackerEntry.submit. Nothing else happens on click.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddFoodTrackerEntry;

public class FoodEntryButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddFoodTrackerEntry activity;

    public FoodEntryButtonListener(AddFoodTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AddFoodTrackerEntry.submit(activity);
    }
}
