/*
 * Covers medical insurance policies under Robolectric from two places. One is the insurance list
 * with its add, detail and delete screens; the other is the health profile page, which adds and
 * deletes policies in its own layout. RecordsUi's next, returnResult and serverList move between
 * screens and read the server's list at ApiEndpoints.medicalInsuranceUrl. Each case therefore
 * checks both what a screen shows and what the server keeps. The last case first deletes every
 * policy on the server, since the other cases leave theirs behind.
 */
package com.privonex.health.hppatient.modules.insurance.ui;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.returnResult;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.serverList;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    @Test
    public void addListDetailAndDelete() throws Exception {
        TestApp.signIn();
        InsuranceMainListActivity list = Robolectric.buildActivity(InsuranceMainListActivity.class).setup().get();
        list.addButton.performClick();
        AddInsuraceActivity add = next(list, AddInsuraceActivity.class);
        add.providerInput.setText("Blue Shield");
        add.policyInput.setText("POL-12345");
        add.saveButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        // The add form's result is handed to the list, whose refresh then shows the new provider
        // row.
        returnResult(list, add);
        TestApp.waitUntil(() -> row(list.listView.getListViewCustom(), "Blue Shield") != null);

        row(list.listView.getListViewCustom(), "Blue Shield").performClick();
        InsuranceDetailViewActivity detail = next(list, InsuranceDetailViewActivity.class);
        assertShows(detail, "POL-12345");
        // The toolbar menu button asks for confirmation in a FourViewDialog; OK deletes the policy
        // and closes the detail.
        detail.toolbar.menuButton.paperButton.performClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(detail::isFinishing);
        // The provider must be gone from the server's list while the reply still carries status
        // true.
        assertFalse(serverList(ApiEndpoints.medicalInsuranceUrl).contains("Blue Shield"));
        assertTrue(serverList(ApiEndpoints.medicalInsuranceUrl).contains("\"status\":true"));
    }

    @Test
    public void addFromTheHealthProfilePageAndOpenItAgain() throws Exception {
        TestApp.signIn();
        TestApp.loadProfile();
        MyHealthProfileDetailPage page = Robolectric.buildActivity(MyHealthProfileDetailPage.class).setup().get();
        page.addButton.performClick();
        page.providerEdit.setText("Harbor Mutual");
        page.policyEdit.setText("POL-777");
        page.saveButton.performClick();
        TestApp.waitUntil(() -> shows(page.insuranceListLayout, "POL-777"));
        // A second, newly built page must show the policy too, which shows it was saved on the
        // server and not only added to the first page's layout.
        MyHealthProfileDetailPage again = Robolectric.buildActivity(MyHealthProfileDetailPage.class).setup().get();
        TestApp.waitUntil(() -> shows(again.insuranceListLayout, "Harbor Mutual"));
    }

    @Test
    public void deleteTheFirstPolicyThenTheLastOnTheHealthProfilePage() throws Exception {
        TestApp.signIn();
        TestApp.loadProfile();
        // The token as a query parameter, joined after ? or & in the calls below.
        String token = "token=" + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        JSONArray held = new JSONObject(serverList(ApiEndpoints.medicalInsuranceUrl)).getJSONArray("insurances");
        for (int i = 0; i < held.length(); i++) { // the policies that other cases left
            TestApp.get("patientsClientApi/deleteInsuranceItem/" + held.getJSONObject(i).getString("id") + "?" + token);
        }
        for (String provider : new String[] {"Acme", "Harbor", "Shield"}) { // the list shows the newest first
            // Each post with insurenceId -1 saves a new policy. Posting Acme, Harbor, Shield with
            // newest first gives rows Shield, Harbor, Acme.
            TestApp.post("patientsClientApi/saveMedicalInsurence", "insurenceId=-1&policyNumber=P-1&provider=" + provider + "&" + token);
        }
        MyHealthProfileDetailPage page = Robolectric.buildActivity(MyHealthProfileDetailPage.class).setup().get();
        // answered() is in each wait, so the row count is read after the server's reply.
        TestApp.waitUntil(() -> TestApp.answered() && page.insuranceListLayout.getChildCount() == 3);
        // Row 0 is Shield; after it goes, the rows are Harbor, Acme.
        TestApp.touch(page.insuranceListLayout.getChildAt(0).findViewById(R.id.imageViewDelete));
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> TestApp.answered() && page.insuranceListLayout.getChildCount() == 2);
        // Row 1 is now Acme, so only Harbor should stay, on the page and on the server.
        TestApp.touch(page.insuranceListLayout.getChildAt(1).findViewById(R.id.imageViewDelete));
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> TestApp.answered() && page.insuranceListLayout.getChildCount() == 1);
        held = new JSONObject(serverList(ApiEndpoints.medicalInsuranceUrl)).getJSONArray("insurances");
        assertEquals(1, held.length());
        assertEquals("Harbor", held.getJSONObject(0).getString("provider"));
    }
}
