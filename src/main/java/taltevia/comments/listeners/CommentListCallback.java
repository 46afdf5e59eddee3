package taltevia.comments.listeners;

import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import taltevia.model.NetworkItemModel;

/**
 * Fills the comments list of a CommentsOnItem screen from a live reply; cached replies are ignored.
 */
public class CommentListCallback implements CachedApiService.CacheCallback {
    public final CommentsOnItem item;

    public CommentListCallback(CommentsOnItem item) {
        this.item = item;
    }

    /**
     * Cached replies are dropped, so the list only fills once a live reply arrives.
     */
    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String data) {
        try {
            JSONObject responseJSON = new JSONObject(data);
            // optBoolean gives false when "status" is missing or not a boolean; such a reply
            // leaves the current list and adapter untouched.
            if (responseJSON.optBoolean("status") && responseJSON.has("comments")) {
                JSONArray list = responseJSON.getJSONArray("comments");
                // Cleared first so a second live reply replaces the list instead of adding the
                // same comments twice.
                item.comments.clear();
                for (int i = 0; i < list.length(); i++) {
                    // Throws if an element is not an object; the catch then leaves the list partly
                    // filled and the adapter not notified.
                    JSONObject json = list.getJSONObject(i);
                    NetworkItemModel comment = new NetworkItemModel();
                    // optString yields an empty string for a missing field, so a comment is never
                    // skipped for lacking one.
                    comment.setId(json.optString("commentId"));
                    comment.name = json.optString("name");
                    comment.profileImg = json.optString("profileImg");
                    comment.comment = json.optString("comment");
                    comment.created = json.optString("created");
                    item.comments.add(comment);
                }
                // One notification after the whole list is built.
                item.commentAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String data) {

    }
}
