/*
 * Opens the detail screen for an "ENABLED" post: a method of "ARTICLE" (any case) picks the
 * article view and any other method the post view, both given the model, its list position and
 * "timeline" as the origin. After starting the screen it asks the presenter to mark the post
 * viewed; posts with another status get the presenter's disabled message.
 */
package app.networks.actions;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;

import taltevia.model.NetworkPostModel;

public class OpenDetailAltClickListener implements View.OnClickListener {
    public final TalteViaPresenter adapter;
    public final NetworkPostModel model;
    public final int position;

    public OpenDetailAltClickListener(TalteViaPresenter adapter, NetworkPostModel model, int position) {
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
                // putExtra accepts the model only because NetworkPostModel is Serializable or
                // Parcelable; the receiving screen reads it back under the "MODEL" key.
                intent.putExtra("MODEL", model);
                intent.putExtra("POSITION", position);
                intent.putExtra("FROM", "timeline");
            } else {
                intent = new Intent(adapter.activity, TalteViaDetailViewPost.class);
                intent.putExtra("MODEL", model);
                intent.putExtra("FROM", "timeline");
                intent.putExtra("POSITION", position);
            }
            adapter.activity.startActivity(intent);
            // startActivity only queues the new screen, so the viewed mark is issued while the
            // timeline is still showing.
            TalteViaPresenter.markViewed(adapter, model.id, position);
        } else {
            adapter.showDisabledMessage();
        }
    }
}
