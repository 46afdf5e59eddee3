/*
 * Handles a tap on a post's select control. For an "ENABLED" post it calls the presenter's static
 * deletePost; any other status shows the presenter's disabled message.
 */
package app.networks.actions;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class ItemSelectClickListener implements View.OnClickListener {
    public final TalteViaPresenter presenter;
    public final NetworkPostModel item;
    public final int position;

    public ItemSelectClickListener(TalteViaPresenter presenter, NetworkPostModel item, int position) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The call passes the id and likeCount from the stored item, plus the presenter's current
        // items entry at the same index. That entry is read at click time, so it reflects the
        // presenter's list then.
        if (item.status.equalsIgnoreCase("ENABLED"))
            TalteViaPresenter.deletePost(presenter
                    , item.id
                    , item.likeCount
                    , position
                    , presenter.items.get(position));
        else
            presenter.showDisabledMessage();
    }
}
