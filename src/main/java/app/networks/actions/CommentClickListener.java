/*
 * Click handler for a post's comment control: an "ENABLED" post (any case) goes to the presenter's
 * openComments with its list position, while any other status shows a short toast with the "sorry"
 * detail string.
 */
package app.networks.actions;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;

import app.ui.handlers.AppUtils;

import taltevia.model.NetworkPostModel;

public class CommentClickListener implements View.OnClickListener {

    public final TalteViaPresenter adapter;
    public final NetworkPostModel model;
    public final int position;

    public CommentClickListener(TalteViaPresenter adapter, NetworkPostModel model, int position) {
        this.adapter = adapter; this.model = model; this.position = position;
    }

    @Override
    public void onClick(View v) {
        // status must be non-null, or onClick throws before either branch runs.
        if (model.status.equalsIgnoreCase("ENABLED")) {
            TalteViaPresenter.openComments(adapter, model, position);
        } else {
            AppUtils.showCustomToast(adapter.activity, adapter.activity.getResources().getString(R.string.health_networks_dialog_sorry_title_det), Toast.LENGTH_SHORT);
        }
    }
}
