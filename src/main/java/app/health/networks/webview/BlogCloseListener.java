/*
 * Toolbar listener for the blog post screen: a back press finishes the view it holds, and the
 * search and menu callbacks do nothing.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;

import app.toolbar.ToolbarController;

public class BlogCloseListener implements ToolbarController.ToolbarListener {
    public final BlogPostDetailView view;

    public BlogCloseListener(BlogPostDetailView view) {
        this.view = view;
    }

    @Override
    public void onBack() {
        view.finish();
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
