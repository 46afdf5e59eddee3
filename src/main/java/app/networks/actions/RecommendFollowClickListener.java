/*
 * When a recommend row's follow button is tapped, starts a follow or unfollow request for the
 * entry at a fixed index. It passes the entry's subtitle as the item id and attaches a callback
 * that holds the same adapter, index and button.
 */
package app.networks.actions;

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
        String itemId = adapter.users.get(position).subtitle;
        MediumTextView followLabel = holder.followButton;
        int pos = position;

        StreamActions action = new StreamActions(adapter.activity);
        action.listener = new RecommendFollowCallback(adapter, pos, followLabel);
        // A followed entry sends "UN_FOLLOW" and any other sends "FOLLOW". The flag stays
        // unchanged until a successful result, so a second tap before then sends the same verb
        // again.
        action.followItem(itemId,
                (adapter.users.get(pos).following
                        ? "UN_FOLLOW"
                        : "FOLLOW"));
    }
}
