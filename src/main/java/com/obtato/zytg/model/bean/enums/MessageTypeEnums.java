package com.obtato.zytg.model.bean.enums;

/**
 * The int constants are numeric message type codes and are not contiguous. The String constants
 * are type, card, button and choice keywords, so compare each only against its own kind of field.
 */
public interface MessageTypeEnums {

    /**
     * 文字
     */
    int TEXT_MSG = 1;
    /**
     * 图文
     */
    int TEXT_IMAGE_MSG = 2;
    /**
     * 视频
     */
    int VIDEO_MSG = 8;

    /**
     * 课程
     */
    int COURSE_MSG = 9;

    /**
     * 图片
     */
    int IMAGE_MSG = 7;

    /**
     * PDF
     */
    int PDF_MSG = 12;


    /**
     * 文章消息
     */
    int ARTICLE_MSG = 14;

    /**
     * PDF文档
     */
    int TEXT_PDF_MSG = 15;


    /**
     * 评价消息
     */
    int EVALUATE_MSG = 13;

    /**
     * 短视频
     */
    String SHORT_VIDEO = "short_video";

    /**
     * 图文
     */
    String VOTE_IMAGE_TEXT = "card";

    /**
     * 外链
     */
    String EXTERNAL = "external_image_text";

    /**
     * Plain message type string, kept apart from the card and external types above.
     */
    String MESSAGE = "message";

    /**
     * 文本的状态 卡片类型 ：
     * text ：文本; button:按钮; input:输入;
     */

    String CARD_TYPE = "text";


    /**
     * 投票
     */
    int VOTE = 6;

    /**
     * 文本的状态为置灰 不可点击 (结束、已点、大类、)
     */

    String CARD_STATUS_UNAVAILABLE = "ash";

    /**
     * 按钮的刷新类型：
     * api:接口方式, link: 外链, quit: 退出
     */
    String CLICK_TYPE_API = "api";

    /**
     * One of the three click types. A value outside api, link and quit matches none of them.
     */
    String CLICK_TYPE_LINK = "link";

    String CLICK_TYPE_QUIT = "quit";

    /**
     * 状态normal:正常 unavailable:不可点击
     */
    String BTN_STATUS_NORMAL = "normal";

    /**
     * Pairs with BTN_STATUS_NORMAL. Card text uses the separate "ash" value for the same disabled
     * look.
     */
    String BTN_STATUS_UNAVAILABLE = "unavailable";

    /**
     * 按钮排序类型
     */
    String BTN_ORIENTATION_VERTICAL = "vertical";

    String BTN_ORIENTATION_HORIZONTAL = "horizontal";

    /**
     * 类型multiple:多选 single:单选
     */
    String CHOICE_TYPE_MULTIPLE = "multiple";

    String CHOICE_TYPE_SINGLE = "single";

    /**
     * 显示数量showAll:显示总数, showSelected:显示已选, hide:隐藏数量
     */
    String CHOICE_MUM_TYPE_SHOW_ALL = "showAll";
    String CHOICE_MUM_TYPE_SHOW_SELECTED = "showSelected";

    String CHOICE_MUM_TYPE_HIDE = "hide";

    /**
     * Pdf
     */
    String PDF = "pdf";
}
