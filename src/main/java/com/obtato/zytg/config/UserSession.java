/*
 * Keeps the signed-in user's state as static helpers over MMKV key-value storage, one key per
 * item: tokens, the login session object, indicator permission and config, device id, emoji lists,
 * medal and login error counters. onLoginSuccess writes the tokens and session and then sets the
 * login flag. logout unbinds push, clears the user keys through clearUserData, closes activities
 * and the third-party web login, and resets the flag. A few plain static fields hold process-only
 * values that are not persisted.
 */
package com.obtato.zytg.config;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.obtato.zytg.event.ScrollTopEvent;
import com.obtato.zytg.model.bean.LocalEmojiEntity;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.ZyIndicatorConfigEntity;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.sdk.XgPush;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DeviceUuidFactory;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.zy.core.app.AppContext;
import com.zy.core.utils.mmap.MmkvUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe: 保存用户信息
 */

public class UserSession {

    /**
     * Held in memory only, unlike the MMKV-backed values below.
     */
    public static String loginType = "2";
    public static String loginConfigKey = "UserConfig_login";
    public static boolean loggedIn;
    public static String clientId;
    public static String currentSessionTag;

    /**
     * Replaces the user inside the stored session and writes the whole session back; it returns
     * false without saving when no session is stored, so it cannot create a session by itself.
     */
    public static boolean saveUser(UserBean user) {
        LoginSessionBean loginSessionBean = getLoginSession();
        if (loginSessionBean == null) {
            return false;
        }
        loginSessionBean.setUser(user);
        return saveLoginSession(loginSessionBean);
    }

    /**
     * Decodes the stored session on each call and returns null when none is stored.
     */
    public static UserBean getUser() {
        LoginSessionBean loginSessionBean = getLoginSession();
        if (loginSessionBean != null) {
            return loginSessionBean.getUser();
        }
        return null;
    }

    /**
     * The device id and device token keys are not in this list, so both survive a logout. The
     * indicator config stays too: it records the stored script's version, which the script update
     * in IndicatorRepository compares against.
     */
    public static void clearUserData() {
        clientId = null;
        OptionalStockListUtil.getInstance().setList(new ArrayList<>());
        // The login flag key is not among these, so logout resets it separately.
        MmkvUtils.getInstance()
                .remove("UserConfig_ACCESS_TOKEN",
                        "UserConfig_CMS_TOKEN",
                        "UserConfig_ACCOUNT_INFO",
                        "UserConfig_SESSION_ID",
                        "UserConfig_SC_TOKEN",
                        "UserConfig_USER_ZY_INDICATOR_PERMISSION",
                        "UserConfig_USER_MEDAL");
    }


    /**
     * Reads the persisted flag, not the loggedIn field, and defaults to false when the key was
     * never written.
     */
    public static boolean isLogin() {
        return MmkvUtils.getInstance().decodeBool("IS_LOGIN_TAG_KEY", false);
    }

    public static boolean setLoggedIn() {
        return MmkvUtils.getInstance().encode("IS_LOGIN_TAG_KEY", true);
    }

    /**
     * The push account is unbound first, then user data is cleared, notifications,
     * picture-in-picture and the scheme screen are closed, the stored WX name is set to empty and
     * the saved info map to null, the third-party web login is ended and messages are cleared. The
     * login flag is written last, and its encode result is returned.
     */
    public static boolean logout() {
        // 退出信鸽
        XgPush.getInstance().unbindAccounts(AppContext.getContext());
        // 清理用户信息
        clearUserData();
        // 清理弹出的Notification
        Tool.clearNotification();
        // 关闭画中画
        ActivityStack.finishPipActivity();
        ActivityStack.finishActivity(SchemeActivity.class);
        MmkvUtils.getInstance().encode("UserConfig_WX_NAME", "");
        saveXiaoeInfo(null);
        // 退出小鹅通登录
        XiaoEWeb.userLogout(AppContext.getContext());
        MessageDialogManager.getInstance().cleanMessageList();
        return MmkvUtils.getInstance().encode("IS_LOGIN_TAG_KEY", false);
    }


    /**
     * Returns an empty string when no token is stored; the other string getters here use the same
     * empty default.
     */
    public static String getAccessToken() {
        return MmkvUtils.getInstance().decodeString("UserConfig_ACCESS_TOKEN", "");
    }

    public static boolean setAccessToken(String token) {
        return MmkvUtils.getInstance().encode("UserConfig_ACCESS_TOKEN", token);
    }

    public static String getSessionId() {
        return MmkvUtils.getInstance().decodeString("UserConfig_SESSION_ID", "");
    }

    public static boolean setSessionId(String sessionId) {
        return MmkvUtils.getInstance().encode("UserConfig_SESSION_ID", sessionId);
    }

    public static String getScToken() {
        return MmkvUtils.getInstance().decodeString("UserConfig_SC_TOKEN", "");
    }

    public static boolean setScToken(String scToken) {
        return MmkvUtils.getInstance().encode("UserConfig_SC_TOKEN", scToken);
    }


    public static String getCmsToken() {
        return MmkvUtils.getInstance().decodeString("UserConfig_CMS_TOKEN", "");
    }

    public static boolean setCmsToken(String cmsToken) {
        return MmkvUtils.getInstance().encode("UserConfig_CMS_TOKEN", cmsToken);
    }

    /**
     * Lazily created: the first call with no stored id generates one from DeviceUuidFactory and
     * persists it, so later calls return the same value.
     */
    public static String getDeviceId() {
        String deviceId = MmkvUtils.getInstance().decodeString("UserConfig_DEVICE_ID", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = new DeviceUuidFactory(AppContext.getContext()).getDeviceUuid();
            MmkvUtils.getInstance().encode("UserConfig_DEVICE_ID", deviceId);
        }
        return deviceId;
    }

    public static String getDeviceToken() {
        return MmkvUtils.getInstance().decodeString("UserConfig_DEVICE_TOKEN", "");
    }

    public static boolean setDeviceToken(String cid) {
        return MmkvUtils.getInstance().encode("UserConfig_DEVICE_TOKEN", cid);
    }


    /**
     * 获取用户信息
     */

    public static LoginSessionBean getLoginSession() {
        // Returns null when nothing is stored under the key; getUser and saveUser check for that.
        return MmkvUtils.getInstance().decodeObject("UserConfig_ACCOUNT_INFO", LoginSessionBean.class);
    }


    /**
     * 保存用户信息
     */
    public static boolean saveLoginSession(LoginSessionBean obj) {
        return MmkvUtils.getInstance().encode("UserConfig_ACCOUNT_INFO", obj);
    }


    /**
     * 获取用户代理
     */
    public static String getUserAgent() {
        return DataHandleUtils.getUserAgent();
    }


    /**
     * 保存指标权限
     */
    public static boolean saveIndicatorPermission(ZyIndicatorListEntity obj) {
        // Removed by clearUserData on logout, like the medal key.
        return MmkvUtils.getInstance().encode("UserConfig_USER_ZY_INDICATOR_PERMISSION", obj);
    }

    public static ZyIndicatorListEntity getIndicatorPermission() {
        return MmkvUtils.getInstance().decodeObject("UserConfig_USER_ZY_INDICATOR_PERMISSION", ZyIndicatorListEntity.class);
    }

    /**
     * 保存指标配置
     */
    public static boolean saveIndicatorConfig(ZyIndicatorConfigEntity obj) {
        return MmkvUtils.getInstance().encode("UserConfig_USER_ZY_INDICATOR_CONFIG", obj);
    }

    public static ZyIndicatorConfigEntity getIndicatorConfig() {
        return MmkvUtils.getInstance().decodeObject("UserConfig_USER_ZY_INDICATOR_CONFIG", ZyIndicatorConfigEntity.class);
    }

    /**
     * 获取关于指标js调用时候的code密钥
     */
    public static String getIndicatorJsKey() {
        // Kept across logout, since clearUserData does not list this key.
        return MmkvUtils.getInstance().decodeString("UserConfig_INDICATOR_JS_KEY", "");
    }

    public static boolean setIndicatorJsKey(String key) {
        return MmkvUtils.getInstance().encode("UserConfig_INDICATOR_JS_KEY", key);
    }

    /**
     * 登录成功后调用的方法 保存用户信息
     */
    public static void onLoginSuccess(LoginSessionEntity sessionEntity) {
        // A null entity or null data leaves everything unchanged, including any previous session.
        if (sessionEntity == null || sessionEntity.getData() == null) {
            return;
        }
        // Cookies are wiped before the new tokens are stored, so no cookies from an earlier
        // session remain for WebViews.
        clearCookies();
        LoginSessionBean bean = sessionEntity.getData();
        UserSession.setAccessToken(bean.getJwt());
        UserSession.setCmsToken(bean.getCmsToken());
        UserSession.setSessionId(bean.getSessionId());
        UserSession.saveLoginSession(bean);
        UserSession.setScToken(bean.getScToken());
        // The analytics login and the push binding happen only when a user with a non-empty openId
        // is present; the push account is bound by the mobile number, not the openId.
        if (bean.getUser() != null && !CheckUtil.isEmpty(bean.getUser().getOpenId())) {
            /**
             * 调用神策id登录方法，第一个参数为登录id
             */
            SensorsDataAPI.sharedInstance().login(bean.getUser().getOpenId());
            //信鸽绑定账号
            XgPush.getInstance().bindAccount(bean.getUser().getMobile(), AppContext.getContext());
        }

        // The login flag is set only after all tokens and the session are saved, and then a
        // ScrollTopEvent is posted on the default EventBus.
        setLoggedIn();
        EventBus.getDefault().post(new ScrollTopEvent());
    }

    private static void clearCookies() {
        // createInstance is called before CookieManager is used, as older Android versions
        // require; flush then writes the cookie store's current state to storage.
        CookieSyncManager.createInstance(AppContext.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieManager.getInstance().flush();
    }

    /**
     * 小鹅通登录信息 存储
     */

    public static boolean saveXiaoeInfo(HashMap obj) {
        return MmkvUtils.getInstance().encode("UserConfig_XIAOETONGINFO", obj);
    }

    /**
     * 小鹅通登录信息 获取
     */

    public static HashMap getXiaoeInfo() {
        return MmkvUtils.getInstance().decodeObject("UserConfig_XIAOETONGINFO", HashMap.class);
    }

    /**
     * 保存本地 emoji 包
     */
    public static void saveLocalEmoji(LocalEmojiEntity entity) {
        MmkvUtils.getInstance().encode("EMOJIDATA_NEW", entity);
    }

    public static LocalEmojiEntity getLocalEmoji() {
        return MmkvUtils.getInstance().decodeObject("EMOJIDATA_NEW", LocalEmojiEntity.class);
    }

    /**
     * 获取最近投票过的emoji表情数据
     */
    public static List<String> getRecentlyVoteEmoji() {
        // Raw List decode: the element type is unchecked, and the result is null when nothing is
        // stored.
        return MmkvUtils.getInstance().decodeObject("RECENTLY_VOTE_EMOJI", List.class);
    }

    /**
     * 添加投票过的emoji表情数据
     */
    public static void addRecentlyVoteEmoji(String voteEmoji) {
        // Keeps a most-recent-first list of at most 6 entries; a repeated emoji is moved to the
        // front rather than duplicated.
        List<String> voteList = getRecentlyVoteEmoji();
        if (CheckUtil.isEmpty(voteList)) {
            List<String> dataList = new ArrayList<>();
            dataList.add(voteEmoji);
            MmkvUtils.getInstance().encode("RECENTLY_VOTE_EMOJI", dataList);
        } else {
            if (voteList.contains(voteEmoji)) {
                voteList.remove(voteEmoji);
            }
            voteList.add(0, voteEmoji);
            List<String> tempList = voteList;
            // Example: stored [a,b,c] with voteEmoji b becomes [b,a,c]; with 6 stored entries and
            // a new one, the 7-long list is cut to its first 6, dropping the oldest.
            if (voteList.size() > 6) {
                tempList = voteList.subList(0, 6);
            }
            MmkvUtils.getInstance().encode("RECENTLY_VOTE_EMOJI", tempList);
        }
    }

    /**
     * 判断是否为当前登录用户
     *
     * @return 是否相等
     */
    public static boolean isCurrentUser(String isRight, String sendOpenId, String sendQyUserId) {

        // A non-empty isRight decides alone: the result is true only when it equals "right", and
        // the ids are ignored.
        if (!CheckUtil.isEmpty(isRight)) {
            return isRight.equals("right");
        }
        boolean isCurrentUser = false;
        String currentOpenId = "";
        String currentQyUserId = "";
        // With no stored user, both current ids stay empty strings.
        if (!CheckUtil.isEmpty(UserSession.getUser())) {
            currentOpenId = UserSession.getUser().getOpenId();
            currentQyUserId = UserSession.getUser().getQyUserId();
        }
        // The openId is compared first, and the second id is tried only when the openId check did
        // not match. Example: a sendOpenId equal to the current openId returns true without
        // checking sendQyUserId.
        if (!CheckUtil.isEmpty(sendOpenId)) {
            isCurrentUser = sendOpenId.equals(currentOpenId);
        }
        if (!isCurrentUser && !CheckUtil.isEmpty(sendQyUserId)) {
            isCurrentUser = currentQyUserId.equals(sendQyUserId);
        }
        return isCurrentUser;
    }

    /**
     * 保存勋章信息
     */

    public static boolean saveMedal(MedalBean medalBean) {
        return MmkvUtils.getInstance().encode("UserConfig_USER_MEDAL", medalBean);
    }

    public static MedalBean getMedal() {
        return MmkvUtils.getInstance().decodeObject("UserConfig_USER_MEDAL", MedalBean.class);
    }


    /**
     * 手机登录失败次数统计
     */
    public static boolean setPhoneLoginError(int loginError) {
        // Counters default to 0 and times to 0L when never written; clearUserData does not remove
        // these keys, so callers reset them themselves.
        return MmkvUtils.getInstance().encode("UserConfig_USER_LOGIN_PHONE_ERROR", loginError);
    }

    public static int getPhoneLoginError() {
        return MmkvUtils.getInstance().decode("UserConfig_USER_LOGIN_PHONE_ERROR", 0);
    }


    /**
     * 短信验证码登录失败次数统计
     */
    public static boolean setSmsLoginError(int loginError) {
        return MmkvUtils.getInstance().encode("UserConfig_USER_LOGIN_SMS_ERROR", loginError);
    }

    public static int getSmsLoginError() {
        return MmkvUtils.getInstance().decode("UserConfig_USER_LOGIN_SMS_ERROR", 0);
    }

    /**
     * 短信验证码登录失败时间
     */
    public static boolean setSmsLoginErrorTime(long time) {
        return MmkvUtils.getInstance().encode("UserConfig_USER_LOGIN_SMS_ERROR_TIME", time);
    }

    public static long getSmsLoginErrorTime() {
        return MmkvUtils.getInstance().decode("UserConfig_USER_LOGIN_SMS_ERROR_TIME", 0L);
    }

    /**
     * 手机号登录失败时间
     */
    public static boolean setPhoneLoginErrorTime(long time) {
        return MmkvUtils.getInstance().encode("UserConfig_USER_LOGIN_PHONE_ERROR_TIME", time);
    }

    public static long getPhoneLoginErrorTime() {
        return MmkvUtils.getInstance().decode("UserConfig_USER_LOGIN_PHONE_ERROR_TIME", 0L);
    }

    /**
     * 一键登录预取号的token
     */
    private static String yjLoginToken;

    /**
     * The token is held only in a static field, not in MMKV, so it is lost when the process ends
     * and logout does not clear it.
     */
    public static void setPendingLoginToken(String yjLoginToken) {
        UserSession.yjLoginToken = yjLoginToken;
    }

    public static String getPendingLoginToken() {
        return yjLoginToken;
    }

}
