/*
 * Handles a tap on a post's action control. When the post's status is "ENABLED" in any case, it
 * calls the presenter's static toggleLike with the post id, its reactionCount and the list index.
 * Any other status shows the presenter's disabled message instead.
 */
package app.networks.actions;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class ItemActionClickListener implements View.OnClickListener {
    public final TalteViaPresenter presenter;
    public final NetworkPostModel item;
    public final int position;

    public ItemActionClickListener(TalteViaPresenter presenter, NetworkPostModel item, int position) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The status check runs on the item captured when the listener was built. A null status
        // throws.
        if (item.status.equalsIgnoreCase("ENABLED"))
            TalteViaPresenter.toggleLike(presenter
                    , item.id
                    , item.reactionCount
                    , position);
        else
            presenter.showDisabledMessage();
    }
}
