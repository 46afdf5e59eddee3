package com.privonex.health.hppatient.modules.jalsalio.activitys.allergies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.consultation.dialog.DeleteConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

/** Allergies: add one from the list, see it listed, open its detail, delete it. */
@RunWith(RobolectricTestRunner.class)
public class AllergyJobTest {

    @Test
    public void addListOpenAndDeleteAnAllergy() throws Exception {
        TestApp.signIn();
        AllergiesMainListActivity list = Robolectric.buildActivity(AllergiesMainListActivity.class).setup().get();
        list.addButton.performClick();
        // Taking the intent consumes it, so it is kept to hand the add screen's result back with
        // it.
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddAllergyActivity add = Robolectric.buildActivity(AddAllergyActivity.class, addIntent).setup().get();
        add.allergyNameField.setText("Peanuts");
        add.triggeredByField.setText("Food");
        add.reactionField.setText("Hives");
        add.saveButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        // Delivers RESULT_OK with the add screen's result intent to the list, as finishing the add
        // screen for a result would.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestApp.waitUntil(() -> indexOf(list, "Peanuts") >= 0);

        // The row view built by the adapter carries the click handler that opens the detail.
        list.adapter.getView(indexOf(list, "Peanuts"), null, list.listView).performClick();
        AllergyDetailViewActivity detail = Robolectric.buildActivity(AllergyDetailViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Peanuts", detail.nameText.getText().toString());
        assertEquals("Food", detail.triggeredByText.getText().toString());

        detail.topBar.menuButton.paperButton.performClick();
        DeleteConfirmDialog confirm = (DeleteConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.okButton.performClick();
        TestApp.waitUntil(detail::isFinishing);
        // The list is reloaded directly after the delete; no result is handed back from the detail
        // screen.
        list.loadAllergies();
        TestApp.waitUntil(() -> indexOf(list, "Peanuts") < 0);
    }

    /**
     * The position of the allergy with exactly this text in the loaded models, or -1 when it is
     * absent.
     */
    private static int indexOf(AllergiesMainListActivity list, String name) {
        for (int i = 0; i < list.allergyModels.size(); i++) {
            if (name.equals(list.allergyModels.get(i).getText())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void savingWithoutANameShowsTheMandatoryFieldMessage() throws Exception {
        TestApp.signIn();
        AllergiesMainListActivity list = Robolectric.buildActivity(AllergiesMainListActivity.class).setup().get();
        list.addButton.performClick();
        AddAllergyActivity add = Robolectric.buildActivity(AddAllergyActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.triggeredByField.setText("Food");
        add.saveButton.paperButton.performClick();
        // Without a name, the save shows the mandatory-field message on the name field, and the
        // add screen stays open.
        assertEquals("Fill in all mandatory fields", add.allergyNameField.getValidateMessage());
        assertFalse(add.isFinishing());
    }
}
