/*
 * Backend stand-in for the advisor chat service's socket.io side (the app's ChatSocketClient, socket.io
 * client 1.x, engine.io v3, path /tc/ws, websocket only), on netty-socketio 1.7.19 bound to this
 * machine's loopback on a free port. It keeps its rooms in LiveApi and speaks the app's events, each
 * payload a JSON string and each ack {code, msg, data}: login (room, private chat or the user's
 * customer-service room, answering the room's last messages, senders and the user's membership),
 * newMessage (stored and pushed to the
 * room), voteMessage (emoji reactions, pushed to the room), checkMessage, batchReadMessage,
 * evaluateMessage and logout. The app finds it through its chat host setting, MMKV "SWITCH_CHAT_URL",
 * which is set to url().
 */
package localserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.listener.DataListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class ChatServer {
    public static final int NOT_SIGNED_IN = 401;

    private final LiveApi api;
    private SocketIOServer server;
    private int port;

    ChatServer(LiveApi api) {
        this.api = api;
    }

    /** The value for the app's chat host setting. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void start() {
        // the free port is probed first; another process may take it before the bind, so try again then
        for (int attempt = 1; ; attempt++) {
            try {
                startOnce();
                return;
            } catch (Exception e) { // netty throws the BindException unchecked
                if (server != null) server.stop();
                if (attempt == 5) throw e;
            }
        }
    }

    private void startOnce() {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/tc/ws");
        config.setTransports(Transport.WEBSOCKET);
        server = new SocketIOServer(config);
        on("login", this::login);
        on("newMessage", this::newMessage);
        on("voteMessage", this::vote);
        on("evaluateMessage", (client, req) -> reply(0, "success", req));
        on("checkMessage", (client, req) -> reply(0, "success", new JsonArray()));
        on("batchReadMessage", (client, req) -> reply(0, "success", null));
        on("logout", (client, req) -> {
            for (String room : new ArrayList<>(client.getAllRooms())) {
                if (!room.isEmpty()) client.leaveRoom(room);
            }
            client.del("user");
            return reply(0, "success", null);
        });
        server.start();
        System.out.println("[LocalServer] chat socket.io on " + url() + "/tc/ws");
    }

    public void stop() {
        if (server != null) server.stop();
    }

    private interface Event {
        JsonObject handle(SocketIOClient client, JsonObject req);
    }

    /** Payloads come as JSON strings (or objects); the ack goes back as a JSON string. */
    private void on(String name, Event event) {
        server.addEventListener(name, Object.class, (DataListener<Object>) (client, data, ack) -> {
            JsonObject req;
            try {
                JsonElement e = JsonParser.parseString(data instanceof String ? (String) data : LocalServer.GSON.toJson(data));
                req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException ex) {
                req = new JsonObject();
            }
            JsonObject answer;
            synchronized (api.store) {
                answer = event.handle(client, req);
            }
            if (ack.isAckRequested()) ack.sendAckData(text(answer));
        });
    }

    /** JSON text as sent: seed values name the REST server as {base}. */
    private String text(JsonElement json) {
        return LocalServer.GSON.toJson(json).replace("{base}", api.server.baseUrl());
    }

    private static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = LocalServer.fail(code, msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : LocalServer.GSON.toJsonTree(data));
        return o;
    }

    /** The name of the staff member or advisor with this qyUserId, from the seeds; null if there is none. */
    private String advisorName(String qyUserId) {
        for (Store.User u : api.store.users.values()) {
            if (qyUserId.equals(str(u.profile, "qyUserId"))) return str(u.profile, "name");
        }
        try {
            return ContentApi.teacher(qyUserId).get("name").getAsString();
        } catch (LocalServer.ApiError e) {
            return null;
        }
    }

    private Store.User userByOpenId(String openId) {
        for (Store.User u : api.store.users.values()) {
            if (u.profile.has("openId") && u.profile.get("openId").getAsString().equals(openId)) return u;
        }
        return null;
    }

    /**
     * Logs the user (fromOpenId) into roomCode, or into the private chat with toQyUserId, which is
     * made on first use. Answers the messages after lastMsgId (at most limit), their senders, and
     * the membership; a room the user has no access to is refused with its code and access key.
     */
    private JsonObject login(SocketIOClient client, JsonObject req) {
        Store.User user = userByOpenId(str(req, "fromOpenId"));
        if (user == null) return reply(NOT_SIGNED_IN, "请先登录", null);
        String roomCode = str(req, "roomCode");
        String toQy = req.has("toQyUserId") && req.get("toQyUserId").isJsonArray()
                && req.getAsJsonArray("toQyUserId").size() > 0 ? req.getAsJsonArray("toQyUserId").get(0).getAsString() : "";
        // kind 23 with no room and no target: the user's own customer-service room
        boolean service = roomCode.isEmpty() && toQy.isEmpty() && "23".equals(str(req, "kindId"));
        if (roomCode.isEmpty() && (!toQy.isEmpty() || service)) {
            roomCode = service ? "kf_" + user.userId : "p_" + user.userId + "_" + toQy;
            if (!api.rooms.containsKey(roomCode)) {
                String title = service ? "在线客服" : advisorName(toQy);
                if (title == null) return reply(ContentApi.NO_TEACHER, "老师不存在", null);
                LiveApi.Room room = new LiveApi.Room();
                room.info = new JsonObject();
                room.info.addProperty("roomCode", roomCode);
                room.info.addProperty("title", title);
                room.info.addProperty("kindId", str(req, "kindId").isEmpty() ? 2 : req.get("kindId").getAsInt());
                room.info.addProperty("customerChat", true);
                room.info.add("teachers", new JsonArray());
                api.rooms.put(roomCode, room);
            }
        }
        LiveApi.Room room = api.rooms.get(roomCode);
        if (room == null) return reply(LiveApi.NO_ROOM, "房间不存在", null);
        if (room.access != null && !user.access.contains(room.access)) {
            JsonObject data = new JsonObject();
            data.addProperty("roomCode", roomCode);
            data.addProperty("accessKey", room.access);
            return reply(LiveApi.NO_ACCESS, "暂无权限", data);
        }
        client.set("user", user.mobile);
        client.joinRoom(roomCode);
        int lastMsgId = req.has("lastMsgId") ? req.get("lastMsgId").getAsInt() : 0;
        int limit = req.has("limit") && req.get("limit").getAsInt() > 0 ? req.get("limit").getAsInt() : 20;
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject m : room.messages) {
            if (m.get("id").getAsInt() > lastMsgId) newer.add(m);
        }
        JsonObject data = api.messageList(newer.subList(Math.max(0, newer.size() - limit), newer.size()));
        data.addProperty("roomCode", roomCode);
        data.addProperty("newMsgCount", newer.size());
        data.add("roomMember", api.roomMember(room, user));
        return reply(0, "success", data);
    }

    private Store.User user(SocketIOClient client) {
        String mobile = client.get("user");
        return mobile == null ? null : api.store.users.get(mobile);
    }

    /** Stores a text, image or video message from the logged-in user and pushes it to the others in the room. */
    private JsonObject newMessage(SocketIOClient client, JsonObject req) {
        Store.User user = user(client);
        String roomCode = str(req, "roomCode");
        LiveApi.Room room = api.rooms.get(roomCode);
        if (user == null || room == null || !client.getAllRooms().contains(roomCode)) {
            return reply(NOT_SIGNED_IN, "请先登录房间", null);
        }
        JsonObject m = api.newMessage(roomCode, LiveApi.sender(user));
        for (String k : new String[]{"content", "markJiepan", "kindId", "atUserInfos", "title", "score"}) {
            if (req.has(k)) m.add(k, req.get(k));
        }
        if (m.has("atUserInfos") && m.get("atUserInfos").isJsonArray()) {
            // each @-mentioned user as the room knows them: an advisor of the room or someone who has written in it
            for (JsonElement e : m.getAsJsonArray("atUserInfos")) {
                JsonObject at = e.getAsJsonObject();
                JsonObject member = member(room, at.has("userId") ? at.get("userId").getAsInt() : 0);
                if (member == null) continue;
                at.add("displayName", member.get("name"));
                at.add("displayId", member.get("displayId"));
            }
        }
        if (req.has("images") && req.get("images").isJsonArray()) {
            JsonArray medias = new JsonArray();
            for (JsonElement i : req.getAsJsonArray("images")) {
                JsonObject media = i.getAsJsonObject().deepCopy();
                if (media.has("url") && !media.has("mediaUrl")) media.add("mediaUrl", media.get("url"));
                medias.add(media);
            }
            m.add("medias", medias);
        }
        if (req.has("video") && req.get("video").isJsonObject()) {
            // a shared programme or course video: its cover as the message's one medium, its page as detailUrl
            JsonObject v = req.getAsJsonObject("video");
            JsonObject media = new JsonObject();
            for (String k : new String[]{"mediaId", "bizCategory"}) if (v.has(k)) media.add(k, v.get(k));
            if (v.has("url")) media.add("mediaUrl", v.get("url"));
            if (v.has("title")) media.add("mediaName", v.get("title"));
            JsonArray medias = new JsonArray();
            medias.add(media);
            m.add("medias", medias);
            if (req.has("detailUrl")) m.add("detailUrl", req.get("detailUrl"));
        }
        room.messages.add(m);
        server.getRoomOperations(roomCode).sendEvent("newMessage", client, text(m));
        return reply(0, "success", m);
    }

    /** A member of the room by user id: its name and the id its messages show under; null if none. */
    private JsonObject member(LiveApi.Room room, int userId) {
        for (JsonObject msg : room.messages) {
            JsonObject sender = msg.getAsJsonObject("sender");
            if (sender.get("userId").getAsInt() != userId) continue;
            JsonObject o = new JsonObject();
            o.add("name", sender.get("name"));
            o.add("displayId", msg.get("displayUserId"));
            return o;
        }
        for (JsonElement id : room.info.getAsJsonArray("teachers")) {
            if (id.getAsInt() != userId) continue;
            JsonObject o = new JsonObject();
            o.add("name", api.advisor(userId).get("name"));
            o.addProperty("displayId", userId);
            return o;
        }
        return null;
    }

    /** An emoji reaction (emojiName) on message msgId; a second vote with the same emoji takes it back. */
    private JsonObject vote(SocketIOClient client, JsonObject req) {
        Store.User user = user(client);
        String roomCode = str(req, "roomCode");
        LiveApi.Room room = api.rooms.get(roomCode);
        if (user == null || room == null) return reply(NOT_SIGNED_IN, "请先登录房间", null);
        int msgId = req.has("msgId") ? req.get("msgId").getAsInt() : 0;
        String emoji = str(req, "emojiName");
        JsonObject target = null;
        for (JsonObject m : room.messages) {
            if (m.get("id").getAsInt() == msgId) target = m;
        }
        if (target == null) return reply(LiveApi.NO_ROOM, "消息不存在", null);
        JsonObject data = api.vote(user, target, emoji);
        server.getRoomOperations(roomCode).sendEvent("voteMessage", client, text(data));
        return reply(0, "success", data);
    }

    /** Sends event to everyone in roomCode (a change made through the REST side). */
    void push(String roomCode, String event, JsonObject data) {
        if (server != null) server.getRoomOperations(roomCode).sendEvent(event, text(data));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
