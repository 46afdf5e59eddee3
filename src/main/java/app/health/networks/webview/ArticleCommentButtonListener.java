/*
 * Opens the comments screen for the article shown in the detail activity when its comment button
 * is tapped, passing the article's model, push flag and list position along.
 */
package app.health.networks.webview;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

public class ArticleCommentButtonListener implements RipplesButton.OnRippleClickListener {
    public final TalteViaDetailViewArticle article;

    public ArticleCommentButtonListener(TalteViaDetailViewArticle article) {
        this.article = article;
    }

    @Override
    public void onClick(View root) {
        Intent intent = new Intent(article, CommentsOnItem.class);
        intent.putExtra("MODEL", article.model);
        intent.putExtra("ISPUSH", article.fromNodeId);
        intent.putExtra("POSITION", article.position);
        // The origin tag "detail" marks the detail screen; the read-more web screen sends "read
        // more" instead.
        intent.putExtra("FROM", "detail");
        article.startActivity(intent);
    }
}
