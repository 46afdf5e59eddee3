/*
 * After a successful like request, flips the post's liked flag and adjusts likeCount from the text
 * captured at construction. It then switches the like icon and updates the stream list.
 */
package app.health.networks.webview;

import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

import app.health.networks.streams.StreamListFragment;
import app.stream.actions.StreamActions;
import app.util.StringUtils;

public class LikeToggleCallback implements StreamActions.ActionListener {
    public final TalteViaWebViewDetail webViewDetail;
    public final String countText;

    public LikeToggleCallback(TalteViaWebViewDetail webViewDetail, String countText) {
        this.webViewDetail = webViewDetail;
        this.countText = countText;
    }

    @Override
    public void onSuccess(String response) {
        // The new state sets the direction. Becoming liked adds one and shows the blue icon;
        // becoming unliked subtracts one and shows the gray icon.
        boolean isLiked = !webViewDetail.networkModel.liked;
        webViewDetail.networkModel.liked = isLiked;

        int countValue;
        ImageView imageView;
        int iconRes;
        if (isLiked) {
            // For example, countText "7" on a post that was not liked gives liked true and
            // likeCount "8".
            countValue = Integer.parseInt(countText) + 1;
            webViewDetail.networkModel.likeCount = StringUtils.join(countValue, "");
            imageView = webViewDetail.likeButton.getImageView();
            iconRes = R.drawable.hn_like_icon_blue_2;
        } else {
            countValue = Integer.parseInt(countText) - 1;
            webViewDetail.networkModel.likeCount = StringUtils.join(countValue, "");
            imageView = webViewDetail.likeButton.getImageView();
            iconRes = R.drawable.hn_like_icon_gray_2;
        }
        imageView.setImageResource(iconRes);

        // Skipped for screens opened from a push and when no stream list exists. Otherwise the
        // item at position is replaced, so the list shows the new like state and count.
        if (!webViewDetail.isPush && StreamListFragment.instance != null) {
            StreamListFragment.instance.replaceStream(webViewDetail.networkModel, webViewDetail.position);
        }
    }

    @Override
    public void onError(String error) {

    }
}
