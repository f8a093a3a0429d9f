/*
 * Pairs a search view, which receives result lists or an empty state and supplies a Context, with
 * a presenter that runs remote keyword searches and local history lookups.
 */
package com.obtato.zytg.dz.app.main.search.contract;

import android.content.Context;

import com.obtato.zytg.dz.callback.PresenterAware;
import com.obtato.zytg.model.bean.dz.bean.SearchBean;

import java.util.List;

public interface SearchContract {

    interface View2 extends PresenterAware<Presenter> {


        void searchSuccess(List<SearchBean> list);

        void setEmpty();

        Context getViewContext();



    }

    interface Presenter {

        void requestSearch(int[] market, String keyword);

        List<SearchBean> search(String keyword);

    }
}
