/*
 * State of the backend stand-in (LocalServer), kept in memory: users and passwords, the SMS codes
 * it issues, sessions and their expiry, and each user's profile and lists (watch groups,
 * collections, inbox, orders, notices, coupons). Seeded from localserver/seed.json.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Refusal codes, as the app's login screens read them. */
    public static final int NOT_SIGNED_IN = 401;
    public static final int SMS_WRONG = 10104;
    public static final int SMS_EXPIRED = 10105;
    public static final int LOCKED = 600003;
    public static final int PASSWORD_WRONG = 20609;

    public static final long SESSION_TTL = 7L * 24 * 3600 * 1000;
    public static final long SMS_TTL = 5L * 60 * 1000;
    public static final int MAX_FAILS = 5;
    public static final long LOCK_TIME = 5L * 60 * 1000;

    public static class User {
        public int userId;
        public String mobile;
        /** null until the user sets one. */
        public String password;
        public int cancelStatus;
        /** What the app shows of the user: nickName, iconUrl, roleCode, customerCode, ... */
        public JsonObject profile = new JsonObject();
        public List<String> access = new ArrayList<>();
        public JsonArray groups = new JsonArray();
        public JsonArray collections = new JsonArray();
        public JsonArray inbox = new JsonArray();
        public JsonArray orders = new JsonArray();
        public JsonArray notices = new JsonArray();
        public JsonArray coupons = new JsonArray();
        /** When the user last signed in (ms), 0 if never. */
        public long lastLogin;

        /** The user as the app reads it (UserBean). */
        public JsonObject toJson() {
            JsonObject o = profile.deepCopy();
            o.addProperty("userId", userId);
            o.addProperty("mobile", mobile);
            o.addProperty("passwd", password != null);
            return o;
        }

        public int unread() {
            int n = 0;
            for (JsonElement e : inbox) {
                JsonElement read = e.getAsJsonObject().get("ifRead");
                if (read == null || !read.getAsBoolean()) n++;
            }
            return n;
        }
    }

    public static class Session {
        public final User user;
        public final String jwt;
        public final String sessionId;
        public final String cmsToken;
        public final String scToken;
        public long expire;

        Session(User user, String jwt, String sessionId, String cmsToken, String scToken, long expire) {
            this.user = user;
            this.jwt = jwt;
            this.sessionId = sessionId;
            this.cmsToken = cmsToken;
            this.scToken = scToken;
            this.expire = expire;
        }
    }

    public static class Sms {
        public final String mobile;
        public final String opCode;
        public final String code;
        public final String token;
        public final long expire;

        Sms(String mobile, String opCode, String code, String token, long expire) {
            this.mobile = mobile;
            this.opCode = opCode;
            this.code = code;
            this.token = token;
            this.expire = expire;
        }
    }

    public final JsonObject seed;
    /** Users by mobile. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Sessions by each of their tokens. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** The last code issued, by mobile + "/" + opCode. */
    private final Map<String, Sms> smsCodes = new HashMap<>();
    /** Failures in a row and lock end, by kind + "/" + mobile. */
    private final Map<String, long[]> fails = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    public Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.userId = u.get("userId").getAsInt();
            user.mobile = u.get("mobile").getAsString();
            user.password = u.has("password") ? u.get("password").getAsString() : null;
            user.profile = u.getAsJsonObject("profile");
            for (JsonElement a : u.has("access") ? u.getAsJsonArray("access") : seed.getAsJsonArray("defaultAccess")) {
                user.access.add(a.getAsString());
            }
            if (u.has("groups")) user.groups = u.getAsJsonArray("groups");
            if (u.has("collections")) user.collections = u.getAsJsonArray("collections");
            if (u.has("inbox")) user.inbox = u.getAsJsonArray("inbox");
            if (u.has("orders")) user.orders = u.getAsJsonArray("orders");
            if (u.has("notices")) user.notices = u.getAsJsonArray("notices");
            if (u.has("coupons")) user.coupons = u.getAsJsonArray("coupons");
            users.put(user.mobile, user);
            nextUserId = Math.max(nextUserId, user.userId + 1);
        }
    }

    public String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    public synchronized User createUser(String mobile) {
        User user = new User();
        user.userId = nextUserId++;
        user.mobile = mobile;
        user.profile.addProperty("openId", "u" + user.userId);
        user.profile.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.profile.addProperty("roleCode", "ROLE_USER");
        user.profile.addProperty("customerCode", "C" + user.userId);
        user.profile.addProperty("iconUrl", "{base}/static/avatar" + user.userId + ".png");
        user.profile.addProperty("bindWx", false);
        for (JsonElement a : seed.getAsJsonArray("defaultAccess")) user.access.add(a.getAsString());
        users.put(mobile, user);
        return user;
    }

    /** Issues a 6-digit code for mobile and opCode, replacing the last one, and prints it. */
    public synchronized Sms issueSms(String mobile, String opCode, String via) {
        checkLock("sms", mobile);
        String code = String.format("%06d", random.nextInt(1000000));
        // The app checks a typed code against the token before sending it: token = md5hex(code + mobile).
        Sms sms = new Sms(mobile, opCode, code, md5Hex(code + mobile), System.currentTimeMillis() + SMS_TTL);
        smsCodes.put(mobile + "/" + opCode, sms);
        System.out.println("[LocalServer] " + via + " code for " + mobile + " (" + opCode + "): " + sms.code);
        return sms;
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized Sms lastSms(String mobile, String opCode) {
        return smsCodes.get(mobile + "/" + opCode);
    }

    /**
     * Refuses (ApiError) unless code is the live code issued to mobile for opCode, and token, when
     * given, is the token issued with it. MAX_FAILS wrong codes in a row lock the number for
     * LOCK_TIME. The code stays valid until it expires, for the step that follows (set password).
     */
    public synchronized void checkSms(String mobile, String opCode, String code, String token) {
        checkLock("sms", mobile);
        Sms sms = smsCodes.get(mobile + "/" + opCode);
        if (sms == null || sms.expire < System.currentTimeMillis()
                || (token != null && !token.isEmpty() && !token.equals(sms.token))) {
            throw new LocalServer.ApiError(SMS_EXPIRED, "验证码已失效，请重新获取");
        }
        if (!sms.code.equals(code)) {
            failed("sms", mobile, SMS_WRONG, "验证码错误");
        }
        fails.remove("sms/" + mobile);
    }

    /** Refuses (ApiError) unless password is the user's password; same lock rule as checkSms. */
    public synchronized User checkPassword(String mobile, String password) {
        checkLock("pwd", mobile);
        User user = users.get(mobile);
        if (user == null || user.password == null || !user.password.equals(password)) {
            failed("pwd", mobile, PASSWORD_WRONG, "手机号或密码错误");
        }
        fails.remove("pwd/" + mobile);
        return user;
    }

    private void checkLock(String kind, String mobile) {
        long[] f = fails.get(kind + "/" + mobile);
        if (f != null && f[1] > System.currentTimeMillis()) {
            throw new LocalServer.ApiError(LOCKED, "错误次数过多，请" + ((f[1] - System.currentTimeMillis()) / 60000 + 1) + "分钟后再试");
        }
    }

    private void failed(String kind, String mobile, int code, String msg) {
        long[] f = fails.computeIfAbsent(kind + "/" + mobile, k -> new long[2]);
        if (f[1] != 0 && f[1] <= System.currentTimeMillis()) f[0] = 0;
        f[1] = 0;
        if (++f[0] >= MAX_FAILS) {
            f[0] = 0;
            f[1] = System.currentTimeMillis() + LOCK_TIME;
            throw new LocalServer.ApiError(LOCKED, "错误次数过多，请5分钟后再试");
        }
        throw new LocalServer.ApiError(code, msg);
    }

    public synchronized Session startSession(User user) {
        Session s = new Session(user, newToken(), newToken(), newToken(), newToken(),
                System.currentTimeMillis() + SESSION_TTL);
        user.lastLogin = System.currentTimeMillis();
        sessions.put(s.jwt, s);
        sessions.put(s.sessionId, s);
        sessions.put(s.cmsToken, s);
        sessions.put(s.scToken, s);
        return s;
    }

    /** The live session one of whose tokens is token, or null; an expired one is dropped. */
    public synchronized Session findSession(String token) {
        if (token == null || token.isEmpty()) return null;
        Session s = sessions.get(token);
        if (s != null && s.expire < System.currentTimeMillis()) {
            endSession(s);
            return null;
        }
        return s;
    }

    public synchronized void endSession(Session s) {
        sessions.remove(s.jwt);
        sessions.remove(s.sessionId);
        sessions.remove(s.cmsToken);
        sessions.remove(s.scToken);
    }
}
