/*
 * Returns the avatar from webinar join info, or an empty string if either is null.
 */
package com.pelvador.business.support;

import com.pelvador.vhss.data.WebinarInfoData;

public class VHSupportUtils {

    //获取头像
    public static String getHeaderIcon(WebinarInfoData info) {
        if (info == null) return "";
        return info.join_info != null ? info.join_info.avatar : "";

    }


}
