// Stand-in: the live-video SDK's signed-in user (com.pelvador.business.data.UserInfo), filled from the
// backend stand-in's answer to the third-party login.
package com.pelvador.business.data;

import org.json.JSONObject;

public class UserInfo {
    public String user_id;
    public String nick_name;
    public String avatar;

    public static UserInfo from(JSONObject data) {
        UserInfo u = new UserInfo();
        u.user_id = data.optString("user_id");
        u.nick_name = data.optString("nick_name");
        u.avatar = data.optString("avatar");
        return u;
    }
}
