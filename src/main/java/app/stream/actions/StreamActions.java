/*
 * Sends like or unlike, share, follow or unfollow, and view requests for stream items through
 * CachedApiService, and reports each result to the single settable listener. Each request URL is
 * built from the user's node id, read from ContinuousCarePrefs, plus the item id. Like, share and
 * follow are each guarded by a static in-progress flag shared by every instance: the action sets
 * it and returns early while it is set, and the response callback flips it back on a live success
 * or error. Likes and shares also log analytics through the activity before the request goes out.
 */
package app.stream.actions;

import android.net.Uri;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.util.ArrayList;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import taltevia.model.NetworkPostModel;

/// Class consolidating stream item interaction
public class StreamActions implements NumericConstants {
    /// global _locks_

    public static boolean likeInProgress;

    /**
     * Static, so only one share can run at a time across every StreamActions instance; shareItem
     * sets it and its own callback flips it back.
     */
    public static boolean shareInProgress;

    /**
     * Static lock for followItem, cleared only by that method's live response or live error
     * callback.
     */
    public static boolean followInProgress;

    /**
     * Read when a response arrives, not when the request starts, so replacing it mid-request
     * redirects that request's result; while it is null, results are dropped.
     */
    public ActionListener listener;

    public interface ActionListener {
        void onSuccess(String response);

        void onError(String error);
    }

    /**
     * Supplies resources, analytics, the progress view and the context used to read the user's
     * node id for every request.
     */
    public BaseActivity activity;

    public StreamActions(BaseActivity activity) {
        this.activity = activity;
    }

    /// Engage/Disengage with an item in the stream
    public void likeItem(boolean unlike, final String itemId, String category, String follow) {
        // Returns silently while an earlier like or unlike is still waiting; the lock is released
        // only in ToggleResponseHandler's live response and live error callbacks.
        if (likeInProgress) {
            return;
        }

        // Negation acts as set-to-true here only because the guard above already returned when the
        // flag was true.
        likeInProgress = !likeInProgress;

        if (unlike) {
            final String[][] userEntry = {
                    {"type", activity.getResources().getString(R.string.Unlike_on_a_stream_item)},
                    {"Screen from where it is done", "Home Dashboard"},
                    {"Item Id", itemId}
            };
            activity.setMixPanelEntry(userEntry);
        } else {
            final String[][] userEntry = {
                    {"type", activity.getResources().getString(R.string.Liked_a_stream_item)},
                    {"Screen from where it is done", "Home Dashboard"},
                    {"Item Id", itemId}
            };
            activity.setMixPanelEntry(userEntry);

            // Only a like sends this tracked event, carrying the item id, its category and the
            // follow source; an unlike logs just the entry above.
            AnalyticsHelper.EventPayload eventPayload = activity.trackWithProperties(AnalyticsEvent.EVENT_HEALTH_NETWORK_STREAM_LIKED);
            eventPayload.properties.put("id", itemId);
            eventPayload.properties.put("type", category);
            eventPayload.properties.put("from", follow);
            int analyticsLevel = AnalyticsHelper.defaultValue;
        }

        String endPoint;

        // The unlike flag picks the endpoint, and the query, nodeId then itemId, is appended to it
        // as plain text.
        if (unlike) {
            endPoint = ApiEndpoints.unlikeItemUrl + "nodeId=" + ContinuousCarePrefs.getUserNodeId(activity) + "&itemId=" + itemId;
        } else {
            endPoint = ApiEndpoints.likeItemUrl + "nodeId=" + ContinuousCarePrefs.getUserNodeId(activity) + "&itemId=" + itemId;
        }

        CachedApiService apiServiceForBlog = new CachedApiService(activity, endPoint, false, activity.getProgressViewLayout());
        // ToggleResponseHandler is what clears likeInProgress and passes the result on to
        // listener.
        apiServiceForBlog.load(false, 1, new ToggleResponseHandler(this));
    }

    public void shareItem(final String shareIdAfterPost, final NetworkPostModel item, String follow) {
        // Same one-at-a-time guard as likeItem, with shareInProgress released by the anonymous
        // callback below.
        if (shareInProgress) {
            return;
        }

        shareInProgress = !shareInProgress;

        // The event id is shareIdAfterPost, while the type label is derived from the post itself.
        AnalyticsHelper.EventPayload eventPayload = activity.trackWithProperties(AnalyticsEvent.EVENT_HEALTH_NETWORK_STREAM_SHARED);
        eventPayload.properties.put("id", shareIdAfterPost);

        String category = AppUtils.getPostTypeLabel(item);
        eventPayload.properties.put("type", category);
        eventPayload.properties.put("from", follow);
        int analyticsLevel = AnalyticsHelper.defaultValue;

        activity.getPackageName();

        String title = item.title;
        String body = item.body == null ? "" : item.body;

        String downLoadLink = activity.getString(R.string.app_download_link);

        ArrayList<Uri> arrayList = new ArrayList<>();

        if (null != item.body && item.body.length() != 0) {
            arrayList.add(Uri.parse(item.body));
        }

        if (null != item.imageUrl && item.imageUrl.length() != 0) {
            arrayList.add(Uri.parse(item.imageUrl));
        }

        if (null != item.videoUrl && item.videoUrl.length() != 0) {
            arrayList.add(Uri.parse(item.videoUrl));
        }

        // Example: with a url set, the body becomes "<body>\n\n<url>\n\nShared via the Example
        // Health app\n<link>". A null body is treated as empty text.
        if (null != item.url && item.url.length() != 0) {
            body = body + "\n\n" + item.url + "\n\n" + "Shared via the Example Health app" + "\n" + downLoadLink;
        } else {
            body = body + "\n\n" + "Shared via the Example Health app" + "\n" + downLoadLink;
        }

        // Text sharing runs before the share request is sent, so it happens whatever the server
        // later answers.
        AppUtils.shareText(activity, title, body);

        // The server is told about shareIdAfterPost, the same id used in analytics, not item.id.
        String shareItemUrl = ApiEndpoints.shareItemUrl + "nodeId=" +
                ContinuousCarePrefs.getUserNodeId(activity) + "&itemId=" + shareIdAfterPost;

        CachedApiService apiServiceForBlog = new CachedApiService(activity, shareItemUrl, false, activity.getProgressViewLayout());
        apiServiceForBlog.load(false, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String cacheResponse) {
            }

            @Override
            public void responseFromLive(String response) {
                // Clears the share lock on a live success or error before notifying the listener;
                // a cached response leaves it untouched.
                shareInProgress = !shareInProgress;
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void responseFromLiveError(String cacheResponse) {
                shareInProgress = !shareInProgress;
                if (listener != null) {
                    listener.onError(cacheResponse);
                }
            }
        });
    }

    public void followItem(String itemId, String followType) {
        if (followInProgress) {
            return;
        }

        followInProgress = !followInProgress;

        String endPoint;

        // FOLLOW, in any case, follows the node; any other followType value unfollows it.
        if (followType.equalsIgnoreCase("FOLLOW")) {
            endPoint = ApiEndpoints.followNodeUrl + "followedByNodeId=" +
                    ContinuousCarePrefs.getUserNodeId(activity) + "&followedNodeId=" + itemId;
        } else {
            endPoint = ApiEndpoints.unFollowNodeUrl + "followedByNodeId=" +
                    ContinuousCarePrefs.getUserNodeId(activity) + "&followedNodeId=" + itemId;
        }

        CachedApiService apiServiceForBlog = new CachedApiService(activity, endPoint, false, activity.getProgressViewLayout());
        apiServiceForBlog.load(false, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String cacheResponse) {
            }

            @Override
            public void responseFromLive(String response) {
                // Releases followInProgress before handing the response to listener, so a listener
                // may start another follow at once.
                followInProgress = !followInProgress;
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void responseFromLiveError(String cacheResponse) {
                followInProgress = !followInProgress;
                if (listener != null) {
                    listener.onError(cacheResponse);
                }
            }
        });
    }

    /**
     * Reports a view of the item; it has no in-progress guard, so repeated calls each send a
     * request.
     */
    public void loadItem(String itemId) {
        String itemViewUrl = ApiEndpoints.viewItemUrl + "nodeId=" +
                ContinuousCarePrefs.getUserNodeId(activity) + "&itemId=" + itemId;

        CachedApiService apiServiceForBlog = new CachedApiService(activity, itemViewUrl, false, activity.getProgressViewLayout());
        // PlainResponseHandler only forwards to listener, since no lock was taken here.
        apiServiceForBlog.load(false, 1, new PlainResponseHandler(this));
    }
}
