/*
 * Shows a sortable, paged two-column ranking list of stocks for the market type given in the
 * fragment arguments, and keeps the rows on screen live through quote pushes. initData registers
 * the fragment as a quick-switch data provider, reads the arguments and builds the ranking
 * presenter; setPresenter then posts the first request. Refresh, load-more and sort all go through
 * request, which asks the presenter for a page. The presenter answers in onUpdateDataList, which
 * fills the list and then asks for finance data; that answer merges into the rows and, the first
 * time, subscribes them to pushes. Scroll stops, resume, pause, unhiding and destroy move the push
 * subscription between the visible rows and none, and pushed quotes are copied into matching rows.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.fragment.AbsBaseStockQuoteFragment;
import com.obtato.zytg.dz.app.main.market.hkstock.hkhs.adapter.HSHKQuoteAdapter;
import com.obtato.zytg.dz.app.main.market.hkstock.hkhs.presenter.HSHKRankingPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SingleColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SortHeaderView;
import com.obtato.zytg.dz.app.widget.quote.SymbolLeftColumnAdapter;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.market.Field;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类的描述:沪深股通,报价列表页
 */
@SensorsDataFragmentTitle(title = "沪深港通-商品列表")
public class HSHKStockQuoteFragment extends AbsBaseStockQuoteFragment<Symbol> implements HSHKRankingPresenter.RankingCallback, WebSocketContract.Push, QuickSwitchStockController.IDataProvider {
    private HSHKRankingPresenter mPresenter;
    /**
     * True while a further page is loading; onUpdateDataList hands it to updateList to append
     * rather than replace, and onUpdateError uses it to keep the list instead of showing the error
     * state.
     */
    private boolean isGettingMore = false;
    /**
     * Set in setPresenter, so onFragmentShown does not issue its own first request afterwards; no
     * shown code resets it.
     */
    private boolean hasGotData = false;
    /**
     * Only the first finance result subscribes every loaded row; later subscriptions come from
     * scroll stops.
     */
    private boolean isFirstGetData = true;
    /**
     * Starts true and changes only in onHiddenChanged, so scroll-stop and onResume resubscription
     * stay off until the fragment has been reported visible.
     */
    private boolean isHidden = true;
    private Field mField;
    /**
     * The last push subscription set, rebuilt on each scroll stop and on the first finance result,
     * and replayed on resume and unhide.
     */
    private List<SymbolMark> subscribeStockList = new ArrayList<>();
    /**
     * Identity hash taken once in initData; it is the key for registering, feeding and
     * unregistering with QuickSwitchStockController and is passed to the detail screen.
     */
    private int hashCode;
    /**
     * The "type" argument, which picks the detail screen opened in onItemClick; 0 when there are
     * no arguments.
     */
    private int index;


    @Override
    protected void initChildData() {
        // Subclasses keep the refresh view by overriding needRemoveRefreshView to return false.
        if (needRemoveRefreshView()) {
            removeRefreshView();
        }
    }

    protected boolean needRemoveRefreshView() {
        return true;
    }

    @Override
    protected SingleColumnAdapter<Symbol> createLeftAdapter() {
        return new SymbolLeftColumnAdapter(getActivity(),this) {
            @Override
            protected boolean bindCell(SingleColumnHolder holder, Symbol stock) {
                // Reuses the base binding, then recolors only the name and code text.
                super.bindCell(holder, stock);
                TextView name = holder.itemView.findViewById(R.id.title_id);
                TextView code = holder.itemView.findViewById(R.id.code_id);
                name.setTextColor(HSHKStockQuoteFragment.this.getResources().getColor(R.color.color_title_text));
                code.setTextColor(HSHKStockQuoteFragment.this.getResources().getColor(R.color.color_assist_text));
                return true;
            }
        };
    }

    @Override
    protected MultiColumnAdapter<Symbol> createRightAdapter() {
        return new HSHKQuoteAdapter(getActivity(),this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AnalyticsTracker.sourcePage = "行情-沪深港通股";
        AnalyticsTracker.sourceEntrance = "行情-沪深港通股";

        // Rows of unknown item types are dropped by getParameters, so this list can be shorter
        // than the adapter.
        List<BaseStock> parameters = getParameters(parent);

        ViewClickTracker.getInstance().trackClickWithScreen(view, "行情-沪深港通", parameters.get(position).name + "-" + parameters.get(position).code, "市场");

        if (parameters == null || parameters.size() <= position) {
            return;
        }
        // Types 0 and 2 open a pageable detail screen over every row, starting at the tapped one;
        // types 1 and 3 open the HK detail screen with just the tapped stock; any other type opens
        // nothing.
        switch (index) {
            case 0:
            case 2:
                List<StockDetailBean> stocksList = new ArrayList<>();
                for (BaseStock s : parameters) {
                    StockDetailBean bean = new StockDetailBean();
                    // The symbol is the code plus the market suffix from Stocks.getMarkSuffix.
                    bean.symbol = s.code + Stocks.getMarkSuffix(s.marketId);
                    bean.name = s.name;
                    bean.code = s.code;
                    bean.market = s.marketId;
                    stocksList.add(bean);
                }
                // hashCode lets the detail screen find this fragment's provider for further pages.
                StockIndexActivity.startStockDetailCanLoadmore(getActivity(), stocksList, position, hashCode);
                break;
            case 1:
            case 3:
                List<BaseStock> stocks = new ArrayList<>(1);
                stocks.add(parameters.get(position));
                HkStockDetailActivity.start(getActivity(), stocks);
                break;
        }

    }

    /**
     * Converts each adapter item by type: Symbol and Warrant are copied into a new BaseStock,
     * BaseStock is used as is, HotStock yields its own BaseStock, and anything else is skipped.
     */
    protected static List<BaseStock> getParameters(AdapterView<?> parent) {
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        int count = adapter.getCount();
        List<BaseStock> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Symbol) {
                BaseStock stock = new BaseStock();
                stock.copyOnly((Symbol) item);
                list.add(stock);
            } else if (item instanceof BaseStock) {
                list.add((BaseStock) item);
            } else if (item instanceof HotStock) {
                list.add(((HotStock) item).getBaseStock());
            } else if (item instanceof Warrant) {
                BaseStock stock = new BaseStock();
                stock.copy((Warrant) item, parent.getContext());
                list.add(stock);
            }
        }
        return list;
    }


    @Override
    public void onRefresh(RefreshAndLoadView refreshView) {
        isGettingMore = false;
        // A pull refresh reloads from the first row with the current sort.
        request(0, mField);
    }

    @Override
    public void onLoadMore() {
        isGettingMore = true;
        // The next page starts at the number of rows already loaded, e.g. 40 loaded rows request
        // from 40.
        request(getLineCount(), mField);
    }

    @Override
    public void onSort(SortHeaderView sortView, String key, int sort) {
        // Key "D" sets descending and sort -1 falls back to sort type 0; e.g. key "D" with sort -1
        // gives desc 1, type 0.
        mField.setDesc("D".equals(key) ? 1 : 0);
        mField.setSortType(sort == -1 ? 0 : sort);
        // Jumps to the top and reloads from row 0 so pages of different orders are never mixed.
        scrollTop();
        request(0, mField);
    }

    protected void request(int start, Field field) {
        // Only a first-page request shows the loading state; load-more keeps the list visible.
        if (start == 0) {
            setLoadingState();
        }
        // The UI sort type is mapped to the server's sort field before the presenter call.
        int sort = Stocks.getSortFieldBySortType(field.getSortType());
        mPresenter.loadRankingList(start, sort, field.getDesc());
    }

    @Override
    public void setPresenter(HSHKRankingPresenter presenter) {
        mPresenter = presenter;
        // Default sort is type 0 ascending, and the header marker is set to match.
        mField = new Field(0, 0);
        setTitleCellBySortType(mField.getSortType(), mField.getDesc());
        hasGotData = true;
        // The first request is posted to the handler, so it runs after this call returns rather
        // than inside initData.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                request(0, mField);
            }
        });
    }


    @Override
    public void lastPage() {

    }

    @Override
    public void nextPage() {
        // Paging forward is the same as a user load-more.
        onLoadMore();
    }

    @Override
    protected void onScrollStopped(int first, int visiable, int total) {
        super.onScrollStopped(first, visiable, total);
        // The window is [first, first + visible), clamped to the list size.
        int last = first + visiable;
        try {
            List<Symbol> symbols = getRightAdapter().getItems();
            int size = symbols.size();
            // Example: 30 rows, first 25, visible 10 gives last 35, so rows 25 to 29 are
            // subscribed; if first is 30 or more, every row is subscribed.
            if (last >= size) {
                if (first >= size) {
                    symbols = symbols.subList(0, size);
                    subscribeStockList = createPushStockList(symbols);
                } else {
                    symbols = symbols.subList(first, size);
                    subscribeStockList = createPushStockList(symbols);
                }
            } else {
                symbols = symbols.subList(first, last);
                subscribeStockList = createPushStockList(symbols);
            }

            // An empty window leaves the existing subscription untouched.
            if (subscribeStockList != null && subscribeStockList.size() > 0) {
                if (!isHidden) {
                    // The old set is dropped before the new window is subscribed, and only while
                    // the fragment is not hidden.
                    QuotePushManager.getInstance().unsubscribeAll(this);
                    QuotePushManager.getInstance().subscribeAll(subscribeStockList, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pushes and the quick-switch registration are released under the same hashCode used to
        // register.
        QuotePushManager.getInstance().unsubscribeAll(this);
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }

    protected List<SymbolMark> createPushStockList(List<Symbol> datas) {
        List<SymbolMark> list = new ArrayList<>(datas.size());
        for (Symbol s : datas) {
            // One mark per row, in row order; each code and the total are logged.
            list.add(new SymbolMark(s.market, s.code));
            ZyLogger.d("SymbolList", "code=" + s.code);
        }
        ZyLogger.d("SymbolList", "注册推送数量：" + list.size());
        return list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Captured before registering so onDestroy and setNextData use the same key.
        hashCode = hashCode();
        QuickSwitchStockController.getInstance().registerDataProvider(hashCode, this);
        Bundle bundle = getArguments();
        SimpleStock stock = null;
        if (bundle != null) {
            index = bundle.getInt("type");
            stock = (SimpleStock) bundle.getSerializable("object");
        }
        // A missing "object" argument falls back to SimpleStock.EMPTY.
        if (stock == null) {
            stock = SimpleStock.EMPTY;
        }
        setPresenter(new HSHKRankingPresenter(this, stock, this));
    }

    @Override
    public void onUpdateDataList(List<Symbol> data, int code, String msg) {
        // Every row gets a finance key, but only Shenzhen and Shanghai rows go into the
        // quick-switch list.
        List<SimpleStock> simpleStocks = new ArrayList<>(data.size());
        List<StockDetailBean> list = new ArrayList<>();
        for (Symbol s : data) {
            simpleStocks.add(new SimpleStock(s.market, s.code));
            if (Stocks.isSZMarket(s.market) || Stocks.isSHMarket(s.market)) {
                StockDetailBean stockDetailBean = new StockDetailBean();
                stockDetailBean.market = s.market;
                stockDetailBean.code = s.code;
                stockDetailBean.name = s.name;
                stockDetailBean.symbol = s.code + Stocks.getMarkSuffix(s.market);
                list.add(stockDetailBean);
            }
        }
        // Hands this page's switchable stocks to the controller under this fragment's key.
        QuickSwitchStockController.getInstance().setNextData(list, hashCode);

        // List changes run on the handler; finance data is requested only after updateList so its
        // callback finds these rows in the adapter.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                setSuccessState();
                updateList(data, isGettingMore);
                finishLoadingMore();
                isGettingMore = false;
                mPresenter.loadFinanceData(simpleStocks);
            }
        });
    }

    /**
     * Only clears the load-more flag and ends the refresh; the shown rows stay as they are.
     */
    @Override
    public void onUpdateEmptyList(String msg) {
        isGettingMore = false;
        finishRefreshing();
    }

    @Override
    public void onUpdateError(int code, String msg) {
        // A failed further page keeps the rows; only a failed first page shows the error state.
        if (!isGettingMore) {
            setErrorState();
        }
        isGettingMore = false;
        finishRefreshing();
    }

    @Override
    public void onUpdateFinanceList(final List<Finance> list) {
        // Each row takes the fields of the first finance record isSameAs matches, changed in
        // place; rows with no match keep their values.
        List<Symbol> symbols = getRightAdapter().getItems();
        for (Symbol s : symbols) {
            for (Finance f : list) {
                if (s.isSameAs(f)) {
                    s.copy(f);
                    break;
                }
            }
        }
        if (isFirstGetData) {
            subscribeStockList = new ArrayList<>();
            for (Symbol s : symbols) {
                subscribeStockList.add(new SimpleStock(s.market, s.code));
            }
            // Subscribes every loaded row once; later changes come through onScrollStopped.
            QuotePushManager.getInstance().subscribeAll(subscribeStockList, HSHKStockQuoteFragment.this);
            isFirstGetData = false;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                getRightAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onFragmentShown(final boolean isShowen) {
        // The shown check runs inside the posted task, so it sees hasGotData as it is when the
        // task runs.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isShowen) {
                    if (!hasGotData) {
                        request(0, mField);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the last subscription set only when it is non-empty and the fragment is not
        // hidden.
        if (!CheckUtil.isEmpty(subscribeStockList)) {
            if (!isHidden) {
                QuotePushManager.getInstance().subscribeAll(subscribeStockList, HSHKStockQuoteFragment.this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause drops all pushes for this fragment; onResume restores them.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    @Override
    public void onRefresh() {
        // Same as the pull-refresh variant: reset the load-more flag and reload from row 0.
        isGettingMore = false;
        request(0, mField);
    }


    @Override
    public void onServerTimePush(String time) {

    }


    @Override
    public void onQuoteListPush(List<Symbol> data) {
        // Pushes are ignored while the columns scroll sideways or while isNeedInterceptPush is
        // true, so rows keep their last values.
        if (!isLeftRightScrolling() && !isNeedInterceptPush()) {
            handleSymbolPushing(data, getRightAdapter());
        }
    }

    @Override
    public void onTickListPush(List<TickPush> data) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet data) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Becoming visible replays the last set; hiding does not unsubscribe here.
        if (!hidden) {
            if (!CheckUtil.isEmpty(subscribeStockList)) {
                QuotePushManager.getInstance().subscribeAll(subscribeStockList, this);
            }
        }
    }


    protected void handleSymbolPushing(List<Symbol> data, final MultiColumnAdapter<Symbol> adapter) {
        List<Symbol> list = adapter.getItems();
        // Pushed symbols are keyed so each row finds its update by getKey in one lookup.
        Map<String, Symbol> newByMark = TransferUtils.newCopyPush(data);
        for (Symbol s : list) {
            Symbol pushData = newByMark.get(s.getKey());
            // Only rows whose market HkQuoteConfig counts as HK take pushed fields; rows absent
            // from the push stay unchanged.
            if (pushData != null && HkQuoteConfig.isHkMarket(getContext(), s.market)) {
                s.copyPush(pushData);
            }
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                getRightAdapter().notifyDataSetChanged();
            }
        });

    }


    @Override
    protected int getTitleStringArrayId() {
        // Header titles for the right-hand columns come from this string array.
        return R.array.hshk_titles;
    }
}
