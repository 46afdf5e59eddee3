/*
 * Handles a tap on a post's share count. An ENABLED item goes to AlreNoAdapter.shareStreamItem
 * with its id, its reactionCount and the captured position. Any other status shows a short sorry
 * toast in the owner's activity.
 */
package app.taltevia.clicks;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;

import taltevia.model.NetworkPostModel;
import app.ui.handlers.AppUtils;
import androidx.appcompat.app.AppCompatActivity;

public class ShareCountClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public ShareCountClickListener(AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.status.equalsIgnoreCase("ENABLED")) {
            // TimelineParser fills reactionCount from the shareCount key, so this passes the
            // server's share count.
            AlreNoAdapter.shareStreamItem(owner, item.id, item.reactionCount, position);
        } else {
            final AppCompatActivity activity = owner.activity;
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.health_networks_dialog_sorry_title_det), Toast.LENGTH_SHORT);
        }
    }//onShareCLick
}
