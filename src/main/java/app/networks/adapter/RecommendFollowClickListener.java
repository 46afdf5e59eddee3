/*
 * Follow-button click handler for one recommender row. It reads the row's node id and follow state
 * from the adapter's items, sends the opposite action through a new StreamActions, and routes the
 * result to a RecommendFollowCallback for the same row and button.
 */
package app.networks.adapter;

import android.view.View;

import app.stream.actions.StreamActions;

import com.privonex.health.hppatient.customview.textview.MediumTextView;

public class RecommendFollowClickListener implements View.OnClickListener {

    public final RecommendAdapter adapter;
    public final int position;
    public final RecommendAdapter.RecommendViewHolder holder;

    public RecommendFollowClickListener(RecommendAdapter adapter, int position, RecommendAdapter.RecommendViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String nodeId = adapter.items.get(position).getNodeId();
        MediumTextView followButton = holder.followButton;
        StreamActions streamActions = new StreamActions(adapter.context);
        // The callback is attached before followItem, so it is in place for that request's result.
        streamActions.listener = new RecommendFollowCallback(adapter, position, followButton);
        // An item not yet followed sends "FOLLOW", and a followed one sends "UN_FOLLOW".
        streamActions.followItem(nodeId, !adapter.items.get(position).isFollowedByUser() ? "FOLLOW" : "UN_FOLLOW");
    }
}
