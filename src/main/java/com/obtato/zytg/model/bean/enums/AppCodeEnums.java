package com.obtato.zytg.model.bean.enums;

/**
 * self-x  type 类型码
 */
public interface AppCodeEnums {

    /**
     * APP 交易码
     */
    int APP_CODE_TRANSACT = 101;

    /**
     * APP 客服码
     */
    int APP_CODE_KF = 10;

    /**
     * APP 老师解答码
     */
    int APP_CODE_TEACHER_SOLVE = 11;

    /**
     * APP 通知码
     */
    int APP_CODE_NOTICE = 20;

    /**
     * APP 私信码
     */
    int APP_CODE_PRIVATE_SERVICE = 31;

    /**
     * APP 群聊码
     */
    int APP_CODE_GROUP = 30;

    /**
     * APP 工具码
     */
    int APP_CODE_LEARN = 50;


    /**
     * APP 油猴码
     */
    int APP_CODE_TRAIN = 104;

    /**
     * APP 取号码
     */
    int APP_CODE_ORDER = 60;

    /**
     * APP 销售排队码
     */
    int APP_CODE_CHAT_SALER = 63;
}
