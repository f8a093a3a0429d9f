/*
 * Routes an incoming deep-link URI to a target screen, then closes itself. onCreate shrinks the
 * window, builds the repositories, and parses the URI into fields. The path, minus its leading
 * slash, picks the route. When access_deny is 1, a permission branch runs first; otherwise
 * jumpInterface dispatches on the route. Some routes wait for a repository callback (trade URL,
 * granted info, teacher info, live info), and that callback opens the screen and finishes. Those
 * callbacks read the fields set in initUri, so parsing must finish before any request starts.
 * Users who are not logged in are sent to the login screen.
 */
package com.obtato.zytg.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.LiveInfoCallback;
import com.obtato.zytg.callback.TeacherInfoCallback;
import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.XiaoeLoginHelper;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.address.LiveInfoRequest;
import com.obtato.zytg.presenter.content.TeacherRepository;
import com.obtato.zytg.trade.VendorRepository;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.event.LoginEvent;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.TeacherInfoBean;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.utils.UrlUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.home.TouGuMessageDetailActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.activity.zsplayer.ZsFadeLiveActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Implements the four repository callback interfaces so that asynchronous results come back to
 * this activity, which then decides the destination and finishes.
 */
public class SchemeActivity extends AppCompatActivity implements GrantedInfoCallback, LiveInfoCallback, TeacherInfoCallback, VendorCallback {
    private static final String TAG = "ZytgSchemeActivity";
    private VendorRepository traderAddressPresenter;
    private GrantedRepository grantedPresenter;
    private TeacherRepository mTeacherInfoPresenter;
    private LiveInfoRequest mLiveInfoPresenter;
    /**
     * Each field holds the raw query parameter of the same or a similar name, and is null when the
     * URI lacks it; the callbacks read them after initUri returns.
     */
    private String jumpType, sourceUrl, category_key, detail_id, feed_id, gudie_media, title, wx_id, agent,teacher_qy_user_id,security_code,live_room_code,category_name,category_ad_url;
    private String roomId,qyUserId;
    /**
     * Stays 0 when the parameter is absent, so only an explicit access_deny=1 enters the
     * permission branch.
     */
    private int access_deny;
    /**
     * 0 means no usable live_id; the live_video route then finishes instead of loading.
     */
    private int live_id;
    private String media_type;
    /**
     * Set only in getTeacherInfo, so that the later getGrantedInfo result opens a private chat
     * instead of re-dispatching the original route.
     */
    private boolean privateTalkGrantCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compatLightMode(this,Color.parseColor("#ffffff"));
        ActivityStack.addActivity(this);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this small window go to the windows behind it
        // while the activity waits for network results.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A 50 by 50 pixel window at the left edge keeps this short-lived routing activity almost
        // invisible until it finishes.
        windowParams.height = 50;
        windowParams.width = 50;
        windowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        window.setAttributes(windowParams);
        // initData must run before initUri, because the routes chosen in initUri call the
        // repositories it creates.
        initData();
        initUri();
    }


    private void initData() {
        // The vendor and granted repositories receive this activity as their callback at
        // construction; the teacher and live repositories are handed it on each load call instead.
        traderAddressPresenter = new VendorRepository(this, this);
        grantedPresenter = new GrantedRepository(this, this);
        mTeacherInfoPresenter = new TeacherRepository(this);
        mLiveInfoPresenter = new LiveInfoRequest(this);
    }

    private void initUri() {
        if (UserSession.isLogin()&&UserSession.getUser()!=null){
            Uri uri = getIntent().getData();
            // A missing URI or empty path gives no route, so the activity closes at once.
            if (uri == null || CheckUtil.isEmpty(uri.getPath())) {
                finish();
                return;
            }
            // Drops the leading slash, so a path of "/common_web" gives the route key
            // "common_web"; a path of just "/" gives an empty key, which falls to the default
            // branch and finishes.
            jumpType = uri.getPath().substring(1);
            sourceUrl = uri.getQueryParameter("sourceUrl");
            // Accepts both the camel-case and the snake-case spelling of the source URL,
            // preferring sourceUrl.
            if (CheckUtil.isEmpty(sourceUrl)) {
                sourceUrl = uri.getQueryParameter("source_url");
            }
            category_key = uri.getQueryParameter("category_key");
            String deny = uri.getQueryParameter("access_deny");
            if (!CheckUtil.isEmpty(deny)){
                try {
                    // A non-numeric value such as "abc" closes the activity without routing,
                    // rather than treating it as 0.
                    access_deny = Integer.parseInt(uri.getQueryParameter("access_deny"));
                } catch (NumberFormatException e) {
                    finish();
                    return;
                }
            }
            media_type = uri.getQueryParameter("media_type");
            detail_id = uri.getQueryParameter("detail_id");
            feed_id = uri.getQueryParameter("feed_id");
            gudie_media = uri.getQueryParameter("gudie_media");
            title = uri.getQueryParameter("title");
            wx_id = uri.getQueryParameter("wx_id");
            agent = uri.getQueryParameter("agent");
            teacher_qy_user_id = uri.getQueryParameter("teacher_qy_user_id");
            security_code = uri.getQueryParameter("security_code");
            live_room_code = uri.getQueryParameter("live_room_code");
            category_name = uri.getQueryParameter("category_name");
            category_ad_url = uri.getQueryParameter("category_ad_url");
            qyUserId = uri.getQueryParameter("qyUserId");
            roomId = uri.getQueryParameter("room_id");
            String live_id_str = uri.getQueryParameter("live_id");
            if (!CheckUtil.isEmpty(live_id_str)){
                try {
                    // Same rule as access_deny: "12" gives live_id 12, while "x12" finishes the
                    // activity.
                    live_id = Integer.parseInt(uri.getQueryParameter("live_id"));
                } catch (NumberFormatException e) {
                    finish();
                    return;
                }
            }
            checkPermissions(jumpType, sourceUrl, access_deny);
        }else {
            // Without a logged-in user and user object, no parameter is read; the login screen
            // opens and this activity closes.
            LoginActivity.start(this);
            finish();
        }
    }


    private void checkPermissions(String jumpType, String sourceUrl, int access_deny) {
        // access_deny 1 means the target needs a category permission, so category_key is required;
        // without it nothing opens.
        if (access_deny == 1) {
            if (CheckUtil.isEmpty(category_key)) {
                finish();
                return;
            }
            if (CheckUtil.isEmpty(gudie_media)) {
                // Asynchronous: the activity stays open until getGrantedInfo or
                // getGrantedInfoError runs, and getGrantedInfo may re-enter jumpInterface with the
                // saved route.
                grantedPresenter.loadGrantedInfo(category_key);
            }else {
                // With gudie_media set, the destination is chosen from the URI alone, with no
                // server-side grant check.
                switch (gudie_media){
                    case "ad":
                        if (CheckUtil.isEmpty(category_ad_url)) {
                            JumpUtil.startBlankDefault(this,category_key,category_name);
                        }else {
                            JumpUtil.startPermissionAd(this,category_name,category_ad_url,category_key);
                        }
                        finish();
                        break;
                    case "h5":
                        // An empty sourceUrl also takes the else branch, so the in-app H5 default
                        // page opens.
                        if (!CheckUtil.isEmpty(sourceUrl) && !UrlUtils.isAppDomain(sourceUrl)) {  //非本应用域名用浏览器打开
                            Tool.openWeb(this, sourceUrl);
                        } else {
                            JumpUtil.startH5Default(this,category_key,title,sourceUrl);
                        }
                        finish();
                        break;
                    case "page":
                        // Needs at least one of feed_id or detail_id; with neither, the activity
                        // just closes.
                        if (!CheckUtil.isEmpty(feed_id) || !CheckUtil.isEmpty(detail_id)){
                            JumpUtil.startTrySee(this,detail_id,feed_id,category_key);
                        }
                        finish();
                        break;
                        default:
                            // Unknown media values pass title, not category_name, as the page
                            // label.
                            JumpUtil.startBlankDefault(this,category_key,title);
                            finish();
                            break;
                }
            }
        } else {
            jumpInterface(jumpType, sourceUrl);
        }
    }

    private void jumpInterface(String jumpType, String jumpUrl) {
        switch (jumpType) {
            case "common_web":  //公共h5页面
                if (!CheckUtil.isEmpty(jumpUrl)) {
                    // The contains check also covers endsWith, so any URL with ".pdf" anywhere,
                    // such as "a.pdf?x=1", opens in the file viewer before the domain check.
                    if (jumpUrl.endsWith(".pdf")||jumpUrl.contains(".pdf")){
                        FileBrowserActivity.start(this, jumpUrl, title);
                    }else if (!UrlUtils.isAppDomain(jumpUrl)) {  //非本应用域名用浏览器打开
                        Tool.openWeb(this, jumpUrl);
                    }else {
                        //课程分类时追加课程来源参数
                        if (category_key != null && category_key.contains("course")) {
                            if (jumpUrl.contains("?")) {
                                jumpUrl += "&course_system=" + "\"" + com.obtato.zytg.tracking.CourseLiveTracker.courseSource + "\"";
                            } else {
                                jumpUrl += "?course_system=" + "\"" + com.obtato.zytg.tracking.CourseLiveTracker.courseSource + "\"";
                            }
                        }
                        // A missing agent is passed on as an empty string, never null.
                        WebActvity.startWebActivity(this, jumpUrl, title, CheckUtil.isEmpty(agent) ? "" : agent);
                    }
                }
                finish();
                break;
            case "pdf":  //pdf文件打开
                if (!CheckUtil.isEmpty(jumpUrl)) {
                    FileBrowserActivity.start(this, jumpUrl, title);
                }
                finish();
                break;
            case "wx_mini":    //微信小程序
                if (!CheckUtil.isEmpty(wx_id)) {
                    WeChatApi.getInstance().launchMiniProgram(wx_id);
                } else {
                    // Without a mini program id, a LoginEvent is posted on the default EventBus
                    // instead of opening anything.
                    EventBus.getDefault().post(new LoginEvent());
                }
                finish();
                break;
            case "open_account":   //开户链接
                if (traderAddressPresenter != null && !CheckUtil.isEmpty(security_code)) {
                    // The 3 passed here is the value getTradeUrl checks before it opens a link;
                    // the activity stays open until getTradeUrl or getTradeUrlError finishes it.
                    traderAddressPresenter.loadTradeUrl(3, security_code);
                } else {
                    finish();
                }
                break;
            case "browser_web":   //浏览器h5页面
                if (!CheckUtil.isEmpty(jumpUrl)) {
                    Tool.openWeb(this, jumpUrl);
                }
                finish();
                break;
            case "message":  //投顾消息详情
                if (!CheckUtil.isEmpty(detail_id) && !CheckUtil.isEmpty(category_key)) {
                    CommonJumpBean.TouguDetailBean msgBean = new CommonJumpBean.TouguDetailBean();
                    msgBean.setArticle_id(detail_id);
                    msgBean.setCategory_key(category_key);
                    Intent intent_msg = new Intent(this, TouGuMessageDetailActivity.class);
                    Bundle bundle_msg = new Bundle();
                    bundle_msg.putSerializable("serializable", msgBean);
                    intent_msg.putExtras(bundle_msg);
                    startActivity(intent_msg);
                }
                finish();
                break;
            case "video_pelvador":   //点播-直播回看-微吼
                // Needs a category_key and at least one of feed_id or detail_id.
                if (!CheckUtil.isEmpty(feed_id) || !CheckUtil.isEmpty(detail_id)) {
                    if (!CheckUtil.isEmpty(category_key)) {
                        JumpUtil.startVideoActivity(this, detail_id, feed_id, category_key);
                    }
                }
                finish();
                break;
            case "video_xiaoetong":   //点播-直播回看-xiaoetong
                // Both the play URL and the room code are required before handing off to
                // XiaoeLoginHelper.
                if (!CheckUtil.isEmpty(jumpUrl) && !CheckUtil.isEmpty(live_room_code)) {
                    XiaoeLoginHelper.login(this,jumpUrl,title,live_room_code);
                }
                finish();
                break;
            case "radar":     //热点雷达
                // The radar and sniper routes ignore every query parameter and pass a fixed label.
                JumpUtil.startRadarActivity(this,"热点雷达");
                finish();
                break;
            case "sniper":     //热点狙击
                JumpUtil.startSniperActivity(this,"热点狙击");
                finish();
                break;
            case "teacher":   //老师主页
                if (!CheckUtil.isEmpty(teacher_qy_user_id)){
                    JumpUtil.startTeacherHome(this,teacher_qy_user_id);
                }
                finish();
                break;
            case "kgs_customerService":   //专属服务顾问
                // The private service chat opens only when JumpUtil.startLogin returns true; the
                // activity closes either way.
                if (JumpUtil.startLogin(this)){
                    PrivateWorkChatActivity.startPrivateWorkChat(this, -1, null, 10);
                }
                finish();
                break;
            case "course_gensee":  //课程
                // Empty ids are turned into null before being passed, and category_key is passed
                // as parsed.
                JumpUtil.startCourse(this,CheckUtil.isEmpty(detail_id)?null:detail_id,CheckUtil.isEmpty(feed_id)?null:feed_id,category_key,null);
                finish();
                break;
            case "live_video":  //直播详情
                if (mLiveInfoPresenter != null) {
                    mLiveInfoPresenter = new LiveInfoRequest(this);
                }
                if (live_id != 0){
                    // Passes this activity as the callback; getLiveInfo decides the player and
                    // finishes.
                    mLiveInfoPresenter.loadLiveInfo(live_id,SchemeActivity.this);
                } else {
                    finish();
                }
                break;
            // All six group-chat route keys open the same chat screen with room_id (possibly null)
            // and mode 30.
            case "kgs":    //投顾群聊
            case "kgs_zntj":
            case "kgs_c":
            case "kgs_lc":
            case "kgs_q":
            case "kgs_tj":
                JumpUtil.startTouGuNewChat(this, -1, roomId, 30);
                finish();
                break;
            case "kgs_private":    //私聊
                if (CheckUtil.isEmpty(roomId)){
                    if (mTeacherInfoPresenter != null){
                        // With no room id, the teacher is looked up by qyUserId; getTeacherInfo
                        // then either opens the chat or checks a grant first.
                        mTeacherInfoPresenter.loadTeacherInfo(qyUserId,null,SchemeActivity.this);
                    }
                }else {
                    PrivateWorkChatActivity.startPrivateWorkChat(this, -1, roomId, 31);
                    finish();
                }
                break;
                default:
                    // Unknown route keys open nothing.
                    finish();
                    break;
        }
    }

    @Override
    public void getOnlineVendorsInfo(List<VendorBean> onlineVendors) {

    }

    @Override
    public void getTradeUrl(List<VendorBean> tradeUrls, int mCategoryKey) {
        if (CheckUtil.isEmpty(tradeUrls)) {
            return;
        }
        // Only the first vendor in the list is used.
        VendorBean tradeUrlsBean = tradeUrls.get(0);
        if (!CheckUtil.isEmpty(tradeUrlsBean.getName()) && !CheckUtil.isEmpty(tradeUrlsBean.getOpenUrl())) {
            // Only the request made with 3 in open_account opens a link: the vendor named "xsd"
            // opens in the external browser, and any other vendor opens in WebActvity only when it
            // has a title.
            if (mCategoryKey == 3) {
                if (tradeUrlsBean.getName().equals("xsd")) {
                    Tool.openWeb(this, tradeUrlsBean.getOpenUrl());
                } else {
                    if (!CheckUtil.isEmpty(tradeUrlsBean.getTitle())) {
                        WebActvity.startWebActivity(this, tradeUrlsBean.getOpenUrl(), tradeUrlsBean.getTitle());
                    }
                }
            }
        }
        finish();
    }

    @Override
    public void getTradeUrlError(String msg) {
        finish();
    }

    @Override
    public void getGrantedInfo(DiscoveryBean discoveryBean) {
        if (discoveryBean == null){
            finish();
            return;
        }
        // A granted value of 0 sends the user to the permission ad page when an ad image exists,
        // and otherwise to the blank default page.
        if (discoveryBean.getGranted() == 0) {
            //无权限
            if (CheckUtil.isEmpty(discoveryBean.getAd_image_url())) {
                JumpUtil.startBlankDefault(this,discoveryBean.getCategory_key(),discoveryBean.getCategory_name());
            } else {
                JumpUtil.startPermissionAd(this, discoveryBean.getCategory_name(), discoveryBean.getAd_image_url(), discoveryBean.getCategory_key());
            }
        } else {
            //有权限
            if (privateTalkGrantCheck) {
                PrivateWorkChatActivity.startPrivateWorkChat(this, qyUserId+"", "","", 31);
            } else {
                // For an ordinary permission check, the saved route is dispatched now that access
                // is confirmed.
                jumpInterface(jumpType, sourceUrl);
            }
        }
        finish();
    }

    @Override
    public void getGrantedInfoError(String msg) {
        finish();
    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean noPermissionData) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs each touch dispatch, then passes it on unchanged.
        Log.i(TAG, "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        Log.i(TAG, "finish");
        // Zero animations on every close, including closes from callbacks, so the routing window
        // vanishes without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void followTeacher(boolean isAdd) {

    }

    @Override
    public void getTeacherInfo(TeacherInfoBean data) {
        // A teacher with is_private_talk 1 opens the private chat directly; otherwise a grant for
        // the teacher's service code must be checked first.
        if (data.getIs_private_talk() == 1){
            PrivateWorkChatActivity.startPrivateWorkChat(this, qyUserId+"", "","", 31);
            finish();
        }else{
            if (grantedPresenter == null) {
                grantedPresenter = new GrantedRepository(this, this);
            }
            if (!CheckUtil.isEmpty(data.getPrivate_talk_service_code())){
                privateTalkGrantCheck = true;
                // Only the first service code is checked; the flag routes the result to the
                // private chat in getGrantedInfo.
                grantedPresenter.loadGrantedInfo(data.getPrivate_talk_service_code()[0]);
            } else {
                finish();
            }
        }
    }

    @Override
    public void getLiveInfo(LiveListEntity.DataBean.TalkshowListBean data) {
        // Empty live data gives no target, so the activity closes.
        if (CheckUtil.isEmpty(data)){
            finish();
            return;
        }
        if (data.getAccess_deny() == 1) {
            //无权限
            ToastUtil.showToast("暂无权限");
            finish();
            return;
        }
        //播放状态判断
        if (data.getPlay_status() == 30 || data.getPlay_status() == 40 || data.getPlay_status() == 60) {
            // For the xiaoetong vendor, any of the three statuses goes through XiaoeLoginHelper,
            // and only when both the URL and the room code are present.
            if (!CheckUtil.isEmpty(data.getSdk_video_vendor()) && data.getSdk_video_vendor().equals("video_xiaoetong")) {
                if (!CheckUtil.isEmpty(data.getLive_url()) && !CheckUtil.isEmpty(data.getLive_room_code())) {
                    XiaoeLoginHelper.login(this,data.getLive_url(),data.getTitle(),data.getLive_room_code());
                }
                finish();
                return;
            } else {
                if (data.getPlay_status() == 30 || data.getPlay_status() == 40) {
                    // Status 30 gives player type 0 and status 40 gives type 1; the raw status is
                    // also passed on.
                    int type = data.getPlay_status() == 30?0:1;
                    // The "live" type uses ZsLivePlayerActivity and "play" uses
                    // ZsFadeLiveActivity; any other type opens nothing.
                    if (data.getType().equals("live")){
                        ZsLivePlayerActivity.startZsPlayer(this,type,data,data.getPlay_status());
                    }else if (data.getType().equals("play")){
                        ZsFadeLiveActivity.startZsFadePlayer(this,type,data,data.getPlay_status());
                    }
                }else if (data.getPlay_status() == 60){
                    // For status 60, any picture-in-picture activity is closed before the video
                    // screen opens with the talkshow code, feed id and category code.
                    ActivityStack.finishPipActivity();
                    JumpUtil.startVideoActivity(this, data.getTalkshow_code(), data.getFeed_id(), data.getCategory_code());
                }
            }
        } else if (data.getPlay_status() == 50) {
            ToastUtil.showToast("本场直播已结束");
        }
        finish();
        return;
    }
}
