/*
 * Opens the article's link in the in-app web view screen when its read-more link is tapped. It
 * passes along the model, push flag, list position and URL, then records an analytics entry for
 * the click.
 */
package app.health.networks.webview;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

public class ArticleReadMoreListener implements LinkTypeText.LinkClickListener {
    public final TalteViaDetailViewArticle article;

    public ArticleReadMoreListener(TalteViaDetailViewArticle article) {
        this.article = article;
    }

    @Override
    public void onClick(View textView) {
        // A null URL and the literal text "null" in any letter case both count as no link, so the
        // tap then does nothing.
        if(article.url != null){
            if(!article.url.equalsIgnoreCase("null")) {
                Intent intent = new Intent(article, TalteViaWebViewDetail.class);
                intent.putExtra("MODEL", article.model);
                intent.putExtra("ISPUSH", article.fromNodeId);
                intent.putExtra("POSITION", article.position);
                intent.putExtra("URL", article.url);
                String url = article.url;
                article.startActivity(intent);
                // The entry is logged after the web screen is started, tagged with the read-more
                // click type and the item id.
                article.setMixPanelEntry(new String[][]{
                        new  String[] {"type",article.getResources().getString(R.string.Clicked_read_more_button_on_a_stream_item)},
                        new  String[] {"Item Id",article.model.id},
                });


            }
        }
    }
}
