/*
 * Click handler that deletes a post through the presenter when its status is "ENABLED", and
 * otherwise shows the presenter's disabled message.
 */
package app.networks.actions;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class DeleteClickListener implements View.OnClickListener {
    public final TalteViaPresenter adapter;
    public final NetworkPostModel model;
    public final int position;

    public DeleteClickListener(TalteViaPresenter adapter, NetworkPostModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (model.status.equalsIgnoreCase("ENABLED")) {
            // The list item is read at the stored position, so that position must still index this
            // same post when the tap arrives.
            TalteViaPresenter.deletePost(adapter, model.id, model.likeCount, position, adapter.items.get(position));
        } else {
            adapter.showDisabledMessage();
        }
    }
}
