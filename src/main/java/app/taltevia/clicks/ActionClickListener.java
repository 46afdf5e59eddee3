/*
 * Click handler bound to one post row. When the post's status equals ENABLED, ignoring case, it
 * asks AlreNoAdapter to share the item using its id, reaction count and row position; otherwise
 * the adapter shows its sorry dialog.
 */
package app.taltevia.clicks;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class ActionClickListener implements View.OnClickListener {

    public final AlreNoAdapter adapter;
    public final NetworkPostModel item;

    public final int position;

    public ActionClickListener(AlreNoAdapter adapter, NetworkPostModel item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.status.equalsIgnoreCase("ENABLED")) {
            AlreNoAdapter.shareStreamItem(adapter, item.id, item.reactionCount, position);
        } else {
            adapter.showSorryDialog();
        }
    }
}
