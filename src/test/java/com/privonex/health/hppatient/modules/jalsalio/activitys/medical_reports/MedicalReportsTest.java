package com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.returnResult;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import app.config.ApiEndpoints;
import app.dicom.dialog.DicomImageDialog;
import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.gallery.ContinuousCareGallery;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;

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

    /**
     * Adds a report with an attached PDF, then checks the list, the detail, the stored file, and
     * deletion on the server.
     */
    @Test
    public void addReportWithFileThenListDetailDocumentAndDelete() throws Exception {
        TestApp.signIn();
        MedicalReportsMainListActivity list = Robolectric.buildActivity(MedicalReportsMainListActivity.class).setup().get();

        list.addButton.performClick();
        AddMedicalReportActivity add = next(list, AddMedicalReportActivity.class);
        add.nameField.setText("Lipid panel");
        add.testCentreField.setText("City Lab");
        TestApp.touch(add.fileUploadView.touchArea);
        ((ChooseCameraGalleryDialog) ShadowDialog.getLatestDialog()).galleryButton.paperButton.performClick();
        // The gallery choice must start a content picker, which the test answers itself.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File pdf = new File(add.getCacheDir(), "lipids.pdf");
        // The chosen file is written to the cache directory and returned as a file URI, as a
        // picker returns a document.
        Files.write(pdf.toPath(), "%PDF-1.4 lipid results".getBytes());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // Wait for the upload to finish with an attachment; the gallery checks below need the
        // file.
        TestApp.waitUntil(() -> !add.fileUploadView.isUploading() && !add.fileUploadView.getAttachImages().isEmpty());
        add.saveButton.paperButton.performClick();
        TestApp.waitUntil(add::isFinishing);
        returnResult(list, add);
        TestApp.waitUntil(() -> row(list.reportListView.getListViewCustom(), "Lipid panel") != null);

        row(list.reportListView.getListViewCustom(), "Lipid panel").performClick();
        MedicalReportDetailViewActivity detail = next(list, MedicalReportDetailViewActivity.class);
        assertShows(detail, "City Lab");
        TestApp.touch(detail.attachmentLayout);
        ContinuousCareGallery gallery = next(detail, ContinuousCareGallery.class);
        assertEquals("lipids.pdf", gallery.attachments.get(0).getTitle());
        // The server must return the same bytes that were picked.
        assertEquals("%PDF-1.4 lipid results", RecordsUi.fetch(gallery.url));
        detail.finish();

        // A long press asks to delete; OK confirms.
        row(list.reportListView.getListViewCustom(), "Lipid panel").performLongClick();
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> row(list.reportListView.getListViewCustom(), "Lipid panel") == null);
        // Checks the server too, not only the list.
        assertFalse(RecordsUi.serverList(ApiEndpoints.medicalTestUrl).contains("Lipid panel"));
    }

    /**
     * Uses a report with DICOM images that is on the server before the test; none is added here.
     */
    @Test
    public void viewTheDicomImagesOfAReport() throws Exception {
        TestApp.signIn();
        MedicalReportsMainListActivity list = Robolectric.buildActivity(MedicalReportsMainListActivity.class).setup().get();
        TestApp.waitUntil(() -> row(list.reportListView.getListViewCustom(), "Chest X-ray") != null);
        row(list.reportListView.getListViewCustom(), "Chest X-ray").performClick();
        MedicalReportDetailViewActivity detail = next(list, MedicalReportDetailViewActivity.class);
        assertShows(detail, "No abnormality seen");

        detail.dicomImageView.performClick();
        DicomImageDialog dicom = (DicomImageDialog) ShadowDialog.getLatestDialog();
        // Wait for the image view to turn visible before checking progress and the bitmap.
        TestApp.waitUntil(() -> dicom.imageView.getVisibility() == View.VISIBLE);
        assertEquals(2, dicom.progress);
        assertTrue(dicom.imageView.getDrawable() instanceof BitmapDrawable);
    }
}
