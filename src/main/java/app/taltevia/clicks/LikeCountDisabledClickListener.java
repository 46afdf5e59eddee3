/*
 * Like-count tap handler that sends an ENABLED item's id, likeCount and captured position to
 * AlreNoAdapter.likeStreamItem. For any other status it opens the owner's sorry dialog rather than
 * the toast the plain like listener uses.
 */
package app.taltevia.clicks;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class LikeCountDisabledClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public LikeCountDisabledClickListener( AlreNoAdapter owner, NetworkPostModel item, int position) {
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
