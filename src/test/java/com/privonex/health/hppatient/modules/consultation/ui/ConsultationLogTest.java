package com.privonex.health.hppatient.modules.consultation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.consultation.adapter.row.ConsultationRowViewHolder;
import app.consultation.detail.render.ConsultationLogListFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testsupport.TestApp;

/** Consultation logs: the list by day, a log's summary with its sections, its printable document. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationLogTest {

    @Test
    public void logListDetailAndDocument() throws Exception {
        TestApp.signIn();
        ConsultationLogListActivity logs = Robolectric.buildActivity(ConsultationLogListActivity.class).setup().get();
        ConsultationLogListFragment list = logs.consultationLogFragment;
        // The list loads after setup, so wait for all four entries before reading any index.
        TestApp.waitUntil(() -> list.encounterModels.size() == 4);
        // Newest day first: the video consultation of a week ago, then the clinic one of three weeks ago.
        assertEquals("Video Consultation", list.encounterModels.get(1).getEncounter().getTypeTxt());
        // The entry between the two consultations has view type 0, unlike the consultation entries
        // around it.
        assertEquals(0, list.encounterModels.get(2).getViewType());
        RecyclerView recycler = list.recyclerView.getRecyclerViewCustom();
        // The row at position 3 has to be laid out and bound before its subtitle can be read.
        ConsultationRowViewHolder row = (ConsultationRowViewHolder) TestApp.shown(recycler, 3);
        assertEquals("Clinic Consultation @ Riverside Health Clinic", row.subtitleView.getText().toString());
        TestApp.touch(row.baseLayout);

        // The detail screen is built from the intent the row's touch started, so it gets the
        // extras the list passed.
        LogConsultationDetal detail = Robolectric.buildActivity(LogConsultationDetal.class, shadowOf(logs).getNextStartedActivity()).setup().get();
        // The sections fill in after setup. Waiting on both the summary and the lab section keeps
        // the checks below from reading a half-filled screen.
        TestApp.waitUntil(() -> detail.clinicalSummaryText.getText().length() > 0 && detail.labLayout.getChildCount() == 1);
        assertEquals("Dr. Maya Patel @ Riverside Health Clinic", detail.subTitleText.getText().toString());
        assertEquals("Cough for two weeks, worse at night.", detail.reasonText.getText().toString());
        assertTrue(detail.clinicalSummaryText.getText().toString().startsWith("Your chest is clear"));
        assertEquals("Dextromethorphan syrup 15 mg/5 ml", text(detail.prescriptionLayout, R.id.textViewNotesDate));
        assertEquals("Cough gone", text(detail.goalsLayout, R.id.textViewGoalTitle));
        assertEquals("Complete blood count", text(detail.labLayout, R.id.textViewTextName));
        assertEquals("USD 40.00", detail.totalAmountText.getText().toString());

        // The toolbar's document button opens the printable summary.
        detail.toolbarHelper.menuButton.paperButton.performClick();
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        String url = pdf.getStringExtra("filePath");
        // The link carries this encounter's id followed by a query string.
        assertTrue(url, url.contains("/logConsultationClientApi/logConsultationSummaryPdfLink/" + detail.encounterModel.getEncounter().getId() + "?"));
        // java.net.URL does not escape spaces, so they are encoded by hand before the request.
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream()) {
            String doc = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(doc, doc.startsWith("CONSULTATION SUMMARY") && doc.contains("1. Dextromethorphan syrup 15 mg/5 ml"));
        }
    }

    /**
     * The view with this id must exist in the section and be a TextView, or this throws.
     */
    static String text(android.view.View section, int id) {
        return ((TextView) section.findViewById(id)).getText().toString();
    }
}
