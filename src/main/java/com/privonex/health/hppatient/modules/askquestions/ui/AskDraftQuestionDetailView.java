/*
 * Shows a saved draft question. onCreate binds the views, loads the signed-in user's own profile
 * icon, marks the status as DRAFT, gives separate listener objects to the two action buttons and
 * the toolbar, and finally requests the draft from the server. Each listener and
 * DraftQuestionResponseHandler receive this activity, and the view fields are public so those
 * objects can reach them. The fields therefore have to be bound before the request starts.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.askquestions.listeners.AskDraftDetailListener;
import app.askquestions.listeners.DraftNoOpClickListener;
import app.askquestions.listeners.DraftQuestionResponseHandler;
import app.askquestions.listeners.DraftSendClickListener;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.models.AttachImageModel;

import java.util.ArrayList;

public class AskDraftQuestionDetailView extends BaseActivity {

	public MediumTextViewSecondary statusText;
	public ArrayList<AttachImageModel> attachedImages;
	public CachedCircularImageView profileImageView;
	public MediumTextViewSecondary snippetText;
	public HorizontalListView imageListView;
	public MediumTextView drNameText;
	public RipplesButton primaryActionButton,secondaryActionButton;
	/**
	 * Taken from the toolbar's progress layout in onCreate and handed to the fetch service, which
	 * is given it as its progress view.
	 */
	public  View progressView;
	@Override
	public String getActivityId() {
		return "AskQuestionDetailView";
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_draft_ask_question_detail_view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs the base setup first, so the findViewById calls below look up views in a screen
		// that is already built.
		super.onCreate(savedInstanceState);

		statusText = findViewById(R.id.textViewStatusPatientDisplay);
		profileImageView = findViewById(R.id.imageViewProfImage);
		snippetText = findViewById(R.id.textViewPostSnippet);
		imageListView = findViewById(R.id.horizontalImageListView);
		drNameText = findViewById(R.id.textViewDrNameAndDetl);
		primaryActionButton = findViewById(R.id.actionButtonOne);
		secondaryActionButton = findViewById(R.id.actionButtonTwo);

		// The error and loading drawables are set before loadImage so that they already apply when
		// this load starts.
		profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		profileImageView.errorResId = R.drawable.default_doctor_icon_on_error_2;
		profileImageView.loadingResId = R.drawable.loading;
		// Shows the icon of the signed-in profile held by ProfileHolder, not a doctor's image.
		profileImageView.loadImage(ProfileHolder.instance.profile.getProfileInfo().getProfileIcon(), 2);

		// The status label is fixed to DRAFT here instead of being read from the server reply.
		statusText.setText("DRAFT");

		// The primary button gets a no-op listener and the secondary button gets the send
		// listener, both built around this activity.
		primaryActionButton.setOnClickListener(new DraftNoOpClickListener(this));
		secondaryActionButton.setOnClickListener(new DraftSendClickListener(this));

		ToolbarController toolbarController = new ToolbarController(this);
		toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
		toolbarController.setTitle(R.string.ask_question_send_reminder_title);
		// The progress view is read from the toolbar before the fetch service is created, because
		// the service constructor takes it.
		progressView = toolbarController.progressLayout;
		toolbarController.setToolbarListener(new AskDraftDetailListener(this));
	 // Builds the URL by plain concatenation: the draft endpoint, then "&timezoneOffset=" with the
	 // hours, then "&token=" with the stored auth token. An offset of 5 gives
	 // "...&timezoneOffset=5&token=...". Because both parameters start with "&", the endpoint
	 // constant must already hold a query string.
	 CachedApiService detailFetchService = new CachedApiService(AskDraftQuestionDetailView.this, ApiEndpoints.getDraftQuestionUrl + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this), false, progressView);
		ContinuousCarePrefs.getUserAuthToken(this);
		// Starts the request only after every view and listener is in place, so
		// DraftQuestionResponseHandler can fill the screen with this activity.
		detailFetchService.load(false, 1, new DraftQuestionResponseHandler(AskDraftQuestionDetailView.this) );
	}
}
