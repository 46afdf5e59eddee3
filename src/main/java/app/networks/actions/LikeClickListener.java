/*
 * Click handler for a post's like control: an "ENABLED" post (any case) is sent to the presenter's
 * toggleLike, and any other status gets a short toast with the "sorry" detail string.
 */
package app.networks.actions;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;

import app.ui.handlers.AppUtils;

import taltevia.model.NetworkPostModel;

public class LikeClickListener implements View.OnClickListener {

    public final TalteViaPresenter adapter;
    public final NetworkPostModel model;
    public final int position;

    public LikeClickListener(TalteViaPresenter adapter, NetworkPostModel model, int position) {
        this.adapter = adapter; this.model = model; this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (model.status.equalsIgnoreCase("ENABLED")) {
            // Passes the post id, its current reactionCount and list position; the toggling itself
            // is done by the presenter.
            TalteViaPresenter.toggleLike(adapter, model.id, model.reactionCount, position);
        } else {
            AppUtils.showCustomToast(adapter.activity, adapter.activity.getResources().getString(R.string.health_networks_dialog_sorry_title_det), Toast.LENGTH_SHORT);
        }
    }
}
