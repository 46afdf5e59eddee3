/*
 * Handles the live reply to a request made from the detail page. A true status hides the form
 * layout and the cancel and save buttons, shows the add button, clears providerEdit and
 * policyEdit, then calls setupButtons and loadInsurances. A false status, a reply that is not
 * valid JSON, or a live error brings the save button back instead.
 */
package app.jalsalio.healthprofile.listeners;

import android.view.View;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailLoadResponseListener implements CachedApiService.CacheCallback {
    public final MyHealthProfileDetailPage page;

    /**
     * Cached replies are ignored, so only a live result changes the form.
     */
    @Override
    public void responseFromCache(String response) {
    }

    public DetailLoadResponseListener(MyHealthProfileDetailPage myHealthProfileDetailPage) {
        this.page = myHealthProfileDetailPage;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // On a false status the save button comes back so the user can retry.
            if (AppUtils.hasNonNullKey(responseJson, "status") && responseJson.optBoolean("status")) {
                this.page.insuranceFormLayout.setVisibility(View.GONE);
                this.page.cancelButton.setVisibility(View.GONE);
                this.page.saveButton.setVisibility(View.GONE);
                this.page.addButton.setVisibility(View.VISIBLE);
                // Clearing both fields here means the form starts empty the next time it is shown.
                this.page.providerEdit.setText("");
                this.page.policyEdit.setText("");
                this.page.setupButtons();
                this.page.loadInsurances();
            } else {
                this.page.saveButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            this.page.saveButton.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String error) {
        this.page.saveButton.setVisibility(View.VISIBLE);
    }
}
