// Stand-in: the live-video SDK's room message channel (com.pelvador.business.MessageServer). Instead of
// the SDK's socket it reads the room's messages from the backend stand-in
// (GET /sdk/interacts/message/get-list?room_id=&start=, answer {list:[{event, watch_type, show_type,
// msg_id, content, user_id, nick_name, time}], next}) every POLL_MS, and reports connect, each message,
// connect failure and close through the Callback, on the main thread.
package com.pelvador.business;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * connect starts a poll loop that asks SdkServer for messages from offset next. After a success or
 * a failure alike, it schedules the next poll on the main handler POLL_MS later. The first success
 * reports connected, and a failure after a success reports closed. onConnectFailed fires once per
 * run of failures, because a success clears failed. disconnect stops the loop and drops pending
 * polls, and replies that arrive later are ignored through running.
 */
public class MessageServer {
    static final int POLL_MS = 2000;

    public interface Callback {
        void onMsgServerConnected();

        void onEvent(MsgInfo msgInfo);

        void onMsgServerClosed();

        void onConnectFailed();
    }

    public static class MsgInfo {
        public int event;
        public int watchType;
        public int showType;
        public String msg_id;
        public String content;
        public String user_id;
        public String nick_name;
        public long time;

        public static MsgInfo from(JSONObject o) {
            MsgInfo m = new MsgInfo();
            if (o == null) {
                return m;
            }
            m.event = o.optInt("event");
            m.watchType = o.optInt("watch_type");
            m.showType = o.optInt("show_type");
            m.msg_id = o.optString("msg_id");
            m.content = o.optString("content");
            m.user_id = o.optString("user_id");
            m.nick_name = o.optString("nick_name");
            m.time = o.optLong("time");
            return m;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String roomId;
    private final Callback callback;
    private final int timeoutMs;
    private boolean running, connected, failed;
    private int next;

    MessageServer(String roomId, Callback callback, int timeoutMs) {
        this.roomId = roomId;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }

    void connect() {
        if (running) {
            return;
        }
        running = true;
        poll();
    }

    void disconnect() {
        if (!running) {
            return;
        }
        running = false;
        main.removeCallbacksAndMessages(null);
        if (connected) {
            connected = false;
            callback.onMsgServerClosed();
        }
    }

    private void poll() {
        Map<String, String> q = new HashMap<>();
        q.put("room_id", roomId);
        q.put("start", String.valueOf(next));
        SdkServer.call(false, "interacts/message/get-list", q, timeoutMs, new SdkServer.Reply() {
            @Override
            public void onData(JSONObject data) {
                if (!running) {
                    return;
                }
                failed = false;
                if (!connected) {
                    connected = true;
                    callback.onMsgServerConnected();
                }
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length() && running; i++) {
                    callback.onEvent(MsgInfo.from(list.optJSONObject(i)));
                }
                next = data.optInt("next", next + (list == null ? 0 : list.length()));
                main.postDelayed(MessageServer.this::poll, POLL_MS);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!running) {
                    return;
                }
                if (connected) {
                    connected = false;
                    callback.onMsgServerClosed();
                }
                if (!failed) {
                    failed = true;
                    callback.onConnectFailed();
                }
                main.postDelayed(MessageServer.this::poll, POLL_MS);
            }
        });
    }
}
