package com.obtato.zytg.model.bean.enums;

/**
 * These chat codes are their own number space. 10 means group here but customer service in
 * AppCodeEnums.
 */
public interface ChatTypeEnums {

    /**
     * APP 群聊
     */
    int CHAT_GROUP = 10;

    /**
     * KF 客服
     */
    int CHAT_KF = 23;

    /**
     * PRIVATE SERVICE 油猴私信
     */
    int CHAT_PRIVATE_SERVICE = 21;

    /**
     * SALER 销售私信
     */
    int CHAT_SALER = 24;
    /**
     * TEACHER_SOLVE 老师和解答私信
     */
    int CHAT_TEACHER_SOLVE = 25;
}
