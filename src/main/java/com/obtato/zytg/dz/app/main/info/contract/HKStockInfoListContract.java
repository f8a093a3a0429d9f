/*
 * Pairs a news list view, which receives pages and messages, with a presenter that loads pages.
 * The view gets its presenter through PresenterAware.
 */
package com.obtato.zytg.dz.app.main.info.contract;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.PresenterAware;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoListBean;

public interface HKStockInfoListContract {

    interface ListView2 extends PresenterAware<ListPresenter> {
        void showMessage(String msg);
        void newsSuccess(HKStockInfoListBean hkStockInfoListBean);
    }

    interface ListPresenter {
        /**
         * The index argument is the page number and pageCount is the page size.
         */
        void loadNews(String labelType, int type, int posiIndex, String symbol, int index, int pageCount, LifecycleOwner lifecycleOwner);
    }

}
