/*
 * Connects the stock news list view to InfoRepository. loadNews forwards its arguments unchanged
 * to getHKStockNews. Of the result, the first list element goes to newsSuccess, and both the empty
 * and the error outcomes go to showMessage. The static getMarketType turns a market status into a
 * numeric type through the market string from Stocks.
 */
package com.obtato.zytg.dz.app.main.info.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.app.main.info.contract.HKStockInfoListContract;
import com.obtato.zytg.dz.app.main.info.news.InfoRepository;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoListBean;

import java.util.List;

public class HKStockInfoListPresenter implements HKStockInfoListContract.ListPresenter {

    private HKStockInfoListContract.ListView2 view;

    public HKStockInfoListPresenter(HKStockInfoListContract.ListView2 view) {
        this.view = view;
    }

    @Override
    public void loadNews(String code, int modelType, int market, String koid, int newsCount, int newsID, LifecycleOwner owner) {
        InfoRepository repository = new InfoRepository(owner);
        repository.getHKStockNews(code, modelType, market, koid, newsCount, newsID, new ListUpdateListener<HKStockInfoListBean>() {
            @Override
            public void onUpdateDataList(List<HKStockInfoListBean> data, int code, String message) {
                if (view != null) {
                    // Only the first bean of the list reaches the view.
                    view.newsSuccess(data.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
                if (view != null) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onUpdateError(int code, String message) {
                // The error code is dropped; the view sees the same showMessage call as for an
                // empty result.
                if (view != null) {
                    view.showMessage(message);
                }
            }
        });
    }


    /**
     * For example, a status whose market string is "HK" gives 2, "SH" or "SZ" gives 1 and "US"
     * gives 3. Any other string gives 0, including null, because equals is called on the literal.
     */
    public static int getMarketType(int marketStatus) {
        String markString = Stocks.getMarkString(marketStatus);
        int type = 0;
        if ("HK".equals(markString)) {
            type = 2;
        } else if ("SH".equals(markString) || "SZ".equals(markString)) {
            type = 1;
        } else if ("US".equals(markString)) {
            type = 3;
        }
        return type;
    }
}
