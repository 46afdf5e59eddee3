/*
 * Receives the posts that TimelineParser delivers, appends them to BlogListFragment.blogItems,
 * switches the empty-state layout and refreshes the adapter.
 */
package app.health.networks.blog;

import android.view.View;

import java.util.ArrayList;

import app.feed.timeline.TimelineParser;
import taltevia.model.NetworkPostModel;

public class BlogListCallback implements TimelineParser.TimelineCallback {
    public final BlogListFragment fragment;

    public BlogListCallback(BlogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<NetworkPostModel> arrayList) {
        fragment.blogItems.addAll(arrayList);

        // The empty view is hidden once the list holds any item. If the list is still empty after
        // appending, the empty view is shown.
        fragment.emptyLayout.setVisibility(fragment.blogItems.size() > 0 ? View.GONE : View.VISIBLE);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String s) {

    }
}
