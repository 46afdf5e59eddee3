/*
 * Handles the token request started by ZalveTixClickListener. A non-empty live response is parsed
 * as JSON, and its trimmed accessToken is stored on the model. LoadingAccountActivity is then
 * started with the model and the dialog's status. Cached responses and errors do nothing.
 */
package app.consultation.dialog;

import android.content.Intent;

import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;
import com.privonex.health.hppatient.modules.zenterex.ui.LoadingAccountActivity;

import org.json.JSONObject;

import app.net.upload.CachedApiService;

public class TokenResponseListener implements CachedApiService.CacheCallback {
    public final FamilySwitchDialog dialog;
    public final ZalveTixModel model;

    public TokenResponseListener(FamilySwitchDialog familySwitchDialog, ZalveTixModel zalveTixModel) {
        this.dialog = familySwitchDialog;
        this.model = zalveTixModel;
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            // An empty response skips the launch but still dismisses the dialog.
            if (!response.equals("")) {
                String accessToken = new JSONObject(response).getString("accessToken").trim();
                this.model.setToken(accessToken);
                Intent intent = new Intent(this.dialog.activity, LoadingAccountActivity.class);
                intent.putExtra("Model", this.model);
                intent.putExtra("status", this.dialog.status);
                this.dialog.activity.startActivity(intent);
            }
            // If anything above throws, for example JSON without an accessToken key, control jumps
            // to the empty catch and the dialog stays open.
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void responseFromLiveError(String error) {
    }
}
