/*
 * Handles the live server reply to a blood sugar entry save. When status is true, the reply first
 * goes to ResourceUtils.handleSuccessResponse. The returned entry is then copied onto
 * activity.trackerLog, and the activity returns RESULT_OK with that log and its hasAttachment flag
 * before finishing. A false status or a network error sets activity.readyToSave to true and leaves
 * the screen open.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BloodSugarEntryDataListener implements CachedApiService.CacheCallback {
    public final AddBloodSugerTrackerEntry activity;

    public BloodSugarEntryDataListener(AddBloodSugerTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String cachedResponse) { }

    @Override
    public void responseFromLive(String liveResponse) {
        try {

            JSONObject respoBodyJson = new JSONObject(liveResponse);
            // A reply with no status key is dropped: nothing is stored, the activity stays open
            // and readyToSave is not changed.
            if (respoBodyJson.has("status")) {
                if (respoBodyJson.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(liveResponse, this.activity);

                    if (AppUtils.hasNonNullKey(respoBodyJson, "entry")) {

                        JSONObject entryJsonObj = respoBodyJson.optJSONObject("entry");

                        // Each value is copied only when present and non-null, so values already
                        // on trackerLog stay when the server omits them.
                        if (AppUtils.hasNonNullKey(entryJsonObj, "recordedDate")) {
                            activity.trackerLog.setRecordedDate(entryJsonObj.optString("recordedDate"));
                        }

                        if (AppUtils.hasNonNullKey(entryJsonObj, "recordedTime")) {
                            activity.trackerLog.setRecordedTime(entryJsonObj.optString("recordedTime"));
                        }

                        if (AppUtils.hasNonNullKey(entryJsonObj, "isValueBreached")) {
                            activity.trackerLog.setValueBreached(entryJsonObj.optBoolean("isValueBreached", false));
                        }

                        if (AppUtils.hasNonNullKey(entryJsonObj, "data")) {
                            JSONObject dataJsonObj = entryJsonObj.optJSONObject("data");

                            if (AppUtils.hasNonNullKey(dataJsonObj, "note")) {
                                activity.trackerLog.setDataNoteCommentFromDr(dataJsonObj.optString("note"));
                            }

                            // The main data value comes from the reading the user typed into
                            // readingField, not from the reply.
                            activity.trackerLog.setData(activity.readingField.getText().toString());
                            JSONArray jsonArray = dataJsonObj.optJSONArray("fields");
                            String data2Value = "";
                            try {

                                // Joins the values of fields 0 and 4, so "110" and "x" give
                                // "[110/x]". If either index is absent, optJSONObject yields null
                                // and the exception is caught below. dataTwo then gets the empty
                                // string.
                                data2Value = "[" + jsonArray.optJSONObject(0)
                                        .optString("value") + "/" +
                                        jsonArray.optJSONObject(4)
                                                .optString("value") + "]";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activity.trackerLog.setDataTwo(data2Value);
                            // A length above 6 makes sure index 6 exists. A non-empty field 5 sets
                            // dataThree to a string such as "Insulin 4 Unit taken at 08:30", built
                            // from fields 5 and 6. Otherwise dataThree is left as it was.
                            if (jsonArray.length() > 6) {
                                if (jsonArray.optJSONObject(5).optString("value").length() != 0) {
                                    data2Value = "Insulin " + jsonArray.optJSONObject(5).optString("value") + " Unit taken at " + jsonArray.optJSONObject(6).optString("value");
                                    activity.trackerLog.setDataThree(data2Value);
                                }

                            }
                            // Needs at least 8 fields. A non-empty field 7 sets dataFour to the
                            // fixed word "insulin", not to the field's own value.
                            if (jsonArray.length() > 7) {
                                if (jsonArray.optJSONObject(7).optString("value").length() != 0) {
                                    data2Value = "insulin";
                                    activity.trackerLog.setDataFour(data2Value);
                                }
                            }

                            // Stores the whole entry object as a JSON string on the log, next to
                            // the values taken out of it.
                            activity.trackerLog.setEntrieItemResponse(entryJsonObj.toString());
                        }


                        // Rebuilt on every successful reply that has an entry, so a missing
                        // attachments array leaves trackerLog with an empty list. Each url comes
                        // from the "link" key.
                        ArrayList<Attachments> attchlist = new ArrayList<>();
                        JSONArray attArray = entryJsonObj.optJSONArray("attachments");
                        if (attArray != null) {
                            for (int i = 0; i < attArray.length(); i++) {
                                // getJSONObject throws on an element that is not an object, which
                                // jumps to the outer catch and skips the result and finish.
                                JSONObject jsonObject = attArray.getJSONObject(i);
                                Attachments item = new Attachments();
                                item.setId(jsonObject.optString("id"));
                                item.setTitle(jsonObject.optString("title"));
                                item.setUrl(jsonObject.optString("link"));

                                attchlist.add(item);
                            }
                        }
                        activity.trackerLog.setAttachments(attchlist);

                    }

                    // Also reached when the reply has no entry. The caller then gets trackerLog
                    // holding only what the activity already had.
                    Intent intent = new Intent();
                    intent.putExtra("MODEL", activity.trackerLog);
                    intent.putExtra("HAS_ATTACHMENT", activity.hasAttachment);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    activity.readyToSave = true;
                }
            }
        } catch (Exception e) {
            // A parse failure is only printed. The activity neither finishes nor gets readyToSave
            // set.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String liveResponse) {
        // A failed call ends in the same readyToSave = true state as a false status.
        activity.readyToSave = true;
    }
}
