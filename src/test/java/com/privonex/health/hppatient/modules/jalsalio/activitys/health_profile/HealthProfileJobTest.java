/*
 * Robolectric tests of the patient's health profile. The first test opens the detail page from the
 * home drawer, opens the edit page from the title bar, fills every field, saves, and delivers the
 * edit page's result back to the detail page by hand so it shows the new values. The second test
 * stores a profile on the server directly and checks that the edit page keeps its blood group as
 * both a label and a code.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.choose;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.pickDate;

import android.app.Activity;
import android.content.Intent;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.home.ContinuousCareHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import testsupport.TestApp;

/** Health profile: open it from the drawer, view it, edit date of birth, height, weight, blood group, occupation and address, save, see it changed. */
@RunWith(RobolectricTestRunner.class)
public class HealthProfileJobTest {

    @Test
    public void editAndSaveTheHealthProfile() throws Exception {
        TestApp.signIn();
        TestApp.loadProfile();
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        // The test waits until the unit settings have been stored in prefs before opening the
        // profile.
        TestApp.waitUntil(() -> !ContinuousCarePrefs.getUserUnitSettings(home).isEmpty());
        // The drawer item at position 0 opens the health profile detail page. The click passes no
        // view and id 0.
        home.navigationDrawer.drawerListView.performItemClick(null, 0, 0);
        MyHealthProfileDetailPage page = Robolectric.buildActivity(MyHealthProfileDetailPage.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Alex Morgan", page.titleView.getText().toString());

        page.titleBar.menuItemButton.paperButton.performClick();
        // The edit intent is kept so that the result can later be delivered against it.
        Intent editIntent = shadowOf(page).getNextStartedActivity();
        MyHealthProfileDetailEditPage edit = Robolectric.buildActivity(MyHealthProfileDetailEditPage.class, editIntent).setup().get();
        assertEquals("Alex", edit.firstNameField.getText().toString());
        pickDate(edit.dobLayout, 1985, 5, 15);
        assertEquals("15-06-1985", edit.dobField.getText().toString());
        edit.heightField.setText("180");
        edit.weightField.setText("81");
        choose(edit.bloodGroupDropdown, "O+");
        edit.occupationField.setText("Engineer");
        edit.addressLineOneField.setText("4 Hill Street");
        edit.cityField.setText("Toronto");
        edit.stateField.setText("Ontario");
        edit.pinCodeField.setText("M5V 2T6");
        // The country options arrive asynchronously. Until the drop-down has a click listener,
        // touching it opens no dialog for choose to read.
        TestApp.waitUntil(() -> edit.countryDropdown.baseLayout.hasOnClickListeners());
        choose(edit.countryDropdown, "Canada");
        edit.saveButton.paperButton.performClick();
        // Saving talks to the server, so the test waits until the edit page finishes.
        TestApp.waitUntil(edit::isFinishing);
        // Robolectric does not deliver results on its own. Without this step, the detail page
        // would keep its old values.
        shadowOf(page).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        assertEquals("180 cm", page.heightView.getText().toString());
        assertEquals("81 kg", page.weightView.getText().toString());
        assertEquals("O+ve", page.bloodGroupView.getText().toString());
        // The BMI is 81 kg divided by 1.80 m squared: 81 / 3.24 = 25.0, shown to one decimal
        // place.
        assertEquals("BMI 25.0", page.bmiView.getText().toString());
        assertEquals("Engineer", page.occupationView.getText().toString());
        assertEquals("15 Jun 1985, Male", page.ageGenderView.getText().toString());
        // The address lines are joined with newlines in this order: line one, city, state,
        // country, then postal code.
        assertEquals("4 Hill Street\nToronto\nOntario\nCanada\nM5V 2T6", page.contactAddressView.getText().toString());
    }

    @Test
    public void aStoredNegativeBloodGroupIsKeptOnTheEditPage() throws Exception {
        TestApp.signIn();
        String token = "&token=" + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        // The profile is saved straight to the server, and loadProfile then pulls it into the app
        // before the edit page opens.
        TestApp.post("patients/saveProfile", "firstName=Alex&lastName=Morgan&dateOfBirth=15-06-1985&bloodType=4" + token);
        TestApp.loadProfile();
        // The edit page opens without an intent, so it can fill its fields only from the loaded
        // profile.
        MyHealthProfileDetailEditPage edit = Robolectric.buildActivity(MyHealthProfileDetailEditPage.class).setup().get();
        assertEquals("B-", edit.bloodGroupDropdown.getText());
        // The stored code must stay with the shown label, so that saving again sends the same
        // blood group.
        assertEquals("4", edit.bloodGroupCode);
    }
}
