/*
 * Handles the live response to saving a sleep entry. On success it runs the shared success handler
 * and copies the server's recorded date, time, breach flag and note into trackerLogModel. It
 * derives a duration text and a quality text from the returned fields and rebuilds the attachment
 * list. It then returns the model as an OK result and closes the screen. A false status or a live
 * error sets canSubmit again for a retry. Cached responses are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

public class SleepSaveResponseListener implements CachedApiService.CacheCallback {
    public final AddSleepTrackerEntry entry;

    public SleepSaveResponseListener(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromCache(String responseText) {}

    @Override
    public void responseFromLive(String responseText) {
        try {
            JSONObject result = new JSONObject(responseText);
            // A body without a status key returns silently. canSubmit and the activity result stay
            // as they were.
            if (!result.has("status")) {
                return;
            }

            // if response is success
            if (result.optBoolean("status")) {
                ResourceUtils.handleSuccessResponse(responseText, entry);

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
                        final JSONObject dataFromResBody = entryResItem.optJSONObject("data");
                        if (AppUtils.hasNonNullKey(dataFromResBody, "note")) {
                            entry.trackerLogModel.setDataNoteCommentFromDr(dataFromResBody.optString("note"));
                        }

                        if (AppUtils.hasNonNullKey(dataFromResBody, "fields")) {
                            final JSONArray jsonArray = dataFromResBody.optJSONArray("fields");

                            // The fields array is read by position: 0 and 1 are the start date and
                            // time, 2 and 3 the end date and time, and 4 the sleep quality. Fewer
                            // than five objects makes optJSONObject return null, and the resulting
                            // exception goes to the empty catch.
                            final String sleepStartTime = jsonArray.optJSONObject(0).optString("value") +
                                    " " + jsonArray.optJSONObject(1).optString("value");
                            final String sleepEndTime = jsonArray.optJSONObject(2).optString("value") +
                                    " " + jsonArray.optJSONObject(3).optString("value");
                            final String sleepQuality = jsonArray.optJSONObject(4).optString("value");

                            // Each start or end string is parsed in the dd-MM-yyyy HH:mm pattern
                            // into a millisecond count, returned as a string and then converted to
                            // a long.
                            long fromDate = Long.parseLong(AppUtils.parseDateToMillisString(sleepStartTime, "dd-MM-yyyy HH:mm"));
                            long toDate = Long.parseLong(AppUtils.parseDateToMillisString(sleepEndTime, "dd-MM-yyyy HH:mm"));
                            // The duration is end minus start in milliseconds. A start at 22:00
                            // and an end at 06:30 on the next day give 30,600,000 ms, or 8.5
                            // hours.
                            long duration = toDate - fromDate;
                            entry.trackerLogModel.setData(AppUtils.formatDuration(duration) + " hours");
                            // The unit text wraps the quality value, so a quality of Good gives "
                            // of Good sleep ".
                            entry.trackerLogModel.setDataUnit(" of " + sleepQuality + " sleep ");
                        }

                        // The raw entry JSON is stored only when a data object is present.
                        entry.trackerLogModel.setEntrieItemResponse(entryResItem.toString());
                    }

                    // The attachment list is always replaced. An absent attachments array leaves
                    // an empty list.
                    ArrayList<Attachments> attachments = new ArrayList<>();
                    JSONArray arrayFromResBody = entryResItem.optJSONArray("attachments");
                    if (arrayFromResBody != null) {
                        for (int i = 0; i < arrayFromResBody.length(); i++) {
                            final JSONObject attachmentResObj = arrayFromResBody.getJSONObject(i);
                            final Attachments attachment = new Attachments();
                            attachment.setId(attachmentResObj.optString("id"));
                            attachment.setTitle(attachmentResObj.optString("title"));
                            attachment.setUrl(attachmentResObj.optString("link"));
                            attachments.add(attachment);
                        }
                    }
                    entry.trackerLogModel.setAttachments(attachments);
                }

                Intent intent = new Intent();
                intent.putExtra("HAS_ATTACHMENT", entry.hasAttachment);
                intent.putExtra("MODEL", entry.trackerLogModel);
                entry.setResult(Activity.RESULT_OK, intent);
                // Unlike the oxygen listeners, success closes this screen instead of opening the
                // tracker graph.
                entry.finish();
            }
            // if response is not success
            else {
                // Only a false status re-enables submission. Exceptions are swallowed without
                // resetting canSubmit.
                entry.canSubmit = true;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void responseFromLiveError(String error) {
        entry.canSubmit = true;
    }
}
