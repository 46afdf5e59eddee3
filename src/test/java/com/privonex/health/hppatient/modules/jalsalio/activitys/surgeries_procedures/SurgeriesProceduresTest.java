package com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.returnResult;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.serverList;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.pickDate;
import static org.junit.Assert.assertFalse;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SurgeriesProceduresTest {

    /**
     * Adds a procedure, checks it in the list and the detail, then deletes it and checks the
     * server.
     */
    @Test
    public void addListDetailAndDelete() throws Exception {
        TestApp.signIn();
        SurgeriesProceduresMainListActivity list = Robolectric.buildActivity(SurgeriesProceduresMainListActivity.class).setup().get();
        list.addButton.performClick();
        AddSurgeriesProcedures add = next(list, AddSurgeriesProcedures.class);
        add.nameEditText.setText("Appendectomy");
        // Month 2 is March, so the detail shows "12 Mar 2019".
        pickDate(add.dateLayout, 2019, 2, 12);
        add.doneByEditText.setText("Dr. Okafor");
        add.saveButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        returnResult(list, add);
        TestApp.waitUntil(() -> row(list.listView.getListViewCustom(), "Appendectomy") != null);

        row(list.listView.getListViewCustom(), "Appendectomy").performClick();
        SurgeriesProceduresDetailViewActivity detail = next(list, SurgeriesProceduresDetailViewActivity.class);
        assertShows(detail, "Dr. Okafor");
        assertShows(detail, "12 Mar 2019");
        detail.finish();

        // A long press asks to delete; OK in the dialog confirms.
        row(list.listView.getListViewCustom(), "Appendectomy").performLongClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> row(list.listView.getListViewCustom(), "Appendectomy") == null);
        // Deleted on the server as well, not just removed from the list.
        assertFalse(serverList(ApiEndpoints.procedureUrl).contains("Appendectomy"));
    }
}
