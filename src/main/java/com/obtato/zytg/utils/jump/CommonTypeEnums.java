package com.obtato.zytg.utils.jump;

/**
 * 基于url 规定的 type
 */
public interface CommonTypeEnums {

    /**
     * 常用类型见下
     */

    String COURSE_GENSEE = "course_gensee"; //gensee 直播
    /**
     * The type strings below are matched against the type given in a url.
     */
    String VIDEO_PELVADOR = "video_pelvador"; //微吼 直播
    String VIDEO_XET = "video_xiaoetong"; //小鹅通直播


    String LIVE_VIDEO = "live_video";
    String SHORT_VIDEO = "short_video"; // 最新课2.0 直播 短视频
    String MARKET = "market"; //行情
    String RADAR = "radar"; //雷达
    String SNIPER = "sniper"; //狙击
    String WX_MINI = "wx_mini"; //微信小程序
    String COMMON_WEB = "common_web"; //webview 普通模式
    String PDF = "pdf"; //pdf 富文本
    String BROWSER_WEB = "browser_web"; //浏览器打开网页

    String KGS = "kgs"; //看估神器
    /**
     * The value is "kgs_private", so it must be matched by value, not by constant name.
     */
    String STOCK_SEARCH = "kgs_private"; //股票独立版
    String TEACHER = "teacher"; //老师
    String OPEN_ACCOUNT = "open_account"; //开户
    String MESSAGE = "message"; //消息


}
