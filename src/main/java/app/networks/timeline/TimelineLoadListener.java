/*
 * Appends each batch of parsed posts to the fragment's shared list, refreshes the presenter and
 * hides the info text, then shows the empty view only if the list is still empty after the append.
 * onError leaves the screen unchanged.
 */
package app.networks.timeline;

import android.view.View;

import app.feed.timeline2.TimelineParser;

import taltevia.model.NetworkPostModel;

import java.util.ArrayList;

/**
 * Receives parsed timeline posts from {@link TimelineParser} and pushes them
 * into the adapter, toggling the empty view.
 */
public class TimelineLoadListener implements TimelineParser.TimelineListener {

    public final TimelineFragment fragment;

    public TimelineLoadListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsLoaded(ArrayList<NetworkPostModel> items) {
        fragment.items.addAll(items);
        fragment.adapter.notifyDataSetChanged();
        fragment.infoText.setVisibility(View.GONE);
        // Checks the whole accumulated list, not just this batch, so an empty later page keeps
        // earlier posts visible.
        if (fragment.items.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
    }
}
