/*
 * Handles the live server reply after a pulse entry is submitted. On a true status it fills the
 * screen's logModel from the returned entry: date, time, breach flag, doctor note, reading, unit
 * and attachments. It then sets RESULT_OK with that model and calls openTrackerLog. A false status
 * or a network error sets canSubmit again, and cached replies are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import app.ui.handlers.AppUtils;

public class PulseResponseListener implements CachedApiService.CacheCallback {
    public final AddPulseTrackerEntry entry;

    public PulseResponseListener(AddPulseTrackerEntry entry) {
        this.entry = entry;
    }


    @Override
    public void responseFromLive(String response) {
        try {
            // A parse failure lands in the catch below, leaving canSubmit unchanged and the screen
            // where it is.
            JSONObject respObj = new JSONObject(response);
            // A reply with no status key does nothing here.
            if (respObj.has("status")) {
                if (respObj.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);
                    // Each value is copied only when its key is present and non-null, so missing
                    // keys keep the model's earlier values.
                    if (AppUtils.hasNonNullKey(respObj, "entry")) {
                        JSONObject entryObj = respObj.optJSONObject("entry");
                        if (AppUtils.hasNonNullKey(entryObj, "recordedDate")) {
                            entry.logModel.setRecordedDate(entryObj.optString("recordedDate"));
                        }
                        if (AppUtils.hasNonNullKey(entryObj, "recordedTime")) {
                            entry.logModel.setRecordedTime(entryObj.optString("recordedTime"));
                        }
                        if (AppUtils.hasNonNullKey(entryObj, "isValueBreached")) {
                            entry.logModel.setValueBreached(entryObj.optBoolean("isValueBreached", false));
                        }
                        if (AppUtils.hasNonNullKey(entryObj, "data")) {
                            JSONObject dataObj = entryObj.optJSONObject("data");
                            if (AppUtils.hasNonNullKey(dataObj, "note")) {
                                entry.logModel.setDataNoteCommentFromDr(dataObj.optString("note"));
                            }
                            if (AppUtils.hasNonNullKey(dataObj, "fields")) {
                                JSONArray fieldsArr = dataObj.optJSONArray("fields");
                                // Expects the reading first and its unit second. For example, a
                                // reading of 72 becomes data "72 bpm " with a trailing space, and
                                // the second value goes to dataUnit. Any other count leaves both
                                // unchanged.
                                if (fieldsArr.length() == 2) {
                                    JSONObject opValueObj = fieldsArr.getJSONObject(0);
                                    JSONObject dataunitObj = fieldsArr.getJSONObject(1);
                                    entry.logModel.setData(opValueObj.optString("value") + " bpm ");
                                    entry.logModel.setDataUnit(dataunitObj.optString("value"));
                                }
                            }
                            // Keeps the whole entry JSON on the model alongside the parsed values.
                            entry.logModel.setEntrieItemResponse(entryObj.toString());
                        }

                        // Rebuilt each time, so an entry with no attachments array ends with an
                        // empty list.
                        ArrayList<Attachments> attachmentsList = new ArrayList<>();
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
                        entry.logModel.setAttachments(attachmentsList);

                    }

                    // Built on any true status, even without an entry object. The result is set
                    // before openTrackerLog is called.
                    Intent intent = new Intent();
                    intent.putExtra("HAS_ATTACHMENT", entry.hasAttachment);
                    intent.putExtra("MODEL", entry.logModel);
                    entry.setResult(Activity.RESULT_OK, intent);
                    entry.openTrackerLog();
                } else {
                    // A rejected entry lets the user submit again.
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
