/*
 * Share-count tap handler that sends an ENABLED item's id, reactionCount and captured position to
 * AlreNoAdapter.shareStreamItem. For any other status it opens the owner's sorry dialog instead of
 * the toast used by ShareCountClickListener.
 */
package app.taltevia.clicks;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class ShareCountDisabledClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public ShareCountDisabledClickListener(AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.status.equalsIgnoreCase("ENABLED")) {
            AlreNoAdapter.shareStreamItem(owner, item.id, item.reactionCount, position);
        } else {
            owner.showSorryDialog();
        }
    }//onShareCLick
}
