/*
 * Handles the live server reply after a joint stiffness entry is submitted. On a true status it
 * copies the returned entry's date, time, breach flag, doctor note, field values and attachments
 * into the screen's trackerLogModel. It then returns that model as the activity result and closes
 * the screen. A false status or a network error sets canSubmit so the user can submit again, and
 * cached replies are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import app.ui.handlers.AppUtils;

public class JointStiffnessResponseListener implements CachedApiService.CacheCallback {
    public final AddJointStiffnessEntry entry;

    public JointStiffnessResponseListener(AddJointStiffnessEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            // A parse failure lands in the catch below, which leaves the screen open and canSubmit
            // unchanged.
            JSONObject respObj = new JSONObject(response);
            // A reply with no status key does nothing here, not even re-enabling submission.
            if (respObj.has("status")) {
                if (respObj.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);
                    // Each value is copied only when its key is present and non-null, so the model
                    // keeps its earlier value for any missing key.
                    if (AppUtils.hasNonNullKey(respObj, "entry")) {
                        JSONObject entryObj = respObj.optJSONObject("entry");
                        if (AppUtils.hasNonNullKey(entryObj, "recordedDate")) {
                            entry.trackerLogModel.setRecordedDate(entryObj.optString("recordedDate"));
                        }
                        if (AppUtils.hasNonNullKey(entryObj, "recordedTime")) {
                            entry.trackerLogModel.setRecordedTime(entryObj.optString("recordedTime"));
                        }
                        if (AppUtils.hasNonNullKey(entryObj, "isValueBreached")) {
                            entry.trackerLogModel.setValueBreached(entryObj.optBoolean("isValueBreached", false));
                        }
                        if (AppUtils.hasNonNullKey(entryObj, "data")) {
                            JSONObject dataObj = entryObj.optJSONObject("data");
                            if (AppUtils.hasNonNullKey(dataObj, "note")) {
                                entry.trackerLogModel.setDataNoteCommentFromDr(dataObj.optString("note"));
                            }
                            if (AppUtils.hasNonNullKey(dataObj, "fields")) {
                                JSONArray fieldsArr = dataObj.optJSONArray("fields");
                                // Expects exactly two fields, stiffness first and max level
                                // second, joined as "stiffness:max". For example, values 3 and 5
                                // give "3:5". Any other count leaves data as it was.
                                if (fieldsArr.length() == 2) {
                                    JSONObject stiffnessObj = fieldsArr.getJSONObject(0);
                                    JSONObject maxlevelObj = fieldsArr.getJSONObject(1);
                                    entry.trackerLogModel.setData(stiffnessObj.optString("value") + ":" + maxlevelObj.optString("value"));
                                }
                            }
                            // Keeps the whole entry JSON on the model alongside the parsed fields.
                            entry.trackerLogModel.setEntrieItemResponse(entryObj.toString());
                        }

                        // The attachments list is rebuilt each time, so an entry with no
                        // attachments array ends with an empty list rather than the old one.
                        ArrayList<Attachments> attachmentsList = new ArrayList<Attachments>();
                        JSONArray attachmentsArray = entryObj.optJSONArray("attachments");
                        if (attachmentsArray != null) {
                            for (int i = 0; i < attachmentsArray.length(); i++) {
                                JSONObject attachmentJson = attachmentsArray.getJSONObject(i);
                                Attachments attach = new Attachments();
                                attach.setId(attachmentJson.optString("id"));
                                attach.setTitle(attachmentJson.optString("title"));
                                attach.setUrl(attachmentJson.optString("link"));
                                attachmentsList.add(attach);
                            }
                        }
                        entry.trackerLogModel.setAttachments(attachmentsList);

                    }

                    // Runs on any true status, even when the reply has no entry. It hands the
                    // model and the hasAttachment flag back to the caller.
                    Intent intent = new Intent();
                    intent.putExtra("HAS_ATTACHMENT", entry.hasAttachment);
                    intent.putExtra("MODEL", entry.trackerLogModel);
                    entry.setResult(Activity.RESULT_OK, intent);
                    entry.finish();

                } else {
                    // A rejected entry leaves the screen open and lets the user submit again.
                    entry.canSubmit = true;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        entry.canSubmit = true;
    }

    @Override
    public void responseFromCache(String response) {

    }
}
