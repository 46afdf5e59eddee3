/*
 * Action listener that ignores both success and error responses; the article passed to its
 * constructor is not kept.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

import app.stream.actions.StreamActions;

public class ArticleNoopCallback implements StreamActions.ActionListener {
    public ArticleNoopCallback(TalteViaDetailViewArticle article) {
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onError(String response) {

    }
}
