/*
 * Shows the intraday minute chart for the stock held by the parent StockIndexDetailsFragment, with
 * a tab bar that switches between a five-level quote child and a trade-detail child. initView
 * fetches the parent, configures the chart and builds the tabs; each onResume then starts a new
 * MinuteTrendLoader, whose results arrive through getMinuteData. getMinuteData drops lists for
 * other symbols, copies the accepted data into the shared lists, draws the chart and subscribes to
 * quote pushes. Tick pushes then add turnover to the last bar, and quote pushes append points
 * through the loader.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.MinuteViewBinding;
import com.obtato.zytg.callback.MinuteCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.MinuteTrendLoader;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.kchart.indicator.IndicatorTypes;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.TimeBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.stock.view.MinuteView;
import com.obtato.zytg.view.adapter.MinuteKTabAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Receives both loader results (MinuteCallback) and live pushes (WebSocketContract.Push), so both
 * paths write to minuteBeanList and callAutionList.
 */
@SensorsDataFragmentTitle(title = "K线分时")
public class MinuteKFragment extends BaseQuoteBindFragment<MinuteViewBinding> implements MinuteCallback, WebSocketContract.Push {
    private static final String TAG = "MinuteKFragment";
    /**
     * Tab labels; their order matches positions 0 and 1 in switchPages.
     */
    private String[] titles = {"五档", "明细"};

    FrameLayout container_frame;

    MagicIndicator magic_indicator;

    LinearLayout minute_right_linear;//分时右侧五档和明细
    private FragmentContainerHelper mFragmentContainerHelper;

    /**
     * Cast from getParentFragment in initView, so this fragment must be hosted by a
     * StockIndexDetailsFragment or the cast throws ClassCastException.
     */
    private StockIndexDetailsFragment stockIndexDetailsFragment; //股票详情

    private MinuteTrendLoader minuteChartDataPresenter;//分时图数据处理
    /**
     * Cleared and refilled on each accepted load, and replaced by the list returned from
     * appendPushTrend on quote pushes.
     */
    private List<MinuteBean> minuteBeanList = new ArrayList<>();//分时图数据集合

    /**
     * Copied once from the parent in initKLine; getMinuteData compares incoming lists against it,
     * ignoring case.
     */
    private String symbol;//分时图数据的股票code
    private BaseStock baseStock;//当前股票信息

    private FiveRangeFragment fiveRangeFragment; //分时五档
    private DetailFragment detailFragment; //分时明细

    public boolean isLoadData = false;


    @Override
    protected void initView(MinuteViewBinding mbind) {
        // Must run before initKLine, which reads the symbol and stock from the parent.
        stockIndexDetailsFragment = (StockIndexDetailsFragment) getParentFragment();
        findView();
        initKLine();
        initIndicator();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the loader is recreated and the subscription is renewed once
        // data returns.
        initData();
    }

    public void initData() {
        if (stockIndexDetailsFragment.getStockInfo() != null) {
            setKind();
            beginRequestMinuteChartData(stockIndexDetailsFragment.getStockInfo());
        }

        // This check runs even when the parent has no summary. It turns auction display off for
        // non-stock markets and leaves the chart's setting unchanged for stocks.
        if (!Stocks.isStock(stockIndexDetailsFragment.getBaseStock().marketId)) {
            setNeedCallAution(false);
        }

    }

    public void subscribeStock() {
        if (CheckUtil.isEmpty(stockIndexDetailsFragment)) return;
        if (CheckUtil.isEmpty(stockIndexDetailsFragment.getBaseStock())) return;
        // Push type 3 is passed as given; this fragment is the receiver, so tick and quote
        // callbacks land in the methods below.
        QuotePushManager.getInstance().subscribeSingleWithType(
                new SymbolMark(stockIndexDetailsFragment.getBaseStock().marketId, stockIndexDetailsFragment.getBaseStock().code)
                , 3, this);
    }

    /**
     * Auction points from the last accepted load, passed again with every redraw after a push.
     */
    public List<MinuteBean> callAutionList = new ArrayList<>();//集合竞价

    private void findView() {
        container_frame = mbind.getRoot().findViewById(R.id.container_frame);
        magic_indicator = mbind.getRoot().findViewById(R.id.magic_indicator);
        minute_right_linear = mbind.getRoot().findViewById(R.id.minute_right_linear);
    }

    public void setKind() {
        if (null == mbind.minuteView) {
            return;
        }
        // Stocks, funds and debts keep the right-side panel. Any other market is laid out as an
        // index: the panel is hidden and the chart gets 20 px side margins. Average calculation is
        // off in both branches.
        if (Stocks.isStock(stockIndexDetailsFragment.getBaseStock().marketId)
                || Stocks.isFund(stockIndexDetailsFragment.getBaseStock().marketId)
                || Stocks.isDebt(stockIndexDetailsFragment.getBaseStock().marketId)) {
            //股票
            mbind.minuteView.setToCalculateAvg(false);
        } else {
            //指数
            minute_right_linear.setVisibility(View.GONE);
            mbind.minuteView.setToCalculateAvg(false);
            // Assumes the chart's parent is a LinearLayout, otherwise the cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mbind.minuteView.getLayoutParams();
            layoutParams.setMargins(20, 0, 20, 0);
            mbind.minuteView.setLayoutParams(layoutParams);
        }
        mbind.minuteView.setIsIndex(Stocks.isIndex(stockIndexDetailsFragment.getBaseStock().marketId));
    }

    //股票code
    public String getSymbol() {
        return symbol;
    }

    private void initIndicator() {
        mFragmentContainerHelper = new FragmentContainerHelper();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MinuteKTabAdapter(titles, this, mFragmentContainerHelper));
        //设置导航条
        magic_indicator.setNavigator(commonNavigator);
        //导航条添加对应的viewpaper
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator);
        //设置默认选中第一个
        mFragmentContainerHelper.handlePageSelected(0, false);
        //设置默认的展示页面
        switchPages(0);
    }

    /**
     * Creates each child once, adds it to container_frame, and only hides or shows it afterwards,
     * so child state survives tab switches. Any position other than 0 or 1 hides both and shows
     * nothing.
     */
    public void switchPages(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (position) {
            case 0: //五档
                if (null == fiveRangeFragment) {
                    fiveRangeFragment = new FiveRangeFragment();
                    ft.add(R.id.container_frame, fiveRangeFragment);
                }
                ft.show(fiveRangeFragment);
                break;
            case 1: //成交
                if (null == detailFragment) {
                    detailFragment = new DetailFragment();
                    ft.add(R.id.container_frame, detailFragment);
                }
                ft.show(detailFragment);
                break;
        }
        // commit is asynchronous, so the child views are not attached until the transaction runs.
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (null != fiveRangeFragment) {
            ft.hide(fiveRangeFragment);
        }
        if (null != detailFragment) {
            ft.hide(detailFragment);
        }
    }

    private void initKLine() {
        mbind.minuteView.setToShowAvg(true);
        symbol = stockIndexDetailsFragment.getSymbol();
        baseStock = stockIndexDetailsFragment.getBaseStock();
        // The chart button opens the landscape view in mode 2 when the parent's indicator is a Zy
        // indicator, otherwise in mode 0.
        mbind.minuteView.setOnMinuteBtnClickCallBack(new MinuteView.MinuteBtnClickCallBack() {
            @Override
            public void onClick() {
                if (!IndicatorTypes.isZyIndicator(stockIndexDetailsFragment.getIndicatorName())) {
                    stockIndexDetailsFragment.toKlineLandscape(0);
                } else {
                    stockIndexDetailsFragment.toKlineLandscape(2);
                }
            }
        });
        // A long press forwards the touched point to the parent; cancel sends null and false so
        // the parent clears it.
        mbind.minuteView.setOnLongListener(new MinuteView.LongPressListener() {

            @Override
            public void onLongPressSelect(MinuteBean item, boolean longPress) {
                if (stockIndexDetailsFragment != null) {
                    stockIndexDetailsFragment.setMinuteDotData(item, longPress);
                }

            }

            @Override
            public void onLongPressCancel() {
                if (stockIndexDetailsFragment != null) {
                    stockIndexDetailsFragment.setMinuteDotData(null, false);
                }

            }
        });
    }

    /**
     * 请求分时图数据处理类
     */
    public void beginRequestMinuteChartData(StockSummaryBean stockInfo) {
        // A new loader replaces the previous one on each call; its pre-close is set later in
        // getMinuteData.
        minuteChartDataPresenter = new MinuteTrendLoader(this, stockInfo, this);
        minuteChartDataPresenter.loadTrend();

        // fiveRangeFragment normally exists here because initIndicator created it; the summary is
        // handed over 300 ms later on the main handler.
        if (null != fiveRangeFragment) {
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fiveRangeFragment.setNewData(stockInfo);
                }
            }, 300);
        }
    }

    /**
     * 设置是否需要集合竞价
     */
    public void setNeedCallAution(boolean proCacheStock) {
        // The parameter is the auction flag passed straight to the chart, despite its name.
        mbind.minuteView.setIsNeedCallAution(proCacheStock);
    }

    @Override
    public void getMinuteData(List<MinuteBean> minuteBeanList, float baseLine, List<String> teadingDates, List<MinuteBean> classList, TimeBean timeMillises) {
        // The axis and point count are set before the empty check, so even an empty result updates
        // the time axis.
        mbind.minuteView.setTimeAxis(timeMillises);
        mbind.minuteView.setMinutePointCount(Stocks.isFutures(stockIndexDetailsFragment.getStockInfo().getMarketId()),
                Stocks.isZJS(stockIndexDetailsFragment.getStockInfo().getMarketId()),
                timeMillises, false);

        if (CheckUtil.isEmpty(minuteBeanList) && CheckUtil.isEmpty(classList)) {
            return;
        }
        // 数据不属于当前股票时丢弃
        if (!CheckUtil.isEmpty(classList) && !symbol.equalsIgnoreCase(classList.get(0).getSymbol())) {
            return;
        }
        if (!CheckUtil.isEmpty(minuteBeanList) && !symbol.equalsIgnoreCase(minuteBeanList.get(0).getSymbol())) {
            return;
        }
        callAutionList.clear();
        callAutionList.addAll(classList);
        this.minuteBeanList.clear();
        this.minuteBeanList.addAll(minuteBeanList);
        // baseLine is the fallback; when the parent has a summary, its pre_close string wins, and
        // parseFloat throws NumberFormatException on non-numeric text.
        float pre_close = baseLine;
        if (null != stockIndexDetailsFragment && !CheckUtil.isEmpty(stockIndexDetailsFragment.getStockInfo())) {
            pre_close = Float.parseFloat(stockIndexDetailsFragment.getStockInfo().getPre_close());
        }
        if (null != mbind.minuteView) {
            {
                mbind.minuteView.setCallAutionMinuteData(this.minuteBeanList, pre_close, classList);
            }
            // Stores the same baseline in the loader so later pushes redraw against it.
            if (null != minuteChartDataPresenter) {
                minuteChartDataPresenter.setPreClose(pre_close);
            }
        }
        // Subscribing only after accepted data means pushes arrive once minuteBeanList has
        // content; each reload subscribes again.
        subscribeStock();

    }

    @Override
    public void onTickListPush(List<TickPush> list) {
        // Only the first tick in the batch is used.
        TickPush pushData = list.get(0);
        //实时分时数据
        if (Double.isNaN(pushData.amount) || CheckUtil.isEmpty(minuteBeanList)) {
            //不处理没有当前价的数据
            return;
        }

        // * 9:30开盘  一根k线走完的时间为1分钟；用户进入页面为9：32，应该为第三根K线，只需添加成交额即可
        // 处理最新一根的分笔成交额,暂无均价推送，只在这里处理。

        String day = PointSupplement.getInstance().getDayByServerTime(pushData.serverTime);
        // Minute index counted from the day's reference time, plus one. For example, a push 2 min
        // 30 s after it gives 150000 / 60000 = 2 by integer division, plus 1, so 3, which is the
        // third bar as the comment above describes.
        int tempTime = (int) ((DateTimeUtils.getTime(pushData.serverTime) - DateTimeUtils.getTime(day)) / (1000 * 60)) + 1;
        MinuteBean minuteBeanata = minuteBeanList.get(minuteBeanList.size() - 1);
        // Only a tick that falls in the last bar's minute is applied; ticks for other minutes are
        // ignored here.
        if (tempTime == minuteBeanata.timeMills.longValue()) { //跟最后的k线时间对比

            double amountDiff = Double.parseDouble(String.valueOf(pushData.amount));
            // The tick amount is added to the bar's balanceLong and written back as a string
            // through setBalance.
            minuteBeanata.setBalance(String.valueOf(minuteBeanata.balanceLong + amountDiff));

            mbind.minuteView.setCallAutionMinuteData(minuteBeanList, minuteChartDataPresenter.getPreClose(), callAutionList);

        }

    }

    @Override
    public void onQuoteListPush(List<Symbol> list) {
        if (null == mbind.minuteView) {
            return;
        }
        Symbol symbol = list.get(0);
        // A quote is skipped only when both average and price are illegal; one valid value is
        // enough.
        if (QuoteUtils.illegal(symbol.average) && QuoteUtils.illegal(symbol.price)) {
            return;
        }
        if (null != minuteChartDataPresenter) {
            // The returned list replaces the field, so the tick path also sees the appended
            // points; "300" is passed to the loader as is.
            minuteBeanList = minuteChartDataPresenter.appendPushTrend(minuteBeanList, symbol, "300");
            mbind.minuteView.setCallAutionMinuteData(minuteBeanList, minuteChartDataPresenter.getPreClose(), callAutionList);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_minute;
    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        return null;
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onServerTimePush(String time) {

    }

    @Override
    public void lazyload() {

    }

}
