/*
 * Opens the article or post detail screen for an "ENABLED" post, choosing the article view when
 * method is "ARTICLE" in any case, then marks the post viewed through the presenter; other
 * statuses show the presenter's disabled message.
 */
package app.networks.actions;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;

import taltevia.model.NetworkPostModel;

public class OpenDetailClickListener implements View.OnClickListener {
    public final TalteViaPresenter adapter;
    public final NetworkPostModel model;
    public final int position;

    public OpenDetailClickListener(TalteViaPresenter adapter, NetworkPostModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (model.status.equalsIgnoreCase("ENABLED")) {
            Intent intent;
            if (model.method.equalsIgnoreCase("ARTICLE")) {
                intent = new Intent(adapter.activity, TalteViaDetailViewArticle.class);
            } else {
                intent = new Intent(adapter.activity, TalteViaDetailViewPost.class);
            }
            // Both targets get identical extras, so the detail screens can rely on "MODEL", "FROM"
            // and "POSITION" being present.
            intent.putExtra("MODEL", model);
            intent.putExtra("FROM", "timeline");
            intent.putExtra("POSITION", position);
            adapter.activity.startActivity(intent);

            // Runs after the launch request, using the same id and position the listener was built
            // with.
            TalteViaPresenter.markViewed(adapter, model.id, position);
        } else {
            adapter.showDisabledMessage();
        }
    }
}
