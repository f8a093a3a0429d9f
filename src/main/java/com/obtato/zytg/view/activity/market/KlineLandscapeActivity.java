/*
 * Shows a full-screen landscape K-line pager in which each page is a KlineLandscapeFragment for
 * one stock from a list passed in through the launching intent. The static start methods clean
 * that list, dropping entries that lack a symbol or a resolvable code and market, and shift the
 * tapped index to match before launching for a result. While paging, the activity keeps the
 * current index and chart period in a reused result intent and picks indicator selections by stock
 * or index market. When a nonzero provider hash is passed, it registers with
 * QuickSwitchStockController, so that nearing either end of the list asks for more stocks, which
 * arrive through the receiver callbacks. Analytics source values are handed to the current
 * fragment whenever the stock is switched or the screen stops.
 */
package com.obtato.zytg.view.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.NoScrollPagerBaseBinding;
import com.obtato.zytg.callback.StringListCallback;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.klineIndexSelect.IndexSelectDbManager;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.kchart.indicator4.IndicatorSelection;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.adapter.KlineLandscapeAdapter;
import com.obtato.zytg.view.fragment.market.KlineLandscapeFragment;
import com.obtato.zytg.view.widget.viewpage.ViewPagerScroller;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the quick-switch data receiver so that appended, prepended or replaced stock lists
 * from the controller land in the pager adapter.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class KlineLandscapeActivity extends BaseBindingActivity<NoScrollPagerBaseBinding> implements QuickSwitchStockController.IDataReceiver {

    private static final String FLAG_FIRST_GZBG = "FLAG_FIRST_GZBG";
    /**
     * The MMKV entry under this key, together with the key isUnFoldRight, is removed in onDestroy.
     */
    public static final String FLAG_UN_FOLD_RIGHT = "FLAG_UN_FOLD_RIGHT";


    /**
     * Index of the page on screen; onPageSelected compares it with the newly selected index to
     * tell forward from backward swipes, and lastPage(List) shifts it when stocks are prepended.
     */
    private int position = 0;
    private static final String BUNDLE_PAGE = "BUNDLE_PAGE";
    private static final String BUNDLE_INDICATOR = "BUNDLE_INDICATOR";
    private static final String BUNDLE_STOCK_LIST = "BUNDLE_STOCK_LIST";
    private static final String BUNDLE_POSITION = "BUNDLE_POSITION";
    private static final String BUNDLE_IS_SHOW_CAN_BACK_BTN = "BUNDLE_IS_SHOW_CAN_BACK_BTN";
    private static final String BUNDLE_SYMBOL = "BUNDLE_SYMBOL";
    private static final String BUNDLE_ADDCOUNT = "BUNDLE_ADDCOUNT";
    private static final String BUNDLE_PROVIDER_HASHCODE = "BUNDLE_PROVIDER_HASHCODE";

    /**
     * Stock and index markets get separate selections, chosen by getIndicatorControl, so
     * indicators picked for one kind do not carry over to the other.
     */
    private IndicatorSelection stockIndicatorControl;
    private IndicatorSelection indexIndicatorControl;

    private String indicatorName;
    private KlineLandscapeAdapter klineLandscapeAdapter;
    private List<StockDetailBean> stockList;
    private static final String BUNDLE_MARKET_DATA = "BUNDLE_MARKET_DATA";
    private long providerHashCode;
    /**
     * isLoadmore becomes true only for a nonzero provider hash; it switches paging from wraparound
     * to clamped and turns on loading at the list edges.
     */
    private boolean isFromWeb = false;
    private boolean isLoadmore = false;
    private boolean isShowCanBackBtn = false;
    private static final String BUNDLE_FROM_WEB = "BUNDLE_FROM_WEB";
    private static final String BUNDLE_FORM_MYSTOCK = "BUNDLE_FORM_MYSTOCK";

    private int periodPage = 0;
    private long lastTime = 0;
    private long preTime = 0;
    private String sourcePage;
    private String sourceEntrance;
    /**
     * Allows only one pending load request: it is cleared when nextNotice or lastNotice is sent
     * and set again by every receiver callback, even one carrying an empty list.
     */
    private boolean isLoadComplete = true;

    public HashMap<String, String> indicatorMap = new HashMap<>();
    /**
     * One result intent is reused for every setResult call, so the caller receives the latest
     * position and period page together.
     */
    private Intent intent;
    public static void start(Activity context, int page, String indicatorName, List<StockDetailBean> stockList, int position, boolean isShowCanBackBtn, long providerHashCode) {

        start(context, page, indicatorName, null, true, stockList, position, isShowCanBackBtn, providerHashCode);
    }

    public static void start(Activity context, int page, String indicatorName, List<StockDetailBean> stockList, int position,
                             boolean isShowCanBackBtn, boolean isFromWeb, long providerHashCode) {

        start(context, page, indicatorName, null, isShowCanBackBtn, stockList, position, isFromWeb, providerHashCode);
    }

    /**
     * Shows an error toast and returns for a negative position, an empty list or a tapped entry
     * without a symbol, and returns silently without market access.
     */
    public static void start(Activity context, int page, String indicatorName, Symbol symbol, boolean isShowCanBackBtn,
                             List<StockDetailBean> stockList, int position, boolean isFromWeb, long providerHashCode) {
        if (position < 0) {
            ToastUtil.showToast("无法查询该股票数据");
            return;
        }
        if (!ModuleAccess.hasMarketAccess()) {
            return;
        }
        if (context == null || CheckUtil.isEmpty(stockList) || CheckUtil.isEmpty(stockList.get(position).symbol)) {
            ToastUtil.showToast("无法查询该股票数据");
            return;
        }
        Intent intent = new Intent(context, KlineLandscapeActivity.class);
        Bundle bundle = new Bundle();
        boolean isInvalid = false;
        int newPosition = position;
        // Example: for [A without symbol, B, C with no code or market, D] and position 3, A and C
        // each lower newPosition by one, so temp is [B, D] and newPosition 1 still points at D.
        ArrayList<StockDetailBean> temp = new ArrayList<>();
        int i = -1;
        for (StockDetailBean bean : stockList) {
            i++;
            if (TextUtils.isEmpty(bean.symbol)) {//去除无symbol的数据
                if (i < position) {
                    newPosition = newPosition - 1;
                }
                continue;
            }
            // A missing code or a market of -1 is filled from the local stock database by symbol,
            // which changes the caller's bean in place.
            if (CheckUtil.isEmpty(bean.code) || bean.market == -1) {
                StockDigest stockDigest = StockDbManager.getStockBySymbol(bean.symbol);
                if (stockDigest != null && stockDigest.isHasMarket() && !CheckUtil.isEmpty(stockDigest.dzCode)) {
                    bean.market = Integer.parseInt(stockDigest.getMarket());
                    bean.code = stockDigest.dzCode;
                }
            }
            // An entry that is still unresolved is dropped; if it is the tapped entry, the whole
            // launch is abandoned.
            if (TextUtils.isEmpty(bean.code) || bean.market == -1) {//无效数据
                if (i == position) {//点击的数据无法查询
                    isInvalid = true;
                    break;
                } else if (i < position) {//无效数据在点击数据之前
                    newPosition = newPosition - 1;
                }
            } else {
                temp.add(bean);//有效数据
            }
        }
        if (isInvalid || CheckUtil.isEmpty(temp)) {
            ToastUtil.showToast("无法查询该股票数据");
            return;
        }

        // The symbol comes from the unfiltered list at the original index, while BUNDLE_POSITION
        // holds the adjusted index into the filtered list.
        bundle.putString(BUNDLE_SYMBOL, stockList.get(position).symbol);
        bundle.putInt(BUNDLE_PAGE, page);
        bundle.putString(BUNDLE_INDICATOR, indicatorName);
        bundle.putBoolean(BUNDLE_IS_SHOW_CAN_BACK_BTN, isShowCanBackBtn);
        bundle.putInt(BUNDLE_POSITION, newPosition);
        bundle.putLong(BUNDLE_PROVIDER_HASHCODE, providerHashCode);
        bundle.putBoolean(BUNDLE_FROM_WEB, isFromWeb);
        bundle.putParcelableArrayList(BUNDLE_STOCK_LIST, temp);
        // Launched with request code 0, so the caller reads the position and page this screen
        // writes through setResult.
        context.startActivityForResult(intent.putExtras(bundle), 0);
    }

    @Override
    public int getLayoutId() {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_kline_landscape;
    }

    @Override
    protected void initView(NoScrollPagerBaseBinding binding) {
        // Created before any listener can call setResult, since onPageSelected and
        // setCurrentPeriod write into it.
        intent = new Intent();
        setTitle("K线-横屏");
        isFromWeb = getIntent().getBooleanExtra(BUNDLE_FROM_WEB, false);
        providerHashCode = getIntent().getLongExtra(BUNDLE_PROVIDER_HASHCODE, 0);
        isLoadmore = providerHashCode != 0;
        isShowCanBackBtn = getIntent().getBooleanExtra(BUNDLE_IS_SHOW_CAN_BACK_BTN, false);
        position = getIntent().getIntExtra(BUNDLE_POSITION, 0);
        indicatorName = getIntent().getStringExtra(BUNDLE_INDICATOR);
        // Without a stock list there is nothing to page through, so the screen closes at once.
        stockList = getIntent().getParcelableArrayListExtra(BUNDLE_STOCK_LIST);
        if (CheckUtil.isEmpty(stockList)) {
            ToastUtil.showToast("无法查询该股票数据");
            finish();
            return;
        }
        periodPage = getIntent().getIntExtra(BUNDLE_PAGE, 0);
        if (isLoadmore) {
            // Registration is paired with the unregister call in onDestroy, both keyed by the same
            // provider hash.
            QuickSwitchStockController.getInstance().registerDataReceiver(providerHashCode, KlineLandscapeActivity.this);

        }
        klineLandscapeAdapter = new KlineLandscapeAdapter(getSupportFragmentManager());
        klineLandscapeAdapter.setData(stockList);
        mbind.viewPager.setAdapter(klineLandscapeAdapter);
        stockIndicatorControl = new IndicatorSelection();
        indexIndicatorControl = new IndicatorSelection();
        // A passed indicator name is toggled on only if IndicatorUtils reports it can be shown, on
        // the selection for the starting stock's market and at the period derived from the page.
        if (!TextUtils.isEmpty(indicatorName) && IndicatorUtils.getInstance().isCanShowIndicator(indicatorName)) {
            getIndicatorControl(stockList.get(position).market).toggleIndicator(indicatorName, page2Period(periodPage));
        } else if (!TextUtils.isEmpty(indicatorName)) {
            if (indicatorName.equals("i_xyjc")) {
            }
        }
        // A fresh ViewPager already sits on page 0, so setCurrentItem(0) fires no onPageSelected;
        // the saved indicators are applied here for that case, while other positions get them
        // through the listener.
        if (position == 0) {
            setSelectIndex(stockList.get(position));
        }

        // Button-driven page changes scroll over 1000 ms, and the offscreen limit keeps up to
        // three pages alive on each side of the current one.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(1000);
        scroller.injectIntoViewPager(mbind.viewPager);
        mbind.viewPager.setOffscreenPageLimit(3);
        mbind.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectIndex(stockList.get(position));
                if (isLoadmore) {
                    // Example: with 20 stocks and a previous index of 14, selecting 15 satisfies
                    // 15 >= 20 - 5, so the next batch is requested once; a backward move to 5 or
                    // below requests the earlier batch instead.
                    if (position >= stockList.size() - 5 && KlineLandscapeActivity.this.position <= position && isLoadComplete) {
                        //向后滑动接近列表末尾时加载后续数据
                        isLoadComplete = false;
                        QuickSwitchStockController.getInstance().nextNotice(providerHashCode);
                    } else if (position <= 5 && KlineLandscapeActivity.this.position >= position && isLoadComplete) {
                        //向前滑动接近列表开头时加载之前的数据
                        isLoadComplete = false;
                        QuickSwitchStockController.getInstance().lastNotice(providerHashCode);
                    }
                }
                // Updated only after the checks above, which need the previous index.
                KlineLandscapeActivity.this.position = position;
                intent.putExtra(BUNDLE_POSITION, position);
                setResult(0, intent);
                refStartTime(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Placed after the listener is attached, so a nonzero start position triggers
        // onPageSelected and its indicator and result handling.
        mbind.viewPager.setCurrentItem(position);

        // Copies the global analytics source, so the first stock event reports where this screen
        // was opened from.
        sourcePage = AnalyticsTracker.sourcePage;
        sourceEntrance = AnalyticsTracker.sourceEntrance;

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public List<StockDetailBean> getStockList() {
        return stockList;
    }

    public boolean isShowCanBackBtn() {
        return isShowCanBackBtn;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Entries are matched by symbol, not position; only the first match is updated, on the UI
     * thread.
     */
    public void setStockNameByPosition(String name, String code, String mSymbol) {
        runOnUiThread(() -> {
            for (StockDetailBean stockDetailBean : stockList) {
                if (stockDetailBean.symbol.equals(mSymbol)) {
                    stockDetailBean.name = name;
                    stockDetailBean.code = code;
                    break;
                }
            }
        });
    }

    public long getProviderHashCode() {
        return providerHashCode;
    }

    /**
     * Stores the chart period page and publishes it in the result intent at once, so the caller
     * sees it even if no page change follows.
     */
    public void setCurrentPeriod(int page) {
        //记录当前股票周期
        this.periodPage = page;
        intent.putExtra(BUNDLE_PAGE, periodPage);
        setResult(0, intent);
    }

    public int getPeriodPage() {
        return periodPage;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both fold flags so they do not outlive this screen.
        MmkvUtils.getInstance().remove(FLAG_UN_FOLD_RIGHT);
        MmkvUtils.getInstance().remove("isUnFoldRight");
        if (isLoadmore) {
            QuickSwitchStockController.getInstance().unRegisterDataReceiver(providerHashCode, KlineLandscapeActivity.this);
        }
    }

    public boolean isFromWeb() {
        return isFromWeb;
    }

    public String getSymbol() {
        return stockList.get(position).symbol;
    }


    /**
     * Saves the current stock's name and sends the stock event under the old source values before
     * moving, then sets the source to the button and the previous stock. With load-more the move
     * stops at the last page; without it, paging past the end wraps to page 0.
     */
    public void nextPage() {
        lastStockName = getLastStockName();
        stockEvent();
        if (isLoadmore) {
            if (position < stockList.size() - 1) {
                mbind.viewPager.setCurrentItem(position + 1, true);
            }
        } else {
            if (position == stockList.size() - 1) {
                mbind.viewPager.setCurrentItem(0, true);
            } else {
                mbind.viewPager.setCurrentItem(position + 1, true);
            }
        }
        sourceEntrance = "切换股票按钮";
        sourcePage = lastStockName;
    }

    /**
     * Mirror of nextPage: with load-more it stops at page 0, otherwise going back from page 0
     * wraps to the last page.
     */
    public void lastPage() {
        lastStockName = getLastStockName();
        stockEvent();
        if (isLoadmore) {
            if (position > 0) {
                mbind.viewPager.setCurrentItem(position - 1, true);
            }
        } else {
            if (position == 0) {
                mbind.viewPager.setCurrentItem(stockList.size() - 1, true);
            } else {
                mbind.viewPager.setCurrentItem(position - 1, true);
            }
        }

        sourceEntrance = "切换股票按钮";
        sourcePage = lastStockName;
    }

    /**
     * Runs only when no indicator name was passed in and a user is logged in; the saved selection
     * is looked up by the market's index type under the user's open id joined with that type.
     */
    private void setSelectIndex(StockDetailBean stockBean) {
        if (TextUtils.isEmpty(indicatorName) && !CheckUtil.isEmpty(UserSession.getUser())) {
            int stockType = Stocks.getIndexStockType(stockBean.market);
            IndexSelectDbManager.getSelectType(stockType, UserSession.getUser().getOpenId() + stockType, new StringListCallback() {
                @Override
                public void onStringList(List<String> list) {
                    if (!CheckUtil.isEmpty(list)) {
                        CopyOnWriteArrayList<String> list1 = new CopyOnWriteArrayList<>(list);
                        getIndicatorControl(stockBean.market).setSelectedIndicators(checkCacheIndicatorList(list1));
                    } else {
                        CopyOnWriteArrayList<String> l = new CopyOnWriteArrayList<>();
                        l.add("KLINE_MA");
                        // 设置需要选中的指标
                        l.add("VOL");
                        getIndicatorControl(stockBean.market).setSelectedIndicators(l);
                    }
                }
            });
        }
    }

    /**
     * Keeps only the codes that are built in or allowed by the permission data, changing list1 in
     * place. Example: [KLINE_MA, X] with X not allowed becomes [KLINE_MA]; the size fell from 2 to
     * 1 and VOL is absent, so the result is [KLINE_MA, VOL].
     */
    public CopyOnWriteArrayList<String> checkCacheIndicatorList(CopyOnWriteArrayList<String> list1) {
        ZyIndicatorListEntity l = UserSession.getIndicatorPermission();
        if (!CheckUtil.isEmpty(l) && !CheckUtil.isEmpty(l.getData())) {
            CopyOnWriteArrayList<String> listTemp = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<String> listOld = new CopyOnWriteArrayList<>(list1);
            listTemp.add("KLINE_MA");
            listTemp.add("VOL");
            listTemp.add("AC");
            listTemp.add("MACD");
            listTemp.add("RSI");
            listTemp.add("KDJ");
            listTemp.add("BOLL");
            listTemp.add("WR");
            for (int i = 0; i < l.getData().size(); i++) {
                listTemp.add(l.getData().get(i).getItem_code());
            }
            list1.retainAll(listTemp);
            if (listOld.size() != list1.size() && !list1.contains("VOL")) {
                list1.add("VOL");
            }
            return list1;
        } else {
            // Without permission data, any saved selection is replaced by KLINE_MA and VOL.
            list1.clear();
            list1.add("KLINE_MA");
            list1.add("VOL");
            return list1;
        }

    }

    public String getIndicatorName() {
        return indicatorName;
    }

    /**
     * Stocks.isIndex decides which of the two selections is returned.
     */
    public IndicatorSelection getIndicatorControl(int market) {
        if (Stocks.isIndex(market)) {
            return indexIndicatorControl;
        }
        return stockIndicatorControl;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void nextPage(List<StockDetailBean> stockList) {
        // Reset before the emptiness check, so an empty batch still allows the next edge request.
        isLoadComplete = true;
        if (CheckUtil.isEmpty(stockList) || CheckUtil.isEmpty(this.stockList)) {
            return;
        }
        this.stockList.addAll(stockList);
        klineLandscapeAdapter.setData(this.stockList);
    }

    @Override
    public void lastPage(List<StockDetailBean> stocks) {
        isLoadComplete = true;
        if (CheckUtil.isEmpty(stocks) || CheckUtil.isEmpty(stockList)) {
            return;
        }
        // Example: at position 2 with 10 stocks prepended, position becomes 12, the same stock as
        // before.
        stockList.addAll(0, stocks);
        position += stocks.size();
        klineLandscapeAdapter.setData(this.stockList);
        // The pages are rebuilt, so the pager is moved to the shifted index to stay on the same stock.
        mbind.viewPager.setCurrentItem(position, false);
        intent.putExtra(BUNDLE_POSITION, position);
        setResult(0, intent);
    }

    @Override
    public void newData(List<StockDetailBean> rows) {
        // Replaces the whole list in place, so other holders of this list reference see the new
        // rows.
        stockList.clear();
        stockList.addAll(rows);
        klineLandscapeAdapter.setData(this.stockList);
        isLoadComplete = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends the current stock event whenever the screen stops being visible.
        stockEvent();
    }


    private KlineLandscapeFragment fragment;

    /**
     * Passes the current analytics source page and entrance to the fragment at the current
     * position, if the adapter returns one.
     */
    private void stockEvent() {
        if (!CheckUtil.isEmpty(klineLandscapeAdapter)) {
            fragment = (KlineLandscapeFragment) klineLandscapeAdapter.getItem(position);
            if (fragment != null) {
                fragment.setStockEvent(sourcePage, sourceEntrance);
            }
        }
    }

    private String lastStockName;

    /**
     * Returns an empty string when there is no adapter, fragment or stock bean, so the source page
     * then becomes empty.
     */
    private String getLastStockName() {
        if (!CheckUtil.isEmpty(klineLandscapeAdapter)) {
            fragment = (KlineLandscapeFragment) klineLandscapeAdapter.getItem(position);
            if (fragment != null && !CheckUtil.isEmpty(fragment.getStockBean())) {
                return fragment.getStockBean().getName();
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Called on each page selection, so the newly shown fragment restarts its timing.
     */
    private void refStartTime(int position) {
        if (!CheckUtil.isEmpty(klineLandscapeAdapter)) {
            KlineLandscapeFragment item = (KlineLandscapeFragment) klineLandscapeAdapter.getItem(position);
            if (item != null) {
                item.refStartTime();
            }
        }
    }

    /**
     * Any page without a case, for example 0, 1, 2 or 11, yields Day1; pages 3 through 10 map to
     * the periods listed.
     */
    public String page2Period(int page) {
        String period = "Day1";
        switch (page) {
            case 3:
                period = "Day7";
                break;
            case 4:
                period = "Day30";
                break;
            case 5:
                period = "Min1";
                break;
            case 6:
                period = "Min5";
                break;
            case 7:
                period = "Min15";
                break;
            case 8:
                period = "Min30";
                break;
            case 9:
                period = "Min60";
                break;
            case 10:
                period = "Min120";
                break;
            default:
                break;
        }
        return period;
    }
}
