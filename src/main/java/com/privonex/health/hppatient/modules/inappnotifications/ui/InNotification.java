/*
 * Opens only to run notification routing and then closes. onCreate checks the phone-state
 * permission and passes a NotificationEventListener to NotificationRouter, and onResume finishes
 * the activity. It reuses InAppActivity's layout and activity id.
 */
package com.privonex.health.hppatient.modules.inappnotifications.ui;

import android.Manifest;
import android.os.Bundle;

import app.inapp.notification.NotificationEventListener;
import app.ui.listener.NotificationRouter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class InNotification extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkManifestPermition(Manifest.permission.READ_PHONE_STATE);
        NotificationRouter router = new NotificationRouter(this);
        router.handleNotification(new NotificationEventListener(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_credit_payment_list;
    }

    @Override
    public String getActivityId() {
        return "InAppActivity";
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so finish runs on the first resume and the screen never stays
        // open.
        finish();
    }
}
