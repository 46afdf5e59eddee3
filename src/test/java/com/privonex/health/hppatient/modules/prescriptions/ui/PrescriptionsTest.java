package com.privonex.health.hppatient.modules.prescriptions.ui;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.fetch;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.viewer.NewPdfView;
import com.privonex.health.hppatient.modules.jalsalio.activitys.MyHealthProfileMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionsTest {

    @Test
    public void listFromTheHealthProfileThenDetailAndDocument() throws Exception {
        TestApp.signIn();
        MyHealthProfileMain profile = Robolectric.buildActivity(MyHealthProfileMain.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHealthProfileMain.class).putExtra("USER", "{\"name\":\"Alex Morgan\"}")).setup().get();
        tapItem(profile.listView.getListViewCustom(), profile.getString(R.string.log_consultation_detail_label_prescriptions));
        PrescriptionsMainListActivity list = next(profile, PrescriptionsMainListActivity.class);
        // The list loads from the server, so the row appears only later.
        TestApp.waitUntil(() -> row(list.listView.getListViewCustom(), "Dr. Maya Patel") != null);

        row(list.listView.getListViewCustom(), "Dr. Maya Patel").performClick();
        PrescriptionsDetailsActivity detail = next(list, PrescriptionsDetailsActivity.class);
        // Dr. Patel's prescription holds two medicines, and Amlodipine comes first.
        assertEquals(2, detail.prescriptionItems.size());
        assertEquals("Amlodipine 5 mg", detail.prescriptionItems.get(0).getMedicineName());
        // The toolbar menu button opens the prescription as a document in the PDF viewer.
        detail.toolbar.menuButton.paperButton.performClick();
        NewPdfView pdf = next(detail, NewPdfView.class);
        // Reads the file the viewer was given. The first medicine is listed as item 1 with its
        // dose.
        assertTrue(fetch(pdf.filePath).contains("1. Amlodipine 5 mg - 1 tablet"));
    }
}
