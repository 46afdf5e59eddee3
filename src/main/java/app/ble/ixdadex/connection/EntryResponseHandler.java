/*
 * Handles the server reply to saving a blood-pressure entry. A live reply with status true clears
 * both reading fields and copies the returned entry into the fragment's trackerLogModel: date,
 * time, breach flag, note, reading and attachments. It then hands that model back as the activity
 * result and opens the log. Status false or a transport error turns canSubmit back on. Cached
 * replies are ignored, and a reply lacking a status key changes nothing.
 */
package app.ble.ixdadex.connection;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Completes remote save response handling. */
public class EntryResponseHandler implements CachedApiService.CacheCallback {

    /**
     * Fragment whose trackerLogModel, hasAttachment and canSubmit this handler updates.
     */
    public final BloodPressureManualEntryFragment owner;

    public EntryResponseHandler(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {

            JSONObject responseJSONObject = new JSONObject(response);
            // Without a status key even canSubmit stays as it was, so submission remains blocked
            // if the caller cleared it.
            if (!responseJSONObject.has("status")) {
                return;
            }
            if (responseJSONObject.optBoolean("status")) {
                ResourceUtils.handleSuccessResponse(response, owner.getActivity());
                BloodPressureManualEntryFragment.systolicField.setText("");
                BloodPressureManualEntryFragment.diastolicField.setText("");

                // Every copy below is guarded by hasNonNullKey, so absent or null keys keep the
                // model's existing values.
                if (AppUtils.hasNonNullKey(responseJSONObject, "entry")) {
                    JSONObject dataJSONObject = responseJSONObject.optJSONObject("entry");

                    if (AppUtils.hasNonNullKey(dataJSONObject, "recordedDate")) {
                        owner.trackerLogModel.setRecordedDate(dataJSONObject.optString("recordedDate"));
                    }
                    if (AppUtils.hasNonNullKey(dataJSONObject, "recordedTime")) {
                        owner.trackerLogModel.setRecordedTime(dataJSONObject.optString("recordedTime"));
                    }

                    if (AppUtils.hasNonNullKey(dataJSONObject, "isValueBreached")) {
                        owner.trackerLogModel.setValueBreached(dataJSONObject.optBoolean("isValueBreached", false));
                    }

                    if (AppUtils.hasNonNullKey(dataJSONObject, "data")) {
                        JSONObject data = dataJSONObject.optJSONObject("data");
                        if (AppUtils.hasNonNullKey(data, "note")) {
                            owner.trackerLogModel.setDataNoteCommentFromDr(data.optString("note"));
                        }

                        if (AppUtils.hasNonNullKey(data, "fields")) {
                            JSONArray fieldsJSONArray = data.optJSONArray("fields");
                            // The reading is rebuilt only when exactly two fields return. Example:
                            // values "130" and "85" give data "130/85". With only the first value
                            // the data is "130". With only the second, "/85" is appended to
                            // whatever data the model already held.
                            if (fieldsJSONArray.length() == 2) {
                                JSONObject systolicJSONObject = fieldsJSONArray.getJSONObject(0);
                                JSONObject diastolicJSONObject = fieldsJSONArray.getJSONObject(1);
                                if (AppUtils.hasNonNullKey(systolicJSONObject, "value")) {
                                    owner.trackerLogModel.setData(systolicJSONObject.optString("value"));
                                }
                                if (AppUtils.hasNonNullKey(diastolicJSONObject, "value")) {
                                    owner.trackerLogModel.setData(owner.trackerLogModel.getData() + "/" + diastolicJSONObject.optString("value"));
                                }
                            }
                        }
                    }

                    // A missing attachments array still replaces the model's attachments with an
                    // empty list.
                    ArrayList<Attachments> attachList = new ArrayList<>();

                    JSONArray attachmentArray = dataJSONObject.optJSONArray("attachments");
                    if (attachmentArray != null) {
                        for (int i = 0; i < attachmentArray.length(); i++) {
                            JSONObject attachmentJSONObject = attachmentArray.getJSONObject(i);
                            Attachments attachments = new Attachments();
                            attachments.setId(attachmentJSONObject.optString("id"));
                            attachments.setTitle(attachmentJSONObject.optString("title"));
                            // The server's "link" key is stored as the attachment URL.
                            attachments.setUrl(attachmentJSONObject.optString("link"));
                            attachList.add(attachments);
                        }
                    }
                    owner.trackerLogModel.setAttachments(attachList);
                }

                Intent intent = new Intent();
                intent.putExtra("HAS_ATTACHMENT", owner.hasAttachment);
                intent.putExtra("MODEL", owner.trackerLogModel);
                // The result carries the updated model and attachment flag before
                // launchLogWithGraph moves on.
                owner.getActivity().setResult(Activity.RESULT_OK, intent);
                owner.launchLogWithGraph();
            } else {
                // Re-enables submission so the user can try again after a rejected save.
                owner.canSubmit = true;
            }
        } catch (Exception e) {
            // Malformed responses are ignored.
        }
    }

    @Override
    public void responseFromLiveError(String error) {
        // Transport errors re-enable submission the same way as a rejected save.
        owner.canSubmit = true;
    }
}
