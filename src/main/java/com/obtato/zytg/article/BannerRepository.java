/*
 * Fetches ad banners by location code from one endpoint, in four variants. They differ only in
 * which listener they notify and whether they check the response code. An instance is built with
 * one of two listeners, so the other stays null and the methods aimed at it do nothing. None of
 * the requests registers a failure handler, so no listener hears about a failed request.
 */
package com.obtato.zytg.article;

import com.obtato.zytg.callback.BannerInfoCallback;
import com.obtato.zytg.callback.TradeBannerCallback;
import com.obtato.zytg.model.entity.NewBannerEntity;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class BannerRepository {
    /**
     * Set only by the BannerInfoCallback constructor; read by loadBannerInfo and
     * loadBannerByLocation.
     */
    private BannerInfoCallback bannerListener;
    /**
     * Set only by the TradeBannerCallback constructor; read by the two trade-hall methods.
     */
    private TradeBannerCallback tradeListener;

    public BannerRepository(TradeBannerCallback tradeListener) {
        this.tradeListener = tradeListener;
    }

    public BannerRepository(BannerInfoCallback bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Same request as loadBannerByLocation, but a non-zero response code shows the server message
     * as a toast instead of notifying the listener.
     */
    public void loadBannerInfo(String code) {
        Request2.builder()
                .url("/api/v2/client/ad/{locationCode}")
                .pathParam("locationCode", code)
                .builder().get()
                .onSuccess(new SuccessCallback<NewBannerEntity>() {
                    @Override
                    public void success(NewBannerEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(NewBannerEntity data) {
                        // Code 0 is the success case. Any other code only shows the toast and the
                        // listener is told nothing.
                        if (data.getCode() == 0) {
                            if (bannerListener != null) {
                                bannerListener.getBannerInfo(data.getData());
                            }
                        } else {
                            ToastUtil.showToast(data.getMsg());
                        }
                    }
                });

    }

    /**
     * 获得banner广告（交易大厅）
     */
    public void loadTradeAdBanner(String code) {
        Request2.builder()
                .url("/api/v2/client/ad/{locationCode}")
                .pathParam("locationCode", code)
                .builder().get()
                .onSuccess(new SuccessCallback<NewBannerEntity>() {
                    @Override
                    public void success(NewBannerEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(NewBannerEntity data) {
                        // No code check here: the response data goes to the listener whatever code
                        // came back.
                        if (tradeListener != null)
                            tradeListener.getTradeAdBanner(data.getData());
                    }
                });

    }

    /**
     * 获得banner广告（交易大厅大势）
     */
    public void loadTradeMarkeBanner(String code) {
        Request2.builder()
                .url("/api/v2/client/ad/{locationCode}")
                .pathParam("locationCode", code)
                .builder().get()
                .onSuccess(new SuccessCallback<NewBannerEntity>() {
                    @Override
                    public void success(NewBannerEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(NewBannerEntity data) {
                        // Same endpoint as loadTradeAdBanner, and only the callback method
                        // differs, so the location code alone decides which banners come back.
                        if (tradeListener != null)
                            tradeListener.getTradeMarke(data.getData());
                    }
                });

    }

    /**
     * 获得banner接口
     */
    public void loadBannerByLocation(String location) {
        Request2.builder()
                .url("/api/v2/client/ad/{locationCode}")
                .pathParam("locationCode", location)
                .builder().get()
                .onSuccess(new SuccessCallback<NewBannerEntity>() {
                    @Override
                    public void success(NewBannerEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(NewBannerEntity data) {
                        // Same as loadBannerInfo without the code check and toast.
                        if (bannerListener != null)
                            bannerListener.getBannerInfo(data.getData());
                    }
                });

    }
}
