/*
 * Passes the banner list entity's nested data bean as a single object, not as a list.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.BannerListEntity;

public interface BannerHomeCallback {

    void onBannerHomeList(BannerListEntity.DataBean dataBean);

}
