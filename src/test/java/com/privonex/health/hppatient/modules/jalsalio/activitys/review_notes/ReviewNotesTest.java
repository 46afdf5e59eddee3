/*
 * Checks the review notes screens under Robolectric after signing in. It covers the list by
 * organisation, the detail with its attachment opened in the PDF viewer and downloaded, a reopened
 * list that must not repeat notes, and doctor parsing that drops an organisation without a portal
 * type. Tests wait on TestApp.answered or on list contents, because the list loads from the server
 * asynchronously.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes;

import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.assertShows;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.fetch;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.laidOut;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.next;
import static com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.privonex.health.hppatient.customview.viewer.NewPdfView;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;

import app.storage.prefs.ContinuousCarePrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ReviewNotesTest {

    @Test
    public void listDetailThenOpenAndDownloadTheAttachment() throws Exception {
        TestApp.signIn();
        ReviewNotesMainListActivity list = Robolectric.buildActivity(ReviewNotesMainListActivity.class).setup().get();
        // Rows are named by organisation, and the wait covers the server load.
        TestApp.waitUntil(() -> row(list.doctorListView.getListViewCustom(), "Riverside Health Clinic") != null);

        row(list.doctorListView.getListViewCustom(), "Riverside Health Clinic").performClick();
        ReviewNotesDetailView detail = next(list, ReviewNotesDetailView.class);
        assertTrue(detail.detailText.getText().toString().startsWith("We reviewed your latest records."));
        assertEquals("care-plan.txt", detail.attachmentList.get(0).fileName);

        // laidOut gives the attachment list its child views so the first row's icon can be
        // clicked, and that icon opens the viewer.
        laidOut(detail.attachmentListView).getChildAt(0).findViewById(com.asterdmhealthcare.astereconsult.R.id.imageViewAskQstnUpload).performClick();
        NewPdfView viewer = next(detail, NewPdfView.class);
        // The web view loads the attachment's own URL, and the file at filePath, read with fetch,
        // holds the downloaded text.
        assertEquals(detail.attachmentList.get(0).url, shadowOf(viewer.advancedWebView).getLastLoadedUrl());
        assertTrue(fetch(viewer.filePath).startsWith("Care plan for Alex Morgan"));
    }

    @Test
    public void aReopenedListShowsEachNoteOnceForAllDoctors() throws Exception {
        TestApp.signIn();
        ReviewNotesMainListActivity first = Robolectric.buildActivity(ReviewNotesMainListActivity.class).setup().get();
        // The first opening waits for the server answer and a non-empty list to learn how many
        // notes exist.
        TestApp.waitUntil(() -> TestApp.answered() && !first.notesList.isEmpty());
        int notes = first.notesList.size();
        // Opened again, the notes come from the cache, then from the server.
        ReviewNotesMainListActivity list = Robolectric.buildActivity(ReviewNotesMainListActivity.class).setup().get();
        TestApp.waitUntil(TestApp::answered);
        // Choosing All shows every doctor's notes, so the adapter count can be compared with the
        // first total.
        RecordsUi.choose(list.nameDropDown, "All");
        assertEquals(notes, list.notesAdapter.items.size());
    }

    @Test
    public void anOrganizationWithoutAPortalTypeLeavesTheOthersListed() throws Exception {
        TestApp.signIn();
        ReviewNotesMainListActivity list = Robolectric.buildActivity(ReviewNotesMainListActivity.class).setup().get();
        TestApp.waitUntil(TestApp::answered);
        JSONObject reply = new JSONObject(TestApp.get("patients/getOrganizationsList?token="
                + ContinuousCarePrefs.getUserAuthToken(list)));
        JSONArray orgs = reply.getJSONArray("orgList");
        // An organisation with only an id and a name is placed ahead of the first real one.
        reply.put("orgList", new JSONArray().put(new JSONObject().put("organization", new JSONObject().put("id", "9").put("name", "Unknown")))
                .put(orgs.getJSONObject(0)));
        // parseDoctors is called directly on the edited reply, without a network round trip.
        ReviewNotesMainListActivity.parseDoctors(list, reply.toString());
        assertEquals(1, list.doctorList.size());
        // The one doctor kept is the real organisation, named as in the reply.
        assertEquals(orgs.getJSONObject(0).getJSONObject("organization").getString("name"), list.doctorList.get(0).getDrName());
    }
}
