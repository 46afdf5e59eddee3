/*
 * Like-count tap handler whose behaviour matches LikeCountDisabledClickListener: an ENABLED item
 * goes to AlreNoAdapter.likeStreamItem with its id, likeCount and captured position, and any other
 * status opens the owner's sorry dialog.
 */
package app.taltevia.clicks;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class LikeCountFallbackClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public LikeCountFallbackClickListener( AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.status.equalsIgnoreCase("ENABLED")) {
            AlreNoAdapter.likeStreamItem(owner, item.id, item.likeCount, position);
        } else {
            owner.showSorryDialog();
        }
    }//onLikeCLick
}
