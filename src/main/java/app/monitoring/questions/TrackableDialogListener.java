/*
 * Implements the dialog's Items interface and keeps only the trackable list adapter passed in; the
 * fragment argument is not stored.
 */
package app.monitoring.questions;

import app.dialog.MultiItemListDialog;
import remote.monitoring.dashboard.trackers.TrackableListAdapter;

public class TrackableDialogListener implements MultiItemListDialog.Items {
    public final TrackableListAdapter adapter;

    public TrackableDialogListener(TrackerLogFragment trackerLogFragment, TrackableListAdapter trackableAdapter) {
        this.adapter=trackableAdapter;
    }
}
