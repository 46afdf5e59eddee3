/*
 * Handles the reply to saving a skin tracker entry and mirrors the server's copy into the screen's
 * trackerLogModel. On a true status it copies recorded date, time, breach flag, note, value and,
 * when data is present, the raw entry JSON, rebuilds the attachment list, then returns
 * trackerLogModel and hasAttachment under MODEL and HAS_ATTACHMENT with RESULT_OK and finishes. A
 * false status or a live error sets isNotSubmitting so another submit is allowed.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSkinTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkinSaveCallback implements CachedApiService.CacheCallback {
    public final AddSkinTrackerEntry entry;
    public SkinSaveCallback(AddSkinTrackerEntry entry) { this.entry = entry;     }

    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLive(String response) {
    try {
        JSONObject resp = new JSONObject(response);
        if (resp.has("status")) {
            if (resp.optBoolean("status")) {

                ResourceUtils.handleSuccessResponse(response, entry);

                if (AppUtils.hasNonNullKey(resp,"entry"))
                {
                    JSONObject resultItem = resp.optJSONObject("entry");
                    if (AppUtils.hasNonNullKey(resultItem,"recordedDate"))
                        entry.trackerLogModel.setRecordedDate(resultItem.optString("recordedDate"));
                    if (AppUtils.hasNonNullKey(resultItem,"recordedTime"))
                        entry.trackerLogModel.setRecordedTime(resultItem.optString("recordedTime"));
                    // Falls back to false when the key is present but its value is not a boolean.
                    if (AppUtils.hasNonNullKey(resultItem,"isValueBreached"))
                        entry.trackerLogModel.setValueBreached(resultItem.optBoolean("isValueBreached", false));

                    if (AppUtils.hasNonNullKey(resultItem,"data"))
                    {
                        JSONObject itemData = resultItem.optJSONObject("data");
                        if (AppUtils.hasNonNullKey(itemData,"note"))
                            entry.trackerLogModel.setDataNoteCommentFromDr(itemData.optString("note"));
                        if (AppUtils.hasNonNullKey(itemData,"fields"))
                        {
                            JSONArray fields = itemData.optJSONArray("fields");
                            // The value is taken from the first field only when exactly two fields
                            // arrive; any other count leaves the previous data in place.
                            if (fields.length() == 2) {
                                JSONObject firstField = fields.getJSONObject(0);
                                entry.trackerLogModel.setData(firstField.optString("value"));
                            }
                        }
                        // Stored only inside the data branch, so an entry without data keeps its
                        // earlier raw response.
                        entry.trackerLogModel.setEntrieItemResponse(resultItem.toString());

                    }


                    // Runs whenever the reply has an entry, replacing the attachment list even
                    // when attachments is missing or empty.
                    ArrayList<Attachments> attachments = new ArrayList<>();
                    JSONArray attachmentsItem = resultItem.optJSONArray("attachments");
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
                    entry.trackerLogModel.setAttachments(attachments);
                }

                Intent returnIntent = new Intent();
                // hasAttachment is the screen's own flag, not derived from the attachments parsed
                // above.
                returnIntent.putExtra("HAS_ATTACHMENT",entry.hasAttachment);
                returnIntent.putExtra("MODEL",entry.trackerLogModel);
                entry.setResult(Activity.RESULT_OK, returnIntent);
                // Plain finish here, whereas the single-field screen uses finishAndShowGraph.
                entry.finish();
            }   else {
                entry.isNotSubmitting = true;
            }
        }
    } catch (Exception e) {  } }
    @Override public void responseFromLiveError(String error) {
        entry.isNotSubmitting = true;
    }
}
