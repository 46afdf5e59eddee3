/*
 * Handles the live response to saving an oxygen level entry. On success it passes the body to the
 * shared success handler and copies the server's recorded date, time, breach flag, note, combined
 * reading and attachments into the screen's trackerLogModel. It then returns that model as the
 * activity result and opens the tracker graph. On a failed status or a network error it sets
 * canSubmit again so the user can retry. Cached responses are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

public class OxygenLevelResponseListener implements CachedApiService.CacheCallback {
    public final AddOxygenLevelTrackerEntry entry;

    public OxygenLevelResponseListener(AddOxygenLevelTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromCache(String responseText) {}

    @Override
    public void responseFromLive(String responseText) {
        try {
            JSONObject result = new JSONObject(responseText);
            // A body without a status key ends the method without touching canSubmit or the
            // result.
            if (!result.has("status")) {
                return;
            }

            // if response is success
            if (result.optBoolean("status")) {
                ResourceUtils.handleSuccessResponse(responseText, entry);

                // hasNonNullKey guards each optional field, so absent or null keys leave the
                // model's earlier values in place.
                if (AppUtils.hasNonNullKey(result, "entry")) {
                    JSONObject entryResItem = result.optJSONObject("entry");
                    if (AppUtils.hasNonNullKey(entryResItem, "recordedDate")) {
                        entry.trackerLogModel.setRecordedDate(entryResItem.optString("recordedDate"));
                    }
                    if (AppUtils.hasNonNullKey(entryResItem, "recordedTime")) {
                        entry.trackerLogModel.setRecordedTime(entryResItem.optString("recordedTime"));
                    }
                    if (AppUtils.hasNonNullKey(entryResItem, "isValueBreached")) {
                        entry.trackerLogModel.setValueBreached(entryResItem.optBoolean("isValueBreached", false));
                    }

                    if (AppUtils.hasNonNullKey(entryResItem, "data")) {
                        JSONObject dataFromResBody = entryResItem.optJSONObject("data");
                        if (AppUtils.hasNonNullKey(dataFromResBody, "note")) {
                            entry.trackerLogModel.setDataNoteCommentFromDr(dataFromResBody.optString("note"));
                        }

                        if (AppUtils.hasNonNullKey(dataFromResBody, "fields")) {
                            JSONArray jsonArray = dataFromResBody.optJSONArray("fields");
                            // Only a fields array of exactly two objects is used: the first is
                            // read as the oxygen value and the second as the heart rate value. Any
                            // other length leaves the model's data unchanged.
                            if (jsonArray.length() == 2) {
                                final JSONObject oxygenJsonObj = jsonArray.getJSONObject(0);
                                final JSONObject heartRateJsonObj = jsonArray.getJSONObject(1);
                                // The two values are joined with a colon, so values 97 and 72 give
                                // "97:72".
                                entry.trackerLogModel.setData(oxygenJsonObj.optString("value") + ":" + heartRateJsonObj.optString("value"));
                            }
                        }

                        // The raw entry JSON is stored only when a data object is present.
                        entry.trackerLogModel.setEntrieItemResponse(entryResItem.toString());
                    }

                    // The attachment list is rebuilt from scratch. A missing attachments array
                    // therefore leaves the model with an empty list rather than its old one.
                    ArrayList<Attachments> attachments = new ArrayList<Attachments>();

                    JSONArray arrayFromResBody = entryResItem.optJSONArray("attachments");
                    if (arrayFromResBody != null) {
                        for (int i = 0; i < arrayFromResBody.length(); i++) {
                            final JSONObject attachmentResObj = arrayFromResBody.getJSONObject(i);
                            final Attachments attachment = new Attachments();
                            attachment.setId(attachmentResObj.optString("id"));
                            attachment.setTitle(attachmentResObj.optString("title"));
                            // The server's link key is stored as the attachment URL.
                            attachment.setUrl(attachmentResObj.optString("link"));
                            attachments.add(attachment);
                        }
                    }
                    entry.trackerLogModel.setAttachments(attachments);
                }

                Intent intent = new Intent();
                intent.putExtra("HAS_ATTACHMENT", entry.hasAttachment);
                // The result carries the updated model and the screen's hasAttachment flag. It is
                // set before openTrackerGraph.
                intent.putExtra("MODEL", entry.trackerLogModel);
                entry.setResult(Activity.RESULT_OK, intent);
                entry.openTrackerGraph();
            }
            // if response is not success
            else {
                // canSubmit is reset only on a false status or on a live error. An exception
                // thrown during parsing falls into the empty catch and leaves it as it was.
                entry.canSubmit = true;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void responseFromLiveError(String error) {
        // A transport failure re-allows submission with no model changes.
        entry.canSubmit = true;
    }
}
