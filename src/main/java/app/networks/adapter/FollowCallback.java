/*
 * Handles the result of a follow or unfollow request for one followers row. On success it flips
 * that item's followed flag, relabels the row's button to match, and then drops the item from the
 * adapter's list.
 */
package app.networks.adapter;

import android.widget.TextView;

import app.stream.actions.StreamActions;

import com.asterdmhealthcare.astereconsult.R;

public class FollowCallback implements StreamActions.ActionListener {

    public final FollowersAdapter adapter;
    public final int position;
    public final TextView followText;

    public FollowCallback(FollowersAdapter adapter, int position, TextView followText) {
        this.adapter = adapter;
        this.position = position;
        this.followText = followText;
    }

    @Override
    public void onSuccess(String message) {
        // The flag is inverted, not set from the message. For example, an unfollowed item (false)
        // becomes true and the button gets the unfollow text.
        adapter.items.get(position).setFollowedByUser(!(adapter.items.get(position).isFollowedByUser()));
        if (adapter.items.get(position).isFollowedByUser())
            followText.setText(adapter.context.getResources().getString(R.string.health_networks_un_follow));
        else
            followText.setText(adapter.context.getResources().getString(R.string.health_networks_follow));
        // Removing the entry shifts every later index down by one. notifyDataSetChanged makes the
        // list rebind its rows, and getView then hands out listeners with the new positions.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }
}
