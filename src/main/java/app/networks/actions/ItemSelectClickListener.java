package app.networks.actions;

import android.view.View;

import app.stream.model.TimelinePost;

/**
 * Routes a click on a timeline post to the presenter, but only for posts whose status is
 * "ENABLED"; any other status goes to onItemDisabled.
 */
public class ItemSelectClickListener implements View.OnClickListener {
    public final TalteViaPresenter presenter;
    public final TimelinePost item;
    public final int position;

    public ItemSelectClickListener(TalteViaPresenter presenter, TimelinePost item, int position) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The status match ignores case, so "enabled" passes too; a null status throws here.
        if (item.status.equalsIgnoreCase("ENABLED"))
            TalteViaPresenter.onItemSelectClicked(presenter
                    , item.id
                    , item.likeCount
                    , position
                    , presenter.items.get(position));
        else
            presenter.onItemDisabled();
    }
}
