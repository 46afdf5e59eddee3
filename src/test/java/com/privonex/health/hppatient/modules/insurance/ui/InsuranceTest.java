package com.privonex.health.hppatient.modules.insurance.ui;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.returnResult;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.serverList;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

/**
 * Insurance from two places: the insurance list (add, open, delete) and the health profile page,
 * where a saved entry shows again on a newly built page.
 */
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
        // The add screen was opened for a result, so its result is handed back to the list as the
        // platform would after it finishes.
        returnResult(list, add);
        TestApp.waitUntil(() -> row(list.listView.getListViewCustom(), "Blue Shield") != null);

        row(list.listView.getListViewCustom(), "Blue Shield").performClick();
        InsuranceDetailViewActivity detail = next(list, InsuranceDetailViewActivity.class);
        assertShows(detail, "POL-12345");
        detail.toolbar.menuButton.paperButton.performClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(detail::isFinishing);
        // After the delete, the server's list no longer names the provider but still answers with
        // a true status.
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
        // A newly built page loads its insurance list again, so seeing the provider there shows
        // that the save outlasted the first page.
        MyHealthProfileDetailPage again = Robolectric.buildActivity(MyHealthProfileDetailPage.class).setup().get();
        TestApp.waitUntil(() -> shows(again.insuranceListLayout, "Harbor Mutual"));
    }
}
