package com.obtato.zytg.view.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtato.zytg.utils.common.CheckUtil;

/**
 * The course shop page: a WebActvity that carries the shop login (token key and value, from
 * /api/v2/uc/xiaoe/app) as a cookie on the page's domain. The shop's app id and client id were
 * handed to XiaoEWeb.init before the start.
 */
public class XetWebActvity extends WebActvity {

    public static void startWebActivity(Activity context, String url, String title, String tokenKey, String tokenValue,
                                        String appId, String clientId) {
        if (context == null || CheckUtil.isEmpty(url))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isShare", false);
        bundle.putString("tokenKey", tokenKey);
        bundle.putString("tokenValue", tokenValue);
        bundle.putString("appId", appId);
        bundle.putString("clientId", clientId);
        context.startActivity(new Intent(context, XetWebActvity.class).putExtras(bundle));
    }

    @Override
    public void initViews() {
        super.initViews();
        String tokenKey = getIntent().getStringExtra("tokenKey");
        if (!CheckUtil.isEmpty(tokenKey)) {
            resetCookies(url, String.format("domain=%s;path=/;%s=%s", domain, tokenKey, getIntent().getStringExtra("tokenValue")));
        }
    }
}
