/*
 * Opens a web page the way WebActvity does, then pushes a session cookie into its fragment.
 */
package com.obtato.zytg.view.activity.web;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.config.cache.ConfigStore;

public class RFWebViewActivity extends WebActvity {

    @Override
    public void initViews() {
        super.initViews();
        // A missing RF_TOKEN becomes an empty string, which leaves the cookie's last segment
        // empty.
        String rfToken = ConfigStore.cache.get("RF_TOKEN")!=null?(String) ConfigStore.cache.get("RF_TOKEN"):"";
        // Joins domain, the UserSession tokens and the RF token into one cookie string, which is
        // applied to url after the base setup has run.
        String cookie = String.format("domain=%s;path=/;token=%s;X-SessionId=%s;X-jwt=%s;%s", domain, UserSession.getCmsToken(), UserSession.getSessionId(), UserSession.getAccessToken(),rfToken);
        resetCookies(url, cookie);
    }
}
