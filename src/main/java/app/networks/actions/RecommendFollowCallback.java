/*
 * Handles the outcome of a follow or unfollow request from a recommend row. On success it inverts
 * the entry's following flag and sets the button text to match; on error it does nothing. The
 * entry stays in the list and the adapter is not notified. The captured button already shows the
 * new label, and a later rebind derives the same label from the flipped flag.
 */
package app.networks.actions;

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
    public void onError(String msg) {
        // no-op
    }

    @Override
    public void onSuccess(String msg) {
        adapter.users.get(position).following =
                !adapter.users.get(position).following;

        if (adapter.users.get(position).following)
            followText.setText(
                    adapter.activity.getResources()
                            .getString(
                                    R.string.health_networks_un_follow));
        else
            followText.setText(
                    adapter.activity.getResources()
                            .getString(
                                    R.string.health_networks_follow));
    }
}
