/*
 * Backend stand-in endpoints for live, video and chat (part of LocalServer): today's live programmes
 * (/api/v2/client/talkshow/**, /client/live/**), live comments (/api/v2/interaction/live/discuss), the
 * advisor chat rooms' REST side (/api/v2/tc/**) with their vote cards and emoji votes, a room's inbox
 * box (/api/v2/uc/inbox/config), the rooms'
 * bullet comments (/api/v2/interaction/bullet/**), the advisor home page and its tabs, the learn tab
 * and courses (advisors, articles and feeds from MyApi's catalogue, the rest from live-seed.json),
 * and the live-video SDK's cloud calls that the
 * SDK stand-in makes (/sdk/users/third-login, /sdk/webinars/watch/sdk-init,
 * /sdk/interacts/message/get-list). A programme's state (upcoming 30, live 40, ended 60) follows the
 * clock from its start and length in localserver/live-seed.json. The chat rooms are shared with
 * ChatServer, the socket.io side, which this class starts.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Call;

import static localserver.LocalServer.ok;

public class LiveApi {
    public static final int UPCOMING = 30, LIVE = 40, ENDED = 60;
    public static final int NO_ROOM = 20404, NO_ACCESS = 20403, NO_DISCUSS = 20405;

    /** One chat room: its settings, its messages (oldest first) and who may read it. */
    public static class Room {
        public JsonObject info;
        public final List<JsonObject> messages = new ArrayList<>();
        public String access;
    }

    /** The last one started; ChatServer's URL is the app's chat host setting (MMKV SWITCH_CHAT_URL). */
    public static volatile LiveApi current;

    final LocalServer server;
    final Store store;
    final JsonObject seed;
    /** Clock origin of the seed's start_min offsets: the server's start, rounded down to the minute. */
    final long origin = System.currentTimeMillis() / 60000 * 60000;
    final Map<String, JsonArray> discuss = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Comments by article id, oldest first (each with its likers), and each article's likers. */
    final Map<String, List<JsonObject>> replies = new HashMap<>();
    final Map<String, JsonArray> articleLikes = new HashMap<>();
    /** Push settings by "userId roomCode": {openAll, closed (advisor ids)}. */
    final Map<String, JsonObject> pushSets = new HashMap<>();
    /** Bullet comments by room code, oldest first. */
    final Map<String, List<JsonObject>> bullets = new HashMap<>();
    /** SDK users by third_user_id. */
    final Map<String, JsonObject> sdkUsers = new HashMap<>();
    private int nextId = 1;
    public final ChatServer chat;

    LiveApi(LocalServer server) {
        this.server = server;
        this.store = server.store;
        this.seed = load();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("discuss").entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement d : e.getValue().getAsJsonArray()) list.add(discussItem(d.getAsJsonObject()));
            discuss.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            Room room = new Room();
            room.info = r.deepCopy();
            room.info.remove("messages");
            room.access = r.has("access") ? r.get("access").getAsString() : null;
            for (JsonElement m : r.getAsJsonArray("messages")) {
                JsonObject seedMsg = m.getAsJsonObject();
                JsonObject msg = newMessage(room.info.get("roomCode").getAsString(), advisor(seedMsg.get("advisor").getAsInt()));
                msg.addProperty("content", seedMsg.get("content").getAsString());
                if (seedMsg.has("cardInfo")) {
                    msg.add("cardInfo", seedMsg.get("cardInfo").deepCopy());
                    msg.addProperty("kindId", 6);   // a card message
                }
                room.messages.add(msg);
            }
            rooms.put(room.info.get("roomCode").getAsString(), room);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("bullets").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement b : e.getValue().getAsJsonArray()) list.add(bullet(e.getKey(), b.getAsJsonObject()));
            bullets.put(e.getKey(), list);
        }
        chat = new ChatServer(this);
    }

    public static void register(LocalServer s) {
        LiveApi api = new LiveApi(s);
        current = api;
        ContentApi.joinArticles(api);
        api.chat.start();
        s.on("GET", "/api/v2/client/talkshow/today-list", c -> {
            JsonObject out = new JsonObject();
            out.add("talkshow_list", api.talkshows());
            return ok(out);
        });
        s.on("GET", "/api/v2/client/live/info", c -> ok(api.talkshow(c.need("id"))));
        // The home page's live strip: programmes on air now, and those still to come.
        s.on("GET", "/api/v2/client/live/list", c -> {
            JsonArray living = new JsonArray();
            JsonArray notice = new JsonArray();
            for (JsonElement e : api.talkshows()) {
                JsonObject t = e.getAsJsonObject();
                int status = t.get("play_status").getAsInt();
                if (status == ENDED) continue;
                JsonObject b = t.deepCopy();
                b.addProperty("status", status);
                b.addProperty("is_Live", status == LIVE ? 1 : 0);
                b.add("start_time", t.get("start_timestamp"));
                b.add("end_time", t.get("end_timestamp"));
                b.add("start_at", t.get("start_time"));
                b.add("end_at", t.get("end_time"));
                b.addProperty("allow_discuss", t.get("allow_discuss").getAsBoolean() ? 1 : 0);
                b.add("teacher_user_name", t.get("teacher_name"));
                if (MyApi.current != null) {
                    for (JsonElement te : MyApi.current.seed.getAsJsonArray("teachers")) {
                        if (te.getAsJsonObject().get("name").equals(t.get("teacher_name"))) b.add("teacher_qy_user_id", te.getAsJsonObject().get("qy_userid"));
                    }
                }
                (status == LIVE ? living : notice).add(b);
            }
            JsonObject out = new JsonObject();
            out.add("living_list", living);
            out.add("notice_list", notice);
            return ok(out);
        });
        // The comments after id index (the newest one the app has), oldest first; is_self marks the caller's.
        s.on("GET", "/api/v2/client/live/discuss/new/list", c -> {
            String code = c.need("talkshow_code");
            Store.Session session = c.session();
            JsonArray all = api.discuss.getOrDefault(code, new JsonArray());
            int index = c.num("index", 0);
            int size = Math.max(1, c.num("page_size", 20));
            JsonArray page = new JsonArray();
            for (JsonElement e : all) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("id").getAsInt() <= index || page.size() >= size) continue;
                JsonObject item = d.deepCopy();
                item.addProperty("is_self", session != null && item.has("user_id")
                        && item.get("user_id").getAsInt() == session.user.userId ? 1 : 0);
                page.add(item);
            }
            return ok(page);
        });
        s.on("POST", "/api/v2/interaction/live/discuss", c -> {
            Store.User user = c.user();
            if ("kgs".equals(c.str("source_type"))) return ok(api.postBullet(user, c));
            String code = c.need("talkshow_code");
            JsonObject show = api.talkshow(code);
            if (!show.get("allow_discuss").getAsBoolean() || show.get("play_status").getAsInt() == ENDED) {
                throw new ApiError(NO_DISCUSS, "当前直播不允许评论");
            }
            JsonObject d = new JsonObject();
            d.addProperty("user_id", user.userId);
            d.addProperty("open_id", user.profile.has("openId") ? user.profile.get("openId").getAsString() : "");
            d.addProperty("customer_name", user.profile.has("nickName") ? user.profile.get("nickName").getAsString() : "");
            d.add("icon_url", user.profile.get("iconUrl"));
            d.addProperty("talkshow_code", code);
            d.addProperty("live_room_code", c.str("live_room_code"));
            d.addProperty("content", c.need("content"));
            JsonObject item = api.discussItem(d);
            api.discuss.computeIfAbsent(code, k -> new JsonArray()).add(item);
            JsonObject out = new JsonObject();
            JsonObject mine = item.deepCopy();
            mine.addProperty("is_self", 1);
            mine.addProperty("status", 1);
            out.add("discuss", mine);
            return ok(out);
        });

        // Chat rooms (REST side).
        s.on("GET", "/api/v2/tc/messages/list/{cursorId}", c -> {
            Room room = api.room(c.need("roomCode"), c);
            int cursor = Integer.parseInt(c.vars.get("cursorId"));
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject m : room.messages) {
                if (cursor <= 0 || m.get("id").getAsInt() < cursor) older.add(m);
            }
            return ok(api.messageList(older.subList(Math.max(0, older.size() - 20), older.size())));
        });
        // The room's advisors with the user's push setting for each (ChatRoomUserBean).
        s.on("GET", "/api/v2/tc/members/{roomCode}/list/teacher/{cursorId}", c -> {
            Room room = api.room(c.vars.get("roomCode"), c);
            JsonObject push = api.pushSet(c.user(), room);
            JsonArray teachers = new JsonArray();
            for (JsonElement id : room.info.getAsJsonArray("teachers")) {
                JsonObject t = new JsonObject();
                t.add("userId", id);
                t.addProperty("openPush", !push.getAsJsonArray("closed").contains(id));
                t.addProperty("allowDan", 0);
                t.add("member", api.advisor(id.getAsInt()));
                teachers.add(t);
            }
            JsonObject out = new JsonObject();
            out.add("teacherList", teachers);
            out.add("openAllMember", push.get("openAll"));
            out.add("customChat", room.info.get("customerChat"));
            return ok(out);
        });
        // The user's push settings for a room: all members, and advisors turned on or off.
        s.on("POST", "/api/v2/tc/message/push/save", c -> {
            Room room = api.room(c.need("roomCode"), c);
            JsonObject push = api.pushSet(c.user(), room);
            if (c.params.has("openAllMember")) push.addProperty("openAll", c.params.get("openAllMember").getAsBoolean());
            JsonArray closed = push.getAsJsonArray("closed");
            for (JsonElement id : c.array("closeTeacherId")) if (!closed.contains(id)) closed.add(id);
            for (JsonElement id : c.array("openTeacherId")) closed.remove(id);
            return ok(true);
        });
        // A message by traceId, for a notice that opens it (NoticMsgListBean).
        s.on("GET", "/api/v2/tc/messages/traceId", c -> {
            Room room = api.room(c.need("roomCode"), c);
            String trace = c.need("traceId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : room.messages) if (trace.equals(m.get("traceId").getAsString())) found.add(m);
            JsonObject out = api.messageList(found);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"roomCode", "title", "kindId", "comment", "markJiepan"}) {
                if (room.info.has(k)) r.add(k, room.info.get(k));
            }
            out.add("room", r);
            return ok(out);
        });
        s.on("GET", "/api/v2/tc/room/member/info/{roomCode}", c -> {
            Room room = api.room(c.vars.get("roomCode"), c);
            return ok(api.roomMember(room, c.user()));
        });

        // One advisor's messages in a room, older than cursorId (0: the newest), at most pageSize.
        s.on("GET", "/api/v2/tc/messages/room/teacher", c -> {
            Room room = api.room(c.need("roomCode"), c);
            int userId = c.num("userId", 0);
            int cursor = c.num("cursorId", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : room.messages) {
                if (m.get("displayUserId").getAsInt() == userId && (cursor <= 0 || m.get("id").getAsInt() < cursor)) mine.add(m);
            }
            int size = Math.max(1, c.num("pageSize", 20));
            JsonArray list = new JsonArray();
            for (JsonObject m : mine.subList(Math.max(0, mine.size() - size), mine.size())) list.add(m);
            JsonObject out = new JsonObject();
            out.add("msgList", list);
            out.addProperty("userId", c.user().userId);
            return ok(out);
        });
        // The room's advisors whose name contains content, for an @-mention.
        s.on("GET", "/api/v2/tc/member/listAtUser", c -> {
            Room room = api.room(c.need("roomCode"), c);
            String q = c.str("content") == null ? "" : c.str("content");
            JsonArray out = new JsonArray();
            for (JsonElement id : room.info.getAsJsonArray("teachers")) {
                JsonObject a = api.advisor(id.getAsInt());
                if (!a.get("name").getAsString().contains(q)) continue;
                JsonObject u = new JsonObject();
                u.add("id", a.get("userId"));
                u.add("name", a.get("name"));
                u.add("iconUrl", a.get("iconUrl"));
                out.add(u);
            }
            return ok(out);
        });
        // What changed in the room while the app was away: the emoji reactions per message.
        s.on("POST", "/api/v2/tc/room/offlineDataSync", c -> {
            Store.User user = c.user();
            Room room = api.room(c.need("roomCode"), c);
            JsonObject emojiMap = new JsonObject();
            for (JsonObject m : room.messages) {
                if (!m.has("voters")) continue;
                JsonArray emojis = new JsonArray();
                for (Map.Entry<String, JsonElement> v : m.getAsJsonObject("voters").entrySet()) {
                    JsonObject e = new JsonObject();
                    e.addProperty("emojiName", v.getKey());
                    e.addProperty("totalUp", v.getValue().getAsJsonArray().size());
                    e.addProperty("voted", v.getValue().getAsJsonArray().contains(LocalServer.GSON.toJsonTree(user.userId)));
                    emojis.add(e);
                }
                emojiMap.add(m.get("id").getAsString(), emojis);
            }
            JsonObject out = new JsonObject();
            out.add("emojiMap", emojiMap);
            return ok(out);
        });

        // An emoji vote (or a like, emojiName "") on a message given by id or traceId, pushed to the room.
        s.on("POST", "/api/v2/tc/messages/vote", c -> {
            Store.User user = c.user();
            JsonObject target = api.message(c.need("msgId"), c);
            JsonObject data = api.vote(user, target, c.str("emojiName") == null ? "" : c.str("emojiName"));
            api.chat.push(target.get("roomCode").getAsString(), "voteMessage", data);
            return ok(data);
        });
        // A vote card's answer (chooseIds, btnValue) on message msgId; checkAndClick first checks the
        // card's bizCode against the user's access.
        s.on("POST", "/api/v2/tc/messages/card/submit", c -> ok(api.answerCard(c, false)));
        s.on("POST", "/api/v2/tc/messages/card/checkAndClick", c -> ok(api.answerCard(c, true)));
        // The chat emoji set: live-seed.json's "emojis", of the given emojiType when type is set, at most
        // limit; its "emojiTabs" are the tabs of the more-emoji popup.
        s.on("POST", "/api/v2/tc/room/listEmojiNew", c -> {
            JsonArray list = new JsonArray();
            String type = c.str("type");
            int limit = c.num("limit", 1000);
            if (api.seed.has("emojis")) {
                for (JsonElement e : api.seed.getAsJsonArray("emojis")) {
                    if (list.size() >= limit) break;
                    if (type == null || type.isEmpty() || type.equals(e.getAsJsonObject().get("emojiType").getAsString())) list.add(e);
                }
            }
            JsonObject all = new JsonObject();
            all.add("emojiListVOList", list);
            JsonObject like = new JsonObject();
            like.add("tabs", api.seed.has("emojiTabs") ? api.seed.getAsJsonArray("emojiTabs").deepCopy() : new JsonArray());
            JsonObject out = new JsonObject();
            out.add("all", all);
            out.add("like", like);
            out.add("talk", like.deepCopy());
            return ok(out);
        });
        // A group room's inbox box (InboxConfigApi): the user's unread messages filed under the room's
        // code, and whether the user may read the room.
        s.on("GET", "/api/v2/uc/inbox/config", c -> {
            Store.User user = c.user();
            String code = c.need("boxCode");
            Room room = api.rooms.get(code);
            JsonObject box = new JsonObject();
            box.addProperty("appCode", c.num("appCode", 30));
            box.addProperty("boxCode", code);
            box.addProperty("inboxId", 0);
            if (room != null) {
                box.add("title", room.info.get("title"));
                box.addProperty("accessDeny", room.access != null && !user.access.contains(room.access) ? 1 : 0);
                if (room.access != null) box.addProperty("accessKey", room.access);
            }
            int unread = 0;
            for (JsonElement e : user.inbox) {
                JsonObject m = e.getAsJsonObject();
                if (!m.has("boxCode") || !code.equals(m.get("boxCode").getAsString())) continue;
                box.add("inboxId", m.get("inboxId"));
                if (!m.get("ifRead").getAsBoolean()) unread++;
            }
            box.addProperty("totalUnread", unread);
            return ok(box);
        });
        ContentApi.register(s, api);

        // The live-video SDK's cloud.
        s.on("POST", "/sdk/users/third-login", c -> {
            c.need("app_key");
            String third = c.need("third_user_id");
            JsonObject user = api.sdkUsers.computeIfAbsent(third, k -> {
                JsonObject u = new JsonObject();
                u.addProperty("user_id", "vh" + (api.sdkUsers.size() + 1));
                return u;
            });
            String nick = c.str("nick_name");
            user.addProperty("nick_name", nick == null || nick.isEmpty() ? third : nick);
            user.addProperty("avatar", c.str("avatar") == null ? "" : c.str("avatar"));
            return ok(user);
        });
        s.on("POST", "/sdk/webinars/watch/sdk-init", c -> {
            c.need("app_key");
            String webinarId = c.need("webinar_id");
            int type = c.num("type", 1);
            JsonObject show = null;
            for (JsonElement e : api.talkshows()) {
                if (webinarId.equals(e.getAsJsonObject().get("sdk_video_vodid").getAsString())) show = e.getAsJsonObject();
            }
            if (show == null) show = ContentApi.episode(api, webinarId);
            if (show == null) throw new ApiError(NO_ROOM, "活动不存在");
            int playStatus = show.get("play_status").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("webinar_id", webinarId);
            out.addProperty("subject", show.get("title").getAsString());
            // Live: 1 while on air, 2 before, 3 after; a playback (type 4) plays the recording, which
            // a pseudo-live ("play") has from the start and a live programme once it has ended.
            boolean recorded = "play".equals(show.get("type").getAsString()) || playStatus == ENDED;
            int status = type == 4 ? (recorded ? 4 : 2) : playStatus == LIVE ? 1 : playStatus == UPCOMING ? 2 : 3;
            out.addProperty("status", status);
            out.addProperty("play_url", status == 1 ? "{base}/media/live/" + webinarId + ".flv"
                    : status == 4 ? "{base}/media/vod/" + webinarId + ".mp4" : "");
            out.addProperty("room_id", "room_" + webinarId);
            out.addProperty("join_id", UUID.randomUUID().toString());
            String third = c.str("user_id");
            out.addProperty("user_id", third == null ? "" : third);
            out.addProperty("nick_name", c.str("nick_name") == null ? "" : c.str("nick_name"));
            JsonObject docs = api.seed.getAsJsonObject("docs");
            out.add("docs", docs.has(webinarId) ? docs.get(webinarId).deepCopy() : new JsonArray());
            return ok(out);
        });
        s.on("GET", "/sdk/interacts/message/get-list", c -> {
            String roomId = c.need("room_id");
            String webinarId = roomId.startsWith("room_") ? roomId.substring(5) : roomId;
            JsonObject docs = api.seed.getAsJsonObject("docs");
            JsonArray all = docs.has(webinarId) ? docs.getAsJsonArray(webinarId) : new JsonArray();
            int start = Math.max(0, c.num("start", 0));
            JsonArray list = new JsonArray();
            for (int i = start; i < all.size(); i++) {
                JsonObject m = all.get(i).getAsJsonObject().deepCopy();
                m.addProperty("msg_id", webinarId + "-" + i);
                m.addProperty("time", api.origin / 1000);
                list.add(m);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("next", all.size());
            return ok(out);
        });
    }

    /** A user's emoji vote on a chat message (a second vote with the same emoji takes it back): VoteBean. */
    JsonObject vote(Store.User user, JsonObject target, String emoji) {
        JsonObject voters = target.has("voters") ? target.getAsJsonObject("voters") : new JsonObject();
        target.add("voters", voters);
        JsonArray who = voters.has(emoji) ? voters.getAsJsonArray(emoji) : new JsonArray();
        voters.add(emoji, who);
        JsonElement me = LocalServer.GSON.toJsonTree(user.userId);
        boolean voted = !who.contains(me);
        if (voted) who.add(me); else who.remove(me);
        JsonObject data = new JsonObject();
        data.add("messageId", target.get("id"));
        data.add("roomCode", target.get("roomCode"));
        data.add("traceId", target.get("traceId"));
        data.addProperty("userId", user.userId);
        data.addProperty("voted", voted);
        data.addProperty("totalUp", who.size());
        JsonObject cur = new JsonObject();
        cur.addProperty("emojiName", emoji);
        cur.addProperty("totalUp", who.size());
        data.add("currEmoji", cur);
        JsonObject userMap = new JsonObject();
        JsonObject countMap = new JsonObject();
        for (String k : voters.keySet()) {
            userMap.add(k, voters.get(k));
            countMap.addProperty(k, voters.getAsJsonArray(k).size());
        }
        data.add("otherEmojiUserMap", userMap);
        data.add("otherEmojiMap", countMap);
        data.add("sender", sender(user));
        return data;
    }

    /**
     * Records the user's choice on a message's vote card, once per user, and answers the card as this
     * user sees it: the counts, the options chosen, the button done and a toast.
     */
    JsonObject answerCard(Call c, boolean check) {
        Store.User user = c.user();
        JsonObject msg = message(c.need("msgId"), c);
        if (!msg.has("cardInfo")) throw new ApiError(NO_ROOM, "卡片不存在");
        JsonObject card = msg.getAsJsonObject("cardInfo");
        JsonObject answers = card.has("answers") ? card.getAsJsonObject("answers") : new JsonObject();
        card.add("answers", answers);
        String me = String.valueOf(user.userId);
        String toast;
        if (check && card.has("bizCode") && !user.access.contains(card.get("bizCode").getAsString())) {
            toast = "暂无权限参与";
        } else if (answers.has(me)) {
            toast = card.has("clickToast") ? card.get("clickToast").getAsString() : "";
        } else {
            JsonArray chosen = c.array("chooseIds");
            if (chosen.size() == 0) throw new ApiError(10100, "请选择选项");
            for (JsonElement o : card.getAsJsonArray("chooseInfos")) {
                JsonObject opt = o.getAsJsonObject();
                if (chosen.contains(opt.get("id"))) opt.addProperty("num", opt.get("num").getAsInt() + 1);
            }
            answers.add(me, chosen);
            toast = "提交成功";
        }
        JsonObject view = card.deepCopy();
        view.remove("answers");
        boolean done = answers.has(me);
        for (JsonElement o : view.getAsJsonArray("chooseInfos")) {
            JsonObject opt = o.getAsJsonObject();
            boolean mine = done && answers.getAsJsonArray(me).contains(opt.get("id"));
            opt.addProperty("selected", mine);
            opt.addProperty("click", mine);
        }
        for (JsonElement b : view.getAsJsonArray("btns")) {
            if (done) b.getAsJsonObject().addProperty("btnStatus", "disabled");
        }
        view.addProperty("remainNum", done ? 0 : card.get("remainNum").getAsInt());
        view.addProperty("toast", toast);
        return view;
    }

    JsonObject pushSet(Store.User user, Room room) {
        return pushSets.computeIfAbsent(user.userId + " " + room.info.get("roomCode").getAsString(), k -> {
            JsonObject p = new JsonObject();
            p.addProperty("openAll", true);
            p.add("closed", new JsonArray());
            return p;
        });
    }

    /** A chat message by its id or traceId, in a room the caller may read. */
    JsonObject message(String key, Call c) {
        for (Room room : rooms.values()) {
            for (JsonObject m : room.messages) {
                if (key.equals(m.get("id").getAsString()) || key.equals(m.get("traceId").getAsString())) {
                    room(m.get("roomCode").getAsString(), c);
                    return m;
                }
            }
        }
        throw new ApiError(NO_ROOM, "消息不存在");
    }

    /** A bullet comment in roomCode with its id and send time. */
    JsonObject bullet(String roomCode, JsonObject b) {
        JsonObject item = discussItem(b);
        item.addProperty("live_room_code", roomCode);
        item.addProperty("talkshow_code", "0");
        item.addProperty("source_type", "kgs");
        item.addProperty("time", System.currentTimeMillis() / 1000);
        item.addProperty("is_reply", 0);
        item.add("reply_content_list", new JsonArray());
        item.add("ref_reply_content_list", new JsonArray());
        return item;
    }

    /** A bullet comment the user sends into a room that allows them: {discuss}. */
    JsonObject postBullet(Store.User user, Call c) {
        Room room = room(c.need("live_room_code"), c);
        if (!room.info.has("allowDan") || room.info.get("allowDan").getAsInt() != 1) {
            throw new ApiError(NO_DISCUSS, "当前房间不允许发弹幕");
        }
        JsonObject d = new JsonObject();
        d.addProperty("open_id", user.profile.has("openId") ? user.profile.get("openId").getAsString() : "");
        d.addProperty("customer_name", user.profile.has("nickName") ? user.profile.get("nickName").getAsString() : "");
        d.add("icon_url", user.profile.get("iconUrl"));
        d.addProperty("content", c.need("content"));
        String code = room.info.get("roomCode").getAsString();
        JsonObject item = bullet(code, d);
        bullets.computeIfAbsent(code, k -> new ArrayList<>()).add(item);
        JsonObject mine = item.deepCopy();
        mine.addProperty("status", 1);
        JsonObject out = new JsonObject();
        out.add("discuss", mine);
        return out;
    }

    /** Today's programmes with their play_status worked out from the clock. */
    JsonArray talkshows() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("talkshows")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            long start = origin + t.remove("start_min").getAsLong() * 60000;
            long end = start + t.remove("duration_min").getAsLong() * 60000;
            int status = now < start ? UPCOMING : now < end ? LIVE : ENDED;
            t.addProperty("play_status", status);
            t.addProperty("status_title", status == UPCOMING ? "预告" : status == LIVE ? "直播中" : "回放");
            t.addProperty("start_time", f.format(new Date(start)));
            t.addProperty("end_time", f.format(new Date(end)));
            t.addProperty("start_timestamp", (int) (start / 1000));
            t.addProperty("end_timestamp", (int) (end / 1000));
            t.addProperty("live_room_code", t.get("talkshow_code").getAsString());
            t.addProperty("icon_url", "{base}/static/" + t.get("talkshow_code").getAsString() + ".png");
            t.addProperty("banner_url", "{base}/static/banner_" + t.get("talkshow_code").getAsString() + ".png");
            t.addProperty("access_deny", 0);
            out.add(t);
        }
        return out;
    }

    /** A programme by its talkshow_code or id. */
    JsonObject talkshow(String code) {
        for (JsonElement e : talkshows()) {
            JsonObject t = e.getAsJsonObject();
            if (code.equals(t.get("talkshow_code").getAsString()) || code.equals(t.get("id").getAsString())) return t;
        }
        throw new ApiError(NO_ROOM, "直播不存在");
    }

    JsonObject discussItem(JsonObject d) {
        JsonObject item = d.deepCopy();
        item.addProperty("id", nextId++);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        item.addProperty("send_time", now);
        item.addProperty("examine_at", now);
        return item;
    }

    /** The room, when it exists and the caller may read it. */
    Room room(String roomCode, Call c) {
        Room room = rooms.get(roomCode);
        if (room == null) throw new ApiError(NO_ROOM, "房间不存在");
        if (room.access != null && !c.user().access.contains(room.access)) throw new ApiError(NO_ACCESS, "暂无权限");
        return room;
    }

    /** An advisor from the main seed as a chat sender. */
    JsonObject advisor(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("advisors")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsInt() == id) {
                JsonObject s = new JsonObject();
                s.addProperty("userId", id);
                s.addProperty("openId", a.get("qyUserId").getAsString());
                s.addProperty("qyUserId", a.get("qyUserId").getAsString());
                s.addProperty("name", a.get("name").getAsString());
                s.addProperty("nickName", a.get("name").getAsString());
                s.addProperty("iconUrl", a.get("iconUrl").getAsString());
                s.addProperty("certNo", a.get("certNo").getAsString());
                s.addProperty("roleCode", "ROLE_TEACHER");
                return s;
            }
        }
        throw new ApiError(NO_ROOM, "投顾不存在");
    }

    /** A signed-in user as a chat sender. */
    static JsonObject sender(Store.User u) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", u.userId);
        for (String k : new String[]{"openId", "qyUserId", "nickName", "iconUrl", "roleCode", "customerCode"}) {
            if (u.profile.has(k)) s.add(k, u.profile.get(k));
        }
        s.addProperty("name", u.profile.has("nickName") ? u.profile.get("nickName").getAsString() : "");
        // the room role: 4 an advisor, 1 a member
        s.addProperty("roleId", u.profile.has("roleCode") && "ROLE_TG".equals(u.profile.get("roleCode").getAsString()) ? 4 : 1);
        return s;
    }

    /** A new message from sender in roomCode (content and media are filled by the caller). */
    synchronized JsonObject newMessage(String roomCode, JsonObject sender) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("traceId", UUID.randomUUID().toString());
        m.addProperty("roomCode", roomCode);
        m.addProperty("kindId", 1);
        long now = System.currentTimeMillis();
        m.addProperty("publishTime", now);
        m.addProperty("publishTimeDesc", now);
        m.addProperty("displayUserId", sender.get("userId").getAsInt());
        m.addProperty("checkStatus", 2); // passed: nothing here holds a message back for review
        m.add("sender", sender);
        return m;
    }

    /** {messages, senderMap} as the history and login answers carry them. */
    JsonObject messageList(List<JsonObject> messages) {
        JsonArray list = new JsonArray();
        JsonObject senders = new JsonObject();
        for (JsonObject m : messages) {
            list.add(m);
            senders.add(m.get("displayUserId").getAsString(), m.get("sender"));
        }
        JsonObject out = new JsonObject();
        out.add("messages", list);
        out.add("senderMap", senders);
        return out;
    }

    /** The user's membership of the room (RoomMemberBean). */
    JsonObject roomMember(Room room, Store.User user) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"roomCode", "title", "kindId", "comment", "customerChat", "markJiepan"}) {
            if (room.info.has(k)) r.add(k, room.info.get(k));
        }
        r.addProperty("totalMember", 1);
        JsonObject m = new JsonObject();
        m.addProperty("userId", user.userId);
        m.addProperty("roleId", 1);
        m.addProperty("allowDan", room.info.has("allowDan") ? room.info.get("allowDan").getAsInt() : 0);
        m.addProperty("canTalk", true);
        m.addProperty("privateChat", true);
        m.add("member", sender(user));
        m.add("room", r);
        return m;
    }

    private static JsonObject load() {
        try (InputStream in = LiveApi.class.getResourceAsStream("/localserver/live-seed.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
