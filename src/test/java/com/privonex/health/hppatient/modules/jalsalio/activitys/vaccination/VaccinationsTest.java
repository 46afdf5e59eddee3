package com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.returnResult;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.serverList;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;

import com.asterdmhealthcare.astereconsult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class VaccinationsTest {

    /**
     * Adds a vaccination, checks it in the list and the detail, then deletes it and checks the
     * server.
     */
    @Test
    public void addListDetailAndDelete() throws Exception {
        TestApp.signIn();
        VaccinationMainListActivity list = Robolectric.buildActivity(VaccinationMainListActivity.class).setup().get();
        list.addButton.performClick();
        AddVaccinationActivity add = next(list, AddVaccinationActivity.class);
        add.diseaseNameField.setText("Tetanus");
        // Month 2 is March, and the day shows with two digits: "05 Mar 2021".
        pickDate(add.dateLayout, 2021, 2, 5);
        add.nameField.setText("Tdap booster");
        add.lotField.setText("LOT-77");
        add.saveButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        returnResult(list, add);
        // The list row is found by the disease name, not by the vaccine name.
        TestApp.waitUntil(() -> row(list.listView.getListViewCustom(), "Tetanus") != null);

        row(list.listView.getListViewCustom(), "Tetanus").performClick();
        VaccinationDetailViewActivity detail = next(list, VaccinationDetailViewActivity.class);
        assertShows(detail, "Tdap booster");
        assertShows(detail, "LOT-77");
        assertShows(detail, "05 Mar 2021");
        detail.finish();

        row(list.listView.getListViewCustom(), "Tetanus").performLongClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> row(list.listView.getListViewCustom(), "Tetanus") == null);
        // Deleted on the server as well, not just removed from the list.
        assertFalse(serverList(ApiEndpoints.vaccinationUrl).contains("Tetanus"));
    }

    @Test
    public void savingWithoutTheDiseaseShowsTheMandatoryMessage() throws Exception {
        TestApp.signIn();
        AddVaccinationActivity add = Robolectric.buildActivity(AddVaccinationActivity.class).setup().get();
        add.nameField.setText("Tdap booster");
        add.saveButton.paperButton.performClick();
        assertEquals(add.getString(R.string.error_mandatory_field_missing), add.diseaseNameField.getValidateMessage());
    }
}
