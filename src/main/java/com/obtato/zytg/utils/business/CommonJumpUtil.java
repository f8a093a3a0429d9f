/*
 * Turns a CommonJumpBean into navigation. jumpTargetPage reads the bean's jump type, URL, title,
 * detail objects and parameter map, then switches on the type string to open a web page, the
 * external browser, the PDF viewer, a native screen, a mini program, a trade URL load, a
 * permission lookup, or a video or course player. switchToPublicJump builds such a bean from the
 * first data entry of a ContentDetailsEntity and posts it as a CommonJumpEvent on the default
 * EventBus. It fills the "agent" and "vodDetails" map keys that jumpTargetPage reads back. Keys
 * such as "wx_id", "live_room_code" and the security code are only read here.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.LoginEvent;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.data.XiaoeLoginHelper;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.tracking.CourseLiveTracker;
import com.obtato.zytg.trade.VendorRepository;
import com.obtato.zytg.utils.UrlUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.home.TouGuMessageDetailActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.zy.core.utils.log.ZyLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：统一处理跳转到对应页面
 */
public class CommonJumpUtil {
    /**
     * Map key for the security code that the open_account branch passes to
     * VendorRepository.loadTradeUrl.
     */
    private static final String SECURITY_CODE = "security_code";
    /**
     * 分颗粒度的跳转：具备不同的入参
     *
     * @param commonJumpBean       item
     * @param grantedInfoPresenter 用户有无策略权限
     * @param showUrlPresenter     唤起交易
     */
    public static void jumpTargetPage(Activity activity, CommonJumpBean commonJumpBean, GrantedRepository grantedInfoPresenter,
                                      VendorRepository showUrlPresenter) {
        // The jump type is the switch key below, so a null type makes the switch throw
        // NullPointerException. A type matching no case does nothing.
        String types = commonJumpBean.getJump_type();
        ZyLogger.i("types", "types" + types);
        String sourseUrl = commonJumpBean.getSourseUrl();
        Map<String, Object> jumpParams = commonJumpBean.getJump_params();
        String title = commonJumpBean.getTitle();
        CommonJumpBean.TouguDetailBean touguDetail = commonJumpBean.getTouguDetail();
        // String.valueOf turns an absent entry into the text "null" rather than a null reference.
        String sdkVideoVendor = String.valueOf(jumpParams.get("sdk_video_vendor"));
        // switchToPublicJump stores the whole ContentDetailsEntity under this key, and it is
        // handed on to the video and course starters. When the key is absent this is null.
        ContentDetailsEntity vodDetails_run = (ContentDetailsEntity) jumpParams.get("vodDetails");
        // Every bean field above is read first; with no Activity the method returns without
        // starting anything.
        if (activity == null) {
            return;
        }
        switch (types) {
            //跳转页面类
            case "common_web"://普通网页
                if (!CheckUtil.isEmpty(sourseUrl)) {
                    // Scheme URLs are routed through JumpUtil.startSchemeActivity instead of an
                    // in-app web page.
                    if (UrlUtils.isScheme(sourseUrl)) {
                        JumpUtil.startSchemeActivity(activity, sourseUrl);
                    } else {
                        // Any URL containing ".pdf" anywhere, for example "doc.pdf?v=2", opens in
                        // the native file browser rather than the web view.
                        if (sourseUrl.endsWith(".pdf") || sourseUrl.contains(".pdf")) {
                            FileBrowserActivity.start(activity, sourseUrl, title);
                        } else {
                            // For course categories a course_system query parameter is appended,
                            // wrapped in literal double quotes. With courseSource abc, "page?id=1"
                            // becomes page?id=1&course_system="abc" and "page" becomes
                            // page?course_system="abc".
                            if (commonJumpBean.getCategory() != null && commonJumpBean.getCategory().contains("course")) {
                                if (sourseUrl.contains("?"))
                                    sourseUrl = sourseUrl + "&course_system=" + "\"" + CourseLiveTracker.courseSource + "\"";
                                else
                                    sourseUrl = sourseUrl + "?course_system=" + "\"" + CourseLiveTracker.courseSource + "\"";
                            }
                            // The agent argument falls back to an empty string when
                            // CheckUtil.isEmptyMap reports no usable "agent" entry.
                            WebActvity.startWebActivity(activity, sourseUrl, title,
                                    CheckUtil.isEmptyMap(jumpParams, "agent") ? "" : (String) jumpParams.get("agent"));
                        }
                    }
                }
                break;
            case "browser_web"://浏览器打开网页
                if (!CheckUtil.isEmpty(sourseUrl)) {
                    Tool.openWeb(activity, sourseUrl);
                }
                break;
            case "pdf"://原生打开pdf
                // Unlike common_web, this branch does not check the URL for emptiness before
                // opening it.
                FileBrowserActivity.start(activity, sourseUrl, title);
                break;
            case "radar"://雷达
                JumpUtil.startRadarActivity(activity, title);
                break;
            case "sniper"://狙击手
                JumpUtil.startSniperActivity(activity, title);
                break;
            case "message"://消息详情
                // The detail screen opens when either object is present. Both go into the bundle
                // under "contentDetails" and "serializable", so one of them may be null there.
                if (commonJumpBean.getContentDetailsEntity() != null || touguDetail != null) {
                    Intent intent = new Intent(activity, TouGuMessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contentDetails", commonJumpBean.getContentDetailsEntity());
                    bundle.putSerializable("serializable", touguDetail);
                    activity.startActivity(intent.putExtras(bundle));
                }
                break;

            case "wx_mini"://微信小程序
                // Without a "wx_id" entry no mini program starts; a LoginEvent is posted instead.
                if (!CheckUtil.isEmptyMap(jumpParams, "wx_id")) {
                    WeChatApi.getInstance().launchMiniProgram((String) jumpParams.get("wx_id"));
                } else {
                    EventBus.getDefault().post(new LoginEvent());
                }
                break;
            //交易相关
            case "open_account"://直接开户
                // Both the repository and a non-empty security code are required; otherwise
                // nothing happens.
                if (showUrlPresenter != null && !CheckUtil.isEmptyMap(jumpParams, SECURITY_CODE)) {
                    showUrlPresenter.loadTradeUrl(3, (String) jumpParams.get(SECURITY_CODE));
                }

                break;
            //文档信息导航类
            case "kgs": //看盘王
            case "kgs_q"://容易涨停
            case "kgs_c"://次日涨停
            case "gpc"://股票池
            case "kgs_tj"://投机
            case "cyzh":
            case "kgs_lc"://连板
            case "cyzb": //创业周报
            case "kgs_zntj"://智能推荐
            case "cyxg":
            case "zhouzhanbao"://周战报
            case "zhengu"://箴股
                // These document types do not navigate here. They ask the repository to load
                // permission info for the same type string, and nothing happens when it is null.
                if (grantedInfoPresenter != null) {
                    grantedInfoPresenter.loadGrantedInfo(types);
                }
                break;
            //视频类
            case "video_pelvador"://微吼
                // vodDetails_run is null unless the map carried a "vodDetails" entry.
                JumpUtil.startVideoActivity(activity, vodDetails_run);
                break;
            case "video_xiaoetong"://小鹅通
                // The login helper runs only when a live room code is present, and it receives the
                // URL, title and that code.
                if (!CheckUtil.isEmptyMap(jumpParams, "live_room_code")) {
                    XiaoeLoginHelper.login(activity,
                            sourseUrl, title, (String) jumpParams.get("live_room_code"));
                }
                break;
            case "course_gensee"://课程
                // Empty detail and feed ids are passed as null. switchToPublicJump always sets the
                // feed id to "", so that path reaches here with a null feed id.
                JumpUtil.startCourse(activity, CheckUtil.isEmpty(commonJumpBean.getDetailId()) ? null : commonJumpBean.getDetailId(),
                        CheckUtil.isEmpty(commonJumpBean.getFeedId()) ? null : commonJumpBean.getFeedId(),
                        commonJumpBean.getCategory(),vodDetails_run);
                break;
            //跳转老师页面
            case "teacher"://导师首页
                // The teacher id comes from the tougu detail, which switchToPublicJump fills from
                // the entry's owner_id.
                JumpUtil.startTeacherHome(activity, touguDetail.getTeacherId());
                break;
        }
    }

    /**
     * 将内容详情转换为统一跳转对象，并通过事件分发跳转
     */
    public static void switchToPublicJump(ContentDetailsEntity contentDetailsEntity) {
        // Only the first data entry is converted; a null or empty data list posts no event.
        if (contentDetailsEntity.getData() != null && contentDetailsEntity.getData().size() > 0) {
            ContentDetailsEntity.DataBean dataBean = contentDetailsEntity.getData().get(0);
            CommonJumpBean commonJumpBean = new CommonJumpBean();
            CommonJumpBean.TouguDetailBean touguDetailBean = new CommonJumpBean.TouguDetailBean();
            Map<String, Object> jumpParams = new HashMap<>();
            Integer access_deny = 0;
            // Any exception from the getter is swallowed, so access_deny keeps its default of 0.
            try {
                access_deny = dataBean.getAccess_deny();
            } catch (Exception e) {
            }
            commonJumpBean.setAccess_deny(access_deny);
            commonJumpBean.setCategory(dataBean.getCategory_key());
            commonJumpBean.setCategoryName(dataBean.getCategory_name());
            commonJumpBean.setDetailId(dataBean.getDetail_id());
            // An empty feed id here becomes null in jumpTargetPage's course branch.
            commonJumpBean.setFeedId("");
            commonJumpBean.setGuide_media(dataBean.getGuide_media());
            commonJumpBean.setJump_type(dataBean.getJump_type());
            commonJumpBean.setMedia_type(dataBean.getMedia_type());
            commonJumpBean.setSource_agent(dataBean.getSource_agent());
            commonJumpBean.setSourseUrl(dataBean.getSource_url());
            commonJumpBean.setTitle(dataBean.getTitle());

            touguDetailBean.setSource(dataBean.getCategory_name());
            touguDetailBean.setTeacherId(dataBean.getOwner_id());
            touguDetailBean.setId(dataBean.getDetail_id());
            touguDetailBean.setFeed_Id("");
            touguDetailBean.setCategory_key(dataBean.getCategory_key());

            // "agent" feeds the common_web branch's WebActvity call. "vodDetails" and the content
            // details set below give the video, course and message branches the same entity.
            jumpParams.put("agent", dataBean.getSource_agent());
            jumpParams.put("vodDetails", contentDetailsEntity);
            commonJumpBean.setContentDetailsEntity(contentDetailsEntity);
            commonJumpBean.setTouguDetail(touguDetailBean);
            commonJumpBean.setJump_params(jumpParams);
            // Navigation happens in whatever handles CommonJumpEvent, not in this method.
            EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));
        }
    }
}
