/*
 * Submits the typed comment when the send control is tapped. It hides the keyboard, checks that
 * sending is allowed and the text is not blank, records an analytics event, and posts the comment
 * with CommentPostCallback handling the reply. Blank text shows a popup instead.
 */
package taltevia.comments.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;

import app.config.ApiEndpoints;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.ui.popup.AnchoredPopup;
import app.storage.prefs.ContinuousCarePrefs;

public class CommentSubmitListener implements View.OnClickListener {
    public final CommentsOnItem item;

    public CommentSubmitListener(CommentsOnItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(item);
        // commentsEnabled guards against double sends: it is cleared below and set back by
        // CommentPostCallback on success or error, so taps while a post is pending do nothing.
        if(item.commentsEnabled) {
            // Whitespace-only text counts as empty, but the text actually sent is the untrimmed
            // input.
            if (item.chatInput.getText().toString().trim().length() > 0) {
                item.commentsEnabled = false;
                String comment = item.chatInput.getText().toString();
                // The event records the item id, its type label and the screen the comments were
                // opened from.
                AnalyticsHelper.EventPayload event = item.trackWithProperties(AnalyticsEvent.EVENT_HEALTH_NETWORK_STREAM_COMMENTED);
                event.properties.put("id", item.item.id);
                event.properties.put("type", AppUtils.getPostTypeLabel(item.item));
                event.properties.put("from", item.from);
                // Keys and values are paired by index, so the third key carries the untrimmed
                // comment and the first the user's node id.
                new CachedApiService(item, ApiEndpoints.commentsOnItemUrl, false, item.progressView)
                        .post(
                                new String[]{"nodeId", "itemId", "itemcomment"},
                                new String[]{ContinuousCarePrefs.getUserNodeId(item), item.item.id, comment},
                                1,
                                new CommentPostCallback(item)
                        );
            } else {
                // The empty-text popup is anchored to the bottom-right corner of the input field.
                item.showSingleTextPopup(
                        item.getResources().getString(R.string.health_networks_comment_text_empty),
                        AnchoredPopup.Corner.BOTTOM_RIGHT,
                        item.chatInput
                );
            }
        }
    }
}
