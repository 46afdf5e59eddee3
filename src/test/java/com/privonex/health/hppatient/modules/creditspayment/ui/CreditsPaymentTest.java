package com.privonex.health.hppatient.modules.creditspayment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.inappnotifications.ui.NotificationsTest;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlansTest;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiEndpoints;
import testsupport.TestApp;

/** Credits and payment: the credits list; buying credits on the payment gateway leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CreditsPaymentTest {

    /**
     * Each call builds a fresh screen that loads the list from the server. The wait keeps the
     * checks from reading it before it arrives.
     */
    static CreditsPaymentActivity credits() {
        CreditsPaymentActivity credits = Robolectric.buildActivity(CreditsPaymentActivity.class).setup().get();
        TestApp.waitUntil(() -> !credits.creditModels.isEmpty());
        return credits;
    }

    @Test
    public void buyingCreditsGoesThroughTheGatewayAndStaysUnpaid() throws Exception {
        TestApp.signIn();
        CreditsPaymentActivity before = credits();
        assertEquals("Welcome credits", before.creditModels.get(0).getName());
        assertEquals("2", before.creditModels.get(0).getCredits());

        // the payment screen as a plan's subscription details open it
        JSONObject plan = new JSONObject(RecordsUi.serverList(ApiEndpoints.packageDetailsUrl + "&packageId=201")).getJSONObject("ccPackage");
        // These are the two extras the gateway screen reads: the package model and the billing
        // frequency.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppPaymentGatewayActivity.class)
                .putExtra("MODEL", AppController.getObjectMapper().readValue(plan.toString(), CCPackageModel.class))
                .putExtra("paymentFrequency", "Monthly");
        AppPaymentGatewayActivity gateway = Robolectric.buildActivity(AppPaymentGatewayActivity.class, intent).setup().get();
        // Pays for five credits on the gateway page and returns the text the page then shows.
        String page = MonitoringPlansTest.payOnGatewayPage(gateway, "item=credits-5");
        assertTrue(page, page.contains("5 consultation credits: USD 110.00") && page.contains("The payment could not be taken"));

        // A new screen reloads the credits, so the comparison is against server state rather than
        // the earlier list.
        CreditsPaymentActivity after = credits();
        // no credits were added: the order waits for its payment
        assertEquals(before.creditModels.size(), after.creditModels.size());
        assertEquals("2", after.creditModels.get(0).getCredits());
    }
}
