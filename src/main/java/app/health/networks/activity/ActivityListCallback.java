/*
 * Receives the posts that ActivityTimelineParser delivers and adds them to the host
 * TalteViaActivity's networkList.
 */
package app.health.networks.activity;

import com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity.TalteViaActivity;

import java.util.ArrayList;

import app.feed.timeline.ActivityTimelineParser;
import taltevia.model.NetworkPostModel;

public class ActivityListCallback implements ActivityTimelineParser.TimelineCallback {
    public final TalteViaActivity activity;

    public ActivityListCallback(TalteViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsLoaded(ArrayList<NetworkPostModel> arrayList) {
        // New posts are appended, so items already in the list stay. Notifying afterwards makes
        // the adapter redraw with the longer list.
        activity.networkList.addAll(arrayList);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String s) {

    }
}
