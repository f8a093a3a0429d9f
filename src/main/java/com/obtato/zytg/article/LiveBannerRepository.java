/*
 * Loads the home live-stream banner list and passes the response data to the BannerHomeCallback
 * given at construction. No failure handler is registered, so on failure the listener is not
 * called.
 */
package com.obtato.zytg.article;

import com.obtato.zytg.callback.BannerHomeCallback;
import com.obtato.zytg.model.entity.BannerListEntity;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class LiveBannerRepository {
    private BannerHomeCallback bannerListener;

    public LiveBannerRepository(BannerHomeCallback bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * 首页直播banner
     */
    public void loadLiveBanners() {
        Request2.builder()
                .url("/api/v2/client/live/list")
                .builder().get()
                .onSuccess(new SuccessCallback<BannerListEntity>() {
                    @Override
                    public void success(BannerListEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(BannerListEntity data) {
                        // Data is passed on without a code check; a null listener drops it.
                        if (bannerListener != null)
                            bannerListener.onBannerHomeList(data.getData());
                    }
                });
    }
}
