/*
 * Runs after the loading screen's delay to finish switching accounts. It saves the selected
 * model's id and token as the current user. It then opens the home screen for status 0 or 3, or
 * routes through NotificationRouter otherwise, and in both cases closes the loading activity.
 */
package app.zenterex.account.listeners;

import android.app.Activity;
import android.content.Intent;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.listener.NotificationRouter;

import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.zenterex.ui.LoadingAccountActivity;

public class LoadingAccountFinisher implements Runnable {

    public final LoadingAccountActivity activity;

    public LoadingAccountFinisher(LoadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens unless the activity is still waiting, so a late run after it stopped
        // waiting does no work.
        if (activity.isWaiting) {
            try {
                // Store the selected account's credentials
                ContinuousCarePrefs.setUserUuid(activity.model.getId(), activity.activity);
                ContinuousCarePrefs.setUserAuthToken(activity.model.getToken(), activity.activity);

                // Status 0 or 3 goes home; CLEAR_TOP with NEW_TASK removes activities stacked
                // above an existing home screen.
                if (activity.status == 0 || activity.status == 3) {
                    Intent intent = new Intent(activity.activity, ContinuousCareHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.activity.setResult(Activity.RESULT_OK);
                    activity.activity.startActivity(intent);
                } else {
                    // Other statuses keep the shared NotificationRouter on the activity and let it
                    // pick the target by module.
                    activity.loader = NotificationRouter.instance;
                    activity.loader.routeByModule();
                }
                // Any exception in these steps is ignored, so a failure before this line leaves
                // the activity open.
                activity.finish();
            } catch (Exception ignored) {
            }
        }
    }
}
