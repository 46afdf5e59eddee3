/*
 * Runs the screen where a patient writes a new question for a chosen doctor. onCreate reads
 * organization, package, source screen and doctor id from the intent extras, then restores unsent
 * text from the CONTINUOUSCARE preferences. It binds the views, sets defaults (self, male, age 0,
 * age options hidden) and wires listener objects that each receive this activity. It then starts
 * two requests, one for the doctor's profile and one for that doctor's text-consultation price.
 * onDestroy writes the text back under the same key, and the back button goes through confirmExit,
 * so leaving during an upload asks first. The static helpers take the activity as a parameter: one
 * toggles the age options, the other builds an AskQuestionModel from JSON.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.askquestions.listeners.AskQuestionListener;
import app.askquestions.listeners.AttachImageAddClickListener;
import app.askquestions.listeners.DoctorProfileResponseHandler;
import app.askquestions.listeners.FaqLinkClickListener;
import app.askquestions.listeners.FileCountVisibilityListener;
import app.askquestions.listeners.AskQuestionOthersRadioListener;
import app.askquestions.listeners.MaleRadioListener;
import app.askquestions.listeners.FemaleRadioListener;
import app.askquestions.listeners.IntersexRadioListener;
import app.askquestions.listeners.QuestionPriceCallback;
import app.askquestions.listeners.AskQuestionSelfRadioListener;
import app.askquestions.listeners.AskQuestionSubmitClickListener;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AskNewQuestion extends BaseActivity {

	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * doctorId stays null unless the DOCTOR_ID extra is present, and both request URLs in onCreate
	 * are built with it.
	 */
	public String doctorId = null, organizationId = "", packageId = "";
	public RelativeLayout ageOptionsContainer;
	public FloatingEditText ageEditText;
	public SquareEditTextExt reasonEditText;
	public RelativeLayout ageOptionsLayout, noteLayout;

	public FileUploadView attachmentUploadView;
	public ImageView attachLayout;

	public RipplesButton submitButton;

	public LinearLayout formContainer;

	public LinkTypeText faqText;
	public RadioButtonCustom selfRadio, someoneRadio, maleRadio, femaleRadio, intersexRadio;

	public MediumTextViewSecondary priceView, noteView;
	public TextViewBase doctorNameView, departmentView, academicsView;
	public CachedBoxImageView doctorImageView;
	public Activity activity;
	public String fromScreen;
	public View progressView;

	public int maxAgeValue = 50;

	/**
	 * These start out matching the Self radio button that onCreate checks by default.
	 */
	public String targetPerson = "self";

	public String personTypeCode = "1";

	public String pendingText = "", draftText = "", submitText = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		attachmentUploadView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// Each extra is copied only when its key holds a non-null string, so missing keys keep the
		// field defaults declared above.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("ORGANIZATIONID") != null) {
				organizationId = getIntent().getExtras().getString("ORGANIZATIONID");
			}
			if (getIntent().getExtras().getString("packageId") != null) {
				packageId = getIntent().getExtras().getString("packageId");
			}
			if (getIntent().getExtras().getString("FROM") != null) {
				fromScreen = getIntent().getExtras().getString("FROM");
			}
			if (getIntent().getExtras().getString("DOCTOR_ID") != null) {
				doctorId = getIntent().getExtras().getString("DOCTOR_ID");
			}
		}



		organizationId = ContinuousCarePrefs.getOrganizationId(this);

		formContainer = findViewById(R.id.linearLayout2);
		attachmentUploadView = findViewById(R.id.fileUploadView);
		ageOptionsContainer = findViewById(R.id.relativeLayout14);
		ageEditText = findViewById(R.id.editTextAskQuestionFormAge);
		reasonEditText = findViewById(R.id.editTextResonAskQuestion);
		// Restores text cached under ASKQUESTIONTEXTCACHE, or an empty string when nothing is
		// saved; onDestroy writes the current text back under the same key.
		reasonEditText.setText(getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("ASKQUESTIONTEXTCACHE", ""));
		submitButton = findViewById(R.id.submitAddQuestion);

		ageOptionsLayout = findViewById(R.id.relativeLayout16);
		selfRadio = findViewById(R.id.radioButtonSelf);
		someoneRadio = findViewById(R.id.radioButtonSomeOne);
		maleRadio = findViewById(R.id.radioButtonMale);
		femaleRadio = findViewById(R.id.radioButtonFemale);
		intersexRadio = findViewById(R.id.radioButtonIntersex);

		// Self and Male start checked and the age options start hidden, with the age field at "0",
		// so a form left untouched describes the patient.
		selfRadio.setChecked(true);
		maleRadio.setChecked(true);

		ageOptionsLayout.setVisibility(View.GONE);

		ageEditText.setText("0");

		attachLayout = findViewById(R.id.imageViewAttach);

		doctorNameView = findViewById(R.id.tvDrName);
		departmentView = findViewById(R.id.tvDepartment);
		academicsView = findViewById(R.id.tvAcadamics);
		doctorImageView = findViewById(R.id.ivProfile);
		priceView = findViewById(R.id.textViewPrice);
		noteView = findViewById(R.id.note);
		noteLayout = findViewById(R.id.relativeLayoutNote);

		attachmentUploadView.setOnImageModelListner(new FileCountVisibilityListener(this));

		faqText = findViewById(R.id.textViewAskQuestionFAQ);


		// When the product flavor code is "3" (compared ignoring case), the form container and the
		// FAQ link are hidden.
		if (AppController.getAppContext().getString(R.string.product_flavor_code).equalsIgnoreCase("3")) {
			formContainer.setVisibility(View.GONE);
			faqText.setVisibility(View.GONE);
		}

		ToolbarController toolbarController = new ToolbarController(this);
		toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
		toolbarController.setTitle(R.string.ask_question_add_title);
		progressView = toolbarController.progressLayout;
		// Registers the toolbar's progress layout with BaseActivity; the price request below reads
		// it back through getProgressViewLayout.
		setProgressViewLayout(progressView);

		toolbarController.setToolbarListener(new AskQuestionListener(this));
		attachmentUploadView.hideViews();
		selfRadio.setOnCheckedChangeListener(new AskQuestionSelfRadioListener(this));
		someoneRadio.setOnCheckedChangeListener(new AskQuestionOthersRadioListener(this));
		maleRadio.setOnCheckedChangeListener(new MaleRadioListener(this));
		femaleRadio.setOnCheckedChangeListener(new FemaleRadioListener(this));
		intersexRadio.setOnCheckedChangeListener(new IntersexRadioListener(this));

		submitButton.setOnClickListener(new AskQuestionSubmitClickListener(this));

		ageOptionsContainer.setOnClickListener(new AttachImageAddClickListener(this));

		faqText.setOnClickListener(new FaqLinkClickListener(this));

		// Builds the doctor-profile URL from employeeSearchUrl, the doctor id and a fields query,
		// and hands the reply to DoctorProfileResponseHandler together with this activity.
		new CachedApiService(AskNewQuestion.this, StringUtils.appendTwoStrings(new StringBuilder().append(ApiEndpoints.employeeSearchUrl), doctorId, "?fields=roles,branches,departments,academics,offeringTypes,services,timings,branch-details,organization-time"), false, progressView).load(false, 1, new DoctorProfileResponseHandler(this));

		ContinuousCarePrefs.getEmployeeDetails(getApplicationContext());

		// Cleared so that no old text shows in the price field before the price request below is
		// handled.
		priceView.setText("");

		// Builds the price URL from textConsultationOfferingUrl, the organization uuid and
		// "/employee/", followed by the doctor id and "?". The activity field was set to this at
		// the start of onCreate, so the null check always passes the registered progress layout.
		// This is the only request here that calls load with true.
		new CachedApiService(activity, StringUtils.appendTwoStrings(new StringBuilder().append(ApiEndpoints.textConsultationOfferingUrl).append(ContinuousCarePrefs.getOrganizationUuid(activity)).append("/employee/"), doctorId, "?"), false, activity == null ? null : getProgressViewLayout()).load(true, 1, new QuestionPriceCallback(this));

	}

	@Override
	public void onDestroy() {
		// Caches whatever text the reason field holds when the screen is destroyed. commit writes
		// synchronously, so the value is stored before this method returns and the next onCreate
		// can restore it.
		super.onDestroy();

		String textCache = reasonEditText.getText();
		SharedPreferences.Editor textCacheSharedPref = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
		textCacheSharedPref.putString("ASKQUESTIONTEXTCACHE", textCache);
		textCacheSharedPref.commit();
	}

	/**
	 * Closes at once unless a file is still uploading. During an upload it shows the upload view's
	 * confirm dialog: the negative choice does nothing and the screen stays open, while the
	 * positive choice closes the screen.
	 */
	public final void confirmExit() {
		if (!attachmentUploadView.isUploading()) {
			finish();
		} else {
			attachmentUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
				@Override
				public void negativeClicked() {

				}

				@Override
				public void positiveClicked() {

					finish();
				}
			});
		}
	}

	@Override
	public String getActivityId() {
		return "AskNewQuestion";
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_ask_new_question_new;
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * currentVisible is the state before the toggle: false shows the age options and true hides
	 * them.
	 */
	public static void setAgeOptionsVisible(final AskNewQuestion refs, final boolean currentVisible) {
		if (!currentVisible) {
			refs.ageOptionsLayout.setVisibility(View.VISIBLE);

			final int targetHeight = refs.ageOptionsLayout.getLayoutParams().height;

		} else {
			refs.ageOptionsLayout.setVisibility(View.GONE);
			final int targetHeight = refs.ageOptionsLayout.getLayoutParams().height;
		}
	}

	/**
	 * Returns null when the reply has no "question" key. Otherwise each field is set only if its
	 * key is present. The organization block supplies logo, organization id and doctorName from
	 * its own "logo", "id" and "name"; for example
	 * {"question":{"id":"q1","organization":{"logo":"l","id":"o","name":"N"}}} yields id q1, logo
	 * l, organization id o, drName N and a null title.
	 */
	public static AskQuestionModel parseQuestionModel(AskNewQuestion refs, final JSONObject jObj) {
		AskQuestionModel askQuestionModel = null;
		if (jObj.has("question")) {
			final JSONObject questionObject = jObj.optJSONObject("question");
			askQuestionModel = new AskQuestionModel();

			if (questionObject.has("id")) {
				askQuestionModel.setId(questionObject.optString("id"));
			}

			if (questionObject.has("title")) {
				askQuestionModel.setTitle(questionObject.optString("title"));
			}

			if (questionObject.has("questionStatus")) {
				askQuestionModel.setStatus(questionObject.optString("questionStatus"));
			}

			if (questionObject.has("questionStatusName")) {
				askQuestionModel.setQuestionStatusName(questionObject.optString("questionStatusName"));
			}
			if (questionObject.has("questionStatusPatientDisplay")) {
				askQuestionModel.setQuestionStatusPatientDisplay(questionObject.optString("questionStatusPatientDisplay"));
			}
			if (questionObject.has("organization")) {
				// getJSONObject throws when "organization" is not an object; the exception is
				// printed and the fields set before it stay on the returned model.
				try {
					final JSONObject orgObj = questionObject.getJSONObject("organization");
					askQuestionModel.setLogoUrl(orgObj.optString("logo"));
					askQuestionModel.setOrganizationId(orgObj.optString("id"));
					askQuestionModel.setDrName(orgObj.optString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return askQuestionModel;
	}
}
