/*
 * Handles comment-count taps like the enabled-item listener, except that a non-ENABLED item shows
 * the owner's sorry dialog instead of a toast. An ENABLED item still opens comments at the
 * captured position.
 */
package app.taltevia.clicks;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class CommentCountDisabledClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public CommentCountDisabledClickListener(AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.status.equalsIgnoreCase("ENABLED")) {
            AlreNoAdapter.openComments(owner, item, position);
        } else {
            owner.showSorryDialog();
        }
    }//onCommentCLick
}
