package com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.returnResult;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.gallery.ContinuousCareGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class MedicalReportsTest {

    @Test
    public void addReportWithFileThenListDetailDocumentAndDelete() throws Exception {
        TestApp.signIn();
        MedicalReportsMainListActivity list = Robolectric.buildActivity(MedicalReportsMainListActivity.class).setup().get();
        TestApp.waitUntil(() -> list.reports.isEmpty());

        list.addButton.performClick();
        AddMedicalReportActivity add = next(list, AddMedicalReportActivity.class);
        add.nameField.setText("Lipid panel");
        add.testCentreField.setText("City Lab");
        add.fileUploadView.touchArea.performClick();
        ((ChooseCameraGalleryDialog) ShadowDialog.getLatestDialog()).galleryButton.paperButton.performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File pdf = new File(add.getCacheDir(), "lipids.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 lipid results".getBytes());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        TestApp.waitUntil(() -> !add.fileUploadView.isUploading() && !add.fileUploadView.getAttachImages().isEmpty());
        add.saveButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        returnResult(list, add);
        TestApp.waitUntil(() -> list.reports.size() == 1);

        row(list.reportListView.getListViewCustom(), "Lipid panel").performClick();
        MedicalReportDetailViewActivity detail = next(list, MedicalReportDetailViewActivity.class);
        assertTrue(shows(detail, "City Lab"));
        detail.attachmentLayout.performClick();
        ContinuousCareGallery gallery = next(detail, ContinuousCareGallery.class);
        assertEquals("lipids.pdf", gallery.attachments.get(0).getTitle());
        detail.finish();

        row(list.reportListView.getListViewCustom(), "Lipid panel").performLongClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> list.reports.isEmpty());
        list.loadReports();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.waitUntil(() -> list.reports.isEmpty());
        assertNull(row(list.reportListView.getListViewCustom(), "Lipid panel"));
    }
}
