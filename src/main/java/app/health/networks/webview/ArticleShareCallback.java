/*
 * Applies a successful share to the article detail screen: raises the reaction count by one, shows
 * it and pushes the model back into the stream list; errors do nothing.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

import app.util.StringUtils;
import app.stream.actions.StreamActions;
import app.health.networks.streams.StreamListFragment;

public class ArticleShareCallback implements StreamActions.ActionListener {
    public final TalteViaDetailViewArticle article;
    public final String countText;

    public ArticleShareCallback(TalteViaDetailViewArticle article, String countText) {
        this.article = article;
        this.countText = countText;
    }

    @Override
    public void onSuccess(String response) {
        // countText must parse as an int; for example "2" gives 3, which is stored back as the
        // model's reactionCount.
        int count = Integer.parseInt(countText) + 1;
        article.model.reactionCount = StringUtils.join(count, "");
        article.shareCountText.setText(count == 0 ? "   " : StringUtils.join(count, "   "));
        // The list row is replaced only when the item was not opened from a push and the list
        // fragment exists.
        if(!article.fromNodeId && StreamListFragment.instance != null){
            StreamListFragment.instance.replaceStream(article.model, article.position);
        }
    }

    @Override
    public void onError(String response) {
    }
}
