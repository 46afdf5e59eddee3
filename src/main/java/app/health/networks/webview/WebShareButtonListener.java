/*
 * Sends a share request through StreamActions when the web view's share button is tapped, with
 * CountIncrementCallback receiving the reply and the reaction count read at tap time.
 */
package app.health.networks.webview;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

import app.stream.actions.StreamActions;

public class WebShareButtonListener implements RipplesButton.OnRippleClickListener {
    public final TalteViaWebViewDetail detail;

    public WebShareButtonListener(TalteViaWebViewDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View root) {
        String id = detail.networkModel.id;
        String count = detail.networkModel.reactionCount;
        StreamActions actions = new StreamActions(detail);
        actions.listener = new CountIncrementCallback(detail, count);
        // The share is tagged with "read more" as its source.
        actions.shareItem(id, detail.networkModel,"read more");
    }
}
