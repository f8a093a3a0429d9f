/*
 * Delivers two banner bean lists, one through getTradeAdBanner and one through getTradeMarke.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.BannerBean;

import java.util.List;

public interface TradeBannerCallback {
    void getTradeAdBanner(List<BannerBean> bannerBeans);

    void getTradeMarke(List<BannerBean> bannerBeans);
}
