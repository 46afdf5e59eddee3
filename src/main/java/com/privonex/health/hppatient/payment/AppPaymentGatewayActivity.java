/*
 * Shows a payment invoice for a question, an appointment or a subscription package passed as the
 * "MODEL" intent extra, then collects and submits a billing address. onCreate binds the views,
 * configures the embedded web view and branches on the model's runtime type. The appointment
 * branches call loadInvoice, whose live JSON goes to applyPaymentResponse. That method fills in
 * the amounts and decides whether the billing card, and with it loadCountries and loadProfile, is
 * needed. submitBillingDetails posts the form, and showFieldErrors maps server field errors back
 * onto the inputs. pageState records whether the invoice view (0) is showing, and showSummary and
 * onBackPressed return it to 0.
 */
package com.privonex.health.hppatient.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ui.dropdown.LineDropDownOpenListener;
import app.payment.ui.PaymentResponseHandler;
import app.payment.ui.PaymentStatusResponseHandler;
import app.payment.ui.ActivityDropDownListener;
import app.payment.ui.PaymentStartClickListener;
import app.payment.ui.PaymentModeClickListener;
import app.payment.ui.PaymentBackListener;
import app.payment.ui.PaymentWebViewClient;
import app.payment.ui.PaymentWebChromeClient;
import app.payment.ui.CountryCodeSelectedListener;
import app.payment.ui.PaymentBackClickListener;
import app.payment.ui.BillingReviewClickListener;
import app.payment.ui.PaymentNextClickListener;
import app.toolbar.ToolbarController;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.net.upload.CachedApiService.CacheCallback;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.LineDropDownView;
import com.privonex.health.hppatient.customview.dropdown.materialdropdown.MaterialDownView;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingEditTextExt;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.obrilio.model.ListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in configureWebView as the AdvancedWebView listener, so the page callbacks near
 * the end of this class receive that view's events.
 */
public class AppPaymentGatewayActivity extends BaseActivity implements AdvancedWebView.Listener {
	/* Views */
	public BaseActivity                  activityRef;
	/**
	 * confirmButton has no click listener from the layout: the package branch of onCreate or
	 * applyPaymentResponse picks its handler. saveButton always gets PaymentNextClickListener.
	 */
	public RipplesButton                 saveButton, confirmButton;
	/**
	 * Editable billing fields. loadProfile prefills them, submitBillingDetails reads them as
	 * posted values, and showSummary copies them into the read-only texts below.
	 */
	public FloatingEditTextExt           userNameEdit, stateEdit, cityEdit, pinCodeEdit, mobileNoEdit, addressLineOneEdit, addressLineTwoEdit;
	public FloatingMultiLineEditTextExt  emailEdit;
	public ToolbarController             toolbar;
	/**
	 * Read-only summary copies of the billing fields. Each one is filled from the profile response
	 * or by showSummary, and hidden when it has no content.
	 */
	public TextViewBase                  pinCodeText, stateText, cityText, addressLineOneText, addressLineTwoText, phoneText, phoneCodeText;
	public TextViewBase                  emailText, nameText, countryText, serviceText, dateTimeText, creditText,availableText, totalAmountText, errorText;
	public ImageView                     editImage;
	public RelativeLayout                billingCard;
	/**
	 * Holds the phone calling code. It starts as the device country code and is replaced by the
	 * profile's code when one is present.
	 */
	public LineDropDownView              mobileCodeDrop;
	/**
	 * Filled with country names by loadCountries. Its text is posted as countryName, while
	 * countryId is posted separately.
	 */
	public MaterialDownView              countryDrop;
	public AdvancedWebView               webView;
	public WebView                       legacyWebView;
	public TextViewBase                  continueLabel;

	public TextViewBase setupFeeLabel;
	public TextViewBase requestDescriptionText;
	public TextViewBase requestTitleText;
	public View          continueButtonView;
	public RelativeLayout payLayout;
	public RelativeLayout billLayout;
	public RelativeLayout paymentLayout;
	public TextViewBase   applyCreditsLabel;
	public RelativeLayout availableLayout;
	
	/**
	 * pageState 0 means the invoice layout is the current page. onBackPressed finishes the screen
	 * only in that state; any other value sends back to the invoice layout first.
	 */
	public static final int UNSET_VALUE  = 0;
	public              int pageState    = UNSET_VALUE;
	public              int paymentState = 0;
	
	/* Vars */
	public String           appointmentUuid = "";
	public AppointmentsModel appointment;
	/**
	 * Id of the question, appointment or list item being paid for. Only the three non-package
	 * branches of onCreate set it.
	 */
	public String           referenceId;
	
	public ListModel        listModel;
	
	/**
	 * "question" or the appointment value, formatted into ApiEndpoints.appPathFormatUrl. The
	 * package branch does not assign it.
	 */
	public String modelType;
	public AskQuestionModel question;

	/**
	 * Empty until a profile response supplies a countryId. It is posted unchanged in
	 * submitBillingDetails.
	 */
	public String   countryId  = "";
	public CCPackageModel ccPackage;

	/**
	 * Set by configureWebView as the user agent string for every page this web view loads.
	 */
	public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36"
			+ "\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
	/**
	 * "questions" or "appointments", matching the branch taken in onCreate.
	 */
	public String sourceType;

	@Override
	public String getActivityId() {
		return "AppPaymentGatewayActivity";
	}

	@Override
	public int getLayoutResourceId() {
		// The layout must contain every id looked up in onCreate; a missing one leaves a null
		// field and fails at first use.
		return R.layout.activity_app_payment_gateway;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before the view lookups below, which depend on the content view being in place.
		super.onCreate(savedInstanceState);
		payLayout = (RelativeLayout) findViewById(R.id.layPay);
		billLayout = (RelativeLayout) findViewById(R.id.layBill);
		activityRef = this;
		stateEdit      = (FloatingEditTextExt) findViewById(R.id.editStateEditText);
		cityEdit       = (FloatingEditTextExt) findViewById(R.id.editCityEditText);
		pinCodeEdit    = (FloatingEditTextExt) findViewById(R.id.editTextPinCode);
		mobileCodeDrop = (LineDropDownView) findViewById(R.id.editTextMobileCode);
		mobileNoEdit   = (FloatingEditTextExt) findViewById(R.id.editTextMobileNo);
		LineDropDownView countryDrop1 = (LineDropDownView) findViewById(R.id.dropCountry);

		countryDrop     = (MaterialDownView) findViewById(R.id.dropNewCountry);
		userNameEdit    = (FloatingEditTextExt) findViewById(R.id.editTextUserName);
		addressLineOneEdit = (FloatingEditTextExt) findViewById(R.id.editTextAddressLineOne);
		addressLineTwoEdit = (FloatingEditTextExt) findViewById(R.id.editTextAddressLineTwo);
		emailEdit       = (FloatingMultiLineEditTextExt) findViewById(R.id.editTextEmail);
		saveButton      = (RipplesButton) findViewById(R.id.saveButton);
		confirmButton      = (RipplesButton) findViewById(R.id.saveProcssed);
		pinCodeText    = (TextViewBase) findViewById(R.id.textTextPinCode);

		stateText        = (TextViewBase) findViewById(R.id.textStateEditText);
		cityText         = (TextViewBase) findViewById(R.id.textCityEditText);
		addressLineOneText = (TextViewBase) findViewById(R.id.textTextAddressLineOne);
		addressLineTwoText = (TextViewBase) findViewById(R.id.textTextAddressLineTwo);
		emailText          = (TextViewBase) findViewById(R.id.textTextEmail);
		nameText           = (TextViewBase) findViewById(R.id.textTextName);
		countryText        = (TextViewBase) findViewById(R.id.textCountry);
		paymentLayout      = (RelativeLayout) findViewById(R.id.layPayment);


		phoneText          = (TextViewBase) findViewById(R.id.textTextPhone);
		phoneCodeText      = (TextViewBase) findViewById(R.id.textTextPhoneCode);
		serviceText        = (TextViewBase) findViewById(R.id.textService);
		dateTimeText       = (TextViewBase) findViewById(R.id.textDateTime);
		creditText         = (TextViewBase) findViewById(R.id.textCredit);
		availableText      = (TextViewBase) findViewById(R.id.textAvailable);
		applyCreditsLabel      = (TextViewBase) findViewById(R.id.apply_credits);
		availableLayout      = (RelativeLayout) findViewById(R.id.relAvailable);
		totalAmountText    = (TextViewBase) findViewById(R.id.textTotalAmount);
		errorText          = (TextViewBase) findViewById(R.id.txterror);

		editImage          = (ImageView) findViewById(R.id.imgEdit);
		webView        = (AdvancedWebView) findViewById(R.id.webView);
		// Gives the web view a reference to this activity before any client is attached.
		webView.activity = activityRef;
		continueLabel  = (TextViewBase) findViewById(R.id.lblContinue);
		continueButtonView  = findViewById(R.id.btnContinue);
		billingCard = (RelativeLayout) findViewById(R.id.card_billing);
		RelativeLayout serviceCard = (RelativeLayout) findViewById(R.id.card_service);
		requestDescriptionText = (TextViewBase)findViewById(R.id.textRequest1);
		requestTitleText = (TextViewBase)findViewById(R.id.textRequest);
		setupFeeLabel = (TextViewBase)findViewById(R.id.textServiceCharge);

		// Builds the calling-code dropdown from the CountryCodes string array. Each entry uses the
		// same code string as both its object and its display text.
		LineDropDownView lineDropView = mobileCodeDrop;
		String[] countryCode= getResources().getStringArray(R.array.CountryCodes);
		final ArrayList<DropDownModel> mListCountryCode=new ArrayList<>();
		for(String code:countryCode){
			DropDownModel mCodeModel=new DropDownModel();
			mCodeModel.setObject(code);
			mCodeModel.setText(code);
			mListCountryCode.add(mCodeModel);
		}
		// Default code shown before loadProfile may overwrite it with the profile's calling code.
		String code=AppUtils.getCountryCode(this);
		lineDropView.setText(code );
		CountryCodeSelectedListener listener = new CountryCodeSelectedListener(this, lineDropView);
		// The opener is attached only when the array has entries; with an empty array, tapping the
		// field does nothing.
		if (mListCountryCode.size() > 0) {
			lineDropView.touchArea.setOnClickListener(new LineDropDownOpenListener(lineDropView, this, mListCountryCode, listener));
		}

		// The web view starts hidden; nothing in onCreate shows it.
		webView.setVisibility(View.GONE);
		// Settings and listener are applied before the clients are set, so the first page load
		// already uses them.
		configureWebView(webView.getSettings());

		webView.setWebViewClient(new PaymentWebViewClient(this));

		webView.setWebChromeClient(new PaymentWebChromeClient(this));

		toolbar = new ToolbarController(this);

		toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
		toolbar.setTitle(R.string.payment_activity_title);
		// Every CachedApiService created below is given progressViewLayout, so the toolbar's
		// progress area must be registered before the first request.
		setProgressViewLayout(toolbar.progressLayout);
		toolbar.setToolbarListener(new PaymentBackListener(this));
		// Load payment details for the passed model
		if(getIntent().getExtras()!=null){
			// Only a serializable "MODEL" extra selects a branch. An extra of any other type, or a
			// missing one, leaves the default views with no request sent.
			if (getIntent().getExtras().getSerializable("MODEL")!=null){
				BaseModel model;
				model=(BaseModel)getIntent().getExtras().getSerializable("MODEL");
				if (model instanceof AskQuestionModel){
					modelType = "question";

					String questionId = model.getId();
					// The question id is appended directly after makeQuestionPaymentUrl, followed
					// by the timezone offset and auth token as query parameters. The response is
					// handled by PaymentResponseHandler, not by applyPaymentResponse.
					String url = ApiEndpoints.makeQuestionPaymentUrl + questionId + "&timezoneOffset=" + AppUtils.getTimezoneOffset() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);

					CachedApiService cachedApiService = new CachedApiService(this, url, false, progressViewLayout);
					PaymentResponseHandler paymentResponseHandler = new PaymentResponseHandler(this);
					cachedApiService.load(false, 1, paymentResponseHandler);

					question = (AskQuestionModel)getIntent().getExtras().getSerializable("MODEL");
					String dateTime  = question.getTitle();
					serviceText.setText(activityRef.getResources().getString(R.string.ask_question_ask_a_doctor));

					// The date line is hidden only when the title is exactly empty.
					if (dateTime.equals("") && dateTime.trim().isEmpty())	{
						dateTimeText.setVisibility(View.GONE);
					}else{
						dateTimeText.setText(dateTime);
					}

					// Set request
					sourceType = "questions";
					referenceId = question.getId();
					String baseUrl = String.format(ApiEndpoints.appPathFormatUrl, modelType);
					continueLabel.setText(R.string.payment_gateway_continue_button_question);

				} else if (model instanceof AppointmentsModel){
					// The appointment UUID comes from its own extra, not from the model, and is
					// what loadInvoice requests.
					appointmentUuid = getIntent().getExtras().getString("APPOINTMENT_UUID");
					modelType = "appointmnts";
					loadInvoice(appointmentUuid);

					appointment = (AppointmentsModel)getIntent().getExtras().getSerializable("MODEL");
					// Builds text such as "<at1> <date> <time>, <timezone>". getRequestedTime is
					// parsed as a minute count with Long.parseLong, so non-numeric text throws
					// here. An empty timezone still leaves the ", " separator.
					dateTimeText.setText(getResources().getString(R.string.at1)+" " +
							TextUtils.concat(appointment.getRequestedDate().trim(),
									" ",AppUtils.formatMinutesAsTime(Long.parseLong(appointment.getRequestedTime())),
									", ",
									appointment.getTimezone().trim().isEmpty()?"":appointment.getTimezone().trim()));

					String  serviceDesc              = "";

					if(appointment.getServicesModel() != null){
						if(appointment.getServicesModel().getName() != null && !appointment.getServicesModel().getName().trim().isEmpty()){
							// Example: name "Consultation" with 30 scheduled minutes gives
							// "Consultation ( 30" + mins string + " )". A missing or blank name
							// leaves serviceDesc empty, which hides the service line.
							serviceDesc += appointment.getServicesModel().getName()+ " ( "+appointment.getServicesModel().getScheduledDurationInMins()+getResources().getString(R.string.mins) + " )";
						}
					}
					if (serviceDesc.equals("") && serviceDesc.trim().isEmpty())	{
						serviceText.setVisibility(View.GONE);
					}else{
						serviceText.setText(serviceDesc);
					}

					// Set request
					sourceType = "appointments";
					referenceId = appointment.getId();
					String baseUrl = String.format(ApiEndpoints.appPathFormatUrl, modelType);
					continueLabel.setText(R.string.payment_gateway_continue_button_video_appointment);
				} else if (model instanceof ListModel){

					String  serviceDesc              = "";
					appointmentUuid = getIntent().getExtras().getString("APPOINTMENT_UUID");
					modelType = "appointmnts";
					loadInvoice(appointmentUuid);

					listModel = (ListModel) getIntent().getExtras().getSerializable("MODEL");
					// Keeps only the text before the first comma of getDateString, so "A, B"
					// contributes "A". The timezone is prefixed with ", " only when it is
					// non-empty.
					dateTimeText.setText(TextUtils.concat(listModel.getDateString().split(",")[0],
							" ",AppUtils.formatMinutesAsTime(Long.parseLong(listModel.getConsuTime())),
							  listModel.getTimezone().trim().isEmpty()?"":", "+listModel.getTimezone().trim()));

					if(listModel.getServicesModel() != null){
						if(listModel.getServicesModel().getName() != null && !listModel.getServicesModel().getName().trim().isEmpty()){
							serviceDesc += listModel.getServicesModel().getName()+ " ( "+listModel.getServicesModel().getScheduledDurationInMins()+getResources().getString(R.string.mins) + " )";
						}
					}

					if (serviceDesc.equals("") && serviceDesc.trim().isEmpty())	{
						serviceText.setVisibility(View.GONE);
					}else{
						serviceText.setText(serviceDesc);
					}

					// Set request
					sourceType = "appointments";
					referenceId = listModel.getId();
					String baseUrl = String.format(ApiEndpoints.appPathFormatUrl, modelType);
					continueLabel.setText(R.string.payment_gateway_continue_button_video_appointment);
				}else if (model instanceof CCPackageModel){
					// Needs no invoice request: the billing card is shown at once, and the
					// countries and profile are loaded so the address form can be filled.
					ccPackage = (CCPackageModel) getIntent().getExtras().getSerializable("MODEL");
					loadCountries();
					loadProfile();
					billingCard.setVisibility(View.VISIBLE);
					requestTitleText.setText(getResources().getString(R.string.subscription_payment));
					requestDescriptionText.setText(getResources().getString(R.string.subscription_des));
					setupFeeLabel.setText(getResources().getString(R.string.setup_fee));
					confirmButton.setText(getResources().getString(R.string.confirm_subscription));
					// As for a paid invoice: confirming saves the billing address, then opens the payment page.
					confirmButton.setOnClickListener(new PaymentModeClickListener(this));
					serviceText.setText(ccPackage.getName());
					creditText.setText("USD 10");
					totalAmountText.setText("USD 20");
					applyCreditsLabel.setVisibility(View.GONE);
					// The date line shows the "paymentFrequency" string extra; a missing extra
					// gives null text.
					dateTimeText.setText(getIntent().getStringExtra("paymentFrequency"));
					String baseUrl = String.format(ApiEndpoints.appPathFormatUrl, modelType);
					continueLabel.setText(R.string.Subscription_Details);

				}
			}
		}


		// These three listeners are attached after every branch, whatever model type arrived.
		continueButtonView.setOnClickListener(new PaymentBackClickListener(this));
		editImage.setOnClickListener(new BillingReviewClickListener(this));
		saveButton.setOnClickListener(new PaymentNextClickListener(this));
	}

	/**
	 * Copies the trimmed form values into the summary texts, hides the ones left empty and returns
	 * to the invoice page. It also resets the toolbar title and sets pageState to 0.
	 */
	public void showSummary(){
		pinCodeText.setText(pinCodeEdit.getText().trim());
		stateText.setText(stateEdit.getText().trim());
		cityText.setText(cityEdit.getText().trim());
		addressLineOneText.setText(addressLineOneEdit.getText().trim());
		addressLineTwoText.setText(addressLineTwoEdit.getText().trim());
		nameText.setText(userNameEdit.getText().trim());
		emailText.setText(emailEdit.getText().trim());
		countryText.setText(countryDrop.getText());
		// Phone and code are copied only when a number was entered. Otherwise the previous phone
		// summary, for example from the profile, stays as it was.
		if (!mobileNoEdit.getText().equals("")) {
			phoneText.setText(mobileNoEdit.getText());
			phoneCodeText.setText(mobileCodeDrop.getText().trim());
		}
		// Each summary line's visibility is set from the text it now holds, so it must come after
		// the copies above.
		AppUtils.setVisibilityIfNotNull(pinCodeText.getText().toString(), pinCodeText);
		AppUtils.setVisibilityIfNotNull(stateText.getText().toString(), stateText);
		AppUtils.setVisibilityIfNotNull(cityText.getText().toString(), cityText);
		AppUtils.setVisibilityIfNotNull(addressLineOneText.getText().toString(), addressLineOneText);
		AppUtils.setVisibilityIfNotNull(addressLineTwoText.getText().toString(), addressLineTwoText);
		AppUtils.setVisibilityIfNotNull(countryText.getText().toString(), countryText);
		AppUtils.setVisibilityIfNotNull(phoneText.getText().toString(), phoneText);
		AppUtils.setVisibilityIfNotNull(phoneCodeText.getText().toString(), phoneCodeText);
		// Marks the invoice page as current, so a following back press finishes the screen.
		pageState = 0;
		paymentLayout.setVisibility(View.VISIBLE);
		toolbar.setTitle(R.string.payment_activity_title);
		billLayout.setVisibility(View.GONE);
	}

	/**
	 * mode is not used here; it is passed through to PaymentStatusResponseHandler, which handles
	 * the save response.
	 */
	public void submitBillingDetails(int mode) {
		AppUtils.hideKeyboard(this);
		errorText.setVisibility(View.GONE);
		// Local email check: a non-empty address of four characters or fewer, such as "a@b", is
		// rejected before any request. An empty email goes to the server for its own validation.
		if (!AppUtils.isEditTextEmpty(emailEdit.getEditText()) && emailEdit.getText().length() <= 4) {
			emailEdit.setError(getResources().getString(R.string.email_expected_range));
			return;
		}
		CachedApiService cachedApiService = new CachedApiService(this, ApiEndpoints.saveAddressUrl, false, progressViewLayout);
		// keys and values are parallel arrays of 15 entries, where key i is sent with value i.
		// stateId and cityId are always "-1". Adding a field means inserting into both arrays at
		// the same position.
		String[] keys = {"name", "phoneCallingCode", "phone", "email", "address", "street", "city", "stateName",
				"countryName", "countryId", "stateId", "cityId", "zip", "organizationId", "token"};
		String[] values = {userNameEdit.getText().toString(), mobileCodeDrop.getText(), mobileNoEdit.getText().toString(),
				emailEdit.getText().toString(), addressLineOneEdit.getText().toString(), addressLineTwoEdit.getText().toString(),
				cityEdit.getText().toString(), stateEdit.getText().toString(), countryDrop.getText(), countryId, "-1", "-1",
				pinCodeEdit.getText().toString(), ContinuousCarePrefs.getOrganizationId(this),
				ContinuousCarePrefs.getUserAuthToken(this)};
		for (int index = 0; index < 15; index++) {
			String key = keys[index];
			String value = values[index];
		}
		// Server field errors in the response can be shown through showFieldErrors, which maps
		// these same key names back to inputs.
		cachedApiService.post(keys, values, 1, new PaymentStatusResponseHandler(this, mode));
	}

	/**
	 * Final so a subclass cannot change the web view setup that onCreate relies on.
	 */
	public final void configureWebView(WebSettings settings) {
		webView.setListener(this, this);

		webView.setGeolocationEnabled(false);
		webView.setMixedContentAllowed(false);
		webView.setCookiesEnabled(true);
		webView.setThirdPartyCookiesEnabled(true);

		settings.setDomStorageEnabled(true);
		// DOM storage and JavaScript are both enabled for the pages shown here. File access is
		// turned off just below.
		settings.setJavaScriptEnabled(true);

		settings.setAllowFileAccess(false);

		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setUserAgentString(userAgent);

		// With multiple windows supported and JavaScript allowed to open windows, new-window
		// requests go to the WebChromeClient, which here is PaymentWebChromeClient.
		settings.setSupportMultipleWindows(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setPluginState(WebSettings.PluginState.ON);
	}

	/**
	 * Returns RESULT_OK with an empty intent. Both a free invoice and a back press from the
	 * invoice page end the screen this way, so the caller sees the same result in both cases.
	 */
	public final void finishWithResult() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Static and given the activity explicitly, so a callback can pass
	 * AppPaymentGatewayActivity.this. Status is matched ignoring case: FREE finishes the screen,
	 * PAID renders the invoice and ALREDYPAID only shows a toast. Any other status changes
	 * nothing, and unparsable JSON is only logged.
	 */
	public static void  applyPaymentResponse(final AppPaymentGatewayActivity aThis, String response) {
		try {
			JSONObject json = new JSONObject(response);

			String status = json.optString("status");

			if ("FREE".equalsIgnoreCase(status)) {
				AppUtils.showCustomToast(aThis, aThis.getString(R.string.payment_gateway_free_server), Toast.LENGTH_SHORT);
				aThis.finishWithResult();
			} else if ("PAID".equalsIgnoreCase(status)) {

				// getJSONObject throws when "paymentinvoice" is missing. The outer catch then ends
				// the method before any view changes.
				JSONObject optJSONObject = json.getJSONObject("paymentinvoice");


				String key_currencyCode = "currencyCode";

				// Currency defaults to empty. Example: currencyCode "USD" with totalAmount 150
				// gives "USD 150"; without a currency the text is " 150".
				String currencyCode1 =  "";

				if (AppUtils.hasNonNullKey(optJSONObject , key_currencyCode)) {
					currencyCode1 = optJSONObject.optString(key_currencyCode);
				}

				String   key_amount =  "totalAmount";
				if (AppUtils.hasNonNullKey(optJSONObject , key_amount)) {
					aThis.totalAmountText.setText(currencyCode1 + " " + optJSONObject.optString(key_amount));
				}

				// baseAmount is formatted to two decimals, so 12.5 shows as "12.50" in the default
				// locale's number format. Any failure here is swallowed so the remaining fields
				// still render.
				try {
					if (AppUtils.hasNonNullKey(optJSONObject , "baseAmount")) {
						aThis.creditText.setText(currencyCode1 + " " + String.format("%.2f", optJSONObject.optDouble("baseAmount")));
					}
				}catch (Exception e){

				}

				if (AppUtils.hasNonNullKey(optJSONObject, "totalCreditAmount")) {
					aThis.availableText.setText(optJSONObject.optString("totalCreditAmount")
							+" "+aThis.activityRef.getResources().getString(R.string.credits));
				}

				// Credits are hidden only when totalCreditAmount is exactly the text "0". A value
				// such as "0.0", or a missing key (optString gives ""), keeps them visible.
				if(optJSONObject.optString("totalCreditAmount").equals("0")){
					aThis.availableLayout.setVisibility(View.GONE);
					aThis.applyCreditsLabel.setVisibility(View.GONE);
				}else{
					aThis.availableLayout.setVisibility(View.VISIBLE);
					aThis.applyCreditsLabel.setVisibility(View.VISIBLE);
				}

				// Show invoice

				if(!optJSONObject.optString("totalCreditAmount").equals("0") && optJSONObject.optString("totalAmount").equals("0")){
					aThis.billingCard.setVisibility(View.GONE);
					aThis.confirmButton.setText(aThis.getResources().getString(R.string.confirmorder));
					aThis.confirmButton.setOnClickListener(new PaymentStartClickListener(aThis));
				}else{
					aThis.loadCountries();
					aThis.loadProfile();
					aThis.billingCard.setVisibility(View.VISIBLE);
					aThis.confirmButton.setOnClickListener(new PaymentModeClickListener(aThis));

				}

			} else if ("ALREDYPAID".equalsIgnoreCase(status)) {
				AppUtils.showCustomToast(aThis,
						aThis.getString(R.string.app_payment_already_done),
						Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cache and live responses are parsed the same way, so the country list can be set twice,
	 * the second time replacing the first. Live errors leave the dropdown unchanged.
	 */
	public void loadCountries() {
		String url = ApiEndpoints.countriesUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
		CacheCallback cacheCallBack = new CacheCallback() {
			@Override
			public void responseFromCache(String response) {
				parseCountries(response);
			}
			@Override
			public void responseFromLive(String response) {
				parseCountries(response);
			}
			@Override
			public void responseFromLiveError(String errorResponse) {
			}
			public final void parseCountries(String response) {
				try {

					JSONObject json = new JSONObject(response);
					String countriesRoot = "countries";
					String idKey = "id";
					String nameKey = "name";
					// The list is built only when "status" is present and true; any other response
					// leaves the dropdown as it was.
					if (AppUtils.hasNonNullKey(json, "status") && json.optBoolean("status")) {
						List<DropDownModel> optionsList = new ArrayList<DropDownModel>();
						JSONArray optJSONArray1 = json.optJSONArray(countriesRoot);
						for (int index = 0; index < optJSONArray1.length(); index++) {
							JSONObject optJSONObject = optJSONArray1.getJSONObject(index);

							DropDownModel model = new DropDownModel();
							// The country id is kept as each entry's object, but only the names
							// are passed to countryDrop.
							model.setObject(optJSONObject.optString(idKey));
							model.setText(optJSONObject.optString(nameKey));
							optionsList.add(model);
						}

						if (optionsList.size() > 0) {
							ArrayList<String> countryNames = new ArrayList<String>();
							for (DropDownModel country : optionsList) countryNames.add(country.getText());
							countryDrop.setItems(countryNames, new ActivityDropDownListener(AppPaymentGatewayActivity.this));
						} else {
							// With an empty list the dropdown just shows the "Country"
							// placeholder.
							countryDrop.setText("Country");
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		new CachedApiService(this, url, false, getProgressViewLayout())
				.load(true, 1, cacheCallBack);

	}

	/**
	 * Prefills both the summary texts and the editable fields from the saved billing address. As
	 * with loadCountries, both cached and live responses are applied and errors are ignored.
	 */
	public void loadProfile(){
		String url =  ApiEndpoints.billingInvoiceAddressUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);

		CacheCallback cacheCallBack = new CacheCallback() {
			@Override
			public void responseFromCache(String response) {
				parseProfile(response);
			}
			@Override
			public void responseFromLive(String response) {
				parseProfile(response);
			}
			@Override
			public void responseFromLiveError(String errorResponse) {
			}

			public final void parseProfile(String response) {
				try {

					JSONObject json = new JSONObject(response);

					String   key_value               =  "firstName";

					if (AppUtils.hasNonNullKey(json, key_value)) {
						nameText.setText(json.optString(key_value));
						userNameEdit.setText(json.optString(key_value));
					}

					// The last name is appended with a space to whatever nameText already holds,
					// and the edit field then copies the combined text. Without a firstName key
					// the result starts with the previous text.
					key_value         =  "lastName";
					if (AppUtils.hasNonNullKey(json, key_value)) {
						nameText.setText(nameText.getText().toString()+ " " +json.optString(key_value));
						userNameEdit.setText(nameText.getText().toString());
					}

					key_value         =  "email";
					if (AppUtils.hasNonNullKey(json, key_value)) {
						emailText.setText(json.optString(key_value));
						emailEdit.setText(json.optString(key_value));
						emailText.setVisibility(View.VISIBLE);
					}

					if (AppUtils.hasNonNullKey(json, "phoneNumber")) {
						mobileNoEdit.setText(AppUtils.removeWhitespace(json.optString("phoneNumber")));
						// The calling code falls back to the device country code when it is empty
						// or the literal text "null", which is what optString returns for a JSON
						// null. Otherwise its whitespace is removed.
						mobileCodeDrop.setText(json.optString("phoneCallingCode") == null ||
								json.optString("phoneCallingCode").length() == 0 ||
								json.optString("phoneCallingCode").equalsIgnoreCase("null")
								? AppUtils.getCountryCode(activityRef)
								:AppUtils.removeWhitespace(json.optString("phoneCallingCode")));
						phoneCodeText.setText(json.optString("phoneCallingCode") == null ||
								json.optString("phoneCallingCode").length() == 0 ||
								json.optString("phoneCallingCode").equalsIgnoreCase("null")
								? AppUtils.getCountryCode(activityRef)
								:AppUtils.removeWhitespace(json.optString("phoneCallingCode")));
						phoneText.setText(AppUtils.removeWhitespace(json.optString("phoneNumber")));
						phoneText.setVisibility(View.VISIBLE);
						phoneCodeText.setVisibility(View.VISIBLE);
					} else {
						// Only the number is hidden when the profile has no phone; phoneCodeText
						// keeps its previous visibility.
						phoneText.setVisibility(View.GONE);
					}

					key_value = "countryName";
					// setVisibilityIfKeyPresent returns whether the key is present. Only then are
					// the country name and countryId taken from this response, so an absent
					// country keeps the earlier countryId.
					if (AppUtils.setVisibilityIfKeyPresent(json, key_value, countryText)) {
						countryText.setText(json.optString(key_value));
						// replace removes every occurrence of "null" in the text, so a JSON null
						// becomes an empty field instead of the word "null".
						countryDrop.setText(json.optString(key_value).replace("null", ""));
						countryId = (json.optString("countryId"));
					}
					AppUtils.setVisibilityIfNotNull(countryText.getText().toString(), countryText);

					key_value = "stateName";
					if (AppUtils.setVisibilityIfKeyPresent(json, key_value, stateText)) {
						stateText.setText(json.optString(key_value));
						stateEdit.setText(json.optString(key_value).replace("null",""));
					}


					key_value = "city";
					if (AppUtils.setVisibilityIfKeyPresent(json, key_value, cityText)) {
						cityText.setText(json.optString(key_value));
					}
					// The edit field is set even when the key is absent: optString gives "" then,
					// so any earlier value is cleared. The same applies to the zip, address and
					// street fields below.
					cityEdit.setText(json.optString(key_value).replace("null",""));

					key_value = "zip";
					if (AppUtils.setVisibilityIfKeyPresent(json, key_value, pinCodeText)) {
						pinCodeText.setText(json.optString(key_value));
					}
					pinCodeEdit.setText(json.optString(key_value).replace("null",""));


					key_value = "address";
					if (AppUtils.setVisibilityIfKeyPresent(json, key_value, addressLineOneText)) {
						addressLineOneText.setText(json.optString(key_value));
					}
					addressLineOneEdit.setText(json.optString(key_value).replace("null",""));

					key_value = "street";
					if (AppUtils.setVisibilityIfKeyPresent(json, key_value, addressLineTwoText)) {
						addressLineTwoText.setText(json.optString(key_value));
					}
					addressLineTwoEdit.setText(json.optString(key_value).replace("null",""));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		new CachedApiService(this, url, false, getProgressViewLayout())
				.load(true, 1, cacheCallBack);
	}

	/**
	 * Requests the invoice for an appointment UUID. Only the live response reaches
	 * applyPaymentResponse; a cached invoice is ignored, and errors change nothing.
	 */
	public final void loadInvoice(String appointmentUuid) {
		String url = ApiEndpoints.makeVideoPaymentUrl + appointmentUuid + "&timezoneOffset=" + AppUtils.getTimezoneOffset() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);

		CachedApiService cachedApiService = new CachedApiService(this, url, false, progressViewLayout);
		cachedApiService.load(false, 1, new CacheCallback() {
			@Override
			public void responseFromCache(String response) {
			}

			@Override
			public void responseFromLive(String response) {
				applyPaymentResponse(AppPaymentGatewayActivity.this, response);
			}

			@Override
			public void responseFromLiveError(String errorResponse) {

			}
		});
	}

	@Override
	public void onPageError(int i, String s, String s1) {

	}

	@Override
	public void onBackPressed(){
		errorText.setVisibility(View.GONE);
		if(pageState==0){
			finishWithResult();
		}else{
			toolbar.setTitle(R.string.payment_activity_title);
			pageState=0;
			billLayout.setVisibility(View.GONE);
			paymentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(String s, Bitmap bitmap) {

	}

	@Override
	public void onPageFinished(String s) {

	}

	/**
	 * Marks only the first entry whose field is one of the nine known names, then stops, so the
	 * server's order decides which input shows an error. Unknown fields are skipped, and entries
	 * missing "field" or "message" are skipped through the catch. setFocusable makes the input
	 * focusable but does not move focus to it.
	 */
	public void showFieldErrors(JSONArray data){
		for (int j = 0; j < data.length(); j++) {
			try {
				JSONObject dataJson =  data.getJSONObject(j);
				String field = dataJson.getString("field");
				String message = dataJson.getString("message");
				if(field.equals("stateName")){
					stateEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					stateEdit.setFocusable(true);
					break;
				}else if(field.equals("address")){
					addressLineOneEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					addressLineOneEdit.setFocusable(true);
					break;
				}else if(field.equals("zip")){
					pinCodeEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					pinCodeEdit.setFocusable(true);
					break;
				}else if(field.equals("countryName")){
					countryDrop.setError(message);
					errorText.setVisibility(View.VISIBLE);
					countryDrop.setFocusable(true);
					break;
				}else if(field.equals("phone")){
					mobileNoEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					mobileNoEdit.setFocusable(true);
					break;
				}else if(field.equals("city")){
					cityEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					cityEdit.setFocusable(true);
					break;
				}else if(field.equals("street")){
					addressLineTwoEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					addressLineTwoEdit.setFocusable(true);
					break;
				}else if(field.equals("email")){
					emailEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					emailEdit.setFocusable(true);
					break;
				}else if(field.equals("name")){
					userNameEdit.setError(message);
					errorText.setVisibility(View.VISIBLE);
					userNameEdit.setFocusable(true);
					break;
				}

			}catch (JSONException e){
			}
		}
	}

	@Override
	public void onExternalPageRequest(String s) {

	}

	@Override
	public void onDownloadRequested(String s, String s1, String s2, long l, String s3, String s4) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
