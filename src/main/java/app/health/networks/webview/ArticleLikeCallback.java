/*
 * Applies a successful like or unlike to the article detail screen. It flips the model's liked
 * flag, moves the like count one step from the value read at tap time, swaps the like icon,
 * refreshes the combined counter and pushes the changed model back into the stream list. Errors do
 * nothing, so the model keeps its old state.
 */
package app.health.networks.webview;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

import app.util.StringUtils;
import app.stream.actions.StreamActions;
import app.health.networks.streams.StreamListFragment;

public class ArticleLikeCallback implements StreamActions.ActionListener {
    public final TalteViaDetailViewArticle article;
    /**
     * Like count as text at tap time; it must parse as an int or onSuccess throws before the
     * screen updates.
     */
    public final String countText;

    public ArticleLikeCallback(TalteViaDetailViewArticle article, String countText) {
        this.article = article;
        this.countText = countText;
    }

    @Override
    public void onSuccess(String response) {
        // The flag is flipped first, so the branch below follows the new state: liked now means
        // the tap added a like.
        article.model.liked = !article.model.liked;
        if(article.model.liked) {
            // Example: countText "4" becomes "5" on a like; on an unlike the else branch makes it
            // "3".
            int count = Integer.parseInt(countText) + 1;
            article.model.likeCount = StringUtils.join(count, "");
            article.likeButton.getImageView().setImageResource(R.drawable.hn_like_icon_blue_2);
        }
        else{
            int count = Integer.parseInt(countText) - 1;
            article.model.likeCount = StringUtils.join(count, "");
            article.likeButton.getImageView().setImageResource(R.drawable.hn_like_icon_gray_2);
        }
        try {
            // The label shows likes plus shares, so 5 likes and 2 shares show "7   "; a sum of
            // zero shows only the padding.
            int count = Integer.parseInt(article.model.likeCount) + Integer.parseInt(article.model.shareCount);
            if (count == 0) {
                article.likeCountText.setText("   ");
            } else {
                article.likeCountText.setText(count+"   ");
            }
        }
        catch (NumberFormatException e){
            // A non-numeric like or share count leaves the label unchanged instead of failing the
            // callback.
            e.printStackTrace();
        }
        // The stream row at this position is replaced only for items not opened from a push, and
        // only while the list fragment exists.
        if(!article.fromNodeId && StreamListFragment.instance != null)
            StreamListFragment.instance.replaceStream(article.model, article.position);
    }

    @Override
    public void onError(String response) {
    }
}
