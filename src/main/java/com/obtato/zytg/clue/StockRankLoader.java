/*
 * Requests one page of a stock ranking by wrapping a StockRankBean in a DzRequest, posts it to the
 * host given by the dz AppConfig, and passes the returned entity to a StockRankCallback. A
 * transport failure and a server error both advance the rotate index of the other AppConfig, then
 * call onEmpty. The caller therefore sees an empty result rather than an error.
 */
package com.obtato.zytg.clue;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.StockRankCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.DzRequest;
import com.obtato.zytg.model.bean.dz.bean.StockRankBean;
import com.obtato.zytg.model.entity.dz.DzResult;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class StockRankLoader {
    /**
     * Bound to every request this loader makes; it is set once in the constructor.
     */
    public LifecycleOwner owner;

    public StockRankLoader(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * desc, beginPos, count, type and market are copied into the bean unchanged. getfinance is
     * sent as 1 or 0, and getquote is always 1.
     */
    public void loadStockRank(int desc, int beginPos, int count, int type, boolean getfinance, List<StockRankBean.MarketBean> market, StockRankCallback callback) {
        StockRankBean stockRankBean = new StockRankBean();
        stockRankBean.setDesc(desc);
        stockRankBean.setBeginpos(beginPos);
        stockRankBean.setType(type);
        stockRankBean.setGetquote(1);
        stockRankBean.setCount(count);
        stockRankBean.setGetfinance(getfinance ? 1 : 0);
        stockRankBean.setMarket(market);

        // The host comes from com.obtato.zytg.dz.config.AppConfig, while the rotate index advanced
        // below belongs to com.obtato.zytg.config.AppConfig.
        Request2.builder()
                .url(com.obtato.zytg.dz.config.AppConfig.currentHost())
                .lifecycle(owner)
                .body(DzRequest.create(53, stockRankBean))
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        // The index is advanced before onEmpty is called, the same order as in the
                        // error path.
                        AppConfig.advanceRotateIndex();
                        callback.onEmpty();
                    }
                })
                .error(new ErrorCallback() {
                    // A server error advances the rotate index and reports an empty result.
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                        callback.onEmpty();
                    }
                })
                .builder()
                .post()
                .success(new SuccessCallback<DzResult<StockRankEntity>>() {
                    @Override
                    public void success(DzResult<StockRankEntity> obj) {
                        DzResult<StockRankEntity> result = (DzResult<StockRankEntity>) obj;
                        onStockRankLoaded(result, callback);
                    }
                });
    }

    /**
     * result.getData() is forwarded as is, including null; a null callback drops it.
     */
    private void onStockRankLoaded(DzResult<StockRankEntity> result, StockRankCallback callback){
        if (callback != null) {
            callback.onRankResult(result.getData());
        }
    }
}
