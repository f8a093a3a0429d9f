/*
 * Turns an error code from a video-on-demand player into a Chinese message and shows it as a
 * toast. The codes are kept as constants in a nested interface, and one static method switches
 * over them to pick the text.
 */
package com.obtato.zytg.utils.business;

import com.obtato.zytg.utils.common.ToastUtil;

public class ZsPlayerErrUtils {
    /**
     * The constants are compile-time ints, so they can serve as switch case labels. Both the
     * negative codes and the positive range 14 to 19 are listed.
     */
    interface VOD_ERR {
        /**
         * 请检查domain
         */
        int ERR_DOMAIN = -100;
        /**
         * 请先调用getVodObject
         */
        int ERR_UN_INVOKE_GETOBJECT = -201;
        /**
         * 调用getVodObject失败
         */
        int ERR_VOD_INTI_FAIL = 14;
        /**
         * 点播编号不存在或点播不存在
         */
        int ERR_VOD_NUM_UNEXIST = 15;
        /**
         * 点播密码错误
         */
        int ERR_VOD_PWD_ERR = 16;
        /**
         * 登录帐号或登录密码错误
         */
        int ERR_VOD_ACC_PWD_ERR = 17;
        /**
         * 不支持移动设备
         */
        int ERR_UNSURPORT_MOBILE = 18;
        /**
         * 点播编号或 id 不存在
         */
        int ERR_VOD_NUM_OR_ID = 19;
        /**
         * 超时
         */
        int ERR_TIME_OUT = -101;
        /**
         * 无网络请检查网络连接
         */
        int ERR_UN_NET = -104;
        /**
         * 请检查填写的serviceType
         */
        int ERR_SERVICE = -106;
        /**
         * 请检查参数
         */
        int ERR_PARAM = -107;
        /**
         * 第三方认证失败
         */
        int ERR_THIRD_CERTIFICATION_AUTHORITY = -108;
        /**
         * 站点不可用
         */
        int ERR_SITE_UNUSED = -103;
        /**
         * 未知错误
         */
        int ERR_UNKNOWN = -102;
        /**
         * 数据过期
         */
        int ERR_DATA_TIMEOUT = -105;

    }

    /**
     * Returns nothing; the message is only shown. Each listed code maps to one text; for example,
     * -104 gives 无网络请检查网络连接. Any code not listed keeps the initial 未知错误, the same text that
     * ERR_UNKNOWN gives.
     */
    public static void getVodSiteErrMsg(int error) {
        String errMsg = "未知错误";
        switch (error) {
            case VOD_ERR.ERR_DATA_TIMEOUT:
                errMsg = "数据过期";
                break;
            case VOD_ERR.ERR_DOMAIN:
                errMsg = "domain 不正确";
                break;
            case VOD_ERR.ERR_UN_NET:
                errMsg = "无网络请检查网络连接";
                break;
            case VOD_ERR.ERR_TIME_OUT:
                errMsg = "超时";
                break;
            case VOD_ERR.ERR_UNKNOWN:
                errMsg = "未知错误";
                break;
            case VOD_ERR.ERR_SITE_UNUSED:
                errMsg = "站点不可用" ;
                break;

            case VOD_ERR.ERR_THIRD_CERTIFICATION_AUTHORITY:
                errMsg = "第三方认证失败";
                break;
            case VOD_ERR.ERR_PARAM:
                errMsg = "请检查参数";
                break;
            case VOD_ERR.ERR_SERVICE:
                errMsg = "请检查填写的serviceType";
                break;
            case VOD_ERR.ERR_VOD_NUM_OR_ID:
                errMsg = "点播编号或 id 不存在";
                break;
            case VOD_ERR.ERR_UNSURPORT_MOBILE:
                errMsg = "不支持移动设备";
                break;
            case VOD_ERR.ERR_VOD_ACC_PWD_ERR:
                errMsg = "登录帐号或登录密码错误";
                break;
            case VOD_ERR.ERR_VOD_PWD_ERR:
                errMsg = "点播密码错误";
                break;
            case VOD_ERR.ERR_VOD_NUM_UNEXIST:
                errMsg = "点播编号不存在或点播不存在";
                break;
            case VOD_ERR.ERR_VOD_INTI_FAIL:
                errMsg = "调用getVodObject失败";
                break;
            case VOD_ERR.ERR_UN_INVOKE_GETOBJECT:
                errMsg = "请先调用getVodObject";
                break;
        }
        // The toast is shown for every input, including unknown codes, so each call produces
        // exactly one message.
        ToastUtil.showToast(errMsg);

    }


}
