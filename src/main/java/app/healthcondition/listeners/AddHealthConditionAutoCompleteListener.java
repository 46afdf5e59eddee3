/*
 * Fills the health-condition name autocomplete from a JSON reply of the cached API service, and
 * treats cached and live replies the same way. Each array entry's "name" becomes one suggestion in
 * an adapter attached to the activity's name field. The name layout is then shown only when the
 * launching intent carries a non-null "MODEL" extra, and hidden otherwise. A live error changes
 * nothing.
 */
package app.healthcondition.listeners;

import android.view.View;
import android.widget.ArrayAdapter;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the health-condition names into the name autocomplete field and shows the name layout
 * only when an existing model is being edited.
 *
 * activity: the host AddHealthCondition activity whose autocomplete field and layouts are populated.
 */
public class AddHealthConditionAutoCompleteListener implements CachedApiService.CacheCallback {
    public final AddHealthCondition activity;

    public AddHealthConditionAutoCompleteListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    /**
     * If both a cached and a live reply arrive, the later call replaces the adapter set by the
     * earlier one.
     */
    @Override public void responseFromCache(String response) {
        populateHealthConditions(response);
    }

    @Override public void responseFromLive(String response) {
        populateHealthConditions(response);
    }

    @Override public void responseFromLiveError(String error) {}

    public final void populateHealthConditions(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Nothing changes unless "status" is present, non-null and true; a false status leaves
            // the field and the layout as they were.
            if (AppUtils.hasNonNullKey(jsonObject, "status")) {
                if (jsonObject.optBoolean("status")) {
                    // A missing healthConditions array counts as an empty list.
                    JSONArray jsonArray = jsonObject.optJSONArray("healthConditions");
                    if (jsonArray == null) jsonArray = new JSONArray();
                    // One slot per entry, and an entry without "name" yields "" through optString,
                    // so [{"name":"Asthma"},{}] gives {"Asthma", ""}.
                    String[] conditions = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An entry that is not a JSON object throws here, so no adapter is set and
                        // the visibility is not touched.
                        JSONObject object = jsonArray.getJSONObject(i);
                        conditions[i] = object.optString("name");
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, R.layout.adapter_helath_condition_auto_complete_row, conditions);
                    // With a threshold of 1, suggestions appear after the first typed character.
                    this.activity.nameField.setThreshold(1);
                    this.activity.nameField.setAdapter(adapter);
                    // INVISIBLE hides the layout but keeps its space in the screen.
                    if (this.activity.getIntent().getExtras() != null) {
                        if(this.activity.getIntent().getExtras().getSerializable("MODEL") != null) {
                            if (this.activity.getIntent().getExtras() != null) {
                                this.activity.nameLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        this.activity.nameLayout.setVisibility(View.INVISIBLE);
                        return;
                    }
                    this.activity.nameLayout.setVisibility(View.INVISIBLE);
                }
            }
        } catch (JSONException e) {
            // Parse failures are only printed, and the UI keeps its previous state.
            e.printStackTrace();
        }
    }
}
