/*
 * Shows the conversation for one question, identified by the QUESTIONID intent extra, as a chat
 * list with an input bar for follow-ups and attachments. onCreate binds views, builds the chat
 * adapter over chatMessages, wires the listeners and requests the question details with the id,
 * auth token and timezone offset, which QuestionDetailResponseHandler processes. Other classes
 * call addStatusMessage and updateFollowupVisibility, and onQuestionPosted turns a server reply to
 * a posted message into a chat entry. Activity results and back navigation are routed through
 * attachmentUploadView, which blocks silent exit while it is uploading.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.askquestions.listeners.QuestionDetailResponseHandler;
import app.askquestions.listeners.SubmitQuestionDetailClickListener;
import app.askquestions.listeners.DetailTextWatcher;
import app.askquestions.listeners.AttachImageClickListener;
import app.askquestions.listeners.CommunityQuestionClickListener;
import app.askquestions.listeners.DetailDialogListener;
import app.askquestions.listeners.AttachmentIconListener;
import app.askquestions.buttons.AskQuestionChatAdapter;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionChatModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionDetailView extends BaseActivity {
    /**
     * The four pixel sizes are converted from dp once in onCreate for the current screen density
     * and kept as public fields for other classes to read.
     */
    public static final int DEFAULT_CODE = 0;
    public int bubbleMarginEnd, bubblePadding, paddingTop, maxBubbleWidth;
    public View progressView;
    public MediumTextViewSecondary statusText;
    public SmallTextView remainingFollowupsText;
    public TextViewBase responseTimeText;
    public LinearLayout responseTimeLayout;
    public RelativeLayout someoneElseLayout, hintsLayout;
    public SmallTextView someoneElseText;
    /**
     * These all start as empty strings or zero, so a missing QUESTIONID extra leaves questionId
     * empty in the request URL.
     */
    public String questionId = "", doctorName = "", pendingText = "";
    /**
     * addStatusMessage copies approvedStatus, questionStatus, doctorName and organizationId into
     * each status entry, so they should be set before that method runs.
     */
    public int approvedStatus = 0;
    public String questionStatus = "";
    public String organizationId = "";
    public AskQuestionChatAdapter chatAdapter;
    public ListView chatListView;
    public ArrayList<AskQuestionChatModel> chatMessages;
    public View chatHintView;
    public EditText chatInput;
    public ConstraintLayout chatInputLayout;
    public ImageView attachButton;
    public ImageView sendOrMicButton;
    public FileUploadView attachmentUploadView;
    public int followupsLeft = 0;
    /**
     * onQuestionPosted updates overDue from the reply and passes it to the status entry it appends
     * afterwards.
     */
    public boolean overDue = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, so attachmentUploadView decides
        // which results belong to its own pickers.
        attachmentUploadView.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read only when both the extras bundle and the string are present; otherwise
        // questionId keeps its empty default.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("QUESTIONID") != null) {
            questionId = getIntent().getExtras().getString("QUESTIONID");
        }

        attachmentUploadView = this.findViewById(R.id.fileUploadView);
        chatInputLayout = findViewById(R.id.charTextBaseSecond);
        chatHintView = findViewById(R.id.hintChatText);
        hintsLayout = findViewById(R.id.communityQuestionHints);
        someoneElseLayout = findViewById(R.id.someoneElseInner);
        statusText = findViewById(R.id.textViewStatusPatientDisplay);
        remainingFollowupsText = findViewById(R.id.textViewRemainingFollowups);
        chatInput = findViewById(R.id.chatText);
        sendOrMicButton = findViewById(R.id.imageViewSendOrMic);
        attachButton = findViewById(R.id.imageViewAttach);
        chatListView = findViewById(R.id.listViewChat);
        responseTimeText = findViewById(R.id.responseTimeValue);
        responseTimeLayout = findViewById(R.id.responseTimelay);
        someoneElseText = findViewById(R.id.textViewSomeoneElse);

        // bind adapter to list view
        chatMessages = new ArrayList<>();
        // The adapter and this activity share the chatMessages list, so each change to the list is
        // followed by notifyDataSetChanged.
        chatAdapter = new AskQuestionChatAdapter(this, chatListView, chatMessages);
        chatListView.setAdapter(chatAdapter);

        // For example, 10 dp becomes 20 px on a screen with a density factor of 2, and 50 dp
        // becomes 100 px.
        bubbleMarginEnd = AppUtils.dpToPx(10.0F, getResources());
        bubblePadding = AppUtils.dpToPx(12.0F, getResources());
        paddingTop = AppUtils.dpToPx(10.0F, getResources());
        maxBubbleWidth = AppUtils.dpToPx(50.0F, getResources());


        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.ask_question_detail_title);
        progressView = toolbarController.progressLayout;
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new DetailDialogListener(this));
        // The upload view's own widgets start hidden, and attachments are triggered through
        // AttachImageClickListener on attachButton.
        attachmentUploadView.hideViews();

        sendOrMicButton.setOnClickListener(new SubmitQuestionDetailClickListener(this));
        chatInput.addTextChangedListener(new DetailTextWatcher(this));
        attachButton.setOnClickListener(new AttachImageClickListener(this));
        hintsLayout.setOnClickListener(new CommunityQuestionClickListener(this));
        attachmentUploadView.setOnImageModelListner(new AttachmentIconListener(this));

        // The query string is built by plain concatenation in a fixed order: question id, user
        // auth token, then timezone offset in hours.
        String url = ApiEndpoints.getQuestionDetailsUrl + "questionId=" + questionId + "&token=" + ContinuousCarePrefs.getUserAuthToken(AskQuestionDetailView.this) + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        boolean noOfflineCache = false;

        CachedApiService cachedApiService = new CachedApiService(AskQuestionDetailView.this, url, noOfflineCache, progressView);
        ContinuousCarePrefs.getUserAuthToken(AskQuestionDetailView.this);
        // noOfflineCache is false here; the detail response is handed to
        // QuestionDetailResponseHandler, which holds this activity.
        cachedApiService.load(false, 1, new QuestionDetailResponseHandler(AskQuestionDetailView.this));
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ask_question_detail_view;
    }

    @Override
    public String getActivityId() {
        return "AskQuestionDetailView";
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }
    /**
     * During an upload, a confirm dialog appears: the positive button finishes the activity and
     * the negative button does nothing, so the screen stays. With no upload running, the activity
     * finishes at once.
     */
    public final void confirmExit() {
        if (attachmentUploadView.isUploading()) {
            attachmentUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    AskQuestionDetailView.this.finish();
                }

                @Override
                public void negativeClicked() {

                }
            });
        } else {
            finish();
        }

    }

    /**
     * Appends a type "3" entry built from the activity's current question fields and refreshes the
     * list, so callers should update those fields first.
     */
    public final void addStatusMessage(boolean thankDoctor, boolean isOverDue) {
        AskQuestionChatModel model = new AskQuestionChatModel();
        model.setType("3");
        model.setIsOverDue(isOverDue);
        model.setQuestionStatus(questionStatus);
        model.setDrName(this.doctorName);
        model.setApprovedStatus(this.approvedStatus);
        model.setId(questionId);
        model.setOrganizationId(organizationId);
        model.setThankDoctor(thankDoctor);
        chatMessages.add(model);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Both views are first shown and then hidden together when no follow-ups remain or the status
     * equals "7", compared case-insensitively. For example, (status "3", 2 follow-ups) keeps the
     * input bar, while (status "3", 0) hides it.
     */
    public final void updateFollowupVisibility(String status, int followups) {
        remainingFollowupsText.setVisibility(View.VISIBLE);
        chatInputLayout.setVisibility(View.VISIBLE);
        // status must not be null, since equalsIgnoreCase is called on it.
        if (followups == 0 || status.equalsIgnoreCase("7")) {
            remainingFollowupsText.setVisibility(View.GONE);
            chatInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the server reply to a posted follow-up into a type "1" chat entry. Afterwards it
     * clears the input, appends a fresh status entry and empties the upload view's attachment
     * list.
     */
    public static void onQuestionPosted(AskQuestionDetailView askQuestionDetailView, String response) {

        {
            //add response

            askQuestionDetailView.chatMessages.remove(askQuestionDetailView.chatMessages.size() - 1);

            AskQuestionChatModel model = new AskQuestionChatModel();
            model.setType("1");

            String insertedId = "";
            JSONObject rootObject = null;
            try {
                rootObject = new JSONObject(response);

                if (rootObject != null && rootObject.has("status")) {
                    // Message fields are filled only when status is true and questionContent is
                    // present; otherwise the type "1" entry is still appended with no text.
                    boolean status = rootObject.optBoolean("status");
                    if (status) {

                        if (rootObject != null && rootObject.has("questionContent")) {

                            {
                                JSONObject resultObject = rootObject.optJSONObject("questionContent");

                                // insertedId is the new content's id, and it becomes the content
                                // id of every attachment parsed below.
                                insertedId = resultObject.optString("id");


                                if (resultObject.has("content")) {
                                    model.setChatText(resultObject.optString("content"));
                                }

                                if (resultObject.has("dateCreated")) {
                                    model.setDateCreated(resultObject.optString("dateCreated"));
                                    model.setDrName(askQuestionDetailView.doctorName);
                                    model.setApprovedStatus(askQuestionDetailView.approvedStatus);

                                }
                                model.setDateCreatedTimezone(resultObject.optString("dateCreatedTimezone"));


                                String orgId = "";
                                if (resultObject.has("question")) {
                                    JSONObject id = resultObject.optJSONObject("question");
                                    if (id.has("organization")) {
                                        JSONObject org = id.optJSONObject("organization");
                                        if (org.has("id")) {
                                            orgId = org.optString("id");
                                        }
                                    }
                                    if (id.has("questionStatusPatientDisplay")) {
                                        String qStatus = id.optString("questionStatusPatientDisplay");
                                        askQuestionDetailView.statusText.setText(AppUtils.translateLabel(askQuestionDetailView, qStatus));
                                    }
                                    // A missing questionStatusName makes getString throw a
                                    // JSONException. The outer catch then skips the attachments,
                                    // but the entry is still added.
                                    if(AppUtils.hasNonNullKey(id,"isOverDue")){
                                        askQuestionDetailView.overDue = id.optBoolean("isOverDue");
                                        askQuestionDetailView.statusText.setTextColor(AppUtils.getQuestionStatusColor(askQuestionDetailView,id.getString("questionStatusName"),askQuestionDetailView.overDue));
                                    }
                                }

                                int j = 0;

                                // Attachments are parsed only when hasAttachments is true and the
                                // array exists, and each one is tagged ON_BUBBLE with its URL
                                // built from its questionLink and ids.
                                if (resultObject.has("hasAttachments") && resultObject.optBoolean("hasAttachments") && resultObject.has("attachments")) {
                                    JSONArray attachmentsArray = resultObject.getJSONArray("attachments");
                                    ArrayList<AttachImageModel> models = new ArrayList<>();
                                    for (j = 0; j < attachmentsArray.length(); j++) {
                                        JSONObject attachmentObject = attachmentsArray.getJSONObject(j);
                                        AttachImageModel attachImageModel = new AttachImageModel();
                                        attachImageModel.setAttachmentId(attachmentObject.optString("id"));
                                        attachImageModel.setImageFilePath(attachmentObject.optString("attachmentName"));
                                        attachImageModel.setQuestionContentId(insertedId);
                                        attachImageModel.setOrganizationId(orgId);
                                        attachImageModel.setUrl(AppUtils.buildAttachmentUrl(askQuestionDetailView,attachmentObject.optString("questionLink"),insertedId,attachmentObject.optString("id"),"QUES_CONSULTATION"));
                                        attachImageModel.setTYPE("ON_BUBBLE");
                                        models.add(attachImageModel);
                                    }
                                    model.setattacedImageOrDocUrl(models);
                                }
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // This block runs whether or not parsing succeeded, so every reply adds exactly one
            // message entry and one status entry.
            askQuestionDetailView.chatMessages.add(model);
            askQuestionDetailView.chatAdapter.notifyDataSetChanged();
            askQuestionDetailView.chatInput.setText("");
            askQuestionDetailView.addStatusMessage(false, askQuestionDetailView.overDue);
            // The upload view's attachment list is cleared in place, and updateVisibility then
            // refreshes its adapter so the sent images leave the input area.
            askQuestionDetailView.attachmentUploadView.getAttachImages().clear();
            askQuestionDetailView.attachmentUploadView.adapter.updateVisibility();
        }
    }
}
