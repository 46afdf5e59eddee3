/*
 * Handles the server's reply to a creatine entry submission. On a live reply with status true, it
 * runs the shared success handler and copies the returned entry's date, time, breach flag, note,
 * four unit-tagged readings, raw entry JSON and attachments into the screen's entryModel. It then
 * returns that model with RESULT_OK and finishes the screen. A false status or a live error sets
 * submitEnabled back to true, and cached replies are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCreatineTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreatineEntryResponse implements CachedApiService.CacheCallback {
    public final AddCreatineTrackerEntry entry;

    public CreatineEntryResponse(AddCreatineTrackerEntry entry) {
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
            // Without a status key the reply is dropped and submitEnabled keeps its current value.
            if (object.has("status")) {
                if (object.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);
                    // Each entry field is copied only when hasNonNullKey reports it present, so
                    // any absent key leaves entryModel's previous value in place.
                    if (AppUtils.hasNonNullKey(object, "entry")) {
                        JSONObject entryObject = object.optJSONObject("entry");
                        if (AppUtils.hasNonNullKey(entryObject, "recordedDate")) {
                            entry.entryModel.setRecordedDate(entryObject.optString("recordedDate"));
                        }
                        if (AppUtils.hasNonNullKey(entryObject, "recordedTime")) {
                            entry.entryModel.setRecordedTime(entryObject.optString("recordedTime"));
                        }
                        if (AppUtils.hasNonNullKey(entryObject, "isValueBreached")) {
                            entry.entryModel.setValueBreached(entryObject.optBoolean("isValueBreached", false));
                        }
                        if (AppUtils.hasNonNullKey(entryObject, "data")) {
                            JSONObject data = entryObject.optJSONObject("data");
                            if (AppUtils.hasNonNullKey(data, "note")) {
                                entry.entryModel.setDataNoteCommentFromDr(data.optString("note"));
                            }
                            if (AppUtils.hasNonNullKey(data, "fields")) {
                                JSONArray fields = data.optJSONArray("fields");
                                // The readings are read only when exactly four fields arrive; any
                                // other count leaves all four readings unchanged.
                                if (fields.length() == 4) {
                                    JSONObject first = fields.getJSONObject(0);
                                    JSONObject second = fields.getJSONObject(1);
                                    JSONObject third = fields.getJSONObject(2);
                                    JSONObject fourth = fields.getJSONObject(3);
                                    if (AppUtils.hasNonNullKey(first, "value")) {
                                        // A unit is appended to each value, so entryModel holds
                                        // display text: a first value of 1.2 becomes "1.2 mg/dL".
                                        entry.entryModel.setData(first.optString("value") + " mg/dL");
                                    }
                                    if (AppUtils.hasNonNullKey(second, "value")) {
                                        // The second, third and fourth readings follow the same
                                        // pattern, each with its own unit suffix.
                                        entry.entryModel.setDataTwo(second.optString("value") + " mL/min/1.73?");
                                    }
                                    if (AppUtils.hasNonNullKey(third, "value")) {
                                        entry.entryModel.setDataThree(third.optString("value") + " g/24h");
                                    }
                                    if (AppUtils.hasNonNullKey(fourth, "value")) {
                                        entry.entryModel.setDataFour(fourth.optString("value") + " mL/min");
                                    }
                                }
                            }
                            // The whole entry object is stored as text, but only when a data
                            // object was present; otherwise the stored response is left as it was.
                            entry.entryModel.setEntrieItemResponse(entryObject.toString());
                        }
                        // The attachment list is replaced on every successful reply that has an
                        // entry, and becomes empty when the reply has no attachments array.
                        ArrayList<Attachments> attachmentList = new ArrayList<>();
                        JSONArray attachmentArray = entryObject.optJSONArray("attachments");
                        if (attachmentArray != null) {
                            for (int i = 0; i < attachmentArray.length(); i++) {
                                JSONObject attachmentObject = attachmentArray.getJSONObject(i);
                                Attachments attachments = new Attachments();
                                attachments.setId(attachmentObject.optString("id"));
                                attachments.setTitle(attachmentObject.optString("title"));
                                attachments.setUrl(attachmentObject.optString("link"));
                                attachmentList.add(attachments);
                            }
                        }
                        entry.entryModel.setAttachments(attachmentList);
                    }
                    // HAS_ATTACHMENT and MODEL are sent even when the reply had no entry object,
                    // in which case MODEL carries entryModel unchanged.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("HAS_ATTACHMENT", entry.hasAttachment);
                    resultIntent.putExtra("MODEL", entry.entryModel);
                    entry.setResult(Activity.RESULT_OK, resultIntent);
                    entry.finish();
                } else {
                    // Setting submitEnabled back to true after a false status lets the user retry.
                    entry.submitEnabled = true;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // A failed request also sets submitEnabled back to true.
        entry.submitEnabled = true;
    }
}
