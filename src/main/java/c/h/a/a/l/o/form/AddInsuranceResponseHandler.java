/*
 * Handles the server reply to the save request posted by SaveButtonListener. A true status closes
 * the add screen with RESULT_OK. A false status or a live error sets canDelete back to true so the
 * user can save again, and cached replies are ignored.
 */
package c.h.a.a.l.o.form;

import android.app.Activity;
import android.content.Intent;

import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.insurance.ui.AddInsuraceActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInsuranceResponseHandler implements CachedApiService.CacheCallback {

    public final AddInsuraceActivity activity;

    public AddInsuranceResponseHandler(AddInsuraceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void responseFromCache(String cached) {

    }

    @Override
    public void responseFromLive(String live) {
        try {
            JSONObject json = new JSONObject(live);
            if(AppUtils.hasNonNullKey(json, "status")){
                if(json.optBoolean("status")){
                    Intent intent;
                    // When the launching intent carried extras, as the edit intent from
                    // InsuranceDetailCallback does, saveModel refreshes the model and it is sent
                    // back under MODEL; otherwise the result intent is empty.
                    if (activity.getIntent().getExtras() != null) {
                        AddInsuraceActivity.saveModel(activity);
                        intent = new Intent();
                        intent.putExtra("MODEL", activity.model);
                    } else
                        intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }else{
                    activity.canDelete = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void responseFromLiveError(String liveError) {
        activity.canDelete = true;
    }
}
