/*
 * Checks the monitoring plan screens against the test server. openPlan signs in, waits for both
 * plans, touches the named plan's information area and waits for its detail to fill. From the
 * detail, the tests follow its links to plan information, monitored trackers and subscriptions.
 * payOnGatewayPage is shared: it fills the billing form, confirms, and follows the gateway's item
 * link through the web view client. It returns the final page, which the renewal test checks
 * before reloading the subscription to see its new state.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;

import android.webkit.WebViewClient;

import com.privonex.health.hppatient.customview.dropdown.materialdropdown.MaterialSpinner;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.stream.Collectors;

import testsupport.TestApp;

/** Monitoring plans: the list, a plan's detail (information, trackers, team, FAQ). */
@RunWith(RobolectricTestRunner.class)
public class MonitoringPlansTest {

    /** Opens the plan list and the detail of the named plan, as its card does. */
    public static MonitoringPlanDetailActivity openPlan(String name) throws Exception {
        TestApp.signIn();
        MonitoringListActivity list = Robolectric.buildActivity(MonitoringListActivity.class).setup().get();
        // The list must hold exactly two plans, in the order asserted next, before any row is
        // used.
        TestApp.waitUntil(() -> list.listFragment.packages.size() == 2);
        assertEquals("Hypertension Care, Diabetes Care", list.listFragment.packages.stream()
                .map(p -> p.getContinuousCarePackage().getName()).collect(Collectors.joining(", ")));
        // The row's information area is touched, not the row itself, because that area opens the
        // detail.
        TestApp.touch(planRow(list, name).findViewById(R.id.lytMonitoringPlanInfo));
        MonitoringPlanDetailActivity detail = RecordsUi.next(list, MonitoringPlanDetailActivity.class);
        // The detail is ready once the subscription label shows and the trackers label has text.
        TestApp.waitUntil(() -> detail.detailFragment.subscriptionLabel.getVisibility() == View.VISIBLE
                && detail.detailFragment.trackersLabel.getText().length() > 0);
        return detail;
    }

    /** The named plan's row, once the patient has scrolled the list to it and it is laid out on the screen. */
    public static View planRow(MonitoringListActivity list, String name) {
        // The row index is the name's position among the loaded plans, so an unknown name gives
        // -1.
        return TestApp.shown(list.listFragment.packageListView.listView, list.listFragment.packages.stream()
                .map(p -> p.getContinuousCarePackage().getName()).collect(Collectors.toList()).indexOf(name));
    }

    @Test
    public void planListAndDetail() throws Exception {
        MonitoringPlanDetailActivity detail = openPlan("Hypertension Care");
        assertEquals("Daily blood pressure monitoring by the Riverside cardiac care team.", detail.detailFragment.planInfoLabel.getText().toString());
        assertTrue(detail.detailFragment.trackersLabel.getText().toString().contains("Blood Pressure"));

        TestApp.touch(detail.detailFragment.planInfoLayout);
        MonitoringPlanInfoActivity info = RecordsUi.next(detail, MonitoringPlanInfoActivity.class);
        // The information screen is ready once the FAQ list has its two children.
        TestApp.waitUntil(() -> info.infoFragment.faqList.getChildCount() == 2);
        assertTrue(RecordsUi.shows(info.infoFragment.teamList, "Dr. Maya Patel"));
        assertTrue(RecordsUi.shows(info.infoFragment.faqList, "Who sees my readings?"));

        TestApp.touch(detail.detailFragment.monitoredTrackersLayout);
        MonitoringPlanHealthTrackersActivity trackers = RecordsUi.next(detail, MonitoringPlanHealthTrackersActivity.class);
        // trackables stays null until it loads, so the test waits for it and for all three items.
        TestApp.waitUntil(() -> trackers.trackersFragment.trackables != null && trackers.trackersFragment.trackables.size() == 3);
        assertEquals("Twice a day", trackers.trackersFragment.trackables.get(0).getLoggingFrequency());
    }

    @Test
    public void aTurnedPlanListShowsOneList() throws Exception {
        TestApp.signIn();
        // recreate destroys and rebuilds the activity, as a configuration change does.
        MonitoringListActivity list = Robolectric.buildActivity(MonitoringListActivity.class).setup().recreate().get();
        TestApp.waitUntil(() -> list.listFragment.packages.size() == 2);
        // After the rebuild, exactly one fragment must be present, so the list is not added a
        // second time.
        assertEquals(1, list.getSupportFragmentManager().getFragments().size());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void renewingAPlanLeavesItUnpaid() throws Exception {
        MonitoringPlanDetailActivity detail = openPlan("Diabetes Care");
        TestApp.touch(detail.detailFragment.subscriptionsLayout);
        MonitoringPlanSubscriptionsActivity subscriptions = RecordsUi.next(detail, MonitoringPlanSubscriptionsActivity.class);
        TestApp.waitUntil(() -> subscriptions.subscriptionsFragment.subscription != null);
        assertEquals(Integer.valueOf(8), subscriptions.subscriptionsFragment.subscription.getSubscriptionStatus());
        TestApp.touch(subscriptions.subscriptionsFragment.renewButton);
        AppPaymentGatewayActivity gateway = RecordsUi.next(subscriptions, AppPaymentGatewayActivity.class);
        String page = payOnGatewayPage(gateway, "item=plan-");
        assertTrue(page, page.contains("Diabetes Care") && page.contains("The payment could not be taken"));

        // the plan now waits for its payment
        MonitoringPlanSubscriptionsActivity again = Robolectric.buildActivity(MonitoringPlanSubscriptionsActivity.class,
                new Intent().putExtra("2", "202")).setup().get();
        TestApp.waitUntil(() -> again.subscriptionsFragment.subscription != null
                && again.subscriptionsFragment.subscription.getSubscriptionStatus() == 4);
        assertEquals(Integer.valueOf(1), again.subscriptionsFragment.subscription.getLastInvoice().getPaymentStatus());
    }

    /**
     * On the payment screen: fills in the billing address, confirms, and on the gateway's page
     * (the stand-in's web page, fetched as the web view would show it) taps the link to pay the
     * item; returns the page the gateway ends on.
     */
    public static String payOnGatewayPage(AppPaymentGatewayActivity gateway, String item) throws Exception {
        // The form is ready once the patient's name has been filled in.
        TestApp.waitUntil(() -> gateway.nameText.getText().length() > 0);
        TestApp.touch(gateway.editImage);
        gateway.addressLineOneEdit.setText("12 Harbour Road");
        gateway.cityEdit.setText("Springfield");
        gateway.stateEdit.setText("Oregon");
        gateway.pinCodeEdit.setText("97403");
        MaterialSpinner country = gateway.countryDrop.spinner;
        TestApp.waitUntil(() -> country.getAdapter() != null);
        // Setting the text with filtering off shows the first country without filtering the list.
        // Setting text does not fire the item click listener, so it is called by hand for position
        // 0.
        country.setText((String) country.getAdapter().getItem(0), false);
        country.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestApp.touch(gateway.saveButton.paperButton);
        // Waits for pageState 0 and a filled country text before confirming.
        TestApp.waitUntil(() -> gateway.pageState == 0 && gateway.countryText.getText().length() > 0);
        TestApp.touch(gateway.confirmButton.paperButton);
        TestApp.waitUntil(() -> gateway.webView.getVisibility() == View.VISIBLE);

        String url = shadowOf(gateway.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/app/payment?token="));
        String html = RecordsUi.fetch(url);
        // The pattern captures the whole href value that contains item, quoted literally. With
        // "item=plan-", an href containing that text becomes group 1.
        Matcher link = Pattern.compile("href=\"([^\"]*" + Pattern.quote(item) + "[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        WebViewClient client = shadowOf(gateway.webView).getWebViewClient();
        // Robolectric's web view loads nothing by itself, so the client is handed the link as a
        // tap would, and the view must then have loaded it.
        client.shouldOverrideUrlLoading(gateway.webView, link.group(1));
        assertEquals(link.group(1), shadowOf(gateway.webView).getLastLoadedUrl());
        // The linked page is fetched, and its redirect target is taken from after url= up to the
        // next double quote.
        Matcher refresh = Pattern.compile("url=([^\"]*)\"").matcher(RecordsUi.fetch(link.group(1)));
        assertTrue(refresh.find());
        // Reporting the redirect target as a started page is what makes the continue button
        // visible.
        client.onPageStarted(gateway.webView, refresh.group(1), null);
        assertEquals(View.VISIBLE, gateway.continueButtonView.getVisibility());
        // The target page is fetched for its text, and touching continue must then finish the
        // gateway screen.
        String result = RecordsUi.fetch(refresh.group(1));
        TestApp.touch(gateway.continueButtonView);
        assertTrue(gateway.isFinishing());
        return result;
    }
}
