/*
 * Opens the comments screen for the item shown in the read-more web view when its comment button
 * is tapped, passing the item's model, push flag and list position.
 */
package app.health.networks.webview;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

public class WebCommentButtonListener implements RipplesButton.OnRippleClickListener {
    public final TalteViaWebViewDetail detail;

    public WebCommentButtonListener(TalteViaWebViewDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View root) {
        Intent intent = new Intent(detail, CommentsOnItem.class);
        intent.putExtra("MODEL", detail.networkModel);
        intent.putExtra("ISPUSH", detail.isPush);
        intent.putExtra("POSITION", detail.position);
        // The origin tag "read more" sets these apart from comments opened on the detail screen,
        // which sends "detail".
        intent.putExtra("FROM", "read more");
        detail.startActivity(intent);
    }
}
