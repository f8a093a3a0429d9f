/*
 * Stores visited web addresses as MD5 digests in a single MMKV-backed set. Every call reloads the
 * set from storage, and add writes it back only when the digest is new.
 */
package com.obtato.zytg.cache;

import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.MD5Utils;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 以MD5形式保存已记录的网页地址
 */
public class UrlCache {
    private static final String WEB_URL_LIST = "AppConfig_web_url_list";

    /**
     * Falls back to an empty HashSet when nothing is stored under the key, so callers never get
     * null from here.
     */
    private static Set<String> loadUrlSet() {
        return MmkvUtils.getInstance().decode(WEB_URL_LIST, new HashSet<>());
    }

    public static boolean contains(String url) {

        Set<String> urlList = loadUrlSet();

        if (CheckUtil.isEmpty(urlList)) {
            return false;
        }

        // Hashes the same way as add, so only the exact same address string matches.
        return urlList.contains(MD5Utils.GetMD5Code(url));

    }

    public static void add(String url) {

        Set<String> urlList = loadUrlSet();
        String md5Url = MD5Utils.GetMD5Code(url);

        if (!urlList.contains(md5Url)) {
            urlList.add(md5Url);
            MmkvUtils.getInstance().encode(WEB_URL_LIST, urlList);

        }

    }

    public static void clear() {
        MmkvUtils.getInstance().removeValueForKey(WEB_URL_LIST);
    }
}
