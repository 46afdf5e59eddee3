/*
 * Handles the server reply to a thyroid entry submission. On a true status it copies the returned
 * entry's date, time, breach flag, note, eight unit-labelled readings and attachments onto the
 * activity's entryModel. It then returns the model and attachment flag as the result and closes
 * the screen. A false status or a live error sets canSubmit back to true; cached replies are
 * ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

public class ThyroidEntryResponseListener implements CachedApiService.CacheCallback {

    public final AddThyroidTrackerAdd entryActivity;

    public ThyroidEntryResponseListener(AddThyroidTrackerAdd activity) {
        this.entryActivity = activity;
    }

    @Override
    public void responseFromLive(String response) {
        AddThyroidTrackerAdd activity = this.entryActivity;
        try {
            // Any exception below, from parsing or from a missing field object, is swallowed by
            // the catch: canSubmit stays unchanged and the screen stays open.
            JSONObject object = new JSONObject(response);
            // A reply lacking the status key produces no result, no finish and no retry.
            if (object.has("status")) {
                // Only a true boolean, or the string "true", counts as success; a missing or odd
                // value reads as false.
                if (object.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, activity);
                    // With no entry in the reply, the model keeps its old values but the screen
                    // still finishes with RESULT_OK.
                    if (AppUtils.hasKey(object, "entry")) {
                        JSONObject entry = object.optJSONObject("entry");
                        if (AppUtils.hasKey(entry, "recordedDate")) {
                            activity.entryModel.setRecordedDate(entry.optString("recordedDate"));
                        }
                        if (AppUtils.hasKey(entry, "recordedTime")) {
                            activity.entryModel.setRecordedTime(entry.optString("recordedTime"));
                        }
                        if (AppUtils.hasKey(entry, "isValueBreached")) {
                            // The false default applies only when the key is present but its value
                            // cannot be read as a boolean.
                            activity.entryModel.setValueBreached(entry.optBoolean("isValueBreached", false));
                        }
                        // The raw entry text is saved only within this block, so an entry without
                        // data leaves it unset.
                        if (AppUtils.hasKey(entry, "data")) {
                            JSONObject data = entry.optJSONObject("data");
                            if (AppUtils.hasKey(data, "note")) {
                                activity.entryModel.setDataNoteCommentFromDr(data.optString("note"));
                            }
                            if (AppUtils.hasKey(data, "fields")) {
                                JSONArray fields = data.optJSONArray("fields");
                                // Only an eight-field reply is mapped; any other count leaves all
                                // eight data values as they were. A field that is not an object
                                // makes optJSONObject return null, and the exception lands in the
                                // catch.
                                if (fields.length() == 8) {
                                    // Each non-blank value is shown with its unit
                                    activity.entryModel.setData(fields.optJSONObject(0).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(0).optString("value") + " mlU/L" : "");
                                    // The blank test trims, but the stored text does not: " 8.5"
                                    // becomes " 8.5 ug/dL", while "  " becomes "".
                                    activity.entryModel.setDataTwo(fields.optJSONObject(1).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(1).optString("value") + " ug/dL" : "");
                                    // Positions 2, 3 and 4 all take ng/dL. Units are fixed by
                                    // position, not read from the reply, so field order must
                                    // match.
                                    activity.entryModel.setDataThree(fields.optJSONObject(2).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(2).optString("value") + " ng/dL" : "");
                                    activity.entryModel.setDataFour(fields.optJSONObject(3).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(3).optString("value") + " ng/dL" : "");
                                    activity.entryModel.setDataFive(fields.optJSONObject(4).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(4).optString("value") + " ng/dL" : "");
                                    // Position 5 takes ng/ml, and positions 6 and 7 take IU/ml.
                                    activity.entryModel.setDataSix(fields.optJSONObject(5).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(5).optString("value") + " ng/ml" : "");
                                    activity.entryModel.setDataSeven(fields.optJSONObject(6).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(6).optString("value") + " IU/ml" : "");
                                    activity.entryModel.setDataEight(fields.optJSONObject(7).optString("value").trim().length() != 0
                                            ? fields.optJSONObject(7).optString("value") + " IU/ml" : "");
                                }
                            }
                            activity.entryModel.setEntrieItemResponse(entry.toString());
                        }
                        // The list is rebuilt each time, so a missing attachments array leaves the
                        // model with an empty list.
                        ArrayList<Attachments> attachmentList = new ArrayList<>();
                        JSONArray attachmentArray = entry.optJSONArray("attachments");
                        if (attachmentArray != null) {
                            for (int i = 0; i < attachmentArray.length(); i++) {
                                JSONObject item = attachmentArray.getJSONObject(i);
                                Attachments attachments = new Attachments();
                                attachments.setId(item.optString("id"));
                                attachments.setTitle(item.optString("title"));
                                // The reply's link key fills the model's url.
                                attachments.setUrl(item.optString("link"));
                                attachmentList.add(attachments);
                            }
                        }
                        activity.entryModel.setAttachments(attachmentList);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("HAS_ATTACHMENT", activity.hasAttachment);
                    intent.putExtra("MODEL", activity.entryModel);
                    // The caller reads the model and attachment flag
                    // from the extras.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // A false status re-enables submit without closing the screen.
                    activity.canSubmit = true;
                }
            }
        } catch (Exception e) {
            // Malformed responses are ignored
        }
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLiveError(String error) {
        // A network error also re-enables submit so the entry can be sent again.
        entryActivity.canSubmit = true;
    }
}
