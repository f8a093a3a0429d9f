/*
 * A binding fragment that subscribes to pushed quotes for the subclass's stock list while resumed
 * and unsubscribes all of its subscriptions on pause. getData asks QuotationPresenter for a
 * one-off quotation of the same list, and the results come back through the ListUpdateListener
 * callbacks, which are empty here for subclasses to override.
 */
package com.obtato.zytg.view.fragment.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.List;

public abstract class BaseQuoteBindFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> implements ListUpdateListener<Symbol>, WebSocketContract.Push {

    /**
     * Created in onActivityCreated, so getData must not be called before that point.
     */
    private QuotationPresenter mPresenter;

    /**
     * Starts false and follows onHiddenChanged.
     */
    public boolean isHidden = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new QuotationPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSubscribeStockList is called twice, so it should return the same list each time. An
        // empty list makes no subscription.
        if (!CheckUtil.isEmpty(getSubscribeStockList())) {
            QuotePushManager.getInstance().subscribeAllWithType(getSubscribeStockList(), subScribeType(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes this listener on every pause, whether or not onResume subscribed it.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    public void getData() {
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

    /**
     * The subscription type passed to QuotePushManager, 1 unless a subclass overrides this.
     */
    protected int subScribeType() {
        return 1;
    }

    protected abstract List<SimpleStock> getSubscribeStockList();


}
