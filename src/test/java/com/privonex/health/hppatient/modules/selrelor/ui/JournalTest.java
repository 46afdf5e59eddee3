package com.privonex.health.hppatient.modules.selrelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.consultation.dialog.DeleteConfirmDialog;
import app.journal.adapter.JournalAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import testsupport.TestApp;

/** The health journal: write an entry with a file, edit it, share it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    static List<SelreLorModel> entries(MySelreLor journal) {
        JournalAdapter adapter = (JournalAdapter) journal.journalList.listView.getAdapter();
        return adapter == null ? null : adapter.journals;
    }

    /** The row of the entry with this text, as the list draws it. */
    static View row(MySelreLor journal, String text) {
        List<SelreLorModel> list = entries(journal);
        for (int i = 0; i < list.size(); i++) {
            if (text.equals(list.get(i).getMessageText())) {
                return journal.journalList.listView.getAdapter().getView(i, null, journal.journalList.listView);
            }
        }
        throw new AssertionError("no entry " + text);
    }

    static boolean has(MySelreLor journal, String text) {
        List<SelreLorModel> list = entries(journal);
        return list != null && list.stream().anyMatch(e -> text.equals(e.getMessageText()));
    }

    @Test
    public void writeAttachEditShareAndDeleteAnEntry() throws Exception {
        TestApp.signIn();
        MySelreLor journal = Robolectric.buildActivity(MySelreLor.class).setup().get();
        TestApp.waitUntil(() -> entries(journal) != null);

        // attach a picture from the gallery
        File picture = File.createTempFile("walk", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        journal.attachButton.performClick();
        ((app.consultation.dialog.ChooseCameraGalleryDialog) ShadowDialog.getLatestDialog()).galleryButton.paperButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(journal).getNextStartedActivityForResult();
        shadowOf(journal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestApp.waitUntil(() -> !journal.attachmentsView.isUploading() && journal.attachmentsView.getAttachImages().size() == 1);

        journal.journalText.setText("Walked 5 km, felt well");
        journal.sendOrMicButton.performClick();
        TestApp.waitUntil(() -> has(journal, "Walked 5 km, felt well"));
        SelreLorModel entry = entries(journal).stream().filter(e -> "Walked 5 km, felt well".equals(e.getMessageText())).findFirst().get();
        assertEquals(1, entry.getAttachment().size());
        // the server sends the entry's time with its zone ("08:41 AM, Etc/UTC"); the row shows the time
        assertTrue(entry.getDateCreatedTimezone().matches("\\d\\d:\\d\\d [AP]M, .+"));
        assertEquals(entry.getTime(), ((TextView) row(journal, "Walked 5 km, felt well").findViewById(R.id.txtJournalEntryTime)).getText().toString());
        assertEquals("", journal.journalText.getText().toString());

        // edit
        row(journal, "Walked 5 km, felt well").findViewById(R.id.icnJournalEdit).performClick();
        ShadowActivity.IntentForResult open = shadowOf(journal).getNextStartedActivityForResult();
        MySelreLorEdit edit = Robolectric.buildActivity(MySelreLorEdit.class, open.intent).setup().get();
        edit.commentText.setText("Walked 6 km, felt well");
        ((RipplesButton) edit.findViewById(R.id.submitEditComment)).paperButton.performClick();
        TestApp.waitUntil(edit::isFinishing);
        shadowOf(journal).receiveResult(open.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestApp.waitUntil(() -> has(journal, "Walked 6 km, felt well"));

        // share
        row(journal, "Walked 6 km, felt well").findViewById(R.id.icnJournalShare).performClick();
        Intent share = shadowOf(journal).getNextStartedActivity();
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((inner == null ? share : inner).getStringExtra(Intent.EXTRA_TEXT).startsWith("Walked 6 km, felt well\nOn "));

        // delete
        row(journal, "Walked 6 km, felt well").findViewById(R.id.icnJournalDelete).performClick();
        ((DeleteConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> !has(journal, "Walked 6 km, felt well"));
    }
}
