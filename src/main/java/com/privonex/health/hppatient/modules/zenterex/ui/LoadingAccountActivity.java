/*
 * Switches the stored current user to a related family account and shows a waiting screen
 * meanwhile. onCreate stores the selected account's token and related patient id as the current
 * user and shows a confirmation message with the patient name. It then resets the stored
 * health-sync values and requests profile info through LoadingAccountResponseHandler.
 * startDelayedRedirect posts LoadingAccountFinisher on the activity's handler after two seconds,
 * and the lifecycle methods clear isWaiting and message 0 on that handler.
 */
package com.privonex.health.hppatient.modules.zenterex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.util.StringUtils;
import app.zenterex.account.listeners.LoadingAccountFinisher;
import app.zenterex.account.listeners.LoadingAccountResponseHandler;
import app.net.upload.CachedApiService;
import app.ui.listener.NotificationRouter;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;

public class LoadingAccountActivity extends BaseActivity {
    public TextViewBase messageView;
    /**
     * Created along with the activity, so it posts to the thread that constructed it.
     */
    public Handler handler = new Handler();
    public int status;

    public ZalveTixModel model;
    public boolean isWaiting = false;
    public Activity activity;
    public NotificationRouter loader;

    @Override
    public String getActivityId() {
        return "LoadingAccountActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_family_loading_page;
    }

    /**
     * Back is ignored, so the user cannot leave this screen while the account switch runs.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        getSupportActionBar().hide();

        activity = this;
        messageView = findViewById(R.id.textViewMessage);
        model = (ZalveTixModel) getIntent().getSerializableExtra("Model");
        // The token and uuid are written before the profile request is built below, so anything
        // that reads them later sees the selected account.
        ContinuousCarePrefs.setUserAuthToken(model.getToken().trim(), activity);
        ContinuousCarePrefs.setUserUuid(model.getRelatedPatientId(), activity);
        status = getIntent().getIntExtra("status", 0);
        StringBuilder messageBuilder = new StringBuilder();
        // The message is built from the confirmation resource string with the " " argument,
        // followed by the patient name.
        StringUtils.appendResourceString(activity, R.string.fa_switchview_confirmationmessage, messageBuilder, " ");
        messageView.setText(messageBuilder.append(model.getPatientName()).toString());
        // Clears the health access token and last-sync values, then sets one fixed last-sync time
        // for each entry of NumericConstants.sizeOptions. Any exception is swallowed, so the
        // profile request still runs.
        try {
            ContinuousCarePrefs.setHealthAccessToken("", this);
            ContinuousCarePrefs.setHealthLastSync("", "", this);
            for (int i = 0; i < NumericConstants.sizeOptions.length; i++) {
                ContinuousCarePrefs.setHealthLastSync(
                        String.valueOf(NumericConstants.sizeOptions[i]),
                        "1572331655000", this);
            }

        } catch (Exception e) {

        }
        String url = new StringBuilder().append(ApiEndpoints.profileInfoPatientUrl).append("&token=").toString();
        url = StringUtils.appendUserAuthToken(activity, new StringBuilder().append(url));
        CachedApiService request = new CachedApiService(activity, url, false, null);
        request.load(true, 1, new LoadingAccountResponseHandler(this));
    }

    /**
     * Method for  on destroy of loading components for related accounts
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        isWaiting = false;
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * Method for  onPause of loading  page
     */
    @Override
    public void onPause() {
        super.onPause();
        isWaiting = false;
    }

    /**
     * Method for  onResume of loading  page
     */

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * Marks the screen as waiting and runs LoadingAccountFinisher on the handler after 2000 ms.
     */
    public static void startDelayedRedirect(LoadingAccountActivity activity) {
        activity.isWaiting = true;
        LoadingAccountFinisher messageTask = new LoadingAccountFinisher(activity);
        activity.handler.postDelayed(messageTask, 2000);
    }
}
