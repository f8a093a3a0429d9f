/*
 * Backend stand-in endpoints for the account side (user centre /api/v2/uc/**): log out, passwords
 * (forgot, change, set), WeChat and WeCom sign-in and binding, biometric sign-in and its key,
 * account closure and its withdrawal, the live SDK and course shop logins, the trade account
 * binding, push device and log upload credentials. Answered from Store. Part of LocalServer.
 *
 * WeChat and WeCom have no servers here: the part of an authorisation code after its last ':'
 * names the account (the WeCom stand-in answers "wecom-test:<user>", a test hands WeChat's
 * callback a code such as "wx-test:<id>"). A WeCom user is a registered mobile; a WeChat account
 * is found by the id it was bound under, and an unknown one is asked to bind a phone.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Call;

import static localserver.LocalServer.ok;

public class AccountApi {
    public static final int WX_STATE_WRONG = 10120;
    public static final int WECOM_UNBOUND = 10121;
    public static final int NO_CANCEL = 10122;
    /** The app reads this code as "biometric key no longer valid". */
    public static final int BIOMETRIC_INVALID = 600001;
    /** Lifetime of a course shop token, in seconds. */
    public static final long XIAOE_TTL = 7200;

    public static void register(LocalServer s) {
        Store st = s.store;
        // Per server: WeChat states handed out, biometric public keys by user id.
        Set<String> wxStates = new HashSet<>();
        Map<Integer, String> biometricKeys = new HashMap<>();

        s.on("POST", "/api/v2/uc/session/out", c -> {
            Store.Session session = c.session();
            if (session != null) st.endSession(session);
            return ok(null);
        });
        s.on("POST", "/api/v2/uc/sms/forget/pwd", c -> sendCode(st, c, "forget_pwd"));
        s.on("POST", "/api/v2/uc/sms/change/pwd", c -> sendCode(st, c, "change_pwd"));
        s.on("POST", "/api/v2/uc/sms/biz/{opCode}", c -> {
            Store.User user = c.user();
            if (!user.mobile.equals(c.need("mobile"))) throw new ApiError(UcApi.BAD_MOBILE, "请输入当前登录的手机号");
            String opCode = c.str("opCode") != null ? c.str("opCode") : c.vars.get("opCode");
            return sendCode(st, c, opCode);
        });
        s.on("POST", "/api/v2/uc/person/passwd", c -> {
            String passwd = c.need("passwd");
            if (passwd.length() < 6) throw new ApiError(10110, "密码格式不正确");
            Store.User user;
            String opToken = c.str("opToken");
            String mobile = c.str("mobile");
            if (opToken != null && !opToken.isEmpty()) {
                // The carrier's proof names the number, as for one-click sign-in.
                user = st.users.get(opToken.substring(opToken.lastIndexOf(':') + 1));
                if (user == null || (mobile != null && !mobile.isEmpty() && !mobile.equals(user.mobile))) {
                    throw new ApiError(UcApi.ONE_CLICK_FAILED, "验证失败，请使用其他方式");
                }
            } else if (mobile != null && !mobile.isEmpty()) {
                user = st.users.get(mobile);
                if (user == null) throw new ApiError(UcApi.NOT_REGISTERED, "该手机号未注册，请先注册");
                st.checkSms(mobile, smsOpCode(st, mobile, c.str("smsToken")), c.need("smsCode"), c.str("smsToken"));
            } else {
                user = c.user();
            }
            user.password = passwd;
            return ok(true);
        });

        s.on("POST", "/api/v2/uc/account/cancel/apply", c -> {
            Store.User user = c.user();
            if (!user.mobile.equals(c.need("mobile"))) throw new ApiError(UcApi.BAD_MOBILE, "请输入当前登录的手机号");
            st.checkSms(user.mobile, "sms_cancel_verify", c.need("smsCode"), c.str("smsToken"));
            user.cancelStatus = 1;
            user.profile.addProperty("cancelWithDrawTicket", st.newToken());
            user.profile.addProperty("cancelReason", c.str("cancelReason"));
            user.profile.addProperty("cancelFeedback", c.str("feedback"));
            JsonObject out = ok("注销申请已提交");
            // The app shows msg in the closure-done dialog.
            out.addProperty("msg", "注销申请已提交，审核通过后账户将被注销；在此之前登录可撤销注销申请");
            return out;
        });
        s.on("PUT", "/api/v2/uc/account/cancel/withdraw", c -> {
            String ticket = c.need("cancelWithDrawTicket");
            for (Store.User user : st.users.values()) {
                JsonElement t = user.profile.get("cancelWithDrawTicket");
                if (t != null && ticket.equals(t.getAsString())) {
                    if (user.cancelStatus != 1) throw new ApiError(NO_CANCEL, "注销已在处理中，无法撤销");
                    user.cancelStatus = 0;
                    user.profile.remove("cancelWithDrawTicket");
                    return ok("注销申请已撤销");
                }
            }
            throw new ApiError(NO_CANCEL, "没有可撤销的注销申请");
        });

        s.on("GET", "/api/v2/uc/oauth/wx/prepare", c -> {
            String state = st.newToken();
            wxStates.add(state);
            JsonObject out = new JsonObject();
            out.addProperty("scope", "snsapi_userinfo");
            out.addProperty("state", state);
            return ok(out);
        });
        s.on("POST", "/api/v2/uc/oauth/wx/check", c -> {
            if (!wxStates.contains(c.need("state"))) throw new ApiError(WX_STATE_WRONG, "授权已失效，请重新登录");
            String wxId = account(c.need("code"));
            Store.User user = byProfile(st, "wxOpenId", wxId);
            if (user == null) {
                // No user yet: the app asks for a phone and sends the code again with it.
                JsonObject out = new JsonObject();
                out.addProperty("action", 0);
                out.addProperty("cancelStatus", 0);
                return ok(out);
            }
            wxStates.remove(c.str("state"));
            return login(st, user);
        });
        s.on("POST", "/api/v2/uc/oauth/wx", c -> {
            if (!wxStates.remove(c.need("state"))) throw new ApiError(WX_STATE_WRONG, "授权已失效，请重新登录");
            String wxId = account(c.need("code"));
            String mobile = c.need("mobile");
            st.checkSms(mobile, smsOpCode(st, mobile, c.str("smsToken")), c.need("smsCode"), c.str("smsToken"));
            Store.User user = st.users.get(mobile);
            if (user == null) user = st.createUser(mobile);
            bindWx(user, wxId);
            return login(st, user);
        });
        s.on("POST", "/api/v2/uc/oauth/bind/wx", c -> {
            Store.User user = c.user();
            if (!wxStates.remove(c.need("state"))) throw new ApiError(WX_STATE_WRONG, "授权已失效，请重新绑定");
            String wxId = account(c.need("code"));
            Store.User other = byProfile(st, "wxOpenId", wxId);
            if (other != null && other != user) throw new ApiError(10123, "该微信已绑定其他账号");
            bindWx(user, wxId);
            return ok(user.toJson());
        });
        s.on("POST", "/api/v2/uc/oauth/remove/wx", c -> {
            Store.User user = c.user();
            user.profile.remove("wxOpenId");
            user.profile.remove("wxNickName");
            user.profile.addProperty("bindWx", false);
            return ok(true);
        });
        s.on("POST", "/api/v2/uc/oauth/qywx", c -> {
            Store.User user = st.users.get(account(c.need("code")));
            if (user == null) throw new ApiError(WECOM_UNBOUND, "该企业微信未绑定账号，请使用其他方式登录");
            user.profile.addProperty("bindQy", true);
            user.profile.addProperty("qywxName", user.profile.has("nickName") ? user.profile.get("nickName").getAsString() : user.mobile);
            return login(st, user);
        });
        s.on("POST", "/api/v2/uc/oauth/remove/qywx", c -> {
            Store.User user = c.user();
            user.profile.addProperty("bindQy", false);
            user.profile.remove("qywxName");
            return ok(true);
        });

        s.on("POST", "/api/v2/uc/biometric/bind", c -> {
            Store.User user = c.user();
            String key = c.need("biometricPublicKey");
            publicKey(key);
            biometricKeys.put(user.userId, key);
            user.profile.addProperty("ifBindBiometric", true);
            return ok(user.toJson());
        });
        s.on("POST", "/api/v2/uc/session/biometric", c -> {
            String userId = c.need("userId");
            Store.User user = null;
            for (Store.User u : st.users.values()) {
                if (String.valueOf(u.userId).equals(userId)) user = u;
            }
            String key = user == null ? null : biometricKeys.get(user.userId);
            if (key == null) throw new ApiError(BIOMETRIC_INVALID, "生物识别已失效，请重新开启");
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey(key));
            verifier.update(userId.getBytes());
            boolean valid;
            try {
                valid = verifier.verify(Base64.getMimeDecoder().decode(c.need("signature")));
            } catch (SignatureException | IllegalArgumentException e) {
                valid = false;
            }
            if (!valid) {
                throw new ApiError(BIOMETRIC_INVALID, "生物识别已失效，请重新开启");
            }
            return login(st, user);
        });

        s.on("POST", "/api/v2/uc/oauth/pelvador/login", c -> {
            Store.User user = c.user();
            JsonObject out = new JsonObject();
            out.addProperty("account", "zytg_" + user.userId);
            return ok(out);
        });
        s.on("GET", "/api/v2/uc/xiaoe/app", c -> {
            Store.User user = c.user();
            JsonObject out = new JsonObject();
            out.addProperty("appId", c.need("appId"));
            out.addProperty("clientId", "client_" + user.userId);
            out.addProperty("tokenKey", "xe_token");
            out.addProperty("tokenValue", st.newToken());
            out.addProperty("expires", XIAOE_TTL);
            return ok(out);
        });
        s.on("POST", "/api/v2/uc/relation/bind/trade", c -> {
            Store.User user = c.user();
            user.profile.addProperty("tradeCode", c.need("tradeCode"));
            return ok(true);
        });
        s.on("POST", "/api/v2/uc/devices", c -> {
            Store.User user = c.user();
            user.profile.addProperty("deviceReported", true);
            return ok(true);
        });
        s.on("GET", "/api/v2/uc/appLog/sts", c -> {
            c.user();
            JsonObject out = new JsonObject();
            out.addProperty("accessKeyId", "local-" + st.newToken().substring(0, 8));
            out.addProperty("accessKeySecret", st.newToken());
            out.addProperty("securityToken", st.newToken());
            return ok(out);
        });
        s.on("GET", "/api/v2/uc/inbox/messages/{msgId}", c -> {
            for (JsonElement m : c.user().inbox) {
                JsonObject msg = m.getAsJsonObject();
                if (msg.has("msgId") && msg.get("msgId").getAsString().equals(c.vars.get("msgId"))) {
                    if ("apnsclick".equals(c.str("tag"))) msg.addProperty("ifRead", true);
                    // This request reads the sending time as ISO 8601 (yyyy-MM-dd'T'HH:mm:ssZ).
                    JsonObject out = msg.deepCopy();
                    if (out.has("sentTime")) {
                        out.addProperty("sentTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(out.get("sentTime").getAsString())));
                    }
                    return ok(out);
                }
            }
            throw new ApiError(404, "消息不存在");
        });
        s.on("GET", "/api/v2/uc/share/qr/{code}", c -> {
            Store.User user = c.user();
            String token = st.newToken();
            JsonObject out = new JsonObject();
            out.addProperty("regCode", c.vars.get("code"));
            out.addProperty("token", token);
            out.addProperty("qrLink", "{base}/share/" + c.vars.get("code") + "?inviter=" + user.userId + "&token=" + token);
            out.addProperty("imgLink", "{base}/static/qr" + user.userId + ".png");
            out.addProperty("userIconUrl", user.profile.has("iconUrl") ? user.profile.get("iconUrl").getAsString() : "");
            out.addProperty("userName", user.profile.has("nickName") ? user.profile.get("nickName").getAsString() : user.mobile);
            return ok(out);
        });
    }

    /** Codes for a password go to registered numbers only. */
    private static JsonObject sendCode(Store st, Call c, String opCode) {
        String mobile = c.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(UcApi.BAD_MOBILE, "手机号格式不正确");
        if (!st.users.containsKey(mobile)) throw new ApiError(UcApi.NOT_REGISTERED, "该手机号未注册，请先注册");
        Store.Sms sms = st.issueSms(mobile, opCode, "SMS");
        JsonObject out = new JsonObject();
        out.addProperty("smsToken", sms.token);
        out.addProperty("opCode", opCode);
        return ok(out);
    }

    /** The opCode of the live code issued to mobile with this token (or of the latest one). */
    private static String smsOpCode(Store st, String mobile, String token) {
        String latest = "signin";
        long latestExpire = 0;
        for (String op : new String[]{"forget_pwd", "change_pwd", "signup", "signin", "bind_phone"}) {
            Store.Sms sms = st.lastSms(mobile, op);
            if (sms == null) continue;
            if (token != null && token.equals(sms.token)) return op;
            if (sms.expire > latestExpire) {
                latestExpire = sms.expire;
                latest = op;
            }
        }
        return latest;
    }

    private static String account(String code) {
        return code.substring(code.lastIndexOf(':') + 1);
    }

    private static Store.User byProfile(Store st, String key, String value) {
        for (Store.User u : st.users.values()) {
            JsonElement v = u.profile.get(key);
            if (v != null && value.equals(v.getAsString())) return u;
        }
        return null;
    }

    private static void bindWx(Store.User user, String wxId) {
        user.profile.addProperty("wxOpenId", wxId);
        user.profile.addProperty("wxNickName", "微信用户" + wxId);
        user.profile.addProperty("bindWx", true);
    }

    private static PublicKey publicKey(String base64) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            throw new ApiError(10124, "生物识别密钥无效");
        }
    }

    /** A session for user, refused while the account is closing (the app shows the closure dialog). */
    private static JsonObject login(Store st, Store.User user) {
        JsonObject out = ok(UcApi.sessionJson(st.startSession(user), user.password == null ? 2 : 0));
        if (user.cancelStatus != 0) out.addProperty("msg", "您的账号正在注销中");
        return out;
    }
}
