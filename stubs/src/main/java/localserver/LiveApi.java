/*
 * Backend stand-in endpoints for live, video and chat (part of LocalServer): today's live programmes
 * (/api/v2/client/talkshow/**, /client/live/**), live comments (/api/v2/interaction/live/discuss),
 * the advisor chat rooms' REST side (/api/v2/tc/**), and the live-video SDK's cloud calls that the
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
                room.messages.add(msg);
            }
            rooms.put(room.info.get("roomCode").getAsString(), room);
        }
        chat = new ChatServer(this);
    }

    public static void register(LocalServer s) {
        LiveApi api = new LiveApi(s);
        current = api;
        api.chat.start();
        s.on("GET", "/api/v2/client/talkshow/today-list", c -> {
            JsonObject out = new JsonObject();
            out.add("talkshow_list", api.talkshows());
            return ok(out);
        });
        s.on("GET", "/api/v2/client/live/info", c -> ok(api.talkshow(c.need("live_id"))));
        s.on("GET", "/api/v2/client/live/discuss/new/list", c -> {
            String code = c.need("talkshow_code");
            JsonArray all = api.discuss.getOrDefault(code, new JsonArray());
            int index = Math.max(0, c.num("index", 0));
            int size = Math.max(1, c.num("page_size", 20));
            JsonArray page = new JsonArray();
            for (int i = index; i < all.size() && page.size() < size; i++) page.add(all.get(i));
            JsonObject out = new JsonObject();
            out.add("discuss", page);
            out.addProperty("index", index + page.size());
            out.addProperty("total", all.size());
            return ok(out);
        });
        s.on("POST", "/api/v2/interaction/live/discuss", c -> {
            Store.User user = c.user();
            String code = c.need("talkshow_code");
            JsonObject show = api.talkshow(code);
            if (!show.get("allow_discuss").getAsBoolean() || show.get("play_status").getAsInt() == ENDED) {
                throw new ApiError(NO_DISCUSS, "当前直播不允许评论");
            }
            JsonObject d = new JsonObject();
            d.addProperty("user_id", user.userId);
            d.addProperty("nick_name", user.profile.has("nickName") ? user.profile.get("nickName").getAsString() : "");
            d.addProperty("content", c.need("content"));
            JsonObject item = api.discussItem(d);
            api.discuss.computeIfAbsent(code, k -> new JsonArray()).add(item);
            return ok(item);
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
        s.on("GET", "/api/v2/tc/members/{roomCode}/list/teacher/{cursorId}", c -> {
            Room room = api.room(c.vars.get("roomCode"), c);
            JsonArray teachers = new JsonArray();
            for (JsonElement id : room.info.getAsJsonArray("teachers")) {
                JsonObject t = new JsonObject();
                t.add("member", api.advisor(id.getAsInt()));
                teachers.add(t);
            }
            JsonObject out = new JsonObject();
            out.add("teachers", teachers);
            return ok(out);
        });
        s.on("GET", "/api/v2/tc/room/member/info/{roomCode}", c -> {
            Room room = api.room(c.vars.get("roomCode"), c);
            return ok(api.roomMember(room, c.user()));
        });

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
        item.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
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
        return s;
    }

    /** A new message from sender in roomCode (content and media are filled by the caller). */
    synchronized JsonObject newMessage(String roomCode, JsonObject sender) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("traceId", UUID.randomUUID().toString());
        m.addProperty("roomCode", roomCode);
        m.addProperty("kindId", 1);
        m.addProperty("publishTime", System.currentTimeMillis());
        m.addProperty("displayUserId", sender.get("userId").getAsInt());
        m.addProperty("checkStatus", 1);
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
