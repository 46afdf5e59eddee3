/*
 * Handles a tap on the article's like button by sending a like request through StreamActions, with
 * ArticleLikeCallback updating the screen once the request succeeds.
 */
package app.health.networks.webview;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

import app.stream.actions.StreamActions;
import app.ui.handlers.AppUtils;

public class ArticleLikeButtonListener implements RipplesButton.OnRippleClickListener {
    public final TalteViaDetailViewArticle article;

    public ArticleLikeButtonListener(TalteViaDetailViewArticle article) {
        this.article = article;
    }

    @Override
    public void onClick(View root) {
        String id = article.model.id;
        // The count is read at tap time and handed to the callback, which moves it one step from
        // this value.
        String count = article.model.likeCount;
        StreamActions actions = new StreamActions(article);
        actions.listener = new ArticleLikeCallback(article, count);
        // The liked flag passed here is still the state from before the tap; only the callback
        // flips it.
        actions.likeItem(article.model.liked, id, AppUtils.getPostTypeLabel(article.model),"detail");
    }
}
