package com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.consultation.dialog.DeleteConfirmDialog;
import app.ui.dropdown.SimpleDropDownDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

/** Emergency contacts: add one from the list, see it listed, delete it from its detail. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactJobTest {

    @Test
    public void addListAndDeleteAnEmergencyContact() throws Exception {
        TestApp.signIn();
        EmergencyContactMainListActivity list = Robolectric.buildActivity(EmergencyContactMainListActivity.class).setup().get();
        // The add button is reached with a touch, not performClick.
        TestApp.touch(list.addButton);
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddEmergencyContact add = Robolectric.buildActivity(AddEmergencyContact.class, addIntent).setup().get();
        add.nameEdit.setText("Jamie Morgan");
        add.relationEdit.setText("Brother");
        add.addressEdit.setText("12 Elm Road");
        add.cityEdit.setText("Springfield");
        add.pinCodeEdit.setText("12345");
        add.mobileNoEdit.setText("5550199");
        // The country drop-down gets its click listener only later; a touch before that opens no
        // dialog.
        TestApp.waitUntil(() -> add.countryDropDown.baseLayout.hasOnClickListeners());
        TestApp.touch(add.countryDropDown.baseLayout);
        SimpleDropDownDialog countries = (SimpleDropDownDialog) ShadowDialog.getLatestDialog();
        // The test depends on "United States" being the first country, at position 0.
        assertEquals("United States", countries.items.get(0).getText());
        countries.listView.performItemClick(null, 0, 0);
        assertEquals("United States", add.countryDropDown.getText());
        TestApp.touch(add.saveButton.paperButton);
        TestApp.waitUntil(add::isFinishing);
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestApp.waitUntil(() -> indexOf(list, "Jamie Morgan") >= 0);

        list.contactAdapter.getView(indexOf(list, "Jamie Morgan"), null, list.listView).performClick();
        EmergencyDetailViewActivity detail = Robolectric.buildActivity(EmergencyDetailViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Brother", detail.relationshipView.getText().toString());
        detail.titleBar.menuButton.paperButton.performClick();
        ((DeleteConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(detail::isFinishing);
        // After the delete the list is reloaded directly, since the detail screen hands nothing
        // back.
        list.loadContacts();
        TestApp.waitUntil(() -> indexOf(list, "Jamie Morgan") < 0);
    }

    /**
     * The position of the contact with exactly this text, or -1 when it is absent.
     */
    private static int indexOf(EmergencyContactMainListActivity list, String name) {
        for (int i = 0; i < list.contacts.size(); i++) {
            if (name.equals(list.contacts.get(i).getText())) {
                return i;
            }
        }
        return -1;
    }
}
