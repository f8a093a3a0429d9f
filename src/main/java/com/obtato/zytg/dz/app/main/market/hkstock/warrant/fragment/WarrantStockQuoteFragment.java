/*
 * Shows a paged, sortable list of warrants, with a fixed name/code column on the left and quote
 * columns on the right, and keeps rows updated from a quote push service. Query parameters come
 * from the fragment arguments and change through sorting or updateWarrantParameter. Every change
 * calls request, which hands them to WarrantRequester, and results come back through the
 * ListUpdateListener callbacks. Those callbacks subscribe rows to pushes, fetch symbol details and
 * post UI state changes to the handler. isGettingMore is shared between onLoadMore and the
 * callbacks to decide whether results are appended or replace the list.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.adapter.WarrantQuoteAdapter;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.data.WarrantQueryParams;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.data.WarrantRequester;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView;
import com.obtato.zytg.dz.app.widget.quote.LeftColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SingleColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SortHeaderView;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.config.NewAbsBaseStockQuoteFragment;
import com.obtato.zytg.dz.util.DelayInterval;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 窝轮牛熊列表
 */
@SensorsDataFragmentTitle(title = "窝轮牛熊列表")
public class WarrantStockQuoteFragment extends NewAbsBaseStockQuoteFragment<Warrant> implements ListUpdateListener<Warrant>, WebSocketContract.Push {

    /**
     * True while a load-more page is outstanding; set in onLoadMore and reset inside the runnable
     * each result callback posts, so a page response is appended instead of replacing the list.
     */
    private boolean isGettingMore = false;
    /**
     * Throttles re-subscription when scrolling stops; a new subscription is made only when
     * beyond() reports true.
     */
    private DelayInterval mInterval = new DelayInterval(300);
    private WarrantRequester mPresenter;
    /**
     * One query object reused by every request; sorting, filter updates and paging all mutate it
     * in place.
     */
    private WarrantQueryParams mWarrantParameter;

    @Override
    protected void initChildData() {
        // Falls back to default parameters when there are no arguments or no "object" entry, so
        // mWarrantParameter is non-null from here on.
        Bundle bundle = getArguments();
        if (bundle != null) {
            WarrantQueryParams parameter = (WarrantQueryParams) bundle.getSerializable("object");
            mWarrantParameter = parameter == null ? new WarrantQueryParams() : parameter;
        } else {
            mWarrantParameter = new WarrantQueryParams();
        }
        // Shows the header sort indicator for the sort stored in the parameters before the first
        // load.
        setTitleCellBySortType(mWarrantParameter.getSortType2(), mWarrantParameter.getDesc());

        isGettingMore = false;
        // request returns early while the presenter is null, so requests made before this point do
        // nothing.
        mPresenter = new WarrantRequester(this);

        request(0);
    }

    @Override
    protected SingleColumnAdapter<Warrant> createLeftAdapter() {
        return new LeftColumnAdapter<Warrant>(getActivity(), this) {
            @Override
            protected boolean bindCell(SingleColumnAdapter.SingleColumnHolder holder, Warrant item) {
                View view = holder.itemView;
                getCellRenderer().setCellPadding(view, StockUiUtils.dpToPx(10), 0, 0, 0);
                getCellRenderer().bindLeftCell(view, item.name, item.code, null, 14);

                TextView titleView = view.findViewById(R.id.title_id);
                TextView codeView = view.findViewById(R.id.code_id);
                titleView.setTextColor(Color.parseColor("#000000"));
                codeView.setTextColor(Color.parseColor("#5B5B5B"));
                return true;
            }
        };
    }

    @Override
    protected MultiColumnAdapter<Warrant> createRightAdapter() {
        return new WarrantQuoteAdapter(getActivity(), this);
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.warrant_titles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Static source fields are set before the detail screen starts.
        AnalyticsTracker.sourcePage = "窝轮牛熊";
        AnalyticsTracker.sourceEntrance = "窝轮牛熊";

        HkStockDetailActivity.start(getActivity(), parent, position, "窝轮牛熊详情");
        // The clicked row's name and code are read from the left adapter at the same position.
        ViewClickTracker.getInstance().trackClickWithScreen(view, "窝轮牛熊", ((Warrant) getLeftAdapter().getItem(position)).name + "-" + ((Warrant) getLeftAdapter().getItem(position)).code, "");
    }

    @Override
    public void onRefresh(RefreshAndLoadView view) {
        // Any running spinner is stopped at once; the reload then shows its own state through
        // request(0).
        finishRefreshing();
        finishLoadingMore();
        request(0);
    }

    @Override
    public void onLoadMore() {
        isGettingMore = true;
        // The next page begins at the current row count, e.g. 20 rows loaded gives beginPos 20.
        request(getLineCount());
    }

    @Override
    public void onSort(SortHeaderView headerView, String cellTag, int order) {
        // -1 is treated as 0; the order is stored as sortType2 and also mapped to a sort field.
        if (order == -1) {
            order = 0;
        }
        mWarrantParameter.setSortType2(order);
        mWarrantParameter.setSortType(Stocks.getSortFieldBySortType(order));
        // cellTag "D" gives desc 1, anything else 0; a new sort always restarts from the first
        // page.
        mWarrantParameter.setDesc("D".equals(cellTag) ? 1 : 0);

        request(0);
    }

    public void updateWarrantParameter(WarrantQueryParams t) {
        if (t != null) {
            // Conditions are copied into the existing object, so the current sort is kept; a null
            // argument just reloads.
            mWarrantParameter.copyOtherCondition(t);
            mWarrantParameter.copyMoreCondition(t);
        }
        request(0);
    }

    public void request(int beginPos) {
        if (mPresenter == null) {
            return;
        }

        // Only first-page loads show the loading state; a load-more keeps the current rows
        // visible.
        if (beginPos == 0) {
            setLoadingState();
        }

        mWarrantParameter.setBeginPos(beginPos);
        mPresenter.loadWarrantList(this, mWarrantParameter);
    }

    @Override
    public void onUpdateDataList(final List<Warrant> list, int total, String dateTime) {
        // Subscription runs before the UI update and reads isGettingMore as it stands when the
        // response arrives.
        registerParameter(list, isGettingMore);
        //窝轮行情
        getSymbolQuoteForWarrant(list);

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                setSuccessState();
                // The flag is read inside the posted runnable and only reset after updateList, so
                // append versus replace matches the request that produced this list.
                boolean isAttach = isGettingMore;
                updateList(list, isAttach);
                isGettingMore = false;
                finishLoadingMore();
            }
        });
    }

    @Override
    public void onUpdateEmptyList(String datetime) {
        registerParameter(null, isGettingMore);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // An empty first page clears the list and shows the empty state; an empty
                // load-more only shows a toast.
                if (!isGettingMore) {
                    setEmptyState();
                    clear();
                } else {
                    ToastUtil.showToast(getString(R.string.loading_no_more));
                }
                isGettingMore = false;
                finishLoadingMore();
            }
        });
    }

    @Override
    public void onUpdateError(int errorCode, final String msg) {
        registerParameter(null, isGettingMore);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // An error during load-more keeps the existing rows and only stops the footer.
                if (!isGettingMore) {
                    setErrorState();
                }
                isGettingMore = false;
                finishLoadingMore();
            }
        });
    }

    private void getSymbolQuoteForWarrant(final List<Warrant> warrants) {
        List<SimpleStock> list = getStocks(warrants, 0, warrants.size());

        QuotationPresenter presenter = new QuotationPresenter(this);
        presenter.requestSymbolDetail(list, true, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int total, String date) {
                // Symbols are matched by the warrant's key; warrants with no matching symbol keep
                // their values.
                Map<String, Symbol> map = TransferUtils.newCopyPush(list);
                for (Warrant warrant : warrants) {
                    Symbol symbol = map.get(warrant.getKey());
                    if (symbol != null) {
                        warrant.copy(symbol);
                    }
                }
            }
        });
    }

    private void registerParameter(List<Warrant> list, boolean isGettingMore) {
        // Only a first page subscribes, and only its first 10 rows, e.g. 25 rows subscribes rows 0
        // to 9.
        if (!isGettingMore && list != null && list.size() > 0) {
            int size = list.size();
            int length = size > 10 ? 10 : size;
            List<SimpleStock> arrays = getStocks(list, 0, length);
            QuotePushManager.getInstance().subscribeAll(arrays, this);
        }
    }

    private List<SimpleStock> getStocks(List<Warrant> warrants, int off, int length) {
        List<SimpleStock> arrays = new ArrayList<>(length);
        int size = warrants.size();
        // Bounded by both list size and off + length, e.g. size 15, off 10, length 10 gives rows
        // 10 to 14.
        for (int i = off; i < size && i < off + length; i++) {
            Warrant s = warrants.get(i);
            arrays.add(new SimpleStock(s.marketId, s.code));
        }
        return arrays;
    }

    private void onWarrantQuoteListPush(List<Symbol> list) {
        Map<String, Symbol> map = TransferUtils.newCopyPush(list);
        // Pushed values update the adapter's own items in place; the redraw is then posted.
        List<Warrant> stocks = getRightAdapter().getItems();
        for (Warrant s : stocks) {
            Symbol symbol = map.get(s.getKey());
            if (symbol != null) {
                s.copyPush(symbol);
            }
        }

        post(new Runnable() {
            @Override
            public void run() {
                getRightAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onQuoteListPush(List<Symbol> list) {
        onWarrantQuoteListPush(list);
    }

    @Override
    protected void onScrollStopped(int off, int length, int total) {
        super.onScrollStopped(off, length, total);
        if (mInterval.beyond()) {
            // Subscribes the visible window from off over length rows.
            List<SimpleStock> arrays = getStocks(getRightAdapter().getItems(), off, length);
            QuotePushManager.getInstance().subscribeAll(arrays, this);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry always reloads from the first page.
        request(0);
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onTickListPush(List<TickPush> list) {

    }

    @Override
    public void onServerTimePush(String time) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every subscription held for this fragment so pushes stop after destruction.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }
}
