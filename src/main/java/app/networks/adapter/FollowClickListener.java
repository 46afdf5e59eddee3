/*
 * Follow-button click handler for one followers row. It reads the row's node id and follow state
 * from the adapter's items and sends the request through a new StreamActions, whose result goes to
 * a FollowCallback for the same row and button.
 */
package app.networks.adapter;

import android.view.View;

import app.stream.actions.StreamActions;

import com.privonex.health.hppatient.customview.textview.MediumTextView;

public class FollowClickListener implements View.OnClickListener {

    public final FollowersAdapter adapter;
    public final int position;
    public final FollowersAdapter.FollowersViewHolder holder;

    public FollowClickListener(FollowersAdapter adapter, int position, FollowersAdapter.FollowersViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String nodeId = adapter.items.get(position).getNodeId();
        MediumTextView followButton = holder.followButton;
        StreamActions streamActions = new StreamActions(adapter.context);
        // The callback is assigned before followItem runs, so it is in place to receive that
        // request's result.
        streamActions.listener = new FollowCallback(adapter, position, followButton);
        // The action is the opposite of the current state: an item not yet followed sends
        // "FOLLOW", and a followed one sends "UN_FOLLOW".
        streamActions.followItem(nodeId, !adapter.items.get(position).isFollowedByUser() ? "FOLLOW" : "UN_FOLLOW");
    }
}
