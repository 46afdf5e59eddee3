/*
 * Receives posts parsed from a blog reply, appends them to the view's list and binds the first one
 * as the shown post; parse errors do nothing.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;

import java.util.ArrayList;

import taltevia.model.NetworkPostModel;
import app.feed.timeline.TimelineParser;

public class BlogPostsCallback implements TimelineParser.TimelineCallback
{
    public final BlogPostDetailView view;

    public BlogPostsCallback(BlogPostDetailView view)
    {
        this.view = view;
    }

    @Override
    public void onSuccess(ArrayList<NetworkPostModel> files)
    {
        view.posts.addAll(files);
        // An empty list, as after a parse error, leaves the post unbound.
        if (files.isEmpty()) return;
        // Only the first post is shown; any later ones stay in posts.
        view.post = files.get(0);
        view.bindPost();
    }

    @Override
    public void onError(String cause)
    {
        
    }
}
