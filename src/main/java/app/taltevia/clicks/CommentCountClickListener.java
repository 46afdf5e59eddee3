/*
 * Handles a tap on a post's comment count. An item whose status is ENABLED, in any case, opens its
 * comments through AlreNoAdapter.openComments. Any other status shows a short toast with the sorry
 * text in the owner's activity.
 */
package app.taltevia.clicks;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;

import taltevia.model.NetworkPostModel;
import app.ui.handlers.AppUtils;
import androidx.appcompat.app.AppCompatActivity;

public class CommentCountClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    /**
     * Adapter position captured when the listener was created, passed on unchanged.
     */
    public final int position;

    public CommentCountClickListener(AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.status.equalsIgnoreCase("ENABLED")) {
            AlreNoAdapter.openComments(owner, item, position);
        } else {
            final AppCompatActivity activity = owner.activity;
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.health_networks_dialog_sorry_title_det), Toast.LENGTH_SHORT);
        }
    }//onCommentCLick
}
