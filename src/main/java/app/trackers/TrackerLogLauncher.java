/*
 * Handles the two buttons of a FourViewDialog. Both buttons finish the hosting activity. The
 * negative button first opens the individual tracker log screen. The context passed in must be a
 * BaseActivity, because both handlers cast it in order to finish it.
 */
package app.trackers;

import android.content.Context;
import android.content.Intent;

import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class TrackerLogLauncher implements FourViewDialog.ActionListener {
    public final Context context;
    public final String type;

    public TrackerLogLauncher(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void negativeClicked() {
        Context c = context;
        String t = type;
        Intent intent = new Intent(c, IndividualTrackerLogWithGraph.class);
        intent.putExtra("TYPE", t);
        // The monitored flag is read from ContinuousCarePrefs when clicked, not when this listener
        // is built. The tracker id and the attachment flag are fixed.
        intent.putExtra("ISMONITORED", ContinuousCarePrefs.getMonitor(c));
        intent.putExtra("TRACKER_ID", "3");
        intent.putExtra("HAS_ATTACHMENT", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);

        ((BaseActivity) context).finish();
    }

    /**
     * Closes the current screen without opening anything else.
     */
    @Override
    public void positiveClicked() {
        ((BaseActivity) context).finish();
    }
}
