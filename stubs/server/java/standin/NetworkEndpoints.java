// Stand-in back end: the health network (AlreNo). The stream, the organization's blog list, a profile's
// timeline, one item in detail, like and unlike, share, view, comments, the network profile and follows.
//
// Seeded network (seed()): four doctors (nodes of type HP) who write posts (POST), articles (ARTICLE) and
// health tips (HEALTH_TIP) for Riverside Health Clinic, one item every 14 hours back from the start, and
// three other patients (nodes of type PATIENT) who like and comment on them. The demo patient Alex Morgan
// follows Dr. Priya Raman and Dr. Helen Fischer and is followed by Jordan Lee and Maria Santos.
// - The stream of a node: its own and its followed doctors' items, and every article and health tip.
// - The blog list (combined posts and tips): the organization's posts.
// - The timeline of a node: the items it wrote and what it liked (LIKE), commented on (COMMENT) and
//   shared (REPOST), newest first.
// Paging: ".../{offset}/{last}" and "offset=&max=" name the first and the last index asked for.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class NetworkEndpoints {
    static final String NODES = "network-nodes", ITEMS = "network-items", FOLLOWING = "network-following",
            FOLLOWERS = "network-followers", LIKES = "network-likes", COMMENTS = "network-comments",
            SHARES = "network-shares", ACTS = "network-acts", ALL = AccountEndpoints.ALL;
    static final String GONE = "This post is no longer available.";

    private NetworkEndpoints() {
    }

    static void register(StandInServer s) {
        try {
            seed(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // The stream: getTimelineWithCount/{nodeId}/{offset}/{last}.
        s.on("GET", "/getTimelineWithCount/*/*/*", req -> {
            String viewer = me(s, req);
            String node = req.vars.get(0);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject item : items(s)) {
                String type = item.getString("type");
                String author = item.getString("nodeId");
                if (!type.equals("POST") || author.equals(node) || s.store.get(FOLLOWING, node, author) != null) {
                    all.add(item);
                }
            }
            return timeline(s, req, viewer, all, num(req.vars.get(1)), num(req.vars.get(2)), null);
        });
        // The blog list: the organization's posts, or one post with postId=.
        s.on("GET", "/alreNoClientApi/getCombinedListOfPostsAndTips", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            String viewer = node(s, a).getString("nodeId");
            String postId = req.query.get("postId");
            if (postId != null && !postId.isEmpty()) {
                JSONObject item = s.store.get(ITEMS, ALL, postId);
                if (item == null) {
                    return gone();
                }
                return timeline(s, req, viewer, List.of(item), 0, 0, null);
            }
            String org = req.query.get("organizationId");
            if (org == null || s.store.get(AccountEndpoints.ORGS, ALL, org) == null) {
                org = a.getString("orgId");
            }
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject item : items(s)) {
                if (item.getString("type").equals("POST") && item.getString("orgId").equals(org)) {
                    all.add(item);
                }
            }
            return timeline(s, req, viewer, all, num(req.query.get("offset")), num(req.query.get("max")), null);
        });
        // A profile's timeline with its counts: getUserTimelineWithCount/{nodeId}/{offset}/{last}.
        s.on("GET", "/getUserTimelineWithCount/*/*/*", req -> {
            String viewer = me(s, req);
            JSONObject node = s.store.get(NODES, ALL, req.vars.get(0));
            if (node == null) {
                return new JSONObject().put("status", -1).put("message", "This profile no longer exists.");
            }
            String id = node.getString("nodeId");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject item : items(s)) {
                if (item.getString("nodeId").equals(id)) {
                    all.add(new JSONObject().put("item", item).put("at", item.getLong("created")));
                }
            }
            JSONArray acts = s.store.list(ACTS, id);
            for (int i = 0; i < acts.length(); i++) {
                JSONObject act = acts.getJSONObject(i);
                JSONObject item = s.store.get(ITEMS, ALL, act.getString("itemId"));
                if (item != null) {
                    all.add(new JSONObject().put("item", item).put("at", act.getLong("at")).put("act", act));
                }
            }
            all.sort(Comparator.comparingLong((JSONObject e) -> e.optLong("at")).reversed());
            JSONObject reply = timeline(s, req, viewer, all, num(req.vars.get(1)), num(req.vars.get(2)), node);
            reply.getJSONObject("response").put("Node", nodeJson(s, node, viewer)
                    .put("recommendingCount", recommended(s, id, viewer).size()));
            return reply;
        });
        // One item with its author, for the article screen:
        // getUserTimelineItemWithProfile/{viewer}/{author}/{itemId}/0/1 (also under an /AlreNo/ prefix).
        for (String prefix : new String[]{"", "/AlreNo"}) {
            s.on("GET", prefix + "/getUserTimelineItemWithProfile/*/*/*/*/*", req -> {
                String viewer = me(s, req);
                JSONObject item = s.store.get(ITEMS, ALL, req.vars.get(2));
                return item == null ? gone() : itemReply(s, req, viewer, item);
            });
        }
        // Opening an item counts a view and answers the item.
        s.on("GET", "/alreNoClientApi/viewItem", req -> {
            String viewer = me(s, req);
            JSONObject item = item(s, req);
            if (item == null) {
                return gone();
            }
            item.put("viewCount", item.optInt("viewCount") + 1);
            return itemReply(s, req, viewer, item);
        });
        s.on("GET", "/alreNoClientApi/likeItem", req -> {
            String viewer = me(s, req);
            JSONObject item = item(s, req);
            if (item == null) {
                return gone();
            }
            String id = item.getString("id");
            if (s.store.get(LIKES, id, viewer) == null) {
                s.store.add(LIKES, id, new JSONObject().put("id", viewer).put("at", System.currentTimeMillis()));
                act(s, viewer, "LIKE", id, "");
            }
            return counts(s, viewer, item);
        });
        s.on("GET", "/alreNoClientApi/unlikeItem", req -> {
            String viewer = me(s, req);
            JSONObject item = item(s, req);
            if (item == null) {
                return gone();
            }
            s.store.delete(LIKES, item.getString("id"), viewer);
            s.store.delete(ACTS, viewer, "LIKE:" + item.getString("id"));
            return counts(s, viewer, item);
        });
        s.on("GET", "/alreNoClientApi/shareItem", req -> {
            String viewer = me(s, req);
            JSONObject item = item(s, req);
            if (item == null) {
                return gone();
            }
            s.store.add(SHARES, item.getString("id"), new JSONObject().put("nodeId", viewer).put("at", System.currentTimeMillis()));
            act(s, viewer, "REPOST", item.getString("id"), "");
            return counts(s, viewer, item);
        });
        // Comments on an item: the list (GET ?itemId=), and a new one (POST nodeId, itemId, itemcomment).
        s.on("GET", "/alreNoClientApi/commentsOnItem", req -> {
            String viewer = me(s, req);
            JSONObject item = item(s, req);
            if (item == null) {
                return new JSONObject().put("status", -1).put("message", GONE);
            }
            JSONArray all = s.store.list(COMMENTS, item.getString("id"));
            JSONArray out = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                out.put(commentJson(s, all.getJSONObject(i), viewer));
            }
            return new JSONObject().put("status", true).put("commentCount", out.length()).put("comments", out);
        });
        s.on("POST", "/alreNoClientApi/commentsOnItem", req -> {
            String viewer = me(s, req);
            JSONObject item = item(s, req);
            String text = req.json().optString("itemcomment");
            if (item == null) {
                return AccountEndpoints.failed(GONE);
            }
            if (text.trim().isEmpty()) {
                return AccountEndpoints.failed("Please write a comment.");
            }
            String id = item.getString("id");
            JSONObject c = s.store.add(COMMENTS, id, new JSONObject().put("itemId", id).put("nodeId", viewer)
                    .put("comment", text).put("created", System.currentTimeMillis()));
            act(s, viewer, "COMMENT", id, text);
            return new JSONObject().put("status", true).put("comment", commentJson(s, c, viewer))
                    .put("commentCount", s.store.list(COMMENTS, id).length());
        });
        // Follows: followNode / unFollowNode ?followedByNodeId=&followedNodeId=.
        s.on("GET", "/alreNoClientApi/followNode", req -> follow(s, req, true));
        s.on("GET", "/alreNoClientApi/unFollowNode", req -> follow(s, req, false));
        // Lists of a node's profiles: getFollowingList / getFollowersList /{nodeId}/{offset}/{last}
        // (an empty node id names the signed-in patient's node), getRecommendedList/{nodeId}.
        for (String kind : new String[]{"getFollowingList", "getFollowersList"}) {
            StandInServer.Handler h = req -> {
                String viewer = me(s, req);
                boolean noNode = req.vars.size() == 2;
                String node = noNode ? viewer : req.vars.get(0);
                JSONArray ids = s.store.list(kind.equals("getFollowingList") ? FOLLOWING : FOLLOWERS, node);
                List<JSONObject> nodes = new ArrayList<>();
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject n = s.store.get(NODES, ALL, ids.getJSONObject(i).getString("id"));
                    if (n != null) {
                        nodes.add(n);
                    }
                }
                return profiles(s, viewer, nodes, num(req.vars.get(noNode ? 0 : 1)), num(req.vars.get(noNode ? 1 : 2)));
            };
            s.on("GET", "/" + kind + "/*/*/*", h);
            s.on("GET", "/" + kind + "/*/*", h);
        }
        s.on("GET", "/getRecommendedList/*", req -> {
            String viewer = me(s, req);
            if (s.store.get(NODES, ALL, req.vars.get(0)) == null) {
                return new JSONObject().put("status", -1).put("message", "This profile no longer exists.");
            }
            return profiles(s, viewer, recommended(s, req.vars.get(0), viewer), 0, Integer.MAX_VALUE);
        });
        // The network profile of the signed-in patient, and its edit.
        s.on("GET", "/patientsClientApi/getProfileInfo", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            return networkProfile(s, req, a);
        });
        s.on("POST", "/patientsClientApi/updateProfileInfo", req -> {
            JSONObject a = AccountEndpoints.signedIn(s, req);
            JSONObject p = req.json();
            String name = p.optString("avatarName").trim();
            if (name.isEmpty()) {
                return AccountEndpoints.failed("Please enter a nickname.");
            }
            String dob = p.optString("dateOfBirth").trim();
            LocalDate date;
            try {
                date = LocalDate.parse(dob, DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT));
            } catch (Exception e) {
                return AccountEndpoints.failed("Please enter a valid date of birth.");
            }
            if (date.isAfter(LocalDate.now())) {
                return AccountEndpoints.failed("The date of birth cannot be in the future.");
            }
            JSONArray conditions = new JSONArray();
            for (String c : p.optString("healthConditions").split("####")) {
                if (!c.trim().isEmpty()) {
                    conditions.put(c.trim());
                }
            }
            String gender = p.optString("gender").trim();
            a.put("avatarName", name).put("avatarIcon", p.optString("avatarIcon")).put("networkConditions", conditions)
                    .put("dob", dob).put("gender", gender.isEmpty() ? a.optString("gender") : gender);
            return networkProfile(s, req, a);
        });
        // An item as a page, for "read more" and sharing.
        s.on("GET", "/network/items/*", req -> {
            JSONObject item = s.store.get(ITEMS, ALL, req.vars.get(0));
            if (item == null) {
                throw new StandInServer.Fail(404, GONE);
            }
            JSONObject author = s.store.get(NODES, ALL, item.getString("nodeId"));
            return "<html><body><h2>" + item.getString("title") + "</h2><p><i>" + name(s, author) + ", "
                    + LocalDate.ofEpochDay(item.getLong("created") / 86400000L).format(DateTimeFormatter.ofPattern("d MMM yyyy"))
                    + "</i></p>" + item.getString("post") + "</body></html>";
        });
    }

    // ------------------------------------------------------------------ seed

    static void seed(StandInServer s) throws JSONException {
        String[][] doctors = {
                {"Dr. Priya Raman", "MD, DM (Cardiology)", "Cardiologist"},
                {"Dr. Daniel Okafor", "MD (Endocrinology)", "Endocrinologist"},
                {"Dr. Helen Fischer", "MBBS, MRCGP", "General Practitioner"},
                {"Dr. Marco Bianchi", "MD (Dermatology)", "Dermatologist"}};
        String[] patients = {"Jordan Lee", "Maria Santos", "Tom Becker"};
        long now = System.currentTimeMillis(), hour = 3600000L;
        List<String> hp = new ArrayList<>(), pt = new ArrayList<>();
        int k = 0;
        for (String[] d : doctors) {
            hp.add(addNode(s, "HP", d[0], d[1], d[2], now - (400 + 30 * k++) * 24 * hour));
        }
        for (String p : patients) {
            pt.add(addNode(s, "PATIENT", p, "", "Patient", now - (200 + 30 * k++) * 24 * hour));
        }
        // {author (index into doctors), type, title, snippet}, newest first.
        String[][] items = {
                {"0", "POST", "Know your blood pressure numbers", "The top number is the pressure when your heart beats, the bottom one when it rests between beats. Below 120/80 is normal."},
                {"2", "HEALTH_TIP", "Take the stairs", "Two flights of stairs a day add up to more than ten hours of climbing a year."},
                {"1", "POST", "Checking your blood sugar at home", "Wash and dry your hands first: sugar on your fingers can give a falsely high reading."},
                {"2", "POST", "When a cough needs a doctor", "See us if a cough lasts more than three weeks, brings up blood, or comes with weight loss or night sweats."},
                {"3", "ARTICLE", "Sunscreen: a guide to SPF and UVA ratings", "SPF measures protection from burning rays; the UVA star rating tells you about the rays that age the skin."},
                {"0", "POST", "Salt hides in everyday foods", "Bread, cheese and ready meals bring most of the salt we eat. Read the labels and aim for under 6 g a day."},
                {"1", "ARTICLE", "Understanding your HbA1c result", "HbA1c shows your average blood sugar over the last two to three months, so one high day does not change it much."},
                {"2", "POST", "Your annual flu vaccine", "The vaccine is updated every year to match the strains going round. Book yours before winter starts."},
                {"3", "POST", "Eczema flare-ups in winter", "Cold air and central heating dry the skin. Moisturise straight after a bath and choose fragrance-free products."},
                {"0", "HEALTH_TIP", "Walk after meals", "A ten-minute walk after eating helps your body handle the sugar from the meal."},
                {"1", "POST", "Thyroid tablets and breakfast", "Take levothyroxine on an empty stomach with water, at least 30 minutes before food or coffee."},
                {"2", "POST", "Antibiotics do not cure colds", "Colds are caused by viruses. Rest, fluids and simple pain relief help while your body clears it."},
                {"0", "ARTICLE", "Heart attack: the warning signs", "Chest pressure, pain spreading to the arm or jaw, breathlessness and cold sweat: call emergency services at once."},
                {"3", "POST", "Checking your moles", "Look for moles that change in size, shape or colour, bleed or itch, and show them to your doctor."},
                {"1", "POST", "Low blood sugar: the rule of 15", "Take 15 g of fast sugar, wait 15 minutes and check again. Repeat if you are still below 4 mmol/L."},
                {"2", "HEALTH_TIP", "Keep a water bottle with you", "Small sips through the day are easier than drinking a lot at once."},
                {"0", "POST", "Cholesterol: what the numbers mean", "LDL is the cholesterol that builds up in arteries; HDL carries it away. Your overall risk matters more than one number."},
                {"2", "ARTICLE", "Getting the most from your appointment", "Write down your questions, bring a list of your medicines and say what worries you most first."},
                {"1", "POST", "Feet care with diabetes", "Check your feet every day for cuts or blisters, and never walk barefoot outdoors."},
                {"3", "HEALTH_TIP", "Short lukewarm showers", "Hot water strips the skin's natural oils; keep showers short and lukewarm."},
                {"0", "POST", "Exercise and your heart", "150 minutes of moderate activity a week lowers the risk of heart disease. Start with short walks."},
                {"2", "POST", "Sleep and your health", "Most adults need seven to nine hours. Keep the same bedtime and put screens away an hour before."},
                {"1", "ARTICLE", "Type 2 diabetes: can it go into remission?", "Losing weight early after diagnosis can bring blood sugar back to normal for many people."},
                {"3", "POST", "Acne myths", "Acne is not caused by dirt. Gentle washing twice a day and the right treatment work better than scrubbing."},
                {"0", "POST", "Palpitations: when to worry", "A brief flutter is common. See a doctor if it comes with dizziness, chest pain or fainting."},
                {"2", "POST", "Back pain: keep moving", "Bed rest slows recovery. Stay as active as you can and use simple pain relief if you need it."},
                {"1", "HEALTH_TIP", "Swap sugary drinks", "Water, milk or unsweetened tea instead of fizzy drinks can cut a lot of sugar from your day."},
                {"0", "ARTICLE", "Living with atrial fibrillation", "Blood thinners lower the stroke risk of an irregular heartbeat. Never stop them without advice."},
                {"2", "POST", "Looking after your mental health", "Talking helps. If low mood lasts more than two weeks, speak to us: help is available."},
                {"3", "POST", "Hives: causes and relief", "Most hives settle within days. Antihistamines ease the itch; seek help at once if your lips or tongue swell."},
                {"1", "POST", "Carbohydrates are not the enemy", "Choose wholegrain, high-fibre carbohydrates and keep portions steady from meal to meal."},
                {"0", "HEALTH_TIP", "Check your pulse", "Feel your pulse at the wrist for 30 seconds now and then; an irregular rhythm is worth mentioning to your doctor."},
                {"2", "ARTICLE", "Childhood vaccinations explained", "The routine schedule protects against measles, whooping cough and more. Catch-up doses are available."},
                {"3", "ARTICLE", "Psoriasis: more than skin deep", "Psoriasis can affect the joints too. Tell your doctor about stiff or swollen joints."},
                {"0", "POST", "Statins and muscle aches", "Most people take statins without problems. If your muscles ache, talk to us before stopping."},
                {"1", "POST", "Ketones: when to test", "If you have type 1 diabetes and feel unwell or your sugar is over 14 mmol/L, test for ketones."},
                {"2", "POST", "Screening saves lives", "Cervical, breast and bowel screening find problems early. Come when you are invited."},
                {"3", "POST", "Hair loss after illness", "Shedding two to three months after a fever or stress is common and usually grows back."},
                {"0", "POST", "Cutting down on alcohol", "Keep to 14 units a week spread over several days, with some alcohol-free days."},
                {"2", "POST", "Headaches from painkillers", "Taking pain relief on more than 10 days a month can itself cause daily headaches."},
                {"1", "POST", "Weight and your hormones", "Thyroid problems rarely explain weight gain on their own; a blood test can rule them out."},
                {"2", "POST", "Welcome to our health network", "Follow your doctors here for tips, articles and news from Riverside Health Clinic."}};
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            String[] it = items[i];
            long created = now - (2 + 14L * i) * hour;
            JSONObject item = s.store.add(ITEMS, ALL, new JSONObject().put("type", it[1]).put("title", it[2])
                    .put("postSnippet", it[3]).put("post", "<p>" + it[3] + "</p><p>Ask your care team if you have any questions.</p>")
                    .put("nodeId", hp.get(Integer.parseInt(it[0]))).put("author", doctors[Integer.parseInt(it[0])][0])
                    .put("orgId", "101").put("image", "").put("contentImage", "").put("status", "ENABLED")
                    .put("created", created).put("modified", created).put("viewCount", 0));
            ids.add(item.getString("id"));
        }
        // Likes and comments of the other patients.
        String[] remarks = {"Thank you, this was helpful.", "Good to know, I did not realise that.", "Shared this with my family."};
        for (int i = 0; i < ids.size(); i++) {
            long at = s.store.get(ITEMS, ALL, ids.get(i)).getLong("created") + hour;
            for (int p = 0; p < pt.size(); p++) {
                if ((i + p) % 3 == 0) {
                    s.store.add(LIKES, ids.get(i), new JSONObject().put("id", pt.get(p)).put("at", at));
                    s.store.add(ACTS, pt.get(p), new JSONObject().put("id", "LIKE:" + ids.get(i)).put("action", "LIKE")
                            .put("itemId", ids.get(i)).put("comment", "").put("at", at));
                }
            }
            if (i % 4 == 0) {
                String p = pt.get(i % pt.size());
                String text = remarks[i % remarks.length];
                s.store.add(COMMENTS, ids.get(i), new JSONObject().put("itemId", ids.get(i)).put("nodeId", p)
                        .put("comment", text).put("created", at + hour));
                s.store.add(ACTS, p, new JSONObject().put("id", "COMMENT:" + ids.get(i)).put("action", "COMMENT")
                        .put("itemId", ids.get(i)).put("comment", text).put("at", at + hour));
            }
        }
        String alex = null;
        for (JSONObject a : AccountEndpoints.accounts(s)) {
            if (a.optString("email").equalsIgnoreCase(AccountEndpoints.DEMO_EMAIL) && a.getString("orgId").equals("101")) {
                alex = node(s, a).getString("nodeId");
            }
        }
        String[][] follows = {{alex, hp.get(0)}, {alex, hp.get(2)}, {pt.get(0), alex}, {pt.get(1), alex},
                {pt.get(0), hp.get(0)}, {pt.get(0), hp.get(1)}, {pt.get(2), hp.get(1)}, {pt.get(1), hp.get(2)}};
        for (String[] f : follows) {
            if (f[0] != null && f[1] != null) {
                s.store.add(FOLLOWING, f[0], new JSONObject().put("id", f[1]).put("at", now));
                s.store.add(FOLLOWERS, f[1], new JSONObject().put("id", f[0]).put("at", now));
            }
        }
    }

    static String addNode(StandInServer s, String type, String name, String qualification, String designation, long created)
            throws JSONException {
        String id = "node-" + s.store.newId();
        s.store.add(NODES, ALL, new JSONObject().put("id", id).put("nodeId", id).put("type", type).put("name", name)
                .put("qualification", qualification).put("designation", designation).put("profileImg", "").put("created", created));
        return id;
    }

    // ------------------------------------------------------------------ nodes

    /** The network node of an account (a PATIENT node), made on first use. */
    static JSONObject node(StandInServer s, JSONObject a) throws JSONException {
        JSONObject n = s.store.get(NODES, ALL, a.getString("nodeId"));
        if (n == null) {
            n = s.store.add(NODES, ALL, new JSONObject().put("id", a.getString("nodeId")).put("nodeId", a.getString("nodeId"))
                    .put("type", "PATIENT").put("accountId", a.getString("id")).put("qualification", "")
                    .put("designation", "Patient").put("created", System.currentTimeMillis()));
        }
        return n;
    }

    /** The signed-in patient's node id. */
    static String me(StandInServer s, StandInServer.Req req) throws JSONException {
        return node(s, AccountEndpoints.signedIn(s, req)).getString("nodeId");
    }

    /** A patient shows the nickname of the network profile, else the full name. */
    static String name(StandInServer s, JSONObject node) throws JSONException {
        JSONObject a = node.has("accountId") ? s.store.get(AccountEndpoints.ACCOUNTS, ALL, node.getString("accountId")) : null;
        if (a == null) {
            return node.optString("name");
        }
        return a.optString("avatarName").isEmpty() ? AccountEndpoints.fullName(a) : a.getString("avatarName");
    }

    static JSONObject nodeJson(StandInServer s, JSONObject node, String viewer) throws JSONException {
        String id = node.getString("nodeId");
        JSONObject a = node.has("accountId") ? s.store.get(AccountEndpoints.ACCOUNTS, ALL, node.getString("accountId")) : null;
        return new JSONObject().put("nodeId", id).put("type", node.getString("type")).put("name", name(s, node))
                .put("profileImg", a != null ? a.optString("avatarIcon") : node.optString("profileImg"))
                .put("qualification", node.optString("qualification")).put("designation", node.optString("designation"))
                .put("created", node.getLong("created")).put("followersCount", s.store.list(FOLLOWERS, id).length())
                .put("followingCount", s.store.list(FOLLOWING, id).length()).put("endosersCount", 0)
                .put("followedByUser", s.store.get(FOLLOWING, viewer, id) != null)
                .put("recommendedByUser", false).put("endorsedByUser", false);
    }

    /** Profiles to follow: doctors, then patients, other than the node and the viewer, that neither follows yet. */
    static List<JSONObject> recommended(StandInServer s, String node, String viewer) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = s.store.list(NODES, ALL);
        for (String type : new String[]{"HP", "PATIENT"}) {
            for (int i = 0; i < all.length(); i++) {
                JSONObject n = all.getJSONObject(i);
                String id = n.getString("nodeId");
                if (n.getString("type").equals(type) && !id.equals(node) && !id.equals(viewer)
                        && s.store.get(FOLLOWING, node, id) == null && s.store.get(FOLLOWING, viewer, id) == null) {
                    out.add(n);
                }
            }
        }
        return out;
    }

    static JSONObject profiles(StandInServer s, String viewer, List<JSONObject> nodes, int first, int last) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = Math.max(first, 0); i < nodes.size() && i <= last; i++) {
            out.put(nodeJson(s, nodes.get(i), viewer));
        }
        return new JSONObject().put("status", "0").put("response", out);
    }

    static JSONObject follow(StandInServer s, StandInServer.Req req, boolean on) throws JSONException {
        String viewer = me(s, req);
        String by = req.query.getOrDefault("followedByNodeId", "");
        by = by.isEmpty() ? viewer : by;
        String target = req.query.getOrDefault("followedNodeId", "");
        if (s.store.get(NODES, ALL, target) == null || s.store.get(NODES, ALL, by) == null) {
            return new JSONObject().put("status", -1).put("message", "This profile no longer exists.");
        }
        if (by.equals(target)) {
            return new JSONObject().put("status", -1).put("message", "You cannot follow yourself.");
        }
        if (on) {
            s.store.add(FOLLOWING, by, new JSONObject().put("id", target).put("at", System.currentTimeMillis()));
            s.store.add(FOLLOWERS, target, new JSONObject().put("id", by).put("at", System.currentTimeMillis()));
        } else {
            s.store.delete(FOLLOWING, by, target);
            s.store.delete(FOLLOWERS, target, by);
        }
        return new JSONObject().put("status", "0").put("response", nodeJson(s, s.store.get(NODES, ALL, target), by));
    }

    // ------------------------------------------------------------------ items

    /** Every item, newest first. */
    static List<JSONObject> items(StandInServer s) throws JSONException {
        JSONArray all = s.store.list(ITEMS, ALL);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            out.add(all.getJSONObject(i));
        }
        out.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("created")).reversed());
        return out;
    }

    static JSONObject item(StandInServer s, StandInServer.Req req) throws JSONException {
        String id = req.param("itemId");
        return id == null ? null : s.store.get(ITEMS, ALL, id);
    }

    /** An item as the timeline parsers read it, with its author under node.HP and the viewer's like. */
    static JSONObject itemJson(StandInServer s, StandInServer.Req req, JSONObject item, String viewer) throws JSONException {
        String id = item.getString("id");
        JSONObject author = s.store.get(NODES, ALL, item.getString("nodeId"));
        JSONObject out = new JSONObject(item.toString()).put("itemId", id)
                .put("url", AccountEndpoints.base(req) + "/network/items/" + id)
                .put("isItemLikedUser", s.store.get(LIKES, id, viewer) != null ? "TRUE" : "FALSE");
        out.remove("id");
        out.remove("orgId");
        return withCounts(s, out, id).put("node", new JSONObject().put("HP", nodeJson(s, author, viewer)));
    }

    static JSONObject withCounts(StandInServer s, JSONObject out, String id) throws JSONException {
        return out.put("likeCount", String.valueOf(s.store.list(LIKES, id).length())).put("agreeCount", "0")
                .put("commentCount", String.valueOf(s.store.list(COMMENTS, id).length()))
                .put("shareCount", String.valueOf(s.store.list(SHARES, id).length()));
    }

    /**
     * {"status": "0", "response": {"timeLineCount", "end", "timeLineItems"}} for the entries from first to
     * last; a timeline's entries ({"item", "act"}) of the acting node carry "action", "actedNode" and
     * "modified" (the time of the act).
     */
    static JSONObject timeline(StandInServer s, StandInServer.Req req, String viewer, List<JSONObject> all, int first,
                               int last, JSONObject actor) throws JSONException {
        JSONArray out = new JSONArray();
        int i = Math.max(first, 0);
        for (; i < all.size() && i <= last; i++) {
            JSONObject e = all.get(i);
            if (actor == null) {
                out.put(itemJson(s, req, e, viewer));
                continue;
            }
            JSONObject json = itemJson(s, req, e.getJSONObject("item"), viewer);
            JSONObject act = e.optJSONObject("act");
            if (act != null) {
                // The profile parser reads a sharer under actedNode.HP and a liker under actedNode.PATIENT.
                String action = act.getString("action");
                json.put("action", action).put("modified", act.getLong("at")).put("repostComment", act.optString("comment"))
                        .put("actedNode", new JSONObject().put(action.equals("REPOST") ? "HP" : "PATIENT", nodeJson(s, actor, viewer)));
            }
            out.put(json);
        }
        return new JSONObject().put("status", "0").put("response", new JSONObject().put("timeLineCount", all.size())
                .put("end", Math.min(i, all.size())).put("timeLineItems", out));
    }

    static JSONObject itemReply(StandInServer s, StandInServer.Req req, String viewer, JSONObject item) throws JSONException {
        return new JSONObject().put("status", "0").put("response", new JSONObject().put("Item", itemJson(s, req, item, viewer)));
    }

    static JSONObject counts(StandInServer s, String viewer, JSONObject item) throws JSONException {
        String id = item.getString("id");
        return new JSONObject().put("status", "0").put("response", withCounts(s, new JSONObject().put("itemId", id)
                .put("isItemLikedUser", s.store.get(LIKES, id, viewer) != null ? "TRUE" : "FALSE"), id));
    }

    /** Records what a node did to an item (the latest act of each kind), for its timeline. */
    static void act(StandInServer s, String node, String action, String itemId, String comment) throws JSONException {
        s.store.delete(ACTS, node, action + ":" + itemId);
        s.store.add(ACTS, node, new JSONObject().put("id", action + ":" + itemId).put("action", action)
                .put("itemId", itemId).put("comment", comment).put("at", System.currentTimeMillis()));
    }

    static JSONObject commentJson(StandInServer s, JSONObject c, String viewer) throws JSONException {
        JSONObject author = nodeJson(s, s.store.get(NODES, ALL, c.getString("nodeId")), viewer);
        return new JSONObject().put("commentId", c.getString("id")).put("itemId", c.getString("itemId"))
                .put("comment", c.getString("comment")).put("created", c.getLong("created"))
                .put("name", author.getString("name")).put("profileImg", author.getString("profileImg"));
    }

    /** A GET error the app shows: status -1 with a message. */
    static JSONObject gone() throws JSONException {
        return new JSONObject().put("status", -1).put("message", GONE);
    }

    static int num(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ profile

    /** The profile reply of patients/getProfileInfo with the network profile: nickname, picture, conditions. */
    static JSONObject networkProfile(StandInServer s, StandInServer.Req req, JSONObject a) throws JSONException {
        JSONObject reply = HomeEndpoints.profile(s, req, a);
        JSONObject node = node(s, a);
        reply.getJSONObject("profileInfo").put("avatarName", name(s, node)).put("avatarIcon", a.optString("avatarIcon"))
                .put("healthConditions", a.has("networkConditions") ? a.getJSONArray("networkConditions") : new JSONArray())
                .put("nodeId", node.getString("nodeId"));
        return reply;
    }
}
