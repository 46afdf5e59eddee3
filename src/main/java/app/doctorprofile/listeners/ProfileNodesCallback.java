package app.doctorprofile.listeners;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.doctorsprofile.models.DoctoProfileRecommendersFollowListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills a doctor profile's followers or recommenders list from the network's list of profiles,
 * {"status": "0", "response": [...]}; any other status leaves the list as it is.
 */
public class ProfileNodesCallback implements CachedApiService.CacheCallback {
    public final ArrayList<DoctoProfileRecommendersFollowListModel> items;
    public final VerticalListView listView;

    public ProfileNodesCallback(ArrayList<DoctoProfileRecommendersFollowListModel> items, VerticalListView listView) {
        this.items = items;
        this.listView = listView;
    }

    @Override
    public void responseFromLive(String response) {
        // Bad JSON, a non-object row or any other exception ends this reply silently; rows already
        // added stay in the list.
        try {
            JSONObject responseJson = new JSONObject(response);
            // Status is compared as text "0", ignoring case; a missing status reads as empty text
            // and changes nothing.
            if (responseJson.optString("status").equalsIgnoreCase("0")) {
                JSONArray profiles = responseJson.optJSONArray("response");
                // optJSONArray gives null for a missing or non-array field, and the loop condition
                // then adds no rows.
                for (int i = 0; profiles != null && i < profiles.length(); i++) {
                    JSONObject profile = profiles.getJSONObject(i);
                    DoctoProfileRecommendersFollowListModel model = new DoctoProfileRecommendersFollowListModel();
                    model.nodeId = profile.optString("nodeId");
                    model.name = profile.optString("name");
                    model.qualification = profile.optString("qualification");
                    // A missing or JSON-null image stays null rather than becoming a string.
                    model.profileImg = AppUtils.hasNonNullKey(profile, "profileImg") ? profile.optString("profileImg") : null;
                    model.created = profile.optString("created");
                    model.type = profile.optString("type");
                    // HP or PATIENT: patient rows offer neither follow nor view profile.
                    model.TYPE_HP_OR_OTHERS = model.type;
                    model.followedByUser = profile.optBoolean("followedByUser");
                    // Rows are appended to the shared list and never cleared here, so a second
                    // reply adds after the first.
                    items.add(model);
                }
                // Runs once, after every row is in.
                listView.updateEmptyState();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only live replies fill the list; cached replies and errors are ignored.
     */
    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLiveError(String error) {
    }
}
