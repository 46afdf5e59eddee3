/*
 * Handles the outcome of a follow or unfollow request from a following row. On success it inverts
 * the entry's following flag, sets the stored button text to the matching string, removes the
 * entry at the stored index, and notifies the adapter so the list redraws. On error nothing
 * changes.
 */
package app.networks.actions;

import android.widget.TextView;

import app.stream.actions.StreamActions;
import com.asterdmhealthcare.astereconsult.R;

public class FollowingFollowCallback implements StreamActions.ActionListener {
    public final FollowingAdapter adapter;
    public final int position;
    public final TextView followText;

    public FollowingFollowCallback(FollowingAdapter adapter, int position, TextView followText) {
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

        // The row leaves the list once its follow state has changed
        adapter.users.remove(position);
        // Notifying is needed after the removal so the ListView count and rows match the shortened
        // list.
        adapter.notifyDataSetChanged();
    }
}
