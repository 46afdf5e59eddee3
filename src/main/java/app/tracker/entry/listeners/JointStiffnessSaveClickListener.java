/*
 * Forwards a tap on the save ripple button to the activity's static getEntryFields, passing the
 * activity so the static method can reach its fields.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;

public class JointStiffnessSaveClickListener implements RipplesButton.OnRippleClickListener {

    public final AddJointStiffnessEntry entryActivity;

    public JointStiffnessSaveClickListener(AddJointStiffnessEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onClick(View view) {
        AddJointStiffnessEntry.getEntryFields(entryActivity);
    }
}
