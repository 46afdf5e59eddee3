/*
 * Parses a live following reply into NetworkDetail items, appends them to the screen's
 * followingList, and then refreshes the list's empty state. Success means the string status "0",
 * compared case-insensitively, and the items come from the "response" array. Cached replies and
 * error replies are ignored.
 */
package app.alreno.profile.callbacks;

import app.net.upload.CachedApiService;
import app.networks.model.NetworkDetail;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowing;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowingResponseCallback implements CachedApiService.CacheCallback {

    public final TalteViaProfileFollowing following;

    public FollowingResponseCallback(TalteViaProfileFollowing following) {
        this.following = following;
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
                // A success reply with no response array still reaches updateEmptyState, so the
                // empty view can be shown.
                if (AppUtils.hasNonNullKey(responseJson, "response"))
                {
                    JSONArray profileJson = responseJson.optJSONArray("response");
                    // Items are appended to the existing list, which is not cleared here.
                    for (int i = 0; i < profileJson.length(); i++)
                    {
                        // A non-object entry makes getJSONObject throw. The silent catch then
                        // keeps the earlier items and skips updateEmptyState.
                        JSONObject profile = profileJson.getJSONObject(i);
                        NetworkDetail data = new NetworkDetail();

                        // Fields are copied only for present, non-null keys: name to name,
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
                        following.followingList.add(data);
                    }
                }
                following.listView.updateEmptyState();
            }
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String error) {

    }
}
