/*
 * Copies the picked exercise type string into the exercise type dropdown. It then lets the entry
 * screen update which detail views are visible.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;

public class ExerciseDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddExerciseTrackerEntry entry;

    public ExerciseDropDownListener(AddExerciseTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onSelected(DropDownModel item) {
        entry.exerciseTypeDropDown.setText((String) item.getObject());
        // This runs after setText, so the visibility update happens once the dropdown already
        // shows the new type.
        entry.updateDetailsVisibility();
    }
}
