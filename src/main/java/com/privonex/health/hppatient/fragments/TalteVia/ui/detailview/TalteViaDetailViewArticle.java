/*
 * Shows one health-network article. The post comes either as a serialized model in the launching
 * Intent or is rebuilt from node and item ids. loadArticle then fetches the live item and fills
 * the title, author, date, counts, images, snippet and like icon. init must run before
 * loadArticle, because the response callback writes straight into the views that init looks up.
 * The model is updated from the response. The click listeners, which each receive this activity,
 * are attached only after a live response that carries a status key.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.detailview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.health.networks.webview.ArticleCloseListener;
import app.health.networks.webview.ArticleCommentButtonListener;
import app.health.networks.webview.ArticleLikeButtonListener;
import app.health.networks.webview.ArticleNoopCallback;
import app.health.networks.webview.ArticleReadMoreListener;
import app.health.networks.webview.ArticleShareButtonListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.stream.actions.StreamActions;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import taltevia.model.NetworkPostModel;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class TalteViaDetailViewArticle extends BaseActivity {

    /**
     * Post being shown. onCreate sets it from the Intent, and the live response then overwrites
     * its fields one by one, so later reads of model.liked and the counts see the server values.
     */
    public NetworkPostModel model;
    public View progressView;

    public RipplesButton likeButton, commentButton, shareButton;
    public MediumTextViewSecondary titleText;
    public SmallTextView authorText, dateText, likeCountText, commentCountText, shareCountText;
    public MediumTextViewSecondary snippetText;
    public CachedImageView healthUserImage, contentImage;
    public LinkTypeText readMoreText;
    /**
     * Article link from the last live response. It stays null until a response with a url key
     * arrives.
     */
    public String url = null;
    /**
     * True only when the activity was opened with node and item ids instead of a serialized model.
     */
    public boolean fromNodeId = false;
    /**
     * Position extra from the launching Intent. It is left at 0 on the id-only launch path.
     */
    public int position;

    /**
     * Wires the four click handlers, each given the activity, and makes the snippet scroll inside
     * its own box. The fields set by init must be non-null. This runs after every live response
     * that carries a status, and setOnClickListener replaces the earlier handlers rather than
     * adding more.
     */
    public static void setupListeners(TalteViaDetailViewArticle article) {

        article.readMoreText.setOnClickListener(new ArticleReadMoreListener(article));
        article.likeButton.setOnClickListener(new ArticleLikeButtonListener(article));
        article.commentButton.setOnClickListener(new ArticleCommentButtonListener(article));
        article.shareButton.setOnClickListener(new ArticleShareButtonListener(article));

        article.snippetText.setMovementMethod(new ScrollingMovementMethod());

    }

    /**
     * Requests the item for the signed-in user, with the device timezone offset in hours as a
     * query parameter. The path is built from the user's node id in preferences, then model.nodeId
     * and model.id, so both must be set before the call.
     */
    public final void loadArticle() {
        String requestUrl = ApiEndpoints.healthBaseUrl + "AlreNo/getUserTimelineItemWithProfile/" + ContinuousCarePrefs.getUserNodeId(this) + "/" + model.nodeId + "/" + model.id + "/0/1?timezoneOffset=" + AppUtils.getTimezoneOffsetHours() + "&ts=1440062590804";
        // progressView is passed to the service, and onCreate assigns it before calling this
        // method.
        CachedApiService cachedApiService = new CachedApiService(this, requestUrl, false, progressView);
        cachedApiService.load(false, 1, new CachedApiService.CacheCallback() {
            // Cached copies are ignored. Only the live response below updates the model and the
            // views.
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String responseBody) {
                // A JSON error stops the remaining updates, so the views keep whatever they
                // already showed, and the error is only logged.
                try {
                    JSONObject responseJson = new JSONObject(responseBody);
                    if (AppUtils.hasNonNullKey(responseJson, "status")) {
                        // Only status 0, compared ignoring case, fills the model and views. Any
                        // other status skips straight to attaching the listeners.
                        if (responseJson.optString("status").equalsIgnoreCase("0")) {

                            if (AppUtils.hasNonNullKey(responseJson, "response")) {
                                JSONObject response = responseJson.optJSONObject("response");

                                if (AppUtils.hasNonNullKey(response, "Item")) {
                                    JSONObject item = response.optJSONObject("Item");


                                    // Any value other than FALSE in any letter case, for example
                                    // true or 1, marks the post as liked.
                                    if (AppUtils.hasNonNullKey(item, "isItemLikedUser")) {
                                        if (item.optString("isItemLikedUser").equalsIgnoreCase("FALSE")) {
                                            model.liked = false;
                                        } else {
                                            model.liked = true;
                                        }
                                    }
                                    // Model fields are refreshed only for keys that pass the
                                    // presence check, so absent keys keep the values that came
                                    // with the Intent.
                                    if (AppUtils.hasNonNullKey(item, "likeCount")) {
                                        model.likeCount = item.optString("likeCount");
                                    }
                                    if (AppUtils.hasNonNullKey(item, "agreeCount")) {
                                        model.shareCount = item.optString("agreeCount");
                                    }
                                    if (AppUtils.hasNonNullKey(item, "commentCount")) {
                                        model.commentCount = item.optString("commentCount");
                                    }
                                    if (AppUtils.hasNonNullKey(item, "shareCount")) {
                                        model.reactionCount = item.optString("shareCount");
                                    }
                                    if (AppUtils.hasNonNullKey(item, "title")) {
                                        model.title = item.optString("title");
                                    }
                                    if (AppUtils.hasNonNullKey(item, "postSnippet")) {
                                        model.imageUrl = item.optString("postSnippet");
                                    }
                                    if (AppUtils.hasNonNullKey(item, "url")) {
                                        model.url = item.optString("url");
                                    }
                                    if (AppUtils.hasNonNullKey(item, "post")) {
                                    }
                                    if (AppUtils.hasNonNullKey(item, "node")) {
                                        JSONObject node = item.optJSONObject("node");
                                        if (AppUtils.hasNonNullKey(node, "HP")) {
                                            JSONObject hp = node.optJSONObject("HP");
                                            if (AppUtils.hasNonNullKey(hp, "name")) {
                                            }
                                            if (AppUtils.hasNonNullKey(hp, "designation")) {
                                            }
                                            if (AppUtils.hasNonNullKey(hp, "qualification")) {
                                            }
                                            if (AppUtils.hasNonNullKey(hp, "profileImg")) {
                                            }
                                        }
                                    }
                                    // The same item fields are then copied to the views, checked
                                    // again per key, so a missing author leaves the layout's
                                    // default text.
                                    if (AppUtils.hasNonNullKey(item, "title")) {
                                        titleText.setText(item.optString("title"));
                                    }
                                    if (AppUtils.hasNonNullKey(item, "author")) {
                                        authorText.setText(item.optString("author"));
                                    }

                                    if (AppUtils.hasNonNullKey(item, "created")) {
                                        // created is reformatted by AppUtils to the pattern of a
                                        // two-digit day, a short month name and a four-digit year
                                        // before display.
                                        String date = AppUtils.formatTimestamp(item.optString("created"), "dd MMM yyyy");
                                        dateText.setText(date);
                                    }

                                    // A count of exactly 0 shows four spaces instead of a number.
                                    // Any other value gets three trailing spaces, so 12 shows as
                                    // 12 followed by three spaces. Only the text 0 is blanked, so
                                    // 00 still shows.
                                    if (AppUtils.hasNonNullKey(item, "likeCount")) {
                                        String text = "    ";
                                        if (!item.optString("likeCount").equalsIgnoreCase("0")) {
                                            text = item.optString("likeCount") + "   ";
                                        }
                                        likeCountText.setText(text);
                                    }

                                    // The comment and share counts follow the same blank-on-0 rule
                                    // as the like count.
                                    if (AppUtils.hasNonNullKey(item, "commentCount")) {
                                        String text = "    ";
                                        if (!item.optString("commentCount").equalsIgnoreCase("0")) {
                                            text = item.optString("commentCount") + "   ";
                                        }
                                        commentCountText.setText(text);
                                    }

                                    if (AppUtils.hasNonNullKey(item, "shareCount")) {
                                        String text = "    ";
                                        if (!item.optString("shareCount").equalsIgnoreCase("0")) {
                                            text = item.optString("shareCount") + "   ";
                                        }
                                        shareCountText.setText(text);
                                    }

                                    // The author image loads with the error and loading drawables
                                    // set in init.
                                    if (AppUtils.hasNonNullKey(item, "image")) {
                                        healthUserImage.loadImage(item.optString("image"), 2);
                                    }

                                    // The content image is hidden when the key check fails, or
                                    // when the value is empty or the text null in any case.
                                    // Otherwise it loads with the drawables set in init.
                                    if (AppUtils.hasNonNullKey(item, "contentImage")) {
                                        String contentImageUrl = item.optString("contentImage");
                                        if (contentImageUrl.length() == 0 || contentImageUrl.equalsIgnoreCase("null")) {
                                            contentImage.setVisibility(View.GONE);
                                        } else {
                                            contentImage.loadImage(item.optString("contentImage"), 2);
                                        }
                                    } else {
                                        contentImage.setVisibility(View.GONE);
                                    }

                                    // url is kept in the field and decides whether Read more is
                                    // visible, with the text null hiding it. When the key check
                                    // fails, the link is hidden but any earlier url value stays in
                                    // the field.
                                    if (AppUtils.hasNonNullKey(item, "url")) {
                                        url = item.optString("url");
                                        if (url == null || url.equalsIgnoreCase("null")) {
                                            readMoreText.setVisibility(View.GONE);
                                        } else {
                                            readMoreText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        readMoreText.setVisibility(View.GONE);
                                    }

                                    if (AppUtils.hasNonNullKey(item, "postSnippet")) {
                                        snippetText.setText(item.optString("postSnippet"));
                                    }
                                }
                            }

                            // The like icon follows model.liked whenever status is 0, even when no
                            // Item came back; in that case the liked flag from the Intent model
                            // decides.
                            if (model.liked) {
                                likeButton.getImageView().setImageResource(R.drawable.hn_like_icon_blue_2);
                            } else {
                                likeButton.getImageView().setImageResource(R.drawable.hn_like_icon_gray_2);
                            }


                        }
                        // Listeners are attached only after a response with a status key. Until
                        // then, and after an error callback or a JSON error, the buttons have no
                        // click handlers from this class.
                        setupListeners(TalteViaDetailViewArticle.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String error) {
            }
        });

    }

    /**
     * Sets up the toolbar and progress view first, because loadArticle hands progressView to the
     * service. It then picks one of two launch paths from the extras. With no extras nothing is
     * loaded, and itemId and from stay empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.health_networks_title_bar_text);
        progressView = toolbarController.progressLayout;
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new ArticleCloseListener(this));

        String from = "";
        String itemId = "";
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("FROM", "");
            // A serialized model takes precedence, and its id becomes the tracked item id.
            if (getIntent().getExtras().getSerializable("MODEL") != null) {
                model = (NetworkPostModel) getIntent().getExtras().getSerializable("MODEL");
                position = getIntent().getExtras().getInt("POSITION");
                itemId = model.id;
                init();
                loadArticle();
            } else {
                // Without a model, a minimal one is built from the NODEID, ITEMID and TYPE extras
                // and the article is fetched. StreamActions also loads the item with a callback
                // created for this activity.
                fromNodeId = true;
                String nodeId = getIntent().getExtras().getString("NODEID");
                itemId = getIntent().getExtras().getString("ITEMID");
                String method = getIntent().getExtras().getString("TYPE");
                model = new NetworkPostModel();
                model.nodeId = nodeId;
                model.id = itemId;
                model.method = method;

                init();
                loadArticle();
                StreamActions actions = new StreamActions(this);
                actions.listener = new ArticleNoopCallback(this);
                actions.loadItem(itemId);
            }
        }

        // Each launch sends one stream-clicked event with the item id, the post type label for the
        // model and the FROM extra.
        AnalyticsHelper.EventPayload event = trackWithProperties(AnalyticsEvent.EVENT_HEALTH_NETWORK_STREAM_CLICKED);
        event.properties.put("id", itemId);
        event.properties.put("type", AppUtils.getPostTypeLabel(model));
        event.properties.put("from", from);
        int mode = AnalyticsHelper.defaultValue;
    }

    /**
     * Looks up the views from the activity's layout, assuming the content view is already set.
     * Every later view access in this class depends on these fields.
     */
    public void init() {
        likeButton = findViewById(R.id.imageViewLike);
        commentButton = findViewById(R.id.imageViewComm);
        shareButton = findViewById(R.id.imageViewShare);
        titleText = findViewById(R.id.textViewTitle);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        authorText = findViewById(R.id.textViewTitle2);
        dateText = findViewById(R.id.textViewDate);
        snippetText = findViewById(R.id.textViewPostSnippet);
        likeCountText = findViewById(R.id.textViewLike);
        commentCountText = findViewById(R.id.textViewComment);
        shareCountText = findViewById(R.id.textViewShare);
        healthUserImage = findViewById(R.id.imageViewHealthUser);
        contentImage = findViewById(R.id.imageViewDet);
        // Content images fit inside their view, while the author avatar below is cropped to fill.
        contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentImage.clearBackgrounds();
        RelativeLayout readMoreTextBase = findViewById(R.id.textViewReadMoreBase);
        readMoreText = findViewById(R.id.textViewReadMore);

        // The drawables are set here so that they apply to the loadImage calls made later from the
        // response callback.
        contentImage.errorResId = R.drawable.default_article_image_icon_on_error;
        contentImage.loadingResId = R.drawable.loading_icon_long;

        healthUserImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
        healthUserImage.loadingResId = R.drawable.loading;
        healthUserImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks_detail_view_article_ui;
    }

    @Override
    public String getActivityId() {
        return "TalteViaDetailViewArticle";
    }
}
