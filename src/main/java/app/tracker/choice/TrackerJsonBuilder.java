/*
 * Serializes a choice-plus-value form into a versioned JSON string. It looks up the tracker's two
 * field names and adds one field object for each name that exists: the chosen option under the
 * first, the parsed number under the second. The note is added last. A missing name drops that
 * field. A JSON failure is printed, and whatever was built up to that point is still returned.
 */
package app.tracker.choice;

import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.controller.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "data" JSON of a choice plus single field entry: the chosen option under the
 * tracker's choice field name, the value under its value field name, and the note.
 */
public class TrackerJsonBuilder implements ChoiceContract {

    public BaseActivity activity;
    public String trackerId;

    public TrackerJsonBuilder(BaseActivity activity, String trackerId) {
        this.activity = activity;
        this.trackerId = trackerId;
    }

    /**
     * The form keeps the value in value and the notes in unit; an option that hides the value
     * field sends an empty value.
     */
    public String buildData(ChoiceFormData model) {
        JSONObject data = new JSONObject();
        try {
            JSONArray fields = new JSONArray();
            String primaryFieldName = ResourceUtils.getPrimaryFieldName(trackerId);
            String secondaryFieldName = ResourceUtils.getValueFieldName(trackerId);
            if (primaryFieldName != null) {
                JSONObject primary = new JSONObject();
                primary.put("label", primaryFieldName);
                primary.put("name", primaryFieldName);
                // With no option chosen this field gets an empty string rather than a null.
                primary.put("value", model.option == null ? "" : model.option.getValue());
                fields.put(primary);
            }
            if (secondaryFieldName != null) {
                // With no option chosen the value is kept. An option whose getShowSecondary is
                // null or false blanks it.
                boolean showValue = model.option == null || Boolean.TRUE.equals(model.option.getShowSecondary());
                JSONObject secondary = new JSONObject();
                secondary.put("label", secondaryFieldName);
                secondary.put("name", secondaryFieldName);
                // Both the hidden case and a null value give an empty string. Otherwise the
                // trimmed text is parsed with the activity's locale handling.
                secondary.put("value", showValue && model.value != null ? AppUtils.parseLocalizedNumber(activity, model.value.trim()) : "");
                fields.put(secondary);
            }
            data.put("version", "1");
            data.put("fields", fields);
            data.put("note", model.unit == null ? "" : model.unit.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
