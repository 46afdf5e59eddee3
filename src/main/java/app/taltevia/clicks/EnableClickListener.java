/*
 * Click handler for one post row. When the status equals ENABLED, ignoring case, it opens the
 * post's comments through AlreNoAdapter.openComments with the post and row position; otherwise it
 * shows the adapter's sorry dialog.
 */
package app.taltevia.clicks;

import android.view.View;

import taltevia.model.NetworkPostModel;

public class EnableClickListener implements View.OnClickListener {
    public final AlreNoAdapter adapter;
    public final NetworkPostModel item;

    public final int position;

    public EnableClickListener(AlreNoAdapter adapter, NetworkPostModel item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.status.equalsIgnoreCase("ENABLED")) {
            AlreNoAdapter.openComments(adapter, item, position);
        } else {
            adapter.showSorryDialog();
        }
    }
}
