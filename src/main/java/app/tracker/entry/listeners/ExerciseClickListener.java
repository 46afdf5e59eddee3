/*
 * Forwards a ripple button click on the exercise entry screen to that screen's static submitEntry,
 * passing the screen itself.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;

public class ExerciseClickListener implements RipplesButton.OnRippleClickListener {
    public final AddExerciseTrackerEntry entry;

    public ExerciseClickListener(AddExerciseTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        AddExerciseTrackerEntry.submitEntry(entry);
    }
}
