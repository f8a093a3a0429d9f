/*
 * Loads the detail of one news item for a content view. loadContent builds an InfoRepository bound
 * to the given lifecycle owner, requests the detail by item id, and hands the first element of the
 * result to the view.
 */
package com.obtato.zytg.dz.app.main.info.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.main.info.contract.HKStockInfoContentContract;
import com.obtato.zytg.dz.app.main.info.news.InfoRepository;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoContentBean;

import java.util.List;

public class HKInfoContentPresenter implements HKStockInfoContentContract.ContentPresenter {

    /**
     * The view given at construction is the only receiver of results; the null check below guards
     * against a null view.
     */
    private HKStockInfoContentContract.ContentView view;

    public HKInfoContentPresenter(HKStockInfoContentContract.ContentView view) {
        this.view = view;
    }

    @Override
    public void loadContent(int itemID, LifecycleOwner owner) {
        InfoRepository repository = new InfoRepository(owner);
        // Only the data callback is overridden, so empty and error results never reach the view
        // from here.
        repository.getHKStockDetail(itemID, new ListUpdateAdapter<HKStockInfoContentBean>() {
            @Override
            public void onUpdateDataList(List<HKStockInfoContentBean> data, int code, String message) {
                if (view != null) {
                    // Only the first element is forwarded, so the list must be non-empty when this
                    // callback runs.
                    view.contentSuccess(data.get(0));
                }
            }
        });
    }
}
