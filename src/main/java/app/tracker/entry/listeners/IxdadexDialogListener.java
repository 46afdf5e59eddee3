/*
 * Action listener for the four-view dialog on the log-with-graph screen. Both buttons do nothing,
 * and the constructor keeps no reference to the screen.
 */
package app.tracker.entry.listeners;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class IxdadexDialogListener implements FourViewDialog.ActionListener {
    public IxdadexDialogListener(IndividualTrackerLogWithGraph graph) {
    }

    @Override
    public void negativeClicked() {

    }

    @Override
    public void positiveClicked() {

    }
}
