/*
 * Turns a timeline JSON response into a list of NetworkPostModel entries and hands that list to a
 * listener. The constructor stores the listener, creates the list and runs parse at once, so
 * results are delivered before the constructor returns. parse checks the top-level status and
 * walks response.timeLineItems in order. Each item takes a branch by action (COMMENT, REPOST,
 * LIKE) when one is present, otherwise by type (POST, ARTICLE), and each branch fills a fresh
 * model and appends it to items. applySocialFlags is the shared step that copies flags from a
 * nested HP object onto a model. Any exception stops the walk and reports an error, and the items
 * gathered up to that point are still delivered.
 */
package app.feed.timeline2;

import taltevia.model.NetworkPostModel;
import app.networks.timeline.TimelineLoadListener;
import app.ui.handlers.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance parses as soon as it is built. Calling parse again appends to the same items list
 * rather than replacing it, and notifies the listener a second time.
 */
public class TimelineParser {

    /**
     * parse does not call through this interface. It casts the listener to TimelineLoadListener,
     * so the object given to the constructor must also be of that type, or the cast throws
     * ClassCastException out of parse and out of the constructor.
     */
    public interface TimelineListener { void onItemsLoaded(ArrayList<NetworkPostModel> items); void onError(String error); }

    /**
     * Receives onError and onItemsLoaded at the end of each parse call. It is public, so it can be
     * swapped before a later parse.
     */
    public TimelineListener listener;
    /**
     * Holds entries in timeline order. The list is created once in the constructor and never
     * cleared, so repeated parse calls accumulate entries, and the listener receives this same
     * list object each time.
     */
    public ArrayList<NetworkPostModel> items;
    /**
     * Writes two model fields from a user JSON object: followedByUser sets isHidden and
     * recommendedByUser sets isMine, and a missing key leaves that field as it was. Callers pass a
     * nested HP object. When a branch calls this twice for one model, the later call wins for any
     * key both objects carry.
     */
    public void applySocialFlags(JSONObject srcJson, NetworkPostModel model) {
        if (AppUtils.hasNonNullKey(srcJson, "followersCount")) {
            String followersCount = srcJson.optString("followersCount");

        }
        if (AppUtils.hasNonNullKey(srcJson, "followingCount")) {
            String followingCount = srcJson.optString("followingCount");

        }
        if (AppUtils.hasNonNullKey(srcJson, "endosersCount")) {
            String endorsersCount = srcJson.optString("endosersCount");

        }
        if (AppUtils.hasNonNullKey(srcJson, "endorsedByUser")) {
            boolean isEndorsedByUser = srcJson.optBoolean("endorsedByUser");

        }
        if (AppUtils.hasNonNullKey(srcJson, "followedByUser")) {
            boolean isFollowedByUser = srcJson.optBoolean("followedByUser");
            // isHidden takes the boolean as read, true or false, so an explicit false clears a
            // value set by an earlier call.
            model.isHidden = isFollowedByUser;
        }

        if (AppUtils.hasNonNullKey(srcJson, "recommendedByUser")) {
            boolean recommendedByUser = srcJson.optBoolean("recommendedByUser");
            // isMine follows the same rule: an explicit false overwrites, and an absent key keeps
            // the previous value.
            model.isMine = recommendedByUser;
        }
    }
    /**
     * parse runs synchronously here, so both listener callbacks fire from inside this constructor,
     * before the caller holds the new reference.
     */
    public TimelineParser(String jsonStr, TimelineListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
        // Must come after the two assignments, because parse appends to items and calls the
        // listener, and both would still be null otherwise.
        parse(jsonStr);
    }

    /**
     * final, so the constructor's call cannot dispatch to a subclass override. Any failure ends in
     * the catch block, whether from malformed JSON, a required nested object that is absent or a
     * null user object. The listener then gets onError followed by onItemsLoaded with whatever was
     * appended before the failure.
     */
    public final void parse(String jsonStr) {
        try {
            // Throws JSONException for text that is not a JSON object, which goes straight to the
            // catch.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The status is read as a string and compared with "0" ignoring case, so both
            // {"status":0} and {"status":"0"} pass. Any other value, or a missing status, skips
            // parsing without an error, and onItemsLoaded then runs with the list unchanged, which
            // is empty on the first call.
            if (jsonObject.has("status") && jsonObject.optString("status").equalsIgnoreCase("0")) {
                // getJSONObject throws if response is absent or is not an object, which routes to
                // the catch and onError.
                JSONObject responseObject = jsonObject.getJSONObject("response");
                int timeLineCount = 0;
                if (AppUtils.hasNonNullKey(responseObject,"timeLineCount")) {
                    timeLineCount = responseObject.optInt("timeLineCount");
                }
                // Stays null when the key is missing. In that case no items are added and the
                // listener still receives the list.
                JSONArray timeLineItems = null;
                if (AppUtils.hasNonNullKey(responseObject,"timeLineItems")) {
                    // getJSONArray throws if the value is present but is not an array.
                    timeLineItems = responseObject.getJSONArray("timeLineItems");
                }

                if (timeLineItems != null) {
                    // Entries are handled one at a time in array order, so items keeps the
                    // server's order. getJSONObject(i) throws for an element that is not an
                    // object, and that exception stops the loop for every later entry, not just
                    // this one.
                    for (int i = 0; i < timeLineItems.length(); i++) {

                        // Items with a non-null "action" are activity entries and are dispatched
                        // by action below. Items without one are plain content and are dispatched
                        // by "type" in the else branch.
                        if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"action")) {
                            // Actions are compared ignoring case. An action other than COMMENT,
                            // REPOST or LIKE matches no branch, and that entry is dropped without
                            // creating a model.
                            if (timeLineItems.getJSONObject(i).optString("action").equalsIgnoreCase("COMMENT")) {

                                // activity comment
                                NetworkPostModel networkPostModel = new NetworkPostModel();
                                // Type codes used across this method: "1" for plain POST and
                                // ARTICLE content, "2" for this branch and for a LIKE without
                                // parentItemId, and "3" for REPOST and for a LIKE that carries
                                // parentItemId.
                                networkPostModel.setType("2");
                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"action")) {
                                    networkPostModel.setAction(timeLineItems.getJSONObject(i).optString("action"));
                                }

                                // has() tests only that the key is present, so any present value
                                // is copied through optString. A missing title leaves the model's
                                // title untouched.
                                if (timeLineItems.getJSONObject(i).has("title")) {
                                    networkPostModel.setTitle(timeLineItems.getJSONObject(i).optString("title"));
                                }

                                if (timeLineItems.getJSONObject(i).has("isItemLikedUser")) {
                                    // Liked becomes true only when the value equals TRUE ignoring
                                    // case, so "true" and "True" give true while "1" or "yes" give
                                    // false. When the key is absent, the liked state is not set at
                                    // all.
                                    if (timeLineItems.getJSONObject(i).getString("isItemLikedUser").equalsIgnoreCase("TRUE")) {
                                        networkPostModel.setLiked(true);
                                    } else {
                                        networkPostModel.setLiked(false);
                                    }
                                }

                                if (timeLineItems.getJSONObject(i).has("postSnippet")) {
                                    networkPostModel.setFooter(timeLineItems.getJSONObject(i).optString("postSnippet"));
                                }

                                // The author goes to the subtitle while the name is a fixed
                                // literal, so in this branch the displayed name never comes from
                                // the JSON.
                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"author")) {
                                    networkPostModel.setSubtitle(timeLineItems.getJSONObject(i).optString("author"));
                                }

                                networkPostModel.setName("You ");

                                if (timeLineItems.getJSONObject(i).has("created")) {
                                    networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                }

                                if (timeLineItems.getJSONObject(i).has("modified")) {
                                    // modified fills publishedAt and created fills createdAt, each
                                    // only when its key exists.
                                    networkPostModel.setPublishedAt(timeLineItems.getJSONObject(i).optString("modified"));
                                }

                                if (timeLineItems.getJSONObject(i).has("itemId")) {
                                    networkPostModel.setId(timeLineItems.getJSONObject(i).optString("itemId"));
                                }

                                if (timeLineItems.getJSONObject(i).has("nodeId")) {
                                    networkPostModel.setNodeId(timeLineItems.getJSONObject(i).optString("nodeId"));
                                }

                                // This is the item's own status, separate from the top-level
                                // status checked above, and it is copied only when the guard
                                // passes.
                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"status")) {
                                    networkPostModel.setStatus(timeLineItems.getJSONObject(i).optString("status"));
                                }

                                // Counts are kept as the strings the server sent. Nothing is
                                // parsed to a number here, so a non-numeric count passes through
                                // unchanged.
                                if (timeLineItems.getJSONObject(i).has("likeCount")) {
                                    networkPostModel.setLikeCount(timeLineItems.getJSONObject(i).optString("likeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("agreeCount")) {
                                    networkPostModel.setShareCount(timeLineItems.getJSONObject(i).optString("agreeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("commentCount")) {
                                    networkPostModel.setCommentCount(timeLineItems.getJSONObject(i).optString("commentCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("shareCount")) {
                                    networkPostModel.setReactionCount(timeLineItems.getJSONObject(i).optString("shareCount"));
                                }

                                if (timeLineItems.getJSONObject(i).has("contentImage")) {
                                    // The contentImage value is stored through setViewCount, as it
                                    // also is in the plain POST and ARTICLE branches, so readers
                                    // of the view count get this string.
                                    networkPostModel.setViewCount(timeLineItems.getJSONObject(i).optString("contentImage"));
                                }

                                // type selects the image source below. Without a type key, the
                                // method keeps whatever value NetworkPostModel starts with.
                                if (timeLineItems.getJSONObject(i).has("type")) {
                                    networkPostModel.setMethod(timeLineItems.getJSONObject(i).optString("type"));
                                }

                                // Only ARTICLE and POST set a profile image in this branch, and
                                // any other type leaves it unset. ARTICLE uses the item's own
                                // image, and POST uses the image under node.HP.
                                if (networkPostModel.getMethod().equalsIgnoreCase("ARTICLE")) {
                                    if (timeLineItems.getJSONObject(i).has("image")) {
                                        networkPostModel.setProfileImg(timeLineItems.getJSONObject(i).optString("image"));
                                    }
                                } else if (networkPostModel.getMethod().equalsIgnoreCase("POST")) {
                                    // Requires both node and node.HP, because getJSONObject throws
                                    // when either is missing. That ends the whole parse through
                                    // the catch, so this entry and every later one are lost while
                                    // earlier ones are still delivered.
                                    JSONObject process = timeLineItems.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                    networkPostModel.setProfileImg(process.optString("profileImg"));
                                    // The HP flags are applied last in this branch, so they are
                                    // the final isHidden and isMine values for this entry.
                                    applySocialFlags(process, networkPostModel);
                                }
                                // The model is appended only after all its fields are set, so an
                                // exception earlier in the branch means this entry never reaches
                                // the list.
                                items.add(networkPostModel);
                            } else if (timeLineItems.getJSONObject(i).optString("action").equalsIgnoreCase("REPOST")) {

                                NetworkPostModel networkPostModel = new NetworkPostModel();
                                networkPostModel.setType("3");

                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"action")) {
                                    networkPostModel.setAction(timeLineItems.getJSONObject(i).optString("action"));
                                }

                                // Requires actedNode.HP, and getJSONObject throws when either
                                // level is missing. The acting user's image becomes the profile
                                // image, while the image from node.HP goes to imageUrl further
                                // down.
                                networkPostModel.setProfileImg(timeLineItems.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP").optString("profileImg"));
                                networkPostModel.setName("You");
                                // Read without a presence check. optString gives an empty string
                                // for a missing key, so an absent title becomes "" on the model
                                // instead of being left unset.
                                networkPostModel.setTitle(timeLineItems.getJSONObject(i).optString("title"));
                                if (timeLineItems.getJSONObject(i).has("isItemLikedUser")) {
                                    if (timeLineItems.getJSONObject(i).getString("isItemLikedUser").equalsIgnoreCase("TRUE")) {
                                        networkPostModel.setLiked(true);
                                    } else {
                                        networkPostModel.setLiked(false);
                                    }
                                }
                                // Also unconditional, so a REPOST without type gets an empty
                                // method.
                                networkPostModel.setMethod(timeLineItems.getJSONObject(i).optString("type"));

                                if (timeLineItems.getJSONObject(i).has("itemId")) {
                                    networkPostModel.setId(timeLineItems.getJSONObject(i).optString("itemId"));
                                }

                                if (timeLineItems.getJSONObject(i).has("nodeId")) {
                                    networkPostModel.setNodeId(timeLineItems.getJSONObject(i).optString("nodeId"));
                                }

                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"status")) {
                                    networkPostModel.setStatus(timeLineItems.getJSONObject(i).optString("status"));
                                }

                                // Unlike the COMMENT branch, the node lookups here are guarded. A
                                // REPOST without node or node.HP still produces a model, only
                                // without imageUrl, summary, subtitle or HP flags.
                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i), "node") ) {
                                    JSONObject processedNode = timeLineItems.getJSONObject(i).optJSONObject("node");

                                    if (AppUtils.hasNonNullKey(processedNode, "HP")) {
                                        JSONObject hpJson = processedNode.optJSONObject("HP");
                                        if (AppUtils.hasNonNullKey(hpJson, "profileImg")) {
                                            networkPostModel.setImageUrl(hpJson.optString("profileImg"));
                                        }

                                        if (AppUtils.hasNonNullKey(hpJson, "created")) {
                                            // The HP object's created value is stored as the
                                            // summary, apart from the item's own created value,
                                            // which goes to createdAt below.
                                            networkPostModel.setSummary(hpJson.optString("created"));
                                        }
                                        applySocialFlags(hpJson, networkPostModel);

                                        // optString gives an empty subtitle when HP has no name.
                                        networkPostModel.setSubtitle(hpJson.optString("name"));


                                    }
                                }

                                if (timeLineItems.getJSONObject(i).has("likeCount")) {
                                    networkPostModel.setLikeCount(timeLineItems.getJSONObject(i).optString("likeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("agreeCount")) {
                                    networkPostModel.setShareCount(timeLineItems.getJSONObject(i).optString("agreeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("commentCount")) {
                                    networkPostModel.setCommentCount(timeLineItems.getJSONObject(i).optString("commentCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("shareCount")) {
                                    networkPostModel.setReactionCount(timeLineItems.getJSONObject(i).optString("shareCount"));
                                }
                                // These reads are unconditional, so any missing key yields "".
                                // repostComment is held in the link field, and the item image is
                                // held in the body.
                                networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                networkPostModel.setLink(timeLineItems.getJSONObject(i).optString("repostComment"));
                                networkPostModel.setBody(timeLineItems.getJSONObject(i).optString("image"));
                                networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                networkPostModel.setFooter(timeLineItems.getJSONObject(i).optString("postSnippet"));

                                // REPOST entries are appended after every field above, so a
                                // failure partway leaves this entry out.
                                items.add(networkPostModel);

                            } else if (timeLineItems.getJSONObject(i).optString("action").equalsIgnoreCase("LIKE")) {

                                // A LIKE splits on parentItemId. Without it, the entry is built as
                                // type "2" in the branch marked POST. With it, the entry is built
                                // as type "3" in the branch marked COMMENT.
                                if (!AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"parentItemId")) {
                                    // POST

                                    NetworkPostModel networkPostModel = new NetworkPostModel();
                                    networkPostModel.setType("2");

                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"action")) {
                                        networkPostModel.setAction(timeLineItems.getJSONObject(i).optString("action"));
                                    }

                                    JSONObject processedUser = null;

                                    // actedNode is required, and getJSONObject throws when it is
                                    // missing. HP is preferred over PATIENT. If actedNode has
                                    // neither, processedUser stays null and the optString call
                                    // below throws NullPointerException, which ends the parse
                                    // through the catch.
                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i).getJSONObject("actedNode"),"HP")) {
                                        processedUser = timeLineItems.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                    } else if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i).getJSONObject("actedNode"),"PATIENT")) {
                                        processedUser = timeLineItems.getJSONObject(i).getJSONObject("actedNode").getJSONObject("PATIENT");
                                    }


                                    networkPostModel.setName(processedUser.optString("name"));

                                    // Unconditional, so a missing title becomes "".
                                    networkPostModel.setTitle(timeLineItems.getJSONObject(i).optString("title"));

                                    if (timeLineItems.getJSONObject(i).has("isItemLikedUser")) {
                                        if (timeLineItems.getJSONObject(i).getString("isItemLikedUser").equalsIgnoreCase("TRUE")) {
                                            networkPostModel.setLiked(true);
                                        } else {
                                            networkPostModel.setLiked(false);
                                        }
                                    }

                                    // The body starts as contentImage. For POST and HEALTH_TIP
                                    // types it is replaced by image when that key passes the
                                    // guard, and for other types contentImage is written again.
                                    networkPostModel.setBody(timeLineItems.getJSONObject(i).optString("contentImage"));
                                    networkPostModel.setSubtitle(timeLineItems.getJSONObject(i).optString("author"));

                                    // Read unconditionally, so a missing type gives "" and the
                                    // type dispatch below falls through to its final case.
                                    networkPostModel.setMethod(timeLineItems.getJSONObject(i).optString("type"));

                                    if (timeLineItems.getJSONObject(i).has("itemId")) {
                                        networkPostModel.setId(timeLineItems.getJSONObject(i).optString("itemId"));
                                    }

                                    if (timeLineItems.getJSONObject(i).has("nodeId")) {
                                        networkPostModel.setNodeId(timeLineItems.getJSONObject(i).optString("nodeId"));
                                    }

                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"status")) {
                                        networkPostModel.setStatus(timeLineItems.getJSONObject(i).optString("status"));
                                    }

                                    // The profile image set from node.HP here is provisional. The
                                    // actedNode block below overwrites it with the acting user's
                                    // image, and the type dispatch may overwrite it again.
                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i), "node") ) {
                                        JSONObject processedNode = timeLineItems.getJSONObject(i).optJSONObject("node");

                                        if (AppUtils.hasNonNullKey(processedNode, "HP")) {
                                            JSONObject hpJson = processedNode.optJSONObject("HP");
                                            if (AppUtils.hasNonNullKey(hpJson, "profileImg")) {
                                                networkPostModel.setProfileImg(hpJson.optString("profileImg"));
                                            }

                                            if (AppUtils.hasNonNullKey(hpJson, "created")) {
                                                networkPostModel.setSummary(hpJson.optString("created"));
                                            }
                                            // This is the only flag source for this entry, so
                                            // isHidden and isMine come from node.HP when present
                                            // and are otherwise left unset.
                                            applySocialFlags(hpJson, networkPostModel);

                                        }
                                    }

                                    // When actedNode is present, this prefers actedNode.PATIENT
                                    // and otherwise uses the user chosen above. It replaces the name
                                    // read earlier with "You " and sets profileImg from that user.
                                    if (timeLineItems.getJSONObject(i).has("actedNode")) {
                                        JSONObject process = timeLineItems.getJSONObject(i).getJSONObject("actedNode").optJSONObject("PATIENT");
                                        if (process == null) {
                                            process = processedUser;
                                        }
                                        networkPostModel.setName("You ");
                                        networkPostModel.setProfileImg(process.optString("profileImg"));
                                    }

                                    // Final image resolution, traced with node.HP.profileImg = a
                                    // and the acting user's profileImg = b. For POST the profile
                                    // image goes a, then b, then a again, and ends as a. For
                                    // ARTICLE with image = c it goes a, b, c and ends as c, and
                                    // without c it stays b.
                                    if (networkPostModel.getMethod().equalsIgnoreCase("POST")) {
                                        if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"image")) {
                                            networkPostModel.setBody(timeLineItems.getJSONObject(i).optString("image"));
                                        }

                                        if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i), "node") ) {
                                            JSONObject processedNode = timeLineItems.getJSONObject(i).optJSONObject("node");

                                            if (AppUtils.hasNonNullKey(processedNode, "HP")) {
                                                JSONObject hpJson = processedNode.optJSONObject("HP");
                                                if (AppUtils.hasNonNullKey(hpJson, "profileImg")) {
                                                    networkPostModel.setProfileImg(hpJson.optString("profileImg"));
                                                }
                                            }
                                        }

                                    } else if (networkPostModel.getMethod().equalsIgnoreCase("HEALTH_TIP")) {
                                        // Same resolution as POST: image replaces the body, and
                                        // node.HP.profileImg, when present, replaces the acting
                                        // user's image.
                                        if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"image")) {
                                            networkPostModel.setBody(timeLineItems.getJSONObject(i).optString("image"));
                                        }
                                        if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i), "node") ) {
                                            JSONObject processedNode = timeLineItems.getJSONObject(i).optJSONObject("node");

                                            if (AppUtils.hasNonNullKey(processedNode, "HP")) {
                                                JSONObject hpJson = processedNode.optJSONObject("HP");
                                                if (AppUtils.hasNonNullKey(hpJson, "profileImg")) {
                                                    networkPostModel.setProfileImg(hpJson.optString("profileImg"));
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other type, including "" when type was absent, puts
                                        // the item's image into the profile image rather than the
                                        // body, and contentImage stays the body.
                                        if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"image")) {
                                            networkPostModel.setProfileImg(timeLineItems.getJSONObject(i).optString("image"));
                                        }
                                        if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"contentImage")) {
                                            networkPostModel.setBody(timeLineItems.getJSONObject(i).optString("contentImage"));
                                        }
                                    }

                                    // Only a present modified key sets publishedAt. Otherwise it
                                    // stays unset, unlike createdAt below.
                                    if (timeLineItems.getJSONObject(i).has("modified")) {
                                        networkPostModel.setPublishedAt(timeLineItems.getJSONObject(i).optString("modified"));
                                    }

                                    // counts
                                    if (timeLineItems.getJSONObject(i).has("likeCount")) {
                                        // Counts are copied as strings only when present, as in
                                        // the other branches.
                                        networkPostModel.setLikeCount(timeLineItems.getJSONObject(i).optString("likeCount"));
                                    }
                                    if (timeLineItems.getJSONObject(i).has("agreeCount")) {
                                        networkPostModel.setShareCount(timeLineItems.getJSONObject(i).optString("agreeCount"));
                                    }
                                    if (timeLineItems.getJSONObject(i).has("commentCount")) {
                                        networkPostModel.setCommentCount(timeLineItems.getJSONObject(i).optString("commentCount"));
                                    }
                                    if (timeLineItems.getJSONObject(i).has("shareCount")) {
                                        networkPostModel.setReactionCount(timeLineItems.getJSONObject(i).optString("shareCount"));
                                    }

                                    // These reads are unconditional, so a missing created,
                                    // repostComment or postSnippet becomes "". The body is not
                                    // touched here, so the image chosen above stays.
                                    networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                    networkPostModel.setLink(timeLineItems.getJSONObject(i).optString("repostComment"));
                                    networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                    networkPostModel.setFooter(timeLineItems.getJSONObject(i).optString("postSnippet"));

                                    // This entry joins the list only after its image and body
                                    // resolution is complete.
                                    items.add(networkPostModel);
                                } else {
                                    // COMMENT
                                    NetworkPostModel networkPostModel = new NetworkPostModel();
                                    // A LIKE on an entry with parentItemId takes type "3", the
                                    // same code as REPOST.
                                    networkPostModel.setType("3");

                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"action")) {
                                        networkPostModel.setAction(timeLineItems.getJSONObject(i).optString("action"));
                                    }


                                    JSONObject processedUser = null;

                                    // Same precondition as the other LIKE case. actedNode must
                                    // exist and hold HP or PATIENT, otherwise the profile image
                                    // read below throws and the parse ends in the catch.
                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i).getJSONObject("actedNode"),"HP")) {
                                        processedUser = timeLineItems.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                    } else if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i).getJSONObject("actedNode"),"PATIENT")) {
                                        processedUser = timeLineItems.getJSONObject(i).getJSONObject("actedNode").getJSONObject("PATIENT");
                                    }

                                    // The acting user's image is the profile image, while
                                    // node.HP.profileImg, if present, goes to imageUrl, so the two
                                    // images sit in separate fields.
                                    networkPostModel.setProfileImg(processedUser.optString("profileImg"));

                                    networkPostModel.setName("You");

                                    // Unconditional, so a missing title becomes "" instead of
                                    // staying unset.
                                    networkPostModel.setTitle(timeLineItems.getJSONObject(i).optString("title"));

                                    networkPostModel.setMethod(timeLineItems.getJSONObject(i).optString("type"));

                                    if (timeLineItems.getJSONObject(i).has("itemId")) {
                                        networkPostModel.setId(timeLineItems.getJSONObject(i).optString("itemId"));
                                    }

                                    if (timeLineItems.getJSONObject(i).has("nodeId")) {
                                        networkPostModel.setNodeId(timeLineItems.getJSONObject(i).optString("nodeId"));
                                    }

                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"status")) {
                                        networkPostModel.setStatus(timeLineItems.getJSONObject(i).optString("status"));
                                    }

                                    if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i), "node") ) {
                                        JSONObject processedNode = timeLineItems.getJSONObject(i).optJSONObject("node");

                                        if (AppUtils.hasNonNullKey(processedNode, "HP")) {
                                            JSONObject hpJson = processedNode.optJSONObject("HP");
                                            if (AppUtils.hasNonNullKey(hpJson, "profileImg")) {
                                                networkPostModel.setImageUrl(hpJson.optString("profileImg"));
                                            }

                                            if (AppUtils.hasNonNullKey(hpJson, "created")) {
                                                networkPostModel.setSummary(hpJson.optString("created"));
                                            }

                                            // Here the subtitle is guarded, unlike in REPOST, so a
                                            // missing name leaves it unset rather than "".
                                            if (AppUtils.hasNonNullKey(hpJson, "name")) {
                                                networkPostModel.setSubtitle(hpJson.optString("name"));
                                            }
                                            // The flags come only from node.HP, so an entry
                                            // without it keeps the model's default isHidden and
                                            // isMine.
                                            applySocialFlags(hpJson, networkPostModel);
                                        }
                                    }

                                    // counts
                                    if (timeLineItems.getJSONObject(i).has("likeCount")) {
                                        networkPostModel.setLikeCount(timeLineItems.getJSONObject(i).optString("likeCount"));
                                    }
                                    if (timeLineItems.getJSONObject(i).has("agreeCount")) {
                                        networkPostModel.setShareCount(timeLineItems.getJSONObject(i).optString("agreeCount"));
                                    }
                                    if (timeLineItems.getJSONObject(i).has("commentCount")) {
                                        networkPostModel.setCommentCount(timeLineItems.getJSONObject(i).optString("commentCount"));
                                    }
                                    if (timeLineItems.getJSONObject(i).has("shareCount")) {
                                        networkPostModel.setReactionCount(timeLineItems.getJSONObject(i).optString("shareCount"));
                                    }

                                    networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                    networkPostModel.setLink(timeLineItems.getJSONObject(i).optString("repostComment"));
                                    // image becomes the body in this branch, as in REPOST. The
                                    // unconditional reads here give "" for missing keys.
                                    networkPostModel.setBody(timeLineItems.getJSONObject(i).optString("image"));
                                    networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                    networkPostModel.setFooter(timeLineItems.getJSONObject(i).optString("postSnippet"));
                                    items.add(networkPostModel);
                                }

                            }
                        } else {
                            // Starts null so that a type other than POST or ARTICLE, matched
                            // ignoring case, adds nothing, and the null check at the end is what
                            // drops such an entry.
                            NetworkPostModel networkPostModel = null;
                            if (timeLineItems.getJSONObject(i).optString("type").equalsIgnoreCase("POST")) {
                                //post
                                networkPostModel = new NetworkPostModel();
                                // Plain content without an action takes type "1", for both POST
                                // and ARTICLE.
                                networkPostModel.setType("1");
                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"action")) {
                                    networkPostModel.setAction(timeLineItems.getJSONObject(i).optString("action"));
                                }
                                if (timeLineItems.getJSONObject(i).has("title")) {
                                    networkPostModel.setTitle(timeLineItems.getJSONObject(i).optString("title"));
                                }

                                if (timeLineItems.getJSONObject(i).has("isItemLikedUser")) {
                                    if (timeLineItems.getJSONObject(i).getString("isItemLikedUser").equalsIgnoreCase("TRUE")) {
                                        networkPostModel.setLiked(true);
                                    } else {
                                        networkPostModel.setLiked(false);
                                    }
                                }

                                if (timeLineItems.getJSONObject(i).has("postSnippet")) {
                                    networkPostModel.setFooter(timeLineItems.getJSONObject(i).optString("postSnippet"));
                                }

                                if (timeLineItems.getJSONObject(i).has("created")) {
                                    networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                }

                                if (timeLineItems.getJSONObject(i).has("image")) {
                                    // For a POST the item image is the body, whereas the ARTICLE
                                    // branch puts the same key into the profile image.
                                    networkPostModel.setBody(timeLineItems.getJSONObject(i).optString("image"));
                                }

                                if (timeLineItems.getJSONObject(i).has("contentImage")) {
                                    networkPostModel.setViewCount(timeLineItems.getJSONObject(i).optString("contentImage"));
                                }

                                if (timeLineItems.getJSONObject(i).has("itemId")) {
                                    networkPostModel.setId(timeLineItems.getJSONObject(i).optString("itemId"));
                                }

                                if (timeLineItems.getJSONObject(i).has("nodeId")) {
                                    networkPostModel.setNodeId(timeLineItems.getJSONObject(i).optString("nodeId"));
                                }

                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"status")) {
                                    networkPostModel.setStatus(timeLineItems.getJSONObject(i).optString("status"));
                                }

                                if (timeLineItems.getJSONObject(i).has("likeCount")) {
                                    networkPostModel.setLikeCount(timeLineItems.getJSONObject(i).optString("likeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("agreeCount")) {
                                    networkPostModel.setShareCount(timeLineItems.getJSONObject(i).optString("agreeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("commentCount")) {
                                    networkPostModel.setCommentCount(timeLineItems.getJSONObject(i).optString("commentCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("shareCount")) {
                                    networkPostModel.setReactionCount(timeLineItems.getJSONObject(i).optString("shareCount"));
                                }

                                if (timeLineItems.getJSONObject(i).has("type")) {
                                    networkPostModel.setMethod(timeLineItems.getJSONObject(i).optString("type"));
                                }

                                // Requires node.HP whenever node is present, because a node
                                // without HP throws and ends the parse.
                                if (timeLineItems.getJSONObject(i).has("node")) {
                                    JSONObject process = timeLineItems.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                    networkPostModel.setName(process.optString("name"));
                                    networkPostModel.setProfileImg(process.optString("profileImg"));
                                    applySocialFlags(process, networkPostModel);
                                }

                                // Runs after the node block, so when both are present actedNode.HP
                                // wins for name and profile image, and its flags are applied last.
                                // For example, node.HP.name = P with actedNode.HP.name = Q gives
                                // the name Q. An actedNode without HP throws in the same way as
                                // node.
                                if (timeLineItems.getJSONObject(i).has("actedNode")) {
                                    JSONObject process = timeLineItems.getJSONObject(i).getJSONObject("actedNode").getJSONObject("HP");
                                    networkPostModel.setName(process.optString("name"));
                                    networkPostModel.setProfileImg(process.optString("profileImg"));
                                    applySocialFlags(process, networkPostModel);
                                }

                            } else if (timeLineItems.getJSONObject(i).optString("type").equalsIgnoreCase("ARTICLE")) {
                                // article
                                networkPostModel = new NetworkPostModel();
                                // Articles also take type "1", so the method field, set from type
                                // below, is what separates them from posts.
                                networkPostModel.setType("1");
                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"action")) {
                                    networkPostModel.setAction(timeLineItems.getJSONObject(i).optString("action"));
                                }
                                if (timeLineItems.getJSONObject(i).has("title")) {
                                    networkPostModel.setTitle(timeLineItems.getJSONObject(i).optString("title"));
                                }

                                if (timeLineItems.getJSONObject(i).has("isItemLikedUser")) {
                                    if (timeLineItems.getJSONObject(i).getString("isItemLikedUser").equalsIgnoreCase("TRUE")) {
                                        networkPostModel.setLiked(true);
                                    } else {
                                        networkPostModel.setLiked(false);
                                    }
                                }

                                if (timeLineItems.getJSONObject(i).has("postSnippet")) {
                                    networkPostModel.setFooter(timeLineItems.getJSONObject(i).optString("postSnippet"));
                                }

                                if (timeLineItems.getJSONObject(i).has("created")) {
                                    networkPostModel.setCreatedAt(timeLineItems.getJSONObject(i).optString("created"));
                                }

                                if (timeLineItems.getJSONObject(i).has("image")) {
                                    // For an article the item image becomes the profile image, and
                                    // the body is left unset.
                                    networkPostModel.setProfileImg(timeLineItems.getJSONObject(i).optString("image"));
                                }

                                if (timeLineItems.getJSONObject(i).has("contentImage")) {
                                    networkPostModel.setViewCount(timeLineItems.getJSONObject(i).optString("contentImage"));
                                }

                                // Unconditional, so an article without author gets the name ""
                                // rather than an unset name.
                                networkPostModel.setName(timeLineItems.getJSONObject(i).optString("author"));

                                if (timeLineItems.getJSONObject(i).has("itemId")) {
                                    networkPostModel.setId(timeLineItems.getJSONObject(i).optString("itemId"));
                                }

                                if (timeLineItems.getJSONObject(i).has("nodeId")) {
                                    networkPostModel.setNodeId(timeLineItems.getJSONObject(i).optString("nodeId"));
                                }

                                if (AppUtils.hasNonNullKey(timeLineItems.getJSONObject(i),"status")) {
                                    networkPostModel.setStatus(timeLineItems.getJSONObject(i).optString("status"));
                                }

                                if (timeLineItems.getJSONObject(i).has("likeCount")) {
                                    networkPostModel.setLikeCount(timeLineItems.getJSONObject(i).optString("likeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("agreeCount")) {
                                    networkPostModel.setShareCount(timeLineItems.getJSONObject(i).optString("agreeCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("commentCount")) {
                                    networkPostModel.setCommentCount(timeLineItems.getJSONObject(i).optString("commentCount"));
                                }
                                if (timeLineItems.getJSONObject(i).has("shareCount")) {
                                    networkPostModel.setReactionCount(timeLineItems.getJSONObject(i).optString("shareCount"));
                                }

                                if (timeLineItems.getJSONObject(i).has("type")) {
                                    networkPostModel.setMethod(timeLineItems.getJSONObject(i).optString("type"));
                                }

                                // Only the flags come from node.HP for articles, while the name
                                // and image come from the item itself above. A node without HP
                                // throws.
                                if (timeLineItems.getJSONObject(i).has("node")) {
                                    JSONObject process = timeLineItems.getJSONObject(i).getJSONObject("node").getJSONObject("HP");
                                    applySocialFlags(process, networkPostModel);
                                }

                            }

                            // Only the POST and ARTICLE branches leave a non-null model here, so
                            // other types are skipped without error.
                            if (networkPostModel != null) {
                                items.add(networkPostModel);
                            }

                        }

                    }

                }

            }
        } catch (Exception ex) {
            // The stack trace goes to standard error. The listener then gets onError with the
            // fixed text "Error", and after the catch it gets onItemsLoaded with the partial list,
            // so one failed parse produces both calls in that order. An exception from the cast
            // inside this block is not caught and leaves the method.
            ex.printStackTrace();
            ((TimelineLoadListener) listener).onError("Error");
        }
        ((TimelineLoadListener) listener).onItemsLoaded(items);
    }
}
