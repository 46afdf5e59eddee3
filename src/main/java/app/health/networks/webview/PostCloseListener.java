/*
 * Toolbar listener for the post detail screen: a back press finishes the activity it holds, and
 * the search and menu callbacks do nothing.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;

import app.toolbar.ToolbarController;

public class PostCloseListener implements ToolbarController.ToolbarListener {
    public final TalteViaDetailViewPost post;

    public PostCloseListener(TalteViaDetailViewPost post) {
        this.post = post;
    }

    @Override
    public void onBack() {
        post.finish();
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
