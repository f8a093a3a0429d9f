/*
 * Backend stand-in endpoints (part of LocalServer, registered by LiveApi) for the advisor home page
 * and its tabs (/api/v2/client/teacher, feeds/owner, twitter/newlist, article/list, talkshow/list,
 * course/list, kit/report), comments and likes on a programme, video or article
 * (/api/v2/interaction/reply, reply/newlist, vote/ugc, vote), a content category's access (/api/v2/discovery/category/{key}), the
 * videos a chat can share (/api/v2/client/select/video/list), the learn tab (/api/v2/client/xuetang/tab, course/new,
 * articles/{category}), courses (/api/v2/client/course/{code}, course/list/{code}) and the chat
 * rooms' bullet comments (/api/v2/interaction/bullet/chat/**). Advisors, articles, feeds and follows
 * are MyApi's (my-seed.json); programmes, courses, tool kits, learn columns and bullets are LiveApi's
 * (live-seed.json).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Call;

import static localserver.LocalServer.ok;

class ContentApi {
    static final int NO_TEACHER = 10404;

    static void register(LocalServer s, LiveApi live) {
        // The advisor's profile, whether the caller follows them, and the tabs their content fills.
        s.on("GET", "/api/v2/client/teacher", c -> {
            MyApi my = MyApi.current;
            JsonObject t = teacher(c.need("teacher_userid"));
            String id = t.get("qy_userid").getAsString();
            Store.Session session = c.session();
            boolean follows = session != null && my.of(session.user).follows.contains(id);
            int count = t.get("follow_count").getAsInt();
            for (MyApi.Mine m : my.mine.values()) if (m.follows.contains(id)) count++;
            t.addProperty("follow", follows ? 1 : 0);
            t.addProperty("follow_count", String.valueOf(count));
            t.addProperty("is_private_talk", 1);
            JsonArray service = new JsonArray();
            service.add("kgs_private");
            t.add("private_talk_service_code", service);
            if (!t.has("is_pm")) t.addProperty("is_pm", 0);
            JsonArray tabs = new JsonArray();
            tabs.add(tab("all", "全部"));
            if (!owned(my.seed.getAsJsonArray("feeds"), "owner_id", id, "feed_type", "twitter").isEmpty()) tabs.add(tab("twitter", "观点"));
            if (!owned(my.seed.getAsJsonArray("articles"), "owner_id", id, "type", "article").isEmpty()) tabs.add(tab("article", "文章"));
            if (!talkshows(live, t).isEmpty()) tabs.add(tab("talkshow", "节目"));
            if (!owned(live.seed.getAsJsonArray("courses"), "teacher_id", id, null, null).isEmpty()) tabs.add(tab("course", "课程"));
            if (!owned(live.seed.getAsJsonArray("kits"), "teacher_id", id, null, null).isEmpty()) tabs.add(tab("kits", "锦囊"));
            t.add("tab_list", tabs);
            JsonObject out = new JsonObject();
            out.add("teacher", t);
            out.addProperty("follow_count", count);
            return ok(out);
        });
        // The user's private-chat box with one advisor (sender: their qy_userid) and its unread count.
        s.on("GET", "/api/v2/uc/inbox/badge/{sender}", c -> {
            Store.User user = c.user();
            String sender = c.vars.get("sender");
            int unread = 0;
            JsonObject box = new JsonObject();
            for (JsonElement e : user.inbox) {
                JsonObject m = e.getAsJsonObject();
                if (!sender.equals(m.has("lastSenderCode") ? m.get("lastSenderCode").getAsString() : m.get("boxCode").getAsString())) continue;
                box.add("inboxId", m.get("inboxId"));
                box.add("title", m.get("boxTitle"));
                if (m.get("ifRead") == null || !m.get("ifRead").getAsBoolean()) unread++;
            }
            box.addProperty("boxCode", sender);
            box.addProperty("lastSenderCode", sender);
            box.addProperty("appCode", 63);
            box.addProperty("totalUnread", unread);
            return ok(box);
        });
        // The advisor's feeds newest first, older than startTime when given.
        s.on("GET", "/api/v2/client/feeds/owner", c -> {
            String id = teacher(c.need("teacher_userid")).get("qy_userid").getAsString();
            String before = c.str("startTime");
            JsonArray out = new JsonArray();
            for (JsonObject f : byTime(owned(MyApi.current.seed.getAsJsonArray("feeds"), "owner_id", id, null, null), "feed_time")) {
                if (before != null && !before.isEmpty() && f.get("feed_time").getAsString().compareTo(before) >= 0) continue;
                JsonObject o = f.deepCopy();
                o.remove("top");
                o.addProperty("add_time", f.get("feed_time").getAsString());
                out.add(o);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/client/twitter/newlist", c -> {
            String id = teacher(c.need("teacher_userid")).get("qy_userid").getAsString();
            JsonArray list = new JsonArray();
            if (c.num("index", 0) == 0) {
                for (JsonObject f : byTime(owned(MyApi.current.seed.getAsJsonArray("feeds"), "owner_id", id, "feed_type", "twitter"), "feed_time")) {
                    list.add(f);
                }
            }
            JsonObject out = new JsonObject();
            out.add("twitter_list", list);
            return ok(out);
        });
        // Articles as TeacherArticleBean; detail_id counts them (index is the last one the app has).
        s.on("GET", "/api/v2/client/article/list", c -> {
            String id = teacher(c.need("teacher_userid")).get("qy_userid").getAsString();
            int index = c.num("index", 0);
            JsonArray list = new JsonArray();
            int n = 0;
            for (JsonObject a : byTime(owned(MyApi.current.seed.getAsJsonArray("articles"), "owner_id", id, "type", "article"), "add_time")) {
                if (++n <= index) continue;
                JsonObject o = new JsonObject();
                o.addProperty("detail_id", n);
                o.add("article_id", a.get("article_id"));
                o.add("category_key", a.get("category_key"));
                o.add("category_name", a.get("category_name"));
                o.add("title", a.get("title"));
                o.add("summary", a.get("summary"));
                o.add("access_deny", a.get("access_deny"));
                o.add("cover_url", a.get("thumb_cdn_url"));
                o.add("created_at", a.get("add_time"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("article_list", list);
            return ok(out);
        });
        // The advisor's programmes (TeacherHomeVideoBean), newest first.
        s.on("GET", "/api/v2/client/talkshow/list", c -> {
            JsonObject t = teacher(c.need("teacher_userid"));
            JsonArray out = new JsonArray();
            if (c.num("index", 0) == 0) {
                for (JsonObject show : talkshows(live, t)) {
                    JsonObject v = new JsonObject();
                    v.addProperty("feed_id", show.get("id").getAsInt());
                    v.add("title", show.get("title"));
                    v.add("summary", show.get("description"));
                    v.add("feed_owner", show.get("teacher_name"));
                    v.add("owner_id", t.get("qy_userid"));
                    v.add("owner_avatar", t.get("icon_url"));
                    v.addProperty("is_teacher", 1);
                    v.add("add_time", show.get("start_time"));
                    v.add("feed_time", show.get("start_time"));
                    v.add("category_key", show.get("category_code"));
                    v.add("category_name", show.get("category_name"));
                    v.add("thumb_cdn_url", show.get("icon_url"));
                    v.addProperty("access_level", "free");
                    out.add(v);
                }
            }
            return ok(out);
        });
        // The advisor's courses as ArticlesBean groups of their episodes.
        s.on("GET", "/api/v2/client/course/list", c -> {
            String id = teacher(c.need("teacher_userid")).get("qy_userid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject course : owned(live.seed.getAsJsonArray("courses"), "teacher_id", id, null, null)) {
                list.add(courseGroup(course));
            }
            JsonObject out = new JsonObject();
            out.add("course_list", list);
            return ok(out);
        });
        s.on("GET", "/api/v2/client/kit/report", c -> {
            String id = teacher(c.need("teacher_userid")).get("qy_userid").getAsString();
            JsonArray kits = new JsonArray();
            for (JsonObject k : owned(live.seed.getAsJsonArray("kits"), "teacher_id", id, null, null)) kits.add(k);
            JsonObject out = new JsonObject();
            out.add("kits", kits);
            return ok(out);
        });

        // A comment on an article (or a reply to one of its comments, ref_id), shown at once.
        s.on("POST", "/api/v2/interaction/reply", c -> {
            Store.User user = c.user();
            String article = c.need("article_id");
            String content = c.need("content");
            List<JsonObject> list = live.replies.computeIfAbsent(article, k -> new ArrayList<>());
            JsonObject r = new JsonObject();
            r.addProperty("id", live.replies.values().stream().mapToInt(List::size).sum() + 1);
            r.addProperty("open_id", user.profile.has("openId") ? user.profile.get("openId").getAsString() : "");
            r.addProperty("user_id", user.userId);
            r.addProperty("type", c.str("type"));
            r.addProperty("article_id", article);
            r.addProperty("article_title", c.str("article_title"));
            r.addProperty("content", content);
            r.addProperty("ref_id", c.num("ref_id", 0));
            for (JsonObject ref : list) {
                if (ref.get("id").getAsInt() == c.num("ref_id", 0)) {
                    r.add("ref_content", ref.get("content"));
                    r.add("ref_open_id", ref.get("open_id"));
                    r.add("ref_nickname", ref.get("nickname"));
                    r.add("ref_icon_url", ref.get("icon_url"));
                    if (ref.has("medal_id")) r.add("ref_medal_id", ref.get("medal_id"));
                    if (ref.has("discuss_img")) r.add("ref_discuss_img", ref.get("discuss_img"));
                }
            }
            r.addProperty("is_all_visible", c.num("is_all_visible", 1));
            r.addProperty("status", 1);
            r.addProperty("nickname", user.profile.has("nickName") ? user.profile.get("nickName").getAsString() : "");
            r.add("icon_url", user.profile.get("iconUrl"));
            // The medal the poster wears goes with the comment.
            JsonObject medal = MyApi.current.worn(user);
            if (medal != null) {
                r.add("medal_id", medal.get("medalId"));
                r.add("discuss_img", medal.get("medalImg"));
            }
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            r.addProperty("created_at", now);
            r.addProperty("send_time_text", now);
            r.add("likers", new JsonArray());
            list.add(r);
            return ok(reply(r, user));
        });
        // An article's comments newest first, older than last_reply_id (0: the newest).
        s.on("GET", "/api/v2/interaction/reply/newlist", c -> {
            Store.Session session = c.session();
            JsonObject out = new JsonObject();
            out.add("reply_list", replies(live, c.need("article_id"), session == null ? null : session.user,
                    c.num("last_reply_id", 0), Math.max(1, c.num("page_size", 20))));
            return ok(out);
        });
        // A like on a comment (record_id); a second one takes it back.
        s.on("PUT", "/api/v2/interaction/vote/ugc", c -> {
            Store.User user = c.user();
            String id = c.need("record_id");
            for (List<JsonObject> list : live.replies.values()) {
                for (JsonObject r : list) {
                    if (!id.equals(r.get("id").getAsString())) continue;
                    boolean liked = toggle(r.getAsJsonArray("likers"), user);
                    JsonObject d = new JsonObject();
                    d.addProperty("reply_id", id);
                    d.addProperty("is_like", liked ? 1 : 0);
                    d.addProperty("like_sum", r.getAsJsonArray("likers").size());
                    JsonArray out = new JsonArray();
                    out.add(d);
                    return ok(out);
                }
            }
            throw new ApiError(NO_TEACHER, "评论不存在");
        });
        // A like on an article; a second one takes it back.
        s.on("POST", "/api/v2/interaction/vote", c -> {
            Store.User user = c.user();
            JsonArray likers = live.articleLikes.computeIfAbsent(c.need("article_id"), k -> new JsonArray());
            boolean liked = toggle(likers, user);
            JsonObject d = new JsonObject();
            d.addProperty("is_like", liked ? 1 : 0);
            d.addProperty("like_sum", likers.size());
            JsonArray out = new JsonArray();
            out.add(d);
            return ok(out);
        });

        // Whether the caller may open a category: free content (programmes, courses, articles, open rooms)
        // is granted; a room with an access code, private chat and the rest need "zytg_" + key (or the
        // room's code) among the user's access.
        s.on("GET", "/api/v2/discovery/category/{category_key}", c -> {
            String key = c.vars.get("category_key");
            LiveApi.Room room = live.rooms.get(key);
            String need = room != null ? room.access : free(live, key) ? null : "zytg_" + key;
            JsonObject d = new JsonObject();
            d.addProperty("category_key", key);
            d.addProperty("category_name", room != null ? room.info.get("title").getAsString() : name(key));
            d.addProperty("granted", granted(c, need) ? 1 : 0);
            d.addProperty("product_line", "zytg");
            d.addProperty("access_level", need == null ? "free" : need);
            if (room != null) d.addProperty("room_id", key);
            return ok(d);
        });

        // Videos to share into a chat: every course, and the programmes that have a replay.
        s.on("GET", "/api/v2/client/select/video/list", c -> {
            c.user();
            JsonArray courses = new JsonArray();
            for (JsonElement e : live.seed.getAsJsonArray("courses")) courses.add(courseGroup(e.getAsJsonObject()));
            JsonArray replays = new JsonArray();
            for (JsonElement e : live.talkshows()) {
                JsonObject show = e.getAsJsonObject();
                if (show.get("play_status").getAsInt() != LiveApi.ENDED) continue;
                JsonObject v = new JsonObject();
                v.add("detail_id", show.get("feed_id"));
                v.add("title", show.get("title"));
                v.add("summary", show.get("description"));
                v.add("thumb_cdn_url", show.get("icon_url"));
                v.addProperty("media_type", "video");
                v.add("add_time", show.get("start_time"));
                v.add("category_key", show.get("category_code"));
                v.add("category_name", show.get("category_name"));
                v.addProperty("type", 1);
                replays.add(v);
            }
            JsonObject programs = new JsonObject();
            programs.addProperty("category_key", "talkshow");
            programs.addProperty("category_name", "节目回放");
            programs.addProperty("type", 0);
            programs.addProperty("is_grouping", 1);
            programs.add("group_articles", replays);
            JsonArray programList = new JsonArray();
            programList.add(programs);
            JsonObject out = new JsonObject();
            out.add("course_list", courses);
            out.add("program_list", programList);
            return ok(out);
        });

        // The learn tab: its columns, the course categories, and one category's articles.
        s.on("GET", "/api/v2/client/xuetang/tab", c -> ok(live.seed.get("xuetang").deepCopy()));
        s.on("GET", "/api/v2/client/course/new", c -> {
            JsonArray categories = new JsonArray();
            JsonArray articles = new JsonArray();
            for (JsonElement e : live.seed.getAsJsonArray("courses")) {
                JsonObject course = e.getAsJsonObject();
                JsonObject cat = new JsonObject();
                cat.add("category_key", course.get("course_code"));
                cat.add("category_name", course.get("name"));
                cat.addProperty("is_grouping", 1);
                cat.addProperty("granted", 1);
                categories.add(cat);
                articles.add(courseGroup(course));
            }
            JsonObject out = new JsonObject();
            out.add("categories", categories);
            out.add("articles", articles);
            return ok(out);
        });
        // One group holding the category's articles (a course code gives its episodes), after index.
        s.on("GET", "/api/v2/client/articles/{category}", c -> {
            String key = c.vars.get("category");
            JsonArray out = new JsonArray();
            String index = c.str("index");
            if (index != null && !index.isEmpty() && !"0".equals(index)) return ok(out);
            for (JsonElement e : live.seed.getAsJsonArray("courses")) {
                if (key.equals(e.getAsJsonObject().get("course_code").getAsString())) {
                    out.add(courseGroup(e.getAsJsonObject()));
                    return ok(out);
                }
            }
            JsonArray items = new JsonArray();
            String name = key;
            for (JsonObject a : byTime(owned(MyApi.current.seed.getAsJsonArray("articles"), "category_key", key, null, null), "add_time")) {
                items.add(item(a));
                name = a.get("category_name").getAsString();
            }
            if (items.size() == 0) return ok(out);
            JsonObject group = new JsonObject();
            group.addProperty("category_key", key);
            group.addProperty("category_name", name);
            group.addProperty("type", 0);
            group.addProperty("is_grouping", 0);
            group.add("group_articles", items);
            out.add(group);
            return ok(out);
        });
        s.on("GET", "/api/v2/client/course/list/{courseCode}", c -> {
            JsonObject course = course(live, c.vars.get("courseCode"));
            JsonArray videos = new JsonArray();
            for (JsonElement e : courseGroup(course).getAsJsonArray("group_articles")) {
                JsonObject v = e.getAsJsonObject();
                v.add("course_code", course.get("course_code"));
                v.add("column_name", course.get("name"));
                videos.add(v);
            }
            return ok(videos);
        });
        s.on("GET", "/api/v2/client/course/{courseCode}", c -> {
            JsonObject course = course(live, c.vars.get("courseCode"));
            JsonObject info = new JsonObject();
            info.add("course_code", course.get("course_code"));
            info.add("name", course.get("name"));
            info.add("summary", course.get("summary"));
            info.addProperty("full_text_description", "{base}/course/" + course.get("course_code").getAsString() + ".html");
            JsonObject out = new JsonObject();
            out.add("course", info);
            return ok(out);
        });
        s.on("GET", "/course/{file}", c -> {
            JsonObject course = course(live, c.vars.get("file").replace(".html", ""));
            String html = "<html><body><h3>" + course.get("name").getAsString() + "</h3><p>"
                    + course.get("description").getAsString() + "</p></body></html>";
            return new LocalServer.Raw("text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // A room's bullet comments sent after time (unix seconds; all when absent).
        s.on("GET", "/api/v2/interaction/bullet/chat/list", c -> {
            LiveApi.Room room = live.room(c.need("room_id"), c);
            long after = c.num("time", 0);
            JsonArray list = new JsonArray();
            for (JsonObject b : live.bullets.getOrDefault(room.info.get("roomCode").getAsString(), new ArrayList<>())) {
                if (b.get("time").getAsLong() > after || after == 0) list.add(b);
            }
            JsonObject out = new JsonObject();
            out.add("bullet_chat_list", list);
            return ok(out);
        });
        s.on("GET", "/api/v2/interaction/bullet/chat/info", c -> {
            String id = c.need("id");
            for (List<JsonObject> list : live.bullets.values()) {
                for (JsonObject b : list) {
                    if (id.equals(b.get("id").getAsString())) {
                        live.room(b.get("live_room_code").getAsString(), c);
                        JsonObject out = new JsonObject();
                        out.add("bullet_chat_info", b);
                        return ok(out);
                    }
                }
            }
            throw new ApiError(LiveApi.NO_ROOM, "弹幕不存在");
        });
        // Today's bullet comments newest first, older than last_bullet_chat_id (0: the newest).
        s.on("GET", "/api/v2/interaction/bullet/chat/today/list", c -> {
            LiveApi.Room room = live.room(c.need("room_id"), c);
            int last = c.num("last_bullet_chat_id", 0);
            int size = Math.max(1, c.num("page_size", 10));
            List<JsonObject> all = new ArrayList<>(live.bullets.getOrDefault(room.info.get("roomCode").getAsString(), new ArrayList<>()));
            Collections.reverse(all);
            JsonArray list = new JsonArray();
            for (JsonObject b : all) {
                if ((last <= 0 || b.get("id").getAsInt() < last) && list.size() < size) list.add(b);
            }
            JsonObject out = new JsonObject();
            out.add("bullet_chat_list", list);
            return ok(out);
        });
    }

    /**
     * Makes programmes and course episodes articles of MyApi's catalogue, so their detail pages open:
     * a programme under its talkshow_code, and both with the live-video SDK's jump_params (vendor and
     * the id its playback is asked for); every article gets the jump_type its lists open it by.
     */
    static void joinArticles(LiveApi live) {
        if (MyApi.current == null) return;
        JsonArray articles = MyApi.current.seed.getAsJsonArray("articles");
        for (JsonElement e : live.seed.getAsJsonArray("talkshows")) {
            JsonObject show = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.add("article_id", show.get("talkshow_code"));
            a.addProperty("type", "talkshow");
            a.addProperty("type_name", "节目");
            a.add("category_code", show.get("category_code"));
            a.add("category_key", show.get("category_code"));
            a.add("category_name", show.get("category_name"));
            a.add("title", show.get("title"));
            a.add("summary", show.get("description"));
            a.add("owner_name", show.get("teacher_name"));
            a.addProperty("media_type", "video");
            a.addProperty("access_level", "free");
            a.addProperty("access_deny", 0);
            a.addProperty("add_time", "");
            a.addProperty("thumb_cdn_url", "{base}/static/" + show.get("talkshow_code").getAsString() + ".png");
            a.add("jump_params", jump(show.get("sdk_video_vodid").getAsString()));
            articles.add(a);
        }
        for (JsonElement c : live.seed.getAsJsonArray("courses")) {
            for (JsonElement ep : c.getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject e = ep.getAsJsonObject();
                for (JsonObject a : owned(articles, "article_id", e.get("article_id").getAsString(), null, null)) {
                    a.add("jump_params", jump(e.get("vodid").getAsString()));
                }
            }
        }
        // How a list opens each article: a video in the live-video SDK's player, the rest as a message page.
        for (JsonElement e : articles) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("jump_type")) a.addProperty("jump_type", a.has("jump_params") ? "video_pelvador" : "message");
        }
    }

    /** A course episode by the id its playback is asked for, as a recorded programme; or null. */
    static JsonObject episode(LiveApi live, String vodid) {
        for (JsonElement c : live.seed.getAsJsonArray("courses")) {
            for (JsonElement ep : c.getAsJsonObject().getAsJsonArray("episodes")) {
                if (!vodid.equals(ep.getAsJsonObject().get("vodid").getAsString())) continue;
                JsonObject show = new JsonObject();
                show.add("title", c.getAsJsonObject().get("name"));
                show.addProperty("type", "play");
                show.addProperty("play_status", LiveApi.ENDED);
                return show;
            }
        }
        return null;
    }

    /** An article's comments newest first, older than last (0: the newest), at most size of them. */
    static JsonArray replies(LiveApi live, String article, Store.User user, int last, int size) {
        List<JsonObject> all = new ArrayList<>(live.replies.getOrDefault(article, new ArrayList<>()));
        Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (JsonObject r : all) {
            if ((last <= 0 || r.get("id").getAsInt() < last) && list.size() < size) list.add(reply(r, user));
        }
        return list;
    }

    /** A comment as the user sees it (ReplyCommentBean). */
    private static JsonObject reply(JsonObject r, Store.User user) {
        JsonObject o = r.deepCopy();
        JsonArray likers = (JsonArray) o.remove("likers");
        o.remove("user_id");
        boolean mine = user != null && r.get("user_id").getAsInt() == user.userId;
        o.addProperty("is_self", mine ? 1 : 0);
        o.addProperty("is_like", user != null && likers.contains(LocalServer.GSON.toJsonTree(user.userId)) ? 1 : 0);
        o.addProperty("like_sum", likers.size());
        return o;
    }

    /** Adds the user to likers or takes them out; true when now liked. */
    private static boolean toggle(JsonArray likers, Store.User user) {
        JsonElement me = LocalServer.GSON.toJsonTree(user.userId);
        if (likers.contains(me)) {
            likers.remove(me);
            return false;
        }
        likers.add(me);
        return true;
    }

    /** Whether the caller (signed out: the default access) may open what needs need; nothing needed (null) is granted. */
    static boolean granted(Call c, String need) {
        Store.Session session = c.session();
        List<String> access = new ArrayList<>();
        if (session != null) access.addAll(session.user.access);
        else for (JsonElement a : c.server.store.seed.getAsJsonArray("defaultAccess")) access.add(a.getAsString());
        return need == null || access.contains(need);
    }

    /** A category of content anyone may open: a programme's, a course's or an article's. */
    private static boolean free(LiveApi live, String key) {
        for (JsonElement e : live.seed.getAsJsonArray("talkshows")) {
            if (key.equals(e.getAsJsonObject().get("category_code").getAsString())) return true;
        }
        if (!owned(live.seed.getAsJsonArray("courses"), "course_code", key, null, null).isEmpty()) return true;
        return !owned(MyApi.current.seed.getAsJsonArray("articles"), "category_key", key, null, null).isEmpty();
    }

    /** A quant portfolio's name by its key (tools-seed.json), else the key. */
    private static String name(String key) {
        for (JsonElement e : ToolsApi.seed().getAsJsonObject("gpc").getAsJsonArray("portfolios")) {
            if (key.equals(e.getAsJsonObject().get("portfolio_key").getAsString())) return e.getAsJsonObject().get("portfolio_name").getAsString();
        }
        return key;
    }

    private static JsonObject jump(String vodid) {
        JsonObject j = new JsonObject();
        j.addProperty("sdk_video_vendor", "video_pelvador");
        j.addProperty("sdk_video_vodid", vodid);
        return j;
    }

    /** An advisor of MyApi's catalogue by qy_userid, as a copy; else a chat room advisor (seed.json). */
    static JsonObject teacher(String id) {
        for (JsonElement e : MyApi.current.seed.getAsJsonArray("teachers")) {
            if (id.equals(e.getAsJsonObject().get("qy_userid").getAsString())) return e.getAsJsonObject().deepCopy();
        }
        for (JsonElement e : MyApi.current.store.seed.getAsJsonArray("advisors")) {
            JsonObject a = e.getAsJsonObject();
            if (!id.equals(a.get("qyUserId").getAsString())) continue;
            JsonObject t = new JsonObject();
            t.addProperty("qy_userid", id);
            t.add("name", a.get("name"));
            t.add("description", a.get("intro"));
            t.add("icon_url", a.get("iconUrl"));
            t.add("cert_no", a.get("certNo"));
            t.addProperty("follow_count", 0);
            return t;
        }
        throw new ApiError(NO_TEACHER, "老师不存在");
    }

    static JsonObject course(LiveApi live, String code) {
        for (JsonElement e : live.seed.getAsJsonArray("courses")) {
            if (code.equals(e.getAsJsonObject().get("course_code").getAsString())) return e.getAsJsonObject();
        }
        throw new ApiError(NO_TEACHER, "课程不存在");
    }

    /** The entries whose key is id (and whose typeKey is type, when given). */
    static List<JsonObject> owned(JsonArray all, String key, String id, String typeKey, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has(key) || !id.equals(o.get(key).getAsString())) continue;
            if (typeKey != null && (!o.has(typeKey) || !type.equals(o.get(typeKey).getAsString()))) continue;
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> byTime(List<JsonObject> list, String key) {
        list.sort((a, b) -> b.get(key).getAsString().compareTo(a.get(key).getAsString()));
        return list;
    }

    /** Today's programmes hosted by the advisor (matched by name). */
    static List<JsonObject> talkshows(LiveApi live, JsonObject teacher) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : live.talkshows()) {
            if (teacher.get("name").getAsString().equals(e.getAsJsonObject().get("teacher_name").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A course as an ArticlesBean group whose group_articles are its episodes (MyApi's articles). */
    static JsonObject courseGroup(JsonObject course) {
        JsonArray items = new JsonArray();
        for (JsonElement ep : course.getAsJsonArray("episodes")) {
            String id = ep.getAsJsonObject().get("article_id").getAsString();
            for (JsonObject a : owned(MyApi.current.seed.getAsJsonArray("articles"), "article_id", id, null, null)) {
                items.add(item(a));
            }
        }
        JsonObject group = new JsonObject();
        group.add("group_id", course.get("course_code"));
        group.add("group_name", course.get("name"));
        group.add("category_key", course.get("course_code"));
        group.add("category_name", course.get("name"));
        group.add("summary", course.get("summary"));
        group.addProperty("type", 0);
        group.addProperty("is_grouping", 1);
        group.add("group_articles", items);
        return group;
    }

    /** An article as a GroupArticlesBean. */
    static JsonObject item(JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("detail_id", a.get("article_id"));
        for (String k : new String[]{"title", "summary", "thumb_cdn_url", "media_type", "add_time", "category_key",
                "category_name", "access_deny", "access_level", "owner_id", "owner_name", "owner_avatar", "jump_type", "jump_params",
                "source_url", "file_size"}) {
            if (a.has(k)) o.add(k, a.get(k));
        }
        o.addProperty("type", 1);
        return o;
    }

    private static JsonObject tab(String code, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("code", code);
        t.addProperty("name", name);
        return t;
    }
}
