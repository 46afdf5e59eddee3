/*
 * Click listener for a recommender's avatar; onClick takes no action, and the adapter argument is
 * not stored.
 */
package app.networks.adapter;

import android.view.View;

public class RecommendImageClickListener implements View.OnClickListener {

    public RecommendImageClickListener(RecommendAdapter adapter) {

    }

    @Override
    public void onClick(View v) {

    }
}
