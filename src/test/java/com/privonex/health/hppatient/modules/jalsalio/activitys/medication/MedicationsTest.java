package com.privonex.health.hppatient.modules.jalsalio.activitys.medication;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.choose;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.pickDate;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.returnResult;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.serverList;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class MedicationsTest {

    @Test
    public void addInThreeStepsThenItIsListed() throws Exception {
        TestApp.signIn();
        AddMedicationActivityOne one = Robolectric.buildActivity(AddMedicationActivityOne.class).setup().get();
        one.nameEditText.setText("Amoxicillin");
        one.strengthEditText.setText("250");
        choose(one.formDropDown, "Capsule");
        choose(one.intakeMethodDropDown, "Oral");
        one.nextButton.paperButton.performClick();
        AddMedicationActivityTwo two = next(one, AddMedicationActivityTwo.class);
        two.quantityInput.setText("1");
        choose(two.frequencyDropDown, "Thrice a day");
        two.addDosageButton.paperButton.performClick();
        assertEquals(1, two.dosageListView.getAdapter().getCount());
        two.nextButton.paperButton.performClick();
        AddMedicationActivityThree three = next(two, AddMedicationActivityThree.class);
        three.prescribedByEditText.setText("Dr. Lee");
        three.saveButton.paperButton.performClick();
        TestApp.waitUntil(three::isFinishing);
        returnResult(two, three);
        assertTrue(two.isFinishing());

        MedicationMainListActivity list = Robolectric.buildActivity(MedicationMainListActivity.class).setup().get();
        TestApp.waitUntil(() -> row(list.medicationList.getListViewCustom(), "Amoxicillin") != null);
        row(list.medicationList.getListViewCustom(), "Amoxicillin").performClick();
        MedicationDetailViewActivity detail = next(list, MedicationDetailViewActivity.class);
        assertShows(detail, "Capsule 250 mg (Oral)");
        assertShows(detail, "Dr. Lee");
    }

    @Test
    public void addWithTheSingleFormThenDetailAndDelete() throws Exception {
        TestApp.signIn();
        MedicationMainListActivity list = Robolectric.buildActivity(MedicationMainListActivity.class).setup().get();
        list.addButton.performClick();
        AddMedicationSingleNew add = next(list, AddMedicationSingleNew.class);
        add.nameEditText.setText("Metformin");
        add.strengthEditText.setText("500");
        add.quantityEditText.setText("1");
        choose(add.frequencyDrop, "Twice a day");
        add.prescribedByEditText.setText("Dr. Rao");
        add.titleBar.menuItemButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        returnResult(list, add);
        TestApp.waitUntil(() -> row(list.medicationList.getListViewCustom(), "Metformin") != null);

        row(list.medicationList.getListViewCustom(), "Metformin").performClick();
        MedicationDetailViewActivity detail = next(list, MedicationDetailViewActivity.class);
        assertShows(detail, "Tablet 500 mg");
        assertEquals(1, detail.dosageModels.size());

        // Change its dates with the pickers that a touch on each date field opens.
        detail.toolbarController.menuItemButton.paperButton.performClick();
        AddMedicationSingleNew edit = next(detail, AddMedicationSingleNew.class);
        pickDate(edit.fromDateLayout, 2024, 0, 10);
        pickDate(edit.toDateLayout, 2024, 1, 20);
        edit.titleBar.menuItemButton.paperButton.performClick();
        TestApp.waitUntil(edit::isFinishing);
        returnResult(detail, edit);
        assertShows(detail, "10/01/2024 - 20/02/2024");
        detail.finish();

        row(list.medicationList.getListViewCustom(), "Metformin").performLongClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> row(list.medicationList.getListViewCustom(), "Metformin") == null);
        assertFalse(serverList(ApiEndpoints.medicationUrl).contains("Metformin"));
    }

    @Test
    public void savingWithoutANameShowsTheMandatoryMessage() throws Exception {
        TestApp.signIn();
        AddMedicationSingleNew add = Robolectric.buildActivity(AddMedicationSingleNew.class).setup().get();
        add.titleBar.menuItemButton.paperButton.performClick();
        assertEquals(add.getString(R.string.error_text_mandatory_field), add.nameEditText.getValidateMessage());
    }
}
