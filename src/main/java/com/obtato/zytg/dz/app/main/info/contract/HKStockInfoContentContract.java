/*
 * Pairs a view that receives a loaded article with a presenter that loads it by id and ties the
 * request to a LifecycleOwner. The view gets its presenter through PresenterAware.
 */
package com.obtato.zytg.dz.app.main.info.contract;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.PresenterAware;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoContentBean;

public interface HKStockInfoContentContract {

    interface ContentView extends PresenterAware<ContentPresenter> {
        void contentSuccess(HKStockInfoContentBean hkStockInfoContentBean);
    }

    interface ContentPresenter {
        void loadContent(int id, LifecycleOwner lifecycleOwner);
    }

}
