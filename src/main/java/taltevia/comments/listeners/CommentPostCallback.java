/*
 * Handles the reply to posting a comment. It always re-enables submission; on a true status it
 * also clears the input, raises the comment count by one, redraws the views, reloads the comments
 * and updates the stream list row. Cached replies do nothing.
 */
package taltevia.comments.listeners;

import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.health.networks.streams.StreamListFragment;
import app.net.upload.CachedApiService;

public class CommentPostCallback implements CachedApiService.CacheCallback {
    public final CommentsOnItem item;

    public CommentPostCallback(CommentsOnItem item) {
        this.item = item;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String data) {
        // Re-enabled before parsing, so an unparsable or false reply still lets the user send
        // again; the error path does the same.
        item.commentsEnabled = true;
        try {
            JSONObject responseJSON = new JSONObject(data);
            if(responseJSON.has("status")){
                // Status is read as a boolean, so a false or non-boolean status leaves the input
                // and comment count as they were.
                if(responseJSON.optBoolean("status")){
                    item.chatInput.setText("");
                    // Example: commentCount "7" becomes "8"; only JSONException is caught, so a
                    // non-numeric count throws here.
                    int count = Integer.parseInt(item.item.commentCount);
                    item.item.commentCount = ""+(count+1);
                    item.populateViews();
                    item.loadComments();
                    // The list row is replaced only for items not opened from a push, and only
                    // while the list fragment exists.
                    if(!item.isPush && StreamListFragment.instance != null)
                        StreamListFragment.instance.replaceStream(item.item,item.position);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String data) {
        item.commentsEnabled = true;
    }
}
