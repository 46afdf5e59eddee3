package app.googlefit.sync;

import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the upload's server reply into progress and outcome flags on the manager. Any path that
 * reaches progress 100 lets ProgressThread finish and close the dialog.
 */
public class SyncResponseCallback implements ApiService.ResponseCallback {

    public final FitSyncManager syncManager;
    public final float progressWeight;
    public final long lastEntryTime;

    public SyncResponseCallback(FitSyncManager syncManager, float progressWeight, long lastEntryTime) {
        this.syncManager = syncManager;
        this.progressWeight = progressWeight;
        this.lastEntryTime = lastEntryTime;
    }

    @Override
    public void responseFailure(VolleyError error) {
        syncManager.failed = true;
        synchronized (syncManager) {
            syncManager.progress = 100;
        }
    }

    @Override
    public void responseSuccess(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (AppUtils.hasNonNullKey(jsonObject, "status") && jsonObject.optBoolean("status")) {
                // The last-sync time, and the end of the window read, are saved only when the reply
                // has a non-null "status" that is true, so a failed upload reads that window again.
                ContinuousCarePrefs.setGoogleFitLastSync(syncManager.type, AppUtils.getCurrentMillisString(), syncManager.activity);
                ContinuousCarePrefs.setLastEntryGoogleFit(syncManager.type, lastEntryTime, syncManager.activity);
                // add the number of entries the server accepted
                syncManager.successCount += jsonObject.optInt("successCount");
                // advance progress according to the request's weight
                FitSyncManager.setProgress(syncManager, ((int)progressWeight * 50) + 50, response);
                // A failure already recorded by another request outweighs this success, and
                // hasSynced is then left unset.
                if (syncManager.failed) {
                    FitSyncManager.setProgress(syncManager, 100, "-101");
                } else {
                    syncManager.hasSynced = true;
                    FitSyncManager.setProgress(syncManager, 100, "" + syncManager.successCount);
                }
            } else {
                syncManager.failed = true;
                FitSyncManager.setProgress(syncManager, 100, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            syncManager.failed = true;
            FitSyncManager.setProgress(syncManager, 100, "");
        }
    }
}
