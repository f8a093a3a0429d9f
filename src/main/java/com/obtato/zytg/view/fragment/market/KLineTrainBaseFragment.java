/*
 * Drives a candlestick training chart whose bars are revealed one at a time. initView resolves the
 * stock code and market, then initData has the subclass set pagePeriod and starts a KlineLoader.
 * getKLineData receives the visible bars and a list still to be shown, and each addKLineToView
 * call moves one pending bar into KChartDataManager, records buy/sell markers and updates the
 * compounded return and limit-up count shown by TrainingPageActivity. Indicators are drawn from
 * the KChartDataManager cache, downloaded through IndicatorRepository, or computed by running a
 * script in a V8 runtime, and results come back through getZyIndicatorData. The cache, the
 * activity's indicator control and the fields symbol, pagePeriod and fq are shared by all these
 * paths.
 */
package com.obtato.zytg.view.fragment.market;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.MemoryManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.TrainKLineBindingBase;
import com.obtato.zytg.callback.ZyIndicatorCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.IndicatorRepository;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketIndicator;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.data.KlineData;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.FQBean;
import com.obtato.zytg.model.bean.SimplifiedIconBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.SubEvent;
import com.obtato.zytg.model.bean.SubIndicatorBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.InfoBean;
import com.obtato.zytg.model.bean.stock.bean.RectBean;
import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;
import com.obtato.zytg.model.entity.ZyIndicatorConfigEntity;
import com.obtato.zytg.model.entity.ZyIndicatorEntity;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.TrainKLineBaseFragment;
import com.obtato.zytg.trainKChart.kline.KlineLoader;
import com.obtato.zytg.utils.ExFactorUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.trainCamp.TrainingPageActivity;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * K线训练页面的基类
 */
@SensorsDataFragmentTitle(title = "K线训练营")
public abstract class KLineTrainBaseFragment extends TrainKLineBaseFragment<TrainKLineBindingBase> implements ZyIndicatorCallback, WebSocketContract.Push , WebSocketIndicator {
    /**
     * Loader created lazily by getDayKline, where it fetches the two latest daily bars with the
     * "ex" adjustment.
     */
    private KlineLoader kLineChartDataPresenter;
    TrainKChartCanvasView kline_view;
    TextView phone_tv;
    View view_no_permission;
    private TrainingPageActivity trainingPageActivity;
    /**
     * Buy/sell markers added by createBSIndicator; getBsCount reports their count, and each
     * marker's position in this list is its tag.
     */
    private List<IconBean> icons;
    private String code;
    private int marketType;
    protected int page;
    private StockDigest digest;
    private RectBean rectBean;
    /**
     * Indicator data holding the buy/sell icons and the shaded rectangle, stored in
     * KChartDataManager under the activity's BS_INDICATOR_NAME.
     */
    private ZyIndicatorData bsIndicatorData;
    /**
     * Indicators waiting for bars: drawIndicator and executeJS park ids here when the cache has no
     * bars, and getKLineData draws and clears them once bars arrive.
     */
    private List<String> indicatorNames;
    private IndicatorRepository zyIndicatorPresenter;
    /**
     * Uptime in milliseconds of the last accepted onLastKlineShow call.
     */
    private long lastTime = 0;

    /**
     * How many pending bars have been revealed; passed to the chart view on each step.
     */
    private int addCount;
    private InfoBean infoBean;
    boolean isUpdate = true;

    private KlineBean newKline; // 新的K线
    private KlineBean lastKline;
    boolean isAddNewKline = false;
    /**
     * Bars not yet revealed, reversed in place by getKLineData; addKLineToView always takes index
     * 0 as the next bar to show.
     */
    private List<KlineBean> toBeLoadedList;// k线列表待加载
    protected String pagePeriod = "";
    private String symbol;
    private String fq; // 前复权 不复权
    private boolean isHasSubscribe = true;
    /**
     * -1 until resolved in initView; passed as a string to the loader and to SimpleStock when
     * fetching finance data.
     */
    private int market = -1;
    private String interval;
    private KlineLoader lineChartDataPresenter;
    /**
     * Status of each stock-target sub-indicator of i_ldjc: -1 requested and pending, 1 returned
     * with data, 0 returned empty.
     */
    private HashMap<String, Integer> ldjcMap = new HashMap<>();
    private KlineLandscapeFragment klineLandscapeFragment;
    /**
     * Null until isHasIndicatorData first runs; afterwards holds that first answer.
     */
    private Boolean isHasIndicatorData;
    boolean isHidden  = false;
    public String getPagePeriod() {
        return pagePeriod;
    }


    @Override
    protected void initView(TrainKLineBindingBase binding) {
        // The cast assumes the host is a TrainingPageActivity; symbol, adjustment and the date
        // ranges used below all come from it.
        trainingPageActivity  = (TrainingPageActivity) getActivity();
        // Registered here and unregistered in onDestroyView, so onSubEvent receives SubEvent posts
        // on the main thread.
        EventBus.getDefault().register(this);
        kline_view = binding.getRoot().findViewById(R.id.kline_view);
        symbol = trainingPageActivity.getSymbol();
        if (trainingPageActivity != null && trainingPageActivity.getTrainKlineInfoBean() != null) {
            marketType = trainingPageActivity.getTrainKlineInfoBean().getMarketType();
        }
        fq = trainingPageActivity.getIndicatorControl().getFq();
        // Code and market come from the activity's stock detail when it has a non-empty code and a
        // market other than -1; otherwise they are looked up in the local stock database by
        // symbol, with the market string parsed as an int.
        if (trainingPageActivity.getStockDetailBean() != null && !TextUtils.isEmpty(trainingPageActivity.getStockDetailBean().code) && trainingPageActivity.getStockDetailBean().market != -1) {
            code = trainingPageActivity.getStockDetailBean().code;
            market = trainingPageActivity.getStockDetailBean().market;
        } else if (!TextUtils.isEmpty(symbol)) {
            digest = StockDbManager.getStockBySymbol(symbol);
            code = digest.dzCode;
            market = Integer.parseInt(digest.getMarket());
        }
        // initData runs last because it needs symbol, code and market set above.
        initData();
    }
    private void initData() {
        // The subclass sets pagePeriod here; everything after, including the chart state and the
        // loader, reads it.
        initPeriodPage();
        // Passing this makes the repository report results back through this fragment's
        // ZyIndicatorCallback methods.
        zyIndicatorPresenter = new IndicatorRepository(this);
        kline_view.setTraining(trainingPageActivity.isTraining);
        kline_view.setPortrait(false);
        kline_view.setIndicatorControl(trainingPageActivity.getIndicatorControl());
        kline_view.getChartState().setLastOffset(trainingPageActivity.getDayVolume());
        kline_view.getChartState().setFq(trainingPageActivity.getIndicatorControl().getFq());
        kline_view.getChartState().setSymbol(symbol);
        kline_view.getChartState().setPeriod(pagePeriod);
        kline_view.getChartPresenter().setChartListener(this);
        // The loading state is switched to success in getKLineData.
        mbind.statusView.showLoading();
        lineChartDataPresenter = new KlineLoader(getActivity(),this,this,symbol,pagePeriod,String.valueOf(market),code);
        // A live training run loads between the train info's start and end dates; otherwise the
        // bars span the train detail's K-line start date to its training end date. The third
        // argument is 0 in both cases.
        if(trainingPageActivity.isTraining){
            lineChartDataPresenter.loadKline(trainingPageActivity.userStartDate,trainingPageActivity.getIndicatorControl().getFq(),0,
                    trainingPageActivity.getTrainKlineInfoBean().getStartDate(), trainingPageActivity.getTrainKlineInfoBean().getEndDate(),
                    trainingPageActivity.isTraining);
        } else {
            lineChartDataPresenter.loadKline(trainingPageActivity.userStartDate,trainingPageActivity.getIndicatorControl().getFq(),0,
                    trainingPageActivity.getTrainDetailBean().getKlineStartDate(), trainingPageActivity.getTrainDetailBean().getTrainingEndDate(),
                    trainingPageActivity.isTraining);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day_train;
    }

    public void subscribeIndicator(String indicator) {
        try {
            // Nothing is changed unless the given indicator is a cloud indicator.
            if (!IndicatorUtils.getInstance().isCloudIndicator(indicator))
                return;
            // All of this fragment's indicator subscriptions are dropped first and the loop
            // resubscribes each selected cloud indicator, so the pushed set matches the whole
            // current selection rather than only the new id; any exception is swallowed.
            QuotePushManager.getInstance().getPushChannel().unsubscribe(KLineTrainBaseFragment.this);
            CopyOnWriteArrayList<String> list = trainingPageActivity.getIndicatorControl().getSelectedIndicators();
            if (!CheckUtil.isEmpty(list)) {
                for (String i : list) {
                    if (!IndicatorUtils.getInstance().isCloudIndicator(i)) {
                        continue;
                    }
                    SubIndicatorBean subIndicatorBean = new SubIndicatorBean();
                    subIndicatorBean.setPeriod(pagePeriod);
                    subIndicatorBean.setInterval(i);
                    if (!CheckUtil.isEmpty(trainingPageActivity)) {
                        subIndicatorBean.setRight(trainingPageActivity.getIndicatorControl().getFq());
                    } else {
                        // Used only when the activity reference is empty.
                        subIndicatorBean.setRight("re");
                    }
                    subIndicatorBean.setSymbol(symbol);
                    QuotePushManager.getInstance().getPushChannel().subscribe(KLineTrainBaseFragment.this, subIndicatorBean);
                }
            }
        } catch (Exception e) {
        }
    }


    public void drawIndicator(List<String> indicators) {
        // The activity is fetched again in case initView has not run yet. When the cache already
        // has bars for this symbol, period and adjustment the indicators are drawn now; otherwise
        // the ids are parked in indicatorNames for getKLineData to draw after the first load.
        if (trainingPageActivity == null) {
            trainingPageActivity = (TrainingPageActivity) getActivity();
        }
        if (trainingPageActivity == null) return;
        if (!CheckUtil.isEmpty(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, trainingPageActivity.getIndicatorControl().getFq()))) {
            startDraw(indicators);
        } else {
            indicatorNames = indicators;
        }
    }


    /**
     * 有权限时绘制指标：已有数据的直接显示，否则下载指标数据
     *
     * @param indicators
     */
    protected void startDraw(List<String> indicators) {
        // Nothing is drawn if any selected proprietary indicator lacks permission.
        if (judgePermission(indicators)) {
            // Cached ids refresh the chart at once; others start an asynchronous download or
            // script run whose callback refreshes again, and the final call shows whatever is
            // already cached.
            for (String id : indicators) {
                if (judgeExistIndicatorData(symbol, id)) {
                    showIndicatorUI();
                } else {
                    downloadIndicatorData(symbol, id, pagePeriod);
                }
            }
            showIndicatorUI();
        }
    }


    /**
     * 判断是否存在数据
     *
     * @param id
     * @return
     */
    private boolean judgeExistIndicatorData(String market_code, String id) {
        // Starts true, so ids that are not proprietary count as present and are never downloaded
        // through startDraw.
        boolean isExist = true;
        if (IndicatorUtils.getInstance().indicatorIsZy(id)) {
            // i_ldjc is composite: the answer comes from the first compose entry with mode 1 whose
            // first target is "stock", checked against that sub-indicator's cached data. If no
            // entry matches the result is true; if the config is missing a toast is shown and the
            // result is false.
            if ("i_ldjc".equals(id)) {
                new IndicatorRepository();
                if (UserSession.getIndicatorConfig() != null) {
                    ZyIndicatorConfigEntity.ItemsBean indicatorConfig = IndicatorUtils.getInstance().getIndicatorConfigByName(id);
                    if (indicatorConfig != null) {
                        for (ZyIndicatorConfigEntity.ItemsBean.ComposeBean composeBean : indicatorConfig.getCompose()) {
                            if (composeBean == null) {
                                continue;
                            }
                            if (composeBean.getMode() == 1 && !CheckUtil.isEmpty(composeBean.getTargets())) {
                                if ("stock".equals(composeBean.getTargets().get(0))) {
                                    ZyIndicatorData indicatorData = KChartDataManager.getInstance().getIndicator(market_code, composeBean.getInd_code(), pagePeriod, fq);
                                    if (indicatorData == null) {
                                        return false;
                                    }
                                    // Data counts as present when any of the eight drawable lists
                                    // is non-empty; the same test is used for plain indicators
                                    // below and, inverted, in getZyIndicatorData.
                                    if (!CheckUtil.isEmpty(indicatorData.getRects()) || !CheckUtil.isEmpty(indicatorData.getArrows())
                                            || !CheckUtil.isEmpty(indicatorData.getBars()) || !CheckUtil.isEmpty(indicatorData.getCurves())
                                            || !CheckUtil.isEmpty(indicatorData.getIcons()) || !CheckUtil.isEmpty(indicatorData.getTips())
                                            || !CheckUtil.isEmpty(indicatorData.getBands()) || !CheckUtil.isEmpty(indicatorData.getMultiIcons())) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            }
                        }
                        return isExist;
                    }
                }
                ToastUtil.showToast("获取复合指标配置失败,请稍后再试");
                return false;
            } else {
                //取到值，进行查看数据指标是否存在
                ZyIndicatorData indicatorData = KChartDataManager.getInstance().getIndicator(market_code, id, pagePeriod, fq);
                if (indicatorData == null) {
                    return false;
                }
                if (!CheckUtil.isEmpty(indicatorData.getRects()) || !CheckUtil.isEmpty(indicatorData.getArrows())
                        || !CheckUtil.isEmpty(indicatorData.getBars()) || !CheckUtil.isEmpty(indicatorData.getCurves())
                        || !CheckUtil.isEmpty(indicatorData.getIcons()) || !CheckUtil.isEmpty(indicatorData.getTips())
                        || !CheckUtil.isEmpty(indicatorData.getBands()) || !CheckUtil.isEmpty(indicatorData.getMultiIcons())) {
                    isExist = true;
                } else {
                    isExist = false;
                }
            }
        }
        return isExist;
    }

    /**
     * 检测用户是否有权限查看
     *
     * @param indicators
     * @return
     */
    private boolean judgePermission(List<String> indicators) {
        // Returns false at the first proprietary id without permission; non-proprietary ids and an
        // empty list pass.
        for (String id : indicators) {
            if (IndicatorUtils.getInstance().indicatorIsZy(id)) {
                if (!IndicatorUtils.getInstance().indicatorHasPermission(id)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 加载更多k线数据
     *
     * @param list
     * @param interval
     */
    public void getMoreKLineData(final List<KlineBean> list, String interval) {
        // Results are dropped when the list or interval is empty or the interval differs, ignoring
        // case, from pagePeriod.
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        if (CheckUtil.isEmpty(interval)) {
            return;
        }
        if (!pagePeriod.equalsIgnoreCase(interval)) {
            return;
        }
        // The period stored on the first bar, when present, becomes the current interval.
        if (!CheckUtil.isEmpty(list.get(0).getPeriod()))
            KLineTrainBaseFragment.this.interval = list.get(0).getPeriod();
        if (kline_view != null) {
            kline_view.getChartState().setFq(trainingPageActivity.getIndicatorControl().getFq());
            // Native indicators for this page period are recomputed on the IO thread, reusing the
            // finance data attached to their last result or fetching it through calculateJs; only
            // then is the chart reset and given the new bars on the main thread.
            ZyExecutor.getIOExecutor().execute(() -> {
                ArrayMap<String, Indicator2> mapIndicators = IndicatorFactory.getIndicatorCache();
                for (String mapKey : mapIndicators.keySet()) {
                    Indicator2 indicator = mapIndicators.get(mapKey);
                    if (indicator == null) {
                        continue;
                    }
                    if (!isJsIndicator(indicator.getType())) {
                        continue;
                    }
                    ServerIndicator serverIndicator = (ServerIndicator) indicator;
                    if (serverIndicator.getPeriod().equals(this.pagePeriod)) {
                        if (serverIndicator.indicatorData != null && serverIndicator.indicatorData.getFinance() != null) {
                            executeJS(serverIndicator.indicatorData.getFinance(), indicator.getType(), serverIndicator.getPeriod(), false);
                        } else {
                            calculateJs(indicator.getType(), interval);
                        }
                    }

                }
                AppContext.getMainHandler().post(() -> {
                    kline_view.getChartPresenter().reset();
                    kline_view.getChartPresenter().setKlines(list);
                    kline_view.postInvalidate();
                });
            });
        }
    }

    private boolean isJsIndicator(String indicatorId) {
        // True for ids IndicatorUtils marks as native; callers compute these locally through
        // calculateJs and executeJS instead of downloading them.
        return IndicatorUtils.getInstance().isNativeIndicator(indicatorId);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubEvent(SubEvent event) {

        // Code and market are refreshed from the activity's stock detail only while isHasSubscribe
        // is false and the detail has a code and a market other than -1.
        if (event != null && event.isSubscribe) {
            if (!isHasSubscribe) {
                if (trainingPageActivity != null && trainingPageActivity.getStockDetailBean() != null && !TextUtils.isEmpty(trainingPageActivity.getStockDetailBean().code) && trainingPageActivity.getStockDetailBean().market != -1) {
                    code = trainingPageActivity.getStockDetailBean().code;
                    market = trainingPageActivity.getStockDetailBean().market;
                }
            }
        }
    }

    /**
     * 手动取消订阅行情
     */
    private void unSubScribeStock() {
        // Drops every quote subscription held by this fragment.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }




    @Override
    public void onPause() {
        super.onPause();
        // Quote pushes stop whenever the page is paused.
        unSubScribeStock();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown clears the layer cache, wipes cached bars and indicator bar lists on the IO
        // thread, then detaches EventBus and indicator push, undoing the registrations made in
        // initView and subscribeIndicator.
        if (kline_view != null){
            kline_view.clearLayerCache();
        }
        if (!CheckUtil.isEmpty(symbol)) {
            clearKLines();
        }
        EventBus.getDefault().unregister(this);
        QuotePushManager.getInstance().getPushChannel().unsubscribe(this);
    }



    @Override
    public void onKLineLongPressedMoving(KChartState chartState, KlineBean kline, String steps, KlineBean lastBean) {
        // With a bar under the finger its data and predecessor go to the activity; with none, the
        // bars at the chart's start index and the one after are shown instead.
        if (trainingPageActivity != null) {
            if (kline != null) {
                trainingPageActivity.setKLineDotData(kline, lastBean);
            } else {
                setLastBeanInfo(chartState);
            }
        }
    }

    private void setLastBeanInfo(KChartState chartState) {
        if (trainingPageActivity == null) {
            return;
        }
        Indicator2 indicator;
        KlineBean kline;
        KlineBean lastBean;

        // The pair is read from the KLINE indicator built for the current chart state, at
        // startIndex and startIndex + 1.
        int startIndex = chartState.getStartIndex();
        indicator = IndicatorFactory.getIndicator("KLINE", chartState, mbind.trainKLineView.isPortrait());


        kline = indicator.getKline(startIndex);
        lastBean = indicator.getKline(startIndex + 1);
        trainingPageActivity.setKLineDotData(kline, lastBean);

    }


    @Override
    public void onLastKlineShow() {
        long currentTime = SystemClock.uptimeMillis();  // 系统更新时间
        // lastTime advances only when more than 3000 ms of uptime have passed since the last
        // accepted call; e.g. from 0, a call at 5000 sets it to 5000, one at 7000 is ignored
        // (2000), and one at 8500 sets it to 8500 (3500).
        if (currentTime - lastTime > 3000) { // ms
            lastTime = currentTime;
        }
    }


    @Override
    public void onKLineMoving(KlineBean kline, KlineBean lastBean) {
        if (trainingPageActivity != null) {
            trainingPageActivity.setKLineDotData(kline, lastBean);
        }
    }

    /**
     * 切换复权
     */
    public void switchFq() {
        // For the "ex" adjustment the latest two daily bars are fetched first so adjustment
        // factors can be solved; the chart is then reloaded with the same date ranges as initData
        // but the new adjustment.
        if (trainingPageActivity.getIndicatorControl().getFq().equals("ex")) {
            getDayKline();
        }
        if(trainingPageActivity.isTraining){
            lineChartDataPresenter.loadKline(trainingPageActivity.userStartDate,trainingPageActivity.getIndicatorControl().getFq(),0,
                    trainingPageActivity.getTrainKlineInfoBean().getStartDate(), trainingPageActivity.getTrainKlineInfoBean().getEndDate(),
                    trainingPageActivity.isTraining);
        } else {
            lineChartDataPresenter.loadKline(trainingPageActivity.userStartDate,trainingPageActivity.getIndicatorControl().getFq(),0,
                    trainingPageActivity.getTrainDetailBean().getKlineStartDate(), trainingPageActivity.getTrainDetailBean().getTrainingEndDate(),
                    trainingPageActivity.isTraining);
        }
    }

    private void getDayKline() {
        try {
            StockSummaryBean stockBean = trainingPageActivity.getStockBean();
            // Stops when the activity has no stock summary.
            if (CheckUtil.isEmpty(stockBean)) {
                return;
            }
            String symbol = trainingPageActivity.getStockBean().getSymbol();
            FQBean fqBean = AppConfig.getFQBean(symbol);
            // A cached FQBean is dropped when PointSupplement reports its cache time as expired; a
            // still-valid one that is already checked skips the fetch.
            if (!CheckUtil.isEmpty(fqBean)) {
                if (PointSupplement.getInstance().cleanFactorMap(fqBean.cacheTime)) {
                    AppConfig.removeFQBean(symbol);
                } else {
                    if (fqBean.isChecked) return;
                }
            }
            if (kLineChartDataPresenter == null) {
                // The loader is built once; its callback passes the summary's high and open
                // together with the first returned bar's high and open to ExFactorUtils, keyed by
                // symbol. Number parsing errors end in the catch below.
                kLineChartDataPresenter = new KlineLoader(getActivity(), this, this.symbol, "Day1", String.valueOf(trainingPageActivity.getStockBean().getMarketId()), trainingPageActivity.getStockBean().getCode(), (toBeLoadedList, period, originalList) -> {
                    if (!CheckUtil.isEmpty(toBeLoadedList)) {
                        KlineBean first = toBeLoadedList.get(0);

                        ExFactorUtils.getInstance().solveEquations(
                                Double.parseDouble(stockBean.getHigh()),
                                Double.parseDouble(first.high),
                                Double.parseDouble(stockBean.getOpen()),
                                Double.parseDouble(first.open),
                                stockBean.getSymbol()
                        );
                    }

                });

            }
            // Requests two daily bars up to the local time with the "ex" adjustment.
            kLineChartDataPresenter.loadLatestDayKline("ex", 2, DateTimeUtils.getLocalTime(), null);
        } catch (Exception ignored) {
        }
    }


    private void downloadIndicatorData(String market_code, String id, String period) {
        // For i_ldjc the map is reset and each stock-target sub-indicator is marked -1 before its
        // request, so getZyIndicatorData can tell pending from finished sub-indicators.
        if ("i_ldjc".equals(id)) {
            ldjcMap.clear();
            ZyIndicatorConfigEntity.ItemsBean indicatorConfig = IndicatorUtils.getInstance().getIndicatorConfigByName(id);
            if (indicatorConfig == null) {
                return;
            }
            for (ZyIndicatorConfigEntity.ItemsBean.ComposeBean composeBean : indicatorConfig.getCompose()) {
                if (composeBean == null) {
                    continue;
                }
                if (composeBean.getMode() == 1 && !CheckUtil.isEmpty(composeBean.getTargets())) {
                    if ("stock".equals(composeBean.getTargets().get(0))) {
                        ldjcMap.put(composeBean.getInd_code(), -1);
                        zyIndicatorPresenter.loadCompIndicatorData(market_code, id, composeBean.getInd_code(), composeBean.getStrategy(), period);
                    }
                }
            }
        } else {
            //本地指标直接执行js函数
            if (isJsIndicator(id)) {
                calculateJs(id, period);
            } else {
                if (getActivity() == null) return;
                zyIndicatorPresenter.loadIndicatorData(market_code, id, period, trainingPageActivity.getIndicatorControl().getFq());
            }
        }
    }
    /**
     * 执行JS函数
     *
     * @param indicatorId
     */
    private void executeJS(Finance finance, String indicatorId, String period, boolean notify) {
        // The script source comes from the user session and is run in a fresh runtime on every
        // call.
        String indicatorJsKey = UserSession.getIndicatorJsKey();
        try {
            // 获取指标源参数
            List<KlineBean> originalList = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, trainingPageActivity.getIndicatorControl().getFq());
            ArrayList<KlineBean> klineList = new ArrayList<>(originalList);
            // With no bars yet, the id is appended to indicatorNames keeping the first position of
            // each id, e.g. [A, B] plus B stays [A, B] and plus C becomes [A, B, C]; getKLineData
            // draws them later.
            if (CheckUtil.isEmpty(klineList)) {
                if (indicatorNames == null) {
                    indicatorNames = new ArrayList<>();
                    indicatorNames.add(indicatorId);
                } else {
                    // 去重并保持指标顺序
                    LinkedHashSet<String> indicatorNames = new LinkedHashSet<>();
                    for (String string :this.indicatorNames) {
                        indicatorNames.add(string);
                    }
                    indicatorNames.add(indicatorId);
                    this.indicatorNames = new ArrayList<>();
                    for (String str :indicatorNames) {
                        this.indicatorNames.add(str);
                    }
                }

                return;
            }
            // Bars, finance data and the indicator's metadata are passed to the script as JSON
            // strings.
            String ser_kline_bean = GsonUtil.getGsonInstance().toJson(klineList);
            String ser_finance_bean = GsonUtil.getGsonInstance().toJson(finance);
            String ser_title_bean = GsonUtil.getGsonInstance().toJson(IndicatorUtils.getInstance().getIndicatorMap().get(indicatorId));
            // 创建V8运行时
            V8 v8Runtime = V8.createV8Runtime();
            // 创建内存管理器,便于后续释放资源
            MemoryManager scope = new MemoryManager(v8Runtime);
            try {

            new V8Object(v8Runtime);

            // 将js字符串放入V8引擎执行
            v8Runtime.executeScript(indicatorJsKey);

            // 定义一个V8数组
            V8Array parameters = new V8Array(v8Runtime);

            // 将源参数放入V8数组,用来作为执行js函数的参数
            parameters.push(indicatorId);
            parameters.push(symbol);
            parameters.push(ser_kline_bean);
            parameters.push(ser_finance_bean);
            parameters.push(pagePeriod);
            parameters.push(trainingPageActivity.getIndicatorControl().getFq());
            parameters.push(ser_title_bean).push(1);
            // The script must define entrance.index.getChartsObj, which returns the chart objects
            // as a JSON string.
            V8Object mV8Object = v8Runtime.getObject("entrance").getObject("index");
            // 执行js函数,并返回结果String
            long start = System.currentTimeMillis();
            String result = mV8Object.executeStringFunction("getChartsObj", parameters);
            ZyLogger.e("执行js耗时:" + (System.currentTimeMillis() - start));
            // Only the result string is captured, so parsing runs on the main thread after the
            // runtime has been released.
            AppContext.getMainHandler().post(() -> {
                KChartDataManager chartDataManager = KChartDataManager.getInstance();
                //将json结果转为bean对象
                ZyIndicatorEntity zyIndicatorEntity = GsonUtil.getGsonInstance().fromJson(result, ZyIndicatorEntity.class);
                // An empty result is reported as null data, which getZyIndicatorData treats as no
                // data.
                if (zyIndicatorEntity.getData() == null) {
                    getZyIndicatorData(indicatorId, null);
                    return;
                }
                // The finance data is kept on the result so later recomputations can skip the
                // finance request.
                zyIndicatorEntity.getData().setFinance(finance);
                chartDataManager.putIndicator(symbol, indicatorId, period, trainingPageActivity.getIndicatorControl().getFq(), zyIndicatorEntity.getData());
                // Only calls that started a draw notify; recomputations just refresh the cache.
                if (notify) {
                    getZyIndicatorData(indicatorId, zyIndicatorEntity.getData());
                }

            });


            } finally {
                scope.release();
                v8Runtime.release(true);
            }
        } catch (Exception e) {

            // Any failure, including script errors, is logged and no indicator is stored.
            ZyLogger.e("js Exception:" + e.toString());
        }
    }



    private void calculateJs(final String indicatorId, final String period) {
        // Fetches finance data for the current market and code, then runs the script on the first
        // record with notify set; errors and empty results leave the indicator undrawn.
        new QuotationPresenter(this).requestFinanceData(new SimpleStock(market, code), new ListUpdateListener<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> list, int whatResult, String orderStr) {
                if (list != null && list.size() > 0) {
                    Finance finance = list.get(0);
                    executeJS(finance, indicatorId, period, true);
                }
            }

            @Override
            public void onUpdateError(int whatResult, String errorMsg) {
            }

            @Override
            public void onUpdateEmptyList(String emptyMsg) {

            }

        });
    }

    @Override
    public void getKLineData(List<KlineBean> list, String interval, List<KlineBean> toBeLoadedList) {
        // The pending list is reversed in place and kept, even when the visible list turns out
        // empty.
        if (toBeLoadedList != null) {
            Collections.reverse(toBeLoadedList);
            this.toBeLoadedList = toBeLoadedList;
        }
        mbind.statusView.showSuccess();
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        if (!CheckUtil.isEmpty(trainingPageActivity)) {
            // The activity is told how many bars remain to be revealed.
            trainingPageActivity.setKLineCount(this.toBeLoadedList.size());
        }
        if (CheckUtil.isEmpty(interval)) {
            return;
        }
        if (!pagePeriod.equalsIgnoreCase(interval)) {
            return;
        }

        if (!CheckUtil.isEmpty(list.get(0).getPeriod()))
            KLineTrainBaseFragment.this.interval = list.get(0).getPeriod();
        // Chart updates run on the main thread: review mode first loads the stored buy/sell icons,
        // an adjustment change resets the start index to 0, then the bars are set and parked
        // indicators drawn.
        AppContext.getMainHandler().post(() -> {
            if (kline_view != null) {
                if (trainingPageActivity != null && !trainingPageActivity.isTraining) {
                    setReviewData(trainingPageActivity.getBsList());
                }
                if (!kline_view.getChartState().getFq().equals(trainingPageActivity.getIndicatorControl().getFq())) {
                    kline_view.getChartState().setFq(trainingPageActivity.getIndicatorControl().getFq());
                    kline_view.getChartState().setStartIndex(0);
                }
                kline_view.getChartPresenter().setKlines(list);
                kline_view.postInvalidate();
            }
            if ( indicatorNames != null) {
                startDraw(indicatorNames);
                indicatorNames = null;
            }
        });
        // The first bar is treated as the newest; the second is its predecessor, or the same bar
        // when only one exists.
        newKline = list.get(0);
        lastKline =  list.size() > 1 ? list.get(1) : list.get(0);
        if (trainingPageActivity != null) {
            trainingPageActivity.setKLineDotData(newKline, lastKline);
            // Training starts from the newest visible bar's day.
            trainingPageActivity.trainingStartDate = newKline.day;
        }

    }
    public void setReviewData(List<IconBean> icons) {
        // Review mode: the activity's icons become the B/S indicator's icons in the cache; an
        // empty list leaves the chart unchanged. The info bean is created once and reused.
        if (CheckUtil.isEmpty(icons)){
            return;
        }
        kline_view.setPaintBs(true);
        if (bsIndicatorData == null) {
            bsIndicatorData = new ZyIndicatorData();
        }
        if (CheckUtil.isEmpty(infoBean)) {
            infoBean = new InfoBean();
            infoBean.setId(trainingPageActivity.BS_INDICATOR_NAME);
            infoBean.setPeriod(pagePeriod);
            infoBean.setRight(fq);
            infoBean.setSymbol(symbol);
            infoBean.setTitle("B/S");
        }
        bsIndicatorData.setIcons(icons);


        bsIndicatorData.setInfo(infoBean);
        KChartDataManager.getInstance().putIndicator(symbol, trainingPageActivity.BS_INDICATOR_NAME, pagePeriod, fq, bsIndicatorData);
    }

    private void downloadIndicatorDataCallback(String indcrId, boolean dataIsNull, int whatResult) {
        // When an indicator has no data a toast is shown and it is removed from the top area, or
        // the bottom area falls back to the default; in every case the chart is redrawn.
        if (trainingPageActivity.getIndicatorControl() == null) return;
        if (dataIsNull) {
            ToastUtil.showToast("当前指标无数据");
            if (IndicatorUtils.getInstance().isTopIndicator(indcrId)) {
                trainingPageActivity.getIndicatorControl().removeTopIndicator(indcrId);
            }
            if (IndicatorUtils.getInstance().isBottomIndicator(indcrId)) {
                trainingPageActivity.getIndicatorControl().setBottomIndicator(trainingPageActivity.getIndicatorControl().getDefaultBottomIndicator(), pagePeriod);
            }
        }
        showIndicatorUI();
    }

    @Override
    public void getZyIndicatorData(String indcrId, final ZyIndicatorData data) {
        ZyIndicatorListEntity.ZyInPermBean indicatorBean = (ZyIndicatorListEntity.ZyInPermBean) IndicatorUtils.getInstance().getIndicatorMap().get(indcrId);
        if (indicatorBean == null) {
            return;
        }
        // Composites: for i_ldjc the returned sub-indicator is marked 1 or 0. If any sub-indicator
        // has data or is still pending the indicator is kept without resubscribing; only when
        // every one returned empty is it reported as no data. Other composites count as having
        // data.
        if (indicatorBean.getParams().getComplex() == 1) {
            boolean dataIsNull = true;
            //复合指标当前只处理i_ldjc
            if (indcrId.equals("i_ldjc")) {
                ldjcMap.put(data.getInfo().getId(), !data.dataIsNull() ? 1 : 0);
                //判断ldjc各子指标的加载状态
                for (String str : ldjcMap.keySet()) {
                    int i = ldjcMap.get(str);
                    if (i == 1) {
                        //有子指标已有数据
                        downloadIndicatorDataCallback(indcrId, false, page);
                        return;
                    } else if (i == -1) {
                        //有子指标尚未返回
                        downloadIndicatorDataCallback(indcrId, false, page);
                        return;
                    }
                }
            } else {
                dataIsNull = false;
            }
            //有数据则订阅指标推送
            if (!dataIsNull) {
                subscribeIndicator(indcrId);
            }
            downloadIndicatorDataCallback(indcrId, dataIsNull, page);
        } else {
            boolean dataIsNull;
            // Plain indicators have no data when the result is null or all eight drawable lists
            // are empty; with data, indicator pushes are resubscribed.
            dataIsNull = data == null || (CheckUtil.isEmpty(data.getRects()) && CheckUtil.isEmpty(data.getArrows())
                    && CheckUtil.isEmpty(data.getBars()) && CheckUtil.isEmpty(data.getCurves())
                    && CheckUtil.isEmpty(data.getIcons()) && CheckUtil.isEmpty(data.getTips())
                    && CheckUtil.isEmpty(data.getBands())
                    && CheckUtil.isEmpty(data.getMultiIcons()));

            if (!dataIsNull) {
                subscribeIndicator(indcrId);
            }

            downloadIndicatorDataCallback(indcrId, dataIsNull, page);
        }
    }

    public boolean isHasIndicatorData(String zyIndicator) {
        // The answer is computed once, for the first id passed, and returned for every later call
        // whatever id is given.
        if (isHasIndicatorData == null) {
            isHasIndicatorData =  judgeExistIndicatorData(symbol, zyIndicator);
        }
        return isHasIndicatorData;
    }

    @Override
    public void getZyNativeIndicatorData(String indcrId, final List listIcon) {
        ZyIndicatorListEntity.ZyInPermBean indicatorBean = (ZyIndicatorListEntity.ZyInPermBean) IndicatorUtils.getInstance().getIndicatorMap().get(indcrId);
        if (indicatorBean == null) {
            return;
        }
        // Both branches report data present and redraw, so native results never trigger the
        // no-data handling.
        if (indicatorBean.getParams().getComplex() == 1) {
            downloadIndicatorDataCallback(indcrId, false, page);
        } else {
            downloadIndicatorDataCallback(indcrId, false, page);
        }
    }

    /**
     * 判断所有指标是否都有数据
     *
     * @param indicatorIds
     * @return
     */
    private boolean judgeIsExistAllData(List<String> indicatorIds, int page) {
        boolean isExist;
        // True only when every id has data by judgeExistIndicatorData; an empty list yields true.
        for (String id : indicatorIds) {
            isExist = judgeExistIndicatorData(symbol, id);
            if (!isExist) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示被选中的指标
     */
    private void showIndicatorUI() {

        // Returns quietly when the activity has no indicator control; otherwise the chart shows
        // the activity's display indicators from cache.
        if (trainingPageActivity.getIndicatorControl() == null) return;
        kline_view.getChartPresenter().showIndicators(trainingPageActivity.getIndicatorControl().getDisplayIndicators()); //显示所有选中的指标
        kline_view.invalidateView();
    }

    public int getAddCount() {
        return addCount;
    }

    public void addKLineToView(int actionType) {
        // One training step; nothing happens once the pending list is empty.
        if (CheckUtil.isEmpty(toBeLoadedList)) return;
        addCount++;
        kline_view.setAddCount(addCount);
        // The next bar is taken from the front of the pending list and removed.
        KlineBean kline = toBeLoadedList.get(0);
        Log.d("addKLineToView", "toBeLoadedList: " + toBeLoadedList.size());
        toBeLoadedList.remove(0);
        // The marker goes on newKline, which still holds the bar that was newest before this step.
        createBSIndicator(newKline, actionType);
        kline_view.setPaintBs(true);
        kline_view.getChartState().setStartIndex(0);  // Reset K-line start index here when adding K-line
        // 检测是否更新最新K线 有新增就更新
        checkIsUpdateKline(kline, null);
        // After the merge the cache's first bar is read back as the new newest bar and the second
        // as its predecessor.
        List<KlineBean> origin = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq);
        if (CheckUtil.isEmpty(origin)) return;
        newKline = origin.get(0);
        lastKline = origin.size() > 1 ?  origin.get(1) : origin.get(0);
        if (trainingPageActivity != null) {
            trainingPageActivity.setKLineDotData(newKline,lastKline);
            // The change is a fraction: it is multiplied by 100 before display and before
            // getIncentiveMessage.
            double changePercent = QuoteUtils.getChangPercent(newKline.closeFloat,lastKline.closeFloat);
            // Only action 1 and 3 change the return rate. The others change markers and the
            // previous-day limit flag only.
            if (actionType == 3 || actionType ==1){
                updateReturnRate(actionType,changePercent,newKline);
            } else {
                // getIncentiveMessage still runs so the previous-day limit flag advances, but the
                // saved count is restored so these actions never add to dailyLimitCount.
                int limitCount = dailyLimitCount;
                getIncentiveMessage(changePercent * 100, newKline);
                dailyLimitCount = limitCount;
            }
        }
    }
    /**
     * Compounded return as a fraction; shown multiplied by 100.
     */
    private double currentReturnRate = 0; // 当前收益率
    private boolean isPrevDayLimitUp = false; // 前一天是否涨停
    private void updateReturnRate(int actionType, double changePercent, KlineBean kline) {
        // Both actions compound the same way: rate = rate + (1 + rate) × change. E.g. rate 0.10
        // and change 0.05 give 0.10 + 1.10 × 0.05 = 0.155, shown as 15.5.
        if (actionType == 1) {
            // 叠加当前收益率
            currentReturnRate = currentReturnRate + (1 + currentReturnRate) * changePercent;
        } else if (actionType == 3) {
            // 叠加当前收益率
            currentReturnRate = currentReturnRate + (1 + currentReturnRate) * changePercent;
        }

        // 更新TrainingPageActivity中的收益率显示
        trainingPageActivity.setProfitData(currentReturnRate*100);
        // The chosen name is shown by the activity; this call also updates the limit-up flag and
        // count.
        String effect = getIncentiveMessage(changePercent*100,kline);
        trainingPageActivity.setProfitTipView(effect);

    }
    private int dailyLimitCount = 0; // 涨停次数
    private void createBSIndicator(KlineBean newKline, int action) {
        if (bsIndicatorData == null) {
            bsIndicatorData = new ZyIndicatorData();
        }
        if (icons == null) {
            icons = new ArrayList<>();
        }

        if (CheckUtil.isEmpty(infoBean)) {
            infoBean = new InfoBean();
            infoBean.setId(trainingPageActivity.BS_INDICATOR_NAME);
            infoBean.setPeriod(pagePeriod);
            infoBean.setRight(fq);
            infoBean.setSymbol(symbol);
            infoBean.setTitle("B/S");
        }
        // Actions 0 and 3 add no marker; 1 adds a buy icon and any other value a sell icon at the
        // bar's high, tagged with its index in icons.
        if (action == 0 || action == 3) {
            // 不添加买卖标记
        } else {
            IconBean iconBean = new IconBean();
            if (action == 1){
                iconBean.setIcon("train_buy_high");
            } else {
                iconBean.setIcon("train_sell_high");
            }
            iconBean.setOffset("high");
            iconBean.setValue(newKline.highFloat);
            iconBean.setTime(newKline.day);
            iconBean.setTag(icons.size() + "");
            icons.add(iconBean);
            bsIndicatorData.setIcons(icons);
        }
        bsIndicatorData.setInfo(infoBean);
        // The shaded rectangle is rebuilt on every step, even when no marker was added.
        createBgItem(newKline);
        KChartDataManager.getInstance().putIndicator(symbol, trainingPageActivity.BS_INDICATOR_NAME, pagePeriod, fq, bsIndicatorData);
    }

    private void createBgItem(KlineBean newKline) {
        // A rectangle needs at least one marker.
        if (CheckUtil.isEmpty(bsIndicatorData.getIcons())) return;
        if (rectBean == null) {
            rectBean = new RectBean();
        }
        rectBean.setColor("#14007AFD");
        // The rectangle runs from the first marker's time and value to the current bar's day and
        // high; one RectBean is reused and its data replaced each time.
        RectBean.ItemBean itemBean1 = new RectBean.ItemBean();
        itemBean1.setCode("top");
        itemBean1.setTime(((IconBean) bsIndicatorData.getIcons().get(0)).getTime());
        itemBean1.setValue(((IconBean) bsIndicatorData.getIcons().get(0)).getValue());
        RectBean.ItemBean itemBean2 = new RectBean.ItemBean();
        itemBean2.setCode("bottom");
        itemBean2.setTime(newKline.day);
        itemBean2.setValue(newKline.highFloat);
        rectBean.setData(Arrays.asList(itemBean1, itemBean2));

        bsIndicatorData.setRects(Collections.singletonList(rectBean));
    }


    public String getIncentiveMessage(double changePercent, KlineBean klineBean) {
        boolean isLimitUp = false;
        boolean isOneWordLimit = false;
        boolean isPrevDayLimitUp ;

        // changePercent is in percent. Market types 1 to 3 count a limit-up at 9.79 or more with
        // the close at the high, and a one-word limit at 9.79 or more with high equal to low;
        // types 4 and 7 need 19.9 or more with the close at the high; other types never limit up.
        switch (marketType) {
            case 1:
            case 2:
            case 3:
                isLimitUp = changePercent >= 9.79 && klineBean.closeFloat == klineBean.highFloat;

                // Add the additional condition for one-word limit
                if (changePercent >= 9.79 && klineBean.highFloat == klineBean.lowFloat) {
                    isOneWordLimit = true;
                }
                break;
            case 4:
            case 7:
                isLimitUp = changePercent >=19.9 && klineBean.closeFloat == klineBean.highFloat;
                break;
            default:
                break;
        }

        // The stored flag is read then overwritten, so each call consumes the previous bar's
        // result and calls must follow bar order.
        isPrevDayLimitUp = this.isPrevDayLimitUp;
        this.isPrevDayLimitUp = isLimitUp; // Update the value for the next day.

        // Branches are tried in order, and the limit-up ones add to dailyLimitCount. E.g. type 1,
        // change 10.0, close equal to high, high above low, previous bar not limit-up: the first
        // three fail, the one-word test fails, the fifth matches, so the count rises and
        // "cjzt.json" is returned.
        if (isLimitUp && changePercent >= 9.79 && isPrevDayLimitUp) {
            dailyLimitCount++;
            return "ztzbt.json";
        } else if (isLimitUp && changePercent >= 19.9) {
            dailyLimitCount++;
            return "gsnzn.json";
        } else if (changePercent >= 20) {
            return "gsnzn.json";
        } else if (isOneWordLimit) {
            dailyLimitCount++;

            return "qscyz.json";
        } else if (isLimitUp && changePercent >= 9.79) {
            dailyLimitCount++;
            return "cjzt.json";
        } else if (changePercent >= 10 && changePercent < 20 && !isLimitUp) {
            return "cqcyx.json";
        } else if (changePercent >= 5 && changePercent < 10 && !isLimitUp) {
            return "sbkd.json";
        } else if (changePercent >= 3 && changePercent < 5) {
            return "qbgg.json";
        } else {
            // Gains below 3 fall through to the plain text label.
            return "收益率";
        }
    }

    public String convertIconsToJson(){
        // Returns an empty string when no marker has been recorded; otherwise a JSON array of the
        // simplified markers.
        if (icons == null ){
            return "";
        }
        List<SimplifiedIconBean> simplifiedIconBeans = convertToSimplifiedList(icons);
        String jsonString = GsonUtil.getGsonInstance().toJson(simplifiedIconBeans);
        return jsonString;
    }
    public List<SimplifiedIconBean> convertToSimplifiedList(List<IconBean> icons) {
        // Keeps icon, time, offset, value and tag of each marker, in the same order.
        List<SimplifiedIconBean> simplifiedList = new ArrayList<>();
        for (IconBean icon : icons) {
            SimplifiedIconBean simplifiedIcon = new SimplifiedIconBean(icon.getIcon(), icon.getTime(), icon.getOffset(), icon.getValue(), icon.getTag());
            simplifiedList.add(simplifiedIcon);
        }
        return simplifiedList;
    }

    /*
      检测是否需要更新最新日 周 月的K线
     */
    public void checkIsUpdateKline(KlineBean bean, Symbol symbol) {
        // The adjustment is re-read so the merge below is keyed with the current one.
        fq = trainingPageActivity.getIndicatorControl().getFq();
        if (lineChartDataPresenter != null) {

            List<KlineBean> kLineBeans = new ArrayList<>();
            // Only the periods Day1, Day7, Day30, Quarter and Year1 merge the bar; any other
            // period returns without change.
            if (pagePeriod.equals("Day1") || pagePeriod.equals("Day7") || pagePeriod.equals("Day30") || pagePeriod.equals("Quarter") || pagePeriod.equals("Year1")) {

                Log.e("时间间隔11","更新----");
                kLineBeans.add(bean);

            }
            if (CheckUtil.isEmpty(kLineBeans)) {
                return;
            }

            KlineData data = new KlineData(kLineBeans, pagePeriod);
            data.setExtra(fq);
            // Merging into the cache and then calling executeJs recomputes native indicators and
            // resets the chart with the merged bars.
            KChartDataManager.getInstance().mergeKlines(data);
            executeJs(pagePeriod);
        }
    }

    public List<KlineBean> getToBeLoadedList() {
        return toBeLoadedList;
    }

    public int getDailyLimitCount() {
        return dailyLimitCount;
    }

    public int getBsCount() {
        if (icons == null){
            return 0;
        } else {
            return icons.size();
        }
    }
    public void executeJs(String period) {

        // Like getMoreKLineData, but only native indicators for this symbol and page period that
        // are also selected are recomputed, each reusing its attached finance data or fetching it;
        // the main-thread reset then clears isAddNewKline and reloads bars from the cache.
        ZyExecutor.getIOExecutor().execute(() -> {
            Indicator2 indicator2;
            ArrayMap<String, Indicator2> mapIndicators = IndicatorFactory.getIndicatorCache();
            CopyOnWriteArrayList<String> zyIndicator = trainingPageActivity.getIndicatorControl().getSelectedIndicators();
            for (String mapKey : mapIndicators.keySet()) {
                indicator2 = mapIndicators.get(mapKey);
                if (CheckUtil.isEmpty(indicator2)) continue;
                if (!indicator2.getSymbol().equals(symbol)) {
                    continue;
                }
                if (!isJsIndicator(indicator2.getType())) {
                    continue;
                }
                ServerIndicator serverIndicator = (ServerIndicator) indicator2;
                if (serverIndicator.getPeriod().equals(pagePeriod) && zyIndicator.contains(indicator2.getType())) {
                    if (serverIndicator.indicatorData != null && serverIndicator.indicatorData.getFinance() != null) {
                        executeJS(serverIndicator.indicatorData.getFinance(), indicator2.getType(), serverIndicator.getPeriod(), false);
                    } else {
                        calculateJs(indicator2.getType(), period);
                    }
                }

            }
            AppContext.getMainHandler().post(() -> {
                kline_view.getChartPresenter().reset();
                isAddNewKline = false;
                kline_view.getChartPresenter().setKlines(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq));
            });

        });
    }

    /**
     * 清除所有K线数据
     */
    public void clearKLines() {
        // Runs on the IO thread: the whole cache is cleared, not only this symbol, then every
        // ServerIndicator drops its bar list and the view's indicators are reset.
        ZyExecutor.getIOExecutor().execute(() -> {
            KChartDataManager.getInstance().clearAll();
            Indicator2 indicator2;
            ArrayMap<String, Indicator2> mapIndicators = IndicatorFactory.getIndicatorCache();
            for (String mapKey : mapIndicators.keySet()) {
                indicator2 = mapIndicators.get(mapKey);
                if (CheckUtil.isEmpty(indicator2)) continue;
                if (!(indicator2 instanceof ServerIndicator)) {
                    continue;
                }
                ((ServerIndicator) indicator2).clearKlineList();
            }
            mbind.trainKLineView.resetIndicator();
        });
    }

    @Override
    public void onTickListPush(List<TickPush> list) {
        try {
            // Ticks update only the newest cached bar; anything outside it is ignored and every
            // exception is swallowed.
            fq = trainingPageActivity.getIndicatorControl().getFq();
            if (kline_view != null) {
                if (CheckUtil.isEmpty(list)) {
                    return;
                }
                TickPush lastTickKLine = list.get(0);
                List<KlineBean> kLineBeans = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq);
                if (CheckUtil.isEmpty(kLineBeans)) {
                    return;
                }

                if (pagePeriod.equals("Day1") || pagePeriod.equals("Day7") || pagePeriod.equals("Day30") || pagePeriod.equals("Quarter") || pagePeriod.equals("Year1")) {

                    // Day and longer pages: the tick time, shifted by 28,800,000 ms, is formatted
                    // as yyyy-MM-dd and must equal the newest bar's time string.
                    String tickTime = TimeUtils.TimeStamp2Date((TimeUtils.string2Millis(lastTickKLine.time) + 28800000) / 1000 + "", "yyyy-MM-dd");
                    //判断是否为同一天，不是则不处理
                    if (!tickTime.equals(kLineBeans.get(0).time)) return;


                } else {
                    //推送时间需落在最新一根K线的周期内
                    long tickTimeStamp = (TimeUtils.string2Millis(lastTickKLine.time) + 28800000) / 1000;
                    long kLineTimeStamp = TimeUtils.string2Millis(kLineBeans.get(0).time) / 1000;
                    // Intraday pages accept a tick only if it falls before the newest bar's time
                    // and within one period of it; e.g. a 300-second period with the bar at
                    // 10:05:00 and a tick at 10:02:00 gives 180 < 300, so it is used. A period of
                    // -1 rejects all ticks.
                    int pSeconds = lineChartDataPresenter.getPeriodSeconds(pagePeriod);
                    if (pSeconds == -1) return;

                    if (((kLineTimeStamp - tickTimeStamp) < pSeconds) && (kLineTimeStamp > tickTimeStamp)) {

                    } else {
                        return;
                    }
                }
                KlineBean lastKline = kLineBeans.get(0);

                // NaN amounts are skipped. Otherwise the amount is added to the bar's balance,
                // e.g. 1000 plus 250.0 becomes "1250.0", and the bar is merged back and redrawn.
                if (!Double.isNaN(lastTickKLine.amount)) {
                    List<KlineBean> kLineBeans1 = new ArrayList<>();
                    double amount = Double.parseDouble(String.valueOf(lastTickKLine.amount));
                    lastKline.setBalance(String.valueOf(lastKline.balanceLong + amount));
                    kLineBeans1.add(lastKline);
                    KlineData data = new KlineData(kLineBeans1, pagePeriod);
                    data.setExtra(fq);
                    KChartDataManager.getInstance().mergeKlines(data);
                    kline_view.getChartPresenter().setKlines(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq));

                }


            }
        }catch (Exception e){

        }

    }


    @Override
    public void onQuoteListPush(List<Symbol> list) {
        try {
            if (kline_view != null) {
                // Only the first quote is read; it and the cached bars are checked, and the chart
                // is not changed here.
                Symbol symbol = list.get(0);
                List<KlineBean> klines = KChartDataManager.getInstance().getKlines(this.symbol, pagePeriod, trainingPageActivity.getIndicatorControl().getFq());
                if (CheckUtil.isEmpty(symbol)) {
                    return;
                }
                if (!QuoteUtils.illegal(symbol.average) || !QuoteUtils.illegal(symbol.price)) {
                    if (CheckUtil.isEmpty(klines)) {
                        return;
                    }

                }

            }
        }catch (Exception e){

        }
    }

    @Override
    public void onIndicatorPushData(ZyIndicatorData indicatorData) {
        try {
            // Pushed indicator data triggers a redraw of the selected indicators from cache;
            // exceptions are ignored.
            showIndicatorUI();
        }catch (Exception e){

        }
    }
    private void getMoreHistoryData() {
    }

    /**
     * Subclasses set pagePeriod and anything page-specific here; initData calls it before the
     * period is used.
     */
    abstract void initPeriodPage ();

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
    }

    @Override
    public void onKLineIndicatorChanged(KChartState chartState, String indicator) {
    }

    @Override
    public void onServerTimePush(String serverTime) {
    }

}
