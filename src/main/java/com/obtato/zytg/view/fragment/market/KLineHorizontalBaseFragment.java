/*
 * Shows one landscape K-line chart for a single stock and period, and keeps it current from live
 * pushes. The parent KlineLandscapeFragment supplies the symbol, the adjustment (fq) and the
 * indicator list, and KlineLoader loads bars into KChartDataManager. Bars arrive through
 * getKLineData and getMoreKLineData; quote pushes go through checkIsUpdateKline, which updates or
 * appends the newest bar, merges it into the cache and reruns script indicators. Indicator
 * requests go through drawIndicator, startDraw and downloadIndicatorData, and their results come
 * back through getZyIndicatorData into downloadIndicatorDataCallback. The isUpdate flag blocks
 * quote updates while a gap reload is in flight.
 */
package com.obtato.zytg.view.fragment.market;

import android.graphics.Color;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.KLineNullPermissionBindingBase;
import com.obtato.zytg.callback.KLineCallback;
import com.obtato.zytg.callback.ZyIndicatorCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.IndicatorRepository;
import com.obtato.zytg.clue.KlineLoader;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketIndicator;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.data.KlineData;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.FQBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.SubEvent;
import com.obtato.zytg.model.bean.SubIndicatorBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;
import com.obtato.zytg.model.entity.ZyIndicatorConfigEntity;
import com.obtato.zytg.model.entity.ZyIndicatorEntity;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.ExFactorUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses implement initPeriodPage, and initData calls it before anything reads pagePeriod. The
 * period is the cache key, the loader's period and the filter that drops callbacks and pushes
 * meant for other periods.
 */
@SensorsDataFragmentTitle(title = "K线横屏")
public abstract class KLineHorizontalBaseFragment extends KLineBaseFragment<KLineNullPermissionBindingBase> implements ZyIndicatorCallback, WebSocketContract.Push, WebSocketIndicator {

    protected int page;//页面类型
    /**
     * Refreshed from the parent on every quote and tick push; judgeExistIndicatorData and
     * executeJs use this copy rather than asking the parent again.
     */
    private String fq;//复权类型
    View view_no_permission;
    TextView phone_tv;
    KChartCanvasView kline_view;
    private IndicatorRepository zyIndicatorPresenter;
    private KlineLoader lineChartDataPresenter;
    /**
     * Created lazily by getDayKline and used only for the one-off Day1 "ex" request that feeds
     * ExFactorUtils.
     */
    private KlineLoader kLineChartDataPresenter;//日线复权数据
    private String symbol;
    /**
     * Together with market, identifies the stock for push subscriptions and finance requests;
     * market -1 or an empty code means the stock is not resolved yet.
     */
    private String code; //dz接口用
    private KlineLandscapeFragment klineLandscapeFragment;
    private StockDigest digest;
    /**
     * Uptime in milliseconds of the last history request, used by onLastKlineShow to throttle
     * loading.
     */
    private long lastTime = 0;
    /**
     * Indicators waiting for bars to be cached; getKLineData draws them once and then sets the
     * field to null.
     */
    private List<String> indicatorNames;//页面待展示指标名称
    private String interval;
    /**
     * Set to false when subscribeStock could not run for lack of code or market, so onSubEvent
     * knows it must retry.
     */
    private boolean isHasSubscribe = true;
    private int market = -1;
    /**
     * An empty value makes the period checks in getKLineData and getMoreKLineData reject every
     * non-empty period.
     */
    protected String pagePeriod = "";//页面周期
    /**
     * Per-component status for "i_ldjc", keyed by component code: -1 pending, 1 returned data, 0
     * returned empty.
     */
    private HashMap<String, Integer> ldjcMap = new HashMap<>();
    boolean isHidden = false;//判断K线图界面是否隐藏

    public String getPagePeriod() {
        return pagePeriod;
    }

    /**
     * False only while checkIsUpdateKline has asked for a reload after a time gap; getKLineData
     * and getKLineError set it back to true.
     */
    boolean isUpdate = true;
    /**
     * Reset by executeJs after a stream merge.
     */
    boolean isAddNewKline = false;

    /**
     * Registers on EventBus first, to pair with the unregister in onDestroyView. Then it binds
     * views and resolves code and market, taking the parent's detail bean when it is complete and
     * the local stock database otherwise. It finishes with initData.
     */
    @Override
    protected void initView(KLineNullPermissionBindingBase inflate) {
        EventBus.getDefault().register(this);
        kline_view = inflate.getRoot().findViewById(R.id.kline_view);
        view_no_permission = inflate.getRoot().findViewById(R.id.null_permission_layout);
        phone_tv = inflate.getRoot().findViewById(R.id.phone_tv);
        phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.callPhone(getContext(), phone_tv.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view_no_permission.setBackgroundColor(Color.parseColor("#b4ffffff"));
        // The parent must be a KlineLandscapeFragment; any other parent makes this cast throw.
        klineLandscapeFragment = (KlineLandscapeFragment) getParentFragment();
        symbol = klineLandscapeFragment.getSymbol();
        fq = klineLandscapeFragment.getIndicatorControl().getFq();
        //dz 获取数据
        if (klineLandscapeFragment.getStockDetailBean() != null && !TextUtils.isEmpty(klineLandscapeFragment.getStockDetailBean().code) && klineLandscapeFragment.getStockDetailBean().market != -1) {
            code = klineLandscapeFragment.getStockDetailBean().code;
            market = klineLandscapeFragment.getStockDetailBean().market;
        } else {
            // Fallback lookup by symbol; parseInt throws if the stored market is not numeric, and
            // when symbol is empty code stays null and market stays -1.
            if (!TextUtils.isEmpty(symbol)) {
                digest = StockDbManager.getStockBySymbol(symbol);
                code = digest.dzCode;
                market = Integer.parseInt(digest.getMarket());
            }
        }
        initData();
    }

    abstract void initPeriodPage();

    /**
     * initPeriodPage must run first because the chart state and the loader below both capture
     * pagePeriod.
     */
    private void initData() {
        initPeriodPage();
        zyIndicatorPresenter = new IndicatorRepository(this);
        kline_view.setClickMapListener(new KChartCanvasView.OnClickMapListener() {
            @Override
            public void onClick(String map) {
                klineLandscapeFragment.clickAdapterLogic(map, map);
            }
        });
        kline_view.setIndicatorControl(klineLandscapeFragment.getIndicatorControl());
        kline_view.getChartState().setLastOffset(klineLandscapeFragment.getDayVolume());
        kline_view.getChartState().setFq(klineLandscapeFragment.getIndicatorControl().getFq());
        kline_view.getChartState().setSymbol(symbol);
        kline_view.getChartState().setPeriod(pagePeriod);
        // Routes chart events such as long press and onLastKlineShow back to this fragment.
        kline_view.getChartPresenter().setCallback(this);
        //获取hq数据
        mbind.statusView.showLoading();
        // The loading state set just above is cleared by getKLineData or getKLineError. This
        // fragment serves as both callbacks of the loader, and page 0 asks for the newest bars.
        lineChartDataPresenter = new KlineLoader(getActivity(), this, this, symbol, pagePeriod, String.valueOf(market), code);
        lineChartDataPresenter.loadKline(0, klineLandscapeFragment.getIndicatorControl().getFq());
    }

    /**
     * 订阅指标信息
     *
     * @param indicatorName
     */
    public void subscribeIndicator(String indicatorName) {
        // Returns early when the named indicator is not a cloud indicator. Otherwise it drops
        // every indicator subscription this fragment holds and subscribes again to each cloud
        // indicator in the parent's list, so the push set mirrors that list rather than adding one
        // entry. Exceptions are swallowed, so a failure leaves no subscriptions.
        try {
            if (!IndicatorUtils.getInstance().isCloudIndicator(indicatorName)) {
                return;
            }
            QuotePushManager.getInstance().getPushChannel().unsubscribe(this);
            CopyOnWriteArrayList<String> indicatorList = klineLandscapeFragment.getIndicatorControl().getIndicatorList();
            if (!CheckUtil.isEmpty(indicatorList)) {
                for (String indicator : indicatorList) {
                    if (IndicatorUtils.getInstance().isCloudIndicator(indicator)) {
                        SubIndicatorBean subIndicatorBean = new SubIndicatorBean();
                        subIndicatorBean.setPeriod(pagePeriod);
                        subIndicatorBean.setInterval(indicator);
                        // Uses the "re" adjustment only when the parent reference is empty.
                        if (!CheckUtil.isEmpty(klineLandscapeFragment)) {
                            subIndicatorBean.setRight(klineLandscapeFragment.getIndicatorControl().getFq());
                        } else {
                            subIndicatorBean.setRight("re");
                        }
                        subIndicatorBean.setSymbol(symbol);
                        QuotePushManager.getInstance().getPushChannel().subscribe(KLineHorizontalBaseFragment.this, subIndicatorBean);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Re-reads the parent because this can be called before initView has run. With no bars cached
     * yet, the list is parked in indicatorNames and drawn when getKLineData delivers bars.
     */
    public void drawIndicator(List<String> indicatorList) {
        if (klineLandscapeFragment == null) {
            klineLandscapeFragment = (KlineLandscapeFragment) getParentFragment();
        }
        if (klineLandscapeFragment == null) return;
        if (CheckUtil.isEmpty(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, klineLandscapeFragment.getIndicatorControl().getFq()))) {
            /* 缓存中还没有K线数据时先记下待画的指标 */
            indicatorNames = indicatorList;
        } else {
            startDraw(indicatorList);
        }
    }

    /**
     * 开始画指标
     *
     * @param indicatorList
     */
    protected void startDraw(List<String> indicatorList) {
        // A single Zy indicator without permission shows the overlay and draws nothing. Otherwise
        // cached indicators are redrawn (cloud ones resubscribed) and missing ones are downloaded;
        // their results come back later through getZyIndicatorData.
        boolean b = judgePermission(indicatorList);
        if (b) {
            showPermissionUI(true);
            for (String indicator : indicatorList) {
                if (judgeExistIndicatorData(symbol, indicator)) {
                    if (IndicatorUtils.getInstance().isCloudIndicator(indicator)) {
                        subscribeIndicator(indicator);
                    }
                    showIndicatorUI();
                } else {
                    downloadIndicatorData(symbol, indicator, pagePeriod);
                }
            }
            showIndicatorUI();
        } else {
            showPermissionUI(false);
        }
    }

    /**
     * 判断缓存中是否存在指标数据
     *
     * @param indicator
     * @return
     */
    private boolean judgeExistIndicatorData(String symbol, String indicator) {
        // Only Zy indicators are looked up in the cache, and any other indicator counts as
        // present. Cached data counts only if at least one of its eight drawing collections is
        // non-empty.
        boolean local = IndicatorUtils.getInstance().indicatorIsZy(indicator);
        if (!local) {
            return true;
        } else {
            // For the composite "i_ldjc", the result rests on the first component with mode 1
            // whose first target is "stock"; later components are not checked. The toasts tell the
            // user the composite configuration is missing.
            if ("i_ldjc".equals(indicator)) {
                new IndicatorRepository();
                ZyIndicatorConfigEntity zyIndicatorConfigEntity = UserSession.getIndicatorConfig();
                if (zyIndicatorConfigEntity == null) {
                    ToastUtil.showToast("获取复合指标配置失败,请稍后再试");
                    return false;
                }
                ZyIndicatorConfigEntity.ItemsBean itemsBean = IndicatorUtils.getInstance().getIndicatorConfigByName(indicator);
                if (itemsBean == null) {
                    ToastUtil.showToast("获取复合指标配置失败,请稍后再试");
                    return false;
                }
                for (ZyIndicatorConfigEntity.ItemsBean.ComposeBean bean : itemsBean.getCompose()) {
                    if (bean != null && bean.getMode() == 1) {
                        if (CheckUtil.isEmpty(bean.getTargets())) {
                            continue;
                        }
                        if (!"stock".equals(bean.getTargets().get(0))) {
                            continue;
                        }
                        // Keyed with the field fq, whereas the non-composite branch below asks the
                        // parent for fq.
                        ZyIndicatorData data = KChartDataManager.getInstance().getIndicator(symbol, bean.getInd_code(), pagePeriod, fq);
                        if (data == null) {
                            return false;
                        } else {
                            if (CheckUtil.isEmpty(data.getRects()) && CheckUtil.isEmpty(data.getArrows()) && CheckUtil.isEmpty(data.getBars()) && CheckUtil.isEmpty(data.getCurves()) && CheckUtil.isEmpty(data.getIcons()) && CheckUtil.isEmpty(data.getTips()) && CheckUtil.isEmpty(data.getBands()) && CheckUtil.isEmpty(data.getMultiIcons())) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            } else {
                ZyIndicatorData data = KChartDataManager.getInstance().getIndicator(symbol, indicator, pagePeriod, klineLandscapeFragment.getIndicatorControl().getFq());
                if (data == null) {
                    return false;
                } else {
                    if (CheckUtil.isEmpty(data.getRects()) && CheckUtil.isEmpty(data.getArrows()) && CheckUtil.isEmpty(data.getBars()) && CheckUtil.isEmpty(data.getCurves()) && CheckUtil.isEmpty(data.getIcons()) && CheckUtil.isEmpty(data.getTips()) && CheckUtil.isEmpty(data.getBands()) && CheckUtil.isEmpty(data.getMultiIcons())) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        // Reached for "i_ldjc" when no component qualifies, which counts as present.
        return true;
    }
    /* ---------- 指标 m start----------- */

    /**
     * 判断指标加载权限
     *
     * @param indicatorList
     * @return
     */
    private boolean judgePermission(List<String> indicatorList) {
        // Stops at the first Zy indicator lacking permission; indicators that are not Zy cannot
        // make this false.
        boolean hasPermission = true;
        for (String indicator : indicatorList) {
            boolean local = IndicatorUtils.getInstance().indicatorIsZy(indicator);
            if (local) {
                boolean singleHasPermission = IndicatorUtils.getInstance().indicatorHasPermission(indicator);
                if (!singleHasPermission) {
                    hasPermission = false;
                    break;
                }
            }
        }
        return hasPermission;
    }

    /* ---------- 指标 m end----------- */
    @Override
    public void getMoreKLineData(List<KlineBean> list, String period) {
        // Older bars for another period are discarded; the same check guards getKLineData.
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        if (CheckUtil.isEmpty(period)) {
            return;
        }
        if (!pagePeriod.equalsIgnoreCase(period)) {
            return;
        }
        if (!CheckUtil.isEmpty(list.get(0).getPeriod()))
            interval = list.get(0).getPeriod();
        if (kline_view != null) {
            kline_view.getChartState().setFq(klineLandscapeFragment.getIndicatorControl().getFq());
            // Script indicators for this period are recomputed off the main thread before the
            // chart is reset. An indicator that kept its finance data is rerun directly; one
            // without it first fetches finance through calculateJs.
            ZyExecutor.getIOExecutor().execute(() -> {
                ArrayMap<String, Indicator2> indicatorCache = IndicatorFactory.getIndicatorCache();
                for (String key : indicatorCache.keySet()) {
                    Indicator2 indicatorJS = indicatorCache.get(key);
                    if (indicatorJS == null) {
                        continue;
                    }
                    if (isJsIndicator(indicatorJS.getType())) {
                        ServerIndicator serverIndicator = (ServerIndicator) indicatorJS;
                        if (serverIndicator.getPeriod().equals(pagePeriod)) {
                            if (serverIndicator.indicatorData != null && serverIndicator.indicatorData.getFinance() != null) {
                                executeJS(serverIndicator.indicatorData.getFinance(), indicatorJS.getType(), serverIndicator.getPeriod(), false);
                            } else {
                                calculateJs(indicatorJS.getType(), period);
                            }
                        }
                    }
                }
                // resetData runs before setKlines so the chart rebuilds from the full list, not
                // from the state it held before.
                AppContext.getMainHandler().post(() -> {
                    kline_view.getChartPresenter().resetData();
                    kline_view.getChartPresenter().setKlines(list);
                    kline_view.postInvalidate();
                });
            });
        }
    }

    /**
     * True exactly when IndicatorUtils classes the indicator as native; such indicators are
     * computed locally by the script in executeJS.
     */
    private boolean isJsIndicator(String indicator) {
        return IndicatorUtils.getInstance().isNativeIndicator(indicator);
    }

    /**
     * 获取历史数据
     */
    private void getMoreHistoryData() {
        // Page 0 with the current fq; the loader decides how far back to fetch and answers through
        // getMoreKLineData.
        lineChartDataPresenter.loadMoreKline(0, klineLandscapeFragment.getIndicatorControl().getFq());
    }

    /**
     * Acts only when an earlier subscribeStock bailed out. It refreshes code and market from the
     * parent's detail bean if that is now complete, then retries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubEvent(SubEvent event) {
        if (event != null) {
            if (event.isSubscribe) {
                if (!isHasSubscribe) {
                    if (klineLandscapeFragment != null) {
                        if (klineLandscapeFragment.getStockDetailBean() != null && !TextUtils.isEmpty(klineLandscapeFragment.getStockDetailBean().code) && klineLandscapeFragment.getStockDetailBean().market != -1) {
                            code = klineLandscapeFragment.getStockDetailBean().code;
                            market = klineLandscapeFragment.getStockDetailBean().market;
                        }
                    }
                    subscribeStock();
                }
            }
        }
    }

    /**
     * Subscriptions follow visibility: started here, dropped in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        subscribeStock();
    }

    private void subscribeStock() {
        // Without a parent, a code or a market it records the failure so onSubEvent can retry.
        if (klineLandscapeFragment == null || CheckUtil.isEmpty(code) || market == -1) {
            isHasSubscribe = false;
            return;
        }
        isHasSubscribe = true;
        QuotePushManager.getInstance().subscribeSingleWithType(new SymbolMark(market, code), 3, this);
        List<KlineBean> klines = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, klineLandscapeFragment.getIndicatorControl().getFq());
        if (CheckUtil.isEmpty(klines)) return;
        // Asks the loader to fill the gap from the newest cached bar's time, because pushes may
        // have been missed while paused.
        lineChartDataPresenter.requestKlineUpdate(klineLandscapeFragment.getIndicatorControl().getFq(), 0, klines.get(0).time, klines);
    }

    private void unSubScribeStock() {
        QuotePushManager.getInstance().unsubscribeAll(KLineHorizontalBaseFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        unSubScribeStock();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    /**
     * Clears the chart cache, leaves EventBus and drops indicator pushes before the view is torn
     * down. Quote subscriptions were already dropped in onPause.
     */
    @Override
    public void onDestroyView() {
        if (kline_view != null) {
            kline_view.clearCache();
        }
        EventBus.getDefault().unregister(this);
        QuotePushManager.getInstance().getPushChannel().unsubscribe(this);
        super.onDestroyView();
    }

    @Override
    public void onKLineLongPressedMoving(KChartState kChartState, KlineBean startEntry, String eventInfo, KlineBean klineBean) {
        if (klineLandscapeFragment != null)
            klineLandscapeFragment.setKLineDotData(startEntry, klineBean);
    }

    /**
     * Throttles history loads to one per 3000 ms of uptime. For example, lastTime 0 and a call at
     * 5000 loads and sets lastTime to 5000; a call at 7000 gives 2000, which is not above 3000, so
     * it is skipped.
     */
    @Override
    public void onLastKlineShow() {
        long currentTimeMillis = SystemClock.uptimeMillis();
        if (currentTimeMillis - lastTime > 3000) {
            lastTime = currentTimeMillis;
            /* 最后一根k线展示的时候 需要去获取更多的历史数据 */
            getMoreHistoryData();
        }
    }

    /**
     * Switching to "ex" first starts the day-bar request that feeds the factor calculation, then
     * reloads bars for the new fq from page 0.
     */
    public void switchFq() {
        if (klineLandscapeFragment.getIndicatorControl().getFq().equals("ex")) {
            getDayKline();
        }
        lineChartDataPresenter.loadKline(0, klineLandscapeFragment.getIndicatorControl().getFq());
    }


    /**
     * Skips the request when a cached FQBean is still valid and already checked. When
     * cleanFactorMap reports the cache time invalid, the bean is removed and the request goes
     * ahead. Exceptions raised here are swallowed.
     */
    private void getDayKline() {
        try {
            StockSummaryBean stockBean = klineLandscapeFragment.getStockBean();
            if (CheckUtil.isEmpty(stockBean)) {
                return;
            }
            String symbol = klineLandscapeFragment.getStockBean().getSymbol();
            FQBean fqBean = AppConfig.getFQBean(symbol);
            if (!CheckUtil.isEmpty(fqBean)) {
                boolean cacheInvalid = PointSupplement.getInstance().cleanFactorMap(fqBean.cacheTime);
                if (cacheInvalid) {
                    AppConfig.removeFQBean(symbol);
                } else {
                    if (fqBean.isChecked) {
                        return;
                    }
                }
            }
            if (kLineChartDataPresenter == null) {
                // The callback feeds the summary's high and open, together with the first returned
                // bar's high and open, into ExFactorUtils.solveEquations for this symbol.
                kLineChartDataPresenter = new KlineLoader(getActivity(), this, this.symbol, "Day1", String.valueOf(klineLandscapeFragment.getStockBean().getMarketId()), klineLandscapeFragment.getStockBean().getCode(), new KLineCallback() {
                    @Override
                    public void getKLineData(List<KlineBean> list, String period) {
                        if (!CheckUtil.isEmpty(list)) {
                            KlineBean bean = list.get(0);
                            ExFactorUtils.getInstance().solveEquations(Double.parseDouble(stockBean.getHigh()), Double.parseDouble(bean.high), Double.parseDouble(stockBean.getOpen()), Double.parseDouble(bean.open), stockBean.getSymbol());
                        }
                    }

                    @Override
                    public void getMoreKLineData(List<KlineBean> list, String period) {
                    }

                    @Override
                    public void getKLineError(String code) {
                    }
                });
            }
            // Day bars with "ex" adjustment up to the current local time; results arrive in the
            // callback above.
            kLineChartDataPresenter.requestDayKline("ex", 2, DateTimeUtils.getLocalTime(), null);
        } catch (Exception e) {

        }
    }

    /**
     * true means permission is granted, which hides the overlay; false shows it.
     */
    public void showPermissionUI(boolean show) {
        if (view_no_permission == null) {
            return;
        }
        if (show) {
            view_no_permission.setVisibility(View.GONE);
        } else {
            view_no_permission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day_landscape;
    }

    /**
     * For "i_ldjc", every component with mode 1 whose first target is "stock" is marked -1 in
     * ldjcMap and requested separately, so getZyIndicatorData can tell when all have answered.
     * Native indicators are computed through calculateJs; others are requested from the server
     * with the current fq.
     */
    private void downloadIndicatorData(String symbol, String indicator, String period) {
        if ("i_ldjc".equals(indicator)) {
            ldjcMap.clear();
            ZyIndicatorConfigEntity.ItemsBean itemsBean = IndicatorUtils.getInstance().getIndicatorConfigByName(indicator);
            if (itemsBean == null) {
                return;
            }
            for (ZyIndicatorConfigEntity.ItemsBean.ComposeBean bean : itemsBean.getCompose()) {
                if (bean != null && bean.getMode() == 1) {
                    if (CheckUtil.isEmpty(bean.getTargets())) {
                        continue;
                    }
                    if (!"stock".equals(bean.getTargets().get(0))) {
                        continue;
                    }
                    ldjcMap.put(bean.getInd_code(), -1);
                    zyIndicatorPresenter.loadCompIndicatorData(symbol, indicator, bean.getInd_code(), bean.getStrategy(), period);
                }
            }
        } else {
            if (isJsIndicator(indicator)) {
                calculateJs(indicator, period);
            } else {
                // Skips the server request once the fragment is detached from its activity.
                if (getActivity() == null) return;
                zyIndicatorPresenter.loadIndicatorData(symbol, indicator, period, klineLandscapeFragment.getIndicatorControl().getFq());
            }
        }
    }

    /**
     * Runs the indicator script from UserSession in a fresh V8 runtime over a snapshot of the
     * cached bars plus finance data. The JSON result is parsed on the main thread and stored in
     * KChartDataManager.
     */
    private void executeJS(Finance finance, String indicator, String period, boolean isManual) {
        String jsStr = UserSession.getIndicatorJsKey();
        try {
            // 得到所有K线
            List<KlineBean> klines = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, klineLandscapeFragment.getIndicatorControl().getFq());
            // A copy, so the serialized input does not change if pushes merge new bars meanwhile.
            ArrayList<KlineBean> klines1 = new ArrayList<>(klines);
            // With no bars yet, the indicator is queued for getKLineData instead. Duplicates are
            // dropped and order is kept, so ["MA","KDJ"] plus "MA" stays ["MA","KDJ"], while plus
            // "RSI" gives ["MA","KDJ","RSI"].
            if (CheckUtil.isEmpty(klines1)) {
                if (indicatorNames == null) {
                    indicatorNames = new ArrayList<>();
                    indicatorNames.add(indicator);
                } else {
                    LinkedHashSet<String> hashSet = new LinkedHashSet<>();
                    for (String s : indicatorNames) {
                        hashSet.add(s);
                    }
                    hashSet.add(indicator);
                    indicatorNames = new ArrayList<>();
                    for (String s : hashSet) {
                        indicatorNames.add(s);
                    }
                }
                return;
            }
            String kLineData = GsonUtil.getGsonInstance().toJson(klines1);
            String financeData = GsonUtil.getGsonInstance().toJson(finance);
            String indicatorInfo = GsonUtil.getGsonInstance().toJson(IndicatorUtils.getInstance().getIndicatorMap().get(indicator));
            //初始化js运行时
            V8 runtime = V8.createV8Runtime();
            MemoryManager scope = new MemoryManager(runtime);
            try {
            new V8Object(runtime);
            //将脚本注入js运行时中
            runtime.executeScript(jsStr);
            // Argument order for getChartsObj: indicator, symbol, bars JSON, finance JSON, period,
            // fq, indicator info JSON and the number 1.
            V8Array parameters = new V8Array(runtime)
                    .push(indicator)
                    .push(symbol)
                    .push(kLineData)
                    .push(financeData)
                    .push(pagePeriod)
                    .push(klineLandscapeFragment.getIndicatorControl().getFq())
                    .push(indicatorInfo)
                    .push(1);
            V8Object indexObject = runtime.getObject("entrance").getObject("index");
            long startTime = System.currentTimeMillis();
            String result = indexObject.executeStringFunction("getChartsObj", parameters);
            ZyLogger.e("执行js耗时:" + (System.currentTimeMillis() - startTime));
            // The result is already a plain string, so it can be parsed after the runtime below
            // has been released.
            AppContext.getMainHandler().post(() -> {
                ZyIndicatorEntity zyIndicatorEntity = GsonUtil.getGsonInstance().fromJson(result, ZyIndicatorEntity.class);
                // A null payload is reported as an indicator without data.
                if (zyIndicatorEntity.getData() == null) {
                    getZyIndicatorData(indicator, null);
                } else {
                    zyIndicatorEntity.getData().setFinance(finance);
                    KChartDataManager.getInstance().putIndicator(symbol, indicator, period, klineLandscapeFragment.getIndicatorControl().getFq(), zyIndicatorEntity.getData());
                    // Only runs started by calculateJs pass isManual true and notify
                    // getZyIndicatorData; reruns after new bars only refresh the cache.
                    if (isManual) getZyIndicatorData(indicator, zyIndicatorEntity.getData());
                }
            });
            } finally {
            // The memory scope is released before the runtime, in finally, so both are freed even
            // when the script throws.
            scope.release();
            runtime.release(true);
            }
        } catch (Exception e) {
            ZyLogger.e("js Exception:" + e.toString());
        }
    }

    /**
     * Fetches finance data for the stock's market and code, then runs the script with isManual
     * true. Empty or failed responses are ignored, so the indicator then gets no result.
     */
    private void calculateJs(String indicator, String period) {
        QuotationPresenter quotationPresenter = new QuotationPresenter(this);
        quotationPresenter.requestFinanceData(new SimpleStock(market, code), new ListUpdateListener<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> list, int page, String dataVersion) {
                if (list != null && list.size() > 0) {
                    Finance finance = list.get(0);
                    executeJS(finance, indicator, period, true);
                }
            }

            @Override
            public void onUpdateEmptyList(String errMsg) {
            }

            @Override
            public void onUpdateError(int requestType, String errMsg) {
            }
        });
    }

    @Override
    public void getKLineData(List<KlineBean> list, String period) {
        // Loading ends even when the list is empty or for another period.
        mbind.statusView.showSuccess();
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        if (CheckUtil.isEmpty(period)) {
            return;
        }
        if (!pagePeriod.equalsIgnoreCase(period)) {
            return;
        }
        if (!CheckUtil.isEmpty(list.get(0).getPeriod()))
            interval = list.get(0).getPeriod();
        // Posted to the main thread because the loader may call back from elsewhere, and the chart
        // and the pending list are touched here.
        AppContext.getMainHandler().post(() -> {
            if (kline_view != null) {
                // A changed fq means a different series, so the view scrolls back to startIndex 0.
                if (!kline_view.getChartState().getFq().equals(klineLandscapeFragment.getIndicatorControl().getFq())) {
                    kline_view.getChartState().setFq(klineLandscapeFragment.getIndicatorControl().getFq());
                    /* 切换复权时重置startIndex */
                    kline_view.getChartState().setStartIndex(0);
                }
                // After a gap reload, the loader has already merged the new bars into the cache.
                // executeJs reruns indicators and reads the bars from the cache instead of this
                // list.
                if (!isUpdate) {
                    executeJs(pagePeriod);
                } else {
                    kline_view.getChartPresenter().setKlines(list);
                    kline_view.postInvalidate();
                }
            }
            // Draws indicators that were parked while no bars were cached, once only.
            if (indicatorNames != null) {
                startDraw(indicatorNames);
                indicatorNames = null;
            }
            isUpdate = true;
        });
    }


    /**
     * Clears the reload flag on failure too, otherwise every later quote would be skipped.
     */
    @Override
    public void getKLineError(String code) {
        mbind.statusView.showSuccess();
        isUpdate = true;
    }

    /**
     * 指标数据下载完成后刷新指标设置
     *
     * @param indicator
     */
    private void downloadIndicatorDataCallback(String indicator, boolean isNoData, int page) {
        // No data shows a toast. A top indicator is put back through addTopIndicator and saved,
        // and a bottom indicator is reset to the current bottom for this period. In every case the
        // parent's list and the chart are refreshed.
        if (klineLandscapeFragment.getIndicatorControl() == null) {
            return;
        }
        if (isNoData) {
            ToastUtil.showToast("当前指标无数据");
            if (IndicatorUtils.getInstance().isTopIndicator(indicator)) {
                klineLandscapeFragment.getIndicatorControl().addTopIndicator(indicator);
                klineLandscapeFragment.addIndexSelectDb();
            }
            if (IndicatorUtils.getInstance().isBottomIndicator(indicator)) {
                klineLandscapeFragment.getIndicatorControl().setBottomIndicator(klineLandscapeFragment.getIndicatorControl().getBottomIndicator(), pagePeriod);
            }
        }
        klineLandscapeFragment.updateRightTwoAdapter(klineLandscapeFragment.getIndicatorControl().getIndicatorList());
        showIndicatorUI();
    }

    /**
     * Complex indicators other than "i_ldjc" count as having data. "i_ldjc" first records this
     * component's status in ldjcMap. Any entry that is 1 or still -1 refreshes the UI as having
     * data and returns without subscribing. Only when every component is 0 is the no-data path
     * taken. With components A and B, A empty and B pending gives A=0, B=-1, which is not yet
     * empty.
     */
    @Override
    public void getZyIndicatorData(String indicator, ZyIndicatorData indicatorBean) {
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = (ZyIndicatorListEntity.ZyInPermBean) IndicatorUtils.getInstance().getIndicatorMap().get(indicator);
        if (zyInPermBean == null) return;
        if (zyInPermBean.getParams().getComplex() == 1) {
            boolean isNoData = false;
            if (indicator.equals("i_ldjc")) {
                if (!indicatorBean.dataIsNull()) {
                    ldjcMap.put(indicatorBean.getInfo().getId(), 1);
                } else {
                    ldjcMap.put(indicatorBean.getInfo().getId(), 0);
                }
                for (String key : ldjcMap.keySet()) {
                    int status = ldjcMap.get(key);
                    if (status == 1) {
                        downloadIndicatorDataCallback(indicator, false, page);
                        return;
                    } else if (status == -1) {
                        downloadIndicatorDataCallback(indicator, false, page);
                        return;
                    }
                }
                isNoData = true;
            } else {
                isNoData = false;
            }
            if (!isNoData) {
                subscribeIndicator(indicator);
            }
            downloadIndicatorDataCallback(indicator, isNoData, page);
        } else {
            // Non-complex indicators have data when any of the eight drawing collections is
            // non-empty; a null bean counts as empty.
            boolean isNoData = true;
            if (indicatorBean != null) {
                if (!CheckUtil.isEmpty(indicatorBean.getRects()) || !CheckUtil.isEmpty(indicatorBean.getArrows()) || !CheckUtil.isEmpty(indicatorBean.getBars()) || !CheckUtil.isEmpty(indicatorBean.getCurves()) || !CheckUtil.isEmpty(indicatorBean.getIcons()) || !CheckUtil.isEmpty(indicatorBean.getTips()) || !CheckUtil.isEmpty(indicatorBean.getBands()) || !CheckUtil.isEmpty(indicatorBean.getMultiIcons()))
                    isNoData = false;
            }
            if (!isNoData) {
                subscribeIndicator(indicator);
            }
            downloadIndicatorDataCallback(indicator, isNoData, page);
        }
    }

    /**
     * Either branch reports the indicator as having data for any code found in the indicator map.
     */
    @Override
    public void getZyNativeIndicatorData(String indicatorCode, List indicatorBeans) {
        ZyIndicatorListEntity.ZyInPermBean zyInPermBean = (ZyIndicatorListEntity.ZyInPermBean) IndicatorUtils.getInstance().getIndicatorMap().get(indicatorCode);
        if (zyInPermBean == null) return;
        boolean isNoData = false;
        if (zyInPermBean.getParams().getComplex() == 1) {
            downloadIndicatorDataCallback(indicatorCode, isNoData, page);
        } else {
            downloadIndicatorDataCallback(indicatorCode, isNoData, page);
        }
    }

    /**
     * 判断所有指标数据是否都已存在
     */
    private boolean judgeIsExistAllData(List<String> indicators, int page) {
        // Stops at the first indicator judgeExistIndicatorData reports missing.
        boolean isExist = true;
        for (String indicator : indicators) {
            isExist = judgeExistIndicatorData(symbol, indicator);
            if (!isExist) {
                break;
            }
        }
        return isExist;
    }

    /**
     * 刷新主视图
     */
    private void showIndicatorUI() {
        // Hands every top and bottom indicator to the chart and redraws; does nothing while the
        // parent has no indicator control.
        if (klineLandscapeFragment.getIndicatorControl() == null) return;
        kline_view.getChartPresenter().setIndicatorList(klineLandscapeFragment.getIndicatorControl().getAllIndicators());
        kline_view.invalidateView();
    }

    @Override
    public void onKLineIndicatorChanged(KChartState chartState, String topIndicator) {

    }

    /**
     * 判断K线是否需要刷新
     *
     * @param list
     */
    public void checkIsUpdateKline(List<KlineBean> list, Symbol symbol) {
        // Index 0 of the list is the newest bar. While a reload is pending, the quote is dropped
        // so it cannot be merged into stale bars.
        fq = klineLandscapeFragment.getIndicatorControl().getFq();
        if (lineChartDataPresenter == null) return;
        if (!isUpdate) return;
        List<KlineBean> streamKlines = new ArrayList<>();
        KlineBean lastBean = list.get(0);
        // Day and longer periods have date-only bar times. The quote time shifted by eight hours
        // is formatted as yyyy-MM-dd, and the newest bar is updated only when that date equals its
        // time.
        if (pagePeriod.equals("Day1") || pagePeriod.equals("Day7") || pagePeriod.equals("Day30") || pagePeriod.equals("Quarter") || pagePeriod.equals("Year1")) {
            long timeStamp = TimeUtils.string2Millis(symbol.time) + 8 * 3600 * 1000;
            String date = TimeUtils.TimeStamp2Date(String.valueOf(timeStamp / 1000), "yyyy-MM-dd");
            if (!date.equals(lastBean.time)) {
                return;
            }
            Log.e("时间间隔11", "更新----" + (lastTime - timeStamp));
            streamKlines.add(lineChartDataPresenter.updateKlineWithQuote(symbol, fq, this.symbol, pagePeriod, lastBean, true));
        } else {
            long timeStamp = TimeUtils.string2Millis(symbol.time) + 8 * 3600 * 1000;
            timeStamp = timeStamp / 1000;
            long bar = TimeUtils.string2Millis(lastBean.time) / 1000;
            // The quote time and the newest bar's time are compared in seconds, and a bar is
            // stamped at the end of its span. A quote up to one period before the bar updates that
            // bar: with periodSec 300 and the bar at 10:05, a quote at 10:03 gives 120 < 300. A
            // quote up to one period after the bar opens the next bar. Any wider gap sets isUpdate
            // to false and requests a reload, and later quotes are skipped until getKLineData or
            // getKLineError sets isUpdate back to true.
            int periodSec = lineChartDataPresenter.getPeriodSeconds(pagePeriod);
            if (periodSec == -1) return;
            //如果需要更新最后一根k线逻辑
            if (bar - timeStamp < periodSec && bar > timeStamp) {
                Log.e("时间间隔", "更新----" + (bar - timeStamp));
                streamKlines.add(lineChartDataPresenter.updateKlineWithQuote(symbol, fq, this.symbol, pagePeriod, lastBean, true));
            } else if (timeStamp - bar > 0 && timeStamp - bar < periodSec) {
                //如果是新K线逻辑
                Log.e("时间间隔", "新增----" + (timeStamp - bar));
                // The new bar is stamped one period after the newest one; with the newest bar at
                // 10:05 and periodSec 300 it gets 10:10, in seconds.
                long nextTimeStamp = TimeUtils.string2Millis(lastBean.time) + periodSec * 1000;
                nextTimeStamp = nextTimeStamp / 1000;
                KlineBean klineBean = lineChartDataPresenter.buildKlineFromTick(lastBean, symbol, fq, this.symbol, pagePeriod, nextTimeStamp);
                if (CheckUtil.isEmpty(klineBean)) return;
                streamKlines.add(klineBean);
            } else {
                //补缺逻辑
                Log.e("时间间隔", "异常----" + (timeStamp - bar));
                isUpdate = false;
            }
        }
        if (!isUpdate) {
            // Reloads from the newest bar's time instead of merging. getKLineData then sees
            // isUpdate false and reruns indicators from the cache.
            lineChartDataPresenter.requestKlineUpdate(fq, 0, lastBean.time, list);
            return;
        }
        if (CheckUtil.isEmpty(streamKlines)) return;
        // The fq extra keys the merge to the series of the current adjustment.
        KlineData streamKlineData = new KlineData(streamKlines, pagePeriod);
        streamKlineData.setExtra(fq);
        KChartDataManager.getInstance().mergeKlines(streamKlineData);
        executeJs(pagePeriod);
    }

    /**
     * Unlike the loop in getMoreKLineData, this reruns only script indicators for this period that
     * the parent's list still shows. It then reloads the chart from the cache on the main thread.
     */
    public void executeJs(String period) {
        ZyExecutor.getIOExecutor().execute(() -> {
            ArrayMap<String, Indicator2> indicatorCache = IndicatorFactory.getIndicatorCache();
            for (String key : indicatorCache.keySet()) {
                Indicator2 indicatorJS = indicatorCache.get(key);
                if (CheckUtil.isEmpty(indicatorJS)) {
                    continue;
                }
                if (isJsIndicator(indicatorJS.getType())) {
                    ServerIndicator serverIndicator = (ServerIndicator) indicatorJS;
                    if (serverIndicator.getPeriod().equals(pagePeriod)) {
                        if (klineLandscapeFragment.getIndicatorControl().getIndicatorList().contains(indicatorJS.getType())) {
                            if (serverIndicator.indicatorData != null && serverIndicator.indicatorData.getFinance() != null) {
                                executeJS(serverIndicator.indicatorData.getFinance(), indicatorJS.getType(), serverIndicator.getPeriod(), false);
                            } else {
                                calculateJs(indicatorJS.getType(), period);
                            }
                        }
                    }
                }
            }
            AppContext.getMainHandler().post(() -> {
                kline_view.getChartPresenter().resetData();
                isAddNewKline = false;
                kline_view.getChartPresenter().setKlines(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq));
            });
        });
    }

    /**
     * Uses only the first tick, and only while it falls inside the newest bar's span, which is the
     * same update window as checkIsUpdateKline. Day-like periods need a matching date instead.
     * Exceptions are swallowed.
     */
    @Override
    public void onTickListPush(List<TickPush> tickPush) {
        try {
        fq = klineLandscapeFragment.getIndicatorControl().getFq();
        if (kline_view == null) return;
        if (CheckUtil.isEmpty(tickPush)) return;
        TickPush tick = tickPush.get(0);
        List<KlineBean> cacheKlines = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq);
        if (CheckUtil.isEmpty(cacheKlines)) return;
        KlineBean lastBean;
        if (pagePeriod.equals("Day1") || pagePeriod.equals("Day7") || pagePeriod.equals("Day30") || pagePeriod.equals("Quarter") || pagePeriod.equals("Year1")) {
            long timeStamp = TimeUtils.string2Millis(tick.time) + 8 * 3600 * 1000;
            String date = TimeUtils.TimeStamp2Date(String.valueOf(timeStamp / 1000), "yyyy-MM-dd");
            if (!date.equals(cacheKlines.get(0).time)) {
                return;
            }
            lastBean = cacheKlines.get(0);
        } else {
            long timeStamp = TimeUtils.string2Millis(tick.time) + 8 * 3600 * 1000;
            timeStamp = timeStamp / 1000;
            long bar = TimeUtils.string2Millis(cacheKlines.get(0).time) / 1000;
            int periodSec = lineChartDataPresenter.getPeriodSeconds(pagePeriod);
            if (periodSec == -1) return;
            if (!(bar - timeStamp < periodSec && bar > timeStamp)) {
                return;
            }
            lastBean = cacheKlines.get(0);
        }
        // Adds the tick amount to the newest bar's balance; with balanceLong 1000 and amount 250.5
        // the balance becomes "1250.5". Indicators are not rerun here.
        if (!Double.isNaN(tick.amount)) {
            List<KlineBean> streamKlines = new ArrayList<>();
            double balance = Double.parseDouble(tick.amount + "");
            lastBean.setBalance(lastBean.balanceLong + balance + "");
            streamKlines.add(lastBean);
            KlineData streamKlineData = new KlineData(streamKlines, pagePeriod);
            streamKlineData.setExtra(fq);
            KChartDataManager.getInstance().mergeKlines(streamKlineData);
            kline_view.getChartPresenter().setKlines(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq));
        }
        } catch (Exception e) {

        }
    }

    /**
     * The local symbol is the pushed quote, while this.symbol is the stock key for the cache. A
     * quote is used only when its average or price is valid and bars are cached; exceptions are
     * swallowed.
     */
    @Override
    public void onQuoteListPush(List<Symbol> quote) {
        try {
        if (kline_view == null) return;
        Symbol symbol = quote.get(0);
        List<KlineBean> klines = KChartDataManager.getInstance().getKlines(this.symbol, pagePeriod, klineLandscapeFragment.getIndicatorControl().getFq());
        if (!CheckUtil.isEmpty(symbol) && (!QuoteUtils.illegal(symbol.average) || !QuoteUtils.illegal(symbol.price))) {
            if (CheckUtil.isEmpty(klines))
                return;
            checkIsUpdateKline(klines, symbol);
        }
        } catch (Exception e) {

        }
    }

    @Override
    public void onServerTimePush(String time) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    /**
     * Merges pushed indicator data into the cache for this period and redraws; failures are
     * swallowed.
     */
    @Override
    public void onIndicatorPushData(ZyIndicatorData zyIndicatorData) {
        try {
        KChartDataManager.getInstance().mergeIndicatorData(zyIndicatorData, klineLandscapeFragment, pagePeriod);
        showIndicatorUI();
        } catch (Exception e) {

        }
    }
}
