/*
 * Parses a review-notes response, cached or live, into the activity's notes list and hands that
 * list to the notes adapter. Both success callbacks run the same parseComments, and live errors
 * are ignored. The activity owns the shared state: notesList is rebuilt here, then copied into
 * notesAdapter.extraItems, and doctorListView is told to refresh its empty state.
 */
package app.reviewnotes;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.review_notes.ReviewNotesMainListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class ReviewNotesListResponseHandler implements CachedApiService.CacheCallback  {
    public final ReviewNotesMainListActivity activity;

    public ReviewNotesListResponseHandler(ReviewNotesMainListActivity activity) {
        this.activity = activity;
    }

    @Override public void responseFromCache(String result) { parseComments(result); }
    @Override public void responseFromLive(String result) { parseComments(result); }
    @Override public void responseFromLiveError(String error) {}

    /**
     * Does nothing unless the root has a non-null status key; with status true each comments
     * element becomes a model, while with status false the list keeps its old contents before
     * being copied to the adapter.
     */
    public final void parseComments(String result) {
        try {
            JSONObject root = new JSONObject(result);
            boolean statusExists = AppUtils.hasNonNullKey(root, "status");
            if (statusExists) {
                boolean status_success = root.optBoolean("status");
                if (status_success) {
                    // Cleared only on success, so parsed notes replace, rather than append to,
                    // those from an earlier cached or live response.
                    activity.notesList.clear();
                    // optJSONArray returns null when "comments" is missing, so a missing array is
                    // treated as empty.
                    JSONArray jsonArray = root.optJSONArray("comments");
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, which ends parsing
                        // through the catch below.
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        ReviewNotesMainListModel notesListModel = new ReviewNotesMainListModel();
                        notesListModel.setText(json_data.optString("messageText"));
                        notesListModel.setId(json_data.optString("id"));
                        // Logo and name are read only from a non-null organization object; a
                        // missing one leaves those model fields unset.
                        boolean organization = AppUtils.hasNonNullKey(json_data, "organization");
                        if (organization) {
                            JSONObject organizationJson = json_data.optJSONObject("organization");
                            boolean logo = AppUtils.hasNonNullKey(organizationJson, "logo");
                            if (logo) {
                                notesListModel.setResorceUrl(organizationJson.optString("logo"));
                            }
                            boolean name = AppUtils.hasNonNullKey(organizationJson, "name");
                            if (name) {
                                notesListModel.setNameEmp(organizationJson.optString("name"));
                            }
                        }

                        boolean dateCreated = AppUtils.hasNonNullKey(json_data, "dateCreated");
                        if (dateCreated) {
                            notesListModel.setDateCreated(json_data.optString("dateCreated"));
                        }

                        // optString stores the attachments value as its JSON text, so an array is
                        // kept as its serialized string.
                        boolean attachments = AppUtils.hasNonNullKey(json_data, "attachments");
                        if (attachments) {
                            notesListModel.setAttachments(json_data.optString("attachments"));
                        }

                        activity.notesList.add(notesListModel);
                    }
                    activity.doctorListView.setInfoText(new int[]{R.string.doctors_note_Search_Result_allergies_1, R.string.doctors_note_Search_Result_2, R.string.doctors_notes_allergies_buton_text
                    });
                }

                // This runs even when status is false, replacing the adapter's extra items with
                // the current notes list.
                activity.notesAdapter.extraItems.clear();
                activity.notesAdapter.extraItems.addAll(activity.notesList);
                activity.doctorListView.updateEmptyState();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
