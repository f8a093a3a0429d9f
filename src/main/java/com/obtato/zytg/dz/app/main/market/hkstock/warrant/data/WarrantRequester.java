/*
 * Sends two quote requests, each through a QuotationPresenter created for that call. One is a
 * warrant-list query serialized from WarrantQueryParams, whose rows go to the listener given at
 * construction. The other is a detail request for a single stock, whose first result goes to an
 * IUpdateView.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.data;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WarrantRequester {

    private ListUpdateListener<Warrant> listCallback;

    public WarrantRequester(ListUpdateListener<Warrant> callback) {
        this.listCallback = callback;
    }

    /**
     * Leaves listCallback null; loadSymbolDetail does not use it.
     */
    public WarrantRequester() {

    }

    public void loadWarrantList(LifecycleOwner owner, WarrantQueryParams queryParams) {
        QuotationPresenter presenter = new QuotationPresenter(owner);
        // getData is read at call time, so later changes to queryParams do not alter this request.
        JSONObject jsonObject = queryParams.getData();
        presenter.requestWarrantSymbolList(jsonObject, listCallback);
    }

    public void loadSymbolDetail(AppCompatActivity activity, SimpleStock stock, IUpdateView<Symbol> updateView) {
        // The realtime flag is derived from the stock's market id and passed on to the detail
        // request.
        boolean isHkRealtime = HkQuoteConfig.isHkMarket(activity, stock.marketId);
        List<SimpleStock> stringList = new ArrayList<>(1);
        stringList.add(stock);
        new QuotationPresenter(activity).requestSymbolDetail(stringList, isHkRealtime, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> symbolList, int position, String errorMsg) {
                if (updateView != null) {
                    // Only the first symbol is used, matching the single stock requested; when
                    // updateView is null the result is dropped.
                    updateView.updateView(symbolList.get(0));
                }
            }
        });
    }
}
