/*
 * Gives four entry points that each build a new FinanceDataRequest and wrap the caller's listener
 * in a ListCallbackDispatcher, passing code, market, categoryId and the lifecycle owner through
 * unchanged. loadFinanceList calls getRateInfo, loadFinanceRanking calls getIncomeInfo,
 * loadFinanceDetail calls getBalanceInfo and loadFinanceSummary calls getCashInfo.
 */
package com.obtato.zytg.dz.app.main.info.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.ListCallbackDispatcher;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.app.main.info.news.FinanceDataRequest;
import com.obtato.zytg.model.bean.dz.bean.FinanceBean;

/**
 * The class has no fields, so one instance can serve any number of calls, and each call gets its
 * own request object.
 */
public class FinancePresenter {

    public void loadFinanceList(String code, String market, String categoryId, ListUpdateListener<FinanceBean> listener, LifecycleOwner owner) {
        new FinanceDataRequest().getRateInfo(code, market, categoryId, new ListCallbackDispatcher<FinanceBean>(listener), owner);
    }

    public void loadFinanceRanking(String code, String market, String categoryId, ListUpdateListener<FinanceBean> listener, LifecycleOwner owner) {
        new FinanceDataRequest().getIncomeInfo(code, market, categoryId, new ListCallbackDispatcher<FinanceBean>(listener), owner);
    }

    public void loadFinanceDetail(String code, String market, String categoryId, ListUpdateListener<FinanceBean> listener, LifecycleOwner owner) {
        new FinanceDataRequest().getBalanceInfo(code, market, categoryId, new ListCallbackDispatcher<FinanceBean>(listener), owner);
    }

    public void loadFinanceSummary(String code, String market, String categoryId, ListUpdateListener<FinanceBean> listener, LifecycleOwner owner) {
        new FinanceDataRequest().getCashInfo(code, market, categoryId, new ListCallbackDispatcher<FinanceBean>(listener), owner);
    }

}
