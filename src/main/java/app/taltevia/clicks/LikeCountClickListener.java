/*
 * Handles a tap on a post's like count. For an ENABLED item, checked case-insensitively, it asks
 * AlreNoAdapter.likeStreamItem to like the item by id, passing its current likeCount string and
 * the position captured at creation. Otherwise a short sorry toast appears in the owner's
 * activity.
 */
package app.taltevia.clicks;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;

import taltevia.model.NetworkPostModel;
import app.ui.handlers.AppUtils;
import androidx.appcompat.app.AppCompatActivity;

public class LikeCountClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public LikeCountClickListener(AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if(item.status.equalsIgnoreCase("ENABLED")) {
            // likeCount is passed as the raw string from the model, as parsed.
            AlreNoAdapter.likeStreamItem(owner, item.id, item.likeCount, position);
        } else {
            final AppCompatActivity activity = owner.activity;
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.health_networks_dialog_sorry_title_det), Toast.LENGTH_SHORT);
        }
    }//onLikeCLick
}
