/*
 * On success it parses the count captured at construction, not the model's current value, adds
 * one, and writes the result as text to reactionCount of the post at the stored position before
 * refreshing the list; errors are ignored.
 */
package app.taltevia.clicks;

import app.stream.actions.StreamActions;

/// raises the item's reaction count by one after a successful request
public class CommentCountListener implements StreamActions.ActionListener {

    public final AlreNoAdapter adapter;
    public final String count;
    public final int position;

    public CommentCountListener(AlreNoAdapter adapter, String count, int position) {
        this.adapter = adapter;
        this.count = count;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        // A count that is not a decimal integer throws NumberFormatException here, before the
        // model is touched.
        int currentLikeCount = Integer.parseInt(count);
        currentLikeCount = currentLikeCount + 1;
        adapter.items.get(position).reactionCount = currentLikeCount + "";
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }
}
