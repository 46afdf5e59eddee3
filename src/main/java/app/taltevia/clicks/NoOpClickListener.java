package app.taltevia.clicks;

import android.view.View;

/// click listener for the comment avatar; does nothing
public class NoOpClickListener implements View.OnClickListener {

    /**
     * The adapter argument is ignored.
     */
    public NoOpClickListener(CommentListAdapter adapter) {
    }

    /**
     * This empty listener still claims the avatar click, so it stops there.
     */
    @Override
    public void onClick(View v) {
    }
}
