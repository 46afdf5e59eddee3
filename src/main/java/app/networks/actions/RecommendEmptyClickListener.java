/*
 * A click listener that discards its adapter argument and does nothing on click.
 */
package app.networks.actions;

import android.view.View;

public class RecommendEmptyClickListener implements View.OnClickListener {
    public RecommendEmptyClickListener(RecommendAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}
