package com.obtato.zytg.view.activity.web;

import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.web.WebFragment;

/**
 * The JS bridge that third-party pages reach as "huaxingBridge". It offers the same native calls
 * as WebInterface, and WebFragment registers it beside them.
 */
public class ThirdPartyJsBridge extends WebInterface {

    public ThirdPartyJsBridge(BaseActivity activity, WebFragment webFragment) {
        super(activity, webFragment);
    }
}
