/*
 * Quote fragment built on LazyFragment that owns a QuotationPresenter for one-off quotation
 * requests through getData. It unsubscribes from quote push on every pause, but its onResume adds
 * no subscription, so subscribing is left to subclasses. The list-update callbacks are empty
 * hooks.
 */
package com.obtato.zytg.view.fragment.base;

import android.os.Bundle;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.List;

public abstract class BaseQuoteFragment extends LazyFragment implements ListUpdateListener<Symbol>, WebSocketContract.Push {

    /**
     * Created in onActivityCreated; getData relies on it, so it must not run earlier.
     */
    private QuotationPresenter mPresenter;

    /**
     * Starts true, unlike the binding variant, and changes only through onHiddenChanged.
     */
    public boolean isHidden = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new QuotationPresenter(this);
    }

    @Override
    public void onResume() {
        // Only calls super; no push subscription is made here.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    public void getData() {
        // An empty stock list skips the request.
        if (CheckUtil.isEmpty(getSubscribeStockList())) return;
        mPresenter.requestSymbolQuotation(getSubscribeStockList(), this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
    }

    @Override
    public void onUpdateDataList(List<Symbol> quoteList, int showType, String stockId) {

    }

    @Override
    public void onUpdateError(int code, String error) {

    }

    @Override
    public void onUpdateEmptyList(String error) {

    }


    protected abstract List<SimpleStock> getSubscribeStockList();


}
