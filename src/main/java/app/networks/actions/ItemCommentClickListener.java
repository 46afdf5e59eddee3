/*
 * Handles a tap on a post's comment control. An "ENABLED" post, compared ignoring case, is passed
 * with its index to the presenter's static openComments; any other status shows the presenter's
 * disabled message.
 */
package app.networks.actions;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class ItemCommentClickListener implements View.OnClickListener {
    public final TalteViaPresenter presenter;
    public final NetworkPostModel item;
    public final int position;

    public ItemCommentClickListener(TalteViaPresenter presenter, NetworkPostModel item, int position) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null status throws here before either branch runs.
        if (item.status.equalsIgnoreCase("ENABLED"))
            TalteViaPresenter.openComments(presenter
                    , item
                    , position);
        else
            presenter.showDisabledMessage();
    }
}
