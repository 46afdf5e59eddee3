/*
 * Handles the live reply of an access-token request for a family account. It stores the returned
 * token on the model and then opens FamilySwitchDialog for that model. Cached replies and errors
 * are ignored.
 */
package app.zenterex.account.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import app.consultation.dialog.FamilySwitchDialog;
import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;
import com.privonex.health.hppatient.modules.zenterex.ui.ZalveTixActivity;

import org.json.JSONObject;

public class AccessTokenResponseHandler implements CachedApiService.CacheCallback {

    public final ZalveTixActivity activity;
    public final ZalveTixModel model;

    public AccessTokenResponseHandler(ZalveTixActivity activity, ZalveTixModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void responseFromCache(String response) {
        // no-op
    }

    @Override
    public void responseFromLive(String response) {
        // Any failure, such as a missing accessToken key or malformed JSON, is swallowed, so no
        // dialog appears.
        try {
            // An empty reply is skipped without parsing.
            if (!response.equals("")) {
                JSONObject responseJson = new JSONObject(response);
                String token = responseJson.getString("accessToken");
                // The token is trimmed before the dialog reads it from the model.
                model.setToken(token.trim());
                Dialog dialog = new FamilySwitchDialog(activity.activity, model, 0, "");
                // A transparent window background lets the dialog's own layout show its shape.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                // The width and height are set after show, so the dialog fills the screen width
                // and wraps its content height.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // no-op
    }
}
