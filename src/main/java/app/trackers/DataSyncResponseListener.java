/*
 * Reacts to the server's reply to a sync upload, with behavior chosen by syncType. Type 5 clears
 * the stored offline tracker entries and reports success or failure through the shared
 * ResourceUtils.dataSyncListener. Type 8 only shows a sync dialog carrying the given message. Any
 * other type is ignored.
 */
package app.trackers;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;

import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncResponseListener implements ApiService.ResponseCallback {
    public final int syncType;
    public final Context context;
    public final String message;


    public DataSyncResponseListener(int syncType, Context context, String message) {
        this.syncType = syncType;
        this.context = context;
        this.message = message;
    }

    @Override
    public void responseSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing, null or false status does nothing at all, so in that case no fail
            // callback reaches the sync listener either.
            if (AppUtils.hasNonNullKey(jsonObject, "status") && jsonObject.optBoolean("status")) {
                if (syncType == 5) {
                    SharedPreferences preferences = AppController.getAppContext()
                            .getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                    // The stored list is reset to an empty JSON array rather than removed.
                    // commit() writes synchronously, so the listener is told of success only after
                    // the entries are cleared.
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.putString("OFFLINETRACKERENTRIES", "[]");
                    ed.commit();
                    ResourceUtils.dataSyncListener.dataSyncSuccess();
                } else if (syncType == 8) {
                    ResourceUtils.showSyncDialog(R.string.ble_sync_title, R.string.ble_sync_text, context, message);
                }
            }
        } catch (JSONException e) {
            // Unparseable JSON is only logged; no listener is notified.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFailure(VolleyError x) {
        // Only type 5 reports failures; a failed type 8 sync shows nothing.
        if (syncType == 5) {
            ResourceUtils.dataSyncListener.dataSyncFail();
        }
    }
}
