/*
 * Drives the hotspot-rotation stock screen, which has two parts: a table with a fixed first column
 * listing screened stocks, and a slide-up drawer of alert notices. Both are loaded for a chosen
 * trade date, period, time slot and strategy filter. initData fetches the trade calendar, and
 * getTradeDate fills the date picker; autoSelectDate and autoSelectTime then pick defaults. After
 * that, every filter change funnels into initDataPresenter, which sends both the record request
 * and the notice request. Each response is enriched with live quotes from QuotationPresenter;
 * records are then copied and sorted in initSymbolSort by the active column before both table
 * adapters receive the sorted list. Column-sort state lives in topTabs and the name-sort flags,
 * and range choices returned by MonitorRangeActivity take effect on the next onResume.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.StockNoticeCallback;
import com.obtato.zytg.callback.TradeDateCallback;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.TopTabsBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.entity.HostposStockNotice;
import com.obtato.zytg.model.entity.StockSelectionRecord;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.hotspot.StockAssessApi;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.PinYinUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.time.DataTimeUtils;
import com.obtato.zytg.view.activity.hotspot.HotspotStockSelectionActivity;
import com.obtato.zytg.view.activity.hotspot.MonitorRangeActivity;
import com.obtato.zytg.view.activity.market.KlineLandscapeActivity;
import com.obtato.zytg.view.adapter.HostposNoticeAdapter;
import com.obtato.zytg.view.adapter.StockSelectionAdapter;
import com.obtato.zytg.view.adapter.TopTabsAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.scrollviewhorizontal.StockContentLeftAdapter;
import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.TableRecyclerView;
import com.obtato.zytg.view.widget.table.handler.TableScrollHandler;
import com.obtato.zytg.view.widget.table.listener.scroll.HorizontalScrollListener;
import com.obtato.zytg.view.widget.table.listener.scroll.VerticalScrollListener;
import com.obtato.zytg.view.widget.table.layoutmanager.CellLayoutManager;
import com.obtato.zytg.view.widget.table.layoutmanager.ColumnHeaderLayoutManager;
import com.zy.core.thread.ThreadHelper;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.mmap.MmkvUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 热点轮动选股列表fragment
 */
@SensorsDataFragmentTitle(title = "热点狙击-热点轮动")
public class HotspotStockContentFragment extends BaseFragment implements TradeDateCallback, StockNoticeCallback, TableComponentProvider, ErrorCallback, FailureCallback {
    /**
     * Request code for MonitorRangeActivity; onActivityResult reads the returned list only when
     * this code and HOTS_REQUEST_RESULT_CODE both match.
     */
    public static final int HOTS_REQUEST_CODE = 1001;
    public static final int HOTS_REQUEST_RESULT_CODE = 1002;
    private static final String TAG = "HotspotStockContentFragment:";
    /**
     * Period pair: initViewsRadio maps the hourly button to period Min60 and the long-line button
     * to Day1. getTitleList reads which of the two is checked to name column 5.
     */
    @BindView(R.id.cycle_hourse_radiobutton)
    RadioButton cycle_hourse_radiobutton;
    @BindView(R.id.cycle_quantification_radiobutton)
    RadioButton cycle_quantification_radiobutton;
    @BindView(R.id.cycle_radiogroup)
    RadioGroup cycle_radiogroup;
    /**
     * Strategy filter buttons; the listener in initViewsRadio turns them into rotate values
     * rotate_0, rotate_10, rotate_20 and rotate_90, which are sent with every record request.
     */
    @BindView(R.id.radiobutton_all)
    RadioButton radiobutton_all;
    @BindView(R.id.strategy_label_radiogroup)
    RadioGroup strategy_label_radiogroup;
    @BindView(R.id.radiobutton_theater_rotation)
    RadioButton radiobutton_theater_rotation;
    @BindView(R.id.industry_rotation_rotation)
    RadioButton industry_rotation_rotation;
    @BindView(R.id.stock_rotation_rotation)
    RadioButton stock_rotation_rotation;
    /**
     * Time-slot buttons used in the hourly period. autoSelectTime enables and checks them from the
     * selected date, and their group listener copies the slot into time before reloading.
     */
    @BindView(R.id.cycle_hourse_time10)
    RadioButton cycle_hourse_time10;
    @BindView(R.id.cycle_hourse_time11)
    RadioButton cycle_hourse_time11;
    @BindView(R.id.cycle_hourse_time14)
    RadioButton cycle_hourse_time14;
    @BindView(R.id.cycle_hourse_time15)
    RadioButton cycle_hourse_time15;
    @BindView(R.id.cycle_radiogroup_time)
    RadioGroup cycle_radiogroup_time;
    /**
     * The three panes of the scrolling table: column headers on top, the fixed stock column on the
     * left (rv_list_left) and the cell grid on the right. This fragment hands them to the table
     * widgets through the TableComponentProvider getters at the end of the class.
     */
    @BindView(R.id.top_recycler_view)
    TableRecyclerView mColumnHeaderRecyclerView;
    @BindView(R.id.rv_list_left)
    TableRecyclerView mRowHeaderRecyclerView;
    @BindView(R.id.rv_list_right)
    TableRecyclerView mCellRecyclerView;
    //分时对战预警
    @BindView(R.id.hostpos_noctice_list)
    ListView hostpos_noctice_list;
    /**
     * The drawer's open and close listeners in initViewsRadio swap the arrow icon and toggle the
     * host activity's mask. Its visibility follows orientation in processClick.
     */
    @BindView(R.id.sliding_drawer)
    SlidingDrawer sliding_drawer;
    @BindView(R.id.hostpos_up_down)
    ImageView hostpos_up_down;
    /**
     * Shows how many notices came back, and "0" when the notice response is empty.
     */
    @BindView(R.id.stock_number)
    TextView stock_number;
    @BindView(R.id.no_data_notice)
    LinearLayout no_data_notice;
    /**
     * Opens the date picker, but only once getTradeDate has filled dateList.
     */
    @BindView(R.id.btn_select_date)
    LinearLayout btnSelectDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    //标题控件
    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;
    /**
     * Header of the name column; clicking it toggles the name sort in processClick instead of
     * going through the TopTabsAdapter listener.
     */
    @BindView(R.id.linear_symbol)
    LinearLayout linear_symbol;
    @BindView(R.id.smybol_name)
    TextView smybol_name;
    /**
     * Empty-state view; getStockSelectionRecord shows either this or ll_list_viewgroup, never
     * both.
     */
    @BindView(R.id.ll_tips_no_data)
    NestedScrollView ll_tips_no_data;
    @BindView(R.id.ll_list_viewgroup)
    LinearLayout ll_list_viewgroup;
    /**
     * Row of time-slot buttons; it is hidden while the Day1 period is active because the time
     * filter is only offered for Min60.
     */
    @BindView(R.id.time_tag)
    LinearLayout liear_time_tag;
    /**
     * Opens MonitorRangeActivity with the current date, period, strategy and time.
     */
    @BindView(R.id.monitor_relative)
    RelativeLayout monitor_relative;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Landscape and portrait switch buttons; only one of them is visible at a time, and
     * processClick flips them along with the header views.
     */
    @BindView(R.id.horizontal_screen_image)
    ImageView horizontal_screen_image;
    @BindView(R.id.relative_horizontal_screen)
    RelativeLayout relative_horizontal_screen;
    @BindView(R.id.linear_horizontal_screen)
    LinearLayout linear_horizontal_screen;

    @BindView(R.id.btn_vertical_screen)
    ImageView btn_vertical_screen;

    /**
     * The flags on its first child are rewritten by banAppBarScroll on each orientation switch.
     */
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Left and right adapters always receive the same sorted list object from initSymbolSort, so
     * their rows stay aligned.
     */
    private StockContentLeftAdapter adapterLeft;
    private LinearLayoutManager mRowHeaderLayoutManager;
    private CellLayoutManager mCellLayoutManager;
    private ColumnHeaderLayoutManager mColumnHeaderLayoutManager;
    private HorizontalScrollListener mHorizontalRecyclerViewListener;
    private VerticalScrollListener mVerticalRecyclerListener;

    private StockSelectionAdapter myRightAdapter;


    HostposNoticeAdapter hostposNoticeAdapter;
    /**
     * Created in initStocksList; the scrollTo methods and getScrollHandler depend on it being set
     * first.
     */
    private TableScrollHandler mScrollHandler;

    /**
     * Created in initData; initDataPresenter calls it, so no reload may run before initData.
     */
    private StockAssessApi presenter;
    private TopTabsAdapter topTabsAdapter;
    /**
     * Column titles with their select flags, indexed as in getTitleList. This list is a separate
     * instance from the one given to topTabsAdapter, and the tab listener copies selection state
     * into it.
     */
    private List<TopTabsBean> topTabs = new ArrayList<>();
    /**
     * Title bar owned by the host activity, looked up in initScreenView and hidden in landscape.
     */
    View linear_viewpager_title;

    private OptionsPickerView pvOptions;
    /**
     * Stays null when the host activity is another class; every use is null-checked.
     */
    private HotspotStockSelectionActivity activity;
    /**
     * Either Min60 or Day1; it also picks the chart mode passed to KlineLandscapeActivity (9 for
     * Min60, 2 otherwise).
     */
    private String period = "Min60";
    /**
     * Selected trade date in yyyy-MM-dd form; null until autoSelectDate or the picker sets it.
     */
    private String dataTimes;//日期天
    /**
     * Selected time slot such as "15:00"; null until a slot is chosen.
     */
    private String time;


    /**
     * Index of the chosen date in dateList, restored into the picker each time it opens.
     */
    private int pickerViewIndex = 0;
    /**
     * Trade dates reformatted to yyyy-MM-dd, in calendar order.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Strategy code sent with record requests; starts at rotate_0 to match the All button checked
     * in initViews.
     */
    private String rotate = "rotate_0";
    /**
     * Range filter sent with record requests. It holds a single empty-string entry when nothing is
     * stored, and is persisted under the key list_and.
     */
    private ArrayList<String> list_and = new ArrayList<>();
    /**
     * Latest record list enriched with quotes; initSymbolSort copies it instead of sorting it in
     * place, so each sort starts from server order.
     */
    private List<StockSelectionRecord.DataBean> sortData = new ArrayList<>();
    private List<StockSelectionRecord.DataBean> sortDataone = new ArrayList<>();
    private List<StockSelectionRecord.DataBean> sortDatatow = new ArrayList<>();
    /**
     * Quote requester used to fill price, name, turnover and change into records and notices.
     */
    private QuotationPresenter mPresenter;
    /**
     * Name-sort state: SymbolSwitch marks the name column as the active sort, and issSymbolSwitch
     * flips on each header click to pick the next direction.
     */
    private boolean issSymbol = true;//名称
    private boolean issSymbolSwitch = true;
    private boolean SymbolSwitch = false;

    /**
     * Extra filter codes toggled by column tabs 2 to 5 in SortSelection and sent with record
     * requests.
     */
    private List<String> rotalist = new ArrayList<>();

    /**
     * Set by onActivityResult and consumed and cleared by getRangePlateTips, which is how a range
     * change triggers exactly one reload on resume.
     */
    private boolean isActivityResult = false;   //从监控范围页返回后需刷新

    @Override
    public void initViews() {

        // Placeholder entry matching the fallback used in initDataPresenter when nothing is
        // stored.
        list_and.add("");

        //请求信息控制层
        mPresenter = new QuotationPresenter(this);

        cycle_hourse_radiobutton.setText("小时轮动");
        cycle_quantification_radiobutton.setText("长线轮动");
        cycle_hourse_radiobutton.setChecked(true);
        radiobutton_all.setChecked(true);

        // Saved once; header show/hide and the drawer mask are routed through it.
        if (getActivity() instanceof HotspotStockSelectionActivity) {
            activity = (HotspotStockSelectionActivity) getActivity();
        }
        // Order matters: initStocksList runs after the hourly button is checked, so getTitleList
        // builds the hourly decision title.
        initScreenView();
        initPickerView();
        initStocksList();
        // With an empty dateList the click only records the analytics event.
        btnSelectDate.setOnClickListener(view -> {
            if (!CheckUtil.isEmpty(dateList)) {
                pvOptions.setSelectOptions(pickerViewIndex);
                pvOptions.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Sets up the column header, the fixed left column and the cell grid, each with its own
     * adapter, and wires the scroll handler and listeners.
     */
    private void initStocksList() {
        topTabsAdapter = new TopTabsAdapter(getActivity());
        topTabsAdapter.setTabs(getTitleList());
        // The layout managers come from the lazy provider getters below, so the table widgets
        // later receive these same instances.
        mColumnHeaderRecyclerView.setLayoutManager(getColumnHeaderLayoutManager());
        mColumnHeaderRecyclerView.setAdapter(topTabsAdapter);

        mRowHeaderRecyclerView.setLayoutManager(getRowHeaderLayoutManager());
        // Row heights do not depend on content size, which lets RecyclerView skip relayout on item
        // changes.
        mRowHeaderRecyclerView.setHasFixedSize(true);
        //左侧固定列
        adapterLeft = new StockContentLeftAdapter(getActivity());
        mRowHeaderRecyclerView.setAdapter(adapterLeft);

        mCellRecyclerView.setLayoutManager(getCellLayoutManager());
        mCellRecyclerView.setHasFixedSize(true);

        myRightAdapter = new StockSelectionAdapter(getActivity(), this);
        mCellRecyclerView.setAdapter(myRightAdapter);

        // The scroll handler reaches the three panes through this fragment as
        // TableComponentProvider.
        mScrollHandler = new TableScrollHandler(this);

        initializeListeners();
    }

    /**
     * One vertical listener is shared by the left column and the cell grid so that scrolling
     * either pane can drive the other; the horizontal listener is attached to the column header.
     */
    private void initializeListeners() {
        mVerticalRecyclerListener = new VerticalScrollListener(this);
        mRowHeaderRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);
        mCellRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);

        mHorizontalRecyclerViewListener = new HorizontalScrollListener(this);
        mColumnHeaderRecyclerView.addOnItemTouchListener(mHorizontalRecyclerViewListener);
    }

    /**
     * Builds the date picker. Its callback rejects dates with no data yet, and otherwise stores
     * the date, resets the time slots and reloads.
     */
    private void initPickerView() {
        //时间选择器
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the picked index in dateList; the other two options are unused in a
                // single-column picker.
                String dateSelect = dateList.get(options1);
                // Today is reduced to a yyyy-MM-dd day value so it compares with a picked date on
                // day level only; only the sign of the difference is used.
                long currentDate = DateTimeUtils.getDate(DateTimeUtils.convertToDate(DateTimeUtils.getCurrentTime(), "yyyy-MM-dd"));
                long itemDate = DateTimeUtils.getDate(dateSelect);
                long differenceDate = currentDate - itemDate;
                // A date after today has no records yet.
                if (differenceDate < 0) {
                    ToastUtil.showToast("当前选择的时间暂无数据");
                } else {
                    boolean oneTime = DataTimeUtils.oneTime();
                    boolean twoTime = DataTimeUtils.twoTime();
                    boolean threeTime = DataTimeUtils.threeTime();
                    boolean fourTime = DataTimeUtils.fourTime();
                    // Today is accepted only when at least one of the four DataTimeUtils checks is
                    // true, the same rule autoSelectDate uses.
                    if (differenceDate == 0 && (!oneTime && !twoTime && !threeTime && !fourTime)) {
                        ToastUtil.showToast("当前选择的时间暂无数据");
                    } else {
                        // The index is kept so reopening the picker starts on this date.
                        pickerViewIndex = options1;
                        dataTimes = dateSelect;
                        tvDate.setText(dateSelect);
                        // autoSelectTime runs first so the slot buttons match the new date;
                        // initDataPresenter then reloads with the current time value.
                        autoSelectTime();
                        initDataPresenter(null);
                    }
                }

            }
        }).build();
    }

    /**
     * The title view belongs to the activity layout, so it is found through getActivity.
     */
    private void initScreenView() {
        linear_viewpager_title = getActivity().findViewById(R.id.linear_viewpager_title);
    }


    /**
     * Routes these four views to processClick through the base class.
     */
    @Override
    public void initListener() {
        setOnClick(horizontal_screen_image);
        setOnClick(monitor_relative);
        setOnClick(linear_symbol);
        setOnClick(btn_vertical_screen);
    }

    /**
     * Creates the API presenter, requests the trade calendar (answered in getTradeDate) and
     * attaches all filter listeners.
     */
    @Override
    public void initData() {
        presenter = new StockAssessApi();
        presenter.getTradeCalendar((AppCompatActivity) getActivity(), this, 1);
        initViewsRadio();
    }

    /**
     * Refreshes the range summary text on every resume; getRangePlateTips also performs the
     * deferred reload after returning from the range page.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTips.setText(getRangePlateTips());
    }

    /**
     * Builds a summary such as "战区(3)个、全部板块" from the persisted zone and plate selections. If a
     * range result is pending, it also reloads with the union of both lists.
     */
    private StringBuilder getRangePlateTips() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isallselect_zq_tips = MmkvUtils.getInstance().decodeBool("isallselect_zq_tips", true);
        List<String> list_zhanqu = MmkvUtils.getInstance().decodeObject("list_zhanqu", ArrayList.class);
        // A missing zone list is treated like an all-selected one.
        if (isallselect_zq_tips || list_zhanqu == null) {
            stringBuilder.append("全部战区");
        } else if (list_zhanqu != null) {
            stringBuilder.append("战区(" + list_zhanqu.size() + ")个");
        }

        List<String> list_plate = null;
        boolean list_plate_isallselect = false;
        // The plate type picks which stored list and all-selected flag are read; 24 is the default
        // when nothing was stored, and other values leave list_plate null.
        int type_plate = MmkvUtils.getInstance().decodeInt("type_plate", 24);
        if (type_plate == 20) { //概念类型
            list_plate = MmkvUtils.getInstance().decodeObject("list_hangye_concept", ArrayList.class);
            list_plate_isallselect = MmkvUtils.getInstance().decodeBool("list_concept_isallselect", true);
        } else if (type_plate == 21) {  //行业类型
            list_plate = MmkvUtils.getInstance().decodeObject("list_hangye_industry", ArrayList.class);
            list_plate_isallselect = MmkvUtils.getInstance().decodeBool("list_industry_isallselect", true);
        } else if (type_plate == 22) {  //地域
            list_plate = MmkvUtils.getInstance().decodeObject("list_hangye_region", ArrayList.class);
            list_plate_isallselect = MmkvUtils.getInstance().decodeBool("list_region_isallselect", true);
        } else if (type_plate == 23) {  //风格板块
            list_plate = MmkvUtils.getInstance().decodeObject("list_hangye_style", ArrayList.class);
            list_plate_isallselect = MmkvUtils.getInstance().decodeBool("list_style_isallselect", true);
        } else if (type_plate == 24) {  //通用雷达
            list_plate = MmkvUtils.getInstance().decodeObject("list_hangye_radar", ArrayList.class);
            list_plate_isallselect = MmkvUtils.getInstance().decodeBool("list_radar_isallselect", true);
        }
        // Example: with type 21 stored, an industry list of 5 and the all-selected flag false, the
        // text ends in "、板块(5)个".
        if (list_plate == null || list_plate_isallselect) {
            stringBuilder.append("、").append("全部板块");
        } else if (list_plate != null) {
            stringBuilder.append("、").append("板块(" + list_plate.size() + ")个");
        }
        // The flag is cleared before the reload so a later resume does not reload again.
        if (isActivityResult) {
            isActivityResult = false;
            // Plate entries come first and zone entries follow. If both are null the list is
            // empty, and initDataPresenter then falls back to the list persisted in
            // onActivityResult.
            ArrayList<String> list_and = new ArrayList<>();
            if (list_plate != null) {
                list_and.addAll(list_plate);
            }
            if (list_zhanqu != null) {
                list_and.addAll(list_zhanqu);
            }
            initDataPresenter(list_and);
        }
        return stringBuilder;
    }

    /**
     * 跳转到分时k线
     */
    private void jumpUtilStock(List<StockSelectionRecord.DataBean> items, int position) {
        // Only the symbol is copied into each StockDetailBean; the whole visible list plus the
        // position is passed so the chart page receives the full list and the tapped index.
        List<StockDetailBean> stocks = new ArrayList<>();
        for (StockSelectionRecord.DataBean item : items) {
            StockDetailBean stock = new StockDetailBean();
            stock.symbol = item.getSymbol();
            stocks.add(stock);
        }
        //跳转到分时k线
        AnalyticsTracker.sourcePage = "热点狙击";
        // The static tracker fields are set before the chart page starts so it can report where it
        // was opened from.
        AnalyticsTracker.sourceEntrance = items.get(position).getSmybolName();
        // Chart mode 9 is passed for the hourly period and 2 for any other period.
        if ("Min60".equals(period)) {
            KlineLandscapeActivity.start(getActivity(), 9, "i_ldjc", stocks, position, false, 0L);
        } else {
            KlineLandscapeActivity.start(getActivity(), 2, "i_ldjc", stocks, position, false, 0L);
        }
    }

    /**
     * Central reload: it syncs tab highlights, shows the loading dialog and resolves the range
     * list (argument, persisted list or placeholder), then sends the record and notice requests. A
     * non-empty argument replaces the stored list and is persisted.
     */
    private void initDataPresenter(ArrayList<String> list_add) {
        // 构建选择布局 进行初始化
        for (int i = 0; i < topTabs.size(); i++) {
            // Selected tabs are re-marked through the adapter; unselected beans are only cleared
            // on the local topTabs copy.
            if (topTabs.get(i).isSelect()) {
                topTabsAdapter.setTabActivity(true, i);
            } else {
                topTabs.get(i).setActivity(false);
            }
        }


        // The dialog is dismissed by a response handler or by onError/onFailure, all through
        // dismissDelayed.
        LoadingDialog.show(getActivity());
        // Reads the stored plate type, or 0 when nothing was stored.
        int type_plate = MmkvUtils.getInstance().decodeInt("type_plate", 0);
        //拿sp上的
        list_and = MmkvUtils.getInstance().decodeObject("list_and", list_and.getClass());
        // Restores the single empty-string placeholder when nothing is stored.
        if (list_and == null) {
            list_and = new ArrayList<>();
            list_and.add("");
        }
        //结果回调刷新的
        if (!CheckUtil.isEmpty(list_add)) {
            // The argument wins over the stored list, and it is written back so later reloads keep
            // using it.
            list_and = list_add;
            MmkvUtils.getInstance().encode("list_and", list_and);
        }

        // The record request carries date, period, time slot, strategy code, the tab filter codes
        // and the range list; the result arrives in getStockSelectionRecord.
        presenter.getStockSelectionRecords(this, type_plate, dataTimes, "re", "rotate", 1, period, time, rotate, rotalist, list_and, this);

        // Notices are requested with both periods listed plus the current period and time; the
        // result arrives in getStockNotice.
        List<String> period_list = new ArrayList<>();
        period_list.add("Day1");
        period_list.add("Min60");
        presenter.getStockNotice(this, dataTimes, "rotate", period, period_list, time, this);
    }

    /**
     * 设置appBarLayout是否可滚动
     */
    private void banAppBarScroll(boolean isBan) {
        // true gives the first child the scroll and exit-until-collapsed flags and reapplies its
        // layout params; false sets the flags to 0.
        View childAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams childAtLp = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
        if (isBan) {
            childAtLp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            childAt.setLayoutParams(childAtLp);
        } else {
            childAtLp.setScrollFlags(0);
        }
    }

    @Override
    public void processClick(View v) {

        // Each orientation branch acts only when the screen is currently in the opposite
        // orientation, so repeated taps do nothing.
        switch (v.getId()) {
            case R.id.btn_vertical_screen:
                // Going back to portrait leaves fullscreen and shows the header, title bar, drawer
                // and activity header again.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 切换了竖屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    relative_horizontal_screen.setVisibility(View.VISIBLE);
                    linear_horizontal_screen.setVisibility(View.VISIBLE);
                    linear_viewpager_title.setVisibility(View.VISIBLE);
                    if (activity != null) {
                        activity.setHeadISShow(true);
                    }
                    // The notice drawer hidden by the landscape switch is shown again in portrait.
                    sliding_drawer.setVisibility(View.VISIBLE);
                    // The portrait button is only needed while in landscape.
                    btn_vertical_screen.setVisibility(View.GONE);


                    banAppBarScroll(true);

                }
                break;

            case R.id.horizontal_screen_image:
                // Switching to landscape goes fullscreen and hides every header view and the
                // drawer, leaving only the table.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 切换成横屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    relative_horizontal_screen.setVisibility(View.GONE);
                    linear_horizontal_screen.setVisibility(View.GONE);
                    linear_viewpager_title.setVisibility(View.GONE);
                    if (activity != null) {
                        activity.setHeadISShow(false);
                    }
                    // Hidden so the alert drawer cannot cover the table in landscape.
                    sliding_drawer.setVisibility(View.GONE);
                    btn_vertical_screen.setVisibility(View.VISIBLE);
                    banAppBarScroll(false);

                }
                break;


            case R.id.linear_symbol:
                // Name sort becomes the active sort. The select flags of the sortable columns (0,
                // 1 and 6 to 12) are cleared; the filter tabs 2 to 5 keep their state.
                SymbolSwitch = true;
                topTabs.get(0).setSelect(false);
                topTabs.get(1).setSelect(false);
                topTabs.get(6).setSelect(false);
                topTabs.get(7).setSelect(false);
                topTabs.get(8).setSelect(false);
                topTabs.get(9).setSelect(false);
                topTabs.get(10).setSelect(false);
                topTabs.get(11).setSelect(false);
                topTabs.get(12).setSelect(false);
                topTabsAdapter.resetSelection(1);
                // issSymbolSwitch alternates the order: the first click sorts with type 0 and the
                // positive icon, the next with type 1 and the negative icon, and so on.
                if (!issSymbol) {
                    image_toptabs_symbol.setVisibility(View.GONE);
                } else if (issSymbol) {
                    smybol_name.setTextColor(Color.parseColor("#FA3D41"));
                    image_toptabs_symbol.setVisibility(View.VISIBLE);
                    if (issSymbolSwitch) {
                        issSymbolSwitch = false;
                        image_toptabs_symbol.setBackgroundResource(R.drawable.group_icon_positive);
                        initSymbolSort(0);
                    } else {
                        issSymbolSwitch = true;
                        image_toptabs_symbol.setBackgroundResource(R.drawable.group_icon_negative);
                        initSymbolSort(1);
                    }
                }
                break;


            case R.id.monitor_relative:
                // The current filters are passed as extras; the chosen range comes back in
                // onActivityResult under HOTS_REQUEST_CODE.
                Intent intent = new Intent(getActivity(), MonitorRangeActivity.class);
                intent.putExtra("hots_data_time", dataTimes);
                intent.putExtra("hots_mode", "rotate");
                intent.putExtra("hots_period", period);
                intent.putExtra("hots_strategy_code", rotate);
                intent.putExtra("hots_time", time);
                startActivityForResult(intent, HOTS_REQUEST_CODE);
                break;

        }


    }


    /**
     * Attaches the period, time-slot and strategy listeners, the drawer listeners, the tab sort
     * listeners and the row click listeners. It runs from initData, after the default buttons were
     * checked in initViews.
     */
    private void initViewsRadio() {
        //周期周期选择
        cycle_radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching period also switches the decision column title and shows or hides the
            // time-slot row, then reloads.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.cycle_hourse_radiobutton://小时轮动
                    cycle_quantification_radiobutton.setChecked(false);
                    cycle_quantification_radiobutton.setEnabled(true);
                    period = "Min60";
                    liear_time_tag.setVisibility(View.VISIBLE);
                    // Hourly period: show the time-slot row and the hourly decision title, then
                    // reload.
                    topTabsAdapter.toggleDecisionTitle(true);
                    initDataPresenter(null);
                    break;
                case R.id.cycle_quantification_radiobutton://长线轮动
                    cycle_hourse_radiobutton.setChecked(false);
                    cycle_hourse_radiobutton.setEnabled(true);
                    // Day1 period: hide the time-slot row and switch the decision title before
                    // reloading.
                    period = "Day1";
                    topTabsAdapter.toggleDecisionTitle(false);
                    liear_time_tag.setVisibility(View.GONE);
                    initDataPresenter(null);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        //周期周期选择
        cycle_radiogroup_time.setOnCheckedChangeListener((group, checkedId) -> {
            //选中
            switch (group.getCheckedRadioButtonId()) {
                // Each slot stores its label text in time and reloads. autoSelectTime relies on
                // this: checking a slot that was not already checked fires this listener.
                case R.id.cycle_hourse_time10://10:30
                    time = "10:30";
                    initDataPresenter(null);
                    break;
                case R.id.cycle_hourse_time11://11:30
                    time = "11:30";
                    initDataPresenter(null);
                    break;
                case R.id.cycle_hourse_time14://14:00
                    time = "14:00";
                    initDataPresenter(null);
                    break;
                case R.id.cycle_hourse_time15://15:00
                    time = "15:00";
                    initDataPresenter(null);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        // Each strategy button unchecks the other three explicitly, sets rotate and reloads.
        strategy_label_radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.radiobutton_all:
                    radiobutton_theater_rotation.setChecked(false);
                    radiobutton_theater_rotation.setEnabled(true);
                    industry_rotation_rotation.setChecked(false);
                    industry_rotation_rotation.setEnabled(true);
                    stock_rotation_rotation.setChecked(false);
                    stock_rotation_rotation.setEnabled(true);
                    // rotate_0 goes with the All button.
                    rotate = "rotate_0";
                    initDataPresenter(null);
                    break;
                case R.id.radiobutton_theater_rotation:
                    radiobutton_all.setChecked(false);
                    radiobutton_all.setEnabled(true);
                    industry_rotation_rotation.setChecked(false);
                    industry_rotation_rotation.setEnabled(true);
                    stock_rotation_rotation.setChecked(false);
                    stock_rotation_rotation.setEnabled(true);
                    rotate = "rotate_10";
                    initDataPresenter(null);
                    break;
                case R.id.industry_rotation_rotation:
                    radiobutton_all.setChecked(false);
                    radiobutton_all.setEnabled(true);
                    radiobutton_theater_rotation.setChecked(false);
                    radiobutton_theater_rotation.setEnabled(true);
                    stock_rotation_rotation.setChecked(false);
                    stock_rotation_rotation.setEnabled(true);
                    rotate = "rotate_20";
                    initDataPresenter(null);
                    break;
                case R.id.stock_rotation_rotation:
                    radiobutton_all.setChecked(false);
                    radiobutton_all.setEnabled(true);
                    radiobutton_theater_rotation.setChecked(false);
                    radiobutton_theater_rotation.setEnabled(true);
                    industry_rotation_rotation.setChecked(false);
                    industry_rotation_rotation.setEnabled(true);
                    rotate = "rotate_90";
                    initDataPresenter(null);
                    break;
                default:
                    break;

            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        // Opening the drawer flips the arrow, makes the drawer clickable and asks the host
        // activity to show its mask; closing reverses all three.
        sliding_drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                hostpos_up_down.setBackgroundResource(R.mipmap.hostpos_down);
                sliding_drawer.setClickable(true);
                if (activity != null) {
                    activity.changeViewMask(true);
                }
            }
        });

        sliding_drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                hostpos_up_down.setBackgroundResource(R.mipmap.hostpos_up);
                sliding_drawer.setClickable(false);
                if (activity != null) {
                    activity.changeViewMask(false);
                }
            }
        });

        // Built after initStocksList, so the hourly title is present and the indexes match the
        // adapter's columns.
        topTabs = getTitleList();
        // Column tabs come in two kinds: sortable columns call onTabSelectedWithState and are
        // sorted locally, while tabs 2 to 5 call onTabSelected and change the server filter.
        topTabsAdapter.setOnTabSelectListener(new TopTabsAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelectedWithState(List<TopTabsBean> topTabsList, int index, boolean isTrue, boolean select) {
                // Any column sort cancels the name sort: flags are reset, the arrow is hidden and
                // the header text returns to its normal color.
                issSymbol = true;
                issSymbolSwitch = true;
                SymbolSwitch = false;
                image_toptabs_symbol.setVisibility(View.GONE);
                image_toptabs_symbol.setImageResource(R.drawable.group_desend_normal);
                smybol_name.setTextColor(getResources().getColor(R.color.color_7a8297));
                topTabs.get(index).setSelect(select);
                topTabs.get(index).setSelectTrue(isTrue);
                // isTrue selects descending order, as mapped in itemSelectedSort.
                itemSelectedSort(index, isTrue);
            }

            @Override
            public void onTabSelected(List<TopTabsBean> topTabsList, int index, boolean select) {
                // Tabs 2 to 5 add or remove a filter code and reload; other indexes are ignored
                // here.
                if (index == 2) {//对战区
                    SortSelection(2, select);
                } else if (index == 3) {//对行业
                    SortSelection(3, select);
                } else if (index == 4) {//对基准
                    SortSelection(4, select);
                } else if (index == 5) {//决策
                    SortSelection(5, select);
                }
            }
        });

        // Both panes open the chart with their own list, which is the same sorted list, so the
        // position means the same row in either pane.
        adapterLeft.setItemClickListener(new StockContentLeftAdapter.ItemClickListener() {
            @Override
            public void onItemClick(StockSelectionRecord.DataBean item, int position) {
                jumpUtilStock(adapterLeft.getItems(), position);
            }
        });
        myRightAdapter.setOnRecordClickListener(new StockSelectionAdapter.StockRecordClickListener() {
            @Override
            public void onRecordClick(StockSelectionRecord.DataBean item, int position) {
                jumpUtilStock(myRightAdapter.getRecords(), position);
            }
        });
    }


    @Override
    public void getTradeDate(List<String> listTrade) {
        // An empty calendar leaves dateList empty, so the date button stays inert and no default
        // date is picked.
        if (CheckUtil.isEmpty(listTrade)) {
            return;
        }
        initDateList(listTrade);
    }

    // 初始化时间选择器
    private void initDateList(List<String> listTrade) {
        // Calendar entries arrive as yyyyMMdd and are stored as yyyy-MM-dd, the form
        // DateTimeUtils.getDate and the requests use.
        dateList.clear();
        for (int i = 0; i < listTrade.size(); i++) {
            String date = DateTimeUtils.formatDate(listTrade.get(i), "yyyyMMdd", "yyyy-MM-dd");
            dateList.add(date);
        }
        // Loads the dates into the picker before autoSelectDate, which only sets pickerViewIndex
        // for the next opening.
        pvOptions.setPicker(dateList);
        autoSelectDate();
    }

    /**
     * Picks the default date by walking dateList from the end. Dates after today are skipped,
     * today is taken if one of the four time checks is true and otherwise the entry before it, and
     * the first earlier date is taken as is.
     */
    private void autoSelectDate() {
        long currentTime = DateTimeUtils.getCurrentTime();
        long currentDate = DateTimeUtils.getDate(DateTimeUtils.convertToDate(currentTime, "yyyy-MM-dd"));
        String date = "";
        // Example: five dates whose last one is today and no check true: index 4 matches today and
        // the loop picks index 3.
        for (int i = dateList.size() - 1; i >= 0; i--) {
            long itemDate = DateTimeUtils.getDate(dateList.get(i));
            if (itemDate == currentDate) {
                boolean oneTime = DataTimeUtils.oneTime();
                boolean twoTime = DataTimeUtils.twoTime();
                boolean threeTime = DataTimeUtils.threeTime();
                boolean fourTime = DataTimeUtils.fourTime();
                if (oneTime || twoTime || threeTime || fourTime) {
                    date = dateList.get(i);
                    pickerViewIndex = i;
                    break;
                } else {
                    // When today is the first entry and no check is true there is no earlier
                    // entry, date stays empty and the toast below asks for a manual choice.
                    if (i == 0) {
                        break;
                    }
                    date = dateList.get(i - 1);
                    pickerViewIndex = i - 1;
                    break;
                }
            } else if (itemDate < currentDate) {
                // The first date below today, seen from the end, is taken as the default.
                date = dateList.get(i);
                pickerViewIndex = i;
                break;
            }
        }
        // Without a default, dataTimes and the slot buttons are left as they were.
        if (TextUtils.isEmpty(date)) {
            ToastUtil.showToast("请手动选择时间");
            return;
        }
        tvDate.setText(date);
        dataTimes = date;
        autoSelectTime();
    }

    /**
     * Sets which time slots can be chosen for dataTimes. Past dates unlock all four and select
     * 15:00; for today the first true DataTimeUtils check decides how many slots unlock and which
     * one is checked; future dates change nothing.
     */
    private void autoSelectTime() {
        long currentTime = DateTimeUtils.getCurrentTime();
        long currentDate = DateTimeUtils.getDate(DateTimeUtils.convertToDate(currentTime, "yyyy-MM-dd"));
        long itemDate = DateTimeUtils.getDate(dataTimes);
        long differenceDate = currentDate - itemDate;
        // A past date has complete data, so 15:00 is both checked and written to time directly.
        if (differenceDate > 0) {
            cycle_hourse_time10.setEnabled(true);
            cycle_hourse_time11.setEnabled(true);
            cycle_hourse_time14.setEnabled(true);
            cycle_hourse_time15.setEnabled(true);
            // Checking this button fires the time listener only if 15:00 was not already checked;
            // time is set on the next line either way.
            cycle_hourse_time15.setChecked(true);
            time = "15:00";
            if (TextUtils.isEmpty("15:00")) {
                cycle_hourse_time15.setChecked(true);
                time = cycle_hourse_time15.getText().toString();
            }
        } else if (differenceDate == 0) {
            // For today time is not assigned here; it comes from the slot listener fired by
            // setChecked.
            boolean oneTime = DataTimeUtils.oneTime();
            boolean twoTime = DataTimeUtils.twoTime();
            boolean threeTime = DataTimeUtils.threeTime();
            boolean fourTime = DataTimeUtils.fourTime();
            // oneTime unlocks only 10:30, twoTime adds 11:30, threeTime adds 14:00 and fourTime
            // unlocks all four; the first true check wins.
            if (oneTime) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(false);
                cycle_hourse_time14.setEnabled(false);
                cycle_hourse_time15.setEnabled(false);
                cycle_hourse_time10.setChecked(true);
            } else if (twoTime) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(true);
                cycle_hourse_time14.setEnabled(false);
                cycle_hourse_time15.setEnabled(false);
                cycle_hourse_time11.setChecked(true);
            } else if (threeTime) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(true);
                cycle_hourse_time14.setEnabled(true);
                cycle_hourse_time15.setEnabled(false);
                cycle_hourse_time14.setChecked(true);
            } else if (fourTime) {
                cycle_hourse_time10.setEnabled(true);
                cycle_hourse_time11.setEnabled(true);
                cycle_hourse_time14.setEnabled(true);
                cycle_hourse_time15.setEnabled(true);
                cycle_hourse_time15.setChecked(true);
            } else {
                // None of the checks is true, so no slot is enabled or checked.
                ToastUtil.showToast("当前选择的时间暂无数据");
            }
        }
    }

    @Override
    public void getStockSelectionRecord(StockSelectionRecord stockSelectionRecord) {
        // A null view field means the layout is no longer bound, and the response is then ignored.
        if (ll_list_viewgroup != null) {
            if (stockSelectionRecord.getData() == null || stockSelectionRecord.getData().size() == 0) {
                ll_list_viewgroup.setVisibility(View.GONE);
                ll_tips_no_data.setVisibility(View.VISIBLE);
                // The no-data path dismisses the loading dialog here, because initSymbolSort,
                // which normally does it, is skipped.
                LoadingDialog.dismissDelayed(1000);
            } else {
                ll_list_viewgroup.setVisibility(View.VISIBLE);
                ll_tips_no_data.setVisibility(View.GONE);
                initDataListNew(stockSelectionRecord);
            }
        }

    }

    @Override
    public void getStockNotice(HostposStockNotice hostposStockNotice) {
        // Notices go straight to initDataNotice, which updates the drawer list.
        initDataNotice(hostposStockNotice);
    }


    // 处理列表行数据
    private void initDataListNew(StockSelectionRecord stockSelectionRecord) {
        // Turns the raw records into quote requests and, once quotes arrive, enriches the records
        // and re-sorts them with whatever sort is active in the UI.
        sortData.clear();
        sortDataone.clear();
        sortDatatow.clear();

        List<SimpleStock> list = new ArrayList<>();
        for (int i = 0; i < stockSelectionRecord.getData().size(); i++) {
            StockSelectionRecord.DataBean dataBean = stockSelectionRecord.getData().get(i);
            // Records without a market id get the placeholder name "--"; getMarketId returns -1
            // for them.
            if (TextUtils.isEmpty(dataBean.getDzMarketId())) {
                stockSelectionRecord.getData().get(i).setSmybolName("--");
            }
            int marketId = getMarketId(dataBean.getDzMarketId());
            String symbol = dataBean.getSymbol();
            // Only the part before the first dot is used as the quote code, so a symbol such as
            // 123456.XY is requested as 123456.
            if (symbol.indexOf(".") != -1) {
                symbol = symbol.substring(0, symbol.indexOf("."));
            }
            SimpleStock simpleStock = new SimpleStock(marketId, symbol);
            list.add(simpleStock);
        }

        mPresenter.requestSymbolQuotation(list, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> symbolList, int type, String errMsg) {
                super.onUpdateDataList(symbolList, type, errMsg);
                // The quote fields are written into the same bean objects held by
                // stockSelectionRecord, which then becomes sortData.
                optionalDataProcessor(symbolList, stockSelectionRecord.getData());
                sortData = stockSelectionRecord.getData();

                ThreadHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 20 serves as a "no column selected" marker, since the title list has at
                        // most 14 entries.
                        int position = 20;
                        for (int i = 0; i < topTabs.size(); i++) {
                            if (topTabs.get(i).isSelect() == true) {
                                position = i;
                                break;
                            }
                        }
                        if (position != 20) {
                            // A selected column re-applies its sort unless the name sort was
                            // chosen more recently.
                            if (!SymbolSwitch) {
                                itemSelectedSort(position, topTabs.get(position).isSelectTrue());
                            }
                        } else {
                            if (SymbolSwitch) {
                                //判断排序
                                if (issSymbol) {
                                    // Reload keeps the last name order: after a click that set
                                    // issSymbolSwitch to false (type 0), the reload sorts with
                                    // type 0 again.
                                    if (issSymbolSwitch) {
                                        initSymbolSort(1);
                                    } else {
                                        initSymbolSort(0);
                                    }
                                }
                            } else {
                                // Type 18 has no branch in the comparator, so every pair compares
                                // equal and the stable sort keeps server order.
                                initSymbolSort(18);
                            }
                        }
                    }
                });

            }
        });

    }


    /**
     * 行情数据处理，将行情字段写入选股记录
     *
     * @param symbolList 行情返回的数据
     * @param dataSource 选股记录数据
     */
    private void optionalDataProcessor(List<Symbol> symbolList, List<StockSelectionRecord.DataBean> dataSource) {
        // Merges quotes into records by code and market. Either list being empty leaves the
        // records untouched.
        if (CheckUtil.isEmpty(symbolList) || CheckUtil.isEmpty(dataSource)) {
            return;
        }
        Map<String, Symbol> symbolMap = new HashMap<>();
        for (Symbol symbol : symbolList) {
            // Quotes are keyed as code-market, for example "123456-1"; a later quote with the same
            // key replaces an earlier one.
            symbolMap.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (int i = 0; i < dataSource.size(); i++) {
            StockSelectionRecord.DataBean bean = dataSource.get(i);
            // Here every record symbol is expected to contain a dot, since the code is cut at its
            // first one.
            String code = bean.getSymbol().substring(0, bean.getSymbol().indexOf("."));
            bean.setdZsymbol(code);
            // The record's market id is reduced with getMarketId so the key matches the quote's
            // market.
            Symbol resultSymbol = symbolMap.get(code + "-" + getMarketId(bean.getDzMarketId()));
            if (resultSymbol != null) {
                String name = resultSymbol.name;
                QuoteUtils.getValueWithPercent(resultSymbol.tradeRate, 2);
                double close = resultSymbol.lastClose;
                bean.setSmybol_price(resultSymbol.price);
                bean.setSmybolName(name);
                //应该保留的是原始数据
                bean.setTurnover_rate(resultSymbol.tradeRate);
                // The change is recomputed from the quote price and last close rather than taken
                // from the record.
                bean.setUp_down_range(QuoteUtils.getChangPercent(resultSymbol.price, close));
                bean.setdZsymbol(resultSymbol.code);
            }
        }
    }


    //分时对战预警处理行数据
    private void initDataNotice(HostposStockNotice stockNotice) {

        // An empty notice list shows the empty tip, sets the count to 0 and dismisses the loading
        // dialog, then returns before any quote request.
        if (stockNotice.getData() == null || 0 == stockNotice.getData().size()) {
            stock_number.setText("0");
            no_data_notice.setVisibility(View.VISIBLE);
            hostpos_noctice_list.setVisibility(View.GONE);
            LoadingDialog.dismissDelayed(1000);
            return;
        } else {
            no_data_notice.setVisibility(View.GONE);
            hostpos_noctice_list.setVisibility(View.VISIBLE);
        }
        // The count comes from the raw notice list, before any quote merge.
        stock_number.setText(String.valueOf(stockNotice.getData().size()));

        List<SimpleStock> list = new ArrayList<>();
        for (int i = 0; i < stockNotice.getData().size(); i++) {
            HostposStockNotice.DataBean dataBean = stockNotice.getData().get(i);
            int marketId = getMarketId(dataBean.getDzMarketId());
            String symbol = dataBean.getSymbol();
            if (symbol.indexOf(".") != -1) {
                symbol = symbol.substring(0, symbol.indexOf("."));
            }
            // Notices without a market id get the placeholder name and the bare code, since the
            // quote lookup cannot match them.
            if (TextUtils.isEmpty(dataBean.getDzMarketId())) {
                stockNotice.getData().get(i).setSymbolName("--");
                stockNotice.getData().get(i).setDzSymbol(symbol);
            }
            SimpleStock simpleStock = new SimpleStock(marketId, symbol);
            list.add(simpleStock);
        }
        // The quote merge runs in handleHotDatas; the adapter is then created on ThreadHelper's
        // handler with the enriched notices.
        mPresenter.requestSymbolQuotation(list, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> symbolList, int type, String errMsg) {
                super.onUpdateDataList(symbolList, type, errMsg);
                handleHotDatas(symbolList, stockNotice);
                ThreadHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hostposNoticeAdapter = new HostposNoticeAdapter(getActivity(), stockNotice.getData());
                        // Skips attaching when the list view field is no longer bound.
                        if (hostpos_noctice_list == null) {
                            return;
                        }
                        hostpos_noctice_list.setAdapter(hostposNoticeAdapter);
                    }
                });
            }
        });


        // Dismisses the loading dialog right after the quote request is sent, without waiting for
        // the quotes.
        LoadingDialog.dismissDelayed(1000);

        // Clicks rebuild the symbol list from the adapter's items, so the chart gets the notices
        // in list order with the tapped position.
        hostpos_noctice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HostposStockNotice.DataBean dataBean = (HostposStockNotice.DataBean) parent.getAdapter().getItem(position);
                //点击条目 跳转到分时K线
                List<StockDetailBean> stocks = new ArrayList<>();
                for (int i = 0; i < parent.getAdapter().getCount(); i++) {
                    HostposStockNotice.DataBean item = (HostposStockNotice.DataBean) parent.getAdapter().getItem(i);
                    StockDetailBean stock = new StockDetailBean();
                    stock.symbol = item.getSymbol();
                    stocks.add(stock);
                }
                // Same mode choice as jumpUtilStock: 9 for Min60, 2 otherwise.
                if ("Min60".equals(period)) {
                    KlineLandscapeActivity.start(getActivity(), 9, "i_ldjc", stocks, position, false, 0L);
                } else {
                    KlineLandscapeActivity.start(getActivity(), 2, "i_ldjc", stocks, position, false, 0L);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Copies quote name, code, trade code and market into matching notices, using the same
     * code-market key as optionalDataProcessor. Unmatched notices keep their values.
     */
    private void handleHotDatas(List<Symbol> symbolList, HostposStockNotice stockNotice) {
        if (CheckUtil.isEmpty(symbolList) || CheckUtil.isEmpty(stockNotice) || CheckUtil.isEmpty(stockNotice.getData())) {
            return;
        }
        Map<String, Symbol> symbolMap = new HashMap<>();
        for (Symbol symbol : symbolList) {
            symbolMap.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (int i = 0; i < stockNotice.getData().size(); i++) {
            HostposStockNotice.DataBean bean = stockNotice.getData().get(i);
            String code = bean.getSymbol().substring(0, bean.getSymbol().indexOf("."));
            Symbol resultSymbol = symbolMap.get(code + "-" + getMarketId(bean.getDzMarketId()));
            if (resultSymbol != null) {
                bean.setSymbolName(resultSymbol.name);
                bean.setDzSymbol(resultSymbol.code);
                bean.setDzTradeCode(resultSymbol.tradeCode);
                bean.setDzMarket(resultSymbol.market);
            }
        }
    }

    /**
     * 标题名称list
     *
     * @return
     */
    private List<TopTabsBean> getTitleList() {
        // Builds the 14 column titles. Their positions are the indexes used by itemSelectedSort,
        // onTabSelected and the flag resets in processClick: 0 radar, 1 industry core, 2 to 5
        // filters, 6 to 12 sortable values, 13 entry reason.
        List<String> date = new ArrayList<>(14);
        date.add("雷达属性");
        date.add("行业核心");
        date.add("对战区");
        date.add("对行业");
        date.add("对基准");
        // Only index 5 changes with the period. If neither period button were checked the list
        // would have 13 entries, and every later index would move down by one.
        if (cycle_hourse_radiobutton.isChecked()) {
            date.add("小时决策");
        } else if (cycle_quantification_radiobutton.isChecked()) {
            date.add("长线决策");
        }
        date.add("量能活跃");
        date.add("股价活跃");
        date.add("现价");
        date.add("涨跌幅");
        date.add("换手率");
        date.add("所属战区");
        date.add("所属行业");
        date.add("入池原因");

        // Each title becomes a fresh TopTabsBean with cleared flags, so each call resets selection
        // state.
        List<TopTabsBean> titleList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            TopTabsBean topTabsBean = new TopTabsBean();
            topTabsBean.setTopTabsTitle(date.get(i));
            titleList.add(topTabsBean);
        }
        return titleList;//返回集合
    }


    /**
     * Returns -1 for a null or empty id and the first comma-separated part otherwise: "1,2" gives
     * 1 and "3" gives 3. Non-numeric text throws NumberFormatException.
     */
    public int getMarketId(String dzMarket) {
        if (TextUtils.isEmpty(dzMarket)) {
            return -1;
        }
        if (dzMarket.contains(",")) {
            return Integer.parseInt(dzMarket.split(",")[0]);
        } else {
            return Integer.parseInt(dzMarket);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current range list is cleared for every result, including other request codes.
        list_and.clear();
        if (resultCode == HOTS_REQUEST_RESULT_CODE && requestCode == HOTS_REQUEST_CODE) {
            // The returned list replaces the range filter and is persisted, so the reload after
            // onResume sends it.
            list_and = data.getStringArrayListExtra("list_and");
            MmkvUtils.getInstance().encode("list_and", list_and);
            for (int i = 0; i < list_and.size(); i++) {
                ZyLogger.e("ssssss", "ssssss" + list_and.get(i));
            }
            // The reload is deferred to onResume via getRangePlateTips, which runs after this
            // callback.
            isActivityResult = true;
        }
    }

    /**
     * Maps a column index and direction to an initSymbolSort type: descending takes the even type
     * and ascending the next one, except for column 1, which uses 19 and 20. Indexes 2 to 5 and 13
     * produce no sort.
     */
    private void itemSelectedSort(int position, boolean isTrue) {
        //position为标题列序号，isTrue为降序
        if (position == 0 && isTrue) {//雷达属性
            initSymbolSort(2);
        } else if (position == 0 && !isTrue) {//雷达属性
            initSymbolSort(3);
        } else if (position == 1 && isTrue) {//行业核心
            initSymbolSort(19);
        } else if (position == 1 && !isTrue) {//行业核心
            initSymbolSort(20);
        } else if (position == 6 && isTrue) {//量能活跃
            initSymbolSort(4);
        } else if (position == 6 && !isTrue) {//量能活跃
            initSymbolSort(5);
        } else if (position == 7 && isTrue) {//股价活跃
            initSymbolSort(6);
        } else if (position == 7 && !isTrue) {//股价活跃
            initSymbolSort(7);
        } else if (position == 8 && isTrue) {//现价
            initSymbolSort(8);
        } else if (position == 8 && !isTrue) {//现价
            initSymbolSort(9);
        } else if (position == 9 && isTrue) {//涨跌幅
            initSymbolSort(10);
        } else if (position == 9 && !isTrue) {//涨跌幅
            initSymbolSort(11);
        } else if (position == 10 && isTrue) {//换手率
            initSymbolSort(12);
        } else if (position == 10 && !isTrue) {//换手率
            initSymbolSort(13);
        } else if (position == 11 && isTrue) {//所属战区
            initSymbolSort(14);
        } else if (position == 11 && !isTrue) {//所属战区
            initSymbolSort(15);
        } else if (position == 12 && isTrue) {//所属行业
            initSymbolSort(16);
        } else if (position == 12 && !isTrue) {//所属行业
            initSymbolSort(17);
        }
    }


    //采用Collections.sort(list,new Comparator())方法实现list排序
    //持有一份独立的list进行排序
    private List<StockSelectionRecord.DataBean> sortDataList = new ArrayList<>();

    /**
     * Copies sortData into sortDataList, sorts the copy by the type code and hands the same list
     * to both panes. Types 0 and 1 are name order; 2 to 17, 19 and 20 are column orders; any other
     * type keeps the current order.
     */
    private void initSymbolSort(int type) {

        // The copy is refilled from sortData on every call, so changing the sort never builds on a
        // previous sort.
        sortDataList.clear();
        sortDataList.addAll(sortData);

        // Collections.sort is stable, so equal items keep the order they had in sortData; ties and
        // unmatched types keep server order.
        Collections.sort(sortDataList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBeans((StockSelectionRecord.DataBean) o1, (StockSelectionRecord.DataBean) o2);
            }

            public int compareBeans(StockSelectionRecord.DataBean a, StockSelectionRecord.DataBean b) {
                Collator.getInstance(Locale.CHINA);
                // Type 0: descending by the first letter of the name, with empty names placed
                // last.
                if (type == 0) {
                    //名称拼音首字母降序
                    if (TextUtils.isEmpty(a.getSmybolName()) && TextUtils.isEmpty(b.getSmybolName())) {
                        return 0;
                    } else if (a.getSmybolName() != null && !TextUtils.isEmpty(a.getSmybolName()) && b.getSmybolName() != null && !TextUtils.isEmpty(b.getSmybolName())) {
                        //初始化输出格式
                        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
                        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        // Only the first character of each name is compared; later characters do
                        // not break ties.
                        char ac = a.getSmybolName().toCharArray()[0];
                        char bc = b.getSmybolName().toCharArray()[0];
                        // A character above 128 is replaced by the first letter of its first
                        // lowercase, toneless pinyin reading. An ASCII initial stays as it is, so
                        // an uppercase 'A' (65) sorts apart from a pinyin 'a' (97).
                        if (ac > 128) {
                            try {
                                String[] acPinyin = PinyinHelper.toHanyuPinyinStringArray(ac, outputFormat);
                                if (acPinyin != null && acPinyin.length > 0) {
                                    ac = acPinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (bc > 128) {
                            try {
                                String[] bcPinyin = PinyinHelper.toHanyuPinyinStringArray(bc, outputFormat);
                                if (bcPinyin != null && bcPinyin.length > 0) {
                                    bc = bcPinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (ac > bc) {
                            return -1;
                        }
                        if (ac < bc) {
                            return 1;
                        }
                        return 0;
                    }
                    // Exactly one name is empty here: returning 1 when a is empty puts a after b,
                    // so empty names end up last.
                    return TextUtils.isEmpty(a.getSmybolName()) ? 1 : -1;
                } else if (type == 1) {
                    //名称拼音首字母升序
                    if (TextUtils.isEmpty(a.getSmybolName()) && TextUtils.isEmpty(b.getSmybolName())) {
                        return 0;
                    } else if (a.getSmybolName() != null && !TextUtils.isEmpty(a.getSmybolName()) && b.getSmybolName() != null && !TextUtils.isEmpty(b.getSmybolName())) {
                        //初始化输出格式
                        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
                        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        char ac = a.getSmybolName().toCharArray()[0];
                        char bc = b.getSmybolName().toCharArray()[0];
                        if (ac > 128) {
                            try {
                                String[] acPinyin = PinyinHelper.toHanyuPinyinStringArray(ac, outputFormat);
                                if (acPinyin != null && acPinyin.length > 0) {
                                    ac = acPinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (bc > 128) {
                            try {
                                String[] bcPinyin = PinyinHelper.toHanyuPinyinStringArray(bc, outputFormat);
                                if (bcPinyin != null && bcPinyin.length > 0) {
                                    bc = bcPinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        // Type 1 mirrors type 0 with the comparison reversed, giving ascending
                        // order; empty names are still placed last.
                        if (ac > bc) {
                            return 1;
                        }
                        if (ac < bc) {
                            return -1;
                        }
                        return 0;
                    }
                    return TextUtils.isEmpty(a.getSmybolName()) ? 1 : -1;
                } else if (type == 2) {
                    //降序  雷达属性
                    double aTsmybolName = 0;
                    double bTsmybolName = 0;
                    // Type 2: descending by the uppercase first letter of the first radar title.
                    // Missing titles count as 0 and sink below every letter (for example 'B' 66,
                    // then 'A' 65, then missing).
                    if (!CheckUtil.isEmpty(a.getRadarSummary()) && !CheckUtil.isEmpty(a.getRadarSummary().get(0).getTitle())) {
                        aTsmybolName = PinYinUtil.getFirstSpell(a.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                    }
                    if (!CheckUtil.isEmpty(b.getRadarSummary()) && !CheckUtil.isEmpty(b.getRadarSummary().get(0).getTitle())) {
                        bTsmybolName = PinYinUtil.getFirstSpell(b.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                    }
                    if (aTsmybolName > bTsmybolName) {
                        return -1;
                    }
                    if (aTsmybolName < bTsmybolName) {
                        return 1;
                    }
                } else if (type == 3) {
                    //升序  雷达属性
                    double aTsmybolName = 100;
                    // Type 3: ascending with missing titles counted as 100, which is above 'Z'
                    // (90), so they also end up last.
                    double bTsmybolName = 100;
                    if (!CheckUtil.isEmpty(a.getRadarSummary()) && !CheckUtil.isEmpty(a.getRadarSummary().get(0).getTitle())) {
                        aTsmybolName = PinYinUtil.getFirstSpell(a.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                    }
                    if (!CheckUtil.isEmpty(b.getRadarSummary()) && !CheckUtil.isEmpty(b.getRadarSummary().get(0).getTitle())) {
                        bTsmybolName = PinYinUtil.getFirstSpell(b.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                    }
                    if (aTsmybolName < bTsmybolName) {
                        return -1;
                    }
                    if (aTsmybolName > bTsmybolName) {
                        return 1;
                    }
                } else if (type == 4) {
                    //降序  量能活跃
                    String a_ui_lnhy_codeX = null;
                    String b_ui_lnhy_codeX = null;
                    // Scans all scores and keeps the tips of the last entry whose code is i_lnhy;
                    // the tips must parse as a number.
                    for (int j = 0; j < a.getScores().size(); j++) {
                        if (a.getScores().get(j).getCodeX().equals("i_lnhy")) {
                            a_ui_lnhy_codeX = a.getScores().get(j).getScoreTips();
                        }
                    }
                    for (int j = 0; j < b.getScores().size(); j++) {
                        if (b.getScores().get(j).getCodeX().equals("i_lnhy")) {
                            b_ui_lnhy_codeX = b.getScores().get(j).getScoreTips();
                        }
                    }
                    // Missing scores count as -100000 so they sink to the bottom of the descending
                    // order.
                    double aTsmybolNameNumber = -100000;
                    double bTsmybolNameNumber = -100000;
                    if (TextUtils.isEmpty(a_ui_lnhy_codeX)) {
                        aTsmybolNameNumber = -100000;
                    } else {
                        aTsmybolNameNumber = Double.valueOf(a_ui_lnhy_codeX);
                    }
                    if (TextUtils.isEmpty(b_ui_lnhy_codeX)) {
                        bTsmybolNameNumber = -100000;
                    } else {
                        bTsmybolNameNumber = Double.valueOf(b_ui_lnhy_codeX);
                    }
                    if (aTsmybolNameNumber > bTsmybolNameNumber) {
                        return -1;
                    } else if (aTsmybolNameNumber < bTsmybolNameNumber) {
                        return 1;
                    }
                } else if (type == 5) {
                    //升序  量能活跃
                    String a_ui_lnhy_codeX = null;
                    String b_ui_lnhy_codeX = null;
                    for (int j = 0; j < a.getScores().size(); j++) {
                        if (a.getScores().get(j).getCodeX().equals("i_lnhy")) {
                            a_ui_lnhy_codeX = a.getScores().get(j).getScoreTips();
                        }
                    }
                    for (int j = 0; j < b.getScores().size(); j++) {
                        if (b.getScores().get(j).getCodeX().equals("i_lnhy")) {
                            b_ui_lnhy_codeX = b.getScores().get(j).getScoreTips();
                        }
                    }
                    // Ascending order counts missing scores as 100000, so they again land at the
                    // bottom.
                    double aTsmybolNameNumber = 100000;
                    double bTsmybolNameNumber = 100000;
                    if (TextUtils.isEmpty(a_ui_lnhy_codeX)) {
                        aTsmybolNameNumber = 100000;
                    } else {
                        aTsmybolNameNumber = Double.valueOf(a_ui_lnhy_codeX);
                    }
                    if (TextUtils.isEmpty(b_ui_lnhy_codeX)) {
                        bTsmybolNameNumber = 100000;
                    } else {
                        bTsmybolNameNumber = Double.valueOf(b_ui_lnhy_codeX);
                    }
                    if (aTsmybolNameNumber < bTsmybolNameNumber) {
                        return -1;
                    } else if (aTsmybolNameNumber > bTsmybolNameNumber) {
                        return 1;
                    }
                } else if (type == 6) {
                    //降序  股价活跃
                    String a_i_gjhy_codeX = null;
                    String b_i_gjhy_codeX = null;
                    for (int j = 0; j < a.getScores().size(); j++) {
                        if (a.getScores().get(j).getCodeX().equals("i_gjhy")) {
                            a_i_gjhy_codeX = a.getScores().get(j).getScoreTips();
                        }
                    }
                    for (int j = 0; j < b.getScores().size(); j++) {
                        if (b.getScores().get(j).getCodeX().equals("i_gjhy")) {
                            b_i_gjhy_codeX = b.getScores().get(j).getScoreTips();
                        }
                    }
                    double aTsmybolNameNumber = -100000;
                    double bTsmybolNameNumber = -100000;
                    if (TextUtils.isEmpty(a_i_gjhy_codeX)) {
                        aTsmybolNameNumber = -100000;
                    } else {
                        aTsmybolNameNumber = Double.valueOf(a_i_gjhy_codeX);
                    }
                    if (TextUtils.isEmpty(b_i_gjhy_codeX)) {
                        bTsmybolNameNumber = -100000;
                    } else {
                        bTsmybolNameNumber = Double.valueOf(b_i_gjhy_codeX);
                    }
                    if (aTsmybolNameNumber > bTsmybolNameNumber) {
                        return -1;
                    } else if (aTsmybolNameNumber < bTsmybolNameNumber) {
                        return 1;
                    }
                } else if (type == 7) {
                    //升序  股价活跃
                    String a_i_gjhy_codeX = null;
                    String b_i_gjhy_codeX = null;
                    for (int j = 0; j < a.getScores().size(); j++) {
                        if (a.getScores().get(j).getCodeX().equals("i_gjhy")) {
                            a_i_gjhy_codeX = a.getScores().get(j).getScoreTips();
                        }
                    }
                    for (int j = 0; j < b.getScores().size(); j++) {
                        if (b.getScores().get(j).getCodeX().equals("i_gjhy")) {
                            b_i_gjhy_codeX = b.getScores().get(j).getScoreTips();
                        }
                    }
                    double aTsmybolNameNumber = 100000;
                    double bTsmybolNameNumber = 100000;
                    if (TextUtils.isEmpty(a_i_gjhy_codeX)) {
                        aTsmybolNameNumber = 100000;
                    } else {
                        aTsmybolNameNumber = Double.valueOf(a_i_gjhy_codeX);
                    }
                    if (TextUtils.isEmpty(b_i_gjhy_codeX)) {
                        bTsmybolNameNumber = 100000;
                    } else {
                        bTsmybolNameNumber = Double.valueOf(b_i_gjhy_codeX);
                    }
                    if (aTsmybolNameNumber < bTsmybolNameNumber) {
                        return -1;
                    } else if (aTsmybolNameNumber > bTsmybolNameNumber) {
                        return 1;
                    }
                } else if (type == 8) {
                    //降序  现价
                    double a_smybol_price = 0;
                    double b_smybol_price = 0;
                    // Type 8: a NaN price counts as -100000 and sorts last in descending order.
                    if (Double.isNaN(a.getSmybol_price())) {
                        a_smybol_price = -100000;
                    } else {
                        a_smybol_price = a.getSmybol_price();
                    }
                    if (Double.isNaN(b.getSmybol_price())) {
                        b_smybol_price = -100000;
                    } else {
                        b_smybol_price = b.getSmybol_price();
                    }
                    if (a_smybol_price > b_smybol_price) {
                        return -1;
                    } else if (a_smybol_price < b_smybol_price) {
                        return 1;
                    }
                } else if (type == 9) {
                    //升序  现价
                    double a_smybol_price = 0;
                    double b_smybol_price = 0;
                    // Type 9: a NaN price counts as 0, so it sits with zero prices ahead of
                    // positive ones in ascending order.
                    if (Double.isNaN(a.getSmybol_price())) {
                        a_smybol_price = 0;
                    } else {
                        a_smybol_price = a.getSmybol_price();
                    }
                    if (Double.isNaN(b.getSmybol_price())) {
                        b_smybol_price = 0;
                    } else {
                        b_smybol_price = b.getSmybol_price();
                    }
                    if (a_smybol_price < b_smybol_price) {
                        return -1;
                    } else if (a_smybol_price > b_smybol_price) {
                        return 1;
                    }
                } else if (type == 10) {
                    //降序  涨跌幅
                    double a_up_down_range = 0;
                    double b_up_down_range = 0;
                    // Types 10 to 13 use the same scheme for change and turnover: NaN becomes
                    // -100000 in descending order and 100000 in ascending order, both sorting
                    // last.
                    if (Double.isNaN(a.getUp_down_range())) {
                        a_up_down_range = -100000;
                    } else {
                        a_up_down_range = a.getUp_down_range();
                    }
                    if (Double.isNaN(b.getUp_down_range())) {
                        b_up_down_range = -100000;
                    } else {
                        b_up_down_range = b.getUp_down_range();
                    }
                    if (a_up_down_range > b_up_down_range) {
                        return -1;
                    } else if (a_up_down_range < b_up_down_range) {
                        return 1;
                    }
                } else if (type == 11) {
                    //升序  涨跌幅
                    double a_up_down_range = 0;
                    double b_up_down_range = 0;
                    if (Double.isNaN(a.getUp_down_range())) {
                        a_up_down_range = 100000;
                    } else {
                        a_up_down_range = a.getUp_down_range();
                    }
                    if (Double.isNaN(b.getUp_down_range())) {
                        b_up_down_range = 100000;
                    } else {
                        b_up_down_range = b.getUp_down_range();
                    }
                    if (a_up_down_range < b_up_down_range) {
                        return -1;
                    } else if (a_up_down_range > b_up_down_range) {
                        return 1;
                    }
                } else if (type == 12) {
                    //降序  换手率
                    double a_turnover_rate = 0;
                    double b_turnover_rate = 0;
                    if (Double.isNaN(a.getTurnover_rate())) {
                        a_turnover_rate = -100000;
                    } else {
                        a_turnover_rate = a.getTurnover_rate();
                    }
                    if (Double.isNaN(b.getTurnover_rate())) {
                        b_turnover_rate = -100000;
                    } else {
                        b_turnover_rate = b.getTurnover_rate();
                    }
                    if (a_turnover_rate > b_turnover_rate) {
                        return -1;
                    } else if (a_turnover_rate < b_turnover_rate) {
                        return 1;
                    }
                } else if (type == 13) {
                    //升序  换手率
                    double a_turnover_rate = 0;
                    double b_turnover_rate = 0;
                    if (Double.isNaN(a.getTurnover_rate())) {
                        a_turnover_rate = 100000;
                    } else {
                        a_turnover_rate = a.getTurnover_rate();
                    }
                    if (Double.isNaN(b.getTurnover_rate())) {
                        b_turnover_rate = 100000;
                    } else {
                        b_turnover_rate = b.getTurnover_rate();
                    }
                    if (a_turnover_rate < b_turnover_rate) {
                        return -1;
                    } else if (a_turnover_rate > b_turnover_rate) {
                        return 1;
                    }
                } else if (type == 14) {//降序  所属战区
                    // Type 14: descending by the uppercase first letter of the zone title; a
                    // missing title counts as char 0 and sorts last.
                    char aZhqtTitle = 0;
                    char bZhqtTitle = 0;
                    if (a.getZhanqu() == null || a.getZhanqu().getTitle() == null || "".equals(a.getZhanqu().getTitle())) {
                    } else {
                        aZhqtTitle = PinYinUtil.getFirstSpell(a.getZhanqu().getTitle()).toUpperCase().charAt(0);
                    }
                    if (b.getZhanqu() == null || b.getZhanqu().getTitle() == null || "".equals(b.getZhanqu().getTitle())) {
                    } else {
                        bZhqtTitle = PinYinUtil.getFirstSpell(b.getZhanqu().getTitle()).toUpperCase().charAt(0);
                    }
                    if (aZhqtTitle > bZhqtTitle) {
                        return -1;
                    }
                    if (aZhqtTitle < bZhqtTitle) {
                        return 1;
                    }
                } else if (type == 15) {//升序  所属战区
                    // Type 15: ascending, with a missing title counted as char 100, above 'Z', so
                    // it sorts last.
                    char bZhqtTitle = 100;
                    char aZhqtTitle = 100;
                    if (a.getZhanqu() == null || a.getZhanqu().getTitle() == null || "".equals(a.getZhanqu().getTitle())) {
                    } else {
                        aZhqtTitle = PinYinUtil.getFirstSpell(a.getZhanqu().getTitle()).toUpperCase().charAt(0);
                    }
                    if (b.getZhanqu() == null || b.getZhanqu().getTitle() == null || "".equals(b.getZhanqu().getTitle())) {
                    } else {
                        bZhqtTitle = PinYinUtil.getFirstSpell(b.getZhanqu().getTitle()).toUpperCase().charAt(0);
                    }
                    if (aZhqtTitle < bZhqtTitle) {
                        return -1;
                    }
                    if (aZhqtTitle > bZhqtTitle) {
                        return 1;
                    }
                } else if (type == 16) {//降序  所属行业
                    char aZhqtTitle = 0;
                    char bZhqtTitle = 0;
                    if (a.getHangye() == null || a.getHangye().getTitle() == null || "".equals(a.getHangye().getTitle())) {
                    } else {
                        aZhqtTitle = PinYinUtil.getFirstSpell(a.getHangye().getTitle()).toUpperCase().charAt(0);
                    }
                    if (b.getHangye() == null || b.getHangye().getTitle() == null || "".equals(b.getHangye().getTitle())) {
                    } else {
                        bZhqtTitle = PinYinUtil.getFirstSpell(b.getHangye().getTitle()).toUpperCase().charAt(0);
                    }
                    if (aZhqtTitle > bZhqtTitle) {
                        return -1;
                    }
                    if (aZhqtTitle < bZhqtTitle) {
                        return 1;
                    }
                } else if (type == 17) {//升序 所属行业
                    char bZhqtTitle = 100;
                    char aZhqtTitle = 100;
                    if (a.getHangye() == null || a.getHangye().getTitle() == null || "".equals(a.getHangye().getTitle())) {
                    } else {
                        aZhqtTitle = PinYinUtil.getFirstSpell(a.getHangye().getTitle()).toUpperCase().charAt(0);
                    }
                    if (b.getHangye() == null || b.getHangye().getTitle() == null || "".equals(b.getHangye().getTitle())) {
                    } else {
                        bZhqtTitle = PinYinUtil.getFirstSpell(b.getHangye().getTitle()).toUpperCase().charAt(0);
                    }
                    if (aZhqtTitle < bZhqtTitle) {
                        return -1;
                    }
                    if (aZhqtTitle > bZhqtTitle) {
                        return 1;
                    }
                }else if(type == 19){//降序 行业核心
                    // Types 19 and 20 compare the numeric industry rank directly, descending and
                    // ascending.
                    if(a.getIndustryRank() > b.getIndustryRank()){
                        return -1;
                    }
                    if(a.getIndustryRank() < b.getIndustryRank()){
                        return 1;
                    }
                }else if(type == 20){//升序 行业核心
                    if(a.getIndustryRank() < b.getIndustryRank()){
                        return -1;
                    }
                    if(a.getIndustryRank() > b.getIndustryRank()){
                        return 1;
                    }
                }
                // Equal values, type 18 and any other unmatched type return 0, leaving those items
                // in their existing order.
                return 0;
            }
        });

        // Both panes are updated together on ThreadHelper's handler, and the loading dialog
        // started by initDataPresenter is dismissed there.
        ThreadHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                adapterLeft.replaceItems(sortDataList);
                myRightAdapter.setRecords(sortDataList);
                LoadingDialog.dismissDelayed(1000);
            }
        });
    }


    /**
     * Toggles a filter code for tabs 2 to 5 (rotate_92, rotate_91, rotate_90, i_mmzs) in rotalist,
     * then reloads so the server applies it.
     */
    private void SortSelection(int position, boolean isTrue) {
        if (position == 2) {//对战区
            if (isTrue) {
                // A selected tab appends its code; a cleared tab removes matching entries in the
                // loop below.
                rotalist.add("rotate_92");
            } else {
                for (int i = 0; i < rotalist.size(); i++) {
                    if (rotalist.get(i).equals("rotate_92")) {
                        rotalist.remove(i);
                    }
                }
            }
            // Each toggle triggers a full reload, which also re-applies the active sort when the
            // records come back.
            initDataPresenter(null);
        } else if (position == 3) {//对行业
            if (isTrue) {
                rotalist.add("rotate_91");
            } else {
                for (int i = 0; i < rotalist.size(); i++) {
                    if (rotalist.get(i).equals("rotate_91")) {
                        rotalist.remove(i);
                    }
                }
            }
            initDataPresenter(null);
        } else if (position == 4) {//对基准
            if (isTrue) {
                rotalist.add("rotate_90");
            } else {
                for (int i = 0; i < rotalist.size(); i++) {
                    if (rotalist.get(i).equals("rotate_90")) {
                        rotalist.remove(i);
                    }
                }
            }
            initDataPresenter(null);
        } else if (position == 5) {//决策
            if (isTrue) {
                rotalist.add("i_mmzs");
            } else {
                for (int i = 0; i < rotalist.size(); i++) {
                    if (rotalist.get(i).equals("i_mmzs")) {
                        rotalist.remove(i);
                    }
                }
            }
            initDataPresenter(null);
        }

    }


    /**
     * Request errors and failures only end the loading dialog; the current list stays on screen.
     */
    @Override
    public void onError(int errorCode, String msg) {
        LoadingDialog.dismissDelayed(1000);
    }

    @Override
    public void onFailure(Throwable error) {
        LoadingDialog.dismissDelayed(1000);
    }

    /**
     * Provider getters hand the three panes to the table widgets (scroll handler and listeners).
     */
    @Override
    public TableRecyclerView getTableRecyclerView() {
        return mCellRecyclerView;
    }

    @Override
    public TableRecyclerView getColumnHeaderRecyclerView() {
        return mColumnHeaderRecyclerView;
    }

    @Override
    public TableRecyclerView getRowHeaderRecyclerView() {
        return mRowHeaderRecyclerView;
    }

    /**
     * Layout managers are created on first request and then reused, so initStocksList and the
     * table widgets share one instance each.
     */
    @Override
    public ColumnHeaderLayoutManager getColumnHeaderLayoutManager() {
        if (mColumnHeaderLayoutManager == null) {
            mColumnHeaderLayoutManager = new ColumnHeaderLayoutManager(getContext(), this);
        }
        return mColumnHeaderLayoutManager;
    }

    @Override
    public CellLayoutManager getCellLayoutManager() {
        if (mCellLayoutManager == null) {
            mCellLayoutManager = new CellLayoutManager(getContext(), RecyclerView.VERTICAL, false, this);
        }
        return mCellLayoutManager;
    }

    @Override
    public LinearLayoutManager getRowHeaderLayoutManager() {
        if (mRowHeaderLayoutManager == null) {
            mRowHeaderLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        }
        return mRowHeaderLayoutManager;
    }

    /**
     * Null until initializeListeners has run.
     */
    @Override
    public HorizontalScrollListener getHorizontalRecyclerViewListener() {
        return mHorizontalRecyclerViewListener;
    }

    @Override
    public VerticalScrollListener getVerticalRecyclerViewListener() {
        return mVerticalRecyclerListener;
    }

    /**
     * Scroll helpers delegate to mScrollHandler, so they may only be called after initStocksList.
     */
    public void scrollToColumnPosition(int adapterPosition) {
        mScrollHandler.scrollToColumn(adapterPosition);
    }

    public void scrollToColumnPosition(int adapterPosition, int offset) {
        mScrollHandler.scrollToColumn(adapterPosition, offset);
    }

    public void scrollToRowPosition(int adapterPosition) {
        mScrollHandler.scrollToRow(adapterPosition);
    }

    public void scrollToRowPosition(int adapterPosition, int offset) {
        mScrollHandler.scrollToRow(adapterPosition, offset);
    }

    @Override
    public TableScrollHandler getScrollHandler() {
        return mScrollHandler;
    }

    /**
     * Layout inflated by BaseFragment; the bound views above must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotspot_stock_content;
    }


}
