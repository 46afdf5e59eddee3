/*
 * Click handler that, for an "ENABLED" post, opens the comments screen through the presenter with
 * the post and its position, and for any other status shows the presenter's disabled message.
 */
package app.networks.actions;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class HideClickListener implements View.OnClickListener {
    public final TalteViaPresenter adapter;
    public final NetworkPostModel model;
    public final int position;

    public HideClickListener(TalteViaPresenter adapter, NetworkPostModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (model.status.equalsIgnoreCase("ENABLED")) {
            TalteViaPresenter.openComments(adapter, model, position);
        } else {
            adapter.showDisabledMessage();
        }
    }
}
