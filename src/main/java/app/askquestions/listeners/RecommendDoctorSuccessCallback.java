/*
 * Handles the live reply to a doctor recommendation. A true status shows a success toast and
 * closes the recommend-doctor screen; cached replies and errors are ignored.
 */
package app.askquestions.listeners;

import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.RecommendDoctor;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDoctorSuccessCallback implements CachedApiService.CacheCallback {

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        int zeroValue = RecommendDoctor.zeroValue;
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("status")) {
                // A false or absent status leaves the screen open with no message.
                if(jsonObject.optBoolean("status")) {
                    AppUtils.showCustomToast(recommendDoctor, recommendDoctor.getResources().getString(R.string.recommenddoctor_success),Toast.LENGTH_SHORT);
                    recommendDoctor.finish();
                }

            }

        } catch (JSONException e) {
            // An unparseable response is only logged, so the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String error) {

    }

    public final RecommendDoctor recommendDoctor;


    public RecommendDoctorSuccessCallback(RecommendDoctor recommendDoctor) {
        this.recommendDoctor = recommendDoctor;
    }



}
