// Stand-in: the live-video SDK's room (webinar) info (com.pelvador.business.data.WebinarInfo), filled from
// the backend stand-in's answer to the watch init: the stream or recording URL to play, the room whose
// messages the message server reads, and the document messages a playback starts with.
package com.pelvador.business.data;

import com.pelvador.business.MessageServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WebinarInfo {
    public static final int STATUS_LIVE = 1, STATUS_UPCOMING = 2, STATUS_ENDED = 3, STATUS_PLAYBACK = 4;

    public String webinar_id;
    public String subject;
    public int status;
    /** 1 live, 4 playback: the type the watch was opened with. */
    public int type;
    public String play_url;
    public String vss_room_id;
    public String join_id;
    public String user_id;
    public String nick_name;
    public final List<MessageServer.MsgInfo> docs = new ArrayList<>();

    public static WebinarInfo from(JSONObject data, int type) {
        WebinarInfo w = new WebinarInfo();
        w.type = type;
        w.webinar_id = data.optString("webinar_id");
        w.subject = data.optString("subject");
        w.status = data.optInt("status");
        w.play_url = data.optString("play_url");
        w.vss_room_id = data.optString("room_id");
        w.join_id = data.optString("join_id");
        w.user_id = data.optString("user_id");
        w.nick_name = data.optString("nick_name");
        JSONArray docs = data.optJSONArray("docs");
        for (int i = 0; docs != null && i < docs.length(); i++) {
            w.docs.add(MessageServer.MsgInfo.from(docs.optJSONObject(i)));
        }
        return w;
    }
}
