/*
 * Opens the app's screens from one place: each static method checks its inputs, packs values into
 * a Bundle under the string keys the target activity reads, and starts that activity, often doing
 * nothing at all when a required value is missing. Some methods choose the target from a key
 * string (startColumn, startCorrespondingPager), one fetches a token before it opens a web page,
 * and a few start screens for a result with request codes 34 or 1. The class keeps no state of its
 * own. Its only side effects beyond starting screens are writing "RF_TOKEN" into
 * ConfigStore.cache, setting GrantedRepository.granted, and closing activities through
 * ActivityStack.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.obtato.zytg.callback.RFTokenCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.dz.config.cache.ConfigStore;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.bean.CustomerSearchBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.base.ImageViewActivity;
import com.obtato.zytg.view.activity.discovery.BigImageActivity;
import com.obtato.zytg.view.activity.discovery.DiagnoseStockActivity;
import com.obtato.zytg.view.activity.discovery.IndustryStockPoolActivity;
import com.obtato.zytg.view.activity.discovery.IntelligentGroupActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.discovery.QuantizationStockActivity;
import com.obtato.zytg.view.activity.discovery.SelectStockHomeActivity;
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
import com.obtato.zytg.view.activity.discovery.WeekWarNewspaperActivity;
import com.obtato.zytg.view.activity.home.TouGuMessageDetailActivity;
import com.obtato.zytg.view.activity.hotspot.HotRadarActivity;
import com.obtato.zytg.view.activity.hotspot.HotspotStockSelectionActivity;
import com.obtato.zytg.view.activity.order.CertificationActivity;
import com.obtato.zytg.view.activity.order.MyOrderActivity;
import com.obtato.zytg.view.activity.order.NewASQActivity;
import com.obtato.zytg.view.activity.order.SubmitOrderActivity;
import com.obtato.zytg.view.activity.person.FollowUpActivity;
import com.obtato.zytg.view.activity.person.ForwardToSalesmanActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.MyCustomerActivity;
import com.obtato.zytg.view.activity.person.MyOtherCustomerActivity;
import com.obtato.zytg.view.activity.person.SearchCustomerActivity;
import com.obtato.zytg.view.activity.teacher.SelectCourseVideoActivity;
import com.obtato.zytg.view.activity.teacher.TeacherCourseActivity;
import com.obtato.zytg.view.activity.teacher.TeacherHomeActivity;
import com.obtato.zytg.view.activity.trader.AdPermissionActivity;
import com.obtato.zytg.view.activity.trader.BuyKitWebViewActivity;
import com.obtato.zytg.view.activity.trader.BuyReminderActivity;
import com.obtato.zytg.view.activity.trader.NoPermissionActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.HxWebActvity;
import com.obtato.zytg.view.activity.web.RFWebViewActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.activity.zsplayer.ZsVodActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 跳转工具类
 * 新页面要补充方法
 */
public class JumpUtil {
    
    /**
     * RF 页面跳转，先获取 RF token
     *
     * @param context
     */
    public static void startRFChuRuJinActivity(Activity context, String url, String title, boolean isShare) {
        // An empty url returns before any token request is made, so nothing is fetched and no
        // screen opens.
        if (CheckUtil.isEmpty(url)) {
            return;
        }
    
        if (context != null) {
            // The token fetch runs first and the page is opened only from its callback, so the
            // screen appears after the request finishes rather than at call time. The captured
            // context is used at that later point.
            new UserSessionRepository(context).fetchRFToken(new RFTokenCallback() {
                @Override
                public void getRFTokenSuccess(String code) {
                    // The token is written to the shared cache before startActivity, so anything
                    // reading "RF_TOKEN" while the page starts sees this request's value.
                    ConfigStore.cache.put("RF_TOKEN", code);
                    Intent intent = new Intent(context, RFWebViewActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("url", url);
                    b1.putString("title", title);
                    b1.putBoolean("isShowHead", true);
                    b1.putBoolean("isShare", isShare);
                    context.startActivity(intent.putExtras(b1));
                }
    
                @Override
                public void getRFTokenError(String msg) {
                    // On failure the cached token is reset to an empty string instead of keeping
                    // an older one. The same page is still opened with identical extras, so the
                    // user reaches the url either way.
                    ConfigStore.cache.put("RF_TOKEN", "");
                    Intent intent = new Intent(context, RFWebViewActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("url", url);
                    b1.putString("title", title);
                    b1.putBoolean("isShowHead", true);
                    b1.putBoolean("isShare", isShare);
                    context.startActivity(intent.putExtras(b1));
                }
            });
        }
    }
    
    /**
     * 登陆时使用
     *
     * @param activity
     * @return
     */
    public static boolean startLogin(Activity activity) {
        // Callers use the result as a gate. The value is false when the login screen was just
        // opened and the action should stop, and true when the user is already logged in and may
        // go on.
        if (!UserSession.isLogin()) {
            LoginActivity.start(activity);
            return false;
        }
        return true;
    }
    
    /**
     * 开启课程
     */
    public static void startCourse(Context context, String detailId, String feedId, String categoryKey, ContentDetailsEntity entity) {
        // At least one of feedId and detailId must be non-empty. With both empty nothing opens,
        // while categoryKey and entity may still be empty or null.
        if (CheckUtil.isEmpty(feedId) && CheckUtil.isEmpty(detailId)) {
            return;
        }
        // Every method here that opens TeacherCourseActivity or ZsVodActivity calls this first,
        // before building the intent.
        ActivityStack.finishPipActivity();
        Intent intent = new Intent(context, TeacherCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", detailId);
        bundle.putString("feedId", feedId);
        bundle.putString("categoryKey", categoryKey);
        bundle.putSerializable("vodDetails", entity);
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 跳转聊天页面（无标题）
     *
     * @param context
     */
    public static void startTouGuNewChat(Context context, int inboxId, String roomId, int appCode) {
        // Delegates with a null label, so the chat screen receives a "title" key holding null.
        startTouGuNewChat(context, inboxId, roomId, appCode, null);
    }
    
    /**
     * 跳转聊天页面
     *
     * @param context
     * @param inboxId
     * @param roomId
     * @param appCode
     */
    public static void startTouGuNewChat(Context context, int inboxId, String roomId, int appCode, String label) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TouGuNewChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("inboxId", inboxId);
        bundle.putString("roomId", roomId);
        bundle.putInt("appCode", appCode);
        // label may be null. It is stored under "title", the same key the push variant uses for
        // its title.
        bundle.putString("title", label);
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 推送消息跳转聊天页面
     *
     * @param context
     * @param inboxId
     * @param roomId
     * @param appCode
     */
    public static void pushStartTouGuNewChat(Context context, int inboxId, String roomId, int appCode, String title, String traceId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TouGuNewChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("inboxId", inboxId);
        bundle.putString("roomId", roomId);
        bundle.putInt("appCode", appCode);
        bundle.putString("title", title);
        // traceId is the only extra that differs from startTouGuNewChat, letting the chat screen
        // tell a push-opened session apart by this key.
        bundle.putString("traceId", traceId);
        context.startActivity(intent.putExtras(bundle));
    }
    /**
     * 场景
     */
    public static void startColumn(Activity activity, DiscoveryBean bean) {
        // bean must be non-null because its getters are called before any check. An empty
        // category_key returns without opening anything.
        Bundle bundle = new Bundle();
        String title = bean.getCategory_key();
        // room_id is normalised to "" so the chat fallback below never receives a null roomId.
        String room_id = CheckUtil.isEmpty(bean.getRoom_id()) ? "" : bean.getRoom_id();
        if (CheckUtil.isEmpty(title)) {
            return;
        }
        
        bundle.putString("categoryKey", bean.getCategory_key());
        bundle.putString("title", bean.getCategory_name());
        Class cls = null;
        // The category_key picks the target. Six keys map to a native activity that gets
        // "categoryKey" and "title". "sniper", "radar" and "spot" hand off to other launchers and
        // return. Every other key, listed or not, falls to the chat screen.
        switch (title) {
            case "zhouzhanbao":
                cls = WeekWarNewspaperActivity.class;
                bundle.putString("categoryKey", title);
                break;
            case "cyxg":
                cls = SelectStockHomeActivity.class;
                break;
            case "cyzb":
                cls = IndustryStockPoolActivity.class;
                break;
            case "cyzh":
                cls = IntelligentGroupActivity.class;
                break;
            case "zhengu":
                cls = DiagnoseStockActivity.class;
                break;
            case "gpc":
                cls = QuantizationStockActivity.class;
                break;
            case "sniper":
                startSniperActivity(activity, bean.getCategory_name());
                return;
            case "radar":
                startRadarActivity(activity, bean.getCategory_name());
                return;
            case "spot":
                WebActvity.startWebActivity(activity, bean.getUrl(), bean.getCategory_name());
                return;
            case "kgs_q":
            case "kgs_c":
            case "kgs_lc":
            case "kgs_tj":
            case "kgs_zntj":
            // The kgs_* labels share this branch with default, so an unknown key such as "abc"
            // also opens the chat screen with inboxId -1 and appCode 30.
            default:
                // The flag is only ever set to true here, never cleared. For example, "kgs_q" with
                // room "r1" sets it and opens room "r1", while "abc" with room "r1" leaves the
                // flag as it was and still opens the chat.
                if (!CheckUtil.isEmpty(room_id) && title.contains("kgs")) {
                    GrantedRepository.granted = true;
                }
                startTouGuNewChat(activity, -1, room_id, 30);
                return;
        }
        
        // This is reached only by the six native cases that assigned cls, because every other case
        // returns inside the switch.
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 选择视频
     */
    public static void startSelectVideoActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectCourseVideoActivity.class);
        Bundle bundle = new Bundle();
        // Uses request code 34 with an empty bundle, so the result arrives in the caller's
        // onActivityResult under 34.
        activity.startActivityForResult(intent.putExtras(bundle), 34);
    }
    
    /**
     * 员工搜索列表
     *
     * @param activity
     */
    public static void startSearchActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SearchCustomerActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * 投顾消息详情
     *
     * @param activity
     */
    public static void startTouGuDetailActivity(Activity activity, ContentDetailsEntity entity) {
        // activity and entity are not checked, so activity must be non-null. The entity travels as
        // the "contentDetails" serializable.
        Intent intent = new Intent(activity, TouGuMessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contentDetails", entity);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 私聊聊天界面
     *
     * @param activity
     * @param qyUserId
     * @param custpmerNumber
     * @param sourceId
     */
    public static void startPrivateWorkChat(Activity activity, String qyUserId, String custpmerNumber, String sourceId, int name) {
        // This version is keyed by person. It needs at least one of qyUserId and custpmerNumber,
        // and the int name is sent as "appCode".
        if (activity == null || (CheckUtil.isEmpty(qyUserId) && CheckUtil.isEmpty(custpmerNumber))) {
            return;
        }
        Intent intent = new Intent(activity, PrivateWorkChatActivity.class);
        Bundle b1 = new Bundle();
        b1.putString("toQyUserId", qyUserId);
        b1.putString("toOpenId", custpmerNumber);
        b1.putString("toZiYuanId", sourceId);
        b1.putInt("appCode", name);
        activity.startActivity(intent.putExtras(b1));
    }
    
    /**
     * 私信聊天界面
     *
     * @param activity
     * @param inboxId
     * @param roomId
     */
    public static void startPrivateWorkChat(Activity activity, int inboxId, String roomId, int appCode) {
        // This version is keyed by inbox and room instead of person ids, and it opens the same
        // chat activity under different extra keys.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PrivateWorkChatActivity.class);
        Bundle b1 = new Bundle();
        b1.putInt("inboxId", inboxId);
        b1.putString("roomId", roomId);
        b1.putInt("appCode", appCode);
        activity.startActivity(intent.putExtras(b1));
    }
    
    /**
     * 跳转至相应页面
     */
    public static void startCorrespondingPager(Activity activity, InboxMessageBean bean) {
        if (activity == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        String app_code = bean.getBoxCode();
        // A link takes priority over boxCode. When one is present, boxCode is ignored entirely.
        if (!CheckUtil.isEmpty(bean.getLinkUrl())) {
            // The suffix test is case-sensitive and has no dot, so "a.pdf" opens the file browser
            // while "a.PDF" goes to the web screen.
            if (bean.getLinkUrl().endsWith("pdf")) {
                FileBrowserActivity.start(activity, bean.getLinkUrl(), bean.getTitle());
            } else {
                WebActvity.startWebActivity(activity, bean.getLinkUrl(), bean.getTitle(), bean.getSourceAgent());
            }
        } else {
            // This is reached only when there is no link, and here boxCode must be non-null
            // because a switch on a null String throws. Codes other than the four listed open
            // nothing.
            switch (app_code) {
                case "gpc":
                    Intent intentQuantization = new Intent(activity, QuantizationStockActivity.class);
                    activity.startActivity(intentQuantization);
                    break;
                case "cyzb":
                    Intent intentIndustrypool = new Intent(activity, IndustryStockPoolActivity.class);
                    activity.startActivity(intentIndustrypool);
                    break;
                case "cyzh":
                    Intent intentIntelligentgroup = new Intent(activity, IntelligentGroupActivity.class);
                    activity.startActivity(intentIntelligentgroup);
                    break;
                // Only this case passes extras, fixing both the key and the display title. The
                // other three start their screens with no Bundle.
                case "zhouzhanbao":
                    Intent intentWeekWar = new Intent(activity, WeekWarNewspaperActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("categoryKey", "zhouzhanbao");
                    b1.putString("title", "周战报");
                    activity.startActivity(intentWeekWar.putExtras(b1));
                    break;
                default:
                    break;
            }
        }
    }
    
    public static void startTraderWeb(Activity activity, String serviceId, int sourceId, String url, String title, String roomId, String sourceAgent) {
        if (activity == null) {
            return;
        }
        if (CheckUtil.isEmpty(url)) {
            return;
        }
        // serviceId must be non-null because equals is called on it. Only the exact "hxzq" opens
        // HxWebActvity with sourceAgent, and every other value uses the generic web screen, where
        // sourceAgent is dropped.
        if (serviceId.equals("hxzq")) {
            HxWebActvity.startWebActivity(activity, url, title, "", true, false, true, sourceAgent);
        } else {
            WebActvity.startWebActivity(activity, url, title, "", true, false, true);
        }
    }
    
    /**
     * 未购买 跳转无权限页面
     *
     * @param context
     */
    public static void startTrySee(Context context, String detailId, String feedId, String categoryKey) {
        // Needs a non-empty categoryKey plus at least one of detailId and feedId. Otherwise it
        // returns silently. context is not null-checked.
        if (!CheckUtil.isEmpty(categoryKey) && (!CheckUtil.isEmpty(detailId) || !CheckUtil.isEmpty(feedId))) {
            Intent intent = new Intent(context, NoPermissionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("detailId", detailId);
            bundle.putString("feedId", feedId);
            bundle.putString("categoryKey", categoryKey);
            context.startActivity(intent.putExtras(bundle));
        }
    }
    
    /**
     * 未购买 跳转无权限页面
     *
     * @param context
     */
    public static void startTrySee(Context context, String detailId, String feedId, String categoryKey, ContentDetailsEntity.DataBean bean) {
        if (!CheckUtil.isEmpty(categoryKey) && (!CheckUtil.isEmpty(detailId) || !CheckUtil.isEmpty(feedId))) {
            Intent intent = new Intent(context, NoPermissionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("detailId", detailId);
            bundle.putString("feedId", feedId);
            bundle.putString("categoryKey", categoryKey);
            // The key is left out rather than set to null when bean is null, so the screen can
            // test for its presence.
            if (bean != null) {
                bundle.putSerializable("contentDetails", bean);
            }
            context.startActivity(intent.putExtras(bundle));
        }
    }
    
    /**
     * 播放Zs视频
     *
     * @param context
     * @param detailId
     * @param feedId
     * @param categoryKey
     */
    public static void startVideoActivity(Context context, String detailId, String feedId, String categoryKey) {
        // The same id rule as startCourse applies, and categoryKey may be empty.
        if (CheckUtil.isEmpty(feedId) && CheckUtil.isEmpty(detailId)) {
            return;
        }
        ActivityStack.finishPipActivity();
        Intent intent = new Intent(context, ZsVodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", detailId);
        bundle.putString("feedId", feedId);
        bundle.putString("categoryKey", categoryKey);
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 播放Zs视频 或者PPT
     *
     * @param context
     * @param entity
     */
    public static void startVideoActivity(Context context, ContentDetailsEntity entity) {
        // There is no input check. A null entity still opens the player with a null "vodDetails"
        // extra.
        ActivityStack.finishPipActivity();
        Intent intent = new Intent(context, ZsVodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vodDetails", entity);
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     *
     * @param context
     * @param categoryKey
     * @param feedId
     * @param articlesList
     */
    public static void startZvActivity(Context context, String categoryKey, String title, String feedId, List<ArticlesBean.GroupArticlesBean> articlesList) {
        ActivityStack.finishPipActivity();
        Intent intent = new Intent(context, ZsVodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", categoryKey);
        bundle.putString("categoryKey", title);
        bundle.putString("feedId", feedId);
        // The cast assumes the concrete List is Serializable, because putSerializable needs that
        // type at compile time. Passing an implementation that is not Serializable fails at the
        // cast.
        bundle.putSerializable("articles_list", (Serializable) articlesList);
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 广告更新
     *
     * @param context
     * @param categoryKey 指标
     * @param url         url
     */
    public static void startPermissionAd(Context context, String title, String url, String categoryKey) {
        // Both a non-null context and a non-empty url are required. title may be empty.
        if (context == null || CheckUtil.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, AdPermissionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        // An empty categoryKey leaves the key absent rather than storing an empty value.
        if (!CheckUtil.isEmpty(categoryKey)) {
            bundle.putString("categoryKey", categoryKey);
        }
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 原生跳转
     *
     * @param activity
     * @param categoryKey
     * @param categoryName
     */
    public static void startBlankDefault(Activity activity, String categoryKey, String categoryName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BuyReminderActivity.class);
        Bundle bundle = new Bundle();
        // categoryName is sent only together with a non-empty categoryKey. A name given alone is
        // dropped.
        if (!CheckUtil.isEmpty(categoryKey)) {
            bundle.putString("categoryKey", categoryKey);
            bundle.putString("categoryName", categoryName);
        }
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * H5默认跳转
     *
     * @param activity
     * @param categoryKey
     * @param params      map中     title标题，guide_url：前往H5使用的按钮链接
     */
    public static void startH5Default(Activity activity, String categoryKey, Map<String, Object> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BuyKitWebViewActivity.class);
        Bundle bundle = new Bundle();
        if (!CheckUtil.isEmpty(categoryKey)) {
            bundle.putString("categoryKey", categoryKey);
        }
        // params must be non-null. Concatenating with "" turns a missing entry into the text
        // "null", so the receiver never gets a null string from this overload.
        bundle.putString("title", params.get("title") + "");
        bundle.putString("guide_url", params.get("guide_url") + "");
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * H5默认跳转
     *
     * @param activity
     * @param categoryKey
     * @param title
     * @param guide_url   使用的按钮链接
     */
    public static void startH5Default(Activity activity, String categoryKey, String title, String guide_url) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BuyKitWebViewActivity.class);
        Bundle bundle = new Bundle();
        if (!CheckUtil.isEmpty(categoryKey)) {
            bundle.putString("categoryKey", categoryKey);
        }
        // Unlike the Map overload, null title or guide_url values pass through as null.
        bundle.putString("title", title);
        bundle.putString("guide_url", guide_url);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 跳转 老师主页
     */
    public static void startTeacherHome(Context context, String teacherId) {
        if (context == null || CheckUtil.isEmpty(teacherId)) {
            return;
        }
        Intent intent = new Intent(context, TeacherHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        // The tab index is sent as a String, not an int. "0" here and "2" in startTeacherHomeZsvod
        // are the only values this class uses.
        bundle.putString("teacherVpagePosition", "0");// 设置显示第1个（zero）页
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 跳转 老师主页作品页面
     */
    public static void startTeacherHomeZsvod(Context context, String teacherId) {
        if (context == null || CheckUtil.isEmpty(teacherId)) {
            return;
        }
        Intent intent = new Intent(context, TeacherHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        bundle.putString("teacherVpagePosition", "2");// 设置显示作品页
        context.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 跳转 查看大图
     */
    public static void startBigImage(Activity activity, String image) {
        if (activity == null || CheckUtil.isEmpty(image)) {
            return;
        }
        Intent intent = new Intent(activity, BigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", image);
        // Both startBigImage overloads share the "url" key, once as a String and once as bytes, so
        // the "isByte" flag tells the receiver which getter to use.
        bundle.putBoolean("isByte", false);
        activity.startActivity(intent.putExtras(bundle));
        // The fade transition takes effect because it is requested immediately after
        // startActivity, which is when Android applies overridePendingTransition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    /**
     * 跳转 查看图片
     */
    public static void startImageActivity(Activity activity, String[] arrayImages, int position) {
        if (activity == null || CheckUtil.isEmpty(arrayImages)) {
            return;
        }
        Intent intent = new Intent(activity, ImageViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("arrayImages", arrayImages);
        // 设置当前显示图片的位置
        bundle.putInt("KEY_IMAGE", position);
        activity.startActivity(intent.putExtras(bundle));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    /**
     * 跳转 查看大图
     */
    public static void startBigImage(Activity activity, byte[] image) {
        // The byte overload mirrors the String one but stores raw image bytes under "url" with
        // isByte true.
        if (activity == null || CheckUtil.isEmpty(image)) {
            return;
        }
        Intent intent = new Intent(activity, BigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByteArray("url", image);
        bundle.putBoolean("isByte", true);
        activity.startActivity(intent.putExtras(bundle));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    /**
     * 跳转我的客户列表
     *
     * @param activity
     */
    public static void startMyCustomerActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyCustomerActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * 跳转他人客户列表
     *
     * @param activity
     */
    public static void startMyOtherCustomerActivity(Activity activity, CustomerSearchBean searchObj) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyOtherCustomerActivity.class);
        // searchObj is passed as a direct intent extra, not through a Bundle, and may be null.
        intent.putExtra("searchObj", searchObj);
        // Uses request code 1, the same code startCertification uses.
        activity.startActivityForResult(intent, 1);
    }
    
    /**
     * 跳转进入认证页面
     *
     * @param activity
     */
    public static void startCertification(Activity activity, boolean isCertification, CheckCertificationBean.CertificationInfoBean bean, String orderNo, boolean isBackCenter) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CertificationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCertification", isCertification);
        bundle.putBoolean("isBackCenter", isBackCenter);
        bundle.putString("orderNo", orderNo);
        // A null bean leaves "serializable" absent. orderNo is stored even when null.
        if (bean != null) {
            bundle.putSerializable("serializable", bean);
        }
        // Started for a result with request code 1, so the caller's onActivityResult receives it
        // under that code.
        activity.startActivityForResult(intent.putExtras(bundle), 1);
    }
    
    /**
     * 跳转套餐购买页面
     */
    public static void startBuyPackage(Activity activity, String access_level, String product_line, String categoryName) {
        // Both access_level and product_line must be non-empty to start the order screen.
        // categoryName is optional.
        if (activity == null || CheckUtil.isEmpty(access_level) || CheckUtil.isEmpty(product_line)) {
            return;
        }
        Intent intent = new Intent(activity, SubmitOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("access_level", access_level);
        bundle.putString("product_line", product_line);
        bundle.putString("categoryName", categoryName);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /******************  新开户问卷Start  ******************/
    
    /**
     * 跳转新开户问卷
     *
     * @param activity
     * @param isBackCenter
     * @param orderNo
     * @param surveyId
     */
    public static void startNewASQ(Activity activity, boolean isBackCenter, String orderNo, String surveyId) {
        // Only activity is checked. orderNo and surveyId are stored as given, even when null or
        // empty.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NewASQActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBackCenter", isBackCenter);
        bundle.putString("orderNo", orderNo);
        bundle.putString("surveyId", surveyId);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /******************  新开户问卷End  ******************/
    
    
    /**
     * 跳转我的订单
     *
     * @param activity
     */
    public static void startMyOrder(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyOrderActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * 转发给销售
     *
     * @param activity
     * @param replyComment
     * @param custpmerNumber
     */
    public static void startForwardToSalesman(Activity activity, ReplyCommentBean replyComment, PersonCardInfoEntity.DataBean personCard, int custpmerNumber, MessageBean message) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ForwardToSalesmanActivity.class);
        Bundle bundle = new Bundle();
        // The value 10 selects replyComment as the source: its content and its numeric id turned
        // into text. Any other value reads message's content and traceId instead. Only the object
        // matching that branch must be non-null, while personCard and the logged-in user are
        // always dereferenced.
        if (custpmerNumber == 10) {
            bundle.putString("reply_comment_bean", replyComment.getContent());
            bundle.putString("source_id", String.valueOf(replyComment.getId()));
        } else {
            bundle.putString("reply_comment_bean", message.getContent());
            bundle.putString("source_id", message.getTraceId());
        }
        // The raw selector value is also forwarded, so the screen can tell which kind of source
        // filled "source_id".
        bundle.putInt("custpmer_number", custpmerNumber);
        bundle.putString("customer_code", personCard.getUser().getCustomerCode());
        bundle.putString("mobile", personCard.getUser().getMobile());
        bundle.putString("toQyUserId", UserSession.getUser().getQyUserId());
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 员工 个人主页  调整至  一条转发记录跟进页面
     *
     * @param activity
     * @param record_id  转发记录id
     */
    public static void startFollowUpItem(Activity activity, int record_id) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FollowUpActivity.class);
        Bundle bundle = new Bundle();
        // record_id is sent as given, without any validity check.
        bundle.putInt("record_id", record_id);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 跳转 雷达
     */
    public static void startRadarActivity(Activity activity, String title) {
        if (activity == null) {
            return;
        }
        // Shared with startColumn's "radar" case, which passes the category name as title.
        Intent intent = new Intent(activity, HotRadarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    /**
     * 跳转 狙击
     */
    public static void startSniperActivity(Activity activity, String title) {
        if (activity == null) {
            return;
        }
        // Shared with startColumn's "sniper" case.
        Intent intent = new Intent(activity, HotspotStockSelectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        activity.startActivity(intent.putExtras(bundle));
    }
    
    
    /**
     * 跳转 scheme 链接
     */
    public static void startSchemeActivity(Activity activity, String uriStr) {
        if (activity == null) {
            return;
        }
        try {
            // Any tracked SchemeActivity is closed before the new view intent starts.
            ActivityStack.finishActivity(SchemeActivity.class);
            // Any exception is logged under the tag "SchemeActivity" and swallowed, so the caller
            // gets no signal. One example is ActivityNotFoundException when nothing handles the
            // URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr)));
        } catch (Exception e) {
            Log.d("SchemeActivity", "Exception:" + e.getMessage());
        }
    }
    
    public static boolean isVideoPelvador(ContentDetailsEntity.DataBean dataBean) {
        // Short-circuiting keeps each getter from being reached on a null, so a missing bean, jump
        // params or vendor all return false. Only the exact, case-sensitive value "video_pelvador"
        // returns true.
        return !CheckUtil.isEmpty(dataBean) && !CheckUtil.isEmpty(dataBean.getJump_params()) && !CheckUtil.isEmpty(dataBean.getJump_params().getSdk_video_vendor()) && dataBean.getJump_params().getSdk_video_vendor().equals("video_pelvador");
    }
}
