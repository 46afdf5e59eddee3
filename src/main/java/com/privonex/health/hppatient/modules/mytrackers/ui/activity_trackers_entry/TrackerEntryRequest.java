package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.models.AttachImageModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one tracker entry from an entry screen: a new entry goes to the add endpoint with tracker
 * id "-1" and the missed-entry and package ids, an edited one to the update endpoint keyed by its
 * log id. The entry data is {"version", "fields": [{"label", "name", "value"}], "note"}, and the
 * date is the screen's "dd/MMM/yyyy hh:mm a" text.
 */
public final class TrackerEntryRequest {

    /**
     * Fields go out in the order they were added. Repeated names are not merged, so each call adds
     * one more element.
     */
    private final JSONArray fields = new JSONArray();
    private String note = "";

    /**
     * Adds a field whose label and name are the same.
     */
    public TrackerEntryRequest field(String name, String value) {
        return field(name, name, value);
    }

    public TrackerEntryRequest field(String label, String name, String value) {
        try {
            JSONObject field = new JSONObject();
            field.put("label", label);
            field.put("name", name);
            // A null value is sent as an empty string, and values are trimmed, so "  98 " goes out
            // as "98".
            field.put("value", value == null ? "" : value.trim());
            fields.put(field);
        } catch (JSONException e) {
            // A field that fails to build is dropped, and the chain carries on without it.
            e.printStackTrace();
        }
        return this;
    }

    public TrackerEntryRequest note(String note) {
        this.note = note == null ? "" : note.trim();
        return this;
    }

    public String buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("version", "1");
            data.put("fields", fields);
            data.put("note", note);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * logId is null for a new entry. Attachment ids are joined with commas.
     */
    public void send(BaseActivity activity, View progressView, String logId, String trackableId, String dateText,
                     List<AttachImageModel> images, String missedEntryId, String packageId, CachedApiService.CacheCallback callback) {
        StringBuilder attachmentIds = new StringBuilder();
        if (images != null) {
            for (AttachImageModel image : images) {
                if (image.getAttachmentId() == null || image.getAttachmentId().trim().isEmpty()) {
                    continue;
                }
                // Blank ids are skipped above, so no empty slot appears: ids "12", " " and "7"
                // give "12,7".
                attachmentIds.append(attachmentIds.length() == 0 ? "" : ",").append(image.getAttachmentId());
            }
        }
        // A non-null logId alone makes this an update. The one callback answers both cases, and
        // null missed-entry or package ids go out as empty strings.
        post(activity, progressView, logId != null, logId, trackableId, buildData(), attachmentIds.toString(),
                AppUtils.parseDateToMillisString(dateText, TrackerEntryActivity.DATE_FORMAT), missedEntryId == null ? "" : missedEntryId,
                packageId == null ? "" : packageId, callback, callback);
    }

    /**
     * Posts an entry's data and comma-joined attachment ids with the server date: a new entry
     * (edit unset) to the add endpoint with tracker id "-1" and the missed-entry and package ids,
     * answered by addCallback; an edited one to the update endpoint keyed by its log id, answered
     * by updateCallback.
     */
    public static void post(BaseActivity activity, View progressView, boolean edit, String logId, String trackableId, String data,
                            String attachmentIds, String serverDate, String missedEntryId, String packageId,
                            CachedApiService.CacheCallback addCallback, CachedApiService.CacheCallback updateCallback) {
        // The token is read again on every post.
        String token = ContinuousCarePrefs.getUserAuthToken(activity);
        if (!edit) {
            new CachedApiService(activity, ApiEndpoints.ADD_TRACKER_ENTRY, false, progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", trackableId, data, attachmentIds, serverDate, token,
                                    AppUtils.getTimezoneOffset(), AppUtils.getDefaultTimezoneId(), missedEntryId, packageId}, 1, addCallback);
        } else {
            // The update carries no missed-entry or package id, and its attachment key is spelled
            // "updateAttachmentid".
            new CachedApiService(activity, ApiEndpoints.updateTrackerEntryUrl, false, progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{logId, trackableId, data, attachmentIds, serverDate, token,
                                    AppUtils.getTimezoneOffset(), AppUtils.getDefaultTimezoneId()}, 1, updateCallback);
        }
    }
}
