/*
 * Shows one blog post, health tip or health post in a detail screen, using either a post passed in
 * the intent or one fetched by id. A non-empty BLOGID in the CONTINUOUSCARE preferences takes
 * priority, and loadPostDetails then requests the post from the combined posts-and-tips endpoint
 * through a BlogLoadCallback. Without that id, the MODEL extra is bound directly by bindPost.
 * bindPost fills the header views and renders the post's footer HTML into both the snippet text
 * and the WebView. postUrl is shared state: it holds either the post's own link or the request
 * URL, depending on which path ran last.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.detailview;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.health.networks.webview.BlogLoadCallback;
import app.health.networks.webview.BlogCloseListener;
import app.health.networks.webview.BlogReadMoreListener;
import app.health.patient.core.modules.docviewer.DocumentWebViewClient;
import app.toolbar.ToolbarController;
import taltevia.model.NetworkPostModel;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

import java.util.ArrayList;

public class BlogPostDetailView extends BaseActivity{

    public ArrayList<NetworkPostModel> posts;
    public MediumTextViewSecondary titleView;
    public SmallTextView subtitleView;
    public SmallTextView dateView;
    public MediumTextViewSecondary snippetView;
    public CachedImageView userImage;
    public CachedImageView detailImage;
    public WebView webView;
    public WebSettings webSettings;
    public LinkTypeText readMoreView;
    public View progressView;


    /**
     * Written by bindPost from the post's url and by loadPostDetails with the API request URL. The
     * read-more listener is attached only for the first case.
     */
    public String postUrl = null;



    public  NetworkPostModel post;


    /**
     * A fixed mobile user-agent string sent by the WebView in place of its default, applied in
     * onCreate.
     */
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36"
            + "\t" + "(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    @Override
    public String getActivityId() {
        return "BlogPostDetailView";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_blog_post_detail_view_ui;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);

        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);

        int title;

        // The header extra chooses the toolbar title. "HealthTip" and "HealthPost" map to their
        // own strings, and anything else falls back to the blog title.
        if (getIntent().getStringExtra("header").equals("HealthTip")) {
            title = R.string.HealthTip;
        } else if (getIntent().getStringExtra("header").equals("HealthPost")){
            title = R.string.HealthPost;
        } else {
            title = R.string.blog_title_bar_text;
        }
        toolbarController.setTitle(title);

        progressView = toolbarController.progressLayout;
        this.setProgressViewLayout(progressView);

        toolbarController.setToolbarListener(new BlogCloseListener(this));

        webView = findViewById(R.id.webViewHealthNet);
        webView.setBackgroundColor(Color.WHITE);

        RipplesButton likeButton = this.findViewById(R.id.imageViewLike);
        RipplesButton commentButton = this.findViewById(R.id.imageViewComm);
        RipplesButton shareButton = this.findViewById(R.id.imageViewShare);

        titleView = this.findViewById(R.id.textViewTitle);
        subtitleView = this.findViewById(R.id.textViewTitle2);
        dateView = this.findViewById(R.id.textViewDate);
        snippetView = this.findViewById(R.id.textViewPostSnippet);
        SmallTextView likeView = this.findViewById(R.id.textViewLike);
        SmallTextView commentView = this.findViewById(R.id.textViewComment);
        SmallTextView shareView = this.findViewById(R.id.textViewShare);
        userImage = this.findViewById(R.id.imageViewHealthUser);
        detailImage = this.findViewById(R.id.imageViewDet);
        detailImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Cleared before the error and loading images are assigned below.
        detailImage.clearBackgrounds();


        RelativeLayout readMoreBandButton = this.findViewById(R.id.textViewReadMoreBase);
        readMoreView = this.findViewById(R.id.textViewReadMore);


        detailImage.errorResId = R.drawable.default_article_image_icon_on_error;
        detailImage.loadingResId = R.drawable.loading_icon_long;

        userImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
        userImage.loadingResId = R.drawable.loading;
        userImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        webSettings = this.webView.getSettings();
        // JavaScript and DOM storage are enabled for the post HTML, while file access stays
        // disabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUserAgentString(this.userAgent);


        // Page navigation inside the WebView is handled by DocumentWebViewClient, which is given
        // this activity.
        webView.setWebViewClient(new DocumentWebViewClient(this));

        SharedPreferences _prefs = this.getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE);
        String blogId = _prefs.getString("BLOGID", "");

        // A stored blog id wins over any MODEL extra. It triggers a network load with the progress
        // view shown, and the intent's post is then ignored.
        if (!blogId.equals("")) {
            this.loadPostDetails(true, true);

        } else {
            if (this.getIntent().getExtras() != null) {
                String from = getIntent().getExtras().getString("FROM", "");
                if (getIntent().getExtras().getSerializable("MODEL") != null) {
                    this.post = (NetworkPostModel) this.getIntent().getExtras().getSerializable("MODEL");

                    this.bindPost();
                }
            }
        }
    }

    // Show the content on each view.
    public final void bindPost() {
        // The post's body field is what gets treated as the header image URL.
        String imageUrl = this.post.body;

        // The literal text "null" counts as no image as well as a real null or empty string. In
        // those cases the image view is removed from the layout with GONE rather than showing the
        // error drawable.
        if (imageUrl != null && !imageUrl.isEmpty() && imageUrl.length() != 0 && !imageUrl.equalsIgnoreCase("null")) {
            detailImage.loadImage(imageUrl, 2);
        } else {
            this.detailImage.setVisibility(View.GONE);
        }

        String titleText = this.post.title;
        if (titleText != null && !titleText.isEmpty()) {
            // An empty or null title leaves whatever text the layout already holds.
            titleView.setText(post.title);
        }

        subtitleView.setText(post.subtitle);
        dateView.setText(AppUtils.formatTimestamp(post.createdAt, "dd MMM yyyy"));

        if (this.post.url!= null) {
            this.postUrl = this.post.url;
            // A url equal to the text "null" is treated as absent, so no read-more listener is
            // attached for it.
            if (this.postUrl!= null && !this.postUrl.equalsIgnoreCase("null")) {
                readMoreView.setOnClickListener(new BlogReadMoreListener(this));
            }
        }

        // The link is hidden whether or not a listener was attached above.
        readMoreView.setVisibility(View.GONE);
        // The footer HTML is shown twice: as formatted text here, and as a full page in the
        // WebView below.
        snippetView.setText(Html.fromHtml(this.post.footer));

        String profileImg = this.post.profileImg;
        if (profileImg != null) {
            userImage.loadImage(profileImg, 2);
        }

        // With a null base URL, the footer string is rendered on its own as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, this.post.footer, "text/html", "utf-8", null);

        String body = this.post.footer;
    }

    // Load the combined health tip details
    public final void loadPostDetails(boolean api, boolean splash) {
        SharedPreferences _prefs = this.getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE);
        // The id is re-read from preferences rather than passed in, so the caller must have stored
        // BLOGID first.
        String blogID = _prefs.getString("BLOGID", "");

        // Parameters are appended with "&", not "?". For example, a stored id of 42 gives the
        // combined endpoint followed by "&postId=42&organizationId=" and the organization id.
        this.postUrl = ApiEndpoints.combinedPostsAndTipsUrl
                + "&postId=" + blogID + "&organizationId=" + ContinuousCarePrefs.getOrganizationId(AppController.getAppContext());

        View progressLayout = null;

        if (splash) {
            // When splash is false, progressLayout stays null and no progress view is handed to
            // the request.
            progressLayout = this.getProgressViewLayout();
        }

        CachedApiService apiService = new CachedApiService(this, this.postUrl, false, progressLayout);
        apiService.load(api, 1, new BlogLoadCallback(this));
    }
}
