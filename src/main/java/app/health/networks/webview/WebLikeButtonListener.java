/*
 * Sends a like request through StreamActions when the web view's like button is tapped, with
 * LikeToggleCallback receiving the reply.
 */
package app.health.networks.webview;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

import app.stream.actions.StreamActions;
import app.ui.handlers.AppUtils;

public class WebLikeButtonListener implements RipplesButton.OnRippleClickListener {
    public final TalteViaWebViewDetail detail;

    public WebLikeButtonListener(TalteViaWebViewDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View root) {
        String id = detail.networkModel.id;
        // The like count is read at tap time and given to the callback to adjust.
        String count = detail.networkModel.likeCount;
        StreamActions actions = new StreamActions(detail);
        actions.listener = new LikeToggleCallback(detail, count);
        // The liked flag is the state before the tap, and the source tag is "read more".
        actions.likeItem(detail.networkModel.liked, id, AppUtils.getPostTypeLabel(detail.networkModel),"read more");
    }
}
