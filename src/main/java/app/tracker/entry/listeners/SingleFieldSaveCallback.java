/*
 * Handles the reply to saving a single-field tracker entry and copies the server's view of that
 * entry back into the screen's trackerLog. On a true status it clears the value field, overwrites
 * recorded date, time, breach flag, note, value and attachments, each only when its key is present
 * and non-null, then returns trackerLog and hasAttachment under MODEL and HAS_ATTACHMENT with
 * RESULT_OK and calls finishAndShowGraph. A false status or a live error sets readyToSave so the
 * save can be retried.
 */
package app.tracker.entry.listeners;

import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleFieldSaveCallback implements CachedApiService.CacheCallback {
    public final AddTrackerSingleField field;

    public SingleFieldSaveCallback(AddTrackerSingleField field) { this.field = field;   }
    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLive(String response) {
        try {
            JSONObject resp = new JSONObject(response);
            if (resp.has("status")) {
                if (resp.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, field);
                    field.valueEdit.setText("");

                    // When the reply carries no entry object, trackerLog is returned with its
                    // earlier values untouched.
                    if (AppUtils.hasNonNullKey(resp,"entry"))
                    {
                        JSONObject entriesItem = resp.optJSONObject("entry");
                        if (AppUtils.hasNonNullKey(entriesItem,"recordedDate"))
                            field.trackerLog.setRecordedDate(entriesItem.optString("recordedDate"));
                        if (AppUtils.hasNonNullKey(entriesItem,"recordedTime"))
                            field.trackerLog.setRecordedTime(entriesItem.optString("recordedTime"));
                        if (AppUtils.hasNonNullKey(entriesItem,"isValueBreached"))
                            field.trackerLog.setValueBreached(entriesItem.optBoolean("isValueBreached", false));
                        if (AppUtils.hasNonNullKey(entriesItem,"data"))
                        {
                            JSONObject itemData = entriesItem.optJSONObject("data");
                            if (AppUtils.hasNonNullKey(itemData,"note"))
                                field.trackerLog.setDataNoteCommentFromDr(itemData.optString("note"));
                            if (AppUtils.hasNonNullKey(itemData,"fields"))
                            {
                                JSONArray fields = itemData.optJSONArray("fields");
                                // Only the first element of fields supplies the value; an empty
                                // array leaves the previous data in place.
                                if (fields.length() != 0) {
                                    JSONObject firstField = fields.getJSONObject(0);
                                    if (AppUtils.hasNonNullKey(firstField,"value"))
                                        field.trackerLog.setData(firstField.optString("value"));
                                }
                            }
                        }
                        // The list is rebuilt on every successful reply with an entry, so a
                        // missing or empty attachments array replaces any earlier list with an
                        // empty one.
                        ArrayList<Attachments> attachments = new ArrayList<>();
                        JSONArray attachmentsItem = entriesItem.optJSONArray("attachments");
                        if (attachmentsItem != null)
                            for (int j = 0; j < attachmentsItem.length(); j++) {
                                JSONObject att = attachmentsItem.getJSONObject(j);
                                Attachments attachment = new Attachments();
                                attachment.setId(att.optString("id"));
                                attachment.setTitle(att.optString("title"));
                                // The server's link key feeds the model's url.
                                attachment.setUrl(att.optString("link"));
                                attachments.add(attachment);
                            }
                        field.trackerLog.setAttachments(attachments);
                    }

                    Intent returnIntent = new Intent();
                    // hasAttachment is the screen's own flag, not derived from the attachments
                    // parsed above.
                    returnIntent.putExtra("HAS_ATTACHMENT",field.hasAttachment);
                    returnIntent.putExtra("MODEL",field.trackerLog);
                    field.setResult(field.RESULT_OK, returnIntent);
                    field.finishAndShowGraph();
                } else {
                    field.readyToSave = true;
                }
            }
        }
        catch (Exception e) {  } }
    @Override public void responseFromLiveError(String error) {
        field.readyToSave = true;
    }
}
