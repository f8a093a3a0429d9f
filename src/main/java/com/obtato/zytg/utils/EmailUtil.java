/*
 * Builds a mail-style string from the MD5 of the logged-in user's id plus a fixed domain, or
 * returns an empty string when there is no user or id.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.MD5Utils;

public class EmailUtil {

    public static String getPelvadorEmail() {
        if (CheckUtil.isEmpty(UserSession.getUser()) || CheckUtil.isEmpty(UserSession.getUser().getUserId())) {
            return "";
        }

        return MD5Utils.GetMD5Code("" + UserSession.getUser().getUserId()) + "@mail.example";
    }
}
