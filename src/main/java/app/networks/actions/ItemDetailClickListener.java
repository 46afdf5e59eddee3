/*
 * Handles a tap on a post's body. For an "ENABLED" post it picks a detail screen by the post's
 * method and starts it with the post, a source tag and the index, then tells the presenter the
 * post was viewed. Any other status shows the presenter's disabled message and opens nothing.
 */
package app.networks.actions;

import android.content.Intent;
import android.view.View;

import taltevia.model.NetworkPostModel;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;

public class ItemDetailClickListener implements View.OnClickListener {
    public final TalteViaPresenter presenter;
    public final NetworkPostModel item;
    public final int position;

    public ItemDetailClickListener(TalteViaPresenter presenter, NetworkPostModel item, int position) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.status.equalsIgnoreCase("ENABLED")) {
            Intent i;
            // Only a method of "ARTICLE", ignoring case, opens the article screen; every other
            // method value opens the post screen.
            if (item.method.equalsIgnoreCase("ARTICLE"))
                i = new Intent(
                        presenter.activity
                        , TalteViaDetailViewArticle.class);
            else
                i = new Intent(
                        presenter.activity
                        , TalteViaDetailViewPost.class);

            // The whole post goes in as the MODEL extra, so NetworkPostModel must be serializable
            // or parcelable for putExtra to accept it. FROM is always "timeline", and POSITION
            // carries the list index.
            i.putExtra("MODEL", item);
            i.putExtra("FROM", "timeline");
            i.putExtra("POSITION", position);
            presenter.activity.startActivity(i);
            // markViewed is called after startActivity returns. startActivity only queues the
            // launch, so the presenter is updated while this screen is still on top.
            TalteViaPresenter.markViewed(presenter
                    , item.id
                    , position);
        } else
            presenter.showDisabledMessage();
    }
}
