/*
 * Backend stand-in endpoints for start-up, config, SMS codes, sign-in and the session (user centre
 * /api/v2/uc/** and /api/v2/client/**), answered from Store. Part of LocalServer.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Call;

import static localserver.LocalServer.ok;

public class UcApi {
    public static final int BAD_MOBILE = 10100;
    public static final int NOT_REGISTERED = 10102;
    public static final int REGISTERED = 10103;
    public static final int ONE_CLICK_FAILED = 10106;
    public static final int NO_VOICE = 10112;

    public static void register(LocalServer s) {
        Store st = s.store;
        s.on("POST", "/api/v2/uc/session/me", c -> {
            Store.Session session = c.session();
            if (session == null) throw new ApiError(Store.NOT_SIGNED_IN, "登录已失效，请重新登录");
            session.expire = System.currentTimeMillis() + Store.SESSION_TTL;
            return ok(sessionJson(session, 0));
        });
        s.on("POST", "/api/v2/uc/config/common/list", c -> {
            JsonObject config = st.seed.getAsJsonObject("config");
            JsonArray keys = c.array("configKeys");
            if (keys.size() == 0) return ok(config);
            JsonObject out = new JsonObject();
            for (JsonElement k : keys) {
                if (config.has(k.getAsString())) out.add(k.getAsString(), config.get(k.getAsString()));
            }
            return ok(out);
        });
        s.on("POST", "/api/v2/uc/access/category", c -> {
            Store.Session session = c.session();
            JsonArray granted = new JsonArray();
            JsonArray codes = c.array("accessCodes");
            if (session != null) {
                for (String a : session.user.access) granted.add(a);
            } else {
                granted = st.seed.getAsJsonArray("defaultAccess").deepCopy();
            }
            if (codes.size() == 0) return ok(granted);
            JsonArray out = new JsonArray();
            for (JsonElement code : codes) {
                if (granted.contains(code)) out.add(code);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/uc/apps/upgrade", c -> {
            JsonObject latest = st.seed.getAsJsonObject("upgrade");
            long version;
            try {
                version = Long.parseLong(c.need("version"));
            } catch (NumberFormatException e) {
                version = 0;
            }
            boolean newer = "android".equals(c.str("plat")) && version < latest.get("versionCode").getAsLong();
            return ok(newer ? latest : null);
        });
        s.on("GET", "/api/v2/client/params", c -> ok(st.seed.get("clientParams")));
        s.on("GET", "/api/v2/client/ad/{locationCode}", c -> {
            JsonObject ads = st.seed.getAsJsonObject("ads");
            JsonArray out = new JsonArray();
            if (ads.has(c.vars.get("locationCode"))) {
                for (JsonElement ad : ads.getAsJsonArray(c.vars.get("locationCode"))) {
                    if (running(ad.getAsJsonObject())) out.add(ad);
                }
            }
            return ok(out);
        });
        s.on("POST", "/api/v2/uc/sms/signin", c -> sendCode(st, c, "signin", "SMS"));
        s.on("POST", "/api/v2/uc/sms/signup", c -> sendCode(st, c, "signup", "SMS"));
        s.on("POST", "/api/v2/uc/sms/voices", c -> {
            JsonObject sms = st.seed.getAsJsonObject("config").getAsJsonObject("sms");
            if (sms == null || !sms.get("voice").getAsBoolean()) throw new ApiError(NO_VOICE, "语音验证码暂不可用");
            return sendCode(st, c, c.need("opCode"), "voice");
        });
        s.on("POST", "/api/v2/uc/session/mobile", c -> {
            String mobile = mobile(c);
            Store.User user = st.users.get(mobile);
            if (user == null) throw new ApiError(NOT_REGISTERED, "该手机号未注册，请先注册");
            st.checkSms(mobile, "signin", c.need("smsCode"), c.str("smsToken"));
            return login(st, user, 0);
        });
        s.on("POST", "/api/v2/uc/session/password", c -> {
            Store.User user = st.checkPassword(mobile(c), c.need("passwd"));
            return login(st, user, 0);
        });
        s.on("POST", "/api/v2/uc/account/mobile", c -> {
            String mobile = mobile(c);
            if (st.users.containsKey(mobile)) throw new ApiError(REGISTERED, "该手机号已注册，请直接登录");
            st.checkSms(mobile, "signup", c.need("smsCode"), c.str("smsToken"));
            return login(st, st.createUser(mobile), 1);
        });
        s.on("POST", "/api/v2/uc/session/freeLogin", c -> {
            // The carrier sign-in stand-in's token ends with ":" and the number it vouches for.
            String token = c.need("opToken");
            String mobile = token.substring(token.lastIndexOf(':') + 1);
            if (!mobile.matches("1\\d{10}")) throw new ApiError(ONE_CLICK_FAILED, "一键登录失败，请使用其他方式登录");
            Store.User user = st.users.get(mobile);
            return login(st, user != null ? user : st.createUser(mobile), 0);
        });
        s.on("GET", "/api/v2/uc/summary", c -> {
            Store.User user = c.user();
            int pending = 0;
            // unpaid orders still within their time to pay (My orders' "process" list)
            for (JsonElement o : user.orders) {
                if ("process".equals(TradeApi.listType(o.getAsJsonObject()))) pending++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("coupon_count", String.valueOf(user.coupons.size()));
            out.addProperty("order_pending", String.valueOf(pending));
            return ok(out);
        });
        s.on("GET", "/api/v2/uc/notice/list", c -> ok(c.user().notices));
    }

    private static String mobile(Call c) {
        String mobile = c.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(BAD_MOBILE, "手机号格式不正确");
        return mobile;
    }

    /** signup codes go to new numbers only, signin codes to any (a first WeChat login binds a new one). */
    private static JsonObject sendCode(Store st, Call c, String opCode, String via) {
        String mobile = mobile(c);
        if ("signup".equals(opCode) && st.users.containsKey(mobile)) {
            throw new ApiError(REGISTERED, "该手机号已注册，请直接登录");
        }
        Store.Sms sms = st.issueSms(mobile, opCode, via);
        // The code itself is not in the answer: the user reads it from the server's output.
        JsonObject out = new JsonObject();
        out.addProperty("smsToken", sms.token);
        out.addProperty("opCode", opCode);
        return ok(out);
    }

    /**
     * action: 1 when registering created the account, 2 when the user has no password yet (the
     * app then asks for one), else 0.
     */
    private static JsonObject login(Store st, Store.User user, int action) {
        if (action == 0 && user.password == null) action = 2;
        JsonObject out = ok(sessionJson(st.startSession(user), action));
        if (user.cancelStatus != 0) out.addProperty("msg", "您的账号正在注销中");
        return out;
    }

    /** The session as the app reads it (LoginSessionBean). */
    public static JsonObject sessionJson(Store.Session s, int action) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", s.sessionId);
        o.addProperty("sessionExpire", s.expire);
        o.addProperty("jwt", s.jwt);
        o.addProperty("cmsToken", s.cmsToken);
        o.addProperty("scToken", s.scToken);
        o.addProperty("action", action);
        o.addProperty("cancelStatus", s.user.cancelStatus);
        if (s.user.profile.has("cancelWithDrawTicket")) o.add("cancelWithDrawTicket", s.user.profile.get("cancelWithDrawTicket"));
        o.addProperty("badge", s.user.unread());
        o.addProperty("badge_20", s.user.unread());
        o.add("user", s.user.toJson());
        return o;
    }

    /** An ad is shown between its start_time and end_time ("yyyy-MM-dd HH:mm:ss"; either may be empty). */
    private static boolean running(JsonObject ad) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        String start = ad.has("start_time") ? ad.get("start_time").getAsString() : "";
        String end = ad.has("end_time") ? ad.get("end_time").getAsString() : "";
        return (start.isEmpty() || f.parse(start).getTime() <= now) && (end.isEmpty() || f.parse(end).getTime() > now);
    }
}
