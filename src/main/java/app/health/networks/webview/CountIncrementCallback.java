/*
 * After a successful reaction request, raises the detail screen's reactionCount by one. Unless the
 * screen was opened from a push, it also replaces the post in the open stream list.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

import app.health.networks.streams.StreamListFragment;
import app.stream.actions.StreamActions;
import app.util.StringUtils;

public class CountIncrementCallback implements StreamActions.ActionListener {
    public final TalteViaWebViewDetail webViewDetail;
    public final String countText;

    public CountIncrementCallback(TalteViaWebViewDetail webViewDetail, String countText) {
        this.webViewDetail = webViewDetail;
        this.countText = countText;
    }

    @Override
    public void onSuccess(String response) {
        // Counts from the text captured at construction, so "4" becomes 5 and is stored as "5".
        // Text that is not numeric makes parseInt throw.
        int newCount = Integer.parseInt(countText) + 1;
        webViewDetail.networkModel.reactionCount = StringUtils.join(newCount, "");

        if (!webViewDetail.isPush && StreamListFragment.instance != null) {
            StreamListFragment.instance.replaceStream(webViewDetail.networkModel, webViewDetail.position);
        }
    }

    @Override
    public void onError(String error) {

    }
}
