/*
 * Toolbar listener for the comments screen: a back press finishes the activity it holds, and the
 * search and menu callbacks do nothing.
 */
package taltevia.comments.listeners;

import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;

import app.toolbar.ToolbarController;

public class CommentCloseListener implements ToolbarController.ToolbarListener {
    public final CommentsOnItem activity;

    public CommentCloseListener(CommentsOnItem activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
