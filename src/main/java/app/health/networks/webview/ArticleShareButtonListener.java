/*
 * Handles a tap on the article's share button by sending a share request through StreamActions;
 * ArticleShareCallback raises the counter once the request succeeds.
 */
package app.health.networks.webview;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

import app.stream.actions.StreamActions;

public class ArticleShareButtonListener implements RipplesButton.OnRippleClickListener {
    public final TalteViaDetailViewArticle article;

    public ArticleShareButtonListener(TalteViaDetailViewArticle article) {
        this.article = article;
    }

    @Override
    public void onClick(View root) {
        String id = article.model.id;
        // The reaction count, not shareCount, is the value the share callback increments.
        String count = article.model.reactionCount;
        StreamActions actions = new StreamActions(article);
        actions.listener = new ArticleShareCallback(article, count);
        actions.shareItem(id, article.model,"detail");
    }
}
