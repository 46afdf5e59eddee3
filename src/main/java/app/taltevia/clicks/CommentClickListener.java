package app.taltevia.clicks;

import android.view.View;

import java.util.Objects;

/// click listener for a comment row; only checks the adapter
public class CommentClickListener implements View.OnClickListener {

    public final CommentListAdapter adapter;

    public final int position;

    /**
     * position is stored but onClick never reads it.
     */
    public CommentClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException if the adapter is null; otherwise the click has no effect.
        Objects.requireNonNull(this.adapter);
    }
}
