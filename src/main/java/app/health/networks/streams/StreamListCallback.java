/*
 * Appends posts that ActivityTimelineParser delivers to StreamListFragment.streamItems and
 * notifies the adapter. Repeated loads therefore add to the items already present.
 */
package app.health.networks.streams;

import java.util.ArrayList;

import app.feed.timeline.ActivityTimelineParser;
import taltevia.model.NetworkPostModel;

public class StreamListCallback implements ActivityTimelineParser.TimelineCallback {
    public final StreamListFragment fragment;

    public StreamListCallback(StreamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onItemsLoaded(ArrayList<NetworkPostModel> arrayList) {
        fragment.streamItems.addAll(arrayList);
        fragment.adapter.notifyDataSetChanged();
    }
}
