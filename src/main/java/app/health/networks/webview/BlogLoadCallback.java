/*
 * Handles the live reply to the blog post request. It clears the saved blog id, resets the view's
 * post list and current post, and hands the raw reply to TimelineParser, whose BlogPostsCallback
 * fills the list and binds the first post. Cached replies and errors do nothing.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;

import java.util.ArrayList;

import org.json.JSONObject;

import taltevia.model.NetworkPostModel;
import app.feed.timeline.TimelineParser;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

public class BlogLoadCallback implements CachedApiService.CacheCallback
{
    public final BlogPostDetailView view;

    public BlogLoadCallback(BlogPostDetailView view)
    {
        this.view = view;
    }

    @Override
    public void responseFromCache(String response)
    {

    }

    @Override
    public void responseFromLive(String response)
    {
        // The saved id is cleared as soon as any live reply arrives, before parsing.
        ContinuousCarePrefs.setBlogId(view,"");
        // The list and a blank post are reset first, so BlogPostsCallback appends to an empty list
        // and view.post is non-null even if parsing yields nothing.
        view.posts = new ArrayList<NetworkPostModel>();
        NetworkPostModel model = new NetworkPostModel();
        view.post = model;
        // fails fast on a null response
        response.length();

        try
        {
            JSONObject responseJSON = new JSONObject(response);
            // A status of "0" empties the post list; JSON errors in this check are swallowed, so
            // parsing below still runs.
            if (responseJSON.has("status") && responseJSON.optString("status").equalsIgnoreCase("0"))
            {
                JSONObject responseJSONObj = responseJSON.getJSONObject("response");

                view.posts.clear();
            }
        }
        catch (Exception e)
        {
        }
        // The parser receives the whole reply text, not the inner response object.
        new TimelineParser(response, new BlogPostsCallback(view));
    }

    @Override
    public void responseFromLiveError(String error)
    {

    }
}
