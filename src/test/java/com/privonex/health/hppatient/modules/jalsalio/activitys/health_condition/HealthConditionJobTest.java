package com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.consultation.dialog.DeleteConfirmDialog;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.dropdown.SimpleDropDownDialog;

import com.asterdmhealthcare.astereconsult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** Health conditions: add one with a medication, a diagnosis date and a note, list it, open its detail, delete it. */
@RunWith(RobolectricTestRunner.class)
public class HealthConditionJobTest {

    @Test
    public void addListOpenAndDeleteAHealthCondition() throws Exception {
        TestApp.signIn();
        // The prescription is saved on the server first so that the medication drop-down can offer
        // it. The detail later shows it as "Salbutamol 100 mcg".
        TestApp.post("patients/savePrescription", "name=Salbutamol&dosageStrength=100,3&token="
                + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication()));
        HealthConditionMainListActivity list = Robolectric.buildActivity(HealthConditionMainListActivity.class).setup().get();
        list.addButton.performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddHealthCondition add = Robolectric.buildActivity(AddHealthCondition.class, addIntent).setup().get();
        add.nameField.setText("Asthma");
        add.treatedByField.setText("Dr Lee");
        // Month 2 counts from 0, so the date is 5 March, shown as "05 Mar 2020".
        pickDate(add.diagnosedDateLayout, 2020, 2, 5);
        assertEquals("05 Mar 2020", add.diagnosedDateField.getText().toString());
        TestApp.waitUntil(() -> add.medicationDropDown.baseLayout.hasOnClickListeners());
        TestApp.touch(add.medicationDropDown.baseLayout);
        SimpleDropDownDialog meds = (SimpleDropDownDialog) ShadowDialog.getLatestDialog();
        // Position 1 selects the saved prescription, which attaches one medication.
        meds.listView.performItemClick(null, 1, 1);
        assertEquals(1, add.medications.size());
        add.notesField.setText("Wheezes after running");
        // The note is written in the afternoon: the clock shows 2 PM.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to GMT plus (14 minus the current UTC hour), so local time reads
        // 14:xx. For example, at 09 UTC this gives "GMT+05:00". UTC hours 0 to 23 give offsets
        // from +14 down to -09, and %+03d always writes a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            add.saveButton.paperButton.performClick();
            TestApp.waitUntil(add::isFinishing);
        } finally {
            // Restored even when the save or the wait fails, so later tests keep the original
            // zone.
            TimeZone.setDefault(zone);
        }
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestApp.waitUntil(() -> indexOf(list, "Asthma") >= 0);

        list.adapter.getView(indexOf(list, "Asthma"), null, list.listView).performClick();
        HealthConditionDetailViewActivity detail = Robolectric.buildActivity(HealthConditionDetailViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("05 Mar 2020", detail.diagnosedView.getText().toString());
        assertEquals("Dr Lee", detail.treatedByView.getText().toString());
        assertShows(detail, "Salbutamol 100 mcg");
        // The note shows the afternoon time at which it was written.
        assertShows(detail, "Wheezes after running");
        // The time label of the first note row.
        String written = ((TextView) detail.notesSection.container.getChildAt(0).findViewById(R.id.lblDate)).getText().toString();
        // Expects a three-letter month, a two-digit day, a four-digit year and an hour of 02 PM,
        // which the zone set during the save produces.
        assertTrue(written, written.matches("\\w{3} \\d{2}, \\d{4} 02:\\d{2} PM"));

        detail.titleBar.menuButton.paperButton.performClick();
        ((DeleteConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(detail::isFinishing);
        list.loadConditions();
        TestApp.waitUntil(() -> indexOf(list, "Asthma") < 0);
    }

    private static int indexOf(HealthConditionMainListActivity list, String name) {
        for (int i = 0; i < list.conditions.size(); i++) {
            if (name.equals(list.conditions.get(i).getText())) {
                return i;
            }
        }
        return -1;
    }
}
