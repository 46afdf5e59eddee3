/*
 * Background task that hops to the UI thread to refresh the home screen's tab badges, skipping the
 * refresh while no fragment is shown.
 */
package app.account.ui;

import android.os.AsyncTask;

import com.privonex.health.hppatient.home.ContinuousCareHome;

public class HomeLoadTask
extends AsyncTask<Void, Void, Void> {
    public final ContinuousCareHome home;

    // only hops to the UI thread, where onProgressUpdate refreshes the badges
    @Override
    public Void doInBackground(Void ... params) {
        this.publishProgress(new Void[0]);
        return null;
    }

    @Override
    public void onProgressUpdate(Void ... values) {
        super.onProgressUpdate(values);
        // While currentFragment is still null, the badges are left untouched.
        if (this.home.currentFragment != null) {
            this.home.updateTabBadges();
        }
    }

    public HomeLoadTask(ContinuousCareHome continuousCareHome) {
        this.home = continuousCareHome;
    }
}
