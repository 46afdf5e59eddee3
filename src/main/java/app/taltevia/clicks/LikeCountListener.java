/*
 * On a successful like request it flips the liked flag of the post at the stored position and
 * moves likeCount one step from the count captured at construction, down if the post was liked and
 * up if it was not, then refreshes the list. Errors change nothing.
 */
package app.taltevia.clicks;

import app.stream.actions.StreamActions;

public class LikeCountListener implements StreamActions.ActionListener {

    public final AlreNoAdapter adapter;
    public final int position;
    public final String count;

    public LikeCountListener(AlreNoAdapter adapter, int position, String count) {
        this.adapter = adapter;
        this.position = position;
        this.count = count;
    }

    @Override
    public void onSuccess(String response) {
        // Example: liked is true and count is "5", so likeCount becomes "4" and liked becomes
        // false; with liked false it would become "6" and true.
        if (adapter.items.get(position).liked) {
            int currentLikeCount = Integer.parseInt(count);
            currentLikeCount = currentLikeCount - 1;
            adapter.items.get(position).likeCount = currentLikeCount + "";
            adapter.items.get(position).liked = (false);
        } else {
            int currentLikeCount = Integer.parseInt(count);
            currentLikeCount = currentLikeCount + 1;
            adapter.items.get(position).likeCount = currentLikeCount + "";
            adapter.items.get(position).liked = (true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }
}
