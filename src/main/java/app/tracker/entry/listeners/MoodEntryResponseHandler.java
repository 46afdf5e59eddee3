/*
 * Handles the server reply to a mood entry submission. When a live reply has a true "status", it
 * runs the shared success handling. It then copies the returned entry's date, time, breach flag,
 * note, single field value, raw JSON and attachments into the screen's trackerLogModel. Finally it
 * returns the model and attachment flag with RESULT_OK and finishes the screen. A false status or
 * a live error sets isSubmitAllowed back to true so the user can submit again.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoodEntryResponseHandler implements CachedApiService.CacheCallback {

    public final AddMoodTrackerEntry entry;

    public MoodEntryResponseHandler(AddMoodTrackerEntry entry) {
        this.entry = entry;
    }

    /**
     * Cached replies are ignored; only live replies affect the screen.
     */
    @Override
    public void responseFromCache(String json) {

    }

    @Override
    public void responseFromLive(String json) {
        final AddMoodTrackerEntry e = entry;
        // Any exception raised inside, such as unparsable JSON or a non-object attachment item, is
        // swallowed. The screen stays open and isSubmitAllowed is left unchanged. Model fields set
        // before the failure keep their new values.
        try {
            JSONObject response = new JSONObject(json);
            // A reply without a "status" key does nothing: the screen stays open and
            // isSubmitAllowed keeps its current value.
            if (response.has("status")) {
                boolean isSuccess = response.optBoolean("status");
                if (isSuccess) {
                    ResourceUtils.handleSuccessResponse(json,e);
                    // Every key is checked with hasNonNullKey before it is read, so values missing
                    // from the reply leave the model's earlier values in place.
                    if (AppUtils.hasNonNullKey(response, "entry")) {
                        JSONObject jsonObject = response.optJSONObject("entry");
                        if (AppUtils.hasNonNullKey(jsonObject, "recordedDate")) {
                            e.trackerLogModel.setRecordedDate(jsonObject.optString("recordedDate"));
                        }

                        if (AppUtils.hasNonNullKey(jsonObject, "recordedTime")) {
                            e.trackerLogModel.setRecordedTime(jsonObject.optString("recordedTime"));
                        }

                        if (AppUtils.hasNonNullKey(jsonObject, "isValueBreached")) {
                            e.trackerLogModel.setValueBreached(jsonObject.optBoolean("isValueBreached", false));
                        }

                        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            if (AppUtils.hasNonNullKey(dataJson, "note")) {
                                e.trackerLogModel.setDataNoteCommentFromDr(dataJson.optString("note"));
                            }

                            if (AppUtils.hasNonNullKey(dataJson, "fields")) {
                                JSONArray jsonArray = dataJson.optJSONArray("fields");
                                // Only a fields array of exactly one element sets the data value.
                                // For example, [{"value":"3"}] sets data to "3", while an empty or
                                // two-element array leaves data unchanged.
                                if (jsonArray.length() == 1) {
                                    JSONObject mObj = jsonArray.getJSONObject(0);
                                    e.trackerLogModel.setData(mObj.optString("value"));
                                }
                            }
                            // The whole entry object, not only its data part, is stored as the raw
                            // response string, and only when a "data" object exists.
                            e.trackerLogModel.setEntrieItemResponse(jsonObject.toString());
                        }

                        // Whenever "entry" is present, a new list replaces the model's
                        // attachments. An entry without "attachments" therefore ends with an empty
                        // list. Each item maps id, title and link to the attachment's id, title
                        // and url.
                        ArrayList<Attachments> attachments = new ArrayList<>();
                        JSONArray jsonArray_attachments = jsonObject.optJSONArray("attachments");
                        if (jsonArray_attachments != null) {
                            for (int j = 0; j < jsonArray_attachments.length(); j++) {
                                JSONObject jsonObject_attachments = jsonArray_attachments.getJSONObject(j);
                                Attachments attachment = new Attachments();
                                attachment.setId(jsonObject_attachments.optString("id"));
                                attachment.setTitle(jsonObject_attachments.optString("title"));
                                attachment.setUrl(jsonObject_attachments.optString("link"));
                                attachments.add(attachment);
                            }
                        }
                        e.trackerLogModel.setAttachments(attachments);
                    }
                    // This runs for every successful reply, even one without "entry", so the
                    // caller may receive the model unchanged.
                    Intent intent = new Intent();
                    intent.putExtra("HAS_ATTACHMENT", e.hasAttachment);
                    intent.putExtra("MODEL", e.trackerLogModel);
                    e.setResult(Activity.RESULT_OK, intent);
                    e.finish();
                } else {
                    e.isSubmitAllowed = true;
                }
            }
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String json) {
        // Re-enabling submission after a failed request lets the user retry.
        entry.isSubmitAllowed = true;
    }
}
