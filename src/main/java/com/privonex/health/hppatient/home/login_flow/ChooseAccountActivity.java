/*
 * Lets the user pick one of the accounts returned by a login lookup and moves on to that account's
 * next login step. onCreate reads a PatientLogin from the "USERAUTH" extra and stores the first
 * user's uuid. It selects the account at once when there is exactly one, and lists all users
 * through UserAdapter. selectAccount saves the chosen organization's endpoints, then routes to
 * password creation, login or verification, sending at most one verifyAccount OTP until a result
 * comes back. Results for request code 1999 either close this screen or return to the single-field
 * login.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.config.ApiEndpoints;
import chooseaccount.adapter.UserAdapter;
import app.login.callbacks.ChooseAccountCallback;
import app.login.callbacks.ChooseAccountClickListener;
import app.login.callbacks.ChooseAccountDialogListener;
import app.login.otp.OtpRequestSender;
import app.toolbar.ToolbarController;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalRecyclerView;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.models.signup_models.User;

public class ChooseAccountActivity extends BaseActivity
{
    public static final int     DEFAULT_INDEX = 0;
    public UserAdapter          accountAdapter;
    public VerticalRecyclerView accountList;
    public RelativeLayout       signOutButton;

    /**
     * Receives the outcome of OTP requests made from selectAccount.
     */
    public OtpRequestSender.OtpCallback<PatientLogin> loginCallback;
    public PatientLogin patientLogin;
    /**
     * True when the next verifyAccount OTP request may be sent. selectAccount clears it;
     * onActivityResult sets it again for request code 1999.
     */
    public boolean verifySent = true;

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activty_choose_vp_account;
    }

    @Override
    public String getActivityId()
    {
        return "ChooseAccountActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.choose_vp_title_bar_text);
        progressViewLayout = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new ChooseAccountDialogListener(this));

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null)
        {
            // The login result arrives as a serialized PatientLogin. The first user's uuid is
            // stored right away, before any account is chosen.
            patientLogin = (PatientLogin) intent.getExtras().getSerializable("USERAUTH");
            String fromPage = intent.getExtras().getString("FROM");

            String uuid = patientLogin.getUsers().get(0).getUuid();

            ContinuousCarePrefs.setUuid(patientLogin.getUsers().get(0).getUuid(), ChooseAccountActivity.this);
        }

        loginCallback = new ChooseAccountCallback(this);

        // With exactly one account it is selected at once; selectAccount starts the next screen,
        // and the list below is still built behind it. This reads patientLogin, so it must have
        // been set from the extras.
        if(patientLogin.getUsers().size() != 0 && patientLogin.getUsers().size() == 1) {
            selectAccount(0);
        }

        ImageView infoImage = findViewById(R.id.imageViewInfo);
        signOutButton = findViewById(R.id.btnSignOut);
        accountList = findViewById(R.id.recycler_view);
        accountList.getRecyclerViewCustom().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        accountList.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        accountList.getDoActionButtonVList().setVisibility(View.GONE);
        try
        {
            // If the adapter cannot be built, the error is only printed and a null adapter is set
            // on the list.
            accountAdapter = new UserAdapter(this, patientLogin.getUsers());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        accountList.setAdapter(accountAdapter);
        accountList.updateEmptyState();
        signOutButton.setOnClickListener(new ChooseAccountClickListener(this));
        AppController.getInstance().loadBundle();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1999 is the request code selectAccount uses for every next screen. Any result re-arms
        // verifySent, so the next selection can send an OTP again.
        if (requestCode == 1999)
        {
            verifySent = true;
            // RESULT_OK closes this screen. Otherwise, with a single account, the user goes back
            // to the single-field login rather than staying on this list.
            if (resultCode == RESULT_OK)
            {
                finish();
            } else if(patientLogin.getUsers().size() == 1)
            {
                returnToSingleField();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous activity; it always opens a new
        // LoginPageWithSingleField and closes this screen.
        returnToSingleField();
    }

    public void onResume()
    {
        super.onResume();
    }

    /**
     * position must be a valid index. The get call is outside any try, so a bad index throws to
     * the caller.
     */
    public void selectAccount(int position) {
        User user = patientLogin.getUsers().get(position);
        SharedPreferences       settingsPrefs;
        SharedPreferences.Editor settingsEditor;
        String                  BaseURL = "";
        String ccBaseURL = "";
        String opsBaseURL = "";
        // Each URL goes to CONTINUOUSCARE preferences with its own synchronous commit, then
        // ApiEndpoints receives all three; the customer app id and the chosen uuid are stored too.
        // Any exception, such as a missing organization, silently skips the remaining writes, and
        // the routing below still runs.
        try
        {
            BaseURL = user.getOrganization().getApiUrl();
            settingsPrefs  = ChooseAccountActivity.this.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            settingsEditor = settingsPrefs.edit();
            settingsEditor.putString("APP_BASE_URL", BaseURL);
            settingsEditor.commit();
            ccBaseURL = user.getOrganization().getCcapiUrl();
            settingsPrefs  = ChooseAccountActivity.this.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            settingsEditor = settingsPrefs.edit();
            settingsEditor.putString("APP_CC_URL", ccBaseURL);
            settingsEditor.commit();
            opsBaseURL = user.getOrganization().getOperationUrl();
            settingsPrefs  = ChooseAccountActivity.this.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            settingsEditor = settingsPrefs.edit();
            settingsEditor.putString("APP_OPERATIONS_URL", opsBaseURL);
            settingsEditor.commit();
            String orgID = user.getOrganization().getId();
            ContinuousCarePrefs.setCustomerAppId(user.getOrganization().getId(), getApplicationContext());
            ApiEndpoints.setBaseUrls(user.getOrganization().getApiUrl(), user.getOrganization().getCcapiUrl(), user.getOrganization().getOperationUrl(), "1");
            ContinuousCarePrefs.setUuid(user.getUuid(), this);
        }
        catch (Exception e)
        {
            //ignore
        }
        //Check if verifyAccountApi needs to be hit
        try
        {
            // An unclaimed account (flag 0) goes to CreatePasswordWithOtp. Otherwise the login
            // method picks email or phone: a verified address opens LoginPageWithOtpOrPassword,
            // and an unverified one opens VerifiAccountWithOtp. Every path that leads to an OTP
            // screen also sends a verifyAccount request through loginCallback.
            if (this.patientLogin != null && this.patientLogin.getUsers() != null && this.patientLogin.getUsers().get(position) != null)
            {
                Intent mIntent = null;
                if (user.getUserAccountClaimed() == 0)
                {
                    mIntent = new Intent(this, CreatePasswordWithOtp.class);

                    // verifySent allows only one verifyAccount OTP request until the next login
                    // step returns to this screen.
                    if(verifySent){
                        verifySent = false;
                        OtpRequestSender.requestOtp(patientLogin,user,this,"verifyAccount",loginCallback);
                    }
                }
                else if (this.patientLogin.getLoginUsingEmail())
                {
                    if (user.getEmailVerified())
                    {
                        mIntent = new Intent(this, LoginPageWithOtpOrPassword.class);
                    }
                    else
                    {
                        mIntent = new Intent(this, VerifiAccountWithOtp.class);

                        if(verifySent){
                            verifySent = false;
                            OtpRequestSender.requestOtp(patientLogin,user,this,"verifyAccount",loginCallback);
                        }
                    }
                }
                else
                {
                    if (user.getPhoneVerified())
                    {
                        mIntent = new Intent(this, LoginPageWithOtpOrPassword.class);
                    }
                    else
                    {
                        mIntent = new Intent(this, VerifiAccountWithOtp.class);
                        if(verifySent){
                            verifySent = false;
                            OtpRequestSender.requestOtp(patientLogin,user,this,"verifyAccount",loginCallback);
                        }
                    }
                }
                // The chosen user and the whole login result go along, so the next screen acts on
                // this account.
                mIntent.putExtra("USER", user);
                mIntent.putExtra("USERAUTH", this.patientLogin);
                startActivityForResult(mIntent, 1999);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void returnToSingleField(){
        Intent mIntent = new Intent(this, LoginPageWithSingleField.class);
        startActivity(mIntent);
        finish();
    }
}
