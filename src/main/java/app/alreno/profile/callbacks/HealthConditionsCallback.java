/*
 * Fills a list of health-condition suggestions from a server reply and hands it to the edit
 * activity. Cached and live replies go through the same parsing, so both append to the list passed
 * in at construction. Error replies are ignored.
 */
package app.alreno.profile.callbacks;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.model.label.LabelPair;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthConditionsCallback implements CachedApiService.CacheCallback {
    public final AlreNoUserProfileEdit editActivity;
    /**
     * List owned by the caller. Parsed items are appended to it, it is never cleared here, and the
     * same list is passed to setupSuggestions.
     */
    public final ArrayList conditions;

    public HealthConditionsCallback(AlreNoUserProfileEdit editActivity, ArrayList conditions) {
        this.editActivity = editActivity;
        this.conditions = conditions;
    }

    @Override
    public void responseFromCache(String response) {
        this.parseHealthConditions(response);
    }

    @Override
    public void responseFromLive(String response) {
        this.parseHealthConditions(response);
    }

    @Override
    public void responseFromLiveError(String error) {

    }

    public final void parseHealthConditions(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Parsing runs only when status is present, non-null and true; otherwise the list and
            // the suggestions stay as they were.
            if (AppUtils.hasNonNullKey(responseJson, "status") && responseJson.optBoolean("status")) {
                // With status true but no "healthConditions" array, optJSONArray returns null
                // and the loop adds nothing.
                JSONArray conditionsJson = responseJson.optJSONArray("healthConditions");
                for (int i = 0; conditionsJson != null && i < conditionsJson.length(); i++) {
                    // Parentheses become angle brackets, so "Asthma (mild)" becomes "Asthma
                    // <mild>", and that text is used for both LabelPair constructor arguments.
                    String conditionName = conditionsJson.getJSONObject(i).optString("name");
                    conditionName = conditionName.replace("(", "<")
                            .replace(")", ">");

                    LabelPair conditionItem = new LabelPair(conditionName, conditionName);
                    conditions.add(conditionItem);
                }
                // Called once per successful reply, after all items are added, including when the
                // array is missing.
                this.editActivity.setupSuggestions(this.conditions);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
