package com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.consultation.dialog.DeleteConfirmDialog;
import app.consultation.dialog.RescheduleDialog;
import app.hospitalization.edit.AddHospitalizationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

/** Hospitalizations: add one from the list, open its detail, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class HospitalizationJobTest {

    /**
     * Adds, opens, edits and deletes one hospitalization, checking the list and the detail after
     * each save.
     */
    @Test
    public void addOpenEditAndDeleteAHospitalization() throws Exception {
        TestApp.signIn();
        HospitalizationListActivity list = Robolectric.buildActivity(HospitalizationListActivity.class).setup().get();
        list.addButton.performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddHospitalizationActivity add = Robolectric.buildActivity(AddHospitalizationActivity.class, addIntent).setup().get();
        AddHospitalizationFragment form = add.fragment;
        form.hospitalNameInput.setText("City General");
        // Month 0 is January, so these show as "10 Jan 2021" and "14 Jan 2021" in the detail.
        pickDate(form.admissionDateLayout, 2021, 0, 10);
        pickDate(form.dischargeDateLayout, 2021, 0, 14);
        form.reasonInput.setText("Pneumonia");
        form.saveButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        // Robolectric does not deliver results itself; the new row then appears asynchronously,
        // hence the wait.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestApp.waitUntil(() -> indexOf(list, "City General") >= 0);

        // getView with no recycled view builds a fresh row for that position, and clicking it
        // opens the detail.
        list.fragment.verticalList.getListViewCustom().getAdapter()
                .getView(indexOf(list, "City General"), null, list.fragment.verticalList.getListViewCustom()).performClick();
        HospitalizationDetailActivity detail = Robolectric.buildActivity(HospitalizationDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("10 Jan 2021", detail.fragment.admissionDateText.getText().toString());
        assertEquals("14 Jan 2021", detail.fragment.dischargeDateText.getText().toString());

        detail.titleBar.menuItemButton.paperButton.performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        AddHospitalizationActivity edit = Robolectric.buildActivity(AddHospitalizationActivity.class, editIntent).setup().get();
        assertEquals("Pneumonia", edit.fragment.reasonInput.getText().toString());
        edit.fragment.reasonInput.setText("Bronchitis");
        // Both dates are cleared, so the detail must cope with a hospitalization that has no
        // discharge date.
        edit.fragment.admissionDateInput.setText("");
        edit.fragment.dischargeDateInput.setText("");
        edit.fragment.saveButton.paperButton.performClick();
        TestApp.waitUntil(edit::isFinishing);
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TestApp.waitUntil(() -> detail.fragment.reasonText.getText().toString().equals("Bronchitis"));
        assertFalse("no discharge date, no discharge row", detail.fragment.dischargeDateText.isShown());

        detail.titleBar.menuButton.paperButton.performClick();
        ((DeleteConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(detail::isFinishing);
        // The list is reloaded by hand after the detail finishes; only then must the row be gone.
        list.fragment.loadHospitalizations();
        TestApp.waitUntil(() -> indexOf(list, "City General") < 0);
    }

    /**
     * Position of the first hospitalization with exactly this name in the loaded list, or -1 when
     * none matches; a null stored name never matches.
     */
    private static int indexOf(HospitalizationListActivity list, String name) {
        for (int i = 0; i < list.fragment.hospitalizations.size(); i++) {
            if (name.equals(list.fragment.hospitalizations.get(i).getHospitalName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Touches the date row to open the picker dialog, then confirms the date; the month is
     * zero-based as in DatePicker.
     */
    private static void pickDate(android.view.View dateRow, int year, int month, int day) {
        TestApp.touch(dateRow);
        RescheduleDialog dialog = (RescheduleDialog) ShadowDialog.getLatestDialog();
        dialog.datePicker.updateDate(year, month, day);
        dialog.okButton.performClick();
    }
}
