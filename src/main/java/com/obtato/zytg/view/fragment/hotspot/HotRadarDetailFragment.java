/*
 * Shows the detail page for one hot radar: a chart of its blocks and sensitivities, two rows of
 * filter tags, and a table of the radar's stocks with live quotes, whose name column stays fixed
 * beside the scrolling cells. The arguments from create are read in initViews, which builds the
 * header, the filters and the table. lazyloadData then creates the presenters and sends the first
 * stock request, whose result arrives in getRadarDetailStock. That method keeps the rows that have
 * a market ID, asks QuotationPresenter for their quotes, merges each quote into its row in
 * optionalDataProcessor and re-sorts on a CPU executor thread. The shared data list is guarded by
 * the fragment's monitor across those threads, and the adapters are only refreshed through a post
 * to the main handler. Tag clicks change the block or sensitivity code and send the request again,
 * while header clicks only re-sort the rows already held.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.RadarDetailCallback;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.entity.HotSelectStockEntity;
import com.obtato.zytg.model.entity.RadarDetailStockEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.hotspot.StockAssessApi;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.hotspot.HotRadarDetailActivity;
import com.obtato.zytg.view.activity.market.KlineLandscapeActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.HotRadarDetailTopTabsAdapter;
import com.obtato.zytg.view.adapter.HotRadarStockContentLeftAdapter;
import com.obtato.zytg.view.adapter.HotTagAdapter;
import com.obtato.zytg.view.adapter.RadarTableAdapter;
import com.obtato.zytg.view.fragment.base.LazyFragment;
import com.obtato.zytg.view.widget.table.TableRecyclerView;
import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.handler.TableScrollHandler;
import com.obtato.zytg.view.widget.table.listener.scroll.HorizontalScrollListener;
import com.obtato.zytg.view.widget.table.listener.scroll.VerticalScrollListener;
import com.obtato.zytg.view.widget.table.layoutmanager.CellLayoutManager;
import com.obtato.zytg.view.widget.table.layoutmanager.ColumnHeaderLayoutManager;
import com.obtato.zytg.view.widget.widget.HotRadarView;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.executor.ZyExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Implements RadarDetailCallback so the stock request can hand its result back here. Implements
 * TableComponentProvider so the table scroll handler, the touch listeners and the layout managers
 * can reach the three RecyclerViews that make up the table.
 */
@SensorsDataFragmentTitle(title = "热点雷达详情页")
public class HotRadarDetailFragment extends LazyFragment implements RadarDetailCallback, TableComponentProvider {
    /**
     * Argument keys written by create and read back in initViews; both sides must use these same
     * constants or the values come back null.
     */
    private static final String BUNDLE_KEY_DATA = "BUNDLE_KEY_DATA";
    private static final String BUNDLE_KEY_PERIOD = "BUNDLE_KEY_PERIOD";
    private static final String BUNDLE_KEY_DATE = "BUNDLE_KEY_DATE";
    private static final String BUNDLE_KEY_TIME = "BUNDLE_KEY_TIME";

    /**
     * Radar being shown, taken from the arguments. Its block and sensitivity lists drive the
     * filter rows, the chart data and the chart click lookup.
     */
    private HotSelectStockEntity.RadarsBean radar;
    /**
     * Period string sent with every stock request; the value "Min60" also picks the first int
     * argument that jump2StockDetail passes to KlineLandscapeActivity.start.
     */
    private String period;
    /**
     * Both presenters are created only in lazyloadData, so requestDetailStock and the quote
     * request in getRadarDetailStock depend on that having run first.
     */
    private QuotationPresenter quotationPresenter;
    private StockAssessApi hotSelectStockPresenter;
    private HotTagAdapter plateTagAdapter;
    private HotTagAdapter sensitivityTagAdapter;
    /**
     * Column header adapter. Its selected position doubles as the current sort type, and -1 marks
     * that the name header is the active sort key.
     */
    private HotRadarDetailTopTabsAdapter topTabsAdapter;
    /**
     * Filter codes sent with each stock request. Both start empty, the same value that a click on
     * the 全部 tag writes back.
     */
    private String radarBlockCode = "";
    private String radarSensCode = "";
    /**
     * Date and time strings from the arguments, forwarded unchanged to every stock request.
     */
    private String date;
    private String time;
    @BindView(R.id.ll_list_viewgroup)
    LinearLayout llListViewgroup;
    @BindView(R.id.ll_tips_no_data)
    NestedScrollView llNoData;
    @BindView(R.id.radar_view)
    HotRadarView radarView;
    @BindView(R.id.tv_radar_introduce)
    TextView tvRadarIntroduce;
    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;
    @BindView(R.id.smybol_name)
    TextView smybol_name;
    @BindView(R.id.tags_rv_plate)
    TagFlowLayout plateFlowLayout;
    @BindView(R.id.tags_rv_sensitivity)
    TagFlowLayout sensitivityFlowLayout;
    @BindView(R.id.tv_screen1)
    TextView tv_screen1;
    @BindView(R.id.tv_screen2)
    TextView tv_screen2;
    @BindView(R.id.btn_horizontal_screen)
    ImageView btn_horizontal_screen;
    @BindView(R.id.ll_scroll_group)
    LinearLayout ll_scroll_group;
    @BindView(R.id.iv_line1)
    ImageView iv_line1;
    @BindView(R.id.app_bar_detail)
    AppBarLayout appBarLayout;

    // 表格控件
    @BindView(R.id.top_recycler_view)
    TableRecyclerView mColumnHeaderRecyclerView; // 顶部表头
    @BindView(R.id.rv_list_left)
    TableRecyclerView mRowHeaderRecyclerView; // 左边
    @BindView(R.id.rv_list_right)
    TableRecyclerView mCellRecyclerView; // 右边

    /**
     * Created lazily by the getters near the end of the class and then reused, so the
     * RecyclerViews, the scroll handler and the listeners all work on the same instances.
     */
    private ColumnHeaderLayoutManager mColumnHeaderLayoutManager;
    private LinearLayoutManager mRowHeaderLayoutManager;
    private CellLayoutManager mCellLayoutManager;
    /**
     * Touch listeners that keep the table parts moving together; built in initializeListeners and
     * handed out through the provider getters, which return null before that.
     */
    private HorizontalScrollListener mHorizontalRecyclerViewListener;
    private VerticalScrollListener mVerticalRecyclerListener;
    /**
     * Set in initStocksList; the scrollTo methods at the end of the class assume it already
     * exists.
     */
    private TableScrollHandler mScrollHandler;

    /**
     * The left adapter draws the row headers and the right adapter the cells. initListData gives
     * both the same list object, so row i on each side is the same stock.
     */
    private HotRadarStockContentLeftAdapter leftAdapter;
    private RadarTableAdapter rightAdapter;

    private int lastStart = -1;
    private int lastEnd;

    /**
     * Rows currently shown. getRadarDetailStock refills it, the quote callback writes market data
     * into its items, and sortData reorders it on a background thread. The sort and the quote
     * merge lock the fragment, and getRadarDetailStock is itself synchronized on it.
     */
    private List<RadarDetailStockEntity> data = new ArrayList<>();

    /**
     * Packs the radar, period, date and time into the argument bundle, so they are kept with the
     * fragment's arguments and read back in initViews. The radar goes in as a Parcelable.
     */
    public static HotRadarDetailFragment create(HotSelectStockEntity.RadarsBean radar,
                                                String period, String date, String time) {
        HotRadarDetailFragment fragment = new HotRadarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_DATA, radar);
        bundle.putString(BUNDLE_KEY_PERIOD, period);
        bundle.putString(BUNDLE_KEY_DATE, date);
        bundle.putString(BUNDLE_KEY_TIME, time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        radar = arguments.getParcelable(BUNDLE_KEY_DATA);
        period = arguments.getString(BUNDLE_KEY_PERIOD);
        date = arguments.getString(BUNDLE_KEY_DATE);
        time = arguments.getString(BUNDLE_KEY_TIME);

        initRadarInfo();
        initSelectModel();
        initStocksList();

        // The button toggles by current orientation: in portrait it passes true and flipScreen
        // moves to landscape, otherwise it passes false and the screen returns to portrait.
        btn_horizontal_screen.setOnClickListener(v -> {
            flipScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tapping the name header makes the name the sort key, type 11. Coming from another column
        // it always starts with isDescending false. When the name is already the key, each tap
        // flips the flag. The icon shows positive for false and negative for true.
        smybol_name.setOnClickListener(v -> {
            image_toptabs_symbol.setVisibility(View.VISIBLE);
            smybol_name.setTextColor(context.getResources()
                                             .getColor(R.color.red));
            if(topTabsAdapter.getSelectedPosition() != -1) {
                topTabsAdapter.setSortDescending(false);
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_icon_positive);
            }else {
                if(topTabsAdapter.isSortDescending()) {
                    topTabsAdapter.setSortDescending(false);
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_icon_positive);
                }else {
                    topTabsAdapter.setSortDescending(true);
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_icon_negative);
                }
            }
            // -1 marks the name header, not a column tab, as the active sort; the quote callback
            // reads it back so later refreshes keep sorting by name.
            topTabsAdapter.setSelectedPosition(-1);
            topTabsAdapter.notifyDataSetChanged();

            // Re-sorts only the rows already held; no new request is sent.
            sortData(11, topTabsAdapter.isSortDescending());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Switches between the full portrait layout and a landscape view that shows only the table.
     * With true it hides the scroll group and both filter rows, tells the activity with the
     * opposite flag, changes the button icon, clears the app bar scroll flags and asks for
     * landscape fullscreen. With false it undoes each of these in the same order.
     */
    public void flipScreen(boolean isHorizontalScreen) {
        if (isHorizontalScreen) {
            ll_scroll_group.setVisibility(View.GONE);
            tv_screen1.setVisibility(View.GONE);
            plateFlowLayout.setVisibility(View.GONE);
            tv_screen2.setVisibility(View.GONE);
            sensitivityFlowLayout.setVisibility(View.GONE);

            ((HotRadarDetailActivity) getActivity()).flipScreen(false, this);
            btn_horizontal_screen.setImageResource(R.mipmap.hostpos_vertical_screen);
            banAppBarScroll(false);
            // FLAG_FULLSCREEN hides the status bar while in landscape; the portrait branch clears
            // it again.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Returning to portrait shows each filter row only if initSelectModel found items
            // for it.
            ll_scroll_group.setVisibility(View.VISIBLE);
            tv_screen1.setVisibility(CheckUtil.isEmpty(radar.getBlocks()) ? View.GONE : View.VISIBLE);
            plateFlowLayout.setVisibility(CheckUtil.isEmpty(radar.getBlocks()) ? View.GONE : View.VISIBLE);
            tv_screen2.setVisibility(CheckUtil.isEmpty(radar.getSensitivities()) ? View.GONE : View.VISIBLE);
            sensitivityFlowLayout.setVisibility(CheckUtil.isEmpty(radar.getSensitivities()) ? View.GONE : View.VISIBLE);

            ((HotRadarDetailActivity) getActivity()).flipScreen(true, this);
            btn_horizontal_screen.setImageResource(R.mipmap.hostpos_horizontal_screen2);
            banAppBarScroll(true);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * isBan true gives the app bar's first child SCROLL with EXIT_UNTIL_COLLAPSED, so it scrolls
     * away down to its collapsed height. False sets the flags to zero on the same params object.
     * Assumes the app bar has at least one child whose params are AppBarLayout.LayoutParams.
     */
    private void banAppBarScroll(boolean isBan) {
        View barChild = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) barChild.getLayoutParams();
        if (isBan) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            barChild.setLayoutParams(params);
        } else {
            params.setScrollFlags(0);
        }
    }

    /**
     * Builds the three-part table: a header row of column titles, a left column of stock names and
     * a body of cells, each in its own RecyclerView. The scroll handler and the touch listeners
     * are created last, once the layout managers and adapters are in place. After that it wires
     * the sort and click listeners.
     */
    private void initStocksList() {
        topTabsAdapter = new HotRadarDetailTopTabsAdapter(getActivity());
        topTabsAdapter.setTabs(getTitleList());
        mColumnHeaderRecyclerView.setLayoutManager(getColumnHeaderLayoutManager());
        mColumnHeaderRecyclerView.setAdapter(topTabsAdapter);

        mRowHeaderRecyclerView.setLayoutManager(getRowHeaderLayoutManager());
        // setHasFixedSize tells RecyclerView that adapter changes never alter its own size, so it
        // can skip a full layout of the view on updates.
        mRowHeaderRecyclerView.setHasFixedSize(true);
        leftAdapter = new HotRadarStockContentLeftAdapter(getActivity());
        mRowHeaderRecyclerView.setAdapter(leftAdapter);

        mCellRecyclerView.setLayoutManager(getCellLayoutManager());
        mCellRecyclerView.setHasFixedSize(true);
        // The cell adapter gets this fragment as its table provider, the same object the layout
        // managers and listeners receive.
        rightAdapter = new RadarTableAdapter(getActivity(), this);
        mCellRecyclerView.setAdapter(rightAdapter);

        mScrollHandler = new TableScrollHandler(this);
        initializeListeners();

        // 排序监听
        topTabsAdapter.setOnTabSelectedListener(new HotRadarDetailTopTabsAdapter.OnTabSelectedListener() {
            // A column tab click hides the name-sort icon and greys the name header, then sorts by
            // the tab's type. The quote callback passes the selected position as the sort type, so
            // tab positions line up with the case numbers in sortData: 1 is 涨跌幅 through 10 is 委比.
            @Override
            public void onTabSelected(int sortType, boolean isDescending) {
                image_toptabs_symbol.setVisibility(View.GONE);
                smybol_name.setTextColor(context.getResources()
                                                 .getColor(R.color.font_gray));
                sortData(sortType, isDescending);
            }
        });

        // 股票点击
        leftAdapter.setOnStockClickListener(new HotRadarStockContentLeftAdapter.OnStockClickListener() {
            @Override
            public void onStockClick(RadarDetailStockEntity item, int position) {
                // Each side passes the list of the adapter that was clicked, so the position
                // indexes the same list the detail page will page through.
                jump2StockDetail(leftAdapter.getStocks(), position);
            }
        });
        rightAdapter.setOnStockClickListener(new RadarTableAdapter.OnStockClickListener() {
            @Override
            public void onStockClick(RadarDetailStockEntity item, int position) {
                jump2StockDetail(rightAdapter.getItems(), position);
            }
        });
    }

    /**
     * One vertical listener is attached to both the row headers and the cells, so both columns go
     * through the same vertical touch handling. The horizontal listener is attached to the column
     * header only.
     */
    private void initializeListeners() {
        mVerticalRecyclerListener = new VerticalScrollListener(this);
        mRowHeaderRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);
        mCellRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);
        mHorizontalRecyclerViewListener = new HorizontalScrollListener(this);
        mColumnHeaderRecyclerView.addOnItemTouchListener(mHorizontalRecyclerViewListener);
    }

    /**
     * Sets the analytics source fields before starting the page. Then it turns every row into a
     * StockDetailBean that carries only the symbol, so the landscape K-line page gets the whole
     * list plus the tapped index. For example, tapping the third of five rows passes five beans
     * and position 2. Period "Min60" sends 9 as the first int argument, and any other period sends
     * 2.
     */
    private void jump2StockDetail(List<RadarDetailStockEntity> list, int position) {
        AnalyticsTracker.sourcePage = "热点雷达-雷达详情";
        AnalyticsTracker.sourceEntrance = "雷达成分股列表项";

        List<StockDetailBean> stockDetailBeans = new ArrayList<>();
        StockDetailBean stockDetailBean;
        for (RadarDetailStockEntity stocksBean1 : list) {
            stockDetailBean = new StockDetailBean();
            stockDetailBean.symbol = stocksBean1.getSymbol();
            stockDetailBeans.add(stockDetailBean);
        }
        if ("Min60".equals(period)) {
            KlineLandscapeActivity.start(getActivity(), 9, "i_ldjc", stockDetailBeans, position, false, 0L);
        } else {
            KlineLandscapeActivity.start(getActivity(), 2, "i_ldjc", stockDetailBeans, position, false, 0L);
        }
    }

    /**
     * Picks a comparator for the sort type, then sorts data in place on a CPU executor thread and
     * posts the adapter refresh. Nothing happens for an empty list or for type 0. An unknown type
     * leaves the comparator null, so neither the sort nor the refresh runs.
     */
    private void sortData(int sortType, boolean isDescending) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        if (sortType == 0) {
            return;
        }
        ZyExecutor.getCPUExecutor()
                .execute(() -> {
                    // A raw Comparator type lets the one variable hold each of the typed
                    // comparators below; Collections.sort receives it unchecked.
                    Comparator comparator = null;

                    switch (sortType){
                        case 11: // symbol名
                            // Each comparator in this switch uses the same pattern. A row with no
                            // market data compares as greater than a row that has it, and then so
                            // does a row whose value cannot be worked out (NaN, or an empty name
                            // in this case). Such rows end up at the tail whatever isDescending
                            // is. isDescending only sets the sign when both values are real and
                            // differ: with true, o1 greater than o2 returns 1; with false it
                            // returns -1.
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null || TextUtils.isEmpty(o1.getMarketData().name)) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null || TextUtils.isEmpty(o2.getMarketData().name)) {
                                        return -1;
                                    }
                                    // 通过拼音首字母对汉字进行排序
                                    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                                    //输出设置，大小写，音标方式等, 大小写： 小写
                                    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                    //音标方式 WITHOUT_TONE 不带声调
                                    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                                    String symbol1HeaderPinyin = o1.getMarketData().name;
                                    String symbol2HeaderPinyin = o2.getMarketData().name;
                                    // 取得首字符
                                    char symbol1 = symbol1HeaderPinyin.toCharArray()[0];
                                    char symbol2 = symbol2HeaderPinyin.toCharArray()[0];
                                    // 如果首字符不是汉字
                                    if (symbol1 <= 128) {
                                    } else {
                                        // 将字符转换成拼音, 因为有些汉字会有多个拼音, 所以这里取第一个
                                        try {
                                            // toHanyuPinyinStringArray returns every reading of a
                                            // character with more than one; only the first letter
                                            // of the first reading is used. A null or empty result
                                            // leaves the raw character in place.
                                            String[] pinyin1 = PinyinHelper.toHanyuPinyinStringArray(symbol1, format);
                                            if (pinyin1 != null && pinyin1.length > 0) {
                                                symbol1 = pinyin1[0].toCharArray()[0];
                                            }
                                        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                            badHanyuPinyinOutputFormatCombination.printStackTrace();
                                        }
                                    }
                                    // 如果首字符不是汉字
                                    if (symbol2 <= 128) {
                                    } else {
                                        // 将字符转换成拼音, 因为有些汉字会有多个拼音, 所以这里取第一个
                                        try {
                                            String[] pinyin2 = PinyinHelper.toHanyuPinyinStringArray(symbol2, format);
                                            if (pinyin2 != null && pinyin2.length > 0) {
                                                symbol2 = pinyin2[0].toCharArray()[0];
                                            }
                                        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                            badHanyuPinyinOutputFormatCombination.printStackTrace();
                                        }
                                    }
                                    // Names that share a first letter compare equal here.
                                    // Collections.sort is stable, so those rows keep the order
                                    // they had before the sort.
                                    if (symbol1 > symbol2) {
                                        return isDescending? 1 : -1;
                                    }

                                    if (symbol1 < symbol2) {
                                        return isDescending? -1 : 1;
                                    }
                                    if (symbol1 == symbol2) {
                                        return 0;
                                    }
                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // A row needs both price and lastClose for this column; if either is NaN
                        // the row counts as missing. The value compared is getChangePct of the
                        // market data.
                        case 1: // 涨跌幅
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if ((Double.isNaN(o1.getMarketData().price) || Double.isNaN(o1.getMarketData().lastClose))
                                            && (Double.isNaN(o2.getMarketData().price) || Double.isNaN(o2.getMarketData().lastClose))
                                    ) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().price) || Double.isNaN(o1.getMarketData().lastClose)) {

                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().price) || Double.isNaN(o2.getMarketData().lastClose)) {
                                        return -1;
                                    }
                                    // getChangePct is called again for the equality check, so one
                                    // comparison can work it out up to four times.
                                    if (o1.getMarketData().getChangePct(getActivity()) > o2.getMarketData().getChangePct(getActivity())) {

                                        return isDescending? 1 : -1;
                                    }

                                    if (o1.getMarketData().getChangePct(getActivity()) == o2.getMarketData().getChangePct(getActivity())) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // Compares volume after scaling it with QuoteUtils.getVolume; a NaN volume
                        // counts as missing.
                        case 2: // 成交量
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(o1.getMarketData().volume)
                                            && Double.isNaN(o2.getMarketData().volume)) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().volume)) {
                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().volume)) {
                                        return -1;
                                    }
                                    // The display unit comes from o1's market and is applied to
                                    // both sides, so both volumes are scaled by the same unit
                                    // before they are compared.
                                    long unit = MarketUtils.getShowVolumeUnit(getActivity(), o1.getMarketData().market);
                                    if (QuoteUtils.getVolume(o1.getMarketData().volume, unit) > QuoteUtils.getVolume(o2.getMarketData().volume, unit)) {
                                        return isDescending? 1 : -1;
                                    }

                                    if (QuoteUtils.getVolume(o1.getMarketData().volume, unit) == QuoteUtils.getVolume(o2.getMarketData().volume, unit)) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // Compares the raw amount fields; unlike the volume case, no unit scaling
                        // is applied.
                        case 3: // 成交额
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(o1.getMarketData().amount) && Double.isNaN(o2.getMarketData().amount)) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().amount)) {
                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().amount)) {
                                        return -1;
                                    }
                                    if (o1.getMarketData().amount > o2.getMarketData().amount) {
                                        return isDescending? 1 : -1;
                                    }

                                    if (o1.getMarketData().amount == o2.getMarketData().amount) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // Compares the raw tradeRate fields; a NaN rate counts as missing.
                        case 4: // 换手率
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(o1.getMarketData().tradeRate) && Double.isNaN(o2.getMarketData().tradeRate)) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().tradeRate)) {
                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().tradeRate)) {
                                        return -1;
                                    }
                                    if (o1.getMarketData().tradeRate > o2.getMarketData().tradeRate) {

                                        return isDescending? 1 : -1;
                                    }

                                    if (o1.getMarketData().tradeRate == o2.getMarketData().tradeRate) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // The value is QuoteUtils.getAmplitude of high, low and lastClose, worked
                        // out again for each check. A NaN result counts as missing.
                        case 5: // 振幅
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(QuoteUtils.getAmplitude(o1.getMarketData().high, o1.getMarketData().low,
                                            o1.getMarketData().lastClose)) && Double.isNaN(QuoteUtils.getAmplitude(o2.getMarketData().high,
                                            o2.getMarketData().low, o2.getMarketData().lastClose))) {
                                        return 0;
                                    }
                                    if (Double.isNaN(QuoteUtils.getAmplitude(o1.getMarketData().high, o1.getMarketData().low,
                                            o1.getMarketData().lastClose))) {
                                        return 1;
                                    }
                                    if (Double.isNaN(QuoteUtils.getAmplitude(o2.getMarketData().high,
                                            o2.getMarketData().low, o2.getMarketData().lastClose))) {
                                        return -1;
                                    }
                                    if (QuoteUtils.getAmplitude(o1.getMarketData().high,
                                            o1.getMarketData().low, o1.getMarketData().lastClose)
                                            > QuoteUtils.getAmplitude(o2.getMarketData().high, o2.getMarketData().low,
                                            o2.getMarketData().lastClose)) {
                                        return isDescending? 1 : -1;
                                    }

                                    if (QuoteUtils.getAmplitude(o1.getMarketData().high,
                                            o1.getMarketData().low, o1.getMarketData().lastClose) ==
                                            QuoteUtils.getAmplitude(o2.getMarketData().high, o2.getMarketData().low,
                                                    o2.getMarketData().lastClose)) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // Compares the raw open fields; a NaN open counts as missing.
                        case 6: // 开盘价
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(o1.getMarketData().open) && Double.isNaN(o2.getMarketData().open)) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().open)) {
                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().open)) {
                                        return -1;
                                    }
                                    if (o1.getMarketData().open > o2.getMarketData().open) {
                                        return isDescending? 1 : -1;
                                    }

                                    if (o1.getMarketData().open == o2.getMarketData().open) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // Compares the raw price fields; a NaN price counts as missing.
                        case 7: // 最新价
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(o1.getMarketData().price) && Double.isNaN(o2.getMarketData().price)) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().price)) {
                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().price)) {
                                        return -1;
                                    }
                                    if (o1.getMarketData().price > o2.getMarketData().price) {
                                        return isDescending? 1 : -1;
                                    }

                                    if (o1.getMarketData().price == o2.getMarketData().price) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // Uses the same missing-value rule as case 1, needing both price and
                        // lastClose, but the compared value is getChange instead of getChangePct.
                        case 8: // 涨跌额
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if ((Double.isNaN(o1.getMarketData().price) || Double.isNaN(o1.getMarketData().lastClose))
                                            && (Double.isNaN(o2.getMarketData().price) || Double.isNaN(o2.getMarketData().lastClose))
                                    ) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().price) || Double.isNaN(o1.getMarketData().lastClose)) {

                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().price) || Double.isNaN(o2.getMarketData().lastClose)) {
                                        return -1;
                                    }
                                    if (o1.getMarketData().getChange(getActivity()) > o2.getMarketData().getChange(getActivity())) {

                                        return isDescending? 1 : -1;
                                    }

                                    if (o1.getMarketData().getChange(getActivity()) == o2.getMarketData().getChange(getActivity())) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // Compares the raw volumeRate fields; a NaN value counts as missing.
                        case 9: // 量比
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(o1.getMarketData().volumeRate) && Double.isNaN(o2.getMarketData().volumeRate)) {
                                        return 0;
                                    }
                                    if (Double.isNaN(o1.getMarketData().volumeRate)) {
                                        return 1;
                                    }
                                    if (Double.isNaN(o2.getMarketData().volumeRate)) {
                                        return -1;
                                    }
                                    if (o1.getMarketData().volumeRate > o2.getMarketData().volumeRate) {

                                        return isDescending? 1 : -1;
                                    }

                                    if (o1.getMarketData().volumeRate == o2.getMarketData().volumeRate) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                        // The value is QuoteUtils.getWbPct of the five-level buy and sell volumes;
                        // a NaN result counts as missing.
                        case 10: // 委比
                            comparator = new Comparator<RadarDetailStockEntity>() {
                                @Override
                                public int compare(RadarDetailStockEntity o1, RadarDetailStockEntity o2) {
                                    if (o1.getMarketData() == null && o2.getMarketData() == null) {
                                        return 0;
                                    }
                                    if (o1.getMarketData() == null) {
                                        return 1;
                                    }
                                    if (o2.getMarketData() == null) {
                                        return -1;
                                    }
                                    if (Double.isNaN(QuoteUtils.getWbPct(o1.getMarketData().getFiveBuyVolume(), o1.getMarketData().getFiveSellVolume()))
                                            && Double.isNaN(QuoteUtils.getWbPct(o2.getMarketData().getFiveBuyVolume(), o2.getMarketData().getFiveSellVolume()))) {
                                        return 0;
                                    }
                                    if (Double.isNaN(QuoteUtils.getWbPct(o1.getMarketData().getFiveBuyVolume(), o1.getMarketData().getFiveSellVolume()))) {
                                        return 1;
                                    }
                                    if (Double.isNaN(QuoteUtils.getWbPct(o2.getMarketData().getFiveBuyVolume(), o2.getMarketData().getFiveSellVolume()))) {
                                        return -1;
                                    }
                                    if (QuoteUtils.getWbPct(o1.getMarketData().getFiveBuyVolume(), o1.getMarketData().getFiveSellVolume()) >
                                            QuoteUtils.getWbPct(o2.getMarketData().getFiveBuyVolume(), o2.getMarketData().getFiveSellVolume())) {
                                        return isDescending? 1 : -1;
                                    }

                                    if (QuoteUtils.getWbPct(o1.getMarketData().getFiveBuyVolume(), o1.getMarketData().getFiveSellVolume())
                                            == QuoteUtils.getWbPct(o2.getMarketData().getFiveBuyVolume(), o2.getMarketData().getFiveSellVolume())) {
                                        return 0;
                                    }

                                    return isDescending? -1 : 1;
                                }
                            };
                            break;
                    }

                    // The sort holds the fragment's monitor, the same lock used by
                    // getRadarDetailStock and the quote merge, so data is not refilled or written
                    // to while it is being sorted. initListData runs after the lock is released
                    // and only posts the refresh to the main thread.
                    if (comparator != null) {
                        synchronized (HotRadarDetailFragment.this) {
                            Collections.sort(data, comparator);
                        }
                        initListData();
                    }
                });
    }


    /**
     * Turns a whole string into toneless lowercase pinyin. After the ends are trimmed, each
     * character in U+4E00 to U+9FA5 is replaced by its first reading, and anything else, including
     * inner spaces, is copied as it is. WITH_V writes ü as v. For example " 中A " becomes "zhongA".
     * A format exception is printed and the text built so far is returned.
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//输出小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                // The regex is tested on a one-character string, so the + can only ever match that
                // single character.
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Header labels in column order. Positions 1 to 10 match sort types 1 to 10 in sortData. The
     * first label is created with false, and sortData returns early for type 0.
     */
    private List<HotRadarDetailTopTabsAdapter.TopTab> getTitleList() {
        List<HotRadarDetailTopTabsAdapter.TopTab > list = new ArrayList<>();
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("雷达属性", false));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("涨跌幅", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("成交量", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("成交额", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("换手率", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("振幅", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("开盘价", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("最新价", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("涨跌额", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("量比", true));
        list.add(new HotRadarDetailTopTabsAdapter.TopTab("委比", true));
        return list;
    }

    /**
     * Builds the block and sensitivity filter rows. Each row gets a 全部 tag at index 0, then one
     * tag per item in list order. An item whose tag is "2" or "3" gets state 2 and can be clicked;
     * any other gets state 0. 全部 starts at state 1 when at least one item can be clicked, and at 0
     * otherwise. For example, item tags "1", "2", "3" give states 1, 0, 2, 2.
     */
    private void initSelectModel() {
        if (CheckUtil.isEmpty(radar.getBlocks())) {
            tv_screen1.setVisibility(View.GONE);
            plateFlowLayout.setVisibility(View.GONE);
        } else {
            tv_screen1.setVisibility(View.VISIBLE);
            plateFlowLayout.setVisibility(View.VISIBLE);
            List<HotTagAdapter.TagItem> plates = new ArrayList<>();
            boolean allNone = true;
            for (HotSelectStockEntity.RadarsBean.BlocksBean block : radar.getBlocks()) {
                boolean selected = "2".equals(block.getTag()) || "3".equals(block.getTag());
                if (selected) {
                    plates.add(new HotTagAdapter.TagItem(block.getTitle(), 2));
                    allNone = false;
                } else {
                    plates.add(new HotTagAdapter.TagItem(block.getTitle(), 0));
                }
            }
            if (!allNone) {
                plates.add(0, new HotTagAdapter.TagItem("全部", 1));
            } else {
                plates.add(0, new HotTagAdapter.TagItem("全部", 0));
            }
            plateTagAdapter = new HotTagAdapter(getContext(), plateFlowLayout, plates);
            plateFlowLayout.setAdapter(plateTagAdapter);
            plateFlowLayout.setOnTagClickListener((view, position, parent) -> {
                // Clicks are ignored on the already-selected tag, on an out-of-range position and
                // on a disabled tag. Returning false in every case leaves click handling to the
                // adapter's notifyDataChanged.
                if (CheckUtil.isEmpty(plateTagAdapter.getTags()) || position == plateTagAdapter.getSelectedPosition() ||
                        position > plateTagAdapter.getTags().size() - 1 || plateTagAdapter.getTags().get(position).state == 0) {
                    return false;
                }
                // Moves the highlight: the old selection goes back to state 2 and the clicked tag
                // becomes 1. The old selected position is read before it is replaced, so it must
                // point at a real tag.
                plateTagAdapter.getTags().get(plateTagAdapter.getSelectedPosition()).state = 2;
                plateTagAdapter.getTags().get(position).state = 1;
                plateTagAdapter.setSelectedPosition(position);
                plateTagAdapter.notifyDataChanged();
                // Index 0 is 全部 and clears the block code. Other positions map back to the block
                // list with an offset of one for the 全部 tag, so position 3 reads
                // getBlocks().get(2).
                if (position == 0) {
                    radarBlockCode = "";
                } else {
                    radarBlockCode = radar.getBlocks().get(position - 1).getCodeX();
                }
                // Each change sends the request again with both current codes, so a block filter
                // and a sensitivity filter apply together.
                requestDetailStock();
                return false;
            });
        }

        if (CheckUtil.isEmpty(radar.getSensitivities())) {
            tv_screen2.setVisibility(View.GONE);
            sensitivityFlowLayout.setVisibility(View.GONE);
        } else {
            tv_screen2.setVisibility(View.VISIBLE);
            sensitivityFlowLayout.setVisibility(View.VISIBLE);
            List<HotTagAdapter.TagItem> sensitivities = new ArrayList<>();
            boolean allNone = true;
            for (HotSelectStockEntity.RadarsBean.SensitivitiesBean sensitivity : radar.getSensitivities()) {
                boolean selected = "2".equals(sensitivity.getTag()) || "3".equals(sensitivity.getTag());
                if (selected) {
                    sensitivities.add(new HotTagAdapter.TagItem(sensitivity.getTitle(), 2));
                    allNone = false;
                } else {
                    sensitivities.add(new HotTagAdapter.TagItem(sensitivity.getTitle(), 0));
                }
            }
            if (!allNone) {
                sensitivities.add(0, new HotTagAdapter.TagItem("全部", 1));
            } else {
                sensitivities.add(0, new HotTagAdapter.TagItem("全部", 0));
            }
            sensitivityTagAdapter = new HotTagAdapter(getContext(), sensitivityFlowLayout, sensitivities);
            sensitivityFlowLayout.setAdapter(sensitivityTagAdapter);
            // Follows the same rules as the block row, but writes radarSensCode and reads the
            // sensitivity list.
            sensitivityFlowLayout.setOnTagClickListener((view, position, parent) -> {
                if (CheckUtil.isEmpty(sensitivityTagAdapter.getTags()) || position == sensitivityTagAdapter.getSelectedPosition() ||
                        position > sensitivityTagAdapter.getTags().size() - 1 ||
                        sensitivityTagAdapter.getTags().get(position).state == 0) {
                    return false;
                }
                sensitivityTagAdapter.getTags().get(sensitivityTagAdapter.getSelectedPosition()).state = 2;
                sensitivityTagAdapter.getTags().get(position).state = 1;
                sensitivityTagAdapter.setSelectedPosition(position);
                sensitivityTagAdapter.notifyDataChanged();
                if (position == 0) {
                    radarSensCode = "";
                } else {
                    radarSensCode = radar.getSensitivities().get(position - 1).getCodeX();
                }
                requestDetailStock();
                return false;
            });
        }
    }

    /**
     * Shows the remark after a 雷达介绍: label in two colours, or hides the text view when the remark
     * is empty. The chart is filled in either case.
     */
    private void initRadarInfo() {
        if (TextUtils.isEmpty(radar.getRemark())) {
            tvRadarIntroduce.setVisibility(View.GONE);
        } else {
            tvRadarIntroduce.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("雷达介绍:");
            int color1 = Color.parseColor("#333333");
            ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
            // The label is five characters long, so length - 5 up to length spans exactly the
            // label. The remark's span starts at the length minus the remark's own length, taken
            // after the remark is appended.
            builder.setSpan(span1, builder.length() - 5, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(radar.getRemark());
            int color2 = Color.parseColor("#666666");
            ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
            builder.setSpan(span2, builder.length() - radar.getRemark().length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRadarIntroduce.setText(builder);
        }
        radarView.setData(getRadarData(radar));
    }

    /**
     * No view clicks are routed here; each listener is set directly on its view.
     */
    @Override
    public void processClick(View view) {

    }

    /**
     * A tap on a chart item looks for the first block with the same title and opens that block's
     * stock detail page with its market ID and code. Only blocks are searched, so a sensitivity
     * title opens nothing unless a block shares it. Any exception during the lookup, such as a
     * non-numeric market ID in Integer.parseInt or a null block title, ends it without opening a
     * page.
     */
    @Override
    public void initListener() {
        radarView.setOnItemClickListener(new HotRadarView.OnItemClickListener2() {
            @Override
            public void onItemClick(String title, int position) {
                if (CheckUtil.isEmpty(radar) || CheckUtil.isEmpty(radar.getBlocks())) {
                    return;
                }
                try {
                    for (int i = 0; i < radar.getBlocks().size(); i++) {
                        HotSelectStockEntity.RadarsBean.BlocksBean blocksBean = radar.getBlocks().get(i);
                        if (blocksBean.getTitle().equals(title)) {
                            StockDetailBean stock = new StockDetailBean();
                            stock.market = Integer.parseInt(blocksBean.getDzMarketId());
                            stock.code = blocksBean.getDzCode();
                            stock.symbol = blocksBean.getDzCode();
                            StockIndexActivity.startStockDetail(getActivity(), stock);
                            return;
                        }
                    }
                } catch (Exception e) {}

            }
        });
    }

    /**
     * Shows a loading dialog and asks StockAssessApi for the radar's stocks, filtered by the
     * current block and sensitivity codes; only this radar's code goes in the list. The result
     * comes back through getRadarDetailStock because this fragment is passed as the callback. The
     * dialog is dismissed there when the result is empty, or else when the quotes arrive.
     */
    private void requestDetailStock() {
        LoadingDialog.showInBackgroundDefault(getActivity());
        List<String> radars = new ArrayList<>();
        radars.add(radar.getCodeX());
        hotSelectStockPresenter.getRadarDetailStock((AppCompatActivity) getActivity(), radarBlockCode,
                radarSensCode, radars, period, time, date, this);
    }

    @Override
    public void lazyloadData() {
        // Creates both presenters before the first request, since requestDetailStock and
        // getRadarDetailStock use them.
        hotSelectStockPresenter = new StockAssessApi();
        quotationPresenter = new QuotationPresenter(this);
        requestDetailStock();
    }

    @Override
    public void initData() {

    }

    /**
     * Flattens the radar into the chart's input: one String[4] per block and per sensitivity,
     * holding title, colour hex, tag and flash in that order. A null or empty list gives an empty
     * list, not null.
     */
    private HotRadarView.RadarData getRadarData(HotSelectStockEntity.RadarsBean item) {
        List<String[]> blocks = new ArrayList<>();
        List<String[]> sensitivitys = new ArrayList<>();
        String[] plateData = null;
        if (item.getBlocks() != null && item.getBlocks().size() > 0) {
            for (HotSelectStockEntity.RadarsBean.BlocksBean blocksBean : item.getBlocks()) {
                plateData = new String[4];
                plateData[0] = blocksBean.getTitle();
                plateData[1] = blocksBean.getColorHex();
                plateData[2] = blocksBean.getTag();
                plateData[3] = String.valueOf(blocksBean.getFlash());
                blocks.add(plateData);
            }
        }
        if (item.getSensitivities() != null && item.getSensitivities().size() > 0) {
            for (HotSelectStockEntity.RadarsBean.SensitivitiesBean sensitivity :
                    item.getSensitivities()) {
                plateData = new String[4];
                plateData[0] = sensitivity.getTitle();
                plateData[1] = sensitivity.getColorHex();
                plateData[2] = sensitivity.getTag();
                plateData[3] = String.valueOf(sensitivity.getFlash());
                sensitivitys.add(plateData);
            }
        }
        return new HotRadarView.RadarData(item.getTitle(), blocks, sensitivitys);
    }

    @Override
    public synchronized void getRadarDetailStock(CopyOnWriteArrayList<RadarDetailStockEntity> list) {
        // The decrement re-checks the same index after a removal, because the next element shifts
        // into it. Removing index 2 from [a, b, c, d] moves d to index 2, which would be skipped
        // without it. The list passed in is changed in place.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getDzMarketId())) {
                list.remove(i);
                i--;
            }
        }
        // data is replaced as a whole, so rows and market data from an earlier filter are dropped
        // before the new quotes are asked for.
        data.clear();
        data.addAll(list);
        if (CheckUtil.isEmpty(data)) {
            LoadingDialog.dismissAll();
            llNoData.setVisibility(View.VISIBLE);
            llListViewgroup.setVisibility(View.GONE);
            return;
        }

        llNoData.setVisibility(View.GONE);
        llListViewgroup.setVisibility(View.VISIBLE);

        List<SimpleStock> simpleStocks = new ArrayList<>();
        for (RadarDetailStockEntity stocksBean : data) {
            // The market ID keeps only the part before the first comma, so "1,2" gives 1; a
            // non-numeric value makes Integer.parseInt throw. The code is cut at the first dot, so
            // "123.AB" becomes "123". A row left with -1 or an empty code gets no quote request.
            // optionalDataProcessor builds the same key in the same way.
            int marketId = -1;
            String symbol = stocksBean.getSymbol();
            if (!TextUtils.isEmpty(stocksBean.getDzMarketId())) {
                if (stocksBean.getDzMarketId()
                        .contains(",")) {
                    marketId = Integer.parseInt(stocksBean.getDzMarketId()
                                                        .split(",")[0]);
                } else {
                    marketId = Integer.parseInt(stocksBean.getDzMarketId());
                }
            }

            if (!TextUtils.isEmpty(stocksBean.getSymbol()) && stocksBean.getSymbol()
                    .contains(".")) {
                symbol = symbol.substring(0, stocksBean.getSymbol()
                        .indexOf("."));
            }
            if (marketId != -1 && !TextUtils.isEmpty(symbol)) {
                simpleStocks.add(new SimpleStock(marketId, symbol));
            }
        }
        // Each call to this listener merges the quotes into data under the fragment's lock, then
        // re-sorts with the current header selection. The table is refreshed only by that sort,
        // through initListData.
        quotationPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> dataList, int flag, String updateKey) {
                super.onUpdateDataList(dataList, flag, updateKey);
                // Hides the loading dialog after 1000 ms rather than right away.
                LoadingDialog.dismissDelayed(1000);
                synchronized (HotRadarDetailFragment.this) {
                    optionalDataProcessor(dataList);
                }
                // Each quote update re-applies the currently selected column and direction, so a
                // refresh keeps the user's sort. -1 means the name header (sort type 11) is active.
                sortData(topTabsAdapter.getSelectedPosition() == -1 ? 11 : topTabsAdapter.getSelectedPosition(), topTabsAdapter.isSortDescending());
            }
        });
    }

    /**
     * Posts to the main thread because sortData calls this from an executor thread. Both adapters
     * receive the same list object.
     */
    private void initListData() {
        AppContext.getMainHandler().post(() -> {
            leftAdapter.setStocks(data);
            rightAdapter.setItems(data);
        });
    }

    /**
     * Indexes the quotes by "code-market", so code 123 in market 1 is "123-1". It then builds the
     * same key for each row, as getRadarDetailStock did, and stores the matching Symbol as that
     * row's market data. When two quotes share a key the later one wins, and a row with no match
     * keeps the market data it had. Callers hold the fragment's monitor, as the quote callback
     * does, because this writes into data's items.
     */
    private HashMap<String, Symbol> optionalDataProcessor(List<Symbol> dataList) {
        HashMap<String, Symbol> hashMap = new HashMap<>();
        for (Symbol symbol : dataList) {
            hashMap.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (RadarDetailStockEntity stocksBean : data) {
            int marketId = -1;
            String symbol = stocksBean.getSymbol();
            if (!TextUtils.isEmpty(stocksBean.getDzMarketId())) {
                if (stocksBean.getDzMarketId()
                        .contains(",")) {
                    marketId = Integer.parseInt(stocksBean.getDzMarketId()
                                                        .split(",")[0]);
                } else {
                    marketId = Integer.parseInt(stocksBean.getDzMarketId());
                }
            }
            if (!TextUtils.isEmpty(stocksBean.getSymbol()) && stocksBean.getSymbol()
                    .contains(".")) {
                symbol = symbol.substring(0, stocksBean.getSymbol()
                        .indexOf("."));
            }
            if (marketId != -1 && !TextUtils.isEmpty(symbol)) {
                Symbol symbol1 = hashMap.get(symbol + "-" + marketId);
                if (symbol1 == null) {
                    continue;
                }
                stocksBean.setMarketData(symbol1);
            }
        }
        return hashMap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_radar_detail;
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
     * Created on the first call with this fragment as provider and then cached, so later calls
     * from the table widgets get the same instance.
     */
    @Override
    public ColumnHeaderLayoutManager getColumnHeaderLayoutManager() {
        if (null == mColumnHeaderLayoutManager) {
            mColumnHeaderLayoutManager = new ColumnHeaderLayoutManager(getContext(), this);
        }
        return mColumnHeaderLayoutManager;
    }

    @Override
    public CellLayoutManager getCellLayoutManager() {
        if (null == mCellLayoutManager) {
            mCellLayoutManager = new CellLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, this);
        }
        return mCellLayoutManager;
    }

    @Override
    public LinearLayoutManager getRowHeaderLayoutManager() {
        if (null == mRowHeaderLayoutManager) {
            mRowHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        return mRowHeaderLayoutManager;
    }

    // 滚动监听
    @Override
    public HorizontalScrollListener getHorizontalRecyclerViewListener() {
        return mHorizontalRecyclerViewListener;
    }

    @Override
    public VerticalScrollListener getVerticalRecyclerViewListener() {
        return mVerticalRecyclerListener;
    }

    /**
     * Delegates to the scroll handler, which exists only after initStocksList. The two-argument
     * overloads pass their extra offset through unchanged.
     */
    public void scrollToColumnPosition(int column) {
        mScrollHandler.scrollToColumn(column);
    }

    public void scrollToColumnPosition(int column, int yOffset) {
        mScrollHandler.scrollToColumn(column, yOffset);
    }

    public void scrollToRowPosition(int row) {
        mScrollHandler.scrollToRow(row);
    }

    public void scrollToRowPosition(int row, int xOffset) {
        mScrollHandler.scrollToRow(row, xOffset);
    }

    @Override
    public TableScrollHandler getScrollHandler() {
        return this.mScrollHandler;
    }

}
