/*
 * Result handler for a recommender follow request. On success it flips the item's followed flag
 * and sets the button text to match, leaving the row in the list.
 */
package app.networks.adapter;

import android.widget.TextView;

import app.stream.actions.StreamActions;

import com.asterdmhealthcare.astereconsult.R;

public class RecommendFollowCallback implements StreamActions.ActionListener {

    public final RecommendAdapter adapter;
    public final int position;
    public final TextView followText;

    public RecommendFollowCallback(RecommendAdapter adapter, int position, TextView followText) {
        this.adapter = adapter;
        this.position = position;
        this.followText = followText;
    }

    @Override
    public void onSuccess(String message) {
        // The flag is inverted, not read from the message. For example, a followed item (true)
        // becomes false and the label switches to the follow text.
        adapter.items.get(position).setFollowedByUser(!(adapter.items.get(position).isFollowedByUser()));
        if (adapter.items.get(position).isFollowedByUser())
            followText.setText(adapter.context.getResources().getString(R.string.health_networks_un_follow));
        else
            followText.setText(adapter.context.getResources().getString(R.string.health_networks_follow));
    }

    @Override
    public void onError(String error) {

    }
}
