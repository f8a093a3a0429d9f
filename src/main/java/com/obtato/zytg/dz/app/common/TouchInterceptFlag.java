package com.obtato.zytg.dz.app.common;

/**
 * Lets a chart tell the stock detail's pager (NewViewPager) whether it may take the gesture:
 * sends the "Allow/Disallow ViewPager Intercept" broadcast its InterceptController listens for.
 */
public final class TouchInterceptFlag {

    private TouchInterceptFlag() {
    }

    public static void setAllowIntercept(boolean allow) {
        AppUtils2.sendBroadcastAction(StockUiUtils.getAppContext(),
                allow ? "Allow ViewPager Intercept" : "Disallow ViewPager Intercept");
    }
}
