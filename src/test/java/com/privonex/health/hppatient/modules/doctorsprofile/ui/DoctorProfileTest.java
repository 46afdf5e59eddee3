/*
 * Robolectric tests of a doctor's profile, opened from the signed-in patient's following list.
 * Each step builds the next activity from the intent the previous one started, and waits for the
 * server's answers to arrive, because the screens load asynchronously. The first test walks
 * through the profile's header, practice locations, academics, followers, following and
 * recommendations, and ends with a follow whose effect is checked in the server's store. The
 * second test adds a follower straight into the store, then checks that a list row reused from the
 * patient's entry still shows the follow controls for a doctor.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowing;
import com.privonex.health.hppatient.modules.doctorsprofile.models.DoctoProfileRecommendersFollowListModel;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import testsupport.TestApp;

/** A doctor's profile, opened from the health network, with its followers, following and recommended profiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words are measured as drawn, so the rows have the height a screen gives them
public class DoctorProfileTest {

    @Test
    public void profileListsAndFollow() throws Exception {
        TestApp.signIn();
        // The patient follows Dr. Priya Raman; "view profile" on her row opens the doctor's profile.
        TalteViaProfileFollowing following = Robolectric.buildActivity(TalteViaProfileFollowing.class).setup().get();
        // The following list fills only after the server answers; reading it before then would
        // find it empty and the search below would fail.
        TestApp.waitUntil(() -> following.followingList.size() > 0);
        // The loop keeps the index of the last row whose name matches. If none matches, the index
        // stays -1 and the get that follows throws, which fails the test.
        int row = -1;
        for (int i = 0; i < following.followingList.size(); i++) {
            row = "Dr. Priya Raman".equals(following.followingList.get(i).name) ? i : row;
        }
        String node = following.followingList.get(row).subtitle;
        // The row is built straight from the adapter, with no recycled view, and its view-profile
        // text is clicked. The list is never laid out for this.
        following.followingAdapter.getView(row, null, following.listView.listView).findViewById(R.id.textViewViewProfile).performClick();
        // In Robolectric, getNextStartedActivity takes the intent off the queue, so each later
        // call returns the next screen that was started.
        DoctorsProfile profile = Robolectric.buildActivity(DoctorsProfile.class, shadowOf(following).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> profile.nameView.getText().length() > 0);
        // Only the end of the text is compared, so text shown before the name does not affect the
        // result.
        assertTrue(profile.nameView.getText().toString().endsWith("Priya Raman"));
        assertEquals("Cardiologist", profile.designationText.getText().toString());
        // One practice location is expected. The touch below opens the full list, whose first item
        // must be that clinic.
        assertEquals(1, profile.practiceLocationItems.size());
        TestApp.touch(profile.viewAllConsultationsPracticeLocation);
        DoctorProfileDetailFullListView locations = Robolectric.buildActivity(DoctorProfileDetailFullListView.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Riverside Main Clinic", locations.profileItems.get(0).getItemTitle());
        // Her academics: the section's title, and both qualifications within the list.
        assertEquals("Academics", ((TextView) profile.findViewById(R.id.textViewSectionTitleAcademics)).getText().toString());
        // Both academic rows must exist and the second must end within the list's height. This
        // measurement is real only because the class draws text natively.
        assertTrue(profile.academicsList.getChildCount() == 2 && profile.academicsList.getChildAt(1).getBottom() <= profile.academicsList.getHeight());

        // Her followers: the patient.
        TestApp.touch(profile.followersText);
        DoctoProfileProfileFollowersList followers = Robolectric.buildActivity(DoctoProfileProfileFollowersList.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The followers screen loads on its own, so the test waits for at least one row before
        // reading the first.
        TestApp.waitUntil(() -> followers.followers.size() > 0);
        assertEquals("Alex Morgan", followers.followers.get(0).getName());

        // Whom she follows: nobody yet.
        TestApp.touch(profile.followingText);
        DoctorsProfileFollowing hers = Robolectric.buildActivity(DoctorsProfileFollowing.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // With no one followed, the size never rises above zero. The visible empty layout is the
        // sign that the load finished.
        TestApp.waitUntil(() -> hers.followingList.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, hers.followingItems.size());

        // Recommended profiles, without the patient and whom she follows; following Dr. Daniel Okafor from there.
        TestApp.touch(profile.recommendedText);
        DoctoProfileRecommendersList recommended = Robolectric.buildActivity(DoctoProfileRecommendersList.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> recommended.recommenders.size() > 0);
        String me = ContinuousCarePrefs.getUserNodeId(recommended);
        // No recommended profile may be one the user already follows, or the user's own node.
        assertTrue(recommended.recommenders.stream().noneMatch(r -> r.followedByUser || r.nodeId.equals(me)));
        int okafor = -1;
        for (int i = 0; i < recommended.recommenders.size(); i++) {
            okafor = "Dr. Daniel Okafor".equals(recommended.recommenders.get(i).getName()) ? i : okafor;
        }
        DoctoProfileRecommendersFollowListModel target = recommended.recommenders.get(okafor);
        // A fresh row, not a recycled view, is built for the doctor's position so that its follow
        // text reflects his model.
        View rowView = recommended.recommendersAdapter.getView(okafor, null, recommended.recommendersListView.listView);
        TextView follow = rowView.findViewById(R.id.textViewFollow);
        assertEquals(recommended.getString(R.string.health_networks_follow), follow.getText().toString());
        follow.performClick();
        // The label changes only after the follow request completes, so the test polls until it
        // reads as un-follow.
        TestApp.waitUntil(() -> follow.getText().toString().equals(recommended.getString(R.string.health_networks_un_follow)));
        // The follow must reach the server: a network-following record keyed by the user's node
        // and the doctor's node has to exist.
        assertNotNull(StandInServer.startDefault().store.get("network-following", me, target.getNodeId()));
    }

    @Test
    public void aDoctorShownInARowThatShowedThePatientCanBeFollowed() throws Exception {
        TestApp.signIn();
        // The server sets the network up on first use: the patient follows Dr. Priya Raman.
        TalteViaProfileFollowing following = Robolectric.buildActivity(TalteViaProfileFollowing.class).setup().get();
        // The first load makes the server build the network, so the store can be searched for the
        // nodes only after this wait.
        TestApp.waitUntil(() -> following.followingList.size() > 0);
        // Dr. Daniel Okafor follows her too.
        StandInServer server = StandInServer.startDefault();
        // Each loop keeps the id of the last node with that name. A name that is missing leaves
        // null.
        String priya = null, okafor = null;
        for (JSONObject n : server.store.records("network-nodes", "all")) {
            priya = "Dr. Priya Raman".equals(n.optString("name")) ? n.getString("id") : priya;
            okafor = "Dr. Daniel Okafor".equals(n.optString("name")) ? n.getString("id") : okafor;
        }
        // The store gets the doctor as a follower of the first doctor's node directly, without
        // going through the app.
        server.store.add("network-followers", priya, new JSONObject().put("id", okafor).put("at", 1L));
        // The followers screen opens with the node id in the NODE_ID extra, the same way the
        // profile would open it.
        DoctoProfileProfileFollowersList followers = Robolectric.buildActivity(DoctoProfileProfileFollowersList.class,
                new Intent().putExtra("NODE_ID", priya)).setup().get();
        // Waiting for more than one row ensures both the patient and the added doctor are loaded.
        TestApp.waitUntil(() -> followers.followers.size() > 1);
        int patient = -1, doctor = -1;
        for (int i = 0; i < followers.followers.size(); i++) {
            patient = "Alex Morgan".equals(followers.followers.get(i).getName()) ? i : patient;
            doctor = "Dr. Daniel Okafor".equals(followers.followers.get(i).getName()) ? i : doctor;
        }
        // Scrolling, the list hands the patient's row to the doctor's.
        View rowView = followers.followersAdapter.getView(patient, null, followers.followersListView.listView);
        // The patient's row is passed back as the convert view for the doctor's position, as a
        // scrolling list would do. The adapter must therefore rebind a reused view, and whatever
        // it set for the patient's row must give way, so both buttons end up visible.
        followers.followersAdapter.getView(doctor, rowView, followers.followersListView.listView);
        assertEquals(View.VISIBLE, rowView.findViewById(R.id.textViewFollow).getVisibility());
        assertEquals(View.VISIBLE, rowView.findViewById(R.id.textViewViewProfile).getVisibility());
    }
}
