/*
 * Shows a table of screened stocks for one trading date, one strategy code and one period, plus a
 * slide-up drawer of stock notices. The flow starts with a trade-calendar request; `getTradeDate`
 * fills the date picker and `autoSelectDate` picks a default date. `initDataPresenter` then sends
 * the selection and notice requests. Their callbacks add live quotes from `QuotationPresenter` and
 * sort the rows locally, then post to the main thread to fill the left (row header) and right
 * (cell) adapters from one shared list. Several fields hold state between these callbacks: the
 * header tab flags in `topTabs`, the code-column flags, `rotalist`, and `list_and`, which is
 * stored in MMKV and reloaded before each request. `initViews` must run before `initData`, because
 * `initData` wires listeners onto adapters that `initViews` creates.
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

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.appbar.AppBarLayout;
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
import com.obtato.zytg.presenter.hotspot.StockAssessApi;
import com.obtato.zytg.prod.R;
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
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.loading.LoadingDialog;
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
 * Acts as the callback target for the trade calendar, stock notices, request errors and failures.
 * It also acts as the `TableComponentProvider` that the table's scroll listeners and layout
 * managers query for the three recycler views.
 */
@SensorsDataFragmentTitle(title = "热点狙击-量化模式")
public class QuantificationPatternFragment extends BaseFragment implements TradeDateCallback, StockNoticeCallback,
        TableComponentProvider, ErrorCallback, FailureCallback {

    /**
     * Pairs with HOTS_REQUEST_RESULT_CODE in onActivityResult. The detect-range screen is started
     * with this code.
     */
    public static final int HOTS_REQUEST_CODE = 1001;
    /**
     * Result code that `onActivityResult` must see together with `HOTS_REQUEST_CODE`; only then is
     * the returned "list_and" extra taken and stored.
     */
    public static final int HOTS_REQUEST_RESULT_CODE = 1002;
    private static final String TAG = "HotspotStockContentFragment:";


    /**
     * Stays null when the host is not a `HotspotStockSelectionActivity`, so every call on it is
     * guarded.
     */
    private HotspotStockSelectionActivity activity;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;


    @BindView(value = R.id.horizontal_screen_image)
    ImageView horizontal_screen_image;
    /**
     * Found in the host activity's view tree, not in this fragment's layout, and hidden while the
     * screen is in landscape.
     */
    private View linear_viewpager_title;

    @BindView(value = R.id.monitor_relative)
    RelativeLayout monitor_relative;

    @BindView(value = R.id.ll_tips_no_data)
    NestedScrollView ll_tips_no_data;
    @BindView(value = R.id.linear_symbol)
    LinearLayout linear_symbol;
    @BindView(value = R.id.time_tag)
    LinearLayout liear_time_tag;
    @BindView(value = R.id.smybol_name)
    TextView smybol_name;
    @BindView(value = R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;

    @BindView(value = R.id.ll_list_viewgroup)
    LinearLayout ll_list_viewgroup;

    @BindView(value = R.id.linear_horizontal_screen)
    LinearLayout linear_horizontal_screen;
    @BindView(value = R.id.relative_horizontal_screen)
    RelativeLayout relative_horizontal_screen;

    @BindView(value = R.id.btn_vertical_screen)
    ImageView btn_vertical_screen;//竖屏


    @BindView(value = R.id.cycle_radiogroup)
    RadioGroup cycle_radiogroup;//周期RadioGroup
    @BindView(value = R.id.cycle_quantification_radiobutton)
    RadioButton cycle_quantification_radiobutton;
    @BindView(value = R.id.cycle_hourse_radiobutton)
    RadioButton cycle_hourse_radiobutton;


    @BindView(value = R.id.quantification_radiogroup)
    RadioGroup quantification_radiogroup;//量化Radio
    @BindView(value = R.id.quantification_radio_one)
    RadioButton quantification_radio_one;
    @BindView(value = R.id.quantification_radio_tow)
    RadioButton quantification_radio_tow;
    @BindView(value = R.id.quantification_radio_small_young)
    RadioButton quantification_radio_small_young;


    @BindView(value = R.id.sliding_drawer)
    SlidingDrawer sliding_drawer;
    @BindView(value = R.id.hostpos_up_down)
    ImageView hostpos_up_down;
    /**
     * Shows the number of notice entries, or "0" when the notice response has no data.
     */
    @BindView(value = R.id.stock_number)
    TextView stock_number;//股票只数
    @BindView(value = R.id.hostpos_noctice_list)
    ListView hostpos_noctice_list;
    @BindView(value = R.id.no_data_notice)
    LinearLayout no_data_notice;
    /**
     * Recreated for every notice response once quotes have been merged into it.
     */
    HostposNoticeAdapter hostposNoticeAdapter;

    /**
     * Row-header adapter; it gets the same sorted list as `myRightAdapter` so that each name row
     * lines up with its cells.
     */
    private StockContentLeftAdapter adapterLeft;
    /**
     * Cell adapter; it is fed the same `sortDataList` instance as `adapterLeft` after each sort.
     */
    private StockSelectionAdapter myRightAdapter;
    @BindView(R.id.mColumnHeaderRecyclerView)
    TableRecyclerView mColumnHeaderRecyclerView;

    @BindView(R.id.mRowHeaderRecyclerView)
    TableRecyclerView mRowHeaderRecyclerView;

    @BindView(R.id.mCellRecyclerView)
    TableRecyclerView mCellRecyclerView;
    /**
     * Header adapter; it keeps its own list of beans, separate from the `topTabs` list that this
     * fragment uses to track which column is sorted.
     */
    private TopTabsAdapter topTabsAdapter;

    private CellLayoutManager mCellLayoutManager;
    private ColumnHeaderLayoutManager mColumnHeaderLayoutManager;
    private LinearLayoutManager mRowHeaderLayoutManager;

    private VerticalScrollListener mVerticalRecyclerListener;
    private HorizontalScrollListener mHorizontalRecyclerViewListener;

    /**
     * Created in `initStocksList`; the public scroll methods below depend on it being set first.
     */
    private TableScrollHandler mScrollHandler;

    /**
     * Date picker whose options are set in `initDateList`; the select-date button opens it only
     * once `dateList` is non-empty.
     */
    private OptionsPickerView pvOptions;

    @BindView(R.id.btn_select_date)
    LinearLayout btnSelectDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Period code sent with both requests and to the detect-range screen; choosing the cycle radio
     * button sets it back to "Day1".
     */
    private String period = "Day1";//初始化日周期
    /**
     * Selected trade date in yyyy-MM-dd form; it stays null until `autoSelectDate` or the picker
     * assigns it.
     */
    private String dataTimes;
    /**
     * Index into `dateList` of the chosen date, used to preselect the picker row when the picker
     * reopens.
     */
    private int pickerViewIndex = 0;
    /**
     * Trade dates converted to yyyy-MM-dd; `autoSelectDate` scans it from the end.
     */
    private List<String> dateList = new ArrayList<>();
    private StockAssessApi presenter;
    /**
     * Never reassigned in this class, so requests and the detect-range screen always receive an
     * empty string.
     */
    private String time = "";
    private QuotationPresenter mPresenter;
    /**
     * Strategy code set by the quantification radio buttons; its first value matches
     * `quantification_radio_one`, which `initViews` checks. It is also passed to the K-line
     * screen.
     */
    private String rotate = "i_qstz";


    /**
     * AND-condition codes stored under the MMKV key "list_and"; when nothing has been chosen it
     * holds a single empty string.
     */
    private ArrayList<String> list_and = new ArrayList<>();

    /**
     * Quote-merged records from the latest selection response; every sort copies from this list
     * and leaves it unchanged.
     */
    private List<StockSelectionRecord.DataBean> sortData = new ArrayList<>();
    private List<StockSelectionRecord.DataBean> sortDataone = new ArrayList<>();
    private List<StockSelectionRecord.DataBean> sortDatatow = new ArrayList<>();

    /**
     * Set to true both here and in the header-tab callback.
     */
    private boolean issSymbol = true;
    /**
     * Direction flag for the code-column sort: true means the next code click sorts with type 0
     * (descending) and flips the flag to false; false means type 1 (ascending).
     */
    private boolean issSymbolSwitch = true;
    /**
     * True after the code column is clicked, and reset by any header tab click; the reload
     * callback reads it to choose between the code sort and a header-column sort.
     */
    private boolean SymbolSwitch = false;//是否按代码列排序

    /**
     * Routes clicks on these four views into `processClick`.
     */
    @Override
    public void initListener() {
        setOnClick(horizontal_screen_image);
        setOnClick(monitor_relative);
        setOnClick(linear_symbol);
        setOnClick(btn_vertical_screen);
    }

    /**
     * Starts the trade-calendar request, which answers in `getTradeDate`, then wires the
     * listeners. `initViewsRadio` uses `topTabsAdapter`, `adapterLeft` and `myRightAdapter`, so
     * `initViews` has to have run already.
     */
    @Override
    public void initData() {
        presenter = new StockAssessApi();
        presenter.getTradeCalendar((AppCompatActivity) getActivity(), this, 2);
        initViewsRadio();
    }

    /**
     * Sets the default checked states before `initViewsRadio` attaches the radio listeners, so
     * these `setChecked` calls trigger no reload. It then builds the picker and the table.
     */
    @Override
    public void initViews() {
        list_and.add("");
        mPresenter = new QuotationPresenter(this);
        cycle_hourse_radiobutton.setVisibility(View.GONE);
        cycle_quantification_radiobutton.setText("长线模式");
        cycle_quantification_radiobutton.setChecked(true);
        quantification_radio_one.setChecked(true);
        if (getActivity() instanceof HotspotStockSelectionActivity) {
            activity = (HotspotStockSelectionActivity) getActivity();
        }

        initScreenView();
        initPickerView();
        initStocksList();
        // Reopens the picker on the date already chosen; while the calendar has not loaded, the
        // click does nothing.
        btnSelectDate.setOnClickListener(v -> {
            if (!CheckUtil.isEmpty(dateList)) {
                pvOptions.setSelectOptions(pickerViewIndex);
                pvOptions.show();
            }
        });

    }

    /**
     * Connects the three table parts: the column header with `TopTabsAdapter`, the row header with
     * `adapterLeft`, and the cells with `myRightAdapter`. Layout managers come from the lazy
     * getters, so the table components that later ask this provider receive these same instances.
     */
    private void initStocksList() {

        topTabsAdapter = new TopTabsAdapter(getActivity());
        topTabsAdapter.setTabs(getTitleList());//最顶端的表头

        mColumnHeaderRecyclerView.setLayoutManager(getColumnHeaderLayoutManager());
        mColumnHeaderRecyclerView.setAdapter(topTabsAdapter);

        mRowHeaderRecyclerView.setLayoutManager(getRowHeaderLayoutManager());
        mRowHeaderRecyclerView.setHasFixedSize(true);
        adapterLeft = new StockContentLeftAdapter(getActivity());
        mRowHeaderRecyclerView.setAdapter(adapterLeft);
        mCellRecyclerView.setLayoutManager(getCellLayoutManager());
        mCellRecyclerView.setHasFixedSize(true);
        myRightAdapter = new StockSelectionAdapter(getActivity(),this);
        mCellRecyclerView.setAdapter(myRightAdapter);
        // Create the scroll handler
        mScrollHandler = new TableScrollHandler(this);
        // Lastly initialize our listeners
        initializeListeners();

    }

    /**
     * One `VerticalScrollListener` instance is attached to both the row-header and cell lists so
     * that vertical scrolling moves them together. The horizontal listener goes on the column
     * header; the two getters below hand these instances to the table classes.
     */
    private void initializeListeners() {
        // Initialize our Row and Cell Listeners
        mVerticalRecyclerListener = new VerticalScrollListener(this);
        mRowHeaderRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);
        mCellRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);
        // Initialize our Column Header Listener
        mHorizontalRecyclerViewListener = new HorizontalScrollListener(this);
        mColumnHeaderRecyclerView.addOnItemTouchListener(mHorizontalRecyclerViewListener);
    }


    /**
     * 初始化选择日期pickerView
     */
    private void initPickerView() {
        pvOptions = new OptionsPickerBuilder(getActivity(), (pickerViewIndex, option2, options3, v) -> {
            String dateStr = dateList.get(pickerViewIndex);
            long days = DateTimeUtils.getDate(DateTimeUtils.convertToDate(DateTimeUtils.getCurrentTime(), "yyyy-MM-dd"))
                    - DateTimeUtils.getDate(dateStr);
            if (days >= 0) {
                this.pickerViewIndex = pickerViewIndex;
                dataTimes = dateStr;
                tvDate.setText(dateStr);
                initDataPresenter(null);
            } else {
                ToastUtil.showToast("当前选择的时间暂无数据");
            }

        }).build();

        // The lambda's first parameter hides the field of the same name, which is why the accepted
        // index is written through `this.pickerViewIndex`.
        pvOptions = new OptionsPickerBuilder(getActivity(), (pickerViewIndex, option2, options3, v) -> {
            String dateStr = dateList.get(pickerViewIndex);
            // Difference between today and the chosen date in whatever unit
            // `DateTimeUtils.getDate` returns; a negative value means the chosen date lies after
            // today.
            long days = DateTimeUtils.getDate(DateTimeUtils.convertToDate(DateTimeUtils.getCurrentTime(), "yyyy-MM-dd"))
                    - DateTimeUtils.getDate(dateStr);
            if (days < 0) {
                ToastUtil.showToast("当前选择的时间暂无数据");
            } else {
                boolean oneTime = DataTimeUtils.oneTime();
                boolean twoTime = DataTimeUtils.twoTime();
                boolean threeTime = DataTimeUtils.threeTime();
                boolean fourTime = DataTimeUtils.fourTime();
                // Today counts only when at least one of the four `DataTimeUtils` time-window
                // checks is true, the same rule `autoSelectDate` applies. Earlier dates are always
                // accepted.
                if (days == 0 && !oneTime && !twoTime && !threeTime && !fourTime) {
                    ToastUtil.showToast("当前选择的时间暂无数据");
                } else {
                    // Stores the index, date and label before reloading, because
                    // `initDataPresenter` reads `dataTimes`.
                    this.pickerViewIndex = pickerViewIndex;
                    dataTimes = dateStr;
                    tvDate.setText(dateStr);
                    initDataPresenter(null);
                }
            }
        }).build();
    }

    /**
     * Extra filter codes added and removed by header tabs 2–5 through `SortSelection`, and sent
     * with every selection request.
     */
    private List<String> rotalist = new ArrayList<>();

    private void initScreenView() {
        // Needs the host activity's content already inflated, because the view is looked up there
        // and not in this fragment.
        linear_viewpager_title = getActivity().findViewById(R.id.linear_viewpager_title);
    }

    /**
     * With `canScroll` true, the app bar's first child gets the SCROLL and EXIT_UNTIL_COLLAPSED
     * flags again (the portrait case). With false, its flags are set to 0 (the landscape case).
     */
    private void banAppBarScroll(boolean canScroll) {
        View mChildAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mChildAt.getLayoutParams();
        if (canScroll) {
            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mChildAt.setLayoutParams(mParams);
        } else {
            mParams.setScrollFlags(0);
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vertical_screen://竖屏
                // Acts only while in landscape: it requests portrait, leaves fullscreen, shows the
                // header views, host header and drawer again, and hides this button itself.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //切换为竖屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    relative_horizontal_screen.setVisibility(View.VISIBLE);
                    linear_horizontal_screen.setVisibility(View.VISIBLE);
                    linear_viewpager_title.setVisibility(View.VISIBLE);
                    if (activity != null) {
                        activity.setHeadISShow(true);
                    }
                    sliding_drawer.setVisibility(View.VISIBLE);
                    btn_vertical_screen.setVisibility(View.GONE);
                    banAppBarScroll(true);
                }
                break;
            case R.id.horizontal_screen_image://横屏
                // Mirror of the portrait branch: it acts only while in portrait, goes fullscreen
                // landscape, hides the chrome and drawer, and shows the button that returns to
                // portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //切换为横屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    relative_horizontal_screen.setVisibility(View.GONE);
                    linear_horizontal_screen.setVisibility(View.GONE);
                    linear_viewpager_title.setVisibility(View.GONE);
                    if (activity != null) {
                        activity.setHeadISShow(false);
                    }
                    sliding_drawer.setVisibility(View.GONE);
                    btn_vertical_screen.setVisibility(View.VISIBLE);
                    banAppBarScroll(false);
                }
                break;
            case R.id.linear_symbol://代码
                // Marks the code column as the active sort and clears the select flag on the
                // sortable tabs (0, 1 and 6–12). Filter tabs 2–5 and tab 13 keep their state.
                SymbolSwitch = true;
                topTabs.get(0).setSelect(false);  //雷达属性
                topTabs.get(1).setSelect(false);  //行业核心
                topTabs.get(6).setSelect(false);  //量能活跃
                topTabs.get(7).setSelect(false);  //股价活跃
                topTabs.get(8).setSelect(false);  //现价

                topTabs.get(9).setSelect(false);  //涨跌幅
                topTabs.get(10).setSelect(false);  //换手率
                topTabs.get(11).setSelect(false);  //所属战区
                topTabs.get(12).setSelect(false);  //所属行业
                topTabsAdapter.resetSelection(1);

                if (!issSymbol) {
                    image_toptabs_symbol.setImageResource(R.drawable.group_desend_normal);
                    break;
                }
                // The loading dialog opened here is closed by the delayed dismiss that
                // `initSymbolSort` posts after sorting.
                LoadingDialog.show(getActivity());
                smybol_name.setTextColor(Color.parseColor("#FA3D41"));
                image_toptabs_symbol.setVisibility(View.VISIBLE);

                // The direction alternates on each click. The first click sorts with type 0 (first
                // letter descending, down arrow) and sets the flag to false; the next sorts with
                // type 1 (ascending, up arrow) and sets it to true.
                if (issSymbolSwitch) {
                    issSymbolSwitch = false;
                    image_toptabs_symbol.setImageResource(R.drawable.group_desend_down);
                    initSymbolSort(0);
                } else {
                    issSymbolSwitch = true;
                    image_toptabs_symbol.setImageResource(R.drawable.group_desend_up);
                    initSymbolSort(1);
                }
                break;
            case R.id.monitor_relative:// 侦测范围
                // Passes the current date, period, strategy code and time to the detect-range
                // screen. Its result comes back through `onActivityResult` and is acted on in
                // `onResume`.
                Intent intent = new Intent(getActivity(), MonitorRangeActivity.class);
                intent.putExtra("hots_data_time", dataTimes);
                intent.putExtra("hots_mode", "indicator");
                intent.putExtra("hots_period", period);
                intent.putExtra("hots_strategy_code", rotate);
                intent.putExtra("hots_time", time);

                startActivityForResult(intent, HOTS_REQUEST_CODE);

                break;
            default:
                break;

        }
    }

    /**
     * Attaches all interactive listeners. It must run after `initStocksList` has created
     * `topTabsAdapter`, `adapterLeft` and `myRightAdapter`.
     */
    private void initViewsRadio() {
        // Reacts only when the quantification cycle button becomes checked. Calling `setChecked`
        // on `quantification_radio_tow` inside also fires the quantification group listener below,
        // so that listener's branch runs before the rest of this block.
        cycle_radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getCheckedRadioButtonId() == R.id.cycle_quantification_radiobutton) {
                quantification_radio_one.setVisibility(View.VISIBLE);

                quantification_radio_tow.setChecked(true);
                quantification_radio_one.setEnabled(true);
                period = "Day1";
                topTabsAdapter.toggleDecisionTitle(false);
                rotate = "i_jb";
                //开始刷新数据
                initDataPresenter(null);
            }

        });


        // Each branch unchecks the other two buttons, sets the matching strategy code in `rotate`
        // and reloads. Three buttons map to three codes.
        quantification_radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.quantification_radio_one:
                    quantification_radio_tow.setChecked(false);
                    quantification_radio_tow.setEnabled(true);
                    quantification_radio_small_young.setChecked(false);
                    quantification_radio_small_young.setEnabled(true);
                    rotate = "i_qstz";
                    //开始刷新数据
                    initDataPresenter(null);
                    break;
                case R.id.quantification_radio_small_young:
                    quantification_radio_one.setChecked(false);
                    quantification_radio_one.setEnabled(true);
                    quantification_radio_tow.setEnabled(true);
                    quantification_radio_tow.setChecked(false);
                    rotate = "i_xyjc";
                    //开始刷新数据
                    initDataPresenter(null);
                    break;
                case R.id.quantification_radio_tow:
                    quantification_radio_one.setChecked(false);
                    quantification_radio_one.setEnabled(true);
                    quantification_radio_small_young.setEnabled(true);
                    quantification_radio_small_young.setChecked(false);
                    rotate = "i_jb";
                    //开始刷新数据
                    initDataPresenter(null);
                    break;
            }
        });
        // Opening the drawer flips the arrow icon, tells the host to show its mask, and makes the
        // drawer clickable; closing reverses all three.
        sliding_drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                hostpos_up_down.setBackgroundResource(R.mipmap.hostpos_down);
                if (activity != null) {
                    activity.changeViewMask(true);
                }
                sliding_drawer.setClickable(true);
            }
        });
        sliding_drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                hostpos_up_down.setBackgroundResource(R.mipmap.hostpos_up);
                if (activity != null) {
                    activity.changeViewMask(false);
                }
                sliding_drawer.setClickable(false);
            }
        });


        // Built by a separate `getTitleList` call, so these beans are distinct from the adapter's.
        // Sort state is kept here and read back after each reload.
        topTabs = getTitleList();//排序数据
        //表格标题 监听
        topTabsAdapter.setOnTabSelectListener(new TopTabsAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelectedWithState(List<TopTabsBean> data, int position,boolean oldState, boolean newState) {
                issSymbol = true;
                issSymbolSwitch = true;
                SymbolSwitch = false;
                image_toptabs_symbol.setImageResource(R.drawable.group_desend_normal);
                smybol_name.setTextColor(getResources().getColor(R.color.color_7a8297));
                topTabs.get(position).setSelect(newState);
                topTabs.get(position).setSelectTrue(oldState);
                itemSelectedSort(position, oldState);

            }

            @Override
            public void onTabSelected(List<TopTabsBean> data, int position, boolean state) {
                if (position == 2) {//对战区
                    SortSelection(2, state);
                } else if (position == 3) {//对行业
                    SortSelection(3, state);
                } else if (position == 4) {//对基准
                    SortSelection(4, state);
                } else if (position == 5) {//长线决策
                    SortSelection(5, state);
                }
            }
        });

        // Both sides pass their own adapter's list, so the clicked position indexes the same list
        // that opens in the K-line screen.
        adapterLeft.setItemClickListener(new StockContentLeftAdapter.ItemClickListener() {
            @Override
            public void onItemClick(StockSelectionRecord.DataBean symbolX, int position) {
                jumpUtilStock(adapterLeft.getItems(), position);
            }
        });

        myRightAdapter.setOnRecordClickListener(new StockSelectionAdapter.StockRecordClickListener() {
            @Override
            public void onRecordClick(StockSelectionRecord.DataBean record, int position) {
                jumpUtilStock(myRightAdapter.getRecords(), position);
            }
        });


    }

    //查看K线
    private void jumpUtilStock(List<StockSelectionRecord.DataBean> items, int position) {
        List<StockDetailBean> stockList = new ArrayList<>();
        for (StockSelectionRecord.DataBean dataBean : items) {
            StockDetailBean stockDetail = new StockDetailBean();
            stockDetail.symbol = dataBean.getSymbol();
            stockList.add(stockDetail);
        }

        //设置埋点信息
        AnalyticsTracker.sourcePage = "热点狙击";
        AnalyticsTracker.sourceEntrance = items.get(position).getSmybolName();

        KlineLandscapeActivity.start(getActivity(), 2, rotate, stockList, position, false, 0L);
    }


    /**
     * Refreshes the range summary on every resume. Through `getRangePlateTips` it also triggers
     * the reload that follows a returned detect-range result.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTips.setText(getRangePlateTips());
    }

    /**
     * Builds the summary from MMKV: "全部战区" when the all flag is set or the list is absent,
     * otherwise the zone count; then the same for plates, chosen by `type_plate`. For example, all
     * flags false, 3 zones and 5 plates give "战区(3)个、板块(5)个".
     */
    private StringBuilder getRangePlateTips() {
        StringBuilder tips = new StringBuilder();
        boolean isAll = MmkvUtils.getInstance().decodeBool("isallselect_zq_tips", true);
        List list_zhanqu = MmkvUtils.getInstance().decodeObject("list_zhanqu", ArrayList.class);
        if (isAll || list_zhanqu == null) {
            tips.append("全部战区");
        } else {
            if (list_zhanqu != null) {
                tips.append("战区(" + list_zhanqu.size() + ")个");
            }
        }

        // A missing key gives 24 here, which selects the radar lists; `initDataPresenter` reads
        // the same key with a default of 0.
        int type_plate = MmkvUtils.getInstance().decodeInt("type_plate", 24);
        List list_hangyes = null;
        boolean list_isallselect = false;
        // Values 20–24 each pick one pair of list and all-flag keys. Any other value leaves the
        // list null and the flag false, and the null list still produces "、全部板块".
        if (type_plate == 20) {
            list_hangyes = MmkvUtils.getInstance().decodeObject("list_hangye_concept", ArrayList.class);
            list_isallselect = MmkvUtils.getInstance().decodeBool("list_concept_isallselect", true);
        } else if (type_plate == 21) {
            list_hangyes = MmkvUtils.getInstance().decodeObject("list_hangye_industry", ArrayList.class);
            list_isallselect = MmkvUtils.getInstance().decodeBool("list_industry_isallselect", true);
        } else if (type_plate == 22) {
            list_hangyes = MmkvUtils.getInstance().decodeObject("list_hangye_region", ArrayList.class);
            list_isallselect = MmkvUtils.getInstance().decodeBool("list_region_isallselect", true);
        } else if (type_plate == 23) {
            list_hangyes = MmkvUtils.getInstance().decodeObject("list_hangye_style", ArrayList.class);
            list_isallselect = MmkvUtils.getInstance().decodeBool("list_style_isallselect", true);
        } else if (type_plate == 24) {
            list_hangyes = MmkvUtils.getInstance().decodeObject("list_hangye_radar", ArrayList.class);
            list_isallselect = MmkvUtils.getInstance().decodeBool("list_radar_isallselect", true);
        }

        if (list_isallselect || list_hangyes == null) {
            tips.append("、全部板块");
        } else {
            if (list_hangyes != null) {
                tips.append("、板块(" + list_hangyes.size() + ")个");
            }
        }

        // Runs once per matching activity result. It merges the plate and zone codes and reloads;
        // if both lists are absent, `listcodes` is empty and `initDataPresenter` keeps the stored
        // `list_and`.
        if (isActivityResult) {
            isActivityResult = false;
            ArrayList listcodes = new ArrayList<>();
            if (list_hangyes != null) {
                listcodes.addAll(list_hangyes);
            }
            if (list_zhanqu != null) {
                listcodes.addAll(list_zhanqu);
            }
            initDataPresenter(listcodes);
        }


        return tips;
    }

    private List<TopTabsBean> topTabs = new ArrayList<>();

    /**
     * Calendar callback. An empty or null list leaves `dateList` and the picker unset, so no date
     * is chosen and no data is requested.
     */
    @Override
    public void getTradeDate(List<String> list) {
        if (CheckUtil.isEmpty(list)) {
            //没有数据
            return;
        }
        initDateList(list);
    }

    /**
     * Rewrites each yyyyMMdd entry as yyyy-MM-dd in the same order, hands the list to the picker,
     * then picks a default date.
     */
    private void initDateList(List<String> list) {
        dateList.clear();
        for (int i = 0; i < list.size(); i++) {
            String date = list.get(i);
            String dateStr = DateTimeUtils.formatDate(date, "yyyyMMdd", "yyyy-MM-dd");
            dateList.add(dateStr);
        }
        pvOptions.setPicker(dateList);
        //默认选择时间
        autoSelectDate();

    }

    /**
     * 自动选择时间
     */
    private void autoSelectDate() {
        String dateStr = "";
        long today = DateTimeUtils.getDate(DateTimeUtils.convertToDate(DateTimeUtils.getCurrentTime(), "yyyy-MM-dd"));

        for (int i = dateList.size() - 1; i >= 0; i--) {
            long time = DateTimeUtils.getDate(dateList.get(i));
            if (time == today) {
                //当日：处于指定时间段内则选择当日，否则选择上一个交易日
                boolean oneTime = DataTimeUtils.oneTime();
                boolean twoTime = DataTimeUtils.twoTime();
                boolean threeTime = DataTimeUtils.threeTime();
                boolean fourTime = DataTimeUtils.fourTime();
                if (oneTime || twoTime || threeTime || fourTime) {
                    dateStr = dateList.get(i);
                    pickerViewIndex = i;
                    break;
                } else {
                    // When today is the first entry and outside every window, no earlier entry
                    // exists. The loop ends with `dateStr` empty and the user is asked to pick a
                    // date by hand.
                    if (i != 0) {
                        dateStr = dateList.get(i - 1);
                        pickerViewIndex = i - 1;
                        break;
                    }
                }
            } else if (time < today) {
                dateStr = dateList.get(i);
                pickerViewIndex = i;
                break;
            }
        }
        if (TextUtils.isEmpty(dateStr)) {
            //没有数据
            ToastUtil.showToast("请手动选择时间");
            return;
        }
        tvDate.setText(dateStr);
        dataTimes = dateStr;
        initDataPresenter(null);
    }


    /**
     * Marks tabs active from their select flags, shows the loading dialog, and loads `list_and`
     * from MMKV, falling back to [""]. A non-empty `listcodes` replaces it and is stored. It then
     * sends the selection request, answered in `getStockSelectionRecord`, and the notice request,
     * answered in `getStockNotice`.
     */
    private void initDataPresenter(ArrayList<String> listcodes) {

        // Selected tabs are marked active through the adapter; unselected ones are cleared only on
        // this fragment's bean.
        for (int i =0;i<topTabs.size();i++){
            if (topTabs.get(i).isSelect()){
                topTabsAdapter.setTabActivity(true,i);
            }else {
                topTabs.get(i).setActivity(false);
            }
        }


        LoadingDialog.show(getActivity());
        int type_plate = MmkvUtils.getInstance().decodeInt("type_plate", 0);
        // Reads back as the same `ArrayList` class that `list_and` already has.
        list_and = MmkvUtils.getInstance().decodeObject("list_and", list_and.getClass());
        if (list_and == null) {
            list_and = new ArrayList<>();
            list_and.add("");
        }

        if (!CheckUtil.isEmpty(listcodes)) {
            list_and = listcodes;
            MmkvUtils.getInstance().encode("list_and", list_and);
        }
        presenter.getStockSelectionRecords(this, type_plate, dataTimes, "re", "indicator", 1,
                period, time, rotate, rotalist, list_and, this);
        List<String> list_indicator = new ArrayList<>();
        list_indicator.add("Day1");
        list_indicator.add("Min60");
        // The notice request always carries both the Day1 and Min60 indicators, whatever `period`
        // is.
        presenter.getStockNotice(this, dataTimes, "indicator", period, list_indicator, time, this);
    }

    /**
     * Set by a matching detect-range result and consumed once by `getRangePlateTips`.
     */
    private boolean isActivityResult = false;

    /**
     * Android delivers this before `onResume`, so the flag set here is seen by the `onResume` that
     * follows. `list_and` is emptied for any result, matching or not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        list_and.clear();
        if (resultCode == HOTS_REQUEST_RESULT_CODE && requestCode == HOTS_REQUEST_CODE) {
            list_and = data.getStringArrayListExtra("list_and");
            //这里保存与的值
            MmkvUtils.getInstance().encode("list_and", list_and);
            isActivityResult = true;
        }
    }


    /**
     * Non-empty data shows the table and goes on to the quote merge. Empty or null data shows the
     * no-data view and closes the dialog without touching the adapters.
     */
    @Override
    public void getStockSelectionRecord(StockSelectionRecord record) {
        if (record.getData() != null && record.getData().size() != 0) {
            ll_list_viewgroup.setVisibility(View.VISIBLE);
            ll_tips_no_data.setVisibility(View.GONE);
            initDataListNew(record);
        } else {
            ll_list_viewgroup.setVisibility(View.GONE);
            ll_tips_no_data.setVisibility(View.VISIBLE);
            LoadingDialog.dismissDelayed(1000);
        }

    }

    /**
     * Keeps only records whose market id parses to something other than -1. It strips the symbol's
     * suffix at the first dot (for example "ABC.X" becomes "ABC") and requests quotes; `matched`
     * stays aligned with `stocks`.
     */
    private void initDataListNew(StockSelectionRecord record) {
        sortData.clear();
        sortDataone.clear();
        sortDatatow.clear();

        List<SimpleStock> stocks = new ArrayList<>();
        List<StockSelectionRecord.DataBean> matched = new ArrayList<>();
        for (int i = 0; i < record.getData().size(); i++) {
            StockSelectionRecord.DataBean dataBean = record.getData().get(i);
            int marketId = getMarketId(dataBean.getDzMarketId());

            if (marketId != -1) {
                String symbol = dataBean.getSymbol();
                if (symbol.indexOf(".") != -1) {
                    symbol = symbol.substring(0, symbol.indexOf("."));
                }
                stocks.add(new SimpleStock(marketId, symbol));
                matched.add(record.getData().get(i));
            }
        }

        // When quotes arrive, the merged `matched` list becomes `sortData`, replacing the previous
        // rows. Sorting and the adapter update are posted to the main thread.
        mPresenter.requestSymbolQuotation(stocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> data, int counter, String tag) {
                super.onUpdateDataList(data, counter, tag);
                optionalDataProcessor(data, matched);
                LoadingDialog.dismissDelayed(1000);

                sortData = matched;
                AppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 20 means "no tab selected"; there are only 14 tabs, so it never equals a
                        // real index. When several tabs are selected, the last one wins.
                        int mposition = 20;
                        for (int i = 0; i< topTabs.size(); i++){
                            boolean state = topTabs.get(i).isActivity();
                             boolean isXuanZhong = topTabs.get(i).isSelect();
                            boolean isTrueFalseSort = topTabs.get(i).isSelectTrue();
                            if (isXuanZhong){
                                mposition = i;
                            }
                        }

                        if (mposition != 20){
                            // A selected header column is sorted again in its last direction, but
                            // only while the code column is not the active sort.
                            if (!SymbolSwitch){
                                itemSelectedSort(mposition,  topTabs.get(mposition).isSelectTrue());
                            }

                        }else{
                            // With no tab selected, an active code sort is applied again in its
                            // current direction, using the same flag meaning as `processClick`.
                            if (SymbolSwitch){
                                if (issSymbol){
                                    if (issSymbolSwitch){
                                        initSymbolSort(1);
                                    }else{
                                        initSymbolSort(0);
                                    }

                                }
                            }else{
                                // No branch of `compareBeans` handles type 18, so every comparison
                                // returns 0. Because `Collections.sort` is stable, the rows keep
                                // the order they arrived in.
                                initSymbolSort(18);
                            }
                        }


                    }
                });


            }
        });

    }


    /**
     * 将实时行情数据合并到选股列表
     */
    private void optionalDataProcessor(List<Symbol> data, List<StockSelectionRecord.DataBean> listData) {
        if (CheckUtil.isEmpty(data) || CheckUtil.isEmpty(listData)) {
            return;
        }
        Map<String, Symbol> maps = new HashMap<>();
        for (Symbol symbol : data) {
            maps.put(symbol.code + "-" + symbol.market, symbol);
        }

        for (int i = 0; i < listData.size(); i++) {
            StockSelectionRecord.DataBean option = listData.get(i);
            String code = option.getSymbol();
            if (code.indexOf(".") != -1) {
                code = code.substring(0, code.indexOf("."));
            }
            option.setdZsymbol(code);
            Symbol symbol = maps.get(code + "-" + getMarketId(option.getDzMarketId()));
            if (symbol != null) {
                String name = symbol.name;
                QuoteUtils.getValueWithPercent(symbol.tradeRate, 2);
                double preClosePrice = symbol.lastClose;
                option.setSmybol_price(symbol.price);
                option.setSmybolName(name);
                option.setTurnover_rate(symbol.tradeRate);//换手率
                option.setUp_down_range(QuoteUtils.getChangPercent(symbol.price, preClosePrice));
                option.setdZsymbol(symbol.code);
            }

        }

    }

    /**
     * Uses the same "code-market" key as `optionalDataProcessor` to copy the quote's name, code,
     * trade code and market onto each notice entry. Entries without a quote stay as they were.
     */
    private void handleHotDatas(List<Symbol> data, HostposStockNotice notice) {
        if (CheckUtil.isEmpty(data) || CheckUtil.isEmpty(notice) || CheckUtil.isEmpty(notice.getData())) {
            return;
        }
        Map<String, Symbol> maps = new HashMap<>();
        for (Symbol symbol : data) {
            maps.put(symbol.code + "-" + symbol.market, symbol);
        }

        for (int i = 0; i < notice.getData().size(); i++) {
            HostposStockNotice.DataBean option = notice.getData().get(i);
            String code = option.getSymbol();
            if (code.indexOf(".") != -1) {
                code = code.substring(0, code.indexOf("."));
            }
            Symbol symbol = maps.get(code + "-" + getMarketId(option.getDzMarketId()));
            if (symbol != null) {
                option.setSymbolName(symbol.name);
                option.setDzSymbol(symbol.code);
                option.setDzTradeCode(symbol.tradeCode);
                option.setDzMarket(symbol.market);
            }

        }

    }


    @Override
    public void getStockNotice(HostposStockNotice notice) {
        initDataNotice(notice);
    }

    /**
     * Shows the entry count at once from the raw data, then requests quotes for every entry,
     * including those whose market id is -1. The list adapter is built on the main thread after
     * the quote merge.
     */
    private void initDataNotice(HostposStockNotice hostposStockNotice) {
        if (hostposStockNotice.getData() != null && hostposStockNotice.getData().size() != 0) {
            no_data_notice.setVisibility(View.GONE);
            hostpos_noctice_list.setVisibility(View.VISIBLE);
            stock_number.setText(String.valueOf(hostposStockNotice.getData().size()));

            List<SimpleStock> stocks = new ArrayList<>();
            for (int i = 0; i < hostposStockNotice.getData().size(); i++) {
                HostposStockNotice.DataBean dataBean = hostposStockNotice.getData().get(i);
                int marketId = getMarketId(dataBean.getDzMarketId());
                String symbol = dataBean.getSymbol();
                if (symbol.indexOf(".") != -1) {
                    symbol = symbol.substring(0, symbol.indexOf("."));
                }
                stocks.add(new SimpleStock(marketId, symbol));
            }

            mPresenter.requestSymbolQuotation(stocks, new ListUpdateAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> data, int counter, String tag) {
                    super.onUpdateDataList(data, counter, tag);
                    handleHotDatas(data, hostposStockNotice);

                    AppContext.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            hostposNoticeAdapter = new HostposNoticeAdapter(getActivity(), hostposStockNotice.getData());
                            // The list view field may already be cleared by the time the posted
                            // task runs; in that case the task returns.
                            if (hostpos_noctice_list == null) {
                                return;
                            }
                            hostpos_noctice_list.setAdapter(hostposNoticeAdapter);
                        }
                    });
                }
            });


            // Closes the dialog without waiting for the notice quotes, which arrive later.
            LoadingDialog.dismissDelayed(1000);
            // Builds the K-line list from the adapter's own items so that the clicked position
            // matches. The strategy code passed is the fixed "i_ldjc", not `rotate`.
            hostpos_noctice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //对行情列表进行封装
                    List<StockDetailBean> stockList = new ArrayList<>();
                    for (int i = 0; i < parent.getAdapter().getCount(); i++) {
                        HostposStockNotice.DataBean symbolX = (HostposStockNotice.DataBean) parent.getAdapter().getItem(i);
                        StockDetailBean stockDetail = new StockDetailBean();
                        stockDetail.symbol = symbolX.getSymbol();
                        stockList.add(stockDetail);
                    }

                    KlineLandscapeActivity.start(getActivity(), 2, "i_ldjc", stockList, position, false, 0L);
                }
            });
        } else {
            stock_number.setText("0");
            no_data_notice.setVisibility(View.VISIBLE);
            hostpos_noctice_list.setVisibility(View.GONE);
            LoadingDialog.dismissDelayed(1000);
        }


    }

    /**
     * 表头数据
     */
    private List<TopTabsBean> getTitleList() {
        List<String> list = new ArrayList<>(14);

        list.add("雷达属性");
        list.add("行业核心");

        list.add("对战区");
        list.add("对行业");
        list.add("对基准");
        list.add("长线决策");
        list.add("量能活跃");
        list.add("股价活跃");

        list.add("现价");
        list.add("涨跌幅");
        list.add("换手率");


        list.add("所属战区");
        list.add("所属行业");
        list.add("入池原因");


        List<TopTabsBean> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TopTabsBean topTabsBean = new TopTabsBean();
            topTabsBean.setTopTabsTitle(list.get(i));
            listData.add(topTabsBean);
        }
        return listData;
    }

    /**
     * Takes the part before the first comma, so "3,5" gives 3. An empty or null value gives -1. A
     * non-numeric part makes `Integer.parseInt` throw `NumberFormatException`.
     */
    public int getMarketId(String dzMarket) {
        if (TextUtils.isEmpty(dzMarket) || dzMarket == null) {
            return -1;
        } else {
            if (dzMarket.contains(",")) {
                return Integer.parseInt(dzMarket.split(",")[0]);
            } else {
                return Integer.parseInt(dzMarket);
            }
        }
    }


    /**
     * Maps a column and direction to a comparator type. A true state gives the descending type and
     * false the ascending one: tab 0 gives 2/3, tab 1 gives 19/20, and tabs 6–12 give 4 through 17
     * in pairs. Positions 2–5 and 13 sort nothing and leave the table untouched.
     */
    private void itemSelectedSort(int position, boolean state) {
        //表头排序
        if (position == 0 && state) {//雷达属性
            initSymbolSort(2);
        } else if (position == 0 && !state) {
            initSymbolSort(3);
        } else if (position == 1 && state) {//行业核心
            initSymbolSort(19);
        } else if (position == 1 && !state) {
            initSymbolSort(20);
        } else if (position == 6 && state) {//量能活跃
            initSymbolSort(4);

        } else if (position == 6 && !state) {
            initSymbolSort(5);

        } else if (position == 7 && state) {//股价活跃
            initSymbolSort(6);

        } else if (position == 7 && !state) {
            initSymbolSort(7);

        } else if (position == 8 && state) {//现价
            initSymbolSort(8);

        } else if (position == 8 && !state) {
            initSymbolSort(9);

        } else if (position == 9 && state) {//涨跌幅
            initSymbolSort(10);

        } else if (position == 9 && !state) {
            initSymbolSort(11);
        } else if (position == 10 && state) {//换手率
            initSymbolSort(12);

        } else if (position == 10 && !state) {
            initSymbolSort(13);
        } else if (position == 11 && state) {//所属战区
            initSymbolSort(14);
        } else if (position == 11 && !state) {
            initSymbolSort(15);
        } else if (position == 12 && state) {//所属行业
            initSymbolSort(16);
        } else if (position == 12 && !state) {
            initSymbolSort(17);
        }


    }


    /**
     * The one list that both adapters receive; every sort clears and refills this same instance.
     */
    private List<StockSelectionRecord.DataBean> sortDataList = new ArrayList<>();

    /**
     * Copies `sortData`, sorts the copy with the given type, and posts the adapter refresh. The
     * post happens even when the list is empty, so an empty result clears both sides.
     */
    private void initSymbolSort(int type) {

        sortDataList.clear();
        sortDataList.addAll(sortData);
        if (!CheckUtil.isEmpty(sortDataList)) {
            Collections.sort(sortDataList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBeans((StockSelectionRecord.DataBean) o1, (StockSelectionRecord.DataBean) o2);
                }


                public int compareBeans(StockSelectionRecord.DataBean lhs, StockSelectionRecord.DataBean rhs) {
                    Collator instance = Collator.getInstance(Locale.CHINA);
                    // Type 0 compares only the first character of each name. A character above 128
                    // is replaced by the first letter of its first lowercase, toneless pinyin
                    // reading; then larger characters come first. With both names empty, they
                    // compare equal; otherwise the empty name goes after the non-empty one.
                    if (type == 0) {
                        //代码
                        if (lhs.getSmybolName() != null || rhs.getSmybolName() != null) {
                            if (lhs.getSmybolName() != null && !TextUtils.isEmpty(lhs.getSmybolName()) && rhs.getSmybolName() != null && !TextUtils.isEmpty(rhs.getSmybolName())) {
                                HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                                format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

                                char lhsChar = lhs.getSmybolName().toCharArray()[0];
                                char rhsChar = rhs.getSmybolName().toCharArray()[0];

                                // An uppercase Latin first letter stays uppercase here, while
                                // converted characters become lowercase, so 'B' (66) sorts apart
                                // from a converted 'b' (98).
                                if (lhsChar > 128) {
                                    try {
                                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(lhsChar, format);
                                        if (temp != null && temp.length > 0) {
                                            lhsChar = temp[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (rhsChar > 128) {
                                    try {
                                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(rhsChar, format);
                                        if (temp != null && temp.length > 0) {
                                            rhsChar = temp[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (lhsChar > rhsChar) {
                                    return -1;
                                } else if (lhsChar < rhsChar) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return TextUtils.isEmpty(lhs.getSmybolName()) ? (TextUtils.isEmpty(rhs.getSmybolName()) ? 0 : 1) : -1;
                            }
                        } else {
                            return 0;
                        }
                    } else if (type == 1) {
                        //代码
                        if (lhs.getSmybolName() != null || rhs.getSmybolName() != null) {
                            if (lhs.getSmybolName() != null && !TextUtils.isEmpty(lhs.getSmybolName()) && rhs.getSmybolName() != null && !TextUtils.isEmpty(rhs.getSmybolName())) {
                                HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                                format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

                                char lhsChar = lhs.getSmybolName().toCharArray()[0];
                                char rhsChar = rhs.getSmybolName().toCharArray()[0];

                                if (lhsChar > 128) {
                                    try {
                                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(lhsChar, format);
                                        if (temp != null && temp.length > 0) {
                                            lhsChar = temp[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (rhsChar > 128) {
                                    try {
                                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(rhsChar, format);
                                        if (temp != null && temp.length > 0) {
                                            rhsChar = temp[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Type 1 uses the same first-letter key as type 0 with the order
                                // reversed, so smaller characters come first; empty names still go
                                // last.
                                if (lhsChar > rhsChar) {
                                    return 1;
                                } else if (lhsChar < rhsChar) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return TextUtils.isEmpty(lhs.getSmybolName()) ? (TextUtils.isEmpty(rhs.getSmybolName()) ? 0 : 1) : -1;
                            }
                        } else {
                            return 0;
                        }
                    } else if (type == 2) {
                        //雷达属性 从大到小
                        double lhsIdr = 0.0;
                        // The radar key is the uppercase first letter of the first radar summary
                        // title. A missing title gives 0, which places it last when descending.
                        // Type 3's default of 100 is above 'Z' (90), so missing titles also go
                        // last when ascending.
                        double rhsIdr = 0.0;
                        if (!CheckUtil.isEmpty(lhs.getRadarSummary()) && !CheckUtil.isEmpty(lhs.getRadarSummary().get(0).getTitle())) {
                            lhsIdr = PinYinUtil.getFirstSpell(lhs.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                        }
                        if (!CheckUtil.isEmpty(rhs.getRadarSummary()) && !CheckUtil.isEmpty(rhs.getRadarSummary().get(0).getTitle())) {
                            rhsIdr = PinYinUtil.getFirstSpell(rhs.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                        }
                        if (lhsIdr > rhsIdr) {
                            return -1;
                        } else if (lhsIdr < rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 3) {
                        //雷达属性 从小到大
                        double lhsIdr = 100;
                        double rhsIdr = 100;
                        if (!CheckUtil.isEmpty(lhs.getRadarSummary()) && !CheckUtil.isEmpty(lhs.getRadarSummary().get(0).getTitle())) {
                            lhsIdr = PinYinUtil.getFirstSpell(lhs.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                        }
                        if (!CheckUtil.isEmpty(rhs.getRadarSummary()) && !CheckUtil.isEmpty(rhs.getRadarSummary().get(0).getTitle())) {
                            rhsIdr = PinYinUtil.getFirstSpell(rhs.getRadarSummary().get(0).getTitle()).toUpperCase().charAt(0);
                        }
                        if (lhsIdr < rhsIdr) {
                            return -1;
                        } else if (lhsIdr > rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }

                    } else if (type == 4) {
                        //量能活跃 i_lnhy 从大到小
                        String lhstrue = null;
                        String rhstrue = null;
                        // Takes the score tip whose code is "i_lnhy"; if several match, the last
                        // one wins. A non-numeric tip makes `Double.valueOf` throw. A missing tip
                        // counts as -100000 here and as +100000 in type 5, so it sorts last in
                        // both directions.
                        for (int i = 0; i < lhs.getScores().size(); i++) {
                            if (lhs.getScores().get(i).getCodeX().equals("i_lnhy")) {
                                lhstrue = lhs.getScores().get(i).getScoreTips();

                            }
                        }
                        for (int i = 0; i < rhs.getScores().size(); i++) {

                            if (rhs.getScores().get(i).getCodeX().equals("i_lnhy")) {
                                rhstrue = rhs.getScores().get(i).getScoreTips();
                            }
                        }
                        double lhsIdr = -100000;
                        double rhsIdr = -100000;
                        if (!TextUtils.isEmpty(lhstrue)) {
                            lhsIdr = Double.valueOf(lhstrue);
                        }
                        if (!TextUtils.isEmpty(rhstrue)) {
                            rhsIdr = Double.valueOf(rhstrue);
                        }
                        if (lhsIdr > rhsIdr) {
                            return -1;
                        } else if (lhsIdr < rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 5) {
                        //量能活跃 i_lnhy 从小到大
                        String lhstrue = null;
                        String rhstrue = null;
                        for (int i = 0; i < lhs.getScores().size(); i++) {
                            if (lhs.getScores().get(i).getCodeX().equals("i_lnhy")) {
                                lhstrue = lhs.getScores().get(i).getScoreTips();

                            }
                        }
                        for (int i = 0; i < rhs.getScores().size(); i++) {

                            if (rhs.getScores().get(i).getCodeX().equals("i_lnhy")) {
                                rhstrue = rhs.getScores().get(i).getScoreTips();
                            }
                        }
                        double lhsIdr = 100000;
                        double rhsIdr = 100000;
                        if (!TextUtils.isEmpty(lhstrue)) {
                            lhsIdr = Double.valueOf(lhstrue);
                        }
                        if (!TextUtils.isEmpty(rhstrue)) {
                            rhsIdr = Double.valueOf(rhstrue);
                        }
                        if (lhsIdr < rhsIdr) {
                            return -1;
                        } else if (lhsIdr > rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 6) {
                        //股价活跃 i_gjhy 从大到小
                        String lhstrue = null;
                        String rhstrue = null;
                        // Same scheme as types 4 and 5, using the "i_gjhy" score: defaults of
                        // -100000 when descending and +100000 when ascending keep missing values
                        // at the end.
                        for (int i = 0; i < lhs.getScores().size(); i++) {
                            if (lhs.getScores().get(i).getCodeX().equals("i_gjhy")) {
                                lhstrue = lhs.getScores().get(i).getScoreTips();

                            }
                        }
                        for (int i = 0; i < rhs.getScores().size(); i++) {

                            if (rhs.getScores().get(i).getCodeX().equals("i_gjhy")) {
                                rhstrue = rhs.getScores().get(i).getScoreTips();
                            }
                        }
                        double lhsIdr = -100000;
                        double rhsIdr = -100000;
                        if (!TextUtils.isEmpty(lhstrue)) {
                            lhsIdr = Double.valueOf(lhstrue);
                        }
                        if (!TextUtils.isEmpty(rhstrue)) {
                            rhsIdr = Double.valueOf(rhstrue);
                        }
                        if (lhsIdr > rhsIdr) {
                            return -1;
                        } else if (lhsIdr < rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 7) {
                        //股价活跃 i_gjhy 从小到大
                        String lhstrue = null;
                        String rhstrue = null;
                        for (int i = 0; i < lhs.getScores().size(); i++) {
                            if (lhs.getScores().get(i).getCodeX().equals("i_gjhy")) {
                                lhstrue = lhs.getScores().get(i).getScoreTips();

                            }
                        }
                        for (int i = 0; i < rhs.getScores().size(); i++) {

                            if (rhs.getScores().get(i).getCodeX().equals("i_gjhy")) {
                                rhstrue = rhs.getScores().get(i).getScoreTips();
                            }
                        }
                        double lhsIdr = 100000;
                        double rhsIdr = 100000;
                        if (!TextUtils.isEmpty(lhstrue)) {
                            lhsIdr = Double.valueOf(lhstrue);
                        }
                        if (!TextUtils.isEmpty(rhstrue)) {
                            rhsIdr = Double.valueOf(rhstrue);
                        }
                        if (lhsIdr < rhsIdr) {
                            return -1;
                        } else if (lhsIdr > rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 8) {
                        //现价 从大到小
                        double lhsIdr = -100000;
                        double rhsIdr = -100000;
                        // A NaN price counts as -100000 when descending. In type 9 it counts as 0,
                        // so it sorts among zero prices, ahead of any positive price.
                        if (!Double.isNaN(lhs.getSmybol_price())) {
                            lhsIdr = lhs.getSmybol_price();
                        }
                        if (!Double.isNaN(rhs.getSmybol_price())) {
                            rhsIdr = rhs.getSmybol_price();
                        }
                        if (lhsIdr > rhsIdr) {
                            return -1;
                        } else if (lhsIdr < rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }

                    } else if (type == 9) {
                        //现价 从小到大
                        double lhsIdr = 0;
                        double rhsIdr = 0;
                        if (!Double.isNaN(lhs.getSmybol_price())) {
                            lhsIdr = lhs.getSmybol_price();
                        }
                        if (!Double.isNaN(rhs.getSmybol_price())) {
                            rhsIdr = rhs.getSmybol_price();
                        }
                        if (lhsIdr < rhsIdr) {
                            return -1;
                        } else if (lhsIdr > rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 10) {
                        //涨跌幅 从大到小
                        double lhsIdr = -100000;
                        double rhsIdr = -100000;
                        // NaN change values count as -100000 when descending and +100000 in type
                        // 11, so they end up last either way.
                        if (!Double.isNaN(lhs.getUp_down_range())) {
                            lhsIdr = lhs.getUp_down_range();
                        }
                        if (!Double.isNaN(rhs.getUp_down_range())) {
                            rhsIdr = rhs.getUp_down_range();
                        }
                        if (lhsIdr > rhsIdr) {
                            return -1;
                        } else if (lhsIdr < rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }

                    } else if (type == 11) {
                        //涨跌幅 从小到大
                        double lhsIdr = 100000;
                        double rhsIdr = 100000;
                        if (!Double.isNaN(lhs.getUp_down_range())) {
                            lhsIdr = lhs.getUp_down_range();
                        }
                        if (!Double.isNaN(rhs.getUp_down_range())) {
                            rhsIdr = rhs.getUp_down_range();
                        }
                        if (lhsIdr < rhsIdr) {
                            return -1;
                        } else if (lhsIdr > rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 12) {
                        //换手率 从大到小
                        double lhsIdr = -100000;
                        double rhsIdr = -100000;
                        // NaN turnover counts as -100000 when descending and +100000 in type 13,
                        // keeping those rows at the end.
                        if (!Double.isNaN(lhs.getTurnover_rate())) {
                            lhsIdr = lhs.getTurnover_rate();
                        }
                        if (!Double.isNaN(rhs.getTurnover_rate())) {
                            rhsIdr = rhs.getTurnover_rate();
                        }
                        if (lhsIdr > rhsIdr) {
                            return -1;
                        } else if (lhsIdr < rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 13) {
                        //换手率 从小到大
                        double lhsIdr = 100000;
                        double rhsIdr = 100000;
                        if (!Double.isNaN(lhs.getTurnover_rate())) {
                            lhsIdr = lhs.getTurnover_rate();
                        }
                        if (!Double.isNaN(rhs.getTurnover_rate())) {
                            rhsIdr = rhs.getTurnover_rate();
                        }
                        if (lhsIdr < rhsIdr) {
                            return -1;
                        } else if (lhsIdr > rhsIdr) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 14) {
                        //所属战区 从大到小
                        char lhszhanqu = 0;
                        // The zone key is the uppercase first letter of the zone title. A missing
                        // zone or title gives char 0, last when descending. Type 15 uses 'd'
                        // (100), which is above 'Z' (90), so it is last when ascending too.
                        char rhszhanqu = 0;
                        if (lhs.getZhanqu() != null && lhs.getZhanqu().getTitle() != null && !"".equals(lhs.getZhanqu().getTitle())) {
                            lhszhanqu = (char) PinYinUtil.getFirstSpell(lhs.getZhanqu().getTitle()).toUpperCase().charAt(0);
                        }
                        if (rhs.getZhanqu() != null && rhs.getZhanqu().getTitle() != null && !"".equals(rhs.getZhanqu().getTitle())) {
                            rhszhanqu = (char) PinYinUtil.getFirstSpell(rhs.getZhanqu().getTitle()).toUpperCase().charAt(0);
                        }

                        if (lhszhanqu > rhszhanqu) {
                            return -1;
                        } else if (lhszhanqu < rhszhanqu) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 15) {
                        //所属战区 从小到大
                        char lhszhanqu = 'd';
                        char rhszhanqu = 'd';
                        if (lhs.getZhanqu() != null && lhs.getZhanqu().getTitle() != null && !"".equals(lhs.getZhanqu().getTitle())) {
                            lhszhanqu = (char) PinYinUtil.getFirstSpell(lhs.getZhanqu().getTitle()).toUpperCase().charAt(0);
                        }
                        if (rhs.getZhanqu() != null && rhs.getZhanqu().getTitle() != null && !"".equals(rhs.getZhanqu().getTitle())) {
                            rhszhanqu = (char) PinYinUtil.getFirstSpell(rhs.getZhanqu().getTitle()).toUpperCase().charAt(0);
                        }

                        if (lhszhanqu < rhszhanqu) {
                            return -1;
                        } else if (lhszhanqu > rhszhanqu) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 16) {
                        //所属行业 从大到小
                        char lhsszhangye = 0;
                        char rhssshangye = 0;
                        // Industry titles use the same first-letter key. Defaults are 0 for
                        // descending and 100 in type 17, above 'Z' (90), so missing titles go
                        // last.
                        if (lhs.getHangye() != null && lhs.getHangye().getTitle() != null && !"".equals(lhs.getHangye().getTitle())) {
                            lhsszhangye = (char) PinYinUtil.getFirstSpell(lhs.getHangye().getTitle()).toUpperCase().charAt(0);
                        }
                        if (rhs.getHangye() != null && rhs.getHangye().getTitle() != null && !"".equals(rhs.getHangye().getTitle())) {
                            rhssshangye = (char) PinYinUtil.getFirstSpell(rhs.getHangye().getTitle()).toUpperCase().charAt(0);
                        }

                        if (lhsszhangye > rhssshangye) {
                            return -1;
                        } else if (lhsszhangye < rhssshangye) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 17) {
                        //所属行业 从小到大
                        char lhsszhangye = 100;
                        char rhssshangye = 100;
                        if (lhs.getHangye() != null && lhs.getHangye().getTitle() != null && !"".equals(lhs.getHangye().getTitle())) {
                            lhsszhangye = (char) PinYinUtil.getFirstSpell(lhs.getHangye().getTitle()).toUpperCase().charAt(0);
                        }
                        if (rhs.getHangye() != null && rhs.getHangye().getTitle() != null && !"".equals(rhs.getHangye().getTitle())) {
                            rhssshangye = (char) PinYinUtil.getFirstSpell(rhs.getHangye().getTitle()).toUpperCase().charAt(0);
                        }

                        if (lhsszhangye < rhssshangye) {
                            return -1;
                        } else if (lhsszhangye > rhssshangye) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (type == 19) {
                        // 行业从大到小

                        if (lhs.getIndustryRank()>rhs.getIndustryRank()){
                            // Types 19 and 20 compare `industryRank` directly; equal ranks fall
                            // through to the final return of 0.
                            return -1;
                        }else if (lhs.getIndustryRank() < rhs.getIndustryRank()){
                            return 1;
                        }

                    } else if (type == 20) {
                        // 行业从小到大

                        if (lhs.getIndustryRank()<rhs.getIndustryRank()){
                            return -1;
                        }else if (lhs.getIndustryRank() > rhs.getIndustryRank()){
                            return 1;
                        }

                    }

                    // Reached by equal ranks and by any type without a branch, such as 18, leaving
                    // that pair's order unchanged.
                    return 0;
                }

            });

        }

        // Posting keeps adapter changes on the main thread whichever thread sorted the list. Both
        // adapters get the same list so their rows stay aligned.
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                adapterLeft.replaceItems(sortDataList);
                myRightAdapter.setRecords(sortDataList);
                LoadingDialog.dismissDelayed(1000);
            }
        });

    }


    /**
     * 按表头条件增减筛选项后重新请求数据
     */
    private void SortSelection(int position, boolean state) {
        if (position == 2) {//对战区
            if (state) {
                rotalist.add("rotate_92");
            } else {
                for (int i = 0; i < rotalist.size(); i++) {
                    if (rotalist.get(i).equals("rotate_92")) {//rotate_92 对战区
                        rotalist.remove(i);
                    }
                }

            }
            initDataPresenter(null);
        } else if (position == 3) {//对行业
            if (state) {
                rotalist.add("rotate_91");
            } else {
                for (int i = 0; i < rotalist.size(); i++) {
                    if (rotalist.get(i).equals("rotate_91")) {//rotate_91对行业
                        rotalist.remove(i);
                    }
                }
            }
            initDataPresenter(null);
        } else if (position == 4) {//对基准
            if (state) {
                rotalist.add("rotate_90");
            } else {
                for (int i = 0; i < rotalist.size(); i++) {
                    if (rotalist.get(i).equals("rotate_90")) {//rotate_90对基准
                        rotalist.remove(i);
                    }
                }

            }
            initDataPresenter(null);
        }else if (position == 5) {//长线决策
            if (state) {
                rotalist.add("i_mmzs");//长线决策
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
     * Only closes the loading dialog; the table and notice list keep whatever they showed before.
     */
    @Override
    public void onError(int errorCode, String message) {
        LoadingDialog.dismissDelayed(1000);
    }

    /**
     * Same as `onError`: closing the dialog is the only reaction to a failed request.
     */
    @Override
    public void onFailure(Throwable t) {
        LoadingDialog.dismissDelayed(1000);
    }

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
     * Created on first request and reused after that, so `initStocksList` and the table components
     * share one instance.
     */
    @Override
    public ColumnHeaderLayoutManager getColumnHeaderLayoutManager() {

        if (mColumnHeaderLayoutManager == null) {
            mColumnHeaderLayoutManager = new ColumnHeaderLayoutManager(getContext(), this);
        }

        return mColumnHeaderLayoutManager;
    }

    /**
     * Lazily created vertical cell manager that receives this provider; repeated calls return the
     * same instance.
     */
    @Override
    public CellLayoutManager getCellLayoutManager() {

        if (mCellLayoutManager == null) {
            mCellLayoutManager = new CellLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, this);
        }

        return mCellLayoutManager;
    }

    /**
     * Lazily created plain vertical manager for the row header, shared in the same way as the
     * other two.
     */
    @Override
    public LinearLayoutManager getRowHeaderLayoutManager() {
        if (mRowHeaderLayoutManager == null) {
            mRowHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }

        return mRowHeaderLayoutManager;
    }


    /**
     * Returns null until `initializeListeners` has run.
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
     * These scroll helpers forward to `mScrollHandler` and need `initStocksList` to have created
     * it.
     */
    public void scrollToColumnPosition(int column) {
        mScrollHandler.scrollToColumnPosition(column);
    }


    public void scrollToColumnPosition(final int column, final int padding) {
        mScrollHandler.scrollToColumnPosition(column, padding);
    }


    public void scrollToRowPosition(int row) {
        mScrollHandler.scrollToRowPosition(row);
    }


    public void scrollToRowPosition(final int row, final int padding) {
        mScrollHandler.scrollToRowPosition(row, padding);
    }

    @Override
    public TableScrollHandler getScrollHandler() {
        return mScrollHandler;
    }


    /**
     * 布局ID
     *
     * @return ID
     */
    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment; every `@BindView` id above must exist in it.
        return R.layout.fragment_quantification_content;
    }
}
