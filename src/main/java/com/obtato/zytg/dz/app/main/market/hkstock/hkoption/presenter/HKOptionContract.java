/*
 * Defines how the option screen and its presenter talk: the presenter offers a spot detail lookup,
 * a contract quotation and a month's option list, and the view receives the header stock through
 * updateView, plus split call/put lists or empty and error signals.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkoption.presenter;

import android.content.Context;

import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.PresenterAware;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Option;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.List;

public interface HKOptionContract {

    interface HKOptionPresenter {
        void requestSymbolDetail3(Context context, SimpleStock stock, ListUpdateListener<Symbol> listener);

        void requestSymbolQuotation2(Context context, SimpleStock stock, ListUpdateListener<Symbol> callback);

        /**
         * The month is 1-12, as produced by the activity's getMonth, and is handed back to
         * onUpdateOptionList.
         */
        void requestOptionSymbolList2(Context context, SimpleStock stock, int month);
    }

    interface HKOptionView extends PresenterAware<HKOptionPresenter>, IUpdateView<BaseStock> {
        void onUpdateOptionList(List<Option> calls, List<Option> puts, int month);

        void onUpdateOptionEmpty(String message);

        void onUpdateOptionError(int code, String msg);
    }
}
