/*
 * Turns a JSON timeline response into a list of NetworkPostModel cards and hands that list to a
 * TimelineCallback. The constructor stores the callback, creates the list and runs parseResponse,
 * so there is no separate start call. parseResponse walks response.timeLineItems in order. For
 * each element it picks a layout from the action (AGREE, REPOST, LIKE, COMMENT) or, when there is
 * no action, from the type (POST, ARTICLE, HEALTH_TIP), copies fields into a new model and appends
 * it. applyProfileFlags is the shared helper that copies a profile node's follow and recommend
 * flags onto a model. The items list and the listener are the state these methods share.
 */
package app.feed.timeline;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.handlers.AppUtils;
import taltevia.model.NetworkPostModel;

/**
 * Keeps the parsed cards in a public list and reports through a public callback. The constructor
 * assigns both fields before parsing starts, because parseResponse writes to items and calls
 * listener. A caller that reads items later sees the same list object that was passed to
 * onItemsLoaded.
 */
public class ActivityTimelineParser {
    /**
     * Gets at most one model per timeline element, in the order the elements appear in the
     * response. parseResponse never clears the list, so a second call on the same instance appends
     * new items after the old ones, and onItemsLoaded then receives the combined list. The
     * callback receives this field itself, so changes the listener makes to the list are visible
     * here.
     */
    public ArrayList<NetworkPostModel> items;
    /**
     * Receives onError and onItemsLoaded. parseResponse calls it in both its success and failure
     * paths, so it must be set before parsing runs, and the constructor does that first.
     */
    public TimelineCallback listener;

    /**
     * Parses immediately on construction. For example, a response whose timeLineItems array holds
     * two well-formed POST elements makes onItemsLoaded fire with a two-element list while this
     * constructor is still running.
     */
    public ActivityTimelineParser(String response, TimelineCallback listener) {
        // Assigned first because parseResponse, two lines below, calls the listener on every path,
        // including the failure path.
        this.listener = listener;
        // Created before parsing so that parseResponse can append to it and pass it to
        // onItemsLoaded even when nothing is parsed. In that case the listener gets an empty list.
        items = new ArrayList<>();
        // parseResponse is final, so a subclass cannot replace the logic that runs here during
        // construction.
        parseResponse(response);
    }

    /**
     * Parsing runs synchronously from the constructor, so the callback fires before the
     * constructor returns. onItemsLoaded is always called at the end, even after onError, with
     * whatever items were added so far.
     */
    public final void parseResponse(String response) {
        // This single try covers root parsing and the whole loop. Only JSONExceptions thrown while
        // handling one element are caught further in. Any other exception raised here ends parsing
        // for the remaining elements and goes to the catch below.
        try {
            // A response that is not a JSON object, such as plain text or a top-level array, makes
            // this constructor throw a JSONException. The outer catch turns that into onError
            // followed by onItemsLoaded with whatever the list already holds.
            JSONObject rootObject = new JSONObject(response);
            // Only a root "status" equal to "0" (any case) is parsed. Any other or missing status
            // adds nothing, and onItemsLoaded still receives an empty list without onError.
            if (rootObject.has("status") && rootObject.optString("status").equalsIgnoreCase("0")) {
                // parse posts
                JSONObject resp = rootObject.getJSONObject("response");
                // The count is kept only in this local variable. The loop below runs over
                // posts.length() instead, so with timeLineCount 10 and three elements in the
                // array, at most three models are built.
                int postCount = 0;
                // The count is read only when the key holds a non-null value. Otherwise it stays
                // 0.
                if (AppUtils.hasNonNullKey(resp,"timeLineCount")){
                    // optInt returns 0 when the value is neither a number nor a numeric string, so
                    // a count such as "abc" also leaves the value at 0.
                    postCount = resp.optInt("timeLineCount");
                }

                // Starting from null lets a missing or null timeLineItems key skip the loop. The
                // "response" object read above is mandatory. If it is absent or not an object,
                // getJSONObject throws before this point and the outer catch reports Error.
                JSONArray posts = null;
                if (AppUtils.hasNonNullKey(resp,"timeLineItems")){
                    // getJSONArray throws when the key holds something other than an array, such
                    // as an object or a string. That JSONException is outside the per-item try, so
                    // it ends all parsing through the outer catch with onError.
                    posts = resp.getJSONArray("timeLineItems");
                }

                // A missing or null "timeLineItems" skips the loop, which yields an empty list.
                if (posts != null) {
                    // Each element is handled on its own and added at most once. For example,
                    // elements [POST, broken, ARTICLE], where the middle one throws a
                    // JSONException, produce two models: POST, then ARTICLE. Every branch calls
                    // items.add as its last step, so an element that throws partway never leaves a
                    // half-built model in the list.
                    for (int i = 0; i < posts.length(); i++) {
                        // A JSONException inside one item, such as a missing required
                        // "actedNode"/"HP" or "node"/"HP" object, drops only that item and the
                        // loop continues. Other exceptions leave the loop and reach the outer
                        // catch, which ends parsing for all remaining items.
                        try {
                            // Starts as null so the action-less branch can tell whether any type
                            // matched. An element whose type is none of POST, ARTICLE or
                            // HEALTH_TIP leaves it null and adds nothing.
                            NetworkPostModel postModel = null;
                            // Items with a non-null "action" are laid out by action. Items without
                            // one are laid out by "type" in the final else. An action that matches
                            // none of the branches below adds no item.
                            if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")){
                                // This branch must stay ahead of the two other AGREE branches,
                                // because it claims every AGREE item that carries "repostComment",
                                // whatever its type.
                                if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("AGREE")
                                        && posts.getJSONObject(i).has("repostComment")){
                                    // Each accepted element gets a new model, so no value from an
                                    // earlier element carries over into this one. Fields that no
                                    // line below sets keep whatever NetworkPostModel starts with.
                                    postModel = new NetworkPostModel();
                                    // The type code picks the card layout. "3" is used for items
                                    // shown with a repost comment or a parent item, "2" for
                                    // acted-on items, and "1" for plain items.
                                    postModel.setType("3");

                                    // The outer condition already required a non-null action, so
                                    // this check passes and the action is always copied here. The
                                    // same is true of the identical checks at the start of the
                                    // other action branches.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")){
                                        postModel.setAction(posts.getJSONObject(i).optString("action"));
                                    }
                                    // getJSONObject throws when "actedNode" or its "HP" object is
                                    // absent, so such an item is skipped rather than added
                                    // half-filled.
                                    JSONObject actedNode = posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                    // optString returns an empty string when the acting HP has no
                                    // profileImg. A missing image therefore becomes an empty
                                    // string and does not skip the element. Only a missing HP
                                    // object drops it.
                                    String profileImg = actedNode.optString("profileImg");
                                    postModel.setProfileImg(profileImg);

                                    // The name comes from the acting HP, and the subtitle, set
                                    // further down, comes from the node's HP. The two can
                                    // therefore differ on one card.
                                    String us = actedNode.optString("name");
                                    postModel.setName(us);
                                    // The title is read without a key check, so an element that
                                    // has no title gets an empty title here instead of the model's
                                    // initial value.
                                    String summary = posts.getJSONObject(i).optString("title");

                                    postModel.setTitle(summary);
                                    // Any present value other than "TRUE" (any case) marks the
                                    // item unliked. When the key is absent, the model's default is
                                    // kept.
                                    if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                        String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                        // The comparison ignores case, so "true", "True" and
                                        // "TRUE" all mark the item as liked. Any other present
                                        // string, such as "yes" or "1", marks it as unliked.
                                        if (value.equalsIgnoreCase("TRUE")) {
                                            postModel.setLiked(true);
                                        } else {
                                            postModel.setLiked(false);
                                        }
                                    }
                                    // setType holds the card layout code, and setMethod holds the
                                    // element's own content type, such as POST or ARTICLE. Later
                                    // branches check getMethod, not getType, to decide how images
                                    // are handled.
                                    String type = posts.getJSONObject(i).optString("type");
                                    postModel.setMethod(type);
                                    // The local variable starts empty, but the model is written
                                    // only when the key exists. An element without itemId
                                    // therefore leaves the model's id untouched instead of setting
                                    // it to an empty string.
                                    String itemId = "";
                                    if (posts.getJSONObject(i).has("itemId")) {
                                        itemId = posts.getJSONObject(i).optString("itemId");
                                        postModel.setId(itemId);
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                        String url = posts.getJSONObject(i).optString("url");
                                        postModel.setUrl(url);
                                    }
                                    // In this branch the node id is the element's top-level
                                    // nodeId. The type 2 AGREE and COMMENT branches take nodeId
                                    // from the acting HP instead, so this field can hold different
                                    // ids depending on which branch built the model.
                                    String nodeId = "";
                                    if (posts.getJSONObject(i).has("nodeId")) {
                                        nodeId = posts.getJSONObject(i).optString("nodeId");
                                        postModel.setNodeId(nodeId);
                                    }
                                    // Status uses the non-null check, while most fields in this
                                    // branch use has. A status key holding JSON null therefore
                                    // sets no status.
                                    String status = "";
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                        status = posts.getJSONObject(i).optString("status");
                                        postModel.setStatus(status);
                                    }

                                    // The nested "node"/"HP" object feeds the label (its profile
                                    // image), the summary (its created value) and the subtitle
                                    // (its name).
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"node")){
                                        // Unlike the required actedNode lookup above, this block
                                        // uses optJSONObject. A missing node therefore leaves
                                        // label, summary, flags and subtitle unset and does not
                                        // drop the element.
                                        JSONObject node = posts.getJSONObject(i).optJSONObject("node");
                                        if (AppUtils.hasNonNullKey(node,"HP")){
                                            // HP is fetched again from the element instead of from
                                            // the local node variable. Both lookups reach the same
                                            // object.
                                            JSONObject HP = posts.getJSONObject(i).optJSONObject("node").optJSONObject("HP");
                                            if (AppUtils.hasNonNullKey(HP,"profileImg")) {
                                                // The label holds the node HP's profile image, and
                                                // the profile image holds the acting HP's. This
                                                // layout therefore carries one image for each
                                                // profile.
                                                postModel.setLabel(HP.optString("profileImg"));
                                            }
                                            if (AppUtils.hasNonNullKey(HP,"created")) {
                                                // The node profile's created value goes to summary.
                                                // The element's own created value is separate and
                                                // goes to createdAt further down.
                                                postModel.setSummary(HP.optString("created"));
                                            }
                                            // The follow and recommend flags come from the node's
                                            // HP profile, not from the acting profile.
                                            applyProfileFlags(HP, postModel);

                                            // The subtitle is set without a key check, so an HP
                                            // without a name gives an empty subtitle.
                                            postModel.setSubtitle(HP.optString("name"));

                                        }

                                    }
                                    // The counts are copied as strings, exactly as optString
                                    // renders them, and are not parsed as numbers. A numeric 12
                                    // becomes "12", and a string value passes through unchanged.
                                    String likeCount = "";
                                    if (posts.getJSONObject(i).has("likeCount")) {
                                        likeCount = posts.getJSONObject(i).optString("likeCount");
                                        postModel.setLikeCount(likeCount);
                                    }
                                    // "agreeCount" is stored as the share count and "shareCount"
                                    // as the reaction count. Both mappings are repeated in every
                                    // branch, and the display depends on them staying that way.
                                    String agreeCount = "";
                                    if (posts.getJSONObject(i).has("agreeCount")) {
                                        agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                        postModel.setShareCount(agreeCount);
                                    }
                                    String commentCount = "";
                                    if (posts.getJSONObject(i).has("commentCount")) {
                                        // The comment count maps directly to the comment count.
                                        // The agree and share counts next to it are stored under
                                        // swapped names.
                                        commentCount = posts.getJSONObject(i).optString("commentCount");
                                        postModel.setCommentCount(commentCount);
                                    }
                                    String shareCount = "";
                                    if (posts.getJSONObject(i).has("shareCount")) {
                                        shareCount = posts.getJSONObject(i).optString("shareCount");
                                        postModel.setReactionCount(shareCount);
                                    }

                                    // With org.json, optString returns an empty string for a
                                    // missing key, so the link is never null.
                                    String link = posts.getJSONObject(i).optString("repostComment");
                                    // The repost comment text is kept in the link field, not in
                                    // the body or the title.
                                    postModel.setLink(link);

                                    String date = "";
                                    if (posts.getJSONObject(i).has("created")) {
                                        // The created and modified values are copied as raw
                                        // strings, with no date parsing or formatting here.
                                        date = posts.getJSONObject(i).optString("created");
                                        postModel.setCreatedAt(date);
                                    }

                                    String modifiedDate = "";
                                    if (posts.getJSONObject(i).has("modified")) {
                                        modifiedDate = posts.getJSONObject(i).optString("modified");
                                        // The modified value, not created, feeds publishedAt.
                                        postModel.setPublishedAt(modifiedDate);
                                    }
                                    String image = posts.getJSONObject(i).optString("image");
                                    // The element's image becomes the body without a key check, so
                                    // the body is an empty string when there is no image.
                                    postModel.setBody(image);

                                    String subject = posts.getJSONObject(i).optString("postSnippet");
                                    // The post snippet fills the footer. It is the last field set
                                    // before the model is added.
                                    postModel.setFooter(subject);
                                    // For an element with action AGREE and a repostComment key,
                                    // this is the only add. The later AGREE branches are else-ifs,
                                    // so they never see that element.
                                    items.add(postModel);

                                } else if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("AGREE") &&
                                        posts.getJSONObject(i).optString("type").equalsIgnoreCase("HEALTH_TIP"))
                                {
                                    // An AGREE on a health tip without repostComment reaches this
                                    // branch. The type comparison ignores case, so "health_tip"
                                    // also matches.
                                    postModel = new NetworkPostModel();
                                    postModel.setType("2");
                                    String post_title = posts.getJSONObject(i).optString("title");

                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")){
                                        postModel.setAction(posts.getJSONObject(i).optString("action"));
                                    }
                                    // The title is copied only when the key exists. A missing
                                    // title here keeps the model's initial value, whereas the
                                    // repost-comment branch sets an empty string.
                                    if (posts.getJSONObject(i).has("title")) {
                                        postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                    }
                                    if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                        String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                        if (value.equalsIgnoreCase("TRUE")) {
                                            postModel.setLiked(true);
                                        } else {
                                            postModel.setLiked(false);
                                        }
                                    }
                                    // In this branch the footer, subtitle, timestamps and counts
                                    // are all guarded by key checks. Absent keys leave the model's
                                    // initial values in place.
                                    if (posts.getJSONObject(i).has("postSnippet")) {
                                        postModel.setFooter(posts.getJSONObject(i).optString("postSnippet"));
                                    }
                                    // The element's author text becomes the subtitle, while the
                                    // name comes from the acting HP below.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"author")){
                                        postModel.setSubtitle(posts.getJSONObject(i).optString("author"));
                                    }
                                    // The acting HP name is optional here, unlike in the
                                    // repost-comment branch.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode")) {
                                        // These lookups use optJSONObject, so an actedNode without
                                        // HP, or without a name inside HP, just leaves the name
                                        // unset and keeps the element.
                                        JSONObject actedNode = posts.getJSONObject(i).optJSONObject("actedNode");
                                        if (AppUtils.hasNonNullKey(actedNode,"HP")) {
                                            JSONObject HP = posts.getJSONObject(i).optJSONObject("actedNode").optJSONObject("HP");
                                            if (AppUtils.hasNonNullKey(HP,"name")) {
                                                postModel.setName(HP.optString("name"));
                                            }
                                        }

                                    }
                                    // created and modified go to createdAt and publishedAt, each
                                    // only when its key exists.
                                    if (posts.getJSONObject(i).has("created")) {
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                    }
                                    if (posts.getJSONObject(i).has("modified")) {
                                        postModel.setPublishedAt(posts.getJSONObject(i).optString("modified"));
                                    }
                                    // The id is set only when itemId is present, so without it the
                                    // model's id keeps its initial value.
                                    if (posts.getJSONObject(i).has("itemId")) {
                                        String itemId = posts.getJSONObject(i).optString("itemId");
                                        postModel.setId(itemId);
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                        String url = posts.getJSONObject(i).optString("url");
                                        postModel.setUrl(url);
                                    }

                                    // The node id comes from the acting HP's nodeId, not from the
                                    // element. When actedNode or its HP is absent, the node id is
                                    // left unset.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode") && AppUtils.hasNonNullKey(posts.getJSONObject(i).optJSONObject("actedNode"),"HP")){
                                        String nodeId = posts.getJSONObject(i).optJSONObject("actedNode").optJSONObject("HP").optString("nodeId");
                                        postModel.setNodeId(nodeId);
                                    }

                                    // Status again requires a non-null value, matching the other
                                    // branches.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                        String status = posts.getJSONObject(i).optString("status");
                                        postModel.setStatus(status);
                                    }
                                    // The like count is a plain copy. Only agreeCount and
                                    // shareCount, just below, are stored under swapped names.
                                    if (posts.getJSONObject(i).has("likeCount")) {
                                        String likeCount = posts.getJSONObject(i).optString("likeCount");
                                        postModel.setLikeCount(likeCount);
                                    }
                                    if (posts.getJSONObject(i).has("agreeCount")) {
                                        String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                        postModel.setShareCount(agreeCount);
                                    }
                                    if (posts.getJSONObject(i).has("commentCount")) {
                                        String commentCount = posts.getJSONObject(i).optString("commentCount");
                                        postModel.setCommentCount(commentCount);
                                    }
                                    // shareCount goes to the reaction count, the same mapping used
                                    // in every other branch.
                                    if (posts.getJSONObject(i).has("shareCount")) {
                                        String shareCount = posts.getJSONObject(i).optString("shareCount");
                                        postModel.setReactionCount(shareCount);
                                    }
                                    if (posts.getJSONObject(i).has("image")) {
                                        String contentImage = posts.getJSONObject(i).optString("image");
                                        // For health tips, "image" fills the view-count slot, and
                                        // the same value also becomes the body further down.
                                        postModel.setViewCount(contentImage);
                                    }
                                    // Method is set only when the key exists. The branch condition
                                    // has already matched HEALTH_TIP, ignoring case, so the stored
                                    // text keeps the server's own letter case.
                                    if (posts.getJSONObject(i).has("type")) {
                                        String type = posts.getJSONObject(i).optString("type");
                                        postModel.setMethod(type);
                                    }
                                    // A health tip must carry "node"/"HP". Without it,
                                    // getJSONObject throws and the item is skipped.
                                    JSONObject actedNode = posts.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                    // The profile image and the follow and recommend flags come
                                    // from the node's HP, while the name above came from the
                                    // acting HP.
                                    String profileImg = actedNode.optString("profileImg");
                                    postModel.setProfileImg(profileImg);
                                    // The flags are applied once here. Keys missing from this HP
                                    // leave the model's flag fields unchanged.
                                    applyProfileFlags(actedNode, postModel);


                                    // The body uses the non-null check, while the view-count copy
                                    // above uses has. An image key holding JSON null can therefore
                                    // reach the view count but not the body.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"image")){
                                        String image = posts.getJSONObject(i).optString("image");
                                        postModel.setBody(image);
                                    }
                                    // Added last. If the node/HP lookup above threw, this line is
                                    // not reached and the element is skipped.
                                    items.add(postModel);
                                } else if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("AGREE")) {
                                    String title = posts.getJSONObject(i).optString("title");

                                    // Every remaining AGREE lands here, meaning those without
                                    // repostComment whose type is not HEALTH_TIP. That includes
                                    // ARTICLE, POST and any other type.
                                    postModel = new NetworkPostModel();
                                    postModel.setType("2");

                                    // This check repeats the outer one and passes, so the action
                                    // is copied.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                        postModel.setAction(posts.getJSONObject(i).optString("action"));
                                    }
                                    if (posts.getJSONObject(i).has("title")) {
                                        postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                    }
                                    if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                        String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                        if (value.equalsIgnoreCase("TRUE")) {
                                            postModel.setLiked(true);
                                        } else {
                                            postModel.setLiked(false);
                                        }
                                    }
                                    if (posts.getJSONObject(i).has("postSnippet")) {
                                        postModel.setFooter(posts.getJSONObject(i).optString("postSnippet"));
                                    }
                                    // The author becomes the subtitle, and the acting HP's name
                                    // below becomes the name.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"author")){
                                        postModel.setSubtitle(posts.getJSONObject(i).optString("author"));
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode")) {
                                        JSONObject actedNode = posts.getJSONObject(i).optJSONObject("actedNode");
                                        if (AppUtils.hasNonNullKey(actedNode,"HP")) {
                                            JSONObject HP = posts.getJSONObject(i).optJSONObject("actedNode").optJSONObject("HP");
                                            if (AppUtils.hasNonNullKey(HP,"name")) {
                                                postModel.setName(HP.optString("name"));
                                            }
                                        }

                                    }
                                    if (posts.getJSONObject(i).has("created")) {
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                    }
                                    if (posts.getJSONObject(i).has("modified")) {
                                        postModel.setPublishedAt(posts.getJSONObject(i).optString("modified"));
                                    }
                                    if (posts.getJSONObject(i).has("itemId")) {
                                        String itemId = posts.getJSONObject(i).optString("itemId");
                                        postModel.setId(itemId);
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                        String url = posts.getJSONObject(i).optString("url");
                                        postModel.setUrl(url);
                                    }
                                    // As in the health-tip branch, the node id comes from the
                                    // acting HP and stays unset when that HP is missing.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode") && AppUtils.hasNonNullKey(posts.getJSONObject(i).optJSONObject("actedNode"),"HP")){
                                        String nodeId = posts.getJSONObject(i).optJSONObject("actedNode").optJSONObject("HP").optString("nodeId");
                                        postModel.setNodeId(nodeId);
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                        String status = posts.getJSONObject(i).optString("status");
                                        postModel.setStatus(status);
                                    }
                                    if (posts.getJSONObject(i).has("likeCount")) {
                                        String likeCount = posts.getJSONObject(i).optString("likeCount");
                                        postModel.setLikeCount(likeCount);
                                    }
                                    if (posts.getJSONObject(i).has("agreeCount")) {
                                        String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                        postModel.setShareCount(agreeCount);
                                    }
                                    if (posts.getJSONObject(i).has("commentCount")) {
                                        String commentCount = posts.getJSONObject(i).optString("commentCount");
                                        postModel.setCommentCount(commentCount);
                                    }
                                    if (posts.getJSONObject(i).has("shareCount")) {
                                        String shareCount = posts.getJSONObject(i).optString("shareCount");
                                        postModel.setReactionCount(shareCount);
                                    }
                                    // Unlike the health-tip branch, this reads "contentImage" into
                                    // the view-count slot.
                                    if (posts.getJSONObject(i).has("contentImage")) {
                                        String contentImage = posts.getJSONObject(i).optString("contentImage");
                                        postModel.setViewCount(contentImage);
                                    }
                                    // Method must be set before the ARTICLE/POST test below, which
                                    // reads it back through getMethod.
                                    if (posts.getJSONObject(i).has("type")) {
                                        String type = posts.getJSONObject(i).optString("type");
                                        postModel.setMethod(type);
                                    }
                                    // ARTICLE uses its own "image" as the profile image. POST uses
                                    // the node's HP profile image and keeps "image" as the body.
                                    // Any other type gets neither.
                                    if (postModel.getMethod().equalsIgnoreCase("ARTICLE")) {
                                        if (posts.getJSONObject(i).has("image")) {
                                            String image = posts.getJSONObject(i).optString("image");
                                            // For an article, the element's image becomes the
                                            // profile image, and this branch sets no body.
                                            postModel.setProfileImg(image);
                                        }
                                    } else if (postModel.getMethod().equalsIgnoreCase("POST")) {
                                        // This throws for a POST without "node"/"HP", which drops
                                        // the item.
                                        JSONObject actedNode = posts.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                        // For POST, the profile image and the follow and recommend
                                        // flags come from the node's HP.
                                        String profileImg = actedNode.optString("profileImg");
                                        postModel.setProfileImg(profileImg);
                                        applyProfileFlags(actedNode, postModel);


                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"image")){
                                            String image = posts.getJSONObject(i).optString("image");
                                            // POST keeps the element's image as the body, but only
                                            // when the image key is non-null.
                                            postModel.setBody(image);
                                        }

                                    }
                                    // Reached for ARTICLE, POST and any other type. A type that is
                                    // neither ARTICLE nor POST is still added, just without a
                                    // profile image, flags or body from this step.
                                    items.add(postModel);

                                }
                                else if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("REPOST")){
                                    // REPOST uses the same layout code as AGREE with a
                                    // repostComment, and its field mapping closely follows that
                                    // branch.
                                    postModel = new NetworkPostModel();
                                    postModel.setType("3");

                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                        postModel.setAction(posts.getJSONObject(i).optString("action"));
                                    }
                                    // As in the repost-comment AGREE branch, a REPOST without
                                    // actedNode/HP throws here and the element is skipped.
                                    JSONObject actedNode = posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                    String profileImg = actedNode.optString("profileImg");
                                    postModel.setProfileImg(profileImg);

                                    String us = actedNode.optString("name");
                                    postModel.setName(us);
                                    String summary = posts.getJSONObject(i).optString("title");

                                    postModel.setTitle(summary);
                                    if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                        String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                        if (value.equalsIgnoreCase("TRUE")) {
                                            postModel.setLiked(true);
                                        } else {
                                            postModel.setLiked(false);
                                        }
                                    }
                                    // Method is set without a key check, so a missing type becomes
                                    // an empty string.
                                    String type = posts.getJSONObject(i).optString("type");
                                    postModel.setMethod(type);
                                    String itemId = "";
                                    if (posts.getJSONObject(i).has("itemId")) {
                                        itemId = posts.getJSONObject(i).optString("itemId");
                                        postModel.setId(itemId);
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                        String url = posts.getJSONObject(i).optString("url");
                                        postModel.setUrl(url);
                                    }
                                    String nodeId = "";
                                    // The node id is the top-level nodeId, as in the
                                    // repost-comment AGREE branch.
                                    if (posts.getJSONObject(i).has("nodeId")) {
                                        nodeId = posts.getJSONObject(i).optString("nodeId");
                                        postModel.setNodeId(nodeId);
                                    }
                                    String status = "";
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")) {
                                        status = posts.getJSONObject(i).optString("status");
                                        postModel.setStatus(status);
                                    }

                                    // The node block is optional. Without it, label, summary,
                                    // subtitle and flags stay unset.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"node")){
                                        JSONObject node = posts.getJSONObject(i).optJSONObject("node");
                                        if (AppUtils.hasNonNullKey(node,"HP")){
                                            JSONObject HP = posts.getJSONObject(i).optJSONObject("node").optJSONObject("HP");
                                            if (AppUtils.hasNonNullKey(HP,"profileImg")) {
                                                postModel.setLabel(HP.optString("profileImg"));
                                            }
                                            if (AppUtils.hasNonNullKey(HP,"created")) {
                                                postModel.setSummary(HP.optString("created"));
                                            }
                                            // The flags come from the node's HP, not from the
                                            // acting profile.
                                            applyProfileFlags(HP, postModel);

                                            // The subtitle is the node HP's name, empty when that
                                            // name is missing.
                                            postModel.setSubtitle(HP.optString("name"));

                                        }

                                    }
                                    String likeCount = "";
                                    if (posts.getJSONObject(i).has("likeCount")) {
                                        likeCount = posts.getJSONObject(i).optString("likeCount");
                                        postModel.setLikeCount(likeCount);
                                    }
                                    String agreeCount = "";
                                    if (posts.getJSONObject(i).has("agreeCount")) {
                                        agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                        postModel.setShareCount(agreeCount);
                                    }
                                    String commentCount = "";
                                    if (posts.getJSONObject(i).has("commentCount")) {
                                        commentCount = posts.getJSONObject(i).optString("commentCount");
                                        postModel.setCommentCount(commentCount);
                                    }
                                    String shareCount = "";
                                    if (posts.getJSONObject(i).has("shareCount")) {
                                        shareCount = posts.getJSONObject(i).optString("shareCount");
                                        postModel.setReactionCount(shareCount);
                                    }

                                    // With org.json, optString gives an empty string when
                                    // "created" is absent, so the created value is always
                                    // overwritten here.
                                    postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));

                                    // Unlike the AGREE branch that requires it, a REPOST may lack
                                    // repostComment. In that case the link is an empty string.
                                    String link = posts.getJSONObject(i).optString("repostComment");
                                    postModel.setLink(link);

                                    // The body takes the element's image without a key check.
                                    // createdAt is written again just after with the same value,
                                    // so it ends as the element's created string, or an empty
                                    // string.
                                    String image = posts.getJSONObject(i).optString("image");
                                    postModel.setBody(image);
                                    postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));

                                    // The footer is set without a key check, empty when
                                    // postSnippet is absent.
                                    String subject = posts.getJSONObject(i).optString("postSnippet");
                                    postModel.setFooter(subject);
                                    // One REPOST element gives exactly one type 3 model, added
                                    // after all throwing lookups.
                                    items.add(postModel);


                                } else if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("LIKE")){
                                    // A LIKE without a non-null "parentItemId" becomes a type "2"
                                    // card. A LIKE on a child item becomes a type "3" card.
                                    if (!AppUtils.hasNonNullKey(posts.getJSONObject(i),"parentItemId")){
                                        // A LIKE counts as top-level when parentItemId is absent
                                        // or null. For example, {action: LIKE, parentItemId: null}
                                        // takes this path, while parentItemId "42" takes the else
                                        // path.
                                        postModel = new NetworkPostModel();
                                        postModel.setType("2");

                                        // This check repeats the outer action check, so it passes
                                        // and the action is copied.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                            postModel.setAction(posts.getJSONObject(i).optString("action"));
                                        }


                                        // The acting profile may be an HP or a PATIENT, and HP
                                        // wins when both are present.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode")){
                                            // getJSONObject cannot miss the key after the check
                                            // above, but it still throws if actedNode is not an
                                            // object, and then the element is dropped.
                                            if (AppUtils.hasNonNullKey(posts.getJSONObject(i).getJSONObject("actedNode"),"HP")){
                                                postModel.setName(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP").optString("name"));
                                            }else if (AppUtils.hasNonNullKey(posts.getJSONObject(i).getJSONObject("actedNode"),"PATIENT")){
                                                // A PATIENT actor is accepted only on this top-level
                                                // LIKE path. The child-item LIKE path below requires
                                                // HP.
                                                postModel.setName(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("PATIENT").optString("name"));
                                            }

                                        }
                                        // The title is set without a key check, so a missing title
                                        // becomes an empty string.
                                        postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                        if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                            String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                            if (value.equalsIgnoreCase("TRUE")) {
                                                postModel.setLiked(true);
                                            } else {
                                                postModel.setLiked(false);
                                            }
                                        }
                                        // The body is set from "contentImage" unconditionally
                                        // here, and it is set again below only when that key is
                                        // non-null.
                                        postModel.setBody(posts.getJSONObject(i).optString("contentImage"));
                                        // The subtitle and method are set without key checks, so
                                        // missing author or type values become empty strings.
                                        postModel.setSubtitle(posts.getJSONObject(i).optString("author"));
                                        postModel.setMethod(posts.getJSONObject(i).optString("type"));
                                        if (posts.getJSONObject(i).has("itemId")) {
                                            postModel.setId(posts.getJSONObject(i).optString("itemId"));
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                            String url = posts.getJSONObject(i).optString("url");
                                            postModel.setUrl(url);
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                            String status = posts.getJSONObject(i).optString("status");
                                            postModel.setStatus(status);
                                        }

                                        // No subtitle is taken from the node here. The subtitle
                                        // stays the element's author set above.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"node")){
                                            JSONObject node = posts.getJSONObject(i).optJSONObject("node");
                                            if (AppUtils.hasNonNullKey(node,"HP")){
                                                JSONObject HP = posts.getJSONObject(i).optJSONObject("node").optJSONObject("HP");
                                                if (AppUtils.hasNonNullKey(HP,"profileImg")) {
                                                    postModel.setLabel(HP.optString("profileImg"));
                                                }
                                                if (AppUtils.hasNonNullKey(HP,"created")) {
                                                    postModel.setSummary(HP.optString("created"));
                                                }
                                                applyProfileFlags(HP, postModel);

                                            }

                                        }


                                        // This runs after the node block, so the acting profile's
                                        // name, image and node id override earlier values.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode")){
                                            // When actedNode has neither HP nor PATIENT, the name,
                                            // image and node id stay unset here. The node block
                                            // above sets no profile image or node id, so nothing
                                            // else fills them.
                                            if (AppUtils.hasNonNullKey(posts.getJSONObject(i).getJSONObject("actedNode"),"HP")){
                                                postModel.setName(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP").optString("name"));
                                                postModel.setProfileImg(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP").optString("profileImg"));
                                                postModel.setNodeId(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP").optString("nodeId"));
                                            }else if (AppUtils.hasNonNullKey(posts.getJSONObject(i).getJSONObject("actedNode"),"PATIENT")){
                                                // A PATIENT actor supplies the name, image and node
                                                // id in the same way an HP would.
                                                postModel.setName(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("PATIENT").optString("name"));
                                                postModel.setProfileImg(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("PATIENT").optString("profileImg"));
                                                postModel.setNodeId(posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("PATIENT").optString("nodeId"));
                                            }
                                        }

                                        // A non-null "image" on the item replaces the acting
                                        // profile's image. Keep it after the actedNode block.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"image")){
                                            // For example, an acting HP profileImg "a.png" and an
                                            // element image "b.png" leave the profile image as
                                            // "b.png".
                                            String profileImg = posts.getJSONObject(i).optString("image");
                                            postModel.setProfileImg(profileImg);
                                        }
                                        // When contentImage is absent or null, the body keeps the
                                        // empty string written earlier.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"contentImage")){
                                            postModel.setBody(posts.getJSONObject(i).optString("contentImage"));
                                        }

                                        // publishedAt comes from modified only when that key
                                        // exists.
                                        if (posts.getJSONObject(i).has("modified")) {
                                            postModel.setPublishedAt(posts.getJSONObject(i).optString("modified"));
                                        }
                                        if (posts.getJSONObject(i).has("likeCount")) {
                                            String likeCount = posts.getJSONObject(i).optString("likeCount");
                                            postModel.setLikeCount(likeCount);
                                        }
                                        if (posts.getJSONObject(i).has("agreeCount")) {
                                            String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                            postModel.setShareCount(agreeCount);
                                        }
                                        if (posts.getJSONObject(i).has("commentCount")) {
                                            String commentCount = posts.getJSONObject(i).optString("commentCount");
                                            postModel.setCommentCount(commentCount);
                                        }
                                        if (posts.getJSONObject(i).has("shareCount")) {
                                            String shareCount = posts.getJSONObject(i).optString("shareCount");
                                            postModel.setReactionCount(shareCount);
                                        }
                                        // createdAt is written without a key check, so it is empty
                                        // when created is absent, and it is written again two
                                        // lines down with the same value.
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                        String reactionSubject = posts.getJSONObject(i).optString("repostComment");
                                        // repostComment is read here too, so a LIKE that carries
                                        // one keeps its text in the link field. Otherwise the link
                                        // is empty.
                                        postModel.setLink(reactionSubject);
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));

                                        String subject = posts.getJSONObject(i).optString("postSnippet");
                                        postModel.setFooter(subject);
                                        // The top-level LIKE is added once, after every lookup
                                        // that can throw.
                                        items.add(postModel);
                                    }
                                    else {
                                        // LIKE on an item that has a parent item
                                        postModel = new NetworkPostModel();
                                        // A LIKE on a child item uses the type 3 layout, like
                                        // REPOST.
                                        postModel.setType("3");

                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                            postModel.setAction(posts.getJSONObject(i).optString("action"));
                                        }
                                        // A child-item LIKE requires "actedNode"/"HP". A PATIENT
                                        // actor makes getJSONObject throw, and the item is
                                        // skipped.
                                        JSONObject actedNode = posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                        // The profile image and name come only from the acting HP.
                                        // There is no PATIENT fallback on this path.
                                        postModel.setProfileImg(actedNode.optString("profileImg"));
                                        postModel.setName(actedNode.optString("name"));
                                        // Author, title and type are copied without key checks, so
                                        // absent keys give empty strings.
                                        postModel.setSubtitle(posts.getJSONObject(i).optString("author"));
                                        postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                        postModel.setMethod(posts.getJSONObject(i).optString("type"));
                                        if (posts.getJSONObject(i).has("itemId")) {
                                            postModel.setId(posts.getJSONObject(i).optString("itemId"));
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                            String url = posts.getJSONObject(i).optString("url");
                                            postModel.setUrl(url);
                                        }
                                        // The node id here is the element's top-level nodeId, not
                                        // the acting HP's as on the top-level LIKE path.
                                        if (posts.getJSONObject(i).has("nodeId")) {
                                            postModel.setNodeId(posts.getJSONObject(i).optString("nodeId"));
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                            String status = posts.getJSONObject(i).optString("status");
                                            postModel.setStatus(status);
                                        }
                                        // The node block is optional and adds label, summary and
                                        // flags only.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"node")){
                                            JSONObject node = posts.getJSONObject(i).optJSONObject("node");
                                            if (AppUtils.hasNonNullKey(node,"HP")){
                                                // This reuses the node fetched above and does not
                                                // look it up again.
                                                JSONObject HP = node.optJSONObject("HP");
                                                // Unlike REPOST, this path takes no subtitle from
                                                // the node HP's name. The subtitle stays the
                                                // element's author.
                                                if (AppUtils.hasNonNullKey(HP,"profileImg")) {
                                                    postModel.setLabel(HP.optString("profileImg"));
                                                }
                                                if (AppUtils.hasNonNullKey(HP,"created")) {
                                                    postModel.setSummary(HP.optString("created"));
                                                }
                                                applyProfileFlags(HP, postModel);
                                            }
                                        }
                                        if (posts.getJSONObject(i).has("likeCount")) {
                                            String likeCount = posts.getJSONObject(i).optString("likeCount");
                                            postModel.setLikeCount(likeCount);
                                        }
                                        if (posts.getJSONObject(i).has("agreeCount")) {
                                            String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                            postModel.setShareCount(agreeCount);
                                        }
                                        if (posts.getJSONObject(i).has("commentCount")) {
                                            String commentCount = posts.getJSONObject(i).optString("commentCount");
                                            postModel.setCommentCount(commentCount);
                                        }
                                        if (posts.getJSONObject(i).has("shareCount")) {
                                            String shareCount = posts.getJSONObject(i).optString("shareCount");
                                            postModel.setReactionCount(shareCount);
                                        }
                                        // created, repostComment, image and postSnippet are copied
                                        // without key checks, and each becomes an empty string
                                        // when absent.
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                        postModel.setLink(posts.getJSONObject(i).optString("repostComment"));
                                        // The element's image is the body here, set without a key
                                        // check.
                                        postModel.setBody(posts.getJSONObject(i).optString("image"));
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                        postModel.setFooter(posts.getJSONObject(i).optString("postSnippet"));
                                        // The child-item LIKE is added once, after the required
                                        // actedNode/HP lookup has succeeded.
                                        items.add(postModel);
                                    }

                                } else if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("COMMENT")){
                                    // COMMENT items with "repostComment" get the repost layout.
                                    // The remaining COMMENT items fall through to the type "2"
                                    // layout below.
                                    if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("COMMENT") && posts.getJSONObject(i).has("repostComment")){
                                        // The field mapping follows the REPOST branch, including
                                        // the required actedNode/HP.
                                        postModel = new NetworkPostModel();
                                        postModel.setType("3");

                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                            postModel.setAction(posts.getJSONObject(i).optString("action"));
                                        }
                                        // This requires "actedNode"/"HP", or the item is skipped.
                                        JSONObject actedNode = posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                        String profileImg = actedNode.optString("profileImg");
                                        postModel.setProfileImg(profileImg);
                                        String name = actedNode.optString("name");
                                        postModel.setName(name);
                                        String summary = posts.getJSONObject(i).optString("title");

                                        postModel.setTitle(summary);
                                        if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                            String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                            if (value.equalsIgnoreCase("TRUE")) {
                                                postModel.setLiked(true);
                                            } else {
                                                postModel.setLiked(false);
                                            }
                                        }
                                        // Method is set without a key check, so a missing type
                                        // becomes an empty string.
                                        String type = posts.getJSONObject(i).optString("type");
                                        postModel.setMethod(type);
                                        String itemId = "";
                                        if (posts.getJSONObject(i).has("itemId")) {
                                            itemId = posts.getJSONObject(i).optString("itemId");
                                            postModel.setId(itemId);
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                            String url = posts.getJSONObject(i).optString("url");
                                            postModel.setUrl(url);
                                        }
                                        String nodeId = "";
                                        // The node id is the element's top-level nodeId in this
                                        // layout.
                                        if (posts.getJSONObject(i).has("nodeId")) {
                                            nodeId = posts.getJSONObject(i).optString("nodeId");
                                            postModel.setNodeId(nodeId);
                                        }
                                        String status = "";
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                            status = posts.getJSONObject(i).optString("status");
                                            postModel.setStatus(status);
                                        }
                                        // The node block is optional. It supplies label, summary,
                                        // flags and subtitle when its HP exists.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"node")){
                                            JSONObject node = posts.getJSONObject(i).optJSONObject("node");
                                            if (AppUtils.hasNonNullKey(node,"HP")){
                                                JSONObject HP = posts.getJSONObject(i).optJSONObject("node").optJSONObject("HP");
                                                if (AppUtils.hasNonNullKey(HP,"profileImg")) {
                                                    postModel.setLabel(HP.optString("profileImg"));
                                                }
                                                if (AppUtils.hasNonNullKey(HP,"created")) {
                                                    postModel.setSummary(HP.optString("created"));
                                                }
                                                applyProfileFlags(HP, postModel);

                                                postModel.setSubtitle(HP.optString("name"));
                                            }

                                        }

                                        String likeCount = "";
                                        if (posts.getJSONObject(i).has("likeCount")) {
                                            likeCount = posts.getJSONObject(i).optString("likeCount");
                                            postModel.setLikeCount(likeCount);
                                        }
                                        String agreeCount = "";
                                        if (posts.getJSONObject(i).has("agreeCount")) {
                                            agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                            postModel.setShareCount(agreeCount);
                                        }
                                        String commentCount = "";
                                        if (posts.getJSONObject(i).has("commentCount")) {
                                            commentCount = posts.getJSONObject(i).optString("commentCount");
                                            postModel.setCommentCount(commentCount);
                                        }
                                        String shareCount = "";
                                        if (posts.getJSONObject(i).has("shareCount")) {
                                            shareCount = posts.getJSONObject(i).optString("shareCount");
                                            postModel.setReactionCount(shareCount);
                                        }

                                        // createdAt is set without a key check, so it is empty
                                        // when the element has no created value.
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));

                                        // The comment text from repostComment is kept in the link
                                        // field, as in the other type 3 layouts.
                                        String link = posts.getJSONObject(i).optString("repostComment");
                                        postModel.setLink(link);

                                        // The element's image becomes the body without a key
                                        // check.
                                        String image = posts.getJSONObject(i).optString("image");
                                        postModel.setBody(image);
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));

                                        String subject = posts.getJSONObject(i).optString("postSnippet");
                                        postModel.setFooter(subject);
                                        // The COMMENT with repostComment is added once, after all
                                        // throwing lookups.
                                        items.add(postModel);


                                    } else if (posts.getJSONObject(i).optString("action").equalsIgnoreCase("COMMENT")){

                                        String title = posts.getJSONObject(i).optString("title");

                                        // A COMMENT without repostComment reaches this branch. The
                                        // else-if condition above always holds once the first test
                                        // fails.
                                        postModel = new NetworkPostModel();
                                        postModel.setType("2");

                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                            postModel.setAction(posts.getJSONObject(i).optString("action"));
                                        }
                                        // The title is copied only when the key exists.
                                        if (posts.getJSONObject(i).has("title")) {
                                            postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                        }
                                        if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                            String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                            if (value.equalsIgnoreCase("TRUE")) {
                                                postModel.setLiked(true);
                                            } else {
                                                postModel.setLiked(false);
                                            }
                                        }
                                        if (posts.getJSONObject(i).has("postSnippet")) {
                                            postModel.setFooter(posts.getJSONObject(i).optString("postSnippet"));
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"author")) {
                                            postModel.setSubtitle(posts.getJSONObject(i).optString("author"));
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode")) {
                                            JSONObject actedNode = posts.getJSONObject(i).optJSONObject("actedNode");
                                            if (AppUtils.hasNonNullKey(actedNode,"HP")) {
                                                JSONObject HP = posts.getJSONObject(i).optJSONObject("actedNode").optJSONObject("HP");
                                                if (AppUtils.hasNonNullKey(HP,"name")) {
                                                    postModel.setName(HP.optString("name"));
                                                }
                                            }

                                        }
                                        if (posts.getJSONObject(i).has("created")) {
                                            postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                        }
                                        if (posts.getJSONObject(i).has("modified")) {
                                            postModel.setPublishedAt(posts.getJSONObject(i).optString("modified"));
                                        }
                                        if (posts.getJSONObject(i).has("itemId")) {
                                            String itemId = posts.getJSONObject(i).optString("itemId");
                                            postModel.setId(itemId);
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                            String url = posts.getJSONObject(i).optString("url");
                                            postModel.setUrl(url);
                                        }
                                        // The node id comes from the acting HP and stays unset
                                        // when actedNode or its HP is missing.
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"actedNode") && AppUtils.hasNonNullKey(posts.getJSONObject(i).optJSONObject("actedNode"),"HP")){
                                            String nodeId = posts.getJSONObject(i).optJSONObject("actedNode").optJSONObject("HP").optString("nodeId");
                                            postModel.setNodeId(nodeId);
                                        }
                                        if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                            String status = posts.getJSONObject(i).optString("status");
                                            postModel.setStatus(status);
                                        }
                                        if (posts.getJSONObject(i).has("likeCount")) {
                                            String likeCount = posts.getJSONObject(i).optString("likeCount");
                                            postModel.setLikeCount(likeCount);
                                        }
                                        if (posts.getJSONObject(i).has("agreeCount")) {
                                            String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                            postModel.setShareCount(agreeCount);
                                        }
                                        if (posts.getJSONObject(i).has("commentCount")) {
                                            String commentCount = posts.getJSONObject(i).optString("commentCount");
                                            postModel.setCommentCount(commentCount);
                                        }
                                        if (posts.getJSONObject(i).has("shareCount")) {
                                            String shareCount = posts.getJSONObject(i).optString("shareCount");
                                            postModel.setReactionCount(shareCount);
                                        }
                                        // contentImage goes to the view count in this branch, as
                                        // in the generic AGREE branch.
                                        if (posts.getJSONObject(i).has("contentImage")) {
                                            String contentImage = posts.getJSONObject(i).optString("contentImage");
                                            postModel.setViewCount(contentImage);
                                        }
                                        // Method must be set before the ARTICLE/POST test below
                                        // reads it back.
                                        if (posts.getJSONObject(i).has("type")) {
                                            String type = posts.getJSONObject(i).optString("type");
                                            postModel.setMethod(type);
                                        }
                                        // This applies the same ARTICLE/POST image rule as the
                                        // generic AGREE branch, except that POST here sets no
                                        // body.
                                        if (postModel.getMethod().equalsIgnoreCase("ARTICLE")) {
                                            if (posts.getJSONObject(i).has("image")) {
                                                String image = posts.getJSONObject(i).optString("image");
                                                postModel.setProfileImg(image);
                                            }
                                        } else if (postModel.getMethod().equalsIgnoreCase("POST")) {
                                            // A COMMENT on a POST needs node/HP. Without it,
                                            // getJSONObject throws and the element is dropped.
                                            JSONObject actedNode = posts.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                            String profileImg = actedNode.optString("profileImg");
                                            postModel.setProfileImg(profileImg);
                                            applyProfileFlags(actedNode, postModel);
                                        }
                                        // ARTICLE, POST and other types are all added. Only the
                                        // image and flag handling above depends on the type.
                                        items.add(postModel);
                                    }
                                }
                            }
                            else {
                                // items without an action are added once their type is parsed
                                if (posts.getJSONObject(i).optString("type").equalsIgnoreCase("POST")) {
                                    // Type "1" marks a plain item with no actor action.
                                    postModel = new NetworkPostModel();
                                    postModel.setType("1");
                                    // This branch is entered only after the same action check
                                    // failed, so this check does not pass and no action is copied.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                        postModel.setAction(posts.getJSONObject(i).optString("action"));
                                    }
                                    if (posts.getJSONObject(i).has("title")) {
                                        postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                    }
                                    if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                        String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                        if (value.equalsIgnoreCase("TRUE")) {
                                            postModel.setLiked(true);
                                        } else {
                                            postModel.setLiked(false);
                                        }
                                    }
                                    // The footer and createdAt are copied only when their keys
                                    // exist.
                                    if (posts.getJSONObject(i).has("postSnippet")) {
                                        postModel.setFooter(posts.getJSONObject(i).optString("postSnippet"));
                                    }
                                    if (posts.getJSONObject(i).has("created")) {
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                    }
                                    // For a POST, image becomes the body and contentImage becomes
                                    // the view count, each only when its key exists.
                                    if (posts.getJSONObject(i).has("image")) {
                                        String image = posts.getJSONObject(i).optString("image");
                                        postModel.setBody(image);
                                    }
                                    if (posts.getJSONObject(i).has("contentImage")) {
                                        String contentImage = posts.getJSONObject(i).optString("contentImage");
                                        postModel.setViewCount(contentImage);
                                    }
                                    // The id is set only when itemId exists.
                                    if (posts.getJSONObject(i).has("itemId")) {
                                        postModel.setId(posts.getJSONObject(i).optString("itemId"));
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                        String url = posts.getJSONObject(i).optString("url");
                                        postModel.setUrl(url);
                                    }
                                    // The node id is the element's top-level nodeId.
                                    if (posts.getJSONObject(i).has("nodeId")) {
                                        String nodeId = posts.getJSONObject(i).optString("nodeId");
                                        postModel.setNodeId(nodeId);
                                    }
                                    // Status requires a non-null value.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                        String status = posts.getJSONObject(i).optString("status");
                                        postModel.setStatus(status);
                                    }
                                    if (posts.getJSONObject(i).has("likeCount")) {
                                        String likeCount = posts.getJSONObject(i).optString("likeCount");
                                        postModel.setLikeCount(likeCount);
                                    }
                                    if (posts.getJSONObject(i).has("agreeCount")) {
                                        String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                        postModel.setShareCount(agreeCount);
                                    }
                                    if (posts.getJSONObject(i).has("commentCount")) {
                                        String commentCount = posts.getJSONObject(i).optString("commentCount");
                                        postModel.setCommentCount(commentCount);
                                    }
                                    if (posts.getJSONObject(i).has("shareCount")) {
                                        String shareCount = posts.getJSONObject(i).optString("shareCount");
                                        postModel.setReactionCount(shareCount);
                                    }
                                    if (posts.getJSONObject(i).has("type")) {
                                        String type = posts.getJSONObject(i).optString("type");
                                        postModel.setMethod(type);
                                    }
                                    // The author comes from the node's HP profile, or from
                                    // ORGANIZATION when HP is absent.
                                    if (posts.getJSONObject(i).has("node")) {
                                        // This uses has rather than the non-null check, so node
                                        // must be an object. getJSONObject throws for any other
                                        // value, and the element is dropped.
                                        JSONObject resultingNode = null;
                                        // HP takes priority. ORGANIZATION is read only when node
                                        // has no HP key.
                                        if (posts.getJSONObject(i).getJSONObject("node").has("HP"))
                                            resultingNode = posts.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                        else if (posts.getJSONObject(i).getJSONObject("node").has("ORGANIZATION"))
                                            resultingNode = posts.getJSONObject(i).getJSONObject("node").getJSONObject("ORGANIZATION");
                                        // The name, profile image and flags all come from
                                        // whichever profile was chosen above.
                                        postModel.setName(resultingNode.optString("name"));
                                        postModel.setProfileImg(resultingNode.optString("profileImg"));
                                        applyProfileFlags(resultingNode, postModel);
                                    }
                                    // When "actedNode" is present, its HP name, image and flags
                                    // override those taken from "node". It must carry "HP", or the
                                    // item is skipped.
                                    if (posts.getJSONObject(i).has("actedNode")) {
                                        // This runs after the node block. For an element whose
                                        // node HP is named "A" and whose actedNode HP is named
                                        // "B", the model ends with name "B" and B's image.
                                        JSONObject actedNode = posts.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                        postModel.setName(actedNode.optString("name"));
                                        postModel.setProfileImg(actedNode.optString("profileImg"));
                                        // Flags from actedNode are applied on top of those from
                                        // node. A key missing from actedNode keeps the node's
                                        // value, because applyProfileFlags writes only the keys it
                                        // finds.
                                        applyProfileFlags(actedNode, postModel);

                                    }
                                } else if (posts.getJSONObject(i).optString("type").equalsIgnoreCase("ARTICLE")) {
                                    // Articles share type "1" with POST and health tips. Their
                                    // method, set below, tells them apart.
                                    postModel = new NetworkPostModel();
                                    postModel.setType("1");
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                        postModel.setAction(posts.getJSONObject(i).optString("action"));
                                    }
                                    // The title is copied only when the key exists.
                                    if (posts.getJSONObject(i).has("title")) {
                                        postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                    }
                                    if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                        String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                        if (value.equalsIgnoreCase("TRUE")) {
                                            postModel.setLiked(true);
                                        } else {
                                            postModel.setLiked(false);
                                        }
                                    }
                                    if (posts.getJSONObject(i).has("postSnippet")) {
                                        postModel.setFooter(posts.getJSONObject(i).optString("postSnippet"));
                                    }
                                    if (posts.getJSONObject(i).has("created")) {
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                    }

                                    // Articles use "image" as the profile image, not as the body.
                                    if (posts.getJSONObject(i).has("image")) {
                                        String image = posts.getJSONObject(i).optString("image");
                                        postModel.setProfileImg(image);
                                    }

                                    // contentImage goes to the view count, as it does for POST.
                                    if (posts.getJSONObject(i).has("contentImage")) {
                                        String contentImage = posts.getJSONObject(i).optString("contentImage");
                                        postModel.setViewCount(contentImage);
                                    }

                                    // The id is set only when itemId exists.
                                    if (posts.getJSONObject(i).has("itemId")) {
                                        postModel.setId(posts.getJSONObject(i).optString("itemId"));
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                        String url = posts.getJSONObject(i).optString("url");
                                        postModel.setUrl(url);
                                    }
                                    if (posts.getJSONObject(i).has("nodeId")) {
                                        String nodeId = posts.getJSONObject(i).optString("nodeId");
                                        postModel.setNodeId(nodeId);
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                        String status = posts.getJSONObject(i).optString("status");
                                        postModel.setStatus(status);
                                    }
                                    if (posts.getJSONObject(i).has("likeCount")) {
                                        String likeCount = posts.getJSONObject(i).optString("likeCount");
                                        postModel.setLikeCount(likeCount);
                                    }
                                    if (posts.getJSONObject(i).has("agreeCount")) {
                                        String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                        postModel.setShareCount(agreeCount);
                                    }
                                    if (posts.getJSONObject(i).has("commentCount")) {
                                        String commentCount = posts.getJSONObject(i).optString("commentCount");
                                        postModel.setCommentCount(commentCount);
                                    }
                                    if (posts.getJSONObject(i).has("shareCount")) {
                                        String shareCount = posts.getJSONObject(i).optString("shareCount");
                                        postModel.setReactionCount(shareCount);
                                    }
                                    if (posts.getJSONObject(i).has("type")) {
                                        String type = posts.getJSONObject(i).optString("type");
                                        postModel.setMethod(type);
                                    }
                                    // The article's author text is shown as the name. The node is
                                    // read only for the follow and recommend flags.
                                    postModel.setName(posts.getJSONObject(i).optString("author"));
                                    // No profile image comes from the node here. An article's
                                    // profile image is only its own image.
                                    if (posts.getJSONObject(i).has("node")) {
                                        // This requires "HP" inside "node", or the item is
                                        // skipped.
                                        JSONObject resultingNode = posts.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                        // The flags are applied once, and only when a node is
                                        // present.
                                        applyProfileFlags(resultingNode, postModel);

                                    }
                                } else if (posts.getJSONObject(i).optString("type").equalsIgnoreCase("HEALTH_TIP")) {
                                    // Health tips without an action also use type "1".
                                    postModel = new NetworkPostModel();
                                    postModel.setType("1");
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"action")) {
                                        postModel.setAction(posts.getJSONObject(i).optString("action"));
                                    }
                                    if (posts.getJSONObject(i).has("title")) {
                                        postModel.setTitle(posts.getJSONObject(i).optString("title"));
                                    }
                                    if (posts.getJSONObject(i).has("isItemLikedUser")) {
                                        String value = posts.getJSONObject(i).getString("isItemLikedUser");
                                        if (value.equalsIgnoreCase("TRUE")) {
                                            postModel.setLiked(true);
                                        } else {
                                            postModel.setLiked(false);
                                        }
                                    }
                                    if (posts.getJSONObject(i).has("postSnippet")) {
                                        postModel.setFooter(posts.getJSONObject(i).optString("postSnippet"));
                                    }
                                    if (posts.getJSONObject(i).has("created")) {
                                        postModel.setCreatedAt(posts.getJSONObject(i).optString("created"));
                                    }
                                    // A health tip's contentImage goes to the view count, and its
                                    // image becomes the body further down.
                                    if (posts.getJSONObject(i).has("contentImage")) {
                                        String contentImage = posts.getJSONObject(i).optString("contentImage");
                                        postModel.setViewCount(contentImage);
                                    }


                                    // The health tip's author text is shown as the name.
                                    postModel.setName(posts.getJSONObject(i).optString("author"));
                                    // The id is set only when itemId exists.
                                    if (posts.getJSONObject(i).has("itemId")) {
                                        postModel.setId(posts.getJSONObject(i).optString("itemId"));
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"url")){
                                        String url = posts.getJSONObject(i).optString("url");
                                        postModel.setUrl(url);
                                    }
                                    // The node id is the element's top-level nodeId.
                                    if (posts.getJSONObject(i).has("nodeId")) {
                                        String nodeId = posts.getJSONObject(i).optString("nodeId");
                                        postModel.setNodeId(nodeId);
                                    }
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"status")){
                                        String status = posts.getJSONObject(i).optString("status");
                                        postModel.setStatus(status);
                                    }
                                    if (posts.getJSONObject(i).has("likeCount")) {
                                        String likeCount = posts.getJSONObject(i).optString("likeCount");
                                        postModel.setLikeCount(likeCount);
                                    }
                                    if (posts.getJSONObject(i).has("agreeCount")) {
                                        String agreeCount = posts.getJSONObject(i).optString("agreeCount");
                                        postModel.setShareCount(agreeCount);
                                    }
                                    if (posts.getJSONObject(i).has("commentCount")) {
                                        String commentCount = posts.getJSONObject(i).optString("commentCount");
                                        postModel.setCommentCount(commentCount);
                                    }
                                    if (posts.getJSONObject(i).has("shareCount")) {
                                        String shareCount = posts.getJSONObject(i).optString("shareCount");
                                        postModel.setReactionCount(shareCount);
                                    }
                                    if (posts.getJSONObject(i).has("type")) {
                                        String type = posts.getJSONObject(i).optString("type");
                                        postModel.setMethod(type);
                                    }
                                    if (posts.getJSONObject(i).has("node")) {
                                        // When a node is present, HP is required, or else the
                                        // element is dropped. A health tip with no node keeps the
                                        // model's initial profile image and flags.
                                        JSONObject resultingNode = posts.getJSONObject(i).getJSONObject("node").getJSONObject("HP");

                                        // The profile image comes from the node's HP, while the
                                        // name above came from the author text.
                                        postModel.setProfileImg(resultingNode.optString("profileImg"));
                                        applyProfileFlags(resultingNode, postModel);

                                    }
                                    // The body uses the non-null check, so an absent image leaves
                                    // the body at its initial value.
                                    if (AppUtils.hasNonNullKey(posts.getJSONObject(i),"image")){
                                        String image = posts.getJSONObject(i).optString("image");
                                        postModel.setBody(image);
                                    }
                                }
                                // This is the only add for action-less items. Action branches add
                                // their own models, so adding here as well would duplicate them.
                                if (postModel != null)
                                    items.add(postModel);
                            }
                        } catch (JSONException e) {
                            // The failing item is dropped and the items parsed so far are kept.
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

        catch (Exception e) {
            // The stack trace is only printed. The listener receives the fixed text "Error", so no
            // details of the failure reach the callback.
            e.printStackTrace();
            // An unparsable response or a non-JSON failure reports "Error", and the loaded
            // callback still follows.
            listener.onError("Error");
        }
        // This line comes after the try/catch, so it runs whether parsing finished or the catch
        // ran. After a failure in the middle of the array, the list holds only the models built
        // before the failing element.
        listener.onItemsLoaded(items);
    }

    /**
     * Reads the follow and recommend flags of an HP or ORGANIZATION node
     * into the model.
     * @param profileNode JSONObject that contains fields like
     *                    "followersCount", "followedByUser", etc.
     * @param targetModel the {@link NetworkPostModel} instance to update
     */
    public void applyProfileFlags(JSONObject profileNode, NetworkPostModel targetModel) {
        // Counts and the endorsed flag are read but not stored in the model.
        if (AppUtils.hasNonNullKey(profileNode, "followersCount")) {
            // This value and the next three are held only in locals that go out of scope, so the
            // model is unchanged by them.
            String followersCount = profileNode.optString("followersCount");
        }
        if (AppUtils.hasNonNullKey(profileNode, "followingCount")) {
            String followingCount = profileNode.optString("followingCount");
        }
        if (AppUtils.hasNonNullKey(profileNode, "endosersCount")) {
            String endorsersCount = profileNode.optString("endosersCount");
        }
        if (AppUtils.hasNonNullKey(profileNode, "endorsedByUser")) {
            boolean endorsedByUser = profileNode.optBoolean("endorsedByUser");
        }
        // Only a non-null key changes a flag. Otherwise the model keeps its earlier value, which
        // matters when this is called more than once for one item.
        if (AppUtils.hasNonNullKey(profileNode, "followedByUser")) {
            // optBoolean accepts a boolean or the strings "true" and "false" in any case. Anything
            // else, such as "yes", gives false.
            boolean followedByUser = profileNode.optBoolean("followedByUser");
            // "followedByUser" is stored in the model's hidden field.
            targetModel.isHidden = followedByUser;
        }
        if (AppUtils.hasNonNullKey(profileNode, "recommendedByUser")) {
            // For example, a recommendedByUser of true sets isMine to true. A later call with the
            // key absent keeps it true, and a later call with false resets it.
            boolean recommendedByUser = profileNode.optBoolean("recommendedByUser");
            // "recommendedByUser" is stored in the model's mine field.
            targetModel.isMine = recommendedByUser;
        }
    }

    /**
     * Receives the result of parsing. onError can be followed by onItemsLoaded for the same
     * response.
     */
    public interface TimelineCallback {
        /**
         * Receives the parser's own items list. It is called once at the end of each parseResponse
         * call, after any onError.
         */
        void onItemsLoaded(ArrayList<NetworkPostModel> models);

        /**
         * Called with the fixed message "Error" when parsing stops early. A JSONException while
         * parsing a single element does not call it.
         */
        void onError(String message);
    }
}
