/*
 * Turns a search keyword into SearchBean items for the view, either from a remote quotation lookup
 * or from stored search history. requestSearch answers an empty keyword with setEmpty at once;
 * otherwise it builds one callback and asks the QuotationPresenter for a code or name search,
 * depending on whether the keyword is all digits. The callback maps the returned Symbol list
 * through toSearchBeans into searchSuccess, and maps empty results and errors both to setEmpty.
 * Both mapping paths drop entries for which StockQuoteHelper.needsRealtime returns true, and set
 * each bean's symbol to its code followed by the market suffix from Stocks.
 */
package com.obtato.zytg.dz.app.main.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.common.SearchHistory;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.search.contract.SearchContract;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.SearchBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View2 view;
    private QuotationPresenter quotationPresenter;

    /**
     * The QuotationPresenter is created once here with the lifecycle owner, and every later
     * requestSearch call on this instance goes through it.
     */
    public SearchPresenter(LifecycleOwner lifecycleOwner, SearchContract.View2 view) {
        this.view = view;
        quotationPresenter = new QuotationPresenter(lifecycleOwner);
    }

    @Override
    public void requestSearch(int[] market, String keyword) {
        if (quotationPresenter == null) {
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the quotation
        // request; this also keeps isNumericCode from being given null, or "" (which it would
        // report as numeric).
        if (TextUtils.isEmpty(keyword)) {
            if (view != null) {
                view.setEmpty();
            }
            return;
        }


        ListUpdateAdapter<Symbol> callback = new ListUpdateAdapter<Symbol>() {

            @Override
            public void onUpdateDataList(List<Symbol> list, int version, String nextkey) {
                if (view != null) {
                    List<SearchBean> searchbeanList = toSearchBeans(list);
                    view.searchSuccess(searchbeanList);
                }
            }

            @Override
            public void onUpdateEmptyList(String nextkey) {
                if (view != null) {
                    view.setEmpty();
                }
            }

            // The error code and reason are not passed on, so to the view a failed request looks
            // the same as a search that found nothing.
            @Override
            public void onUpdateError(int code, String reason) {
                if (view != null) {
                    view.setEmpty();
                }
            }
        };

        // All-digit keywords are searched by code, anything else by name
        if (isNumericCode(keyword)) {
            quotationPresenter.requestSearchListByCode(market, keyword, callback);
        } else {
            quotationPresenter.requestSearchListByName(market, keyword, callback);
        }
    }

    /**
     * Copies each Symbol with SearchBean.copy and keeps the input order, but skips symbols flagged
     * by needsRealtime; for example, three symbols of which one is flagged yield a two-element
     * list. The market suffix is appended to the code with no separator.
     */
    private List<SearchBean> toSearchBeans(List<Symbol> symbols) {
        view.getViewContext();

        List<SearchBean> searchBeans = new ArrayList<>();

        for (int i = 0; i < symbols.size(); i++) {
            Symbol symbol = symbols.get(i);
            if (!StockQuoteHelper.needsRealtime(symbol.market, symbol.code)) {
                SearchBean searchBean = new SearchBean();
                searchBean.copy(symbol);
                String markStr = Stocks.getMarkSuffix(searchBean.market);
                searchBean.symbol = searchBean.code + markStr;
                searchBeans.add(searchBean);
            }
        }

        return searchBeans;
    }

    /**
     * Runs synchronously on history entries matching the keyword from SearchHistory.load, with the
     * same needsRealtime filter and symbol rule as toSearchBeans. It does no empty-keyword check,
     * and reads the context from view directly, so it needs a non-null view.
     */
    @Override
    public List<SearchBean> search(String keyword) {
        Context context = view.getViewContext();

        List<SearchBean> searchBeans = new ArrayList<>();

        List<BaseStock> list = SearchHistory.load(context, keyword);
        for (int i = 0; i < list.size(); i++) {
            BaseStock stock = list.get(i);

            if (!StockQuoteHelper.needsRealtime(stock.marketId, stock.code)) {
                SearchBean searchBean = new SearchBean();
                // BaseStock's marketId becomes SearchBean's market; the suffix below is looked up
                // from this copied value.
                searchBean.market = stock.marketId;
                searchBean.code = stock.code;
                searchBean.tradeCode = stock.tradeCode;
                searchBean.name = stock.name;
                searchBean.twName = stock.twName;
                searchBean.enName = stock.enName;
                searchBean.dec = stock.dec;
                searchBean.tradeTimeId = stock.tradeTimeId;
                String markStr = Stocks.getMarkSuffix(searchBean.market);
                searchBean.symbol = searchBean.code + markStr;
                searchBeans.add(searchBean);
            }
        }

        return searchBeans;
    }


    /**
     * Returns true only when every character passes Character.isDigit, so "600519" gives true and
     * "60a" gives false; Character.isDigit also accepts non-ASCII digits such as full-width ones.
     * An empty string has no characters and returns true, so callers must rule it out first.
     */
    private boolean isNumericCode(String str) {

        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
