/*
 * Runs one stock's K-line training session, or replays a finished one, on a page of period tabs
 * over a shared fragment container. Launch extras decide the mode: a TrainKlineInfoBean starts
 * live training, while a TrainDetailBean switches to a read-only detail layout and takes
 * precedence when both are present. During training, the left and right buttons move a two-state
 * machine (buy/watch versus sell/hold) and pass an operation code to the day-K fragment, which
 * adds the next candle. When the candles run out or the user settles, the result is submitted
 * through TrainingRepository. The SettlementBean that comes back through the callback triggers
 * analytics and opens SettlementActivity.
 */
package com.obtato.zytg.view.activity.trainCamp;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.StockIndexBaseBinding;
import com.obtato.zytg.callback.TrainCallback;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.kchart.indicator4.IndicatorSelection;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.SettlementBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.TimeTaskListBean;
import com.obtato.zytg.model.bean.TrainDetailBean;
import com.obtato.zytg.model.bean.TrainHomeData;
import com.obtato.zytg.model.bean.TrainKlineInfoBean;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.tab.KlineTabAdapter;
import com.obtato.zytg.training.TrainingRepository;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.time.TrainingTimeTracker;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.fragment.market.DayKTrainFragment;
import com.obtato.zytg.view.fragment.market.KLineTrainBaseFragment;
import com.zy.core.app.AppContext;
import com.zy.core.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Screen-level Sensors auto-tracking is switched off for this activity, so click tracking is done
 * by hand through SensorsDataAutoTrackHelper on every click exit path.
 */
@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
public class TrainingPageActivity extends BaseBindingActivity<StockIndexBaseBinding> implements TrainCallback {
    //训练营更多页面，进行详细训练和查看

    private String title = "训练";
    /**
     * Six tab labels shown in the magic indicator; only the sixth entry changes, and initKTitle
     * rewrites it to name whichever period from index 5 to 12 is active.
     */
    private String[] kTitle = new String[]{"分时", "五日", "日K", "周K", "月K", "更多"};
    private String dzMarket;
    private String symbol;
    private StockSummaryBean stockBean;
    private IndicatorSelection stockIndicatorControl;
    private StockDetailBean stockDetailBean;
    private FragmentContainerHelper mFragmentContainerHelper;
    /**
     * Adjust type passed to the indicator selection on every period switch.
     */
    private String adjustType = "re";
    /**
     * Index of the active period page, starting at 2 (day K); switchFragment updates it after each
     * switch.
     */
    private int periodPage = 2;
    /**
     * Maps period index to fragment, but only for indices 2 to 12, so switchPeriod skips indicator
     * drawing for indices 0 and 1.
     */
    private ArrayMap<Integer, KLineTrainBaseFragment> childFragmentMap = new ArrayMap<>();
    private DayKTrainFragment minuteKLandscapeFragment,//分时
            fiveDayKLandscapeFragment,
            dayKLandscapeFragment,
            weekKLandscapeFragment,
            monthKLandscapeFragment,
            oneMinuteKLandscapeFragment,
            fiveMinuteKLandscapeFragment,
            fifteenMinuteKLandscapeFragment,
            thirtyMinuteKLandscapeFragment,
            sixtyMinuteKLandscapeFragment,
            minute120KLandscapeFragment,
            seasonLandFragment,
            yearLandFragment;
    /**
     * Collects each lazily created K-line fragment except the index 0 and 1 fragments, in creation
     * order.
     */
    private List<Fragment> kFragmentList = new ArrayList<>();
    private KlineTabAdapter kLineTrainIndicatorAdapter;
    private TrainingRepository trainCampHomePresenter;
    public String trainingEndDate;
    public String trainingStartDate;
    public String userStartDate;
    private String accessCode;
    /**
     * Set to true as soon as a settlement is requested; cannotTrigger then blocks every further
     * button click.
     */
    private boolean isSettlement;
    String[] indicatorNames;
    /**
     * Defaults to true when the launch intent omits the flag; onBackPressed only asks for
     * confirmation while this is true.
     */
    public boolean isTraining = true;
    /**
     * Raw profit percentage from setProfitData, for example 12.5 for 12.5%; analytics divide it by
     * 100, while the settlement screen receives it unchanged.
     */
    private double currentReturnRate;
    private TrainingTimeTracker trainingTimeTracker;
    private MarketTracker stockEvent;
    /**
     * Number of decimal places used for every price, amount and profit formatted on this page.
     */
    private int dec = 2;
    private int configId;
    private String actId;
    /**
     * Operation code handed to addKLineToView: 0 watch, 1 buy, 2 sell, 3 hold, matching the button
     * labels set in handleStateChange.
     */
    private int operationalStatus = 0;
    public final String BS_INDICATOR_NAME = "i_bs_c";
    private TrainDetailBean trainDetailBean;
    private List<IconBean> bsList;
    private int mTrainType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_page;
    }

    /**
     * Reads the launch extras, builds the StockDetailBean from whichever bean is present, then
     * runs the title bar, tabs, click handling and repository setup in that order; the title must
     * be resolved before initTitleBar runs.
     */
    @Override
    protected void initView(StockIndexBaseBinding inflate) {
        enableDoubleClickIntercept = false;
        trainKlineInfoBean = (TrainKlineInfoBean) getIntent().getSerializableExtra("train_camp_info");
        title = getIntent().getStringExtra("title");
        isTraining = getIntent().getBooleanExtra("train_page_status", true);
        accessCode = getIntent().getStringExtra("accessCode");
        mTrainType = getIntent().getIntExtra("train_type", 1);
        configId = getIntent().getIntExtra("configId", 0);
        actId = getIntent().getStringExtra("train_actId");
        trainDetailBean = (TrainDetailBean) getIntent().getSerializableExtra("train_detail");
        stockEvent = new MarketTracker();
        trainingTimeTracker = new TrainingTimeTracker();
        getLifecycle().addObserver(trainingTimeTracker);
        // Live-training source. Only this branch sets userStartDate, and trainingStartDate stays
        // null here unless the detail branch below also runs.
        if (!CheckUtil.isEmpty(trainKlineInfoBean)) {
            stockDetailBean = new StockDetailBean();
            stockDetailBean.code = trainKlineInfoBean.getDzCode();
            dzMarket = trainKlineInfoBean.getDzMarket();
            // The market code arrives as a string and is parsed to an int, so a non-numeric value
            // makes parseInt throw NumberFormatException while the page is opening.
            stockDetailBean.market = Integer.parseInt(dzMarket);
            stockDetailBean.symbol = trainKlineInfoBean.getSymbol();
            symbol = stockDetailBean.symbol;
            trainingEndDate = trainKlineInfoBean.getEndDate();
            userStartDate = trainKlineInfoBean.getUserStartDate();
            indicatorNames = trainKlineInfoBean.getAccessCodes();
        }

        // Replay source. Because it runs after the live-training branch, its code, market, dates,
        // indicators and title overwrite anything set there.
        if (!CheckUtil.isEmpty(trainDetailBean)) {
            stockDetailBean = new StockDetailBean();
            stockDetailBean.code = trainDetailBean.getDzCode();
            dzMarket = trainDetailBean.getDzMarket();
            indicatorNames = trainDetailBean.getAccessCodes();
            stockDetailBean.market = Integer.parseInt(dzMarket);
            stockDetailBean.symbol = trainDetailBean.getSymbol();
            trainingEndDate = trainDetailBean.getTrainingEndDate();
            trainingStartDate = trainDetailBean.getTrainingStartDate();
            symbol = trainDetailBean.getSymbol();
            title = trainDetailBean.getAccessName();
            setProfitData(trainDetailBean.getProfitPercent());
            mbind.trainingLayout.setVisibility(View.GONE);
            mbind.detailLayout.setVisibility(View.VISIBLE);
            mbind.tvStockName.setText(trainDetailBean.getStockName());
            mbind.tvStockCode.setText(trainDetailBean.getDzCode());
            mbind.tvTrainDate.setText(trainDetailBean.getTrainingStartDate() + "～" + trainDetailBean.getTrainingEndDate());
            mbind.tvAccessName.setText(trainDetailBean.getAccessName());
            // Gson needs the TypeToken because the generic List<IconBean> type is erased at
            // runtime. The JSON string in trainingDetails becomes the buy/sell icon list that
            // fragments read back through getBsList.
            bsList = GsonUtil.getGsonInstance().fromJson(trainDetailBean.getTrainingDetails(),
                    new TypeToken<List<IconBean>>() {
                    }.getType());

            // With five recorded icons the label reads "共5笔操作". An empty or missing list leaves
            // the label untouched.
            if (!CheckUtil.isEmpty(bsList)) {
                mbind.tvOperationCount.setText("共" + bsList.size() + "笔操作");
            }
        }

        // Order matters: initMagicIndicator creates the day-K fragment through switchPeriod(2),
        // and the click handlers and addKline depend on that fragment.
        initTitleBar();
        initMagicIndicator();
        onClickTraining();
        initData();
    }


    /**
     * Builds the period tab strip and the indicator selection, then opens on the day-K page.
     */
    private void initMagicIndicator() {
        stockIndicatorControl = new IndicatorSelection();
        mFragmentContainerHelper = new FragmentContainerHelper();

        CommonNavigator kTitleCommonNavigator = new CommonNavigator(this);
        kTitleCommonNavigator.setAdjustMode(true);

        initKTitle(periodPage);
        kLineTrainIndicatorAdapter = new KlineTabAdapter(kTitle, stockDetailBean);
        // When the training supplies its own indicator codes, the default KLINE_MA and VOL
        // selections are removed first, so the chart shows only the supplied set. Without codes,
        // the defaults stay.
        if (!CheckUtil.isEmpty(indicatorNames)) {
            stockIndicatorControl.getSelectedIndicators().remove("KLINE_MA");
            stockIndicatorControl.getSelectedIndicators().remove("VOL");

            for (String indicatorName : indicatorNames) {
                stockIndicatorControl.getSelectedIndicators().add(indicatorName);
            }
        }

        kTitleCommonNavigator.setAdapter(kLineTrainIndicatorAdapter);
        mbind.magicIndicator.setNavigator(kTitleCommonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mbind.magicIndicator);
        // Index 2 of kTitle is "日K", so the tab highlight and the fragment shown by
        // switchPeriod(2) start on the same period.
        kTitleCommonNavigator.onPageSelected(2);//初始化选中日K
        switchPeriod(2);

    }

    /**
     * One listener serves all three buttons and branches on the clicked view. Each exit path
     * records the click for tracking before returning.
     */
    private void onClickTraining() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing once settlement has started, or when the day-K fragment has no
                // candles left to load.
                if (cannotTrigger()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (dayKLandscapeFragment == null || dayKLandscapeFragment.getToBeLoadedList().size() == 0) {
                    ToastUtil.showToast("暂无训练数据");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The settle button ends the session early. If a position is still held, a sell
                // (code 2) is applied to the next candle first, so the settlement reflects a
                // closed position.
                if (v == mbind.tvSettlement) {
                    if (currentState == TrainState.SELL_HOLD) {
                        operationalStatus = 2;
                        addKline();
                    }
                    // The flag is raised before the network submit, so repeated taps cannot send a
                    // second settlement.
                    isSettlement = true;
                    toSettlement();

                } else {
                    // Count of candles still pending. When it is 1, whichever button is pressed
                    // plays the last candle and settles.
                    int count = dayKLandscapeFragment.getToBeLoadedList().size();
                    // On the final candle a held position is force-sold (code 2) and an empty
                    // position is treated as watch (code 0), whichever of the two buttons was
                    // pressed.
                    if (currentState == TrainState.SELL_HOLD && count == 1) {
                        operationalStatus = 2;
                        addKline();
                        isSettlement = true;
                        toSettlement();
                    } else if (currentState == TrainState.BUY_WATCH && count == 1) {
                        operationalStatus = 0;
                        addKline();
                        isSettlement = true;
                        toSettlement();
                    } else {
                        // With more than one candle left, the left button changes position state
                        // and the right button keeps it.
                        if (v == mbind.tvLeftButton) {
                            handleLeftButtonClick();
                        } else if (v == mbind.tvRightButton) {
                            handleRightButtonClick();
                        }
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        mbind.tvLeftButton.setOnClickListener(clickListener);
        mbind.tvRightButton.setOnClickListener(clickListener);
        mbind.tvSettlement.setOnClickListener(clickListener);
    }

    private void initData() {
        trainCampHomePresenter = new TrainingRepository(this);
    }

    /**
     * Passes the settlement result, the original training info, dates, raw profit percentage and
     * session identifiers to SettlementActivity. It then finishes this page, so back navigation
     * cannot return to a settled session.
     */
    private void startSettlementActivity(SettlementBean settlementBean) {
        Intent intent = new Intent(TrainingPageActivity.this, SettlementActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("settlement_info", settlementBean);
        mBundle.putSerializable("train_camp_info", trainKlineInfoBean);
        mBundle.putString("settlement_info_start_time", trainingStartDate);
        mBundle.putString("settlement_info_end_time", trainingEndDate);
        mBundle.putDouble("settlement_info_profit", currentReturnRate);
        mBundle.putString("title", title);
        mBundle.putString("accessCode", accessCode);
        mBundle.putInt("configId", configId);
        mBundle.putString("train_actId", actId);
        mBundle.putInt("train_type", mTrainType);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }


    /**
     * Sends one game-tracking event for the finished session. It silently returns when the
     * tracker, training info, day-K fragment or timer is missing.
     */
    private void sentEvent(SettlementBean settlement) {
        if (stockEvent == null) {
            return;
        }

        if (CheckUtil.isEmpty(trainKlineInfoBean)) {
            return;
        }

        if (CheckUtil.isEmpty(dayKLandscapeFragment)) {
            return;
        }
        if (CheckUtil.isEmpty(trainingTimeTracker)) {
            return;
        }

        // Elapsed seconds come from the lifecycle-observing timer registered in initView.
        long tradingHabitService = trainingTimeTracker.getElapsedTimeInSeconds();

        String subType = "战法训练";
        double finished = 0.0;
        // Model type 1 keeps the default label; model type 0 switches to the timed-task label and
        // computes a completion ratio. Any other value keeps the default label with ratio 0.
        if (settlement.getModelType() == 1) {//战法
            subType = "战法训练";
        } else if (settlement.getModelType() == 0) {
            subType = "限时任务";
            if (!CheckUtil.isEmpty(settlement.getTrainingCount()) && !CheckUtil.isEmpty(settlement.getFinishedCount())) {
                // Example: 2 finished of 3 gives 0.666…, times 10 is 6.67, Math.round gives 7, and
                // dividing by 10.0 gives 0.7. Integer operands are cast to double first, so the
                // ratio is not truncated to 0.
                double median = (double) settlement.getFinishedCount() / settlement.getTrainingCount();
                finished = (double) Math.round(median * 10) / 10.0;
            }
        }
        // currentReturnRate is a percentage, so it is divided by 100 to send a fraction; for
        // example, 12.5 is sent as 0.125.
        stockEvent.trackGame("K线训练", trainKlineInfoBean.getStockName(), trainingStartDate, trainingEndDate
                , tradingHabitService, currentReturnRate / 100.0, dayKLandscapeFragment.getBsCount(), title, subType, finished);
    }

    /**
     * Submits the session result. The reply is handled by getSettlement, which opens the
     * settlement screen.
     */
    private void toSettlement() {
        // Recreates the repository if it is missing, so settlement still works if this runs before
        // initData.
        if (trainCampHomePresenter == null) {
            trainCampHomePresenter = new TrainingRepository(this);
        }
        if (dayKLandscapeFragment == null) {
            return;
        }
        // Without a TrainKlineInfoBean, for example on a replay opened only with TrainDetailBean,
        // nothing is submitted and no settlement screen opens.
        if (CheckUtil.isEmpty(trainKlineInfoBean)) {
            return;
        }
        // Sends the formatted profit string rather than the raw double. The last argument is true
        // only when at least one buy or sell icon was recorded.
        trainCampHomePresenter.submitSettlement(this, accessCode, actId, configId, trainKlineInfoBean.getPoolId(), dayKLandscapeFragment.getDailyLimitCount(), settlementProfit, dayKLandscapeFragment.convertIconsToJson(), trainingEndDate, trainingStartDate, dayKLandscapeFragment.getBsCount() > 0);

    }

    /**
     * Every session starts flat, with the buy/watch buttons showing. Only handleLeftButtonClick
     * changes this state.
     */
    private TrainState currentState = TrainState.BUY_WATCH;

    /**
     * The right button keeps the current position: watch (0) when flat, hold (3) when holding. In
     * both cases one more candle is added and the state is unchanged.
     */
    private void handleRightButtonClick() {
        switch (currentState) {
            case BUY_WATCH:
                operationalStatus = 0;
                addKline();
                break;
            case SELL_HOLD:
                operationalStatus = 3;
                addKline();
                break;
        }
    }

    /**
     * The left button flips the position. Buying (1) moves to sell/hold, and selling (2) returns
     * to buy/watch and resets the profit tip to its plain-text form. The state is updated before
     * addKline, and the button labels are refreshed after it.
     */
    private void handleLeftButtonClick() {
        switch (currentState) {
            case BUY_WATCH:
                currentState = TrainState.SELL_HOLD;
                operationalStatus = 1;
                addKline();
                break;
            case SELL_HOLD:
                currentState = TrainState.BUY_WATCH;
                operationalStatus = 2;
                addKline();
                // After a sell, the plain "收益率" label replaces any Lottie animation that
                // setProfitTipView was playing.
                setProfitTipView("收益率");
                break;
        }
        // Refreshes the labels and colours so the buttons always match currentState: red buy/watch
        // when flat, blue sell/hold when holding.
        handleStateChange();
    }

    private void handleStateChange() {
        switch (currentState) {
            case BUY_WATCH:
                mbind.tvLeftButton.setText("买入");
                mbind.tvLeftButton.setBackgroundResource(R.drawable.red_bg_radius23dp);
                mbind.tvRightButton.setText("观望");
                mbind.tvRightButton.setTextColor(getResources().getColor(R.color.color_FA3D41));
                mbind.tvRightButton.setBackgroundResource(R.drawable.red_line_bg_radius23dp);
                break;
            case SELL_HOLD:
                mbind.tvLeftButton.setText("卖出");
                mbind.tvLeftButton.setBackgroundResource(R.drawable.blue_bg_radius23dp);
                mbind.tvRightButton.setText("持有");
                mbind.tvRightButton.setTextColor(getResources().getColor(R.color.color_oo7afd));
                mbind.tvRightButton.setBackgroundResource(R.drawable.blue_line_bg_radius23dp);
                break;
        }
    }

    /**
     * Advances the day-K fragment by one candle with the current operation code, then shows the
     * running count with at least two digits. For example, 7 becomes "07", while 123 stays "123".
     */
    private void addKline() {
        if (dayKLandscapeFragment == null || CheckUtil.isEmpty(dayKLandscapeFragment.getToBeLoadedList())) {
            return;
        }
        dayKLandscapeFragment.addKLineToView(operationalStatus);
        String formattedCount = String.format("%02d", dayKLandscapeFragment.getAddCount());
        mbind.tvAddCount.setText(formattedCount);

    }

    /**
     * True when a settlement is already under way or no candles remain to be played.
     */
    private boolean cannotTrigger() {
        if (isSettlement) {
            return true;
        }
        return dayKLandscapeFragment == null || CheckUtil.isEmpty(dayKLandscapeFragment.getToBeLoadedList());
    }


    /**
     * Applies the adjust type, swaps the visible fragment, and redraws the selected indicators on
     * the new page.
     */
    private void switchPeriod(int index) {//切换分钟-年
        if (stockIndicatorControl == null) {
            return;
        }
        stockIndicatorControl.setAdjustType(adjustType);
        switchFragment(index);
        // If the auxiliary indicator passes the indicatorIsZy check but has no data for this
        // period, it is toggled off in favour of VOL for that period.
        if (IndicatorUtils.getInstance().indicatorIsZy(stockIndicatorControl.getAuxiliaryIndicator()) && !IndicatorUtils.getInstance().isHasPeriod(stockIndicatorControl.getAuxiliaryIndicator(), page2Period(index))) {
            stockIndicatorControl.toggleIndicator("VOL", page2Period(index));
        }
        // Only indices 2 to 12 are in the map, so the time-share and five-day pages get no
        // indicator redraw.
        KLineTrainBaseFragment kLineTrainBaseFragment = childFragmentMap.get(index);
        if (kLineTrainBaseFragment != null) {
            // commitAllowingStateLoss schedules the fragment transaction rather than running it
            // immediately, so the indicator drawing is posted 100 ms later to run after the
            // fragment has been attached.
            AppContext.getHandler().postDelayed(() -> {
                kLineTrainBaseFragment.drawIndicator(stockIndicatorControl.getSelectedIndicators());
            }, 100);
        }
    }

    /**
     * Maps a page index to the period code used by the indicator utilities; for example, 3 gives
     * "Day7" and 10 gives "Min120". Indices 0 and 1, and any unmapped value, fall back to "Day1".
     */
    public String page2Period(int page) {
        String period = "Day1";
        switch (page) {
            case 2:
                period = "Day1";
                break;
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
            case 11:
                period = "Quarter";
                break;
            case 12:
                period = "Year1";
                break;
        }
        return period;
    }

    /**
     * Shows the fragment for the given period index, creating and adding it to the container the
     * first time it is needed. All other fragments are hidden in the same transaction, so only one
     * period is visible at a time.
     */
    public void switchFragment(int index) {//切换k线
        // The "more" tab label is updated and the adapter redrawn before the fragment swap, so the
        // tab text names the minute, season or year period being opened.
        initKTitle(index);
        kLineTrainIndicatorAdapter.notifyDataSetChanged();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //隐藏所有Fragment
        hideFragment(ft);
        // An index outside 0 to 12 matches no case, so every fragment stays hidden, but periodPage
        // is still set to that index.
        switch (index) {
            case 0://分时
                if (minuteKLandscapeFragment == null) {
                    minuteKLandscapeFragment = new DayKTrainFragment();
                    ft.add(R.id.fragment_container_tr, minuteKLandscapeFragment);
                }
                ft.show(minuteKLandscapeFragment);
                break;

            case 1://五日
                if (fiveDayKLandscapeFragment == null) {
                    fiveDayKLandscapeFragment = new DayKTrainFragment();
                    ft.add(R.id.fragment_container_tr, fiveDayKLandscapeFragment);
                }
                ft.show(fiveDayKLandscapeFragment);
                break;

            // The day-K fragment is the one the training buttons, settlement and back handling all
            // work with, so it must exist before any of those run.
            case 2://日K
                if (dayKLandscapeFragment == null) {
                    dayKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(dayKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, dayKLandscapeFragment);
                    childFragmentMap.put(index, dayKLandscapeFragment);
                }
                ft.show(dayKLandscapeFragment);
                break;

            case 3://周K
                if (weekKLandscapeFragment == null) {
                    weekKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(weekKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, weekKLandscapeFragment);
                    childFragmentMap.put(index, weekKLandscapeFragment);

                }
                ft.show(weekKLandscapeFragment);
                break;

            case 4://月K
                if (monthKLandscapeFragment == null) {
                    monthKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(monthKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, monthKLandscapeFragment);
                    childFragmentMap.put(index, monthKLandscapeFragment);

                }
                ft.show(monthKLandscapeFragment);
                break;

            case 5://1分
                if (oneMinuteKLandscapeFragment == null) {
                    oneMinuteKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(oneMinuteKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, oneMinuteKLandscapeFragment);
                    childFragmentMap.put(index, oneMinuteKLandscapeFragment);

                }
                ft.show(oneMinuteKLandscapeFragment);
                break;
            case 6://5分
                if (fiveMinuteKLandscapeFragment == null) {
                    fiveMinuteKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(fiveMinuteKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, fiveMinuteKLandscapeFragment);
                    childFragmentMap.put(index, fiveMinuteKLandscapeFragment);

                }
                ft.show(fiveMinuteKLandscapeFragment);
                break;
            case 7://15分
                if (fifteenMinuteKLandscapeFragment == null) {
                    fifteenMinuteKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(fifteenMinuteKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, fifteenMinuteKLandscapeFragment);
                    childFragmentMap.put(index, fifteenMinuteKLandscapeFragment);

                }
                ft.show(fifteenMinuteKLandscapeFragment);
                break;
            case 8://30分
                if (thirtyMinuteKLandscapeFragment == null) {
                    thirtyMinuteKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(thirtyMinuteKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, thirtyMinuteKLandscapeFragment);
                    childFragmentMap.put(index, thirtyMinuteKLandscapeFragment);

                }
                ft.show(thirtyMinuteKLandscapeFragment);
                break;
            case 9://60分
                if (sixtyMinuteKLandscapeFragment == null) {
                    sixtyMinuteKLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(sixtyMinuteKLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, sixtyMinuteKLandscapeFragment);
                    childFragmentMap.put(index, sixtyMinuteKLandscapeFragment);

                }
                ft.show(sixtyMinuteKLandscapeFragment);
                break;
            case 10://120分
                if (minute120KLandscapeFragment == null) {
                    minute120KLandscapeFragment = new DayKTrainFragment();
                    kFragmentList.add(minute120KLandscapeFragment);
                    ft.add(R.id.fragment_container_tr, minute120KLandscapeFragment);
                    childFragmentMap.put(index, minute120KLandscapeFragment);

                }
                ft.show(minute120KLandscapeFragment);
                break;
            case 11://季k
                if (seasonLandFragment == null) {
                    seasonLandFragment = new DayKTrainFragment();
                    kFragmentList.add(seasonLandFragment);
                    ft.add(R.id.fragment_container_tr, seasonLandFragment);
                    childFragmentMap.put(index, seasonLandFragment);

                }
                ft.show(seasonLandFragment);
                break;
            case 12:
                if (yearLandFragment == null) {
                    yearLandFragment = new DayKTrainFragment();
                    kFragmentList.add(yearLandFragment);
                    ft.add(R.id.fragment_container_tr, yearLandFragment);
                    childFragmentMap.put(index, yearLandFragment);

                }
                ft.show(yearLandFragment);
                break;
        }
        // The state-loss-tolerant commit lets a switch go through even if the activity state has
        // already been saved.
        ft.commitAllowingStateLoss();
        periodPage = index;
    }

    /**
     * Hides every period fragment created so far; fragments never created stay null and are
     * skipped.
     */
    private void hideFragment(FragmentTransaction beginTransaction) {
        if (minuteKLandscapeFragment != null) {//隐藏分時
            beginTransaction.hide(minuteKLandscapeFragment);
        }
        if (fiveDayKLandscapeFragment != null) {//隐藏五日
            beginTransaction.hide(fiveDayKLandscapeFragment);
        }
        if (dayKLandscapeFragment != null) {//隐藏日K
            beginTransaction.hide(dayKLandscapeFragment);
        }
        if (weekKLandscapeFragment != null) {//隐藏周K
            beginTransaction.hide(weekKLandscapeFragment);
        }
        if (monthKLandscapeFragment != null) {//隐藏月K
            beginTransaction.hide(monthKLandscapeFragment);
        }
        if (oneMinuteKLandscapeFragment != null) {//隐藏1分K
            beginTransaction.hide(oneMinuteKLandscapeFragment);
        }
        if (fiveMinuteKLandscapeFragment != null) {//隐藏5分K
            beginTransaction.hide(fiveMinuteKLandscapeFragment);
        }
        if (fifteenMinuteKLandscapeFragment != null) {//隐藏15分K
            beginTransaction.hide(fifteenMinuteKLandscapeFragment);
        }
        if (thirtyMinuteKLandscapeFragment != null) {//隐藏30分K
            beginTransaction.hide(thirtyMinuteKLandscapeFragment);
        }
        if (sixtyMinuteKLandscapeFragment != null) {//隐藏60分K
            beginTransaction.hide(sixtyMinuteKLandscapeFragment);
        }
        if (minute120KLandscapeFragment != null) {//隐藏120分K
            beginTransaction.hide(minute120KLandscapeFragment);
        }
        if (seasonLandFragment != null) {//隐藏季K
            beginTransaction.hide(seasonLandFragment);
        }
        if (yearLandFragment != null) {//隐藏年K
            beginTransaction.hide(yearLandFragment);
        }

    }

    /**
     * Sets only the sixth tab label from the page index; for example, 7 gives "15分" and 12 gives
     * "年K". Indices 0 to 4 reset it to "更多".
     */
    void initKTitle(int periodPage) {
        switch (periodPage) {
            case 5:
                kTitle[5] = "1分";
                break;
            case 6:
                kTitle[5] = "5分";
                break;
            case 7:
                kTitle[5] = "15分";
                break;
            case 8:
                kTitle[5] = "30分";
                break;
            case 9:
                kTitle[5] = "60分";
                break;
            case 10:
                kTitle[5] = "120分";
                break;
            case 11:
                kTitle[5] = "季K";
                break;
            case 12:
                kTitle[5] = "年K";
                break;
            default:
                kTitle[5] = "更多";

        }
    }

    public String getSymbol() {
        return symbol;
    }

    public IndicatorSelection getIndicatorControl() {
        return stockIndicatorControl;
    }

    public StockDetailBean getStockDetailBean() {
        return stockDetailBean;
    }

    /**
     * Returns "--" as a placeholder when there is no stock summary.
     */
    public String getDayVolume() {
        if (stockBean == null) {
            return "--";
        }
        return stockBean.getVolume();
    }

    public StockSummaryBean getStockBean() {
        return stockBean;
    }

    public void setKLineCount(int kLineCount) {
        mbind.tvKlineCount.setText(kLineCount + "");
    }

    public TrainKlineInfoBean trainKlineInfoBean;

    public TrainKlineInfoBean getTrainKlineInfoBean() {
        return trainKlineInfoBean;
    }

    public TrainDetailBean getTrainDetailBean() {
        return trainDetailBean;
    }

    /**
     * Profit string sent with the settlement. It stays "0.00" until setProfitData is called.
     */
    private String settlementProfit = "0.00";

    /**
     * Keeps the raw rate for analytics and the settlement screen, formats it to dec decimals for
     * submission, shows it with a percent sign, and colours the text from the profit value.
     */
    public void setProfitData(double profit) {
        currentReturnRate = profit;
        settlementProfit = QuoteUtils.getPrice(profit, dec) + "";
        mbind.tvProfit.setText(settlementProfit+"%");
        DataHandleUtils.setTextviewColor(mbind.tvProfit, this, profit);

    }

    /**
     * The literal "收益率" shows plain text. Any other value is passed to Lottie's setAnimation as an
     * asset name and played in place of the text.
     */
    public void setProfitTipView(String first) {
        if (first.equals("收益率")) {
            mbind.tvProfitTip.setVisibility(View.VISIBLE);
            mbind.lottieProfitTip.setVisibility(View.GONE);
            mbind.tvProfitTip.setText(first);
        } else {
            mbind.tvProfitTip.setVisibility(View.GONE);
            mbind.lottieProfitTip.setVisibility(View.VISIBLE);
            mbind.lottieProfitTip.setAnimation(first);
            mbind.lottieProfitTip.playAnimation();
        }

    }

    /**
     * Fills the OHLC, amount and turnover panel for one candle, colouring each price against the
     * previous candle's close.
     */
    public void setKLineDotData(KlineBean klineBean, KlineBean mPreKlineBean) {
        if (klineBean == null) {
            return;
        }

        String[] str = AppContext.getContext().getResources().getStringArray(R.array.number_unit);

        // preClose stays 0 unless both candles have a close value, so the first candle is coloured
        // against zero.
        float preClose = 0;
        if (mPreKlineBean != null && !CheckUtil.isEmpty(klineBean.getClose()) && !CheckUtil.isEmpty(mPreKlineBean.getClose())) {
            preClose = Float.valueOf(mPreKlineBean.getClose());
        }

        // For markets that Stocks.isSHFutures accepts, the amount field shows the hold figure and
        // the turnover field shows the previous close. Other markets show balance and turnover
        // rate.
        if (Stocks.isSHFutures(Integer.parseInt(dzMarket))) {
            String hold = QuoteUtils.getAmount(klineBean.hold, dec, false, str);
            if (!CheckUtil.isEmpty(hold)) {
                mbind.tvAmount.setText(QuoteUtils.getAmount(klineBean.getHold(), dec, false, str));
            }
            mbind.tvTurnoverRate.setText(QuoteUtils.getPrice(preClose, 2));

        } else {
            if (!CheckUtil.isEmpty(klineBean.getBalance())) {
                mbind.tvAmount.setText(QuoteUtils.getAmount(Double.parseDouble(klineBean.getBalance()), dec, false, str));
            }
            // The turnover rate is only written when it is positive, so a zero rate leaves the
            // previous candle's text in place.
            if (klineBean.tradeRateFloat > 0) {

                String tradeRate = QuoteUtils.getHslPercent(klineBean.tradeRateFloat, dec);
                if (!CheckUtil.isEmpty(tradeRate)) {
                    mbind.tvTurnoverRate.setText(tradeRate);
                }

            }

        }

        // Each price field is updated only when its string value is present, so a missing value
        // keeps the text from the last candle.
        if (!CheckUtil.isEmpty(klineBean.getHigh())) {
            mbind.tvHigh.setText(QuoteUtils.getPrice(klineBean.highFloat, dec));
            DataHandleUtils.setPriceColor(mbind.tvHigh, klineBean.highFloat, preClose);
        }

        if (!CheckUtil.isEmpty(klineBean.getClose())) {
            mbind.tvClose.setText(QuoteUtils.getPrice(klineBean.closeFloat, dec));
            DataHandleUtils.setPriceColor(mbind.tvClose, klineBean.closeFloat, preClose);
        }

        if (!CheckUtil.isEmpty(klineBean.getOpen())) {
            mbind.tvOpen.setText(QuoteUtils.getPrice(klineBean.openFloat, dec));
            DataHandleUtils.setPriceColor(mbind.tvOpen, klineBean.openFloat, preClose);
        }

        if (!CheckUtil.isEmpty(klineBean.getLow())) {
            mbind.tvLow.setText(QuoteUtils.getPrice(klineBean.lowFloat, dec));
            DataHandleUtils.setPriceColor(mbind.tvLow, klineBean.lowFloat, preClose);
        }

    }

    /**
     * Sets dark status and navigation icons on a white bar. Back taps go through onBackPressed, so
     * they get the same confirmation as the system back key.
     */
    private void initTitleBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).statusBarColor(R.color.white).titleBar(mbind.titleBar).init();
        mbind.titleBar.setLeftIcon(R.mipmap.icon_back_hei)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setTitle(title);
    }

    /**
     * During training, leaving after at least one buy or sell asks for confirmation. Replays and
     * untouched sessions close directly.
     */
    @Override
    public void onBackPressed() {
        if (isTraining && dayKLandscapeFragment != null && dayKLandscapeFragment.getBsCount() > 0) {
            showDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming finishes the page without submitting a settlement, and cancelling only closes the
     * dialog.
     */
    private void showDialog() {
        CancelAccountDialog confirmDialog = new CancelAccountDialog(TrainingPageActivity.this, R.style.CancelDialog);
        confirmDialog.setTitle(getResources().getString(R.string.tips));
        confirmDialog.setMessage(getResources().getString(R.string.str_train_tips));
        confirmDialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        confirmDialog.setConfirmButton(getResources().getString(R.string.str_ok), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.setCancelButton(getResources().getString(R.string.str_cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
        confirmDialog.setCancelVisibility(View.VISIBLE);
        confirmDialog.setLineVisibility(View.VISIBLE);
    }

    public List<IconBean> getBsList() {
        return bsList;
    }


    /**
     * This page only acts on settlement results; the other TrainCallback methods have empty
     * bodies.
     */
    @Override
    public void getTrainCampAd(List<BannerBean> banners) {

    }


    @Override
    public void getTrainDetail(TrainDetailBean detailBean) {

    }


    @Override
    public void getTrainHomeData(TrainHomeData homeData) {

    }

    @Override
    public void getTrainTaskList(List<TimeTaskListBean> homeData) {

    }

    @Override
    public void getTrainTaskStock(TrainKlineInfoBean trainKline, String accessName, String accessCode, String actId, int configId) {

    }

    @Override
    public void getRankInfo(TrainKlineInfoBean trainKline, String code, String market, int configId) {

    }

    /**
     * Handles the settlement reply from the repository submit: an empty result does nothing,
     * otherwise the page moves on to the settlement screen.
     */
    @Override
    public void getSettlement(SettlementBean settlementInfo) {
        if (CheckUtil.isEmpty(settlementInfo)) {
            return;
        }

        // The tracking event is sent only for a nonzero training id, but the settlement screen
        // opens either way.
        if (settlementInfo.getTrainingId() != 0) {
            sentEvent(settlementInfo);
        }
        // This call finishes this activity, so nothing after the settlement screen opens can
        // return to this session.
        startSettlementActivity(settlementInfo);
    }

    /**
     * Unregisters the timer observer that initView added to this lifecycle.
     */
    @Override
    protected void onDestroy() {


        super.onDestroy();
        getLifecycle().removeObserver(trainingTimeTracker);

    }

    /**
     * Two position states. Combined with the left and right buttons, they give the four actions
     * buy, watch, sell and hold.
     */
    enum TrainState {//买入/观望 ，卖出/持有 拼接成四种情况
        BUY_WATCH, SELL_HOLD
    }


}
