/*
 * Handles the server reply to a food entry submission. On a true status it copies the returned
 * entry's date, time, breach flag, note, joined field value and attachments onto the activity's
 * entryModel. It then hands the model and attachment flag back as the result and closes the
 * screen. A false status or a live error sets canSubmit back to true so the user can retry; cached
 * replies are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddFoodTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

public class FoodEntryResponseListener implements CachedApiService.CacheCallback {

    public final AddFoodTrackerEntry entryActivity;

    public FoodEntryResponseListener(AddFoodTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void responseFromLive(String response) {
        AddFoodTrackerEntry activity = this.entryActivity;
        try {
            // A parse failure, or any other exception below, lands in the catch: canSubmit stays
            // as it was and the screen stays open.
            JSONObject object = new JSONObject(response);
            // A reply without a status key does nothing at all: no result, no finish, and no
            // re-enabling of submit.
            if (object.has("status")) {
                // optBoolean gives false when the value is missing or cannot be read as a boolean,
                // so only true or the string "true" counts as success.
                if (object.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, activity);
                    // Without an entry, the model keeps its current values, but the screen still
                    // finishes with RESULT_OK.
                    if (AppUtils.hasKey(object, "entry")) {
                        JSONObject entry = object.optJSONObject("entry");
                        if (AppUtils.hasKey(entry, "recordedDate")) {
                            activity.entryModel.setRecordedDate(entry.optString("recordedDate"));
                        }
                        if (AppUtils.hasKey(entry, "recordedTime")) {
                            activity.entryModel.setRecordedTime(entry.optString("recordedTime"));
                        }
                        if (AppUtils.hasKey(entry, "isValueBreached")) {
                            activity.entryModel.setValueBreached(entry.optBoolean("isValueBreached", false));
                        }
                        // The raw entry text is stored only inside this block, so an entry without
                        // data never sets it.
                        if (AppUtils.hasKey(entry, "data")) {
                            JSONObject data = entry.optJSONObject("data");
                            if (AppUtils.hasKey(data, "note")) {
                                activity.entryModel.setDataNoteCommentFromDr(data.optString("note"));
                            }
                            if (AppUtils.hasKey(data, "fields")) {
                                JSONArray fields = data.optJSONArray("fields");
                                // Only a two-field reply is joined: values 120 and 80 give
                                // "120/80". Any other count leaves the model's data as it was.
                                if (fields.length() == 2) {
                                    JSONObject first = fields.getJSONObject(0);
                                    JSONObject second = fields.getJSONObject(1);
                                    activity.entryModel.setData(first.optString("value") + "/" + second.optString("value"));
                                }
                            }
                            activity.entryModel.setEntrieItemResponse(entry.toString());
                        }
                        // The list is rebuilt each time, so an entry with no attachments array
                        // replaces any earlier list with an empty one.
                        ArrayList<Attachments> attachmentList = new ArrayList<>();
                        JSONArray attachmentArray = entry.optJSONArray("attachments");
                        if (attachmentArray != null) {
                            for (int i = 0; i < attachmentArray.length(); i++) {
                                JSONObject item = attachmentArray.getJSONObject(i);
                                Attachments attachments = new Attachments();
                                attachments.setId(item.optString("id"));
                                attachments.setTitle(item.optString("title"));
                                // The reply's link key fills the model's url.
                                attachments.setUrl(item.optString("link"));
                                attachmentList.add(attachments);
                            }
                        }
                        activity.entryModel.setAttachments(attachmentList);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("HAS_ATTACHMENT", activity.hasAttachment);
                    intent.putExtra("MODEL", activity.entryModel);
                    // The caller reads the model and attachment flag
                    // from the extras.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // A false status re-enables submit but keeps the screen open.
                    activity.canSubmit = true;
                }
            }
        } catch (Exception e) {
            // Malformed responses are ignored
        }
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLiveError(String error) {
        // A network error also re-enables submit so the entry can be sent again.
        entryActivity.canSubmit = true;
    }
}
