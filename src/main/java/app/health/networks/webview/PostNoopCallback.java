/*
 * Action listener that ignores both success and error responses; the post passed to its
 * constructor is not kept.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;

import app.stream.actions.StreamActions;

public class PostNoopCallback implements StreamActions.ActionListener {
    public PostNoopCallback(TalteViaDetailViewPost post) {
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onError(String response) {

    }
}
