/*
 * Shows a billing-address form for an appointment booking, setting up its input views, toolbar and
 * save button in onCreate. The appointment type, id and paid flag come from the launching intent's
 * extras. Two CachedApiService requests, one for the user's profile and one for the country list,
 * are started with the stored auth token and handed to handler objects that receive this activity.
 * Back navigation simply finishes the screen.
 */
package com.privonex.health.hppatient.payment;

import android.app.Activity;
import android.os.Bundle;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.payment.ui.BillingActivityListener;
import app.payment.ui.BookingResultClickListener;
import app.payment.ui.CountryListResponseHandler;
import app.payment.ui.ProfileResponseHandler;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

public class AddBillingAddressActivity  extends BaseActivity {

    /**
     * Holds this same instance, set early in onCreate, so the hint setup can call getString
     * through it.
     */
    public Activity                activity;
    public FloatingEditText stateField;
    public FloatingEditText cityField;
    public FloatingEditText mobileNumberField;
    public DropDownView mobileCodeDropDown;
    public RipplesButton            saveButton;
    public FloatingEditText pinCodeField;
    public FloatingEditText userNameField;
    public DropDownView countryDropDown;
    public FloatingEditText addressLineOneField ;
    public FloatingEditText addressLineTwoField;

    /**
     * These defaults are overwritten in onCreate from intent extras, and Bundle.getString yields
     * null when a key is absent, so they may become null.
     */
    public String  appointmentType = "";
    public String  appointmentId = "";
    public  Boolean isAppointmentPaid = Boolean.FALSE;

    public int minYear = 1985;

    /**
     * Computed once at construction from minYear's initial value, so 1985 - 2 gives 1983.
     */
    public int maxYear = minYear-2;

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before the setHint calls below, which read strings through activity.
        this.activity = this;

        stateField = (FloatingEditText) findViewById(R.id.editStateEditText);

        cityField = (FloatingEditText) findViewById(R.id.editCityEditText);

        pinCodeField = (FloatingEditText) findViewById(R.id.editTextPinCode);



        mobileCodeDropDown = (DropDownView) findViewById(R.id.editTextMobileCode);
        mobileNumberField = (FloatingEditText) findViewById(R.id.editTextMobileNo);
        countryDropDown = (DropDownView) findViewById(R.id.dropCountry);

        userNameField = (FloatingEditText) findViewById(R.id.editTextUserName);

        addressLineOneField = (FloatingEditText) findViewById(R.id.editTextAddressLineOne);

        addressLineTwoField = (FloatingEditText) findViewById(R.id.editTextAddressLineTwo);


        saveButton = (RipplesButton) findViewById(R.id.saveButton);

        // Both address lines share one base label and differ only by the appended number, for
        // example the label followed by " 1 ".
        addressLineOneField.setHint(activity.getString(R.string.emergency_contact_Address)
                                    + " 1 ");

        addressLineTwoField.setHint(activity.getString(R.string.emergency_contact_Address)
                                    + " 2 ");

        saveButton.setOnClickListener(new BookingResultClickListener(this));

        // getExtras() must be non-null, so the launching intent has to carry extras, and a missing
        // IS_APPOINTMENT_PAID key gives false.
        appointmentType = getIntent().getExtras().getString("TYPE");
        appointmentId = getIntent().getExtras().getString("APPOINTMENT_ID");
        isAppointmentPaid= getIntent().getExtras().getBoolean("IS_APPOINTMENT_PAID");


        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.book_appointment_title_bar_text);
        // Taken from the toolbar before the requests below are built with getProgressViewLayout().
        progressViewLayout = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new BillingActivityListener(this));

        // The stored auth token is appended as an extra query parameter.
        String url = ApiEndpoints.profileInfoPatientUrl + "&token="
                     + ContinuousCarePrefs.getUserAuthToken(AddBillingAddressActivity.this);

        CachedApiService api = new CachedApiService(this, url, false, getProgressViewLayout());
        api.load(true, 1, new ProfileResponseHandler(this));

            String countries_url = ApiEndpoints.countriesUrl + "&token=" + ContinuousCarePrefs
                .getUserAuthToken(this);

            CachedApiService apiCountries = new CachedApiService(this, countries_url, false,
                                                                 getProgressViewLayout());

            // Started right after the profile request without waiting for it.
            apiCountries.load(true, 1, new CountryListResponseHandler(this));

    }

    @Override public String getActivityId() {
        return "AddBillingAddressActivity";
    }

    @Override public int getLayoutResourceId() {
        return R.layout.activity_payment_billingaddress;
    }

    /**
     * Closes the screen directly rather than running the base back-press handling.
     */
    @Override public void onBackPressed() {

        finish();
    }
}
