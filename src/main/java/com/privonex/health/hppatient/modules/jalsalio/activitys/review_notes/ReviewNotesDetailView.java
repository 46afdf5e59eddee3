/*
 * Shows one review note passed in the launching Intent as a serialized model under the key
 * "MODEL": the author's image, name, formatted creation date and text, plus a horizontal list of
 * attachments. onCreate sets up the toolbar and the attachment adapter first. Only then does it
 * read the model, so the list the adapter already holds can be filled and the adapter notified
 * once. Each entry of the model's JSON attachments string becomes a ReviewNoteAttachment whose URL
 * combines the comments attachment endpoint, the note id, the attachment id and the user's auth
 * token.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.config.ApiEndpoints;
import app.reviewnotes.ReviewNotesDetailCallback;
import app.reviewnotes.ReviewNotesDetailEmptyCallback;
import app.reviewnotes.attachments.AttachmentListAdapter;
import app.reviewnotes.model.ReviewNoteAttachment;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.review_notes.ReviewNotesMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewNotesDetailView extends BaseActivity
{
    public ToolbarController titleBar;
    public View progressViewLayout;
    public CachedImageView profileImage;
    public MediumTextViewSecondary titleText;
    public SmallTextView dateCreatedText, detailText, attachmentText;

    /**
     * The same list instance is given to attachmentAdapter, and onCreate adds to it and then calls
     * notifyDataSetChanged, so replacing this list after the adapter is built would leave the
     * adapter showing the old one.
     */
    public ArrayList<ReviewNoteAttachment> attachmentList;
    public HorizontalListView attachmentListView;
    public AttachmentListAdapter attachmentAdapter;

    public ReviewNotesMainListModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar setup
        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.doctors_notes_title_bar_text);
        // The toolbar's progress layout is handed to BaseActivity through setProgressViewLayout
        // and also kept in a field.
        this.progressViewLayout = titleBar.progressLayout;
        this.setProgressViewLayout(progressViewLayout);
        titleBar.setToolbarListener(new ReviewNotesDetailCallback(this));
        titleBar.searchStateListener = new ReviewNotesDetailEmptyCallback(this);

        attachmentList = new ArrayList<>();
        attachmentListView = findViewById(R.id.horizontalImageListView);
        attachmentAdapter = new AttachmentListAdapter(this, attachmentListView, this.attachmentList);
        attachmentListView.setAdapter(attachmentAdapter);

        profileImage = findViewById(R.id.imageViewProfieImage);
        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleText = findViewById(R.id.textViewTitle2);
        dateCreatedText = findViewById(R.id.textViewDateCreated);
        detailText = findViewById(R.id.textViewDetail);
        attachmentText = findViewById(R.id.textViewAttachment);

        // Without the "MODEL" extra nothing below runs, and the views keep whatever the layout
        // gives them.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("MODEL") != null){
            model = (ReviewNotesMainListModel) getIntent().getExtras().getSerializable("MODEL");
            profileImage.loadImage(model.getResorceUrl(), 2);
            titleText.setText(model.getNameEmp());
            // The pattern yields day, abbreviated month, year, abbreviated weekday and 12-hour
            // time with an AM/PM marker.
            dateCreatedText.setText(AppUtils.formatTimestamp(model.getDateCreated(), "dd MMM yyyy, EEE hh:mm a"));
            detailText.setText(model.getText());

            // Null or empty strings skip parsing, while a string holding an empty JSON array
            // reaches the else branch below and hides both attachment views.
            if(model.getAttachments() != null && model.getAttachments().length() != 0){
                // parse the attachments JSON array string
                JSONArray attachArray;
                try {
                    attachArray = new JSONArray(model.getAttachments());
                    if(attachArray.length() > 0) {
                        for (int i=0; i < attachArray.length(); i++){
                            JSONObject attachObj = attachArray.optJSONObject(i);

                            ReviewNoteAttachment attachment = new ReviewNoteAttachment();
                            String attachmentId = attachObj.optString("id");
                            attachment.fileName = attachObj.optString("title");
                            // The parameters are appended with '&', so they extend whatever query
                            // the endpoint constant already carries.
                            attachment.url = ApiEndpoints.razorResponseCommentsAttachmentUrl + "&commentId=" + model.getId()+ "&attachmentId=" + attachObj.optString("id") +"&token=" + ContinuousCarePrefs.getUserAuthToken(ReviewNotesDetailView.this);
                            attachment.type = "ON_ATTACHMENTS";
                            attachmentList.add(attachment);
                        }
                        // The adapter is notified once after all entries are added rather than
                        // once per entry.
                        attachmentAdapter.notifyDataSetChanged();

                        attachmentListView.setVisibility(View.VISIBLE);
                        attachmentText.setVisibility(View.VISIBLE);
                    }
                    else{
                        attachmentListView.setVisibility(View.GONE);
                        attachmentText.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_review_notes_detail_view_ui;
    }

    @Override
    public String getActivityId() {
        return "AddHealthCondition";
    }
}
