/*
 * Handles the live server reply to an exercise entry submission. When status is true, the reply
 * goes to ResourceUtils.handleSuccessResponse, and the entry's date, time, breach flag, note,
 * duration, unit and attachments are copied onto activity.trackerLog. The activity then returns
 * RESULT_OK with the log and hasAttachment before finishing. A false status or a network error
 * sets activity.canSubmit to true and keeps the screen open. Cached replies are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExerciseEntryDataListener implements CachedApiService.CacheCallback {
    public final AddExerciseTrackerEntry activity;

    public ExerciseEntryDataListener(AddExerciseTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String cachedResponse) {

    }

    @Override
    public void responseFromLive(String liveResponse) {

        // Any exception while parsing is swallowed without logging. The screen then stays open and
        // canSubmit is not set.
        try {

            JSONObject respoBodyJson = new JSONObject(liveResponse);
            // A reply with no status key is dropped: no result, no finish, and canSubmit stays as
            // it was.
            if (respoBodyJson.has("status")) {
                if (respoBodyJson.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(liveResponse, this.activity);

                    if (AppUtils.hasNonNullKey(respoBodyJson, "entry")) {
                        JSONObject entryJsonObj = respoBodyJson.optJSONObject("entry");

                        // Values are copied only when present and non-null, so the log keeps its
                        // earlier values for anything the server leaves out.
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

                            if (AppUtils.hasNonNullKey(dataJsonObj, "fields")) {
                                JSONArray responseArray = dataJsonObj.optJSONArray("fields");
                                // Duration and unit are read only when exactly four fields come
                                // back, from indexes 2 and 3. Any other count leaves data and
                                // dataUnit unchanged.
                                if (responseArray.length() == 4) {

                                    JSONObject durationJsonObj = responseArray.getJSONObject(2);
                                    JSONObject unitsJsonObj = responseArray.getJSONObject(3);

                                    if (AppUtils.hasNonNullKey(durationJsonObj, "value")) {
                                        // Appends " min " with a trailing space, so "30" becomes
                                        // "30 min ".
                                        activity.trackerLog.setData(durationJsonObj.optString("value") + " min ");
                                    }

                                    if (AppUtils.hasNonNullKey(unitsJsonObj, "value")) {
                                        activity.trackerLog.setDataUnit(unitsJsonObj.optString("value"));
                                    }
                                }
                            }

                            // The full entry object is stored as a string as well as the values
                            // taken from it.
                            activity.trackerLog.setEntrieItemResponse(entryJsonObj.toString());
                        }


                        // Replaced with a list built from the reply, so a missing attachments
                        // array clears the log's attachments. Each url comes from the "link" key.
                        ArrayList<Attachments> attchlist = new ArrayList<>();
                        JSONArray attArray = entryJsonObj.optJSONArray("attachments");
                        if (attArray != null) {
                            for (int i = 0; i < attArray.length(); i++) {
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

                    // Also reached when the reply has no entry. The caller then gets trackerLog as
                    // the activity already held it.
                    Intent intent = new Intent();
                    intent.putExtra("HAS_ATTACHMENT", activity.hasAttachment);
                    intent.putExtra("MODEL", activity.trackerLog);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                } else {
                    activity.canSubmit = true;
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String liveResponse) {
        // A failed call ends in the same canSubmit = true state as a false status.
        activity.canSubmit = true;
    }
}
