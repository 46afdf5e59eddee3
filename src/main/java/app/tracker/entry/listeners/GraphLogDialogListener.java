/*
 * Implements FourViewDialog.ActionListener with empty positive and negative callbacks, and its
 * constructor stores nothing. Pressing either dialog button therefore does no work here.
 */
package app.tracker.entry.listeners;

import app.consultation.dialog.FourViewDialog;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class GraphLogDialogListener implements FourViewDialog.ActionListener {
    public GraphLogDialogListener(IndividualTrackerLogWithGraph individualTrackerLogWithGraph) {
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }
}
