/*
 * Turns a timeline JSON response into NetworkPostModel objects and hands them to a
 * TimelineCallback, all inside the constructor, so creating the parser is the whole call. The body
 * must have a top-level status of "0" and a response.timeLineItems array. Each POST entry is
 * copied field by field into a model, and a node or actedNode profile can override the author's
 * name and image. parseUserState then copies two follow flags into the item. Results reach the
 * caller through onSuccess with the collected list, while a failure of the body as a whole goes to
 * onError with "Error".
 */
package app.feed.timeline;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import taltevia.model.NetworkPostModel;
import app.ui.handlers.AppUtils;

public class TimelineParser
{
    /**
     * POST items in array order, filled during construction; this same list is the one passed to
     * onSuccess.
     */
    public ArrayList<NetworkPostModel> items;
    /**
     * Stored before parsing starts, so it is already set for every callback made from the
     * constructor.
     */
    public TimelineCallback callback;

    /**
     * Parses synchronously and calls back before returning, so the callbacks run on the caller's
     * thread. For a status other than "0", nothing is parsed and onSuccess receives an empty list.
     */
    public TimelineParser(String responseBody, TimelineCallback callback)
    {
        this.callback = callback;
        items = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(responseBody);

            // has() guards the key, so a body without a status is treated like a non-zero status
            // rather than throwing.
            if (jsonObj.has("status") && jsonObj.optString("status").equalsIgnoreCase("0")) {

                // getJSONObject throws if response is missing or is not an object; that lands in
                // the outer catch, which reports "Error".
                JSONObject response = jsonObj.getJSONObject("response");

                if (AppUtils.hasNonNullKey(response, "timeLineCount"))
                    response.optInt("timeLineCount");


                JSONArray timelineItems = null;

                if (AppUtils.hasNonNullKey(response, "timeLineItems")) {
                    timelineItems = response.getJSONArray("timeLineItems");
                }
                timelineItems.length();

                for (int i = 0; i < timelineItems.length(); i++) {


                    NetworkPostModel item = null;

                    // an item whose JSON cannot be read is logged and skipped
                    try {
                        // Only entries whose type equals POST, ignoring case, build a model; any
                        // other type leaves item null, so nothing is added. optString yields an
                        // empty string for a missing type, which also fails the match.
                        if (timelineItems.getJSONObject(i).optString("type").equalsIgnoreCase("POST")) {

                            item = new NetworkPostModel();

                            // Every parsed item gets the fixed type "1" whatever the JSON says;
                            // the JSON type itself is kept in method below.
                            item.type = "1";

                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "action")) {
                                item.action = timelineItems.getJSONObject(i).optString("action");
                            }

                            if (timelineItems.getJSONObject(i).has("title")) {
                                item.title = timelineItems.getJSONObject(i).optString("title");
                            }

                            // Any value other than TRUE in any case, such as "false" or "yes",
                            // sets liked to false; without the key, liked keeps the model's
                            // default.
                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "isItemLikedUser")) {

                                String like = timelineItems.getJSONObject(i).getString("isItemLikedUser");
                                if (like.equalsIgnoreCase("TRUE")) {
                                    item.liked = true;
                                } else {
                                    item.liked = false;
                                }

                            }

                            if (timelineItems.getJSONObject(i).has("postSnippet")) {
                                item.imageUrl = timelineItems.getJSONObject(i).optString("postSnippet");
                            }

                            if (timelineItems.getJSONObject(i).has("post")) {
                                item.footer = timelineItems.getJSONObject(i).optString("post");
                            }

                            if (timelineItems.getJSONObject(i).has("created")) {
                                item.createdAt = timelineItems.getJSONObject(i).optString("created");
                            }

                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "contentImage")) {
                                item.body = timelineItems.getJSONObject(i).optString("contentImage");
                            }

                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "contentImage")) {
                                item.viewCount = timelineItems.getJSONObject(i).optString("contentImage");
                            }

                            if (timelineItems.getJSONObject(i).has("itemId")) {
                                item.id = timelineItems.getJSONObject(i).optString("itemId");
                            }

                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "url")) {
                                item.url = timelineItems.getJSONObject(i).optString("url");
                            }

                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "image")) {
                                item.profileImg = timelineItems.getJSONObject(i).optString("image");
                            }

                            // Both name and subtitle start as the author; a node or actedNode
                            // below can replace name and profileImg, but subtitle stays the
                            // author.
                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "author")) {
                                item.name = timelineItems.getJSONObject(i).optString("author");
                                item.subtitle = timelineItems.getJSONObject(i).optString("author");
                            }

                            if (timelineItems.getJSONObject(i).has("nodeId")) {
                                item.nodeId = timelineItems.getJSONObject(i).optString("nodeId");
                            }

                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "status")) {
                                item.status = timelineItems.getJSONObject(i).optString("status");
                            }

                            if (timelineItems.getJSONObject(i).has("likeCount")) {
                                item.likeCount = timelineItems.getJSONObject(i).optString("likeCount");
                            }

                            // Counts stay strings. agreeCount feeds shareCount here, and
                            // shareCount feeds reactionCount below, which the share listeners pass
                            // on.
                            if (timelineItems.getJSONObject(i).has("agreeCount")) {
                                item.shareCount = timelineItems.getJSONObject(i).optString("agreeCount");
                            }

                            if (timelineItems.getJSONObject(i).has("commentCount")) {
                                item.commentCount = timelineItems.getJSONObject(i).optString("commentCount");
                            }

                            if (timelineItems.getJSONObject(i).has("shareCount")) {
                                item.reactionCount = timelineItems.getJSONObject(i).optString("shareCount");
                            }

                            // Holds the raw type string; only POST entries reach this point, so it
                            // is POST in whatever case the server sent.
                            if (timelineItems.getJSONObject(i).has("type")) {
                                item.method = timelineItems.getJSONObject(i).optString("type");
                            }


                            if (AppUtils.hasNonNullKey(timelineItems.getJSONObject(i), "node")) {
                                JSONObject nodeJSONObject;
                                // HP is checked first, so when both HP and ORGANIZATION exist the
                                // HP profile wins. A node value that is not an object throws, and
                                // the item is dropped.
                                if (timelineItems.getJSONObject(i).getJSONObject("node").has("HP")) {

                                    nodeJSONObject = timelineItems.getJSONObject(i).getJSONObject("node").getJSONObject("HP");

                                } else if(timelineItems.getJSONObject(i).getJSONObject("node").has("ORGANIZATION"))
                                    nodeJSONObject = timelineItems.getJSONObject(i).getJSONObject("node").getJSONObject("ORGANIZATION");
                                else
                                    nodeJSONObject = null;

                                // With neither key the item keeps its author's name and image.
                                if (nodeJSONObject != null) {
                                    // optString gives an empty string for a missing name or
                                    // profileImg, so a present profile can blank out the author's
                                    // values.
                                    item.name = nodeJSONObject.optString("name");
                                    item.profileImg = nodeJSONObject.optString("profileImg");

                                    parseUserState(nodeJSONObject, item);
                                }
                            }

                            // Runs after node, so an actedNode profile overrides whatever node
                            // set. It needs an HP object inside actedNode; otherwise getJSONObject
                            // throws and the inner catch drops the whole item.
                            if (timelineItems.getJSONObject(i).has("actedNode")) {
                                JSONObject nodeJSONObject = timelineItems.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");

                                item.name = nodeJSONObject.optString("name");
                                item.profileImg = nodeJSONObject.optString("profileImg");

                                parseUserState(nodeJSONObject, item);


                            }


                        }

                        if (item != null)
                            items.add(item);

                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }



            }

        } catch (final Exception e) {
                e.printStackTrace();
            // Covers failures outside a single item, such as an unparseable body or a missing
            // response object.
            callback.onError("Error");
        }

        // Runs after the try/catch, delivering whatever items had been collected by then.
        callback.onSuccess(items);
    }//TimelineParser

    /**
     * Copies follow flags from a profile object into the item: followedByUser into isHidden and
     * recommendedByUser into isMine. optBoolean accepts true or the string "true"; any other value
     * gives false.
     */
    public void parseUserState(JSONObject nodeJSONObject, NetworkPostModel item)
    {
        if (AppUtils.hasNonNullKey(nodeJSONObject, "followersCount")) {
            nodeJSONObject.optString("followersCount");
        }

        if (AppUtils.hasNonNullKey(nodeJSONObject, "followingCount"))
            nodeJSONObject.optString("followingCount");

        if (AppUtils.hasNonNullKey(nodeJSONObject, "endosersCount"))
            nodeJSONObject.optString("endosersCount");

        if (AppUtils.hasNonNullKey(nodeJSONObject, "endorsedByUser"))
            nodeJSONObject.optBoolean("endorsedByUser");


        if (AppUtils.hasNonNullKey(nodeJSONObject, "followedByUser")) {
            item.isHidden = nodeJSONObject.optBoolean("followedByUser");
        }

        if (AppUtils.hasNonNullKey(nodeJSONObject, "recommendedByUser")) {
            item.isMine = nodeJSONObject.optBoolean("recommendedByUser");
        }
    }//parseUserState

    /**
     * Receives the parser's results; both methods are called from within the TimelineParser
     * constructor.
     */
    public interface TimelineCallback
    {
        void onError(String message);
        void onSuccess(ArrayList<NetworkPostModel> items);
    }
}//class
