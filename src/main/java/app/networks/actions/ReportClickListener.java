/*
 * Click handler that, for an "ENABLED" post, calls the presenter's toggleLike with the post id,
 * reaction count and position, and for any other status shows the presenter's disabled message.
 */
package app.networks.actions;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class ReportClickListener implements View.OnClickListener {
    public final TalteViaPresenter adapter;
    public final NetworkPostModel model;
    public final int position;

    public ReportClickListener(TalteViaPresenter adapter, NetworkPostModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (model.status.equalsIgnoreCase("ENABLED")) {
            TalteViaPresenter.toggleLike(adapter, model.id, model.reactionCount, position);
        } else {
            adapter.showDisabledMessage();
        }
    }
}
