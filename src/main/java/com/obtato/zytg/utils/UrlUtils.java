/*
 * Helpers that classify URLs: host extraction, text after a full-width question mark, a "?" check,
 * a match against one fixed scheme, and host checks against the domain list AppConfig.pendingList.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import android.net.Uri;
import android.text.TextUtils;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UrlUtils {

    /**
     * Returns "" for empty input, and null when java.net.URL rejects the string, for example one
     * with no scheme such as "abc/x".
     */
    public static String UrlgetHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String host = null;
            try {
                URL textUrl = new URL(url);
                host = textUrl.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return host;
        }
    }

    /**
     * 提取全角问号之后的最后一段内容
     */
    public static String cateUrlPage(String url) {
        // The input is trimmed and lower-cased first. It is split on the full-width question mark
        // U+FF1F, and the loop keeps only the last piece, so "a？b？c" gives "c". Input with no such
        // mark returns null.
        url = url.trim().toLowerCase();
        String page = null;
        String[] split = url.split("[\uff1f]");
        if (url.length() > 1 && split.length > 1) {
            for (int i = 1; i < split.length; i++) {
                page = split[i];
                continue;
            }
        }
        return page;
    }

    /**
     * 判断是否包含参数
     */
    public static boolean resolve(String content) {
        // String.split drops trailing empty strings. So "a?" gives one piece and counts as having
        // no parameters, while "a?b=1" and "?x" give two pieces and count as having them.
        String[] split = content.split("\\?");
        // 包含参数
        return split.length != 1;

    }


    /**
     * 判断是否为本应用注册的 scheme
     */
    public static boolean isScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The scheme is compared exactly, so an upper-case variant does not match.
        if ("zytg-prod".equals(uri.getScheme())) {
            return true;
        }
        return false;
    }

    /**
     * 是否在域名列表中
     */
    public static boolean containDomain(String url) {
        // An empty list allows every URL, and so does a URL whose host is empty. A string that
        // java.net.URL rejects returns false.
        if (CheckUtil.isEmpty(AppConfig.pendingList)) {
            return true;
        }
        try {
            URL textUrl = new URL(url);
            String host = textUrl.getHost();

            if (CheckUtil.isEmpty(host)) {
                return true;
            }
            for (String domain : AppConfig.pendingList) {
                // A domain matches its exact host or any subdomain. The added dot stops "xa.com"
                // from matching "a.com", while "m.a.com" does match.
                if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 是否为应用自己的网页：http(s) 链接，域名在域名列表中（列表未下发时为主域名）或为接口域名
     */
    public static boolean isAppDomain(String url) {
        // Only http or https URLs with a host qualify, and the scheme is compared ignoring case.
        // The host is lower-cased, but list entries are compared as given. When the list is empty,
        // one fixed default domain stands in. A host outside the list still passes if it equals
        // the host of ApiUrlConfig.getApiUrl().
        Uri uri = Uri.parse(url == null ? "" : url);
        String host = uri.getHost();
        if (CheckUtil.isEmpty(host) || !"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        List<String> domains = CheckUtil.isEmpty(AppConfig.pendingList) ? Collections.singletonList("vendorapp.example") : AppConfig.pendingList;
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
                return true;
            }
        }
        return host.equals(Uri.parse(ApiUrlConfig.getApiUrl()).getHost());
    }
}
