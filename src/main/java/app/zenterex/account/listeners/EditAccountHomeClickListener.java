/*
 * Sends the user from the edit-account screen to ContinuousCareHome as the account held in
 * zalveTix. Its patient id and token are written to ContinuousCarePrefs as the current user UUID
 * and auth token. RESULT_OK is then set on the host activity and the home screen is started.
 */
package app.zenterex.account.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.zenterex.ui.EditAccountActivity;

public class EditAccountHomeClickListener implements View.OnClickListener {
    public final EditAccountActivity activity;

    public EditAccountHomeClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intentOnCallConsultSuccess = new Intent(activity.hostActivity, ContinuousCareHome.class);
        // CLEAR_TOP closes any activities above an existing home instance in the task, and
        // NEW_TASK is added alongside it.
        intentOnCallConsultSuccess.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentOnCallConsultSuccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The prefs are written before startActivity, so the home screen reads the switched user's
        // id and token from the start.
        ContinuousCarePrefs.setUserUuid(activity.zalveTix.getPatientId(), activity.hostActivity);
        ContinuousCarePrefs.setUserAuthToken(activity.zalveTix.getToken(), activity.hostActivity);
        activity.hostActivity.setResult(Activity.RESULT_OK);
        activity.hostActivity.startActivity(intentOnCallConsultSuccess);
    }
}
