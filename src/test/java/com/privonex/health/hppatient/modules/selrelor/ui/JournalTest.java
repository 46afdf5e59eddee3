package com.privonex.health.hppatient.modules.selrelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.consultation.dialog.DeleteConfirmDialog;
import app.journal.adapter.JournalAdapter;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.gallery.ContinuousCareGallery;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandInServer;
import testsupport.TestApp;

/** The health journal: write an entry with a file and another, open the file, edit, share and delete the first. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    /**
     * The result is null until the list has an adapter. The first wait in the test relies on this.
     */
    static List<SelreLorModel> entries(MySelreLor journal) {
        JournalAdapter adapter = (JournalAdapter) journal.journalList.listView.getAdapter();
        return adapter == null ? null : adapter.journals;
    }

    /** The row of the entry with this text, as the list shows it. */
    static View row(MySelreLor journal, String text) {
        // Call this only once the entries have loaded. If no entry has this text, the test fails
        // with the text named.
        List<SelreLorModel> list = entries(journal);
        for (int i = 0; i < list.size(); i++) {
            if (text.equals(list.get(i).getMessageText())) {
                return TestApp.shown(journal.journalList.listView, i);
            }
        }
        throw new AssertionError("no entry " + text);
    }

    static boolean has(MySelreLor journal, String text) {
        List<SelreLorModel> list = entries(journal);
        // This is null-safe so it can be polled before the list has loaded.
        return list != null && list.stream().anyMatch(e -> text.equals(e.getMessageText()));
    }

    /**
     * The fixed screen size decides whether the date row and both entries fit at once.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void writeAttachEditShareAndDeleteAnEntry() throws Exception {
        TestApp.signIn();
        MySelreLor journal = Robolectric.buildActivity(MySelreLor.class).setup().get();
        TestApp.waitUntil(() -> entries(journal) != null);

        // attach a picture from the gallery
        File picture = File.createTempFile("walk", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8×8 PNG is used, so the upload gets a decodable picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        journal.attachButton.performClick();
        ((app.consultation.dialog.ChooseCameraGalleryDialog) ShadowDialog.getLatestDialog()).galleryButton.paperButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(journal).getNextStartedActivityForResult();
        // The gallery pick is answered by hand with the temp file's Uri.
        shadowOf(journal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload must finish with exactly one attachment before sending, so the entry carries
        // it.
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
        journal.journalText.setText("Slept 8 hours");
        journal.sendOrMicButton.performClick();
        TestApp.waitUntil(() -> has(journal, "Slept 8 hours"));

        // the date row and both entries show at once, each row as high as its content
        ListView rows = journal.journalList.listView;
        // Three rows means the date row plus both entries. The last row ending inside the list
        // means none is cut off.
        TestApp.waitUntil(() -> rows.getChildCount() == 3 && rows.getChildAt(2).getBottom() <= rows.getHeight());

        // a touch on the entry's attachment opens the gallery with its picture
        TestApp.touch(row(journal, "Walked 5 km, felt well").findViewById(R.id.Attachments));
        Intent gallery = shadowOf(journal).getNextStartedActivity();
        assertEquals(ContinuousCareGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, ((List<?>) gallery.getSerializableExtra("attachments")).size());

        // a care team reply with that picture: a touch on its image strip opens the gallery
        JSONObject slept = null;
        String pictureId = null;
        for (JSONObject thread : StandInServer.startDefault().store.records("journal", ContinuousCarePrefs.getUserUuid(journal))) {
            JSONObject first = thread.getJSONArray("comments").getJSONObject(0);
            if (first.getString("text").equals("Slept 8 hours")) {
                slept = thread;
            } else {
                pictureId = first.getString("attachmentId");
            }
        }
        // The reply is appended to the store, reusing the walk picture's attachment id, so its
        // image strip has something to open.
        slept.getJSONArray("comments").put(new JSONObject().put("id", 9001L).put("type", 2).put("text", "Keep it up")
                .put("attachmentId", pictureId).put("at", System.currentTimeMillis()).put("tz", "UTC")
                .put("creator", new JSONObject().put("userId", 5).put("name", "Dr Lee")));
        // Reloads the list, so the reply written straight to the store shows up.
        journal.attachmentAdapter.loadJournals(0, -1);
        TestApp.waitUntil(() -> has(journal, "Keep it up"));
        TestApp.touch(row(journal, "Keep it up").findViewById(R.id.Attachments));
        assertEquals(1, ((List<?>) shadowOf(journal).getNextStartedActivity().getSerializableExtra("attachments")).size());

        // edit
        TestApp.touch(row(journal, "Walked 5 km, felt well").findViewById(R.id.icnJournalEdit));
        ShadowActivity.IntentForResult open = shadowOf(journal).getNextStartedActivityForResult();
        MySelreLorEdit edit = Robolectric.buildActivity(MySelreLorEdit.class, open.intent).setup().get();
        edit.commentText.setText("Walked 6 km, felt well");
        ((RipplesButton) edit.findViewById(R.id.submitEditComment)).paperButton.performClick();
        TestApp.waitUntil(edit::isFinishing);
        // The edit screen's result is handed back by hand.
        shadowOf(journal).receiveResult(open.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestApp.waitUntil(() -> has(journal, "Walked 6 km, felt well"));

        // share
        TestApp.touch(row(journal, "Walked 6 km, felt well").findViewById(R.id.icnJournalShare));
        Intent share = shadowOf(journal).getNextStartedActivity();
        // A chooser wraps the share in EXTRA_INTENT. Without a chooser, the started intent is the
        // share itself.
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((inner == null ? share : inner).getStringExtra(Intent.EXTRA_TEXT).startsWith("Walked 6 km, felt well\nOn "));

        // delete
        TestApp.touch(row(journal, "Walked 6 km, felt well").findViewById(R.id.icnJournalDelete));
        ((DeleteConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        TestApp.waitUntil(() -> !has(journal, "Walked 6 km, felt well"));
    }
}
