/*
 * Parses a live followers reply into NetworkSummary items, appends them to the followers screen's
 * list, and then refreshes the list's empty state. Success here means the string status "0",
 * compared case-insensitively, and the items come from the "response" array. Cached replies and
 * error replies are ignored.
 */
package app.alreno.profile.callbacks;

import app.net.upload.CachedApiService;
import app.networks.model.NetworkSummary;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowersList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowersResponseCallback implements CachedApiService.CacheCallback {

    public final TalteViaProfileFollowersList followersList;

    public FollowersResponseCallback(TalteViaProfileFollowersList followersList) {
        this.followersList = followersList;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try
        {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.has("status") && responseJson.optString("status").equalsIgnoreCase("0"))
            {
                // A success reply with no response array still reaches updateEmptyState below, so
                // the screen can show its empty view.
                if (AppUtils.hasNonNullKey(responseJson, "response"))
                {
                    JSONArray profileJson = responseJson.optJSONArray("response");
                    // Entries are appended to whatever the list already holds; nothing here clears
                    // it first.
                    for (int i = 0; i < profileJson.length(); i++)
                    {
                        // getJSONObject throws if an entry is not an object. The catch below then
                        // ends parsing silently, keeping the entries already added and skipping
                        // updateEmptyState.
                        JSONObject profile = profileJson.getJSONObject(i);
                        NetworkSummary data = new NetworkSummary();

                        // Each field is copied only when its key is present and non-null, so
                        // missing keys leave the item's defaults. The mapping is name to name,
                        // qualification to description, created to title, nodeId to subtitle,
                        // profileImg to imageUrl, followedByUser to following, and type to link.
                        if (AppUtils.hasNonNullKey(profile, "name"))
                            data.name = profile.optString("name");
                        if (AppUtils.hasNonNullKey(profile, "qualification"))
                            data.description = profile.optString("qualification");
                        if (AppUtils.hasNonNullKey(profile, "created"))
                            data.title = profile.optString("created");
                        if (AppUtils.hasNonNullKey(profile, "nodeId"))
                            data.subtitle = profile.optString("nodeId");
                        if (AppUtils.hasNonNullKey(profile, "profileImg"))
                            data.imageUrl = profile.optString("profileImg");
                        if (AppUtils.hasNonNullKey(profile, "type"))
                            profile.optString("type");
                        if (AppUtils.hasNonNullKey(profile, "followedByUser"))
                            data.following = profile.optBoolean("followedByUser");
                        if (AppUtils.hasNonNullKey(profile, "type"))
                            data.link = profile.optString("type");
                        followersList.followers.add(data);
                    }
                }
                followersList.listView.updateEmptyState();
            }
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String error) {

    }
}
