/*
 * Shows one network post with its comment thread: the post arrives as a serialized MODEL extra,
 * its header fields are bound to views, and its comments are fetched from the comments endpoint
 * into a list. Helper listener classes receive this activity and work through its public fields:
 * the toolbar close listener, the send-button listener, the input text watcher, and the list
 * callback that takes the API result. The order in onCreate matters. The extras set item, then
 * every view and the adapter are found, and only then do populateViews and loadComments run,
 * because both read item and the view fields.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.comments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.toolbar.ToolbarController;
import app.taltevia.clicks.CommentListAdapter;
import taltevia.model.NetworkItemModel;
import taltevia.model.NetworkPostModel;
import taltevia.comments.listeners.CommentCloseListener;
import taltevia.comments.listeners.CommentListCallback;
import taltevia.comments.listeners.CommentSubmitListener;
import taltevia.comments.listeners.CommentTextWatcher;
import app.ui.handlers.AppUtils;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

import java.util.ArrayList;

public class CommentsOnItem extends BaseActivity {


    public SmallTextView commentPlaceholder;
    public MediumTextViewSecondary titleView;
    public SmallTextView subtitleView;
    public SmallTextView dateView;

    public SmallTextView likeView;
    public SmallTextView commentCountView;
    public SmallTextView shareView;

    public CachedImageView userImage;

    public EditText chatInput;
    public RelativeLayout sendLayout;


    /**
     * Set only from the MODEL extra; populateViews and loadComments both dereference it, so it
     * must be non-null before they run.
     */
    public  NetworkPostModel item;
    /**
     * Starts as true, but once a MODEL extra exists it is replaced by the ISPUSH extra, which
     * Bundle.getBoolean reads as false when that key is absent.
     */
    public  boolean isPush = true;

    public ListView commentList;
    /**
     * The same list instance is handed to the adapter in onCreate.
     */
    public ArrayList<NetworkItemModel> comments;
    public CommentListAdapter commentAdapter;

    public int position;

    public boolean commentsEnabled = true;

    public String from;

    public View progressView;

    @Override
    public String getActivityId() {
        return "CommentsOnItem";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks_comment_on_item_ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        ToolbarController toolbarController = new ToolbarController(this);

        toolbarController.setButtonIcons(R.drawable.logo_back , 0 ,0 , 0);


        toolbarController.setTitle(R.string.comments_on_item);
        progressView = toolbarController.progressLayout;
        // The toolbar's progress layout is registered with the base activity and also passed to
        // the comments request, so loading feedback appears in the toolbar.
        this.setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new CommentCloseListener(this));

        // The nested checks read the extras only when a bundle exists and it carries a MODEL;
        // otherwise item, position, isPush and from keep their defaults.
        if(getIntent().getExtras()!= null)
        if(getIntent().getExtras().getSerializable("MODEL") != null){

            this.item = (NetworkPostModel)getIntent().getExtras().getSerializable("MODEL");
            // Bundle.getInt yields 0 when POSITION is missing.
            this.position=  getIntent().getExtras().getInt("POSITION");
            this.isPush = getIntent().getExtras().getBoolean("ISPUSH");

            this.from = getIntent().getExtras().getString("FROM" , "");

        }



        commentPlaceholder = this.findViewById(R.id.textViewCommtTExtPlsHldr);
        SmallTextView commentHelper = this.findViewById(R.id.textViewNocomment);
        sendLayout = this.findViewById( R.id.attachSendCommd);
        chatInput = this.findViewById( R.id.chatText);


        userImage = this.findViewById( R.id.imageViewHealthUser);
        userImage.errorResId = R.drawable.no_image_error;
        userImage.loadingResId = R.drawable.loading;
        userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        titleView = this.findViewById( R.id.textViewTitle);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleView = this.findViewById( R.id.textViewTitle2);
        dateView = this.findViewById( R.id.textViewDate);
        likeView= this.findViewById( R.id.textViewLike);
        commentCountView= this.findViewById( R.id.textViewComment);
        shareView= this.findViewById( R.id.textViewShare);
        commentList = this.findViewById( R.id.listViewCommentList);

        comments = new ArrayList<NetworkItemModel>();

        // The adapter gets the ListView as well as the backing list.
        commentAdapter = new CommentListAdapter(this , commentList , comments);
        commentList.setAdapter(commentAdapter);

        sendLayout.setOnClickListener(new CommentSubmitListener(this));


        chatInput.addTextChangedListener(new CommentTextWatcher(this));

        // Runs after every view lookup above, since populateViews writes to those fields directly.
        populateViews();
        loadComments();
    }

    /** Fetches the item's comments (commentsOnItem with the item's id) into the list. */
    public final void loadComments() {
        // The request URL is the comments endpoint with the post id appended as a single itemId
        // query parameter. The response is handed to a CommentListCallback built around this
        // activity.
        new CachedApiService(this, ApiEndpoints.commentsOnItemUrl + "?itemId=" + item.id, false, progressView)
                .load(false, 1, new CommentListCallback(this));
    }



    public final void populateViews(){


            // The number 2 passed with the profile image URL is a value defined by
            // CachedImageView.
            userImage.loadImage(item.profileImg , 2);

        titleView.setText(item.title );
        subtitleView.setText(item.name);
        dateView.setText(AppUtils.formatTimestamp(item.createdAt,"dd MMMM yyyy"));

        // A count of "0" gives only three spaces, so no number appears next to the icon. Any other
        // value keeps its digits and gains three trailing spaces, for example "12" becomes "12
        // ". The same rule applies to the comment and reaction counts below.
        String val = !item.likeCount.equalsIgnoreCase("0") ? item.likeCount + "   " :"   ";
        likeView.setText(val);
        val = !item.commentCount.equalsIgnoreCase("0") ? item.commentCount + "   " :"   ";
        commentCountView.setText(val);
        val = !item.reactionCount.equalsIgnoreCase("0") ? item.reactionCount + "   " :"   ";
        shareView.setText(val);
    }

}
