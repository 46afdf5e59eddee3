/*
 * Handles the server's reply to a blood pressure entry submission. On a live reply whose status is
 * true, it clears both reading inputs and copies the returned entry's date, time, breach flag,
 * note, combined reading and attachments into the screen's trackerLog. It then returns that log to
 * the caller with RESULT_OK and finishes the screen. A false status or a live error sets the
 * screen's enabled flag back to true, and cached replies are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodPresureTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BloodPressureEntryResponse implements CachedApiService.CacheCallback {
    public final AddBloodPresureTrackerEntry entry;

    public BloodPressureEntryResponse(AddBloodPresureTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromCache(String response) {
        // no need to handle
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A reply without a status key does nothing at all, and enabled keeps its current
            // value.
            if (object.has("status")) {
                if (object.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);
                    entry.systolicEditText.setText("");
                    entry.diastolicEditText.setText("");
                    // Each field is copied only when hasNonNullKey reports it present, so any
                    // absent key keeps the value trackerLog already held.
                    if (AppUtils.hasNonNullKey(object, "entry")) {
                        JSONObject entryObject = object.optJSONObject("entry");
                        if (AppUtils.hasNonNullKey(entryObject, "recordedDate")) {
                            entry.trackerLog.setRecordedDate(entryObject.optString("recordedDate"));
                        }
                        if (AppUtils.hasNonNullKey(entryObject, "recordedTime")) {
                            entry.trackerLog.setRecordedTime(entryObject.optString("recordedTime"));
                        }
                        if (AppUtils.hasNonNullKey(entryObject, "isValueBreached")) {
                            entry.trackerLog.setValueBreached(entryObject.optBoolean("isValueBreached", false));
                        }
                        if (AppUtils.hasNonNullKey(entryObject, "data")) {
                            JSONObject data = entryObject.optJSONObject("data");
                            if (AppUtils.hasNonNullKey(data, "note")) {
                                entry.trackerLog.setDataNoteCommentFromDr(data.optString("note"));
                            }
                            if (AppUtils.hasNonNullKey(data, "fields")) {
                                JSONArray fields = data.optJSONArray("fields");
                                // the two values are stored as "first/second"
                                if (fields.length() == 2) {
                                    // Worked case: values 120 and 80 give data "120/80". If only
                                    // the second field has a value, it is appended to whatever
                                    // data held before.
                                    JSONObject first = fields.getJSONObject(0);
                                    JSONObject second = fields.getJSONObject(1);
                                    if (AppUtils.hasNonNullKey(first, "value")) {
                                        entry.trackerLog.setData(first.optString("value"));
                                    }
                                    if (AppUtils.hasNonNullKey(second, "value")) {
                                        entry.trackerLog.setData(entry.trackerLog.getData() + "/" + second.optString("value"));
                                    }
                                }
                            }
                        }
                        // The attachment list is rebuilt on every successful reply that has an
                        // entry, so a missing attachments array leaves trackerLog with an empty
                        // list rather than its old one.
                        ArrayList<Attachments> attachmentList = new ArrayList<>();
                        JSONArray attachmentArray = entryObject.optJSONArray("attachments");
                        if (attachmentArray != null) {
                            for (int i = 0; i < attachmentArray.length(); i++) {
                                JSONObject attachmentObject = attachmentArray.getJSONObject(i);
                                Attachments attachments = new Attachments();
                                attachments.setId(attachmentObject.optString("id"));
                                attachments.setTitle(attachmentObject.optString("title"));
                                // The server's link key becomes the attachment URL.
                                attachments.setUrl(attachmentObject.optString("link"));
                                attachmentList.add(attachments);
                            }
                        }
                        entry.trackerLog.setAttachments(attachmentList);
                    }
                    // The result carries the screen's hasAttachment flag and trackerLog under
                    // HAS_ATTACHMENT and MODEL. It is sent even when the reply had no entry
                    // object, in which case trackerLog is unchanged.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("HAS_ATTACHMENT", entry.hasAttachment);
                    resultIntent.putExtra("MODEL", entry.trackerLog);
                    entry.setResult(Activity.RESULT_OK, resultIntent);
                    entry.finish();
                } else {
                    // Setting enabled back to true after a false status lets the user submit
                    // again.
                    entry.enabled = true;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // A failed request also sets enabled back to true, so the user can retry.
        entry.enabled = true;
    }
}
