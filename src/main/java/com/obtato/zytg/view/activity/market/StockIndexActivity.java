/*
 * Shows a horizontally swipeable set of stock detail pages, one fragment per stock, with a header
 * that shows the current stock's name and code. Every startStockDetail overload ends in the
 * six-argument version. That version filters the caller's list down to stocks with a symbol, code
 * and market, corrects the selected index, and passes both through intent extras. initView reads
 * those extras into stockList and position, which the pager listener, the switch buttons and the
 * analytics helpers all share. When a nonzero provider hash is passed, the activity registers with
 * QuickSwitchStockController, asks it for more stocks near either end of the list, and gets them
 * back through nextPage, lastPage and newData; onDestroy unregisters.
 */
package com.obtato.zytg.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.StockPagerBinding;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.clue.IndicatorRepository;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.adapter.StockDetailAdapter;
import com.obtato.zytg.view.fragment.market.StockIndexDetailsFragment;
import com.obtato.zytg.view.widget.viewpage.ViewPagerScroller;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

@SensorsDataIgnoreTrackAppViewScreen
public class StockIndexActivity extends BaseBindingActivity<StockPagerBinding> implements View.OnClickListener, QuickSwitchStockController.IDataReceiver {
    private static final String BUNDLE_From_MY_STOCK = "BUNDLE_From_MY_STOCK";
    public static final String BUNDLE_STOCK_LIST = "BUNDLE_STOCK_LIST";
    public static final String BUNDLE_POSITION = "BUNDLE_POSITION";
    /**
     * Analytics source values, first copied from AnalyticsTracker in initView, overwritten on each
     * switch-button press and handed to the current fragment by stockEvent.
     */
    private String sourcePage;
    private String sourceEntrance;
    public static final String BUNDLE_PAGE = "BUNDLE_PAGE";
    public static final String BUNDLE_ADDCOUNT = "BUNDLE_ADDCOUNT";
    private StockDetailAdapter stockDetailAdapter;

    /**
     * Index into stockList of the page on screen; onPageSelected keeps it in step with the pager,
     * lastPage shifts it and onActivityResult replaces it.
     */
    private int position = 0;
    private static final String BUNDLE_FROM_WEB = "BUNDLE_FROM_WEB";
    private static final String BUNDLE_INDICATOR_NAME = "BUNDLE_INDICATOR_NAME";
    private static final String BUNDLE_PROVIDER_HASHCODE = "BUNDLE_PROVIDER_HASHCODE";
    private String indicatorName;
    private boolean isFromWeb = false;
    /**
     * A nonzero value turns on load-more mode and is the key used for every
     * QuickSwitchStockController call.
     */
    private long providerHashCode;
    private boolean isLoadmore = false;

    /**
     * The same list instance is given to the adapter and changed in place by the load callbacks,
     * so it is shared with anyone who called getStockList.
     */
    private List<StockDetailBean> stockList;

    /**
     * Only the symbol is set; the six-argument overload decides whether the bean can be shown and
     * may fill in its code and market from the local stock database.
     */
    public static void startStockDetail(Context context, String symbol) {
        StockDetailBean bean = new StockDetailBean();
        bean.symbol = symbol;
        startStockDetail(context, bean);
    }

    public static void startStockDetail(Context context, StockDetailBean dataBean) {
        List<StockDetailBean> data = new ArrayList<>();
        data.add(dataBean);
        startStockDetail(context, "", data, 0, false, 0);
    }

    public static void startStockDetail(Context context, List<StockDetailBean> data, int position) {
        startStockDetail(context, "", data, position, false, 0);
    }

    public static void startStockDetail(Context context, List<StockDetailBean> data, int position, int providerHashCode) {
        startStockDetail(context, "", data, position, false, providerHashCode);
    }

    /**
     * Returns without opening anything when market access is missing, context is null or data is
     * empty, and shows a toast and stops if the selected stock cannot be resolved. Items that are
     * dropped before the selected index pull pos back by one each. For example, with four items,
     * position 2, item 0 without a symbol and the rest valid, validList becomes [1, 2, 3] and pos
     * becomes 1, which still points at original item 2.
     */
    public static void startStockDetail(Context context, String indicatorName, List<StockDetailBean> data, int position, boolean isFromWeb, long providerHashCode) {
        if (!ModuleAccess.hasMarketAccess()) {
            return;
        }
        if (context == null || CheckUtil.isEmpty(data)) {
            return;
        }
        Intent intent = new Intent(context, StockIndexActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<StockDetailBean> validList = new ArrayList<>();
        //处理不合理的instance pos
        int deleteCount = 0;
        int pos = position;
        // Starts at -1 so that the pre-increment below gives 0 for the first item.
        int count = -1;
        for (StockDetailBean itemData : data) {
            ++count;
            if (TextUtils.isEmpty(itemData.symbol)) {
                if (count == position) {
                    ToastUtil.showToast("无法查询该股票数据");
                    return;
                }
                if (position > count) {
                    ++deleteCount;
                    pos = position - deleteCount;
                }
                continue;
            }
            // Only symbols that contain a dot, or items in a block market, can be kept; all others
            // fall through to the branches below.
            if (itemData.symbol.contains(".") || Stocks.isBlockMarket(itemData.market)) {
                //上游无数据时，需要重新赋值
                if (CheckUtil.isEmpty(itemData.code) || itemData.market == -1) {
                    // When the caller gave no code or market, both are taken from the local stock
                    // database, but only if the stored record has a market and a non-empty code.
                    StockDigest digest = StockDbManager.getStockBySymbol(itemData.symbol);
                    if (digest != null && digest.isHasMarket()) {
                        if (!CheckUtil.isEmpty(digest.dzCode)) {
                            itemData.market = Integer.parseInt(digest.getMarket());
                            itemData.code = digest.dzCode;
                        }
                    }
                }
                // An item is kept once it has both a code and a market, whether they came from the
                // caller or from the database.
                if (!TextUtils.isEmpty(itemData.code) && itemData.market != -1) {
                    validList.add(itemData);
                    continue;
                }
                // An unresolved item at the selected index aborts the launch; one after it is just
                // skipped; one before it falls through and shifts pos.
                if (count == position) {
                    ToastUtil.showToast("无法查询该股票数据");
                    return;
                } else if (position <= count) {
                    continue;
                }
            } else if (count == position) {
                ToastUtil.showToast("无法查询该股票数据");
                return;
            } else if (position <= count) {
                continue;
            }
            // an item before the selected one was dropped, so the selected index moves back
            ++deleteCount;
            pos = position - deleteCount;
        }

        // Still possible after the loop, for example when position is beyond the list so the
        // selected item was never checked and nothing else was valid.
        if (CheckUtil.isEmpty(validList)) {
            ToastUtil.showToast("无法查询该股票数据");
            return;
        }

        bundle.putString(BUNDLE_INDICATOR_NAME, indicatorName);
        bundle.putBoolean(BUNDLE_FROM_WEB, isFromWeb);
        bundle.putInt(BUNDLE_POSITION, pos);
        bundle.putLong(BUNDLE_PROVIDER_HASHCODE, providerHashCode);
        bundle.putParcelableArrayList(BUNDLE_STOCK_LIST, validList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Load-more is not chosen here; initView turns it on only because providerHashCode is nonzero.
     */
    public static void startStockDetailCanLoadmore(Context context, List<StockDetailBean> data, int position, long providerHashCode) {
        startStockDetail(context, "", data, position, false, providerHashCode);
    }

    public static void startStockDetail(Context context, StockDetailBean dataBean, boolean isFromWeb) {
        List<StockDetailBean> data = new ArrayList<>();
        data.add(dataBean);
        startStockDetail(context, "", data, 0, isFromWeb, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_index;
    }

    /**
     * Does not call super, so this activity hands no saved view or fragment state to the system.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initView(StockPagerBinding dataBinding) {
        // Starts loading the indicator favorites and canvas configuration from
        // IndicatorRepository.
        downloadPermission();
        setTitleBar(mbind.headLayout);

        initListener();

        viewMask = findViewById(R.id.view_mask);

        // These extras are the ones written by the six-argument startStockDetail; stockList must
        // be non-empty and position in range, or the get below throws.
        isFromWeb = getIntent().getBooleanExtra(BUNDLE_FROM_WEB, false);
        position = getIntent().getIntExtra(BUNDLE_POSITION, 0);
        indicatorName = getIntent().getStringExtra(BUNDLE_INDICATOR_NAME);
        stockList = getIntent().getParcelableArrayListExtra(BUNDLE_STOCK_LIST);
        providerHashCode = getIntent().getLongExtra(BUNDLE_PROVIDER_HASHCODE, 0);
        isLoadmore = providerHashCode != 0;
        OptionalStockListUtil.getInstance().currentSymbol = stockList.get(position).symbol;
        // The matching unregister in onDestroy uses the same hash and receiver.
        if (isLoadmore) QuickSwitchStockController.getInstance().registerDataReceiver(providerHashCode, this);
        stockDetailAdapter = new StockDetailAdapter(getSupportFragmentManager());
        stockDetailAdapter.setData(stockList);
        mbind.vpContent.setAdapter(stockDetailAdapter);
        // Page changes caused by the switch buttons animate over 1000 ms through the custom
        // scroller.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(1000);
        scroller.injectIntoViewPager(mbind.vpContent);
        mbind.vpContent.setOffscreenPageLimit(3);
        mbind.vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (isLoadmore) {
                    // The check uses the old position, before it is updated below, to tell the
                    // direction of travel. Example with 20 stocks: moving from 14 to 15 gives 15
                    // >= 15 and 14 <= 15, so the next batch is requested. Moving back to index 5
                    // or lower requests the previous batch instead. isLoadComplete blocks a second
                    // request until one of the callbacks resets it.
                    if (position >= stockList.size() - 5 && StockIndexActivity.this.position <= position && isLoadComplete) {
                        isLoadComplete = false;
                        QuickSwitchStockController.getInstance().nextNotice(providerHashCode);
                    } else if (position <= 5 && StockIndexActivity.this.position >= position && isLoadComplete) {
                        isLoadComplete = false;
                        QuickSwitchStockController.getInstance().lastNotice(providerHashCode);
                    }
                }
                StockIndexActivity.this.position = position;
                setStockName(stockList.get(position).name, stockList.get(position).code, stockList.get(position).tradeCode, stockList.get(position).market);
                // Tells the fragment of the newly selected page to refresh its start time.
                refStartTime(StockIndexActivity.this.position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mbind.vpContent.setCurrentItem(position);
        // With a single stock there is nothing to switch to, so the previous and next buttons are
        // hidden.
        if (stockList.size() == 1) {
            mbind.btnLastStock.setVisibility(View.GONE);
            mbind.btnNextStock.setVisibility(View.GONE);
        }

        sourcePage = AnalyticsTracker.sourcePage;
        sourceEntrance = AnalyticsTracker.sourceEntrance;
    }

    /**
     * Futures show their trade code in place of the code; an empty value is shown as "--".
     */
    public void setStockName(String title, String code, String tradeCode, int market) {
        if (Stocks.isFutures(market)) {
            code = tradeCode;
        }

        if (!CheckUtil.isEmpty(code)) {
            mbind.codeTv.setText(code);
        } else {
            mbind.codeTv.setText("--");
        }
        if (!CheckUtil.isEmpty(title)) {
            mbind.titleTv.setText(title);
        } else {
            mbind.titleTv.setText("--");
        }
    }

    public List<StockDetailBean> getStockList() {
        return stockList;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLoadmore() {
        return isLoadmore;
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. Only the name and tradeCode of
     * each item with a matching symbol are stored. The header always shows the given values, even
     * if that symbol is not the current page.
     */
    public void setStockNameByPosition(String title, String code, String tradeCode, int market, String symbol) {
        runOnUiThread(() -> {
            for (int i = 0; i < stockList.size(); i++) {
                StockDetailBean stockDetailBean = stockList.get(i);
                if (stockDetailBean.symbol.equals(symbol)) {
                    stockDetailBean.name = title;
                    stockDetailBean.tradeCode = tradeCode;
                }
            }

            setStockName(title, code, tradeCode, market);
        });
    }


    /**
     * False while a previous or next batch request is still waiting for its callback.
     */
    private boolean isLoadComplete = true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private int stockNewPage;
    private int indexNewPage;
    private int fundNewPage;
    private int futurePage;
    /**
     * Also replaced by the BUNDLE_PAGE extra in onActivityResult.
     */
    private int periodPage = 0;

    public void setCurrentPeriod(int page) {
        this.periodPage = page;
    }

    public int getPeriodPage() {
        return periodPage;
    }

    public int getStockNewPage() {
        return stockNewPage;
    }

    public void setStockNewPage(int stockNewPage) {
        this.stockNewPage = stockNewPage;
    }

    public int getIndexNewPage() {
        return indexNewPage;
    }

    public void setIndexNewPage(int indexNewPage) {
        this.indexNewPage = indexNewPage;
    }

    public int getFundNewPage() {
        return fundNewPage;
    }

    public void setFundNewPage(int fundNewPage) {
        this.fundNewPage = fundNewPage;
    }

    public int getFuturePage() {
        return futurePage;
    }

    public void setFuturePage(int futurePage) {
        this.futurePage = futurePage;
    }

    public long getProviderHashCode() {
        return providerHashCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These two MMKV keys are removed so that the next detail screen starts without them.
        MmkvUtils.getInstance().remove("FLAG_UN_FOLD_RIGHT");
        MmkvUtils.getInstance().remove("isUnFoldRight");
        if (isLoadmore) QuickSwitchStockController.getInstance().unRegisterDataReceiver(providerHashCode, this);
    }

    public boolean isFromWeb() {
        return isFromWeb;
    }

    public View viewMask;

    public void initListener() {
        setOnClick(mbind.backRl);
        setOnClick(mbind.searchRl);
        setOnClick(mbind.flLastStock);
        setOnClick(mbind.flNextStock);
    }

    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    private String lastStockName;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.search_rl:
                AnalyticsTracker.sourcePage = "个股详情(A股)";
                SearchActivity.start(this);
                break;
            //切换上一个股票
            case R.id.fl_last_stock:
                // Fast repeated taps do nothing, but they are still reported to click tracking,
                // because the early return skips the tracking call at the end.
                if (DoubleClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The name of the stock being left is saved and analytics are sent for its
                // fragment before the page changes; that name then becomes sourcePage.
                lastStockName = getLastStockName();
                stockEvent();
                // In load-more mode the first page does not wrap around; otherwise it wraps to the
                // last page, so with 5 stocks, pressing back from index 0 goes to 4.
                if (isLoadmore) {
                    if (position > 0) {
                        mbind.vpContent.setCurrentItem(position - 1, true);
                    }
                } else {
                    if (position == 0) {
                        mbind.vpContent.setCurrentItem(stockList.size() - 1, true);
                    } else {
                        mbind.vpContent.setCurrentItem(position - 1, true);
                    }
                }

                sourceEntrance = "切换股票按钮";
                sourcePage = lastStockName;
                break;
            //切换下一个股票
            case R.id.fl_next_stock:
                if (DoubleClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                lastStockName = getLastStockName();
                stockEvent();
                if (isLoadmore) {
                    // In load-more mode, the last page shows a "no more for now" toast instead of
                    // wrapping; otherwise it wraps to index 0.
                    if (position < stockList.size() - 1) {
                        mbind.vpContent.setCurrentItem(position + 1, true);
                    } else {
                        ToastUtil.showToast("暂时没有更多了");
                    }
                } else {
                    if (position == stockList.size() - 1) {
                        mbind.vpContent.setCurrentItem(0, true);
                    } else {
                        mbind.vpContent.setCurrentItem(position + 1, true);
                    }
                }
                sourceEntrance = "切换股票按钮";
                sourcePage = lastStockName;
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A missing extra resets the period or the index to 0, and the pager jumps without
        // animation.
        periodPage = data.getIntExtra(BUNDLE_PAGE, 0);
        position = data.getIntExtra(BUNDLE_POSITION, 0);
        mbind.vpContent.setCurrentItem(position, false);
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    @Override
    public void onBackPressed() {
        // The first detail fragment that says it intercepts the back press ends it; only when none
        // does is the activity finished the normal way.
        List<Fragment> allFragment = getSupportFragmentManager().getFragments();
        for(Fragment fragment : allFragment)
            if(fragment instanceof StockIndexDetailsFragment && ((StockIndexDetailsFragment)fragment).interceptBackPressed())
                return;
        super.onBackPressed();
    }

    private StockIndexDetailsFragment fragment;

    private void downloadPermission() {
        IndicatorRepository repository = new IndicatorRepository();
        repository.loadIndicatorFavorites();
        repository.loadCanvasConfig();
    }

    @Override
    public void nextPage(List<StockDetailBean> data) {
        // The pending flag is cleared even for an empty result, so a later page selection can ask
        // again.
        isLoadComplete = true;
        if (CheckUtil.isEmpty(data)) return;
        stockList.addAll(data);
        stockDetailAdapter.setData(stockList);
    }

    @Override
    public void lastPage(List<StockDetailBean> data) {
        isLoadComplete = true;
        if (CheckUtil.isEmpty(data) || CheckUtil.isEmpty(stockList)) return;
        // Keeps the same stock on screen: at index 3 with 10 stocks prepended, position becomes
        // 13.
        position += data.size();
        stockList.addAll(0, data);
        stockDetailAdapter.setData(stockList);
        // The pages are rebuilt, so the pager is moved to the shifted index to stay on the same stock.
        mbind.vpContent.setCurrentItem(position, false);
    }

    /**
     * Replaces the contents in place so the shared list instance stays the same; position is not
     * changed, so it may now point at a different stock.
     */
    @Override
    public void newData(List<StockDetailBean> data) {
        stockList.clear();
        stockList.addAll(data);
        stockDetailAdapter.setData(stockList);
        isLoadComplete = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends analytics for the page on screen whenever the activity stops.
        stockEvent();
    }

    private long lastTime = 0;

    /**
     * Looks up the fragment at the current position, which must be a StockIndexDetailsFragment.
     * When opened from web, it uses that fragment's stock name as the entrance, then passes the
     * source page and entrance to the fragment.
     */
    private void stockEvent() {
        if (!CheckUtil.isEmpty(stockDetailAdapter)) {
            fragment = ((StockIndexDetailsFragment) stockDetailAdapter.getItem(position));
            if (fragment != null) {
                if (isFromWeb && !CheckUtil.isEmpty(fragment.getStockBean())) {
                    sourceEntrance = fragment.getStockBean().getName();
                }
                fragment.setStockEvent(sourcePage, sourceEntrance);
            }
        }
    }

    /**
     * Returns the name of the stock on the current page, or an empty string when there is no
     * fragment or no stock bean yet.
     */
    private String getLastStockName() {
        if (!CheckUtil.isEmpty(stockDetailAdapter)) {
            fragment = ((StockIndexDetailsFragment) stockDetailAdapter.getItem(position));
            if (fragment != null && !CheckUtil.isEmpty(fragment.getStockBean())) {
                return fragment.getStockBean().getName();
            }
        }
        return "";
    }

    private void refStartTime(int position) {
        if (!CheckUtil.isEmpty(stockDetailAdapter)) {
            StockIndexDetailsFragment fragment = ((StockIndexDetailsFragment) stockDetailAdapter.getItem(position));
            if (fragment != null) {
                fragment.refStartTime();
            }
        }
    }

    private long preTime = 0;


}
