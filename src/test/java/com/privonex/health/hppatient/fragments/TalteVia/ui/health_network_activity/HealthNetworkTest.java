/*
 * Robolectric tests that drive the health network screens through their views and check both what
 * the screens show and what the server's store holds afterwards. Every test signs in, then starts
 * from the stream activity through openFeed or from home's Blog tab through openBlogTab. Actions
 * go through bound row views and ripple buttons, and TestApp.waitUntil polls until the model, the
 * view text or the store shows the result. Some tests fetch a reply, edit its JSON, and hand it
 * straight to a static parse method to check fields such as a null action or a node of an unusual
 * kind. The helpers at the bottom give access to rows, items by method, toolbar buttons and the
 * store.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.open;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.health.networks.blog.BlogListFragment;
import app.health.networks.streams.StreamListFragment;
import app.networks.timeline.TimelineFragment;
import app.storage.prefs.ContinuousCarePrefs;
import taltevia.model.NetworkPostModel;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowersList;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowing;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileRecommendList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandInServer;
import testsupport.TestApp;

/** The health network, from its stream screen and from home's Blog tab, for the signed-in demo patient. */
@RunWith(RobolectricTestRunner.class)
public class HealthNetworkTest {

    @Test
    public void feedLoadsPagesAndRefreshes() throws Exception {
        // The first page is expected to hold exactly 25 items. Row 24 is therefore the last row,
        // and binding it asks for the next page.
        TalteViaActivity feed = openFeed();
        assertEquals(25, feed.networkList.size());
        // Scrolling to the last row asks for the next page.
        row(feed.listView, 24);
        TestApp.waitUntil(() -> feed.networkList.size() > 25);
        // After the second page the stream is expected to report that no further page exists.
        assertTrue(feed.endReached);
        // Someone else likes the first item; a pull to refresh shows it and starts again from the first page.
        NetworkPostModel first = feed.networkList.get(0);
        // The like is written straight into the store under another node id, so only a reload from
        // the server can show it.
        server().store.add("network-likes", first.id, new JSONObject().put("id", "someone").put("at", 1L));
        // SwipeRefreshLayout keeps its listener in a private field. Reading it by reflection and
        // calling onRefresh runs what a pull would run, without a gesture.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(feed.swipeRefreshLayout, "mListener");
        pull.onRefresh();
        // Waiting on refreshPending as well as the size stops the next assertion from reading a
        // list whose reload is still under way. A size of exactly 25 shows the list went back to
        // the first page.
        TestApp.waitUntil(() -> feed.networkList.size() == 25 && !feed.refreshPending);
        // Counts are strings on the model. A first item shown with "3" likes is expected to show
        // "4".
        assertEquals(Integer.parseInt(first.likeCount) + 1, Integer.parseInt(feed.networkList.get(0).likeCount));
    }

    /**
     * Fixes a 411dp by 891dp screen for the touches in this test.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void postArticleAndBlogOpenAndTheirActionsReachTheServer() throws Exception {
        TalteViaActivity feed = openFeed();
        // The store keys likes and follows by collection, item id and this node id.
        String me = ContinuousCarePrefs.getUserNodeId(feed);
        // Like a post from its row in the stream.
        int p = indexOf(feed, "POST");
        NetworkPostModel post = feed.networkList.get(p);
        int postLikes = Integer.parseInt(post.likeCount);
        // The test then waits on the same NetworkPostModel taken from networkList, so the click is
        // expected to update that object in place.
        row(feed.listView, p).findViewById(R.id.likeCountLl).performClick();
        TestApp.waitUntil(() -> post.liked);
        assertNotNull(server().store.get("network-likes", post.id, me));
        assertEquals(postLikes + 1, Integer.parseInt(post.likeCount));

        // An article opens in its detail screen, where like, share and comment act on it.
        int a = indexOf(feed, "ARTICLE");
        NetworkPostModel listed = feed.networkList.get(a);
        TestApp.touch(TestApp.shown(feed.listView, a).findViewById(R.id.base_rel));
        TalteViaDetailViewArticle article = open(feed, TalteViaDetailViewArticle.class);
        // The detail screen fills in after its own load. Waiting for the title and for a listener
        // on the like button avoids clicking before the screen is ready.
        TestApp.waitUntil(() -> article.titleText.getText().toString().equals(listed.title)
                && article.likeButton.getRippleView().hasOnClickListeners());
        // The article's like counter is expected to show likes plus shares together. For example,
        // 4 likes and 2 shares give 6, and after the like the text is "7" followed by three
        // spaces.
        int likes = Integer.parseInt(listed.likeCount) + Integer.parseInt(listed.shareCount);
        article.likeButton.getRippleView().performClick();
        TestApp.waitUntil(() -> article.model.liked);
        assertNotNull(server().store.get("network-likes", listed.id, me));
        assertEquals((likes + 1) + "   ", article.likeCountText.getText().toString());
        article.shareButton.getRippleView().performClick();
        // Sharing starts a chooser intent right away. The server's share record and the counter
        // arrive later, so each is awaited on its own.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(article).getNextStartedActivity().getAction());
        TestApp.waitUntil(() -> server().store.list("network-shares", listed.id).length() == 1);
        TestApp.waitUntil(() -> article.shareCountText.getText().toString().startsWith("1"));
        article.commentButton.getRippleView().performClick();
        assertEquals(CommentsOnItem.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // A post of the stream opens as a blog post.
        int b = indexOf(feed, "POST");
        // indexOf returns the first match, so b is the same row as p while the list is unchanged.
        String blogTitle = feed.networkList.get(b).title;
        TestApp.touch(TestApp.shown(feed.listView, b).findViewById(R.id.base_rel));
        BlogPostDetailView blog = open(feed, BlogPostDetailView.class);
        assertEquals(blogTitle, blog.titleView.getText().toString());

        // The liked post is on the patient's own timeline, from where it opens as a post.
        AlreNoProfileActivity profile = openProfile(feed);
        ListView timeline = profile.findViewById(R.id.listViewTimeLine);
        TestApp.waitUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() > 0);
        // t stays -1 until the loop finds the timeline item whose id equals the liked post. The
        // loop condition stops at the first match.
        int t = -1;
        for (int i = 0; i < timeline.getAdapter().getCount() && t < 0; i++) {
            t = ((NetworkPostModel) timeline.getAdapter().getItem(i)).id.equals(post.id) ? i : -1;
        }
        TestApp.touch(TestApp.shown(timeline, t).findViewById(R.id.base_rel));
        TalteViaDetailViewPost shown = open(profile, TalteViaDetailViewPost.class);
        assertEquals(post.id, shown.model.id);
        // The timeline row's controls (Report-, Delete- and HideClickListener) unlike, share and open the comments.
        NetworkPostModel own = (NetworkPostModel) timeline.getAdapter().getItem(t);
        // The post is already liked, so this click is expected to remove the like, and the store
        // then returns null for it.
        row(timeline, t).findViewById(R.id.likeCountLl).performClick();
        TestApp.waitUntil(() -> !own.liked);
        assertEquals(null, server().store.get("network-likes", post.id, me));
        row(timeline, t).findViewById(R.id.shareCountLl).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(profile).getNextStartedActivity().getAction());
        // On the timeline row a share is expected to show in reactionCount, which becomes "1"
        // after the single share.
        TestApp.waitUntil(() -> "1".equals(own.reactionCount));
        assertEquals(1, server().store.list("network-shares", post.id).length());
        row(timeline, t).findViewById(R.id.commentCountLl).performClick();
        assertEquals(CommentsOnItem.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsOnAnItemAreListedAndAdded() throws Exception {
        TalteViaActivity feed = openFeed();
        int i = indexOf(feed, "ARTICLE");
        NetworkPostModel item = feed.networkList.get(i);
        // before counts whatever comments the store already holds for the item, so the test does
        // not depend on seed data.
        int before = server().store.list("network-comments", item.id).length();
        row(feed.listView, i).findViewById(R.id.commentCountLl).performClick();
        CommentsOnItem comments = open(feed, CommentsOnItem.class);
        assertEquals(item.title, comments.titleView.getText().toString());
        TestApp.waitUntil(() -> comments.comments.size() == before);
        // an empty comment is not sent: a popup says why
        comments.sendLayout.performClick();
        TextView why = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewMessage);
        assertEquals(comments.getString(R.string.health_networks_comment_text_empty), why.getText().toString());
        comments.chatInput.setText("Very clear, thank you.");
        comments.sendLayout.performClick();
        // The input is cleared once the comment is sent, which marks the send as done.
        TestApp.waitUntil(() -> comments.chatInput.getText().length() == 0);
        JSONArray stored = server().store.list("network-comments", item.id);
        assertEquals(before + 1, stored.length());
        // New comments are appended, so the one just sent sits at index before.
        assertEquals("Very clear, thank you.", stored.getJSONObject(before).getString("comment"));
        // The comment counter text carries three trailing spaces after the number.
        assertEquals((before + 1) + "   ", comments.commentCountView.getText().toString());
        // the list is fetched again and shows the new comment with its author
        TestApp.waitUntil(() -> comments.comments.size() == before + 1);
        // row binds a fresh view for that position from the adapter, so it shows what the list
        // would show there.
        View added = row(comments.commentList, before);
        assertEquals("Very clear, thank you.", ((TextView) added.findViewById(R.id.textViewCommentDet)).getText().toString());
        assertEquals(comments.comments.get(before).name, ((TextView) added.findViewById(R.id.textViewTitle2)).getText().toString());
        assertFalse(comments.comments.get(before).name.isEmpty());
    }

    @Test
    public void networkProfileEditsFollowsAndLists() throws Exception {
        TalteViaActivity feed = openFeed();
        String me = ContinuousCarePrefs.getUserNodeId(feed);
        AlreNoProfileActivity profile = openProfile(feed);
        // The profile is expected to show 2 followed nodes before one is unfollowed below.
        TestApp.waitUntil(() -> profile.titleView.getText().length() > 0 && profile.followingView.getText().toString().startsWith("2"));

        // Edit the nickname and the date of birth, picked from the calendar, and save.
        TestApp.touch(profile.editIconLayout);
        AlreNoUserProfileEdit edit = open(profile, AlreNoUserProfileEdit.class);
        edit.nickNameEdit.setText("Alex M");
        TestApp.touch(edit.dobLayout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 1986, 4, 2 is 2 May 1986. The edit field shows it as
        // "2-5-1986", and the profile later shows "02 May 1986".
        picker.updateDate(1986, 4, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> edit.dobEdit.getText().toString().equals("2-5-1986"));
        // A health condition typed (a comma makes it a token), then cleared, is not saved.
        TestApp.waitUntil(() -> edit.conditionSearchView.getAdapter() != null);
        // Moving the cursor to the end before the comma makes "Asthma" one token. Clearing the
        // text afterwards removes it, so the saved profile has zero health conditions.
        edit.conditionSearchView.append("Asthma");
        edit.conditionSearchView.setSelection(edit.conditionSearchView.length());
        edit.conditionSearchView.append(",");
        assertEquals(1, edit.conditionSearchView.getObjects().size());
        edit.conditionSearchView.getText().clear();
        // The toolbar's ripple button saves the profile and closes the edit screen.
        toolbarButton(edit, R.id.rippleMenuItem).performClick();
        TestApp.waitUntil(edit::isFinishing);
        assertEquals(0, new JSONObject(TestApp.get("patientsClientApi/getProfileInfo?token=" + ContinuousCarePrefs.getUserAuthToken(edit)))
                .getJSONObject("profileInfo").getJSONArray("healthConditions").length());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit result is handed to the profile by hand, since Robolectric does not pass it
        // between the two activities. The profile then shows the new nickname.
        shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TestApp.waitUntil(() -> profile.titleView.getText().toString().equals("Alex M"));
        assertEquals("02 May 1986, MALE", profile.detailsView.getText().toString());

        // Following: unfollow the first one.
        profile.followingView.performClick();
        TalteViaProfileFollowing following = open(profile, TalteViaProfileFollowing.class);
        TestApp.waitUntil(() -> following.followingList.size() == 2);
        // subtitle holds the followed node's id, the key the store uses in network-following. A
        // null lookup therefore shows the unfollow reached the server.
        String unfollowed = following.followingList.get(0).subtitle;
        row(following.listView.getListViewCustom(), 0).findViewById(R.id.textViewFollow).performClick();
        TestApp.waitUntil(() -> following.followingList.size() == 1);
        assertEquals(null, server().store.get("network-following", me, unfollowed));

        // Recommended profiles, without the patient and whom she follows: follow the first one (a doctor).
        profile.recommendedView.performClick();
        TalteViaProfileRecommendList recommended = open(profile, TalteViaProfileRecommendList.class);
        TestApp.waitUntil(() -> recommended.recommendList.size() > 0);
        // The recommended list must leave out the patient's own node and every node already
        // followed.
        assertTrue(recommended.recommendList.stream().noneMatch(n -> n.following || n.subtitle.equals(me)));
        String followed = recommended.recommendList.get(0).subtitle;
        View button = row(recommended.listView.getListViewCustom(), 0).findViewById(R.id.textViewFollow);
        button.performClick();
        TestApp.waitUntil(() -> recommended.recommendList.get(0).following);
        assertNotNull(server().store.get("network-following", me, followed));
        // Once followed, the row's button is expected to switch to the unfollow label.
        assertEquals(feed.getString(R.string.health_networks_un_follow), ((TextView) button).getText().toString());

        // Followers (a screen that no other screen opens).
        TalteViaProfileFollowersList followers = Robolectric.buildActivity(TalteViaProfileFollowersList.class).setup().get();
        TestApp.waitUntil(() -> followers.followers.size() == 2);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void blogTabPostsAreScrolledLikedAndCommented() throws Exception {
        TestApp.signIn();
        ContinuousCareHome home = TestApp.home();
        BlogListFragment blog = openBlogTab(home);
        assertFalse(blog.emptyTitle.isShown());
        // Scrolling to the last post asks for the next page.
        int last = blog.blogItems.size() - 1;
        TestApp.shown(blog.listView, last);
        TestApp.waitUntil(() -> blog.blogItems.size() > last + 1);
        // Like a post and comment on another, each by touch on its row.
        NetworkPostModel liked = blog.blogItems.get(3);
        // The blog row also shows likes plus shares, here with seven trailing spaces. For example,
        // 5 likes and 1 share give "7" and seven spaces once liked.
        int likes = Integer.parseInt(liked.likeCount) + Integer.parseInt(liked.shareCount);
        TestApp.touch(TestApp.shown(blog.listView, 3).findViewById(R.id.likeCountLl));
        TestApp.waitUntil(() -> liked.liked);
        assertEquals((likes + 1) + "       ", ((TextView) TestApp.shown(blog.listView, 3).findViewById(R.id.textViewLike)).getText().toString());
        assertNotNull(server().store.get("network-likes", liked.id, ContinuousCarePrefs.getUserNodeId(home)));
        NetworkPostModel item = blog.blogItems.get(5);
        TestApp.touch(TestApp.shown(blog.listView, 5).findViewById(R.id.commentCountLl));
        CommentsOnItem comments = open(home, CommentsOnItem.class);
        comments.chatInput.setText("Thank you, doctor.");
        TestApp.touch(comments.sendLayout);
        TestApp.waitUntil(() -> comments.chatInput.getText().length() == 0);
        JSONArray stored = server().store.list("network-comments", item.id);
        // The newest comment is the last entry in the stored list.
        assertEquals("Thank you, doctor.", stored.getJSONObject(stored.length() - 1).getString("comment"));
        // The tab's list lies in its refresh layout: a touch anywhere on it, here its middle, crashes nothing.
        TestApp.touch(blog.refreshLayout);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void streamListInHomeShowsTheStream() throws Exception {
        TestApp.signIn();
        ContinuousCareHome home = TestApp.home();
        // Added to home's container as home adds its tab fragments.
        StreamListFragment stream = new StreamListFragment();
        // An empty Bundle is set rather than none, so getArguments in the fragment returns an
        // object instead of null.
        stream.setArguments(new Bundle());
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, stream).commit();
        // The wait also covers TestApp.answered, so that the count comparison below reads a
        // finished list.
        TestApp.waitUntil(() -> stream.streamItems != null && stream.streamItems.size() > 0 && TestApp.answered());
        // The ListView's count is expected to equal the fragment's items one to one.
        assertEquals(stream.streamItems.size(), stream.listView.getCount());
        TextView title = TestApp.shown(stream.listView, 0).findViewById(R.id.textViewTitle);
        assertEquals(stream.streamItems.get(0).title, title.getText().toString());
    }

    @Test
    public void blogPostFromANotificationOfARemovedPostLeavesTheScreenOpen() throws Exception {
        TestApp.signIn();
        TestApp.drawerLearned();
        // The push extras ask home to open the HealthPost module for an id that has no post.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ContinuousCareHome.class).putExtra("IS_NOTIFICATION", true)
                .putExtra("MODULE", "HealthPost").putExtra("ID", "removed-post").putExtra("patientUUID", "");
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class, push).setup().get();
        BlogPostDetailView blog = open(home, BlogPostDetailView.class);
        // The server answers that the post is gone: no timeline item to show, and no crash.
        TestApp.waitUntil(() -> blog.posts != null && TestApp.answered());
        assertTrue(blog.posts.isEmpty());
        // The screen is expected to stay open and not finish when the post is missing.
        assertFalse(blog.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void blogPostOfANodeNeitherHpNorOrganizationKeepsItsAuthorAndTheRestFollow() throws Exception {
        TestApp.signIn();
        ContinuousCareHome home = TestApp.home();
        BlogListFragment blog = openBlogTab(home);
        TestApp.waitUntil(TestApp::answered);
        // The stand-in's first page, its first post written by a node of another kind (a patient).
        JSONObject reply = new JSONObject(TestApp.get("alreNoClientApi/getCombinedListOfPostsAndTips?offset=0&max=24&token="
                + ContinuousCarePrefs.getUserAuthToken(home)));
        JSONArray items = reply.getJSONObject("response").getJSONArray("timeLineItems");
        JSONObject first = items.getJSONObject(0);
        // The node of the first item is moved from the HP key to a PATIENT key, keeping its
        // contents.
        first.put("node", new JSONObject().put("PATIENT", first.getJSONObject("node").getJSONObject("HP")));
        // Set as a pull to refresh would set it, so the parsed list is compared with the whole
        // reply.
        blog.refreshPending = true;
        BlogListFragment.applyResponse(blog, reply.toString());
        assertEquals(items.length(), blog.blogItems.size());
        // For that node kind the shown name is expected to be the item's author field, while the
        // next item still parses as usual.
        assertEquals(first.getString("author"), blog.blogItems.get(0).name);
        assertEquals(items.getJSONObject(1).getString("title"), blog.blogItems.get(1).title);
    }

    @Test
    public void itemsWhoseActionIsNullAreLaidOutByTheirType() throws Exception {
        TalteViaActivity feed = openFeed();
        String token = ContinuousCarePrefs.getUserAuthToken(feed);
        JSONObject stream = new JSONObject(TestApp.get("getTimelineWithCount/" + ContinuousCarePrefs.getUserNodeId(feed) + "/0/24?token=" + token));
        JSONArray items = stream.getJSONObject("response").getJSONArray("timeLineItems");
        // The first item gets a JSON null action, and it is still expected to be parsed and laid
        // out by its type.
        items.getJSONObject(0).put("action", JSONObject.NULL);
        TalteViaActivity.handleResponse(feed, stream.toString());
        assertEquals(items.length(), feed.networkList.size());
        assertEquals(items.getJSONObject(0).getString("title"), feed.networkList.get(0).title);

        // The patient's own timeline in the profile, read by the other parser, likewise: it holds a post they liked
        AlreNoProfileActivity profile = openProfile(feed);
        TestApp.waitUntil(TestApp::answered);
        TimelineFragment timeline = (TimelineFragment) profile.timelineFragment.getChildFragmentManager().getFragments().get(0);
        // Liking a post first makes sure the user's own timeline holds a liked item.
        TestApp.get("alreNoClientApi/likeItem?itemId=" + feed.networkList.get(indexOf(feed, "POST")).id + "&token=" + token);
        JSONObject own = new JSONObject(TestApp.get("getUserTimelineWithCount/" + ContinuousCarePrefs.getUserNodeId(feed) + "/0/24?token=" + token));
        JSONArray ownItems = own.getJSONObject("response").getJSONArray("timeLineItems");
        // With actedNode removed and the action null, the item reads as the post itself.
        ownItems.getJSONObject(0).put("action", JSONObject.NULL).remove("actedNode"); // the post itself, with a null action
        // handed in as a pull to refresh asks for it
        timeline.offset = TimelineFragment.START_OFFSET;
        timeline.refreshing = true;
        TimelineFragment.handleTimelineResponse(timeline, own.toString());
        assertEquals(ownItems.length(), timeline.items.size());
        assertEquals(ownItems.getJSONObject(0).getString("title"), timeline.items.get(0).title);
    }

    // ------------------------------------------------------------------ helpers

    /** Home's blog tab, touched, once its first posts are in. */
    static BlogListFragment openBlogTab(ContinuousCareHome home) {
        // Touching the tab and idling the main looper for a second lets the fragment switch and
        // its first request run.
        TestApp.touch(home.bottomBar.getTabWithId(R.id.tabBlog));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // currentFragment is expected to be the Blog tab just opened.
        BlogListFragment blog = (BlogListFragment) home.currentFragment;
        TestApp.waitUntil(() -> blog.blogItems.size() > 0);
        return blog;
    }

    static TalteViaActivity openFeed() throws Exception {
        // signIn returns the auth JSON. Its user id and token are stored as the primary ones that
        // the network screens read.
        JSONObject auth = TestApp.signIn().getJSONObject("authToken");
        ContinuousCarePrefs.setPrimaryPid(RuntimeEnvironment.getApplication(), auth.getJSONObject("user").getString("id"));
        ContinuousCarePrefs.setPrimaryToken(RuntimeEnvironment.getApplication(), auth.getString("authToken"));
        // The stream opens over the home dashboard.
        Robolectric.buildActivity(ContinuousCareHome.class).setup();
        TalteViaActivity feed = Robolectric.buildActivity(TalteViaActivity.class).setup().get();
        TestApp.waitUntil(() -> feed.networkList.size() > 0);
        return feed;
    }

    static AlreNoProfileActivity openProfile(TalteViaActivity feed) {
        toolbarButton(feed, R.id.rippleMenuItem).performClick();
        return open(feed, AlreNoProfileActivity.class);
    }

    static View toolbarButton(Activity activity, int id) {
        // RipplesButton holds the clickable view inside it, so clicks go to getRippleView and not
        // to the button itself.
        return ((RipplesButton) activity.findViewById(id)).getRippleView();
    }

    /** The row a list shows at a position, as the list binds it when scrolled there. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter bind a new view on each call. Clicks on it run the
        // listeners the adapter sets for that position.
        return list.getAdapter().getView(position, null, list);
    }

    static int indexOf(TalteViaActivity feed, String method) {
        for (int i = 0; i < feed.networkList.size(); i++) {
            // method is the item kind, such as "POST" or "ARTICLE". The first match wins, and none
            // at all fails the test.
            if (feed.networkList.get(i).method.equals(method)) {
                return i;
            }
        }
        throw new AssertionError("no " + method + " in the stream");
    }

    static StandInServer server() {
        try {
            // Checked exceptions from startDefault are wrapped, so server() can be called inside
            // the lambdas given to waitUntil.
            return StandInServer.startDefault();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // The field is looked up on SwipeRefreshLayout.class, so only that class's declared fields
        // can be read, whatever o's class.
        Field f = SwipeRefreshLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
