/*
 * Drives the medication screens end to end under Robolectric after signing in: adding through the
 * three-step flow or the single form, opening the detail, editing dates, deleting, filtering past
 * and ongoing medications, and handling dosage rows. Each test builds an activity directly or
 * follows the screen that the last click opened, and hands a finished screen's result back to its
 * caller with returnResult. Where work finishes asynchronously, the tests poll with
 * TestApp.waitUntil. Assertions read the screens' own fields and, for deletion, the server's
 * medication list.
 */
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.materialdropdown.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class MedicationsTest {

    @Test
    public void addInThreeStepsThenItIsListed() throws Exception {
        TestApp.signIn();
        // Step one takes the name, strength, form and intake method, and its next button opens
        // step two.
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
        // Adding a dosage puts a row in the list straight away, before anything is saved.
        assertEquals(1, two.dosageListView.getAdapter().getCount());
        // A second dosage is saved with the first.
        two.quantityInput.setText("2");
        choose(two.frequencyDropDown, "Twice a day");
        two.addDosageButton.paperButton.performClick();
        two.nextButton.paperButton.performClick();
        AddMedicationActivityThree three = next(two, AddMedicationActivityThree.class);
        three.prescribedByEditText.setText("Dr. Lee");
        three.saveButton.paperButton.performClick();
        // Saving is asynchronous, so the test waits for step three to finish before handing its
        // result back to step two, which then finishes as well.
        TestApp.waitUntil(three::isFinishing);
        returnResult(two, three);
        assertTrue(two.isFinishing());

        // A freshly built list loads from the server, so the new row appears only after this wait.
        MedicationMainListActivity list = Robolectric.buildActivity(MedicationMainListActivity.class).setup().get();
        TestApp.waitUntil(() -> row(list.medicationList.getListViewCustom(), "Amoxicillin") != null);
        row(list.medicationList.getListViewCustom(), "Amoxicillin").performClick();
        MedicationDetailViewActivity detail = next(list, MedicationDetailViewActivity.class);
        // The detail joins form, strength with its mg unit, and intake method into one line.
        assertShows(detail, "Capsule 250 mg (Oral)");
        assertShows(detail, "Dr. Lee");
        TestApp.waitUntil(() -> detail.dosageModels.size() > 0);
        // Both dosages added in step two were saved, so the detail lists two.
        assertEquals(2, detail.dosageModels.size());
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
        // An end date next year keeps the medication current, so it appears in the default list,
        // which hides past medications.
        int nextYear = LocalDate.now().getYear() + 1;
        // The month is zero-based: nextYear, 0, 10 shows as 10/01/nextYear on the detail, after a
        // start date that defaults to today.
        pickDate(add.toDateLayout, nextYear, 0, 10);
        add.prescribedByEditText.setText("Dr. Rao");
        add.titleBar.menuItemButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        returnResult(list, add);
        TestApp.waitUntil(() -> row(list.medicationList.getListViewCustom(), "Metformin") != null);

        row(list.medicationList.getListViewCustom(), "Metformin").performClick();
        MedicationDetailViewActivity detail = next(list, MedicationDetailViewActivity.class);
        assertShows(detail, "Tablet 500 mg");
        assertShows(detail, LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " - 10/01/" + nextYear);
        assertEquals(1, detail.dosageModels.size());

        // Change its dates with the pickers that a touch on each date field opens.
        detail.toolbarController.menuItemButton.paperButton.performClick();
        AddMedicationSingleNew edit = next(detail, AddMedicationSingleNew.class);
        // Both dates are replaced: 2024, 0, 10 and 2024, 1, 20 show as 10/01/2024 - 20/02/2024.
        pickDate(edit.fromDateLayout, 2024, 0, 10);
        pickDate(edit.toDateLayout, 2024, 1, 20);
        edit.titleBar.menuItemButton.paperButton.performClick();
        TestApp.waitUntil(edit::isFinishing);
        // The edit's result goes back to the detail, which then shows the new date range.
        returnResult(detail, edit);
        assertShows(detail, "10/01/2024 - 20/02/2024");
        // The detail is closed so that the long click below acts on the list.
        detail.finish();

        row(list.medicationList.getListViewCustom(), "Metformin").performLongClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> row(list.medicationList.getListViewCustom(), "Metformin") == null);
        // The deletion reaches the server's list, not only the screen.
        assertFalse(serverList(ApiEndpoints.medicationUrl).contains("Metformin"));
    }

    @Test
    public void savingWithoutANameShowsTheMandatoryMessage() throws Exception {
        TestApp.signIn();
        AddMedicationSingleNew add = Robolectric.buildActivity(AddMedicationSingleNew.class).setup().get();
        add.titleBar.menuItemButton.paperButton.performClick();
        // Saving an empty form puts the mandatory-field text on the name field.
        assertEquals(add.getString(R.string.error_text_mandatory_field), add.nameEditText.getValidateMessage());
    }

    @Test
    public void choosingPastListsThePastMedicationsAndOngoingTheCurrentOnesAgain() throws Exception {
        TestApp.signIn();
        // The signed-in patient's token is appended to each posted body.
        String token = "&token=" + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        // Ibuprofen ended in January 2020, so it is past; Lisinopril is long-term with no end
        // date, so it is ongoing.
        TestApp.post("patients/savePrescription", "name=Ibuprofen&startDateTxt=01-01-2020&endDateTxt=10-01-2020" + token);
        TestApp.post("patients/savePrescription", "name=Lisinopril&longTerm=true" + token);
        MedicationMainListActivity list = Robolectric.buildActivity(MedicationMainListActivity.class).setup().get();
        ListView rows = list.medicationList.getListViewCustom();
        TestApp.waitUntil(() -> row(rows, "Lisinopril") != null);
        // The default view lists only ongoing medications.
        assertNull(row(rows, "Ibuprofen"));

        pick(list.longTermSpinner, "Past");
        assertNotNull(row(rows, "Ibuprofen"));
        assertNull(row(rows, "Lisinopril"));
        pick(list.longTermSpinner, "Ongoing");
        assertNotNull(row(rows, "Lisinopril"));
        assertNull(row(rows, "Ibuprofen"));
    }

    @Test
    public void aDosageRowIsDeletedAndEditedByTouch() throws Exception {
        TestApp.signIn();
        AddMedicationSingleNew add = Robolectric.buildActivity(AddMedicationSingleNew.class).setup().get();
        // Three dosages with quantities 1, 2 and 3 are added through real touches.
        for (String quantity : new String[]{"1", "2", "3"}) {
            add.quantityEditText.setText(quantity);
            TestApp.touch(add.addDosageButton);
        }
        // The list cannot scroll inside the form: it shows every row.
        TestApp.waitUntil(() -> add.dosageListView.getChildCount() == 3);
        // Row index 2 holds the quantity 3 dosage, and the drawable check shows its delete icon is
        // drawn.
        ImageView delete = add.dosageListView.getChildAt(2).findViewById(R.id.imageViewDelete);
        assertNotNull(delete.getDrawable());
        TestApp.touch(delete);
        assertEquals(2, add.dosageListView.getAdapter().getCount());
        // After the delete, row 1 still holds quantity 2, and its edit icon loads that quantity
        // back into the input.
        ImageView edit = add.dosageListView.getChildAt(1).findViewById(R.id.imageViewEdit);
        assertNotNull(edit.getDrawable());
        TestApp.touch(edit);
        assertEquals("2", add.quantityEditText.getText().toString());
        // While that edit is pending a delete is refused, and the edit stays: saving sends two dosages, not three.
        choose(add.frequencyDrop, "Twice a day");
        TestApp.touch(add.dosageListView.getChildAt(0).findViewById(R.id.imageViewDelete));
        assertEquals(2, add.dosageListView.getAdapter().getCount());
        // A name is required before the form saves, as the mandatory-field test shows.
        add.nameEditText.setText("Aspirin");
        add.titleBar.menuItemButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        assertEquals(2, add.dosageList.size());
    }

    /** Opens the drop-down by touch and touches its option, then lets the row's pressed state pass. */
    private static void pick(MaterialSpinner spinner, String option) {
        TestApp.touch(spinner);
        // The option must be in spinner.items, because its index there selects the popup row that
        // is touched.
        TestApp.touch(TestApp.shown(spinner.popupWindow.getListView(), spinner.items.indexOf(option)));
        // Idling the main looper for a second lets the touched row's pressed state pass before the
        // next assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
