/*
 * Click listener for a follower's avatar; its onClick makes no change to the view or the adapter.
 */
package app.networks.adapter;

import android.view.View;

public class FollowersImageClickListener implements View.OnClickListener {

    public FollowersImageClickListener(FollowersAdapter adapter) {

    }

    @Override
    public void onClick(View v) {

    }
}
