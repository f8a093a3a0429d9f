/*
 * Forwards each request to a new QuotationPresenter bound to the lifecycle owner, wrapping a
 * single stock in a one-element list. Quotation results are converted to BaseStock and pushed to
 * the view's header before the caller's callback runs. Option list results are split into calls
 * and puts, each sorted by ascending strike, and delivered with the requested month; empty and
 * error results go to the matching view methods.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkoption.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Option;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HKOptionPresenterImpl implements HKOptionContract.HKOptionPresenter {
    private LifecycleOwner owner;
    private HKOptionContract.HKOptionView view;

    public HKOptionPresenterImpl(LifecycleOwner owner, HKOptionContract.HKOptionView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void requestSymbolDetail3(Context context, SimpleStock simpleStock, ListUpdateListener<Symbol> listener) {
        List<SimpleStock> stockList = new ArrayList<>(1);
        stockList.add(simpleStock);
        new QuotationPresenter(owner).requestSymbolDetail(stockList, listener);
    }

    @Override
    public void requestSymbolQuotation2(Context context, SimpleStock stock, ListUpdateListener<Symbol> callback) {
        List<SimpleStock> stockList = new ArrayList<>(1);
        stockList.add(stock);
        // The first converted item becomes the header, then the caller's callback gets the same
        // data. Empty and error results run the adapter's default handling and are then forwarded.
        new QuotationPresenter(owner).requestSymbolQuotation(stockList, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> data, int last, String breakPoint) {
                if (view != null) {
                    List<BaseStock> list = TransferUtils.transferSymbol(data, false);
                    view.updateView(list.get(0));
                }
                if (callback != null) {
                    callback.onUpdateDataList(data, last, breakPoint);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                super.onUpdateEmptyList(msg);
                if (callback != null) callback.onUpdateEmptyList(msg);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                super.onUpdateError(code, msg);
                if (callback != null) callback.onUpdateError(code, msg);
            }
        });
    }

    @Override
    public void requestOptionSymbolList2(Context context, SimpleStock stock, final int month) {
        // The month is captured and echoed back with the lists so the view knows which month they
        // belong to.
        new QuotationPresenter(owner).requestOptionSymbolList(stock, month, new ListUpdateAdapter<Option>() {
            @Override
            public void onUpdateDataList(List<Option> data, int last, String breakPoint) {
                if (view != null) {
                    Map<String, List<Option>> map = splitCallsAndPuts(data);
                    view.onUpdateOptionList(map.get("call"), map.get("put"), month);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                super.onUpdateEmptyList(msg);
                if (view != null) view.onUpdateOptionEmpty(msg);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                super.onUpdateError(code, msg);
                if (view != null) view.onUpdateOptionError(code, msg);
            }
        });
    }


    /**
     * Instrument codes 6 and 22 go to calls and 7 and 23 to puts; any other code is dropped. Both
     * lists are sorted by ascending strikePrice, e.g. strikes 20000, 18000 become 18000, 20000.
     * The keys "call" and "put" must match the reads in requestOptionSymbolList2.
     */
    private Map<String, List<Option>> splitCallsAndPuts(List<Option> optionList) {
        Map<String, List<Option>> map = new HashMap<>(2);
        List<Option> calls = new ArrayList<>();
        List<Option> puts = new ArrayList<>();
        for (Option option : optionList) {
            if (option.instrumentCode == 6 || option.instrumentCode == 22) {
                calls.add(option);
            } else if (option.instrumentCode == 7 || option.instrumentCode == 23) {
                puts.add(option);
            }
        }

        Comparator<Option> comparator = new Comparator<Option>() {
            @Override
            public int compare(Option o1, Option o2) {
                return compareStrike(o1, o2);
            }

            public int compareStrike(Option o1, Option o2) {
                return Double.compare(o1.strikePrice, o2.strikePrice);
            }
        };
        Collections.sort(calls, comparator);
        Collections.sort(puts, comparator);

        map.put("call", calls);
        map.put("put", puts);
        return map;
    }
}
