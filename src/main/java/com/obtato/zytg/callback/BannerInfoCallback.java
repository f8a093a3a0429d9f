/*
 * Delivers a list of banner beans in a single call.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.BannerBean;

import java.util.List;

public interface BannerInfoCallback {
    void getBannerInfo(List<BannerBean> bannerBeans);
}
