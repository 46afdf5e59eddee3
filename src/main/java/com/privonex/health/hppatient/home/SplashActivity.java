/*
 * Shows a splash screen that first points the active session back at the primary user when a
 * stored flag reads "0", then opens the login screen after a three-second delay. onPause cancels
 * the pending post, and onResume schedules a new one when none is pending, so the screen navigates
 * only while visible.
 */
package com.privonex.health.hppatient.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Set to true when the delayed post is scheduled and cleared on pause or destroy. The runnable
     * checks it before navigating.
     */
    public boolean splashPending = false;

    private final Handler splashHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContinuousCarePrefs.setBackgroundStatus(this,"0");
        ContinuousCarePrefs.setSessionState(this,"");
        // This restore runs only when an auth token is stored. It swaps in the primary pid and
        // token when the current user uuid differs.
        if(!(ContinuousCarePrefs.getUserAuthToken(this).length()==0)){
            SharedPreferences sharedPreferences =
                    getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            String storedUserNoState = sharedPreferences.getString("BACkGROUDSTATUS", "");
            if(storedUserNoState.equals("0")){
                if(!ContinuousCarePrefs.getUserUuid(this).equals(ContinuousCarePrefs.getPrimaryPid(this))){
                    ContinuousCarePrefs.setUserUuid(ContinuousCarePrefs.getPrimaryPid(this), this);
                    ContinuousCarePrefs.setUserAuthToken(ContinuousCarePrefs.getPrimaryToken(this), this);
                }

            }
        }
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showCustomToast(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT);
        }
        SharedPreferences sharedPreferences =
                getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        String storedUserNoState = sharedPreferences.getString("BACkGROUDSTATUS", "");
        // The same check runs again without the token condition, so it also applies when no token
        // is stored.
        if(storedUserNoState.equals("0")){
            if(!ContinuousCarePrefs.getUserUuid(this).equals(ContinuousCarePrefs.getPrimaryPid(this))){
                ContinuousCarePrefs.setUserUuid(ContinuousCarePrefs.getPrimaryPid(this), this);
                ContinuousCarePrefs.setUserAuthToken(ContinuousCarePrefs.getPrimaryToken(this), this);
            }

        }
        scheduleNavigation();

    }

    @Override
    public String getActivityId() {
        return "SplashActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Navigation is rescheduled when request 1901 returns to this screen.
        if (requestCode == 1901) {
            Settings.canDrawOverlays(this);
            scheduleNavigation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashPending = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        splashPending = false;
        // Removes every queued callback on this handler, so a pending navigation cannot fire after
        // the screen is paused.
        splashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!splashPending) {
            scheduleNavigation();
        }
    }

    public final void scheduleNavigation() {
        splashPending = true;
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashPending) {


                    Intent intent = null;


                    // Flavor codes "3" and "1" both lead to the login screen.
                    if (getString(R.string.product_flavor_code).equalsIgnoreCase("3")) {
                        intent = new Intent(SplashActivity.this, LoginPageWithSingleField.class);
                    }
                    else if (getString(R.string.product_flavor_code).equalsIgnoreCase("1")) {
                        intent = new Intent(SplashActivity.this, LoginPageWithSingleField.class);
                    }
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
            }
        }, 3000);
    }



}
