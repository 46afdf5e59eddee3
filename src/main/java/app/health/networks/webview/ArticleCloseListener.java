/*
 * Toolbar listener for the article detail screen: a back press finishes the activity it holds, and
 * search submits, menu clicks and menu item clicks do nothing.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

import app.toolbar.ToolbarController;

public class ArticleCloseListener implements ToolbarController.ToolbarListener {
    public final TalteViaDetailViewArticle article;

    public ArticleCloseListener(TalteViaDetailViewArticle article) {
        this.article = article;
    }

    @Override
    public void onBack() {
        article.finish();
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
