/*
 * Backend stand-in endpoints for the "My" page and its screens (part of LocalServer): profile card
 * and profile edits, the services grid, points, certification status, study history and recently
 * viewed, sent messages, medals, collections, followed advisors, feedback and complaints, the
 * message centre (inbox boxes, notices, read marks), article detail, the home tab's columns and
 * feeds (selected, followed advisors', hot news, 7x24) and the offline H5 packages (/app.php, whose
 * zips it builds), and the staff tools (customer visit log, search, numbers and calls, forwards to a
 * salesman and their follow-ups). Catalogues (functions, articles, feeds, medals, advisors, tabs) come from
 * localserver/my-seed.json; each user's own lists start from it and change with the user's requests.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localserver.LocalServer.ApiError;

import static localserver.LocalServer.ok;

public class MyApi {
    public static final int NO_MEDAL = 10302;
    public static final int NO_ARTICLE = 10404;

    /** What one user has on these screens besides Store.User. */
    static class Mine {
        JsonArray points;
        JsonArray studyHistory;
        JsonArray viewed = new JsonArray();
        JsonArray feedback = new JsonArray();
        JsonArray complaints = new JsonArray();
        final Set<String> follows = new LinkedHashSet<>();
        final Map<Integer, Integer> medalProgress = new HashMap<>();
        final Set<Integer> notifiedMedals = new LinkedHashSet<>();
        Integer wornMedal;
        int certAuth;
        /** Bets joined: activity id -> the option chosen (1 or 2). */
        final Map<Integer, Integer> bets = new LinkedHashMap<>();
        final Set<Integer> notifiedBets = new LinkedHashSet<>();
    }

    final Store store;
    final JsonObject seed;
    final Map<Integer, Mine> mine = new HashMap<>();
    /** Customers forwarded by an advisor or staff to the customer's assistant, and the assistant's follow-up (status 10 new, 30 in hand, 40 ended). */
    final List<JsonObject> contactTasks = new ArrayList<>();
    private int nextId = 1000;

    MyApi(Store store) {
        this.store = store;
        try (InputStream in = MyApi.class.getResourceAsStream("/localserver/my-seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("contactTasks")) contactTasks.add(e.getAsJsonObject().deepCopy());
    }

    /** The last one registered; LiveApi's advisor pages read its catalogue and follow state. */
    static volatile MyApi current;

    public static void register(LocalServer s) {
        current = new MyApi(s.store);
        current.routes(s);
    }

    Mine of(Store.User u) {
        return mine.computeIfAbsent(u.userId, id -> {
            Mine m = new Mine();
            m.points = seed.getAsJsonArray("points").deepCopy();
            m.studyHistory = seed.getAsJsonArray("studyHistory").deepCopy();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("betJoins").entrySet()) {
                m.bets.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("medalProgress").entrySet()) {
                m.medalProgress.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
            }
            return m;
        });
    }

    void routes(LocalServer s) {
        s.on("POST", "/api/v2/uc/person/card", c -> {
            Store.User me = c.user();
            Store.User who = me;
            String code = c.str("customerCode");
            String openId = c.str("openId");
            for (Store.User u : store.users.values()) {
                JsonObject p = u.toJson();
                if ((code != null && !code.isEmpty() && code.equals(str(p, "customerCode")))
                        || (openId != null && !openId.isEmpty() && openId.equals(str(p, "openId")))) {
                    who = u;
                    break;
                }
            }
            JsonObject data = new JsonObject();
            data.add("user", who.toJson());
            data.add("salesAssistant", seed.get("salesAssistant"));
            data.add("orders", who.orders);
            data.addProperty("ziyuanId", String.valueOf(who.userId));
            return ok(data);
        });
        s.on("POST", "/api/v2/uc/person/info", c -> {
            Store.User u = c.user();
            String nickname = c.str("nickname");
            String icon = c.str("iconurl");
            if (nickname != null && !nickname.trim().isEmpty()) {
                if (nickname.trim().length() > 16) throw new ApiError(10100, "昵称不能超过16个字");
                u.profile.addProperty("nickName", nickname.trim());
            }
            if (icon != null && !icon.trim().isEmpty()) u.profile.addProperty("iconUrl", icon.trim());
            return ok(u.toJson());
        });
        s.on("GET", "/api/v2/client/functions/user_center", c -> {
            Store.Session session = c.session();
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("functions")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                String code = f.get("code").getAsString();
                boolean needAccess = f.has("needAccess") && f.remove("needAccess").getAsBoolean();
                if (needAccess && (session == null || !session.user.access.contains(code))) continue;
                if (session != null && "zytg_center_coupon".equals(code)) {
                    f.addProperty("count", String.valueOf(session.user.coupons.size()));
                }
                if (session != null && "zytg_center_integral".equals(code)) {
                    f.addProperty("count", fmt(balance(of(session.user))));
                }
                out.add(f);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/uc/integral/totalIntegral", c -> {
            Store.User u = c.user();
            Mine m = of(u);
            long now = System.currentTimeMillis();
            int days = seed.get("nearExpireDays").getAsInt();
            double near = 0;
            JsonObject lately = null;
            for (JsonElement e : m.points) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("integralAction").getAsInt() != 0 || !p.has("validity")) continue;
                long until = time(p.get("validity").getAsString());
                if (until < now) continue;
                if (until - now <= days * 86400000L) near += p.get("score").getAsDouble();
                if (lately == null || until < time(lately.get("validity").getAsString())) lately = p;
            }
            JsonObject d = new JsonObject();
            d.addProperty("userId", u.userId);
            d.addProperty("mobile", u.mobile);
            d.addProperty("totalScore", balance(m));
            d.addProperty("nearExpiredScore", near);
            d.addProperty("howManyDays", days);
            d.addProperty("latelyScore", lately == null ? 0 : lately.get("score").getAsDouble());
            d.addProperty("latelyValidityTime", lately == null ? "" : lately.get("validity").getAsString());
            JsonArray list = new JsonArray();
            list.add(d);
            return ok(list);
        });
        s.on("GET", "/api/v2/uc/integral/integralDetail/{cursor}", c -> {
            Mine m = of(c.user());
            return ok(page(m.points, "id", num(c.vars.get("cursor")), c.num("limit", 20)));
        });
        s.on("GET", "/api/v2/uc/cer/status", c -> {
            Mine m = of(c.user());
            JsonObject d = new JsonObject();
            d.addProperty("auth", m.certAuth);
            // the details the user certified with (TradeApi's /apiv2/ca/auth)
            JsonObject ca = c.user().profile.getAsJsonObject("certification");
            if (ca != null) {
                JsonObject ext = new JsonObject();
                ext.add("name", ca.get("name"));
                ext.add("id_card", ca.get("id_number"));
                String district = "";
                for (String k : new String[]{"addr_province", "addr_city", "addr_district"}) district += ca.has(k) ? ca.get(k).getAsString() : "";
                ext.addProperty("district", district);
                for (String k : new String[]{"address", "work_company", "work_position"}) ext.add(k, ca.get(k));
                d.add("ext", ext);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", "0");
            out.add("data", d);
            return out;
        });
        s.on("GET", "/api/v2/client/course/histories", c -> {
            Mine m = of(c.user());
            JsonArray out = new JsonArray();
            int pid = 0;
            for (JsonElement e : m.studyHistory) {
                JsonObject h = e.getAsJsonObject();
                JsonObject item = article(h.get("article_id").getAsString());
                for (Map.Entry<String, JsonElement> f : h.entrySet()) item.add(f.getKey(), f.getValue());
                item.addProperty("p_id", ++pid);
                // the course's videos, and how many of them the user has in their history
                JsonArray episodes = ContentApi.course(LiveApi.current, str(item, "course_code")).getAsJsonArray("episodes");
                int played = 0;
                for (JsonElement ep : episodes) {
                    for (JsonElement w : m.studyHistory) if (str(ep.getAsJsonObject(), "article_id").equals(str(w.getAsJsonObject(), "article_id"))) played++;
                }
                item.addProperty("played_cnt", played);
                item.addProperty("course_video_cnt", episodes.size());
                out.add(item);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/client/article/histories", c -> {
            Mine m = of(c.user());
            return ok(page(m.viewed, "id", c.num("index", 0), c.num("page_size", 20)));
        });
        s.on("GET", "/api/v2/client/articles/article/{detailId}", c -> {
            Store.User u = c.user();
            String id = c.vars.get("detailId");
            // A home feed opens its article by feed_id alone (detailId empty): the feed names its article.
            if (id == null || id.isEmpty() || "null".equals(id)) id = str(feed(c.need("feed_id")), "article_id");
            JsonObject a = article(id);
            a.addProperty("is_collection", collected(u, a.get("article_id").getAsString()) ? 1 : 0);
            a.addProperty("content_id", a.get("article_id").getAsString());
            a.addProperty("detail_id", a.get("article_id").getAsString());
            a.addProperty("owner_name", str(a, "owner_name"));
            a.addProperty("reply", 1);
            // The newest page of its comments, as /interaction/reply/newlist sends them.
            a.add("reply_list", ContentApi.replies(LiveApi.current, a.get("article_id").getAsString(), u, 0, 20));
            // Opening a detail page puts it first in the user's recently viewed list.
            Mine m = of(u);
            JsonArray viewed = new JsonArray();
            JsonObject seen = a.deepCopy();
            seen.addProperty("id", ++nextId);
            seen.addProperty("last_show_time", now());
            viewed.add(seen);
            for (JsonElement e : m.viewed) {
                if (!e.getAsJsonObject().get("article_id").getAsString().equals(a.get("article_id").getAsString())) viewed.add(e);
            }
            m.viewed = viewed;
            JsonArray list = new JsonArray();
            list.add(a);
            return ok(list);
        });
        s.on("GET", "/api/v2/tc/messages/user/{cursorId}", c -> {
            // The user's own messages in the advisor chat rooms (LiveApi), newest first.
            Store.User u = c.user();
            List<JsonObject> sent = new ArrayList<>();
            LiveApi live = LiveApi.current;
            if (live != null) {
                for (LiveApi.Room room : live.rooms.values()) {
                    for (JsonObject msg : room.messages) {
                        if (msg.get("displayUserId").getAsInt() != u.userId) continue;
                        JsonObject o = new JsonObject();
                        o.add("id", msg.get("id"));
                        for (String k : new String[]{"content", "medias", "atUserInfos", "checkStatus", "refuseReason"}) {
                            if (msg.has(k)) o.add(k, msg.get(k));
                        }
                        o.addProperty("roomName", str(room.info, "title"));
                        o.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                                .format(new Date(msg.get("publishTime").getAsLong())));
                        sent.add(o);
                    }
                }
            }
            sent.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject o : sent) list.add(o);
            return ok(page(list, "id", num(c.vars.get("cursorId")), c.num("limit", 20)));
        });
        s.on("GET", "/api/v2/uc/medal/listUserMedalTop", c -> {
            Store.User u = c.user();
            Mine m = of(u);
            JsonArray got = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("medals")) {
                JsonObject md = medal(m, e.getAsJsonObject());
                if (md.get("ifEffective").getAsInt() == 1) got.add(md);
            }
            // Rank among all users by medals held (1 = most).
            int rank = 1;
            for (Store.User other : store.users.values()) {
                if (other != u && held(of(other)) > got.size()) rank++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", got.size());
            d.addProperty("globalRank", rank);
            d.addProperty("regionRank", rank);
            d.addProperty("region", "");
            d.addProperty("showRank", 1);
            d.add("medalListRespVOS", got);
            return ok(d);
        });
        s.on("GET", "/api/v2/uc/medal/listUserMedalBottom", c -> {
            Mine m = of(c.user());
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : seed.getAsJsonArray("medals")) {
                JsonObject md = e.getAsJsonObject();
                groups.computeIfAbsent(md.get("group").getAsString(), g -> new JsonArray()).add(medal(m, md));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("groupName", g.getKey());
                o.addProperty("medalCount", g.getValue().size());
                o.add("medalUserRespVOS", g.getValue());
                out.add(o);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/uc/medal/getUserMedalDetail", c -> {
            Mine m = of(c.user());
            if (m.wornMedal == null) return ok(null);
            JsonObject md = medal(m, medalDef(m.wornMedal));
            md.addProperty("medalCount", held(m));
            return ok(md);
        });
        s.on("POST", "/api/v2/uc/medal/onOffWearing", c -> {
            Mine m = of(c.user());
            int id = c.num("medalId", 0);
            JsonObject md = medal(m, medalDef(id));
            if (c.num("flag", 0) == 1) {
                if (md.get("ifEffective").getAsInt() != 1) throw new ApiError(NO_MEDAL, "尚未获得该勋章");
                m.wornMedal = id;
            } else if (m.wornMedal != null && m.wornMedal == id) {
                m.wornMedal = null;
            }
            md.addProperty("ifWearing", m.wornMedal != null && m.wornMedal == id ? 1 : 0);
            md.addProperty("medalCount", held(m));
            return ok(md);
        });
        s.on("POST", "/api/v2/uc/medal/getMedal", c -> ok(medal(of(c.user()), medalDef(c.num("medalId", 0)))));
        s.on("*", "/api/v2/uc/medal/listNotify", c -> {
            Mine m = of(c.user());
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("medals")) {
                JsonObject md = medal(m, e.getAsJsonObject());
                if (md.get("ifEffective").getAsInt() == 1 && m.notifiedMedals.add(md.get("medalId").getAsInt())) out.add(md);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/client/tab/{type}/list", c -> {
            JsonObject tabs = seed.getAsJsonObject("tabs");
            String type = c.vars.get("type");
            if (!tabs.has(type)) throw new ApiError(NO_ARTICLE, "没有这个栏目");
            return ok(tabs.get(type));
        });
        s.on("GET", "/api/v2/client/collections", c -> {
            Store.User u = c.user();
            String type = c.str("type");
            JsonArray list = new JsonArray();
            for (JsonElement e : u.collections) {
                JsonObject col = e.getAsJsonObject();
                if (type == null || type.isEmpty() || type.equals(col.get("type").getAsString())) list.add(col);
            }
            return ok(page(list, "id", c.num("index", 0), c.num("page_size", 20)));
        });
        s.on("POST", "/api/v2/client/collect", c -> {
            Store.User u = c.user();
            String id = c.need("article_id");
            JsonArray kept = new JsonArray();
            boolean removed = false;
            for (JsonElement e : u.collections) {
                if (id.equals(e.getAsJsonObject().get("article_id").getAsString())) removed = true;
                else kept.add(e);
            }
            if (removed) {
                u.collections = kept;
            } else {
                JsonObject col = article(id);
                col.addProperty("id", ++nextId);
                col.addProperty("collected_at", now());
                JsonArray list = new JsonArray();
                list.add(col);
                list.addAll(u.collections);
                u.collections = list;
            }
            JsonObject d = new JsonObject();
            d.addProperty("is_collection", removed ? 0 : 1);
            return ok(d);
        });
        s.on("GET", "/api/v2/client/user-group/teacher_stock_a", c -> {
            Mine m = of(c.user());
            boolean followedOnly = c.num("follow", 0) == 1;
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean f = m.follows.contains(t.get("qy_userid").getAsString());
                if (followedOnly && !f) continue;
                t.addProperty("follow", f ? 1 : 0);
                t.addProperty("follow_count", String.valueOf(followers(t.get("qy_userid").getAsString())
                        + t.get("follow_count").getAsInt()));
                list.add(t);
            }
            JsonObject d = new JsonObject();
            d.add("user_list", list);
            d.addProperty("follow_count", m.follows.size());
            return ok(d);
        });
        s.on("PUT", "/api/v2/client/professor/follow", c -> {
            Mine m = of(c.user());
            String id = c.need("teacher_userid");
            boolean known = false;
            for (JsonElement e : seed.getAsJsonArray("teachers")) {
                known |= id.equals(e.getAsJsonObject().get("qy_userid").getAsString());
            }
            if (!known) throw new ApiError(NO_ARTICLE, "老师不存在");
            if ("follow".equals(c.need("operate"))) m.follows.add(id);
            else m.follows.remove(id);
            return ok(null);
        });
        s.on("POST", "/apiv3/user/report", c -> {
            Mine m = of(c.user());
            JsonObject f = new JsonObject();
            f.addProperty("type", c.str("type"));
            f.addProperty("content", c.need("content"));
            f.addProperty("attachment", c.str("attachment"));
            f.addProperty("app_version", c.str("app_version"));
            f.addProperty("time", now());
            m.feedback.add(f);
            return crm(null);
        });
        s.on("POST", "/apiv3/user/complain", c -> {
            Mine m = of(c.user());
            JsonObject f = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.params.entrySet()) f.add(e.getKey(), e.getValue());
            if (c.str("complain_content") == null || c.str("complain_content").trim().isEmpty()) {
                throw new ApiError(10100, "请填写投诉内容");
            }
            f.addProperty("time", now());
            m.complaints.add(f);
            return crm(new com.google.gson.JsonPrimitive(1));
        });
        // Staff only: the visit log of the customers the signed-in assistant serves, today's
        // visitors or one customer (ziyuan_id).
        s.on("POST", "/apiv3/customer/log", c -> {
            Store.User staff = c.user();
            if (!"ROLE_CA".equals(str(staff.profile, "roleCode")) || !str(staff.profile, "qyUserId").equals(c.str("qy_userid"))) {
                throw new ApiError(403, "无权查看客户");
            }
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String one = c.str("ziyuan_id");
            JsonArray out = new JsonArray();
            for (Store.User u : store.users.values()) {
                String role = str(u.profile, "roleCode");
                if (!"ROLE_USER".equals(role) && !"ROLE_CUSTOMER".equals(role)) continue;
                if (!str(seed.getAsJsonObject("salesAssistant"), "qyUserId").equals(str(staff.profile, "qyUserId"))) continue;
                String login = u.lastLogin == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(u.lastLogin));
                if (one == null || one.isEmpty() ? !login.startsWith(day) : !one.equals(String.valueOf(u.userId))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ziyuan_id", u.userId);
                o.addProperty("nickname", str(u.profile, "nickName"));
                o.addProperty("customer_code", str(u.profile, "customerCode"));
                o.addProperty("qy_userid", str(u.profile, "qyUserId"));
                o.addProperty("mobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7));
                o.addProperty("last_login_time", login);
                o.addProperty("source_type_name", "App");
                o.addProperty("lately_column_title", "");
                JsonArray orders = new JsonArray();
                for (JsonElement e : u.orders) if (e.getAsJsonObject().has("has_paid") && e.getAsJsonObject().get("has_paid").getAsBoolean()) orders.add(str(e.getAsJsonObject(), "package_name"));
                o.add("active_orders", orders);
                out.add(o);
            }
            return crm(out);
        });
        // Staff only: the assistant's customers whose name, code or mobile holds the search text.
        s.on("POST", "/apiv3/customer/search", c -> {
            Store.User staff = c.user();
            if (!"ROLE_CA".equals(str(staff.profile, "roleCode")) || !str(staff.profile, "qyUserId").equals(c.str("qy_userid"))) {
                throw new ApiError(403, "无权查看客户");
            }
            String text = c.need("search");
            JsonArray out = new JsonArray();
            for (Store.User u : store.users.values()) {
                String role = str(u.profile, "roleCode");
                if (!"ROLE_USER".equals(role) && !"ROLE_CUSTOMER".equals(role)) continue;
                if (!str(seed.getAsJsonObject("salesAssistant"), "qyUserId").equals(str(staff.profile, "qyUserId"))) continue;
                if (!str(u.profile, "nickName").contains(text) && !str(u.profile, "customerCode").contains(text) && !u.mobile.contains(text)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ziyuan_id", u.userId);
                o.addProperty("nickname", str(u.profile, "nickName"));
                o.addProperty("customer_code", str(u.profile, "customerCode"));
                o.addProperty("qy_userid", str(u.profile, "qyUserId"));
                o.addProperty("mobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7));
                out.add(o);
            }
            return crm(out);
        });
        // Staff only: the numbers of one of the assistant's customers, shown masked; dail_phone is
        // the key the call below resolves.
        s.on("POST", "/apiv3/customer/phone", c -> {
            Store.User u = servedCustomer(c, c.str("customer_code"));
            JsonArray out = new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("dail_phone", str(u.profile, "customerCode"));
            o.addProperty("show", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7));
            out.add(o);
            return crm(out);
        });
        // Staff only: a call to the customer behind dail_phone; the number to dial comes back.
        s.on("POST", "/apiv3/customer/call", c -> {
            Store.User u = servedCustomer(c, c.need("dail_phone"));
            JsonObject data = new JsonObject();
            JsonArray roam = new JsonArray();
            roam.add(u.mobile);
            data.add("roam_number", roam);
            return crm(data);
        });
        // Advisors and staff: the labels a forward can carry.
        s.on("GET", "/apiv3/task/contact/tag", c -> {
            String role = str(c.user().profile, "roleCode");
            if (!"ROLE_TG".equals(role)) staff(c);
            return crm(seed.get("contactTags").deepCopy());
        });
        // Advisors and staff: forwards a customer (by customer code) with the message or comment it
        // came from to the customer's assistant.
        s.on("POST", "/apiv3/task/contact/add", c -> {
            Store.User from = c.user();
            String role = str(from.profile, "roleCode");
            if (!"ROLE_TG".equals(role) && !"ROLE_CA".equals(role)) throw new ApiError(403, "无权转发");
            Store.User customer = null;
            for (Store.User u : store.users.values()) {
                if (!str(u.profile, "customerCode").isEmpty() && str(u.profile, "customerCode").equals(c.str("customer_qyuserid"))) customer = u;
            }
            if (customer == null) throw new ApiError(10100, "客户不存在");
            JsonObject t = new JsonObject();
            t.addProperty("task_record_id", String.valueOf(++nextId));
            t.addProperty("customer_code", c.str("customer_qyuserid"));
            t.addProperty("from_user_qyid", str(from.profile, "qyUserId"));
            t.addProperty("from_user", str(from.profile, "name"));
            t.addProperty("assignee_qyid", str(seed.getAsJsonObject("salesAssistant"), "qyUserId"));
            t.addProperty("contact_source", c.num("source", 0));
            t.addProperty("source_id", c.str("source_id"));
            t.addProperty("contact_content", c.str("content"));
            t.addProperty("content_remark", c.str("remark") == null ? "" : c.str("remark"));
            JsonElement ids = c.params.get("labels[]");
            JsonArray chosen = ids == null ? new JsonArray() : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
            if (ids != null && ids.isJsonPrimitive()) for (String id : ids.getAsString().split(",")) chosen.add(id.trim());
            JsonArray labels = new JsonArray();
            for (JsonElement l : seed.getAsJsonArray("contactTags")) {
                for (JsonElement id : chosen) {
                    if (id.getAsString().equals(str(l.getAsJsonObject(), "ziyuan_label_id"))) labels.add(str(l.getAsJsonObject(), "label_name"));
                }
            }
            if (labels.size() == 0) throw new ApiError(10100, "请选择标签");
            t.add("labels", labels);
            t.addProperty("contact_status", "10");
            t.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            t.add("replys", new JsonArray());
            contactTasks.add(0, t);
            JsonObject data = new JsonObject();
            JsonArray array = new JsonArray();
            array.add(str(t, "task_record_id"));
            data.add("array", array);
            return crm(data);
        });
        // Staff only: the follow-ups given to the signed-in staff member, newest first, after last_id when it is set.
        s.on("GET", "/apiv3/task/contact/list", c -> {
            Store.User staff = staff(c);
            int last = c.num("last_id", 0);
            JsonArray out = new JsonArray();
            boolean after = last == 0;
            for (JsonObject t : contactTasks) {
                if (!str(t, "assignee_qyid").equals(str(staff.profile, "qyUserId"))) continue;
                if (after && out.size() < 10) out.add(task(t));
                if (Integer.parseInt(str(t, "task_record_id")) == last) after = true;
            }
            return crm(out);
        });
        s.on("GET", "/apiv3/task/contact/track", c -> crm(task(staffTask(c))));
        // a remark on a follow-up in hand
        s.on("POST", "/apiv3/task/contact/track", c -> {
            JsonObject t = staffTask(c);
            if (!"30".equals(str(t, "contact_status"))) throw new ApiError(10100, "请先确认跟进");
            JsonObject r = new JsonObject();
            r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            r.addProperty("content", c.need("content"));
            t.getAsJsonArray("replys").add(r);
            return crm(new com.google.gson.JsonPrimitive("1"));
        });
        s.on("POST", "/apiv3/task/contact/confirm", c -> {
            JsonObject t = staffTask(c);
            if ("10".equals(str(t, "contact_status")) || "20".equals(str(t, "contact_status"))) t.addProperty("contact_status", "30");
            return crm(new com.google.gson.JsonPrimitive("1"));
        });
        s.on("POST", "/apiv3/task/contact/end", c -> {
            JsonObject t = staffTask(c);
            if (!"30".equals(str(t, "contact_status"))) throw new ApiError(10100, "请先确认跟进");
            t.addProperty("contact_status", "40");
            return crm(new com.google.gson.JsonPrimitive("1"));
        });
        s.on("GET", "/api/v2/uc/inbox/home/page", c -> {
            Store.User u = c.user();
            Map<String, JsonObject> boxes = new LinkedHashMap<>();
            for (JsonElement e : u.inbox) {
                JsonObject msg = e.getAsJsonObject();
                String code = msg.get("boxCode").getAsString();
                JsonObject box = boxes.get(code);
                if (box == null) {
                    box = new JsonObject();
                    box.addProperty("inboxId", msg.get("inboxId").getAsInt());
                    box.addProperty("boxCode", code);
                    box.addProperty("title", str(msg, "boxTitle"));
                    box.addProperty("totalUnread", 0);
                    box.addProperty("ifTop", msg.has("ifTop") && msg.get("ifTop").getAsBoolean());
                    // A box of plain notices opens the notice centre (app code 20).
                    box.addProperty("appCode", msg.has("appCode") ? msg.get("appCode").getAsInt() : 20);
                    boxes.put(code, box);
                }
                if (!box.has("lastRecvTime") || str(msg, "sentTime").compareTo(str(box, "sent")) > 0) {
                    box.addProperty("sent", str(msg, "sentTime"));
                    box.addProperty("lastRecvTime", iso(str(msg, "sentTime")));
                    box.addProperty("lastMessage", str(msg, "title"));
                }
                if (!msg.get("ifRead").getAsBoolean()) {
                    box.addProperty("totalUnread", box.get("totalUnread").getAsInt() + 1);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject box : boxes.values()) {
                box.remove("sent");
                list.add(box);
            }
            JsonObject d = new JsonObject();
            d.add("inboxList", list);
            d.addProperty("pageFlag", false);
            d.addProperty("lastRecvTime", "");
            return ok(d);
        });
        s.on("GET", "/api/v2/uc/inbox/notices/{cursorId}", c -> {
            Store.User u = c.user();
            long cursor = num(c.vars.get("cursorId"));
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonElement e : u.inbox) msgs.add(e.getAsJsonObject());
            msgs.sort((a, b) -> Long.compare(b.get("msgId").getAsLong(), a.get("msgId").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject msg : msgs) {
                if (cursor > 0 && msg.get("msgId").getAsLong() >= cursor) continue;
                if (out.size() >= 20) break;
                JsonObject o = msg.deepCopy();
                o.addProperty("sentTime", iso(str(msg, "sentTime")));
                // A notice carries its box's app code (plain notices: 20, as in the box list) and its kind.
                if (!o.has("appCode")) o.addProperty("appCode", 20);
                if (!o.has("msgKind")) o.addProperty("msgKind", o.has("imageUrl") ? "image" : "text");
                out.add(o);
            }
            return ok(out);
        });
        s.on("POST", "/api/v2/uc/inbox/read", c -> {
            Store.User u = c.user();
            String box = c.str("boxCode");
            int inboxId = c.num("inboxId", -1);
            long upTo = c.num("lastMessageId", 0);
            for (JsonElement e : u.inbox) {
                JsonObject msg = e.getAsJsonObject();
                boolean inBox = (box == null || box.isEmpty() || box.equals(str(msg, "boxCode")))
                        && (inboxId < 0 || inboxId == msg.get("inboxId").getAsInt());
                if (inBox && (upTo <= 0 || msg.get("msgId").getAsLong() <= upTo)) msg.addProperty("ifRead", true);
            }
            return ok(badges(u));
        });
        s.on("*", "/api/v2/uc/inbox/badges", c -> ok(badges(c.user())));
        s.on("GET", "/api/v2/columns/{nav_no}", c -> {
            JsonObject cols = seed.getAsJsonObject("columns");
            String nav = c.vars.get("nav_no");
            return ok(cols.has(nav) ? cols.get(nav) : new JsonArray());
        });
        s.on("GET", "/api/v2/client/feeds/elite/top", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("feeds")) {
                if (e.getAsJsonObject().has("top")) out.add(feed(e.getAsJsonObject(), "elite"));
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/client/feeds/elite", c -> ok(feeds(c.str("startTime"), null)));
        s.on("GET", "/api/v2/client/feeds/favorite", c -> ok(feeds(c.str("startTime"), of(c.user()).follows)));
        s.on("GET", "/api/v2/sc/news/hots", c -> ok(page(seed.getAsJsonArray("hotNews"), "newsId", num(c.str("cursorId")), 20)));
        s.on("GET", "/api/v2/sc/news/h24s", c -> ok(page(seed.getAsJsonArray("flashNews"), "newsId", num(c.str("cursorId")), 20)));
        s.on("GET", "/api/v2/client/info-ad", c -> {
            JsonObject ads = store.seed.getAsJsonObject("ads");
            return ok(ads.has("info_ad") ? ads.get("info_ad") : new JsonArray());
        });
        s.on("GET", "/app.php", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("offlineH5")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("key", p.get("key").getAsString());
                o.addProperty("allow", p.get("allow").getAsBoolean());
                o.addProperty("version", p.get("version").getAsString());
                o.addProperty("source", "{base}/h5/" + p.get("key").getAsString() + ".zip");
                o.addProperty("md5", md5(zip(p)));
                out.add(o);
            }
            return ok(out);
        });
        // My comments: those I wrote (send) or replies to mine and comments on articles I own (receive), newest first, older than index.
        s.on("GET", "/api/v2/client/reply/list", c -> {
            Store.User u = c.user();
            boolean sent = "send".equals(c.need("type"));
            String openId = str(u.profile, "openId");
            int index = c.num("index", 0);
            int size = Math.max(1, c.num("page_size", 20));
            List<JsonObject> all = new ArrayList<>();
            LiveApi live = LiveApi.current;
            if (live != null) {
                for (List<JsonObject> l : live.replies.values()) {
                    for (JsonObject r : l) {
                        boolean mine = r.get("user_id").getAsInt() == u.userId;
                        boolean onMine = false;
                        for (JsonElement a : seed.getAsJsonArray("articles")) {
                            onMine |= str(a.getAsJsonObject(), "article_id").equals(str(r, "article_id")) && !str(u.profile, "qyUserId").isEmpty()
                                    && str(a.getAsJsonObject(), "owner_id").equals(str(u.profile, "qyUserId"));
                        }
                        if (sent ? mine : !mine && (openId.equals(str(r, "ref_open_id")) || onMine)) all.add(r);
                    }
                }
            }
            all.sort((x, y) -> y.get("id").getAsInt() - x.get("id").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject r : all) {
                if (index > 0 && r.get("id").getAsInt() >= index) continue;
                if (list.size() >= size) break;
                JsonObject o = r.deepCopy();
                JsonArray likers = (JsonArray) o.remove("likers");
                o.remove("user_id");
                o.addProperty("is_self", sent ? 1 : 0);
                o.addProperty("is_like", likers.contains(LocalServer.GSON.toJsonTree(u.userId)) ? 1 : 0);
                o.addProperty("like_sum", likers.size());
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("reply_list", list);
            return ok(d);
        });
        // The discovery tab: its columns of entries, each granted by its access level as the category answer grants
        // (ContentApi.granted), and the inbox boxes that belong to an entry (by key or room).
        s.on("GET", "/api/v2/discovery/columns", c -> {
            JsonArray columns = seed.getAsJsonArray("discovery").deepCopy();
            for (JsonElement col : columns) {
                for (JsonElement cat : col.getAsJsonObject().getAsJsonArray("categories")) {
                    String need = str(cat.getAsJsonObject(), "access_level");
                    cat.getAsJsonObject().addProperty("granted", ContentApi.granted(c, need.isEmpty() ? null : need) ? 1 : 0);
                }
            }
            return ok(columns);
        });
        s.on("GET", "/api/v2/uc/inbox/discovery", c -> {
            Store.User u = c.user();
            Set<String> keys = new LinkedHashSet<>();
            for (JsonElement col : seed.getAsJsonArray("discovery")) {
                for (JsonElement cat : col.getAsJsonObject().getAsJsonArray("categories")) {
                    keys.add(str(cat.getAsJsonObject(), "category_key").toLowerCase());
                    keys.add(str(cat.getAsJsonObject(), "room_id").toLowerCase());
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : u.inbox) {
                JsonObject msg = e.getAsJsonObject();
                if (!keys.contains(str(msg, "boxCode").toLowerCase())) continue;
                JsonObject box = new JsonObject();
                box.add("inboxId", msg.get("inboxId"));
                box.add("boxCode", msg.get("boxCode"));
                box.addProperty("title", str(msg, "boxTitle"));
                box.addProperty("lastMessage", str(msg, "title"));
                box.addProperty("totalUnread", msg.get("ifRead").getAsBoolean() ? 0 : 1);
                out.add(box);
            }
            return ok(out);
        });
        // The points bet: open rounds, joining one (paid in points), my pending and drawn rounds, wins to announce.
        s.on("GET", "/api/v2/uc/integral/bet/idx/list", c -> {
            Mine m = of(c.user());
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("bets")) {
                JsonObject bet = e.getAsJsonObject();
                if (bet.get("betRes").getAsInt() == 0) out.add(bet(m, bet));
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/uc/integral/bet/join", c -> {
            Mine m = of(c.user());
            int id = c.num("activityId", 0);
            int chose = c.num("chose", 0);
            JsonObject bet = betDef(id);
            if (bet.get("betRes").getAsInt() != 0) throw new ApiError(10501, "本期竞猜已截止");
            if (chose != 1 && chose != 2) throw new ApiError(10100, "请选择竞猜选项");
            if (m.bets.containsKey(id)) throw new ApiError(10502, "您已参与本期竞猜");
            int cost = bet.get("integralCost").getAsInt();
            if (balance(m) < cost) throw new ApiError(10503, "积分不足");
            JsonObject paid = new JsonObject();
            paid.addProperty("id", String.valueOf(++nextId));
            paid.addProperty("reason", "积分竞猜");
            paid.addProperty("score", cost);
            paid.addProperty("integralAction", 1);
            paid.addProperty("createTime", now().replace(' ', 'T'));
            JsonArray points = new JsonArray();
            points.add(paid);
            points.addAll(m.points);
            m.points = points;
            m.bets.put(id, chose);
            return ok(true);
        });
        s.on("GET", "/api/v2/uc/integral/bet/mine/pre/list", c -> ok(myBets(of(c.user()), false, 0, 100)));
        s.on("GET", "/api/v2/uc/integral/bet/mine/open/list", c ->
                ok(myBets(of(c.user()), true, c.num("cursorId", 0), c.num("pageSize", 20))));
        s.on("GET", "/api/v2/uc/integral/bet/notify/list", c -> {
            Mine m = of(c.user());
            JsonArray out = new JsonArray();
            for (JsonElement e : myBets(m, true, 0, 100)) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("award").getAsInt() <= 0 || !m.notifiedBets.add(b.get("id").getAsInt())) continue;
                JsonObject win = new JsonObject();
                win.addProperty("activityTitle", str(b, "title"));
                win.addProperty("award", b.get("award").getAsInt());
                win.addProperty("betRes", b.get("betRes").getAsInt());
                win.addProperty("prizeTimeStr", str(b, "prizeTimeStr"));
                win.addProperty("prizeTimeType", b.get("prizeTimeType").getAsInt());
                win.addProperty("result", b.get("betRes").getAsInt() == 1 ? str(b, "chosenOption1") : str(b, "chosenOption2"));
                out.add(win);
            }
            return ok(out);
        });
        s.on("GET", "/h5/{file}", c -> {
            String key = c.vars.get("file").replace(".zip", "");
            for (JsonElement e : seed.getAsJsonArray("offlineH5")) {
                if (key.equals(e.getAsJsonObject().get("key").getAsString())) {
                    return new LocalServer.Raw("application/zip", zip(e.getAsJsonObject()));
                }
            }
            throw new ApiError(404, "no package " + key);
        });
    }

    /** Feeds newest first, older than startTime when given, from the followed advisors only when follows is given. */
    private JsonArray feeds(String startTime, Set<String> follows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("feeds")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("top")) continue;
            if (follows != null && !follows.contains(str(f, "owner_id"))) continue;
            if (startTime != null && !startTime.isEmpty() && str(f, "feed_time").compareTo(startTime) >= 0) continue;
            list.add(f);
        }
        list.sort((a, b) -> str(b, "feed_time").compareTo(str(a, "feed_time")));
        JsonArray out = new JsonArray();
        for (JsonObject f : list) {
            if (out.size() >= 10) break;
            out.add(feed(f, follows == null ? "elite" : "favorite"));
        }
        return out;
    }

    private static JsonObject feed(JsonObject f, String column) {
        JsonObject o = f.deepCopy();
        o.remove("top");
        o.addProperty("column_key", column);
        o.addProperty("add_time", str(f, "feed_time"));
        return o;
    }

    private JsonObject badges(Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("badge", u.unread());
        d.addProperty("badgeHome", u.unread());
        d.addProperty("badgeDiscovery", 0);
        d.addProperty("badgeLearn", 0);
        return d;
    }

    /** The customer with this code whom the signed-in staff member (qy_userid) serves; others are refused. */
    private Store.User servedCustomer(LocalServer.Call c, String code) {
        Store.User staff = c.user();
        if (!str(staff.profile, "qyUserId").equals(c.str("qy_userid"))) throw new ApiError(403, "无权查看客户");
        return servedCustomerOf(staff(c), code);
    }

    /** The signed-in user when staff (ROLE_CA); others are refused. */
    private Store.User staff(LocalServer.Call c) {
        Store.User staff = c.user();
        if (!"ROLE_CA".equals(str(staff.profile, "roleCode"))) throw new ApiError(403, "无权查看客户");
        return staff;
    }

    /** The follow-up record_id given to the signed-in staff member. */
    private JsonObject staffTask(LocalServer.Call c) {
        Store.User staff = staff(c);
        for (JsonObject t : contactTasks) {
            if (str(t, "task_record_id").equals(c.str("record_id")) && str(t, "assignee_qyid").equals(str(staff.profile, "qyUserId"))) return t;
        }
        throw new ApiError(10100, "跟进记录不存在");
    }

    /** A follow-up as the app reads it, with the customer's name and ids. */
    private JsonObject task(JsonObject t) {
        JsonObject o = t.deepCopy();
        for (Store.User u : store.users.values()) {
            if (str(u.profile, "customerCode").equals(str(t, "customer_code")) && !str(t, "customer_code").isEmpty()) {
                o.addProperty("customer_nickname", str(u.profile, "nickName"));
                o.addProperty("ziyuan_id", String.valueOf(u.userId));
                o.addProperty("qy_user_id", str(u.profile, "qyUserId"));
            }
        }
        int source = t.get("contact_source").getAsInt();
        o.addProperty("contact_source_title", source == 10 ? "评论" : source == 20 ? "私聊" : "其他");
        String status = str(t, "contact_status");
        o.addProperty("contact_status_title", "10".equals(status) ? "待确认" : "30".equals(status) ? "跟进中" : "40".equals(status) ? "已结束" : "已转交");
        return o;
    }

    /** The customer with this code whom staff serves; others are refused. */
    private Store.User servedCustomerOf(Store.User staff, String code) {
        if (!str(seed.getAsJsonObject("salesAssistant"), "qyUserId").equals(str(staff.profile, "qyUserId"))) {
            throw new ApiError(403, "无权查看客户");
        }
        for (Store.User u : store.users.values()) {
            String role = str(u.profile, "roleCode");
            if (("ROLE_USER".equals(role) || "ROLE_CUSTOMER".equals(role)) && code != null && code.equals(str(u.profile, "customerCode"))) return u;
        }
        throw new ApiError(10100, "客户不存在");
    }

    /** The CRM hosts' envelope: the code is text. */
    private static JsonObject crm(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "success");
        if (data != null) o.add("data", data);
        return o;
    }

    private JsonObject feed(String feedId) {
        for (JsonElement e : seed.getAsJsonArray("feeds")) {
            if (feedId.equals(str(e.getAsJsonObject(), "feed_id"))) return e.getAsJsonObject();
        }
        throw new ApiError(NO_ARTICLE, "内容不存在");
    }

    private JsonObject article(String id) {
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            if (id.equals(e.getAsJsonObject().get("article_id").getAsString())) return e.getAsJsonObject().deepCopy();
        }
        throw new ApiError(NO_ARTICLE, "内容不存在");
    }

    private boolean collected(Store.User u, String id) {
        for (JsonElement e : u.collections) {
            if (id.equals(e.getAsJsonObject().get("article_id").getAsString())) return true;
        }
        return false;
    }

    private int followers(String teacher) {
        int n = 0;
        for (Mine m : mine.values()) if (m.follows.contains(teacher)) n++;
        return n;
    }

    /** The medal the user wears, or null. */
    JsonObject worn(Store.User u) {
        Integer id = of(u).wornMedal;
        return id == null ? null : medalDef(id);
    }

    private JsonObject medalDef(int id) {
        for (JsonElement e : seed.getAsJsonArray("medals")) {
            if (e.getAsJsonObject().get("medalId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(NO_MEDAL, "勋章不存在");
    }

    /** A medal as the user has it: progress toward its threshold, achieved or not, worn or not. */
    private JsonObject medal(Mine m, JsonObject def) {
        JsonObject md = def.deepCopy();
        int id = md.get("medalId").getAsInt();
        int progress = m.medalProgress.getOrDefault(id, 0);
        boolean got = progress >= md.get("threshold").getAsInt();
        md.remove("group");
        md.addProperty("progress", progress);
        md.addProperty("ifEffective", got ? 1 : 0);
        md.addProperty("ifWearing", m.wornMedal != null && m.wornMedal == id ? 1 : 0);
        md.addProperty("achieveImg", def.get("medalImg").getAsString());
        md.addProperty("achieveDesc", got ? "已获得" : "未获得");
        return md;
    }

    private int held(Mine m) {
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("medals")) {
            if (medal(m, e.getAsJsonObject()).get("ifEffective").getAsInt() == 1) n++;
        }
        return n;
    }

    private JsonObject betDef(int id) {
        for (JsonElement e : seed.getAsJsonArray("bets")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(NO_ARTICLE, "竞猜不存在");
    }

    /** A round as the app shows it: the pool and each option's share count everyone's stakes, the seed's and those joined since. */
    private JsonObject bet(Mine me, JsonObject def) {
        JsonObject b = def.deepCopy();
        int id = b.get("id").getAsInt();
        int cost = b.get("integralCost").getAsInt();
        JsonObject seeded = b.remove("pool").getAsJsonObject();
        int one = seeded.get("1").getAsInt();
        int two = seeded.get("2").getAsInt();
        for (Mine m : mine.values()) {
            // the seed's pool already holds the stakes of the seed's joins (betJoins)
            Integer chose = seed.getAsJsonObject("betJoins").has(String.valueOf(id)) ? null : m.bets.get(id);
            if (chose != null && chose == 1) one += cost;
            if (chose != null && chose == 2) two += cost;
        }
        b.addProperty("integralPool", one + two);
        b.addProperty("chosenOneRate", one + two == 0 ? 50 : Math.round(100f * one / (one + two)));
        b.addProperty("chosenTwoRate", one + two == 0 ? 50 : 100 - Math.round(100f * one / (one + two)));
        Integer chose = me.bets.get(id);
        b.addProperty("mineRes", chose == null ? 0 : chose);
        b.addProperty("betStatus", chose != null);
        int res = b.get("betRes").getAsInt();
        // A winner shares the pool with the others who chose the same option, by stake.
        int winners = res == 1 ? one : res == 2 ? two : 0;
        b.addProperty("award", chose != null && res != 0 && chose == res && winners > 0 ? (one + two) * cost / winners : 0);
        return b;
    }

    /** The rounds I joined, newest first: drawn ones (open) or those still waiting (pre), below cursor. */
    private JsonArray myBets(Mine m, boolean drawn, int cursor, int size) {
        JsonArray out = new JsonArray();
        List<JsonElement> defs = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("bets")) defs.add(e);
        defs.sort((x, y) -> y.getAsJsonObject().get("id").getAsInt() - x.getAsJsonObject().get("id").getAsInt());
        for (JsonElement e : defs) {
            JsonObject def = e.getAsJsonObject();
            int id = def.get("id").getAsInt();
            if (!m.bets.containsKey(id) || (def.get("betRes").getAsInt() != 0) != drawn) continue;
            if (cursor > 0 && id >= cursor) continue;
            if (out.size() >= size) break;
            out.add(bet(m, def));
        }
        return out;
    }

    private static double balance(Mine m) {
        double total = 0;
        for (JsonElement e : m.points) {
            JsonObject p = e.getAsJsonObject();
            total += (p.get("integralAction").getAsInt() == 0 ? 1 : -1) * p.get("score").getAsDouble();
        }
        return total;
    }

    /** Items of list (newest first) whose key is below cursor (0 = from the start), at most size. */
    private static JsonArray page(JsonArray list, String key, long cursor, int size) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            long id = num(e.getAsJsonObject().get(key).getAsString());
            if (cursor > 0 && id >= cursor) continue;
            if (out.size() >= size) break;
            out.add(e);
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static long time(String iso) throws java.text.ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(iso).getTime();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" as the inbox's ISO form with zone. */
    private static String iso(String plain) throws java.text.ParseException {
        if (plain.isEmpty()) return plain;
        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(plain);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(d);
    }

    /** The package's zip: one index.html titled from the seed, stamped with its version. */
    private static byte[] zip(JsonObject p) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("index.html");
            entry.setTime(0);
            z.putNextEntry(entry);
            String html = "<html><head><title>" + p.get("title").getAsString() + "</title></head><body>"
                    + p.get("title").getAsString() + " v" + p.get("version").getAsString() + "</body></html>";
            z.write(html.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
