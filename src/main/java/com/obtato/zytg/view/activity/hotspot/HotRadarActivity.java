/*
 * Shows a list of radar items and a scrolling sector marquee for one trading date and k-line
 * period. The user picks the date from a trade calendar and, for hourly data, one of four time
 * points. initData asks StockAssessApi for the calendar; getTradeDate fills dateList and the
 * picker, autoSelectDate picks a default date, and autoSelectTime enables and checks the allowed
 * time buttons. Changes in the period group, the time group or the picker call requestData, which
 * sends dataTimes, period and time to the presenter, and getHotRadarHome renders the answer. These
 * fields, with pickerViewIndex, are the shared selection state that requestData and the detail
 * screen launch read.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.HotRadarCallback;
import com.obtato.zytg.callback.TradeDateCallback;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.entity.HotSelectStockEntity;
import com.obtato.zytg.presenter.hotspot.StockAssessApi;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.time.DataTimeUtils;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.HotRadarAdapter;
import com.obtato.zytg.view.adapter.board.RadarItemProvider;
import com.obtato.zytg.view.widget.textview.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class HotRadarActivity extends BaseActivity implements TradeDateCallback, HotRadarCallback, HotRadarAdapter.OnRadarClickListener {

    @BindView(R.id.rv_radar)
    RecyclerView rvRadar;

    @BindView(R.id.btn_select_date)
    LinearLayout btnSelectDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.cycle_radiogroup_time)
    RadioGroup cycle_radiogroup_time;
    @BindView(R.id.cycle_radiogroup)
    RadioGroup cycle_radiogroup;
    @BindView(R.id.cycle_hourse_time10)
    RadioButton cycle_hourse_time10;
    @BindView(R.id.cycle_hourse_time11)
    RadioButton cycle_hourse_time11;
    @BindView(R.id.cycle_hourse_time14)
    RadioButton cycle_hourse_time14;
    @BindView(R.id.cycle_hourse_time15)
    RadioButton cycle_hourse_time15;

    @BindView(R.id.tv_marquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.iv_close_marquee)
    ImageView btnCloseMarquee;
    @BindView(R.id.ll_marquee)
    LinearLayout llMarquee;

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.cycle_quantification_radiobutton)
    RadioButton cycle_quantification_radiobutton;
    @BindView(R.id.cycle_hourse_radiobutton)
    RadioButton cycle_hourse_radiobutton;
    @BindView(R.id.time_tag)
    LinearLayout llTime;

    @BindView(R.id.back_iv)
    FrameLayout btnBack;

    private HotRadarAdapter adapter;
    /**
     * Latest response from the presenter. onRadarViewClick looks up the clicked radar's position
     * in it, and the clickable items are built from it.
     */
    private HotSelectStockEntity data;
    private StockAssessApi presenter;
    /**
     * Cleared once the user closes the marquee. After that, responses no longer change the
     * marquee's visibility.
     */
    private boolean isShowMarquee = true;

    private OptionsPickerView pvOptions;
    /**
     * Selected time point for hourly data. It stays empty until a time is chosen, and requestData
     * sends an empty string instead whenever period is Day1.
     */
    private String time = "";
    /**
     * Selected trade date in yyyy-MM-dd form, taken from dateList. It is null until a date is
     * chosen automatically or in the picker.
     */
    private String dataTimes;
    /**
     * Starts as Min60 to match the hourly button checked in initViews. The period listener
     * switches it between Min60 and Day1.
     */
    private String period = "Min60";
    /**
     * Calendar dates converted from yyyyMMdd to yyyy-MM-dd. The picker shows this same list, so
     * its option index maps straight back to it.
     */
    private List<String> dateList = new ArrayList<>();
    private StatusViewManager statusViewManager;
    /**
     * Index into dateList of the current date. It is reapplied to the picker each time the picker
     * is opened.
     */
    private int pickerViewIndex = 0;

    private MarketTracker stockEvent;
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_radar;
    }

    @Override
    public void initViews() {
        rvRadar.setLayoutManager(new LinearLayoutManager(this));

        // Start of the viewing period reported in onDestroy.
        startTime = System.currentTimeMillis();
        stockEvent = new MarketTracker();

        adapter = new HotRadarAdapter();
        rvRadar.setAdapter(adapter);
        adapter.setOnRadarClickListener(this);
        btnCloseMarquee.setOnClickListener(this);
        tvTitle.setText("热点雷达");
        cycle_hourse_radiobutton.setText("小时k线");
        cycle_quantification_radiobutton.setText("日k线");
        cycle_hourse_radiobutton.setChecked(true);
        statusViewManager = new StatusViewManager(this, rvRadar);
        initViewsRadio();

        initPickerView();
        btnBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnSelectDate.setOnClickListener(v -> {
            // The picker opens only after the trade calendar has filled dateList. Before that, a
            // tap only reaches the tracking call.
            if (!CheckUtil.isEmpty(dateList)) {
                pvOptions.setSelectOptions(pickerViewIndex);
                pvOptions.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Builds the date picker. A selection is rejected if it is later than today, and also if it is
     * today and none of the four DataTimeUtils checks holds. Otherwise the index and date are
     * stored, autoSelectTime resets the time buttons and the data is reloaded. Today is first
     * formatted to yyyy-MM-dd, so both sides go through DateTimeUtils.getDate in the same form.
     */
    private void initPickerView() {
        //时间选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String time = dateList.get(options1);
                //需判断选择的时间range
                long selctedTime = DateTimeUtils.getDate(time);
                // result is today minus the chosen date: negative for a future date and zero for
                // today.
                long currentTime = DateTimeUtils.getDate(DateTimeUtils.convertToDate(DateTimeUtils.getCurrentTime(), "yyyy-MM-dd"));
                long result = currentTime - selctedTime;
                if (result < 0) {
                    ToastUtil.showToast("当前选择的时间暂无数据");
                } else {
                    boolean isToday = DataTimeUtils.oneTime();
                    boolean isToday1 = DataTimeUtils.twoTime();
                    boolean isToday2 = DataTimeUtils.threeTime();
                    boolean isToday3 = DataTimeUtils.fourTime();
                    if (result == 0 && !isToday && !isToday1 && !isToday2 && !isToday3) {//当天且非更新时间段
                        ToastUtil.showToast("当前选择的时间暂无数据");
                    } else {
                        // Only an accepted choice updates the index, so after a rejected pick the
                        // picker reopens at the previous position.
                        pickerViewIndex = options1;
                        dataTimes = time;
                        tvDate.setText(time);
                        autoSelectTime();
                        requestData();
                    }
                }
            }
        })
                .build();
    }

    /**
     * Wires the two radio groups. The period group sets period, shows the time row only for Min60,
     * and reloads. The time group stores one of four fixed time strings and reloads. Both switch
     * on the group's current checked id and do nothing for any other id.
     */
    private void initViewsRadio() {
        cycle_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.cycle_hourse_radiobutton:
                        cycle_quantification_radiobutton.setChecked(false);
                        cycle_quantification_radiobutton.setEnabled(true);
                        period = "Min60";
                        // The time row is hidden for daily data because requestData sends no time
                        // for Day1.
                        llTime.setVisibility(View.VISIBLE);
                        requestData();
                        break;
                    case R.id.cycle_quantification_radiobutton:
                        cycle_hourse_radiobutton.setChecked(false);
                        cycle_hourse_radiobutton.setEnabled(true);
                        period = "Day1";
                        llTime.setVisibility(View.GONE);
                        requestData();
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        cycle_radiogroup_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.cycle_hourse_time10:
                        time = "10:30";
                        requestData();
                        break;
                    case R.id.cycle_hourse_time11:
                        time = "11:30";
                        requestData();
                        break;
                    case R.id.cycle_hourse_time14:
                        time = "14:00";
                        requestData();
                        break;
                    case R.id.cycle_hourse_time15:
                        time = "15:00";
                        requestData();
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });


    }

    /**
     * Sends the current selection to the presenter, which answers through getHotRadarHome. With
     * Min60 and 14:00, 14:00 is sent; with Day1 and 14:00, an empty string is sent in its place.
     */
    private void requestData() {
        presenter.getHotRadarHome(this, dataTimes, period, period.equals("Day1") ? "" : time, this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The presenter is created here, and requestData needs it.
        presenter = new StockAssessApi();
        // The calendar arrives in getTradeDate, which starts the default date and time selection.
        presenter.getTradeCalendar(this, this, 1);
    }

    @Override
    public void processClick(View view) {
        // Only the marquee close button, registered in initViews, is handled here.
        if (view.getId() == R.id.iv_close_marquee) {
            llMarquee.setVisibility(View.GONE);
            isShowMarquee = false;
        }
    }

    @Override
    public void getTradeDate(List<String> dates) {
        // An empty or missing calendar leaves dateList empty, so the date button does not open the
        // picker.
        if (dates == null || dates.size() == 0) {
            return;
        }
        initDateList(dates);
    }

    /**
     * 初始化日期列表
     */
    private void initDateList(List<String> dates) {
        // Clearing first makes a second calendar response replace the list rather than extend it.
        dateList.clear();
        for (int i = 0; i < dates.size(); i++) {
            String time = DateTimeUtils.formatDate(dates.get(i), "yyyyMMdd", "yyyy-MM-dd");
            dateList.add(time);
        }
        // The picker gets the same list object, so its option index equals the dateList index.
        pvOptions.setPicker(dateList);
        autoSelectDate();
    }

    /**
     * 自动选择日期
     */
    private void autoSelectDate() {
        // Walks dateList, which it expects in ascending order, looking for today or the last date
        // before today. If today is present and one of the four DataTimeUtils checks holds, today
        // is used; otherwise the entry before it is used. If an entry later than today comes
        // first, the entry before that one is used. Example: with entries A, B, C, today equal to
        // C and no check holding, B at index 1 is chosen.
        long currentTime = DateTimeUtils.getDate(DateTimeUtils.convertToDate(DateTimeUtils.getCurrentTime(), "yyyy-MM-dd"));
        String dateStr = "";
        for (int i = 0; i < dateList.size(); i++) {
            long selectTime = DateTimeUtils.getDate(dateList.get(i));
            if (selectTime == currentTime) {//当前日期
                boolean isToday = DataTimeUtils.oneTime();
                boolean isToday1 = DataTimeUtils.twoTime();
                boolean isToday2 = DataTimeUtils.threeTime();
                boolean isToday3 = DataTimeUtils.fourTime();
                if (isToday || isToday1 || isToday2 || isToday3) {
                    dateStr = dateList.get(i);
                    pickerViewIndex = i;
                    break;
                } else {//选择前一个交易日
                    // When today is the first entry there is no earlier date, so dateStr stays
                    // empty and the toast below asks for a manual choice.
                    if (i != 0) {
                        dateStr = dateList.get(i - 1);
                        pickerViewIndex = i - 1;
                    }
                    break;
                }
            } else if (selectTime > currentTime && i != 0) {//当前日期小于交易日
                dateStr = dateList.get(i - 1);
                pickerViewIndex = i - 1;
                break;
            }
        }
        // Also reached when every date is before today, or when the first entry is already after
        // today, because no branch sets dateStr then.
        if (TextUtils.isEmpty(dateStr)) {
            ToastUtil.showToast("请手动选择时间");
            return;
        }
        tvDate.setText(dateStr);
        dataTimes = dateStr;
        // No request is sent directly here. Loading follows from the time button that
        // autoSelectTime checks, through the time group's listener.
        autoSelectTime();
    }

    /**
     * 自动选择时间
     */
    private void autoSelectTime() {
        // Compares the chosen date with today. For a past date, all four time buttons are enabled
        // and 15:00 is checked. For today, the buttons up to the first DataTimeUtils check that
        // holds are enabled and the latest of them is checked; for example, if twoTime holds,
        // 10:30 and 11:30 are enabled and 11:30 is checked. A future date changes nothing.
        long selectedTime = DateTimeUtils.getDate(dataTimes);
        long currentTime = DateTimeUtils.getDate(DateTimeUtils.convertToDate(DateTimeUtils.getCurrentTime(), "yyyy-MM-dd"));
        long result = currentTime - selectedTime;
        if (result > 0) {//selectedTime < currentTime
            cycle_hourse_time10.setEnabled(true);
            cycle_hourse_time11.setEnabled(true);
            cycle_hourse_time14.setEnabled(true);
            cycle_hourse_time15.setEnabled(true);
            cycle_hourse_time15.setChecked(true);
            // setChecked does not notify the group when the button is already checked, so time is
            // also set directly.
            time = "15:00";
            //检查选择状态
            if (TextUtils.isEmpty(time)) {
                cycle_hourse_time15.setChecked(true);
                time = cycle_hourse_time15.getText().toString();
            }

        } else if (result == 0) {//当天
            boolean isToday = DataTimeUtils.oneTime();
            boolean isToday1 = DataTimeUtils.twoTime();
            boolean isToday2 = DataTimeUtils.threeTime();
            boolean isToday3 = DataTimeUtils.fourTime();
            if (isToday) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(false);
                cycle_hourse_time14.setEnabled(false);
                cycle_hourse_time15.setEnabled(false);
                cycle_hourse_time10.setChecked(true);
            } else if (isToday1) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(true);
                cycle_hourse_time14.setEnabled(false);
                cycle_hourse_time15.setEnabled(false);
                cycle_hourse_time11.setChecked(true);
            } else if (isToday2) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(true);
                cycle_hourse_time14.setEnabled(true);
                cycle_hourse_time15.setEnabled(false);
                cycle_hourse_time14.setChecked(true);
            } else if (isToday3) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(true);
                cycle_hourse_time14.setEnabled(true);
                cycle_hourse_time15.setEnabled(true);
                cycle_hourse_time15.setChecked(true);
            } else {
                ToastUtil.showToast("当前选择的时间暂无数据");
            }
        }
    }

    @Override
    public void getHotRadarHome(HotSelectStockEntity data) {
        // A null response leaves the current list and marquee as they are.
        if (data == null) {
            return;
        }
        this.data = data;
        // The adapter rows are built by RadarItemProvider from the whole response, not only from
        // the radars list.
        if (!CheckUtil.isEmpty(data.getRadars())) {
            statusViewManager.showSuccess();
            adapter.setNewData(new RadarItemProvider().setData(data).getItems());
        } else {
            statusViewManager.showDataEmpty();
        }

        // Once the marquee has been closed, responses leave it hidden.
        if (isShowMarquee) {
            if (!CheckUtil.isEmpty(data.getSectors())) {
                llMarquee.setVisibility(View.VISIBLE);
                setMarquee(data);
            } else {
                llMarquee.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the marquee from all sectors as title(tips) pieces joined by 、, taking tips and
     * colour from each sector's first indicator score. Each span starts at the builder's length
     * minus the piece just appended, so it covers only that piece: a 6-character piece added after
     * 10 characters spans 10 to 16. A sector with scores but no colour keeps the default colour. A
     * sector with no scores shows only its title, in #666666, with no separator.
     */
    private void setMarquee(HotSelectStockEntity data) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        for (int i = 0; i < data.getSectors().size(); i++) {
            HotSelectStockEntity.SectorsBean sectorsBean = data.getSectors().get(i);
            StringBuilder str = new StringBuilder();
            str.append(sectorsBean.getTitle());
            if (!CheckUtil.isEmpty(sectorsBean.getIndicatorScores())) {
                str.append("(").append(sectorsBean.getIndicatorScores().get(0).getScoreTips()).append(")");

                if (i != data.getSectors().size() - 1) {
                    str.append("、");
                }
                spannableString.append(str.toString());
                if (!TextUtils.isEmpty(sectorsBean.getIndicatorScores().get(0).getColorHex())) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(sectorsBean.getIndicatorScores().get(0).getColorHex())),
                            spannableString.length() - str.toString().length(), spannableString.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            } else {
                spannableString.append(str.toString());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                        spannableString.length() - str.toString().length(), spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tvMarquee.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.initAdapter();

        // Viewing time in whole seconds, truncated by integer division: 125,400 ms gives 125.
        long readLong = (System.currentTimeMillis() - startTime) / 1000;
        stockEvent.trackToolRead(readLong, "量化模式", "热点雷达");
    }

    @Override
    public void onRadarViewClick(HotSelectStockEntity.RadarsBean radarsBean) {
        // Finds the clicked radar by reference in the latest response, so its position can be
        // passed along with the current period, date and time. A bean that is not in that list
        // opens nothing.
        for (int i = 0; i < data.getRadars().size(); i++) {
            if (radarsBean == data.getRadars().get(i)) {
                HotRadarDetailActivity.start(this, data, i, period, dataTimes, time);
                break;
            }
        }
    }

    @Override
    public void onRadarRegionClick(HotSelectStockEntity.RadarsBean.BlocksBean blocksBean) {
        StockDetailBean bean = new StockDetailBean();
        // Integer.parseInt throws NumberFormatException if the market id is not a decimal integer
        // string.
        bean.market = Integer.parseInt(blocksBean.getDzMarketId());
        // The same code fills both symbol and code.
        bean.symbol = blocksBean.getDzCode();
        bean.code = blocksBean.getDzCode();
        bean.name = blocksBean.getTitle();

        StockIndexActivity.startStockDetail(this, bean);
    }
}
