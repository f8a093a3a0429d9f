/*
 * Shows zone rows as a two-part table: a left list with a checkbox on each row and a horizontally
 * scrolled right list of price and indicator columns. Users can sort by any column header and
 * select rows by hand, through a rotation filter box, through a position filter box, or all at
 * once. Loaded rows arrive in initViewZhanQu and live in zhanquList; each sort or filter edits the
 * rows' check flags and rebuilds the left adapter through initAdapter. The three box listeners and
 * the row callback call one another's setChecked. The int flags selectOrCanleAll, selectZhanquType
 * and selectZhanquJueType tell a listener that its box was changed by a row edit, so it can keep
 * the rows as the user left them. A row whose title equals one fixed literal (the special-title
 * row) is kept at the front by most sorts and left out of the saved codes.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.enums.MmzsModelEnum;
import com.obtato.zytg.model.bean.enums.ModelEnum;
import com.obtato.zytg.model.entity.MonitorRangeZoneBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.PinYinUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.widget.scrollviewhorizontal.MyHorizontalScrollView;
import com.obtato.zytg.view.widget.scrollviewhorizontal.ZhanquListAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.ZhanquPriceAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.ListViewHeightUtils;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gives the analytics library a page title for this fragment; the same string goes into the
 * AnalyticsTracker source fields when a row opens the detail screen.
 */
@SensorsDataFragmentTitle(title = "热点狙击战区")
public class MonitorRangeZoneFragment extends MonitorRangeBaseFragment {

    /**
     * Views bound by ButterKnife from the layout returned by getLayoutId; ButterKnife needs these
     * fields to be non-private.
     */
    @BindView(R.id.content_horsv)
    MyHorizontalScrollView content_horsv;
    @BindView(R.id.title_horsv)
    MyHorizontalScrollView title_horsv;
    @BindView(R.id.left_container_listview)
    ListView left_container_listview;
    @BindView(R.id.right_container_listview)
    ListView right_container_listview;
    @BindView(R.id.left_container)
    LinearLayout left_container;
    @BindView(R.id.ll_tips_no_data)
    LinearLayout ll_tips_no_data;
    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;
    @BindView(R.id.zhanqu_name)
    TextView zhanqu_name;
    @BindView(R.id.image_right_stock_price_active)
    ImageView image_right_stock_price_active;
    @BindView(R.id.right_stock_price_active)
    TextView right_stock_price_active;

    @BindView(R.id.image_right_present_price)
    ImageView image_right_present_price;
    @BindView(R.id.right_present_price)
    TextView right_present_price;

    @BindView(R.id.image_right_up_down)
    ImageView image_right_up_down;
    @BindView(R.id.right_up_down)
    TextView right_up_down;

    @BindView(R.id.image_right_rotation)
    ImageView image_right_rotation;
    @BindView(R.id.right_rotation)
    TextView right_rotation;
    @BindView(R.id.image_policy_decision)
    ImageView image_policy_decision;
    @BindView(R.id.right_policy_decision)
    TextView right_policy_decision;
    /**
     * Left list adapter; initAdapter replaces it on every call. onCompleZoneAndPlat and the
     * position listener read the current row list back from it.
     */
    private ZhanquListAdapter adapter;

    /**
     * monitor_select_zhanqu filters on rotate_10 scores, monitor_select_position_decision filters
     * on i_mmzs scores, and monitor_select_all checks every row; their listeners are installed in
     * initData.
     */
    @BindView(R.id.monitor_select_zhanqu)
    CheckBox monitor_select_zhanqu;
    @BindView(R.id.monitor_select_all)
    CheckBox monitor_select_all;
    @BindView(R.id.monitor_select_position_decision)
    CheckBox monitor_select_position_decision;
    /**
     * Sort direction for each header. true means the next click runs that column's odd sort type
     * and shows the down arrow; false means the even type and the up arrow.
     */
    private boolean isZhanqu_name = true;
    private boolean isprice_active = true;
    private boolean ispresent_price = true;
    private boolean isup_down = true;
    private boolean isRotation = true;
    private boolean isPolicy = true;

    /**
     * Right list adapter, rebuilt on load and after every sort but not in initAdapter.
     */
    private ZhanquPriceAdapter myRightAdapter;
    /**
     * Rows shared by both lists. After a sort this field refers to a subList view rather than to
     * the list handed to initViewZhanQu.
     */
    List<MonitorRangeZoneBean.DataBean.ZhanquBean> zhanquList = new ArrayList<>();

    /**
     * Set by the row-check callback just before it changes monitor_select_all: 1 when every row is
     * checked, 0 when a single row edit causes the change. The select-all listener reads it and
     * resets it to 2, which stands for a direct tap.
     */
    private int selectOrCanleAll = 2;
    /**
     * 1 tells a filter listener that the row callback is turning its box off after a manual edit,
     * so it only rebuilds the adapter (mode 5) and keeps the edited rows; listeners reset it to 2.
     */
    private int selectZhanquType = 2;
    /**
     * 0 asks the rotation listener to go on to the combined rotation-and-position state; 1 tells
     * it that a row edit broke the combined state; 2 is neutral.
     */
    private int selectZhanquJueType = 2;

    public static final String LIST_ZHANQU_LOCAL = "list_zhanqu_local";

    /**
     * 0 until the select-all box first changes, then 1 while it is checked and 2 while it is
     * unchecked; isAllSelect mirrors the same state as a boolean.
     */
    public int isSelectAll = 0;
    public boolean isAllSelect = false;
    /**
     * Keys used with MmkvUtils: the list keys hold row codes and the boolean keys hold box states.
     */
    public static final String LIST_ZANQU_KEY = "list_zhanqu";
    public static final String IS_ALL_SELECT_ZHANQU_KEY = "isallselect_zq_tips";
    public static final String LIST_BLOCK_KEY = "list_block";
    public static final String IS_WHEEL_MOVE_ZQ = "iswheelmove_zq";
    public static final String IS_SELECT_ZQ = "is_select_zq";
    public static final String IS_POSITION_ZQ = "isposition_zq";


    /**
     * Public mirrors of the rotation and position boxes, set in their listeners; the same states
     * are written under IS_WHEEL_MOVE_ZQ and IS_POSITION_ZQ.
     */
    public boolean isWheelMove = false;
    public boolean isPosition = false;
    public static final String List_FIRST = "list_first";
    public static final String List_FIRST_CODE = "list_first_code";

    /**
     * Scratch index lists rebuilt by the row callback. stringList holds the indices of checked
     * rows and the other three hold indices of rows that pass a filter, so the callback can tell
     * whether a hand-made selection equals a filter's result.
     */
    private List<Integer> stringList = new ArrayList<Integer>();
    private List<Integer> stringListTow = new ArrayList<Integer>();
    private List<Integer> stringListThreen = new ArrayList<Integer>();
    private List<Integer> stringListFour = new ArrayList<Integer>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monitor_range_zone;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Reads the period extra from the host activity's intent; both the extras bundle and the
        // value are dereferenced, so both must be present. Only "Min60" and "Day1" relabel the
        // decision header; any other value keeps the layout's text.
        String names = getActivity().getIntent().getExtras().getString("hots_period");
        if (names.equals("Min60")){
            right_policy_decision.setText("小时决策");
        }else if (names.equals("Day1")){
            right_policy_decision.setText("长线决策");
        }
    }


    @Override
    public void initListener() {
        // Only the six header labels are clickable; processClick maps each one to a pair of sort
        // types.
        setOnClick(zhanqu_name);
        setOnClick(right_stock_price_active);
        setOnClick(right_present_price);
        setOnClick(right_up_down);
        setOnClick(right_rotation);
        setOnClick(right_policy_decision);
    }

    /**
     * Each header click greys the other headers (#999999), resets their arrows, marks the clicked
     * header red (#FA3D41) and flips its direction flag, so repeated clicks alternate between its
     * two sort types. Example: a first click on the present-price header runs SortData(5) with the
     * down arrow, and a second click runs SortData(6) with the up arrow. isRotation and isPolicy
     * change only in their own cases, so they keep their last direction while other columns are
     * clicked.
     */
    @Override
    public void processClick(View view) {
        switch (view.getId()){
            case R.id.zhanqu_name:
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                image_toptabs_symbol.setVisibility(View.VISIBLE);
                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;

                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;

                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                isup_down = true;
                zhanqu_name.setTextColor(Color.parseColor("#FA3D41"));


                if (isZhanqu_name) {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_down);
                    // Types 1 and 2 order rows by the first pinyin letter of the title.
                    SortData(1);
                    isZhanqu_name = false;
                } else {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(2);
                    isZhanqu_name = true;
                }
                break;
            // The i_gjhy indicator's tip text, parsed as a number, orders these rows (types 3 and
            // 4).
            case R.id.right_stock_price_active:
                image_right_stock_price_active.setVisibility(View.VISIBLE);
                zhanqu_name.setTextColor(Color.parseColor("#999999"));
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);

                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isZhanqu_name = true;

                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;

                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                isup_down = true;

                right_stock_price_active.setTextColor(Color.parseColor("#FA3D41"));
                if (isprice_active) {
                    isprice_active = false;
                    image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(3);

                } else {
                    isprice_active = true;
                    image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(4);
                }

                break;
            // Present price orders these rows (types 5 and 6).
            case R.id.right_present_price:
                right_present_price.setTextColor(Color.parseColor("#FA3D41"));
                image_right_present_price.setVisibility(View.VISIBLE);
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);

                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                zhanqu_name.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isZhanqu_name = true;

                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;

                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                isup_down = true;

                if (ispresent_price) {
                    SortData(5);
                    ispresent_price = false;
                    image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    SortData(6);
                    ispresent_price = true;
                    image_right_present_price.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            // Change percent orders these rows (types 7 and 8).
            case R.id.right_up_down:
                image_right_up_down.setVisibility(View.VISIBLE);
                zhanqu_name.setTextColor(Color.parseColor("#999999"));
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isZhanqu_name = true;

                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;

                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;

                right_up_down.setTextColor(Color.parseColor("#FA3D41"));

                if (isup_down) {
                    SortData(7);
                    isup_down = false;
                    image_right_up_down.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    SortData(8);
                    isup_down = true;
                    image_right_up_down.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            // Rotation tips, mapped through ModelEnum, order these rows (types 9 and 10).
            case R.id.right_rotation:
                image_right_rotation.setVisibility(View.VISIBLE);
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                zhanqu_name.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isZhanqu_name = true;

                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;

                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;
                right_rotation.setTextColor(Color.parseColor("#FA3D41"));
                if (isRotation) {
                    SortData(9);
                    isRotation = false;
                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    SortData(10);
                    isRotation = true;
                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            // The i_mmzs decision tips, mapped through MmzsModelEnum, order these rows (types 11
            // and 12).
            case R.id.right_policy_decision:
                image_policy_decision.setVisibility(View.VISIBLE);
                zhanqu_name.setTextColor(Color.parseColor("#999999"));
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);

                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isZhanqu_name = true;

                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;

                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;

                right_policy_decision.setTextColor(Color.parseColor("#FA3D41"));
                if (isPolicy) {
                    SortData(11);
                    isPolicy = false;
                    image_policy_decision.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    SortData(12);
                    isPolicy = true;
                    image_policy_decision.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按所选列排序，第一项保持在首位
     */
    private void SortData(final int sortType) {
        // Returns with no change when CheckUtil reports the list empty.
        if (CheckUtil.isEmpty(zhanquList)) return;
        // The view covers indices 1 to size-1, so sorting it reorders the wrapped list in place
        // while row 0 stays where it is. A one-row list gives an empty view.
        List<MonitorRangeZoneBean.DataBean.ZhanquBean> theZhanQuList1 = zhanquList.subList(1, zhanquList.size());
        // Collections.sort is stable, so rows that compare equal (a return of 0) keep their
        // current order. Ties therefore stay in the order left by the previous sort.
        Collections.sort(theZhanQuList1, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareByMode((MonitorRangeZoneBean.DataBean.ZhanquBean) o1, (MonitorRangeZoneBean.DataBean.ZhanquBean) o2);
            }

            // Builds one key for each side according to sortType and returns a negative value to
            // put lhs first. In types 1 to 8 the special-title row gets an extreme key, so it
            // sorts to the front in both directions.
            public int compareByMode(MonitorRangeZoneBean.DataBean.ZhanquBean lhs, MonitorRangeZoneBean.DataBean.ZhanquBean rhs) {
                char char1;
                char char2;
                String str = null;
                String str1 = null;
                // In types 6 and 8, double2 keeps this starting value when rhs is the
                // special-title row, which matches the -100000 given to lhs in that case.
                double double1 = -100000;
                double double2 = -100000;
                double flag1 = 0;
                double flag2 = 0;
                switch (sortType) {
                    case 1:// 战区名称：首字母降序
                        // A null title gets key 0 and the special title gets 100, which is above
                        // the uppercase letters A to Z (65 to 90). In this descending order the
                        // special row therefore comes first and null titles come last. Example:
                        // lhs 'B' (66) against rhs 'A' (65) gives 66 > 65, returns -1, and puts
                        // the B row first. getFirstSpell must return at least one character for
                        // any non-null title, because charAt(0) is read.
                        if (lhs.getTitle() == null) {
                            char1 = 0;
                        } else {
                            String spell = PinYinUtil.getFirstSpell(lhs.getTitle()).toUpperCase();
                            if (lhs.getTitle().equals("众赢基准指数")) {
                                char1 = 100;
                            } else {
                                char1 = spell.charAt(0);
                            }
                        }

                        if (rhs.getTitle() == null) {
                            char2 = 0;
                        } else {
                            String spell = PinYinUtil.getFirstSpell(rhs.getTitle()).toUpperCase();
                            if (rhs.getTitle().equals("众赢基准指数")) {
                                char2 = 100;
                            } else {
                                char2 = spell.charAt(0);
                            }
                        }

                        if (char1 < char2) {
                            return 1;
                        } else if (char1 > char2) {
                            return -1;
                        }
                        break;
                    case 2:
                        // 战区名称：首字母升序
                        if (lhs.getTitle() == null) {
                            char1 = 100;
                        } else {
                            String spell = PinYinUtil.getFirstSpell(lhs.getTitle()).toUpperCase();
                            if (lhs.getTitle().equals("众赢基准指数")) {
                                char1 = 0;
                            } else {
                                char1 = spell.charAt(0);
                            }
                        }

                        if (rhs.getTitle() == null) {
                            char2 = 100;
                        } else {
                            String spell = PinYinUtil.getFirstSpell(rhs.getTitle()).toUpperCase();
                            if (rhs.getTitle().equals("众赢基准指数")) {
                                char2 = 0;
                            } else {
                                char2 = spell.charAt(0);
                            }
                        }
                        if (char1 < char2)
                            return -1;
                        else if (char1 > char2)
                            return 1;
                        break;

                    // i_gjhy 指标 从高到低
                    case 3:
                        // The loop keeps the tip of the last i_gjhy entry. The special row's
                        // assignment sits inside the loop, so that row gets 1000000.00 only if it
                        // has at least one score entry; otherwise str stays null.
                        for (int i = 0; i < lhs.getIndicatorScores().size(); i++) {
                            if (lhs.getTitle().equals("众赢基准指数")) {
                                str = "1000000.00";
                            } else if (lhs.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                str = lhs.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < rhs.getIndicatorScores().size(); i++) {
                            if (rhs.getTitle().equals("众赢基准指数")) {
                                str1 = "1000000.00";
                            } else if (rhs.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        // Empty or "-" tips sort last in this direction and in type 4. Any other
                        // tip must parse with Double.valueOf, which throws NumberFormatException
                        // otherwise. Example: "12.5" against "8" gives 12.5 > 8, returns -1, and
                        // puts the 12.5 row first.
                        if ((CheckUtil.isEmpty(str) || "-".equals(str)) && (CheckUtil.isEmpty(str1) || "-".equals(str1))) {
                            return 0;
                        }
                        if (CheckUtil.isEmpty(str) || "-".equals(str)) {
                            return 1;
                        }
                        if (CheckUtil.isEmpty(str1) || "-".equals(str1)) {
                            return -1;
                        }

                        if (Double.valueOf(str) > Double.valueOf(str1))
                            return -1;
                        else if (Double.valueOf(str) < Double.valueOf(str1))
                            return 1;
                        break;
                    // i_gjhy 指标 从低到高
                    case 4:
                        // Uses the same extraction as type 3, but the special key is -1000000.00
                        // so that row leads the ascending order.
                        for (int i = 0; i < lhs.getIndicatorScores().size(); i++) {
                            if (lhs.getTitle().equals("众赢基准指数")) {
                                str = "-1000000.00";
                            } else if (lhs.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                str = lhs.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < rhs.getIndicatorScores().size(); i++) {
                            if (rhs.getTitle().equals("众赢基准指数")) {
                                str1 = "-1000000.00";
                            } else if (rhs.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if ((CheckUtil.isEmpty(str) || "-".equals(str)) && (CheckUtil.isEmpty(str1) || "-".equals(str1))) {
                            return 0;
                        }
                        if (CheckUtil.isEmpty(str) || "-".equals(str)) {
                            return 1;
                        }
                        if (CheckUtil.isEmpty(str1) || "-".equals(str1)) {
                            return -1;
                        }

                        if (Double.valueOf(str) < Double.valueOf(str1))
                            return -1;
                        else if (Double.valueOf(str) > Double.valueOf(str1))
                            return 1;
                        break;
                    // 当前价格 从高到低
                    case 5:
                        // A NaN price gets -100000 and goes last, and the special title gets
                        // 100000 and goes first. The NaN test runs before the title test, so a
                        // special row with no price also goes last.
                        if (Double.isNaN(lhs.getPresentPrice())) {
                            flag1 = -100000;
                        } else if (lhs.getTitle().equals("众赢基准指数")) {
                            flag1 = 100000;
                        } else {
                            flag1 = lhs.getPresentPrice();
                        }
                        if (!Double.isNaN(rhs.getPresentPrice())) {
                            if (rhs.getTitle().equals("众赢基准指数")) {
                                flag2 = 100000;
                            } else {
                                flag2 = rhs.getPresentPrice();
                            }
                        } else {
                            flag2 = -100000;
                        }
                        if (flag1 > flag2)
                            return -1;
                        else if (flag1 < flag2)
                            return 1;

                        break;
                    // 当前价格 从低到高
                    case 6:
                        // For ascending order a NaN price gets key 0, so it sits between negative
                        // and positive prices, and the special row gets -100000. For rhs that
                        // value is the untouched starting double2. Example: the special row
                        // against a price of 9.8 gives -100000 < 9.8, returns -1, and puts the
                        // special row first.
                        if (Double.isNaN(lhs.getPresentPrice())) {
                            double1 = 0;
                        } else if (lhs.getTitle().equals("众赢基准指数")) {
                            double1 = -100000;
                        } else {
                            double1 = lhs.getPresentPrice();
                        }
                        if (Double.isNaN(rhs.getPresentPrice())) {
                            double2 = 0;
                        } else if (!rhs.getTitle().equals("众赢基准指数")) {
                            double2 = rhs.getPresentPrice();
                        }
                        if (double1 < double2)
                            return -1;
                        else if (double1 > double2)
                            return 1;
                        break;
                    // 涨跌幅 从高到低
                    case 7:
                        // Same key rules as type 5, applied to change percent: NaN goes last and
                        // the special row goes first.
                        if (Double.isNaN(lhs.getChangPercent())) {
                            double1 = -100000;
                        } else if (lhs.getTitle().equals("众赢基准指数")) {
                            double1 = 100000;
                        } else {
                            double1 = lhs.getChangPercent();
                        }
                        if (!Double.isNaN(rhs.getChangPercent())) {
                            if (rhs.getTitle().equals("众赢基准指数")) {
                                double2 = 100000;
                            } else {
                                double2 = rhs.getChangPercent();
                            }
                        } else {
                            double2 = -100000;
                        }
                        if (double1 > double2)
                            return -1;
                        else if (double1 < double2)
                            return 1;
                        break;
                    // 涨跌幅 从低到高
                    case 8:
                        // Same key rules as type 6, applied to change percent: NaN maps to 0 and
                        // the special row to -100000 on both sides.
                        if (Double.isNaN(lhs.getChangPercent())) {
                            double1 = 0;
                        } else if (lhs.getTitle().equals("众赢基准指数")) {
                            double1 = -100000;
                        } else {
                            double1 = lhs.getChangPercent();
                        }
                        if (Double.isNaN(rhs.getChangPercent())) {
                            double2 = 0;
                        } else if (!rhs.getTitle().equals("众赢基准指数")) {
                            double2 = rhs.getChangPercent();
                        }
                        if (double1 < double2)
                            return -1;
                        else if (double1 > double2)
                            return 1;
                        break;
                    // 轮动状态 按 ModelEnum 编码升序
                    case 9:

                        // Either operand is overridden here: the special row's key becomes
                        // the string "10000" as passed to ModelEnum.getCodeByName. Of the
                        // three rotation tips, the last
                        // matching entry in the row's scores wins. getScoreTips() must be non-null
                        // for every entry.
                        if (lhs.getTitle().equals("众赢基准指数")) {
                            str = "10000";
                        } else {
                            for (int i = 0; i < lhs.getIndicatorScores().size(); i++) {
                                if (lhs.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                    str = lhs.getIndicatorScores().get(i).getScoreTips();
                                } else if (lhs.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                    str = lhs.getIndicatorScores().get(i).getScoreTips();
                                } else if (lhs.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                    str = lhs.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        for (int i = 0; i < rhs.getIndicatorScores().size(); i++) {
                            if (rhs.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            } else if (rhs.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            } else if (rhs.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if (rhs.getTitle().equals("众赢基准指数")) {
                            str1 = "10000";
                        }
                        // A row with no rotation tip (null key) goes last. Otherwise a larger
                        // ModelEnum code goes later. Equal codes fall back to the first pinyin
                        // letter in descending order, with null titles keyed 'd'.
                        if (str == null && str1 == null) {
                            return 0;
                        } else if (str == null) {
                            return 1;
                        } else if (str1 == null) {
                            return -1;
                        } else {
                            if (ModelEnum.getCodeByName(str) > ModelEnum.getCodeByName(str1))
                                return 1;
                            else if (ModelEnum.getCodeByName(str) < ModelEnum.getCodeByName(str1))
                                return -1;
                            else if (ModelEnum.getCodeByName(str) == ModelEnum.getCodeByName(str1)) {
                                if (lhs.getTitle() == null) {
                                    char1 = 'd';
                                } else {
                                    char1 = PinYinUtil.getFirstSpell(lhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (rhs.getTitle() == null) {
                                    char2 = 'd';
                                } else {
                                    char2 = PinYinUtil.getFirstSpell(rhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (char1 > char2)
                                    return -1;
                                else if (char1 < char2)
                                    return 1;
                            }
                        }

                        break;
                    // 轮动状态 按 ModelEnum 编码降序
                    case 10:

                        // Type 10 has no special-row override, so the special row is keyed by its
                        // own tips like any other row. getScoreTips() is called on every entry, so
                        // it must be non-null here as well.
                        for (int i = 0; i < lhs.getIndicatorScores().size(); i++) {
                            if (lhs.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                str = lhs.getIndicatorScores().get(i).getScoreTips();
                            } else if (lhs.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                str = lhs.getIndicatorScores().get(i).getScoreTips();
                            } else if (lhs.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                str = lhs.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < rhs.getIndicatorScores().size(); i++) {

                            if (rhs.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            } else if (rhs.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            } else if (rhs.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        // Null keys still go last. Codes compare in reverse, larger first. Ties
                        // order by first letter ascending, and null titles keyed 0 come first.
                        if (str == null && str1 == null) {
                            return 0;
                        } else if (str == null) {
                            return 1;
                        } else if (str1 == null) {
                            return -1;
                        } else {
                            if (ModelEnum.getCodeByName(str) > ModelEnum.getCodeByName(str1))
                                return -1;
                            else if (ModelEnum.getCodeByName(str) < ModelEnum.getCodeByName(str1))
                                return 1;
                            else if (ModelEnum.getCodeByName(str) == ModelEnum.getCodeByName(str1)) {
                                if (lhs.getTitle() == null) {
                                    char1 = 0;
                                } else {
                                    char1 = PinYinUtil.getFirstSpell(lhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (rhs.getTitle() == null) {
                                    char2 = 0;
                                } else {
                                    char2 = PinYinUtil.getFirstSpell(rhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (char1 < char2)
                                    return -1;
                                else if (char1 > char2)
                                    return 1;
                            }
                        }
                        break;
                    // 决策(i_mmzs) 按 MmzsModelEnum 编码升序
                    case 11:

                        // Only i_mmzs entries whose tip is one of the two listed texts count, and
                        // the last such entry wins; any other tip leaves the key null, so the row
                        // goes last. getScoreTips() is read only on i_mmzs entries.
                        for (int i = 0; i < lhs.getIndicatorScores().size(); i++) {
                            if (lhs.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (lhs.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    str = lhs.getIndicatorScores().get(i).getScoreTips();
                                } else if (lhs.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    str = lhs.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        for (int i = 0; i < rhs.getIndicatorScores().size(); i++) {
                            if (rhs.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (rhs.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                                } else if (rhs.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        // Sorts in ascending MmzsModelEnum code order. Ties order by first letter
                        // descending, with null titles keyed 'd'.
                        if (str == null && str1 == null) {
                            return 0;
                        } else if (str == null) {
                            return 1;
                        } else if (str1 == null) {
                            return -1;
                        } else {
                            if (MmzsModelEnum.getCodeByName(str) > MmzsModelEnum.getCodeByName(str1))
                                return 1;
                            else if (MmzsModelEnum.getCodeByName(str) < MmzsModelEnum.getCodeByName(str1))
                                return -1;
                            else if (MmzsModelEnum.getCodeByName(str) == MmzsModelEnum.getCodeByName(str1)) {
                                if (lhs.getTitle() == null) {
                                    char1 = 'd';
                                } else {
                                    char1 = PinYinUtil.getFirstSpell(lhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (rhs.getTitle() == null) {
                                    char2 = 'd';
                                } else {
                                    char2 = PinYinUtil.getFirstSpell(rhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (char1 > char2)
                                    return -1;
                                else if (char1 < char2)
                                    return 1;
                            }
                        }
                        break;
                    // 决策(i_mmzs) 按 MmzsModelEnum 编码降序
                    case 12:

                        for (int i = 0; i < lhs.getIndicatorScores().size(); i++) {
                            if (lhs.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (lhs.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    str = lhs.getIndicatorScores().get(i).getScoreTips();
                                } else if (lhs.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    str = lhs.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        for (int i = 0; i < rhs.getIndicatorScores().size(); i++) {
                            if (rhs.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (rhs.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                                } else if (rhs.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    str1 = rhs.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        // Sorts in descending code order. On a tie, char1 > char2 returns 1, so
                        // first letters ascend, and null titles keyed 0 come first.
                        if (str == null && str1 == null) {
                            return 0;
                        } else if (str == null) {
                            return 1;
                        } else if (str1 == null) {
                            return -1;
                        } else {

                            if (MmzsModelEnum.getCodeByName(str) > MmzsModelEnum.getCodeByName(str1))
                                return -1;
                            else if (MmzsModelEnum.getCodeByName(str) < MmzsModelEnum.getCodeByName(str1))
                                return 1;
                            else if (MmzsModelEnum.getCodeByName(str) == MmzsModelEnum.getCodeByName(str1)) {
                                if (lhs.getTitle() == null) {
                                    char1 = 0;
                                } else {
                                    char1 = PinYinUtil.getFirstSpell(lhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (rhs.getTitle() == null) {
                                    char2 = 0;
                                } else {
                                    char2 = PinYinUtil.getFirstSpell(rhs.getTitle()).toUpperCase().charAt(0);
                                }
                                if (char1 > char2)
                                    return 1;
                                else if (char1 < char2)
                                    return -1;
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Reached after any tie and for an unknown sortType, so those pairs compare equal
                // and keep their order.
                return 0;
            }
        });
        // 在子列表首位放回第一项，并以该视图作为新的列表
        theZhanQuList1.add(0, zhanquList.get(0));
        // The insert goes through the view into the list it wraps, just after that list's first
        // element, so the view again reads first row then sorted rows. zhanquList now refers to
        // this view, and the next sort takes a subList of it.
        zhanquList = theZhanQuList1;
        // Rebuilds the left list in mode 5, the same mode the box listeners use when they leave
        // the row checks alone.
        initAdapter(5);

        // The right adapter gets the same view, so both lists show the rows in the same order.
        myRightAdapter = new ZhanquPriceAdapter(getActivity(), theZhanQuList1);
        right_container_listview.setAdapter(myRightAdapter);
        LoadingDialog.dismissAll();
    }

    /**
     * Rebuilds the inherited listZhanqu from the checked rows, leaving out the special-title row.
     * It then stores the select-all state, that list and the inherited listHangye under their
     * keys, and only after that calls the base implementation. Example: rows [special checked, A
     * checked, B unchecked] save only A's code.
     */
    @Override
    protected void onCompleZoneAndPlat() {
        // Clearing first keeps codes from an earlier call out of the saved list.
        listZhanqu.clear();
        // Takes the row list from the current adapter when one exists and reports a list.
        if (adapter != null && adapter.getZhanquList() != null) {
            zhanquList = adapter.getZhanquList();
        }
        for (int i = 0; i < zhanquList.size(); i++) {
            if (zhanquList.get(i).isCheck()) {
                if (!zhanquList.get(i).getTitle().equals("众赢基准指数")) {
                    listZhanqu.add(zhanquList.get(i).getCodeX());
                }
            }
        }
        MmkvUtils.getInstance().encode(IS_ALL_SELECT_ZHANQU_KEY, monitor_select_all.isChecked());

        MmkvUtils.getInstance().encode(LIST_ZANQU_KEY, listZhanqu);
        MmkvUtils.getInstance().encode(LIST_BLOCK_KEY, listHangye);
        super.onCompleZoneAndPlat();

    }

    @Override
    public void initData() {
        super.initData();

        MmkvUtils.getInstance().encode(IS_WHEEL_MOVE_ZQ, false);
        MmkvUtils.getInstance().encode(IS_POSITION_ZQ, false);
        int type_plate = MmkvUtils.getInstance().decodeInt("type_plate", 24);
        initDataPresenter(null, type_plate, 0, 57004);
        // Checking first turns the other two boxes off, which runs their unchecked branches, and
        // then checks every row. The end state is therefore all rows checked in mode 1, whatever
        // selectOrCanleAll held. Unchecking keeps the row checks when selectOrCanleAll is 0,
        // meaning a row edit caused the change; otherwise it clears every row. Both ways end with
        // mode 5 and the flag back at 2.
        monitor_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    isSelectAll = 1;
                    isAllSelect = true;
                    monitor_select_position_decision.setChecked(false);
                    monitor_select_zhanqu.setChecked(false);

                    if (selectOrCanleAll == 1) {
                        selectAll();
                        initAdapter(1);

                    } else {
                        selectAll();
                        initAdapter(1);

                    }
                    selectOrCanleAll = 2;
                } else {
                    isSelectAll = 2;
                    isAllSelect = false;

                    if (selectOrCanleAll == 0) {

                        initAdapter(5);

                    } else {
                        for (int i = 0; i < zhanquList.size(); i++) {
                            zhanquList.get(i).setCheck(false);
                        }
                        initAdapter(5);

                    }
                    selectOrCanleAll = 2;
                }
                onCompleteZone(zhanquList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // When checked with the position box already on, rows that pass both filters are selected
        // (mode 4), unless selectZhanquJueType is 0, in which case the hand-set rows are kept
        // (mode 5). Without the position box, it either hands over to that box when
        // selectZhanquJueType is 0, or checks the rows whose rotate_10 score is 2 or 3 (mode 2).
        monitor_select_zhanqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    monitor_select_all.setChecked(false);
                    isWheelMove = true;

                    if (monitor_select_position_decision.isChecked()) {
                        if (selectZhanquJueType == 0) {
                            initAdapter(5);
                            selectZhanquJueType = 2;
                        } else {
                            // The adapter is built before andDecisionZhanqu updates the row flags,
                            // on the same zhanquList.
                            initAdapter(4);
                            andDecisionZhanqu();
                        }

                    } else {
                        if (selectZhanquType == 0) {
                            initAdapter(5);
                            selectZhanquType = 2;
                        } else if (selectZhanquJueType == 0) {
                            // Checking the position box runs its listener, which finds this box
                            // already checked and applies the combined filter. This is how a
                            // hand-made selection that matches both filters turns both boxes on.
                            monitor_select_position_decision.setChecked(true);
                        } else {
                            selectZhanqu();
                            initAdapter(2);
                            selectZhanquType = 2;
                        }

                    }
                    MmkvUtils.getInstance().encode(IS_WHEEL_MOVE_ZQ, true);
                } else {

                    // Setting this box to false inside its own unchecked listener does not change
                    // its state, so the listener is not run again.
                    monitor_select_zhanqu.setChecked(false);
                    isWheelMove = false;

                    // With the position box on, selectZhanquJueType 1 means a row edit broke the
                    // combined selection, so the position box is turned off too; otherwise only
                    // the position filter is applied (mode 3). With the position box off,
                    // selectZhanquType 1 keeps the hand-set rows (mode 5); otherwise rows with a
                    // rotate_10 score of 2 or 3 are unchecked (mode 6).
                    if (monitor_select_position_decision.isChecked()) {
                        if (selectZhanquJueType == 1) {
                            monitor_select_position_decision.setChecked(false);
                        } else {
                            monitor_select_all.setChecked(false);
                            positionDecision();
                            initAdapter(3);
                        }
                        selectZhanquType = 2;
                    } else {
                        if (selectZhanquType == 1) {
                            initAdapter(5);
                            selectZhanquType = 2;
                        } else {
                            selectCanleZhanqu();
                            initAdapter(6);
                            selectZhanquType = 2;
                        }
                    }
                    MmkvUtils.getInstance().encode(IS_WHEEL_MOVE_ZQ, false);
                }

                onCompleteZone(zhanquList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Checking clears select-all and applies the combined filter (mode 4) when the rotation
        // box is on, or the i_mmzs filter (mode 3) when it is off. Unchecking falls back to the
        // rotation filter when that box is on. Otherwise it keeps the rows when either type flag
        // is 1, and else unchecks the rows whose i_mmzs score is 2 (mode 7). Both type flags
        // return to 2.
        monitor_select_position_decision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    monitor_select_all.setChecked(false);
                    isPosition = true;

                    if (monitor_select_zhanqu.isChecked()) {
                        initAdapter(4);
                        andDecisionZhanqu();

                    } else {
                        positionDecision();
                        initAdapter(3);
                    }
                    MmkvUtils.getInstance().encode(IS_POSITION_ZQ, true);
                } else {
                    monitor_select_position_decision.setChecked(false);

                    if (monitor_select_zhanqu.isChecked()) {
                        selectZhanqu();
                        initAdapter(2);
                    } else {
                        if (selectZhanquJueType == 1) {
                            initAdapter(5);
                        } else {
                            if (selectZhanquType == 1) {
                                initAdapter(5);
                            } else {
                                positionCancleDecision();
                                initAdapter(7);
                            }
                        }
                    }
                    isPosition = false;
                    selectZhanquType = 2;
                    selectZhanquJueType = 2;

                    MmkvUtils.getInstance().encode(IS_POSITION_ZQ, false);
                }
                // The field is replaced only when the adapter reports a non-empty list, so it
                // never becomes null or empty here.
                if (adapter != null && !CheckUtil.isEmpty(adapter.getZhanquList())) {
                    zhanquList = adapter.getZhanquList();
                }

                onCompleteZone(zhanquList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }


    //战区无数据
    @Override
    protected void initZhanquNoData() {
        // Hides both parts of the table and shows the empty-state tip. The dismissal is posted to
        // the main handler, so it runs on the main thread after the current message, whichever
        // thread calls this.
        left_container.setVisibility(View.GONE);
        content_horsv.setVisibility(View.GONE);
        ll_tips_no_data.setVisibility(View.VISIBLE);
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissAll();
            }
        });
    }


    @Override
    protected void initViewZhanQu(List<MonitorRangeZoneBean.DataBean.ZhanquBean> beanListZhan) {
        // Entry point for loaded rows. Stores the list, pairs the title and content scrollers by
        // giving each the other, builds the left list in mode 1 and the right list on the same
        // rows, and wires the right list's item clicks.
        zhanquList = beanListZhan;
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);

        initAdapter(1);

        myRightAdapter = new ZhanquPriceAdapter(getActivity(), beanListZhan);
        right_container_listview.setAdapter(myRightAdapter);
        ListViewHeightUtils.setListViewHeightByItems(right_container_listview);
        right_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // These source fields are static on AnalyticsTracker and are set before the detail
                // screen opens.
                AnalyticsTracker.sourcePage = "热点狙击战区";
                AnalyticsTracker.sourceEntrance = "热点狙击战区";

                // The detail screen receives every row plus the clicked index. Each row maps
                // market from getHkMarket, both symbol and code from getDzCode, and name from
                // getHkSymbol.
                List<MonitorRangeZoneBean.DataBean.ZhanquBean> zhanquList = myRightAdapter.getZhanquList();
                List<StockDetailBean> stocks = new ArrayList<>();
                for (MonitorRangeZoneBean.DataBean.ZhanquBean bean : zhanquList) {
                    StockDetailBean stockDetailBean = new StockDetailBean();
                    stockDetailBean.market = bean.getHkMarket();
                    stockDetailBean.symbol = bean.getDzCode();
                    stockDetailBean.code = bean.getDzCode();
                    stockDetailBean.name = bean.getHkSymbol();
                    stocks.add(stockDetailBean);
                }
                StockIndexActivity.startStockDetail(getActivity(), stocks, i);
                SensorsDataAutoTrackHelper.trackListView(parent, view, i);
            }
        });

        // onCompleteZone has an empty body in this class.
        onCompleteZone(zhanquList);

    }

    /**
     * Creates a fresh left adapter on the current zhanquList with a display mode. Mode 1 is used
     * on load and select-all, 2 after the rotation filter, 3 after the position filter and 4 for
     * both filters. Mode 5 is used when the rows are left as they are and after sorting, and modes
     * 6 and 7 after the rotation or position filter is removed. The row listener is attached after
     * setAdapter, and each call ends by dismissing loading dialogs.
     */
    private void initAdapter(int indexAdapter) {
        adapter = new ZhanquListAdapter(getActivity(), zhanquList, indexAdapter, this);
        left_container_listview.setAdapter(adapter);
        ListViewHeightUtils.setListViewHeightByItems(left_container_listview);
        adapter.setListener(new ZhanquListAdapter.OnZhanquActionListener() {

            @Override
            public void onCheckChanged(MonitorRangeZoneBean.DataBean.ZhanquBean bean, int position) {

                // b is the new check state reported by the adapter; it is written to the row at
                // the same position in zhanquList before the checked rows are counted.
                boolean b = bean.isCheck();

                zhanquList.get(position).setCheck(b);
                int sum = 0;
                for (int i = 0; i < zhanquList.size(); i++) {
                    if (zhanquList.get(i).isCheck()) {
                        sum++;
                    }
                }
                // Row 0 is exempt when deciding whether everything is selected. Example: with 10
                // rows, if rows 1-9 are checked and row 0 is not, sum is 9 and the select-all box
                // is still checked. If any other single row is unchecked, the select-all box is
                // unchecked.
                if (sum == zhanquList.size()) {
                    // selectOrCanleAll is stored before setChecked because the select-all listener
                    // runs inside that call and reads it. If the box already has the target state,
                    // no listener runs and the flag stays at the value set here.
                    selectOrCanleAll = 1;
                    monitor_select_all.setChecked(true);
                } else {
                    if (sum == zhanquList.size() - 1) {
                        if (!zhanquList.get(0).isCheck()) {
                            // When the box turns on through this path, its listener runs
                            // selectAll, so row 0 ends up checked as well.
                            selectOrCanleAll = 0;
                            monitor_select_all.setChecked(true);
                        } else {
                            selectOrCanleAll = 0;
                            monitor_select_all.setChecked(false);
                        }
                    } else {
                        selectOrCanleAll = 0;
                        monitor_select_all.setChecked(false);
                    }
                }


                // The four branches depend on which filter boxes are on. A manual edit while only
                // the rotation filter is on turns that box off with selectZhanquType at 1, so its
                // listener keeps the rows as edited.
                if (monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {

                    selectZhanquType = 1;
                    monitor_select_zhanqu.setChecked(false);

                } else if (!monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {

                    // With no filter on, the callback checks whether the hand-made selection
                    // equals a filter's result and, if it does, turns that filter's box on.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();

                    for (int i = 0; i < zhanquList.size(); i++) {

                        if (zhanquList.get(i).isCheck()) {
                            stringList.add(i);
                        }

                        // In this branch stringListThreen takes only rows whose first two score
                        // entries are rotate_10 and then i_mmzs, both scoring 2 or 3.
                        // stringListTow and stringListFour get a row's index once for each
                        // matching entry.
                        if (zhanquList.get(i).getIndicatorScores().size() >= 2) {

                            String code1 = zhanquList.get(i).getIndicatorScores().get(0).getCodeX();
                            String code2 = zhanquList.get(i).getIndicatorScores().get(1).getCodeX();
                            double score1 = zhanquList.get(i).getIndicatorScores().get(0).getScore();
                            double score2 = zhanquList.get(i).getIndicatorScores().get(1).getScore();

                            if (code1.equals("rotate_10") && code2.equals("i_mmzs") && (score1 == 3 || score1 == 2) && (score2 == 3 || score2 == 2)) {
                                stringListThreen.add(i);
                            }
                        }

                        for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {

                            String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                            double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();
                            if (code.equals("rotate_10") && (score_num == 3 || score_num == 2)) {
                                stringListTow.add(i);

                            }

                            if (code.equals("i_mmzs") && (score_num == 3 || score_num == 2)) {
                                stringListFour.add(i);

                            }

                        }
                    }

                    // The branches are tried in order, so a match with the rotation rows wins. A
                    // non-empty match with stringListThreen sets selectZhanquJueType to 0 before
                    // checking the rotation box, which makes that listener check the position box
                    // as well. A match with the i_mmzs rows turns on only the position box.
                    if (isListEqual(stringList, stringListTow)) {
                        monitor_select_zhanqu.setChecked(true);
                    } else if (isListEqual(stringList, stringListThreen)) {
                        if (stringList.size() != 0) {
                            selectZhanquJueType = 0;
                            monitor_select_zhanqu.setChecked(true);
                        }

                    } else if (isListEqual(stringList, stringListFour)) {
                        monitor_select_position_decision.setChecked(true);
                    } else if (isListEqual(stringList, stringListTow) && isListEqual(stringList, stringListFour)) {
                        selectZhanquJueType = 0;
                        monitor_select_zhanqu.setChecked(true);
                    } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                        zhanquList.get(position).setCheck(b);
                    }
                } else if (monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {

                    // With both filters on, stringListThreen takes any row with a rotate_10 or
                    // i_mmzs entry scoring 2 or 3. A selection equal to the rotation rows leaves
                    // only the rotation box on, and one equal to the i_mmzs rows leaves only the
                    // position box on. Matching neither sets selectZhanquJueType to 1 and turns
                    // the rotation box off, whose listener then turns the position box off and
                    // keeps the rows.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < zhanquList.size(); i++) {

                        if (zhanquList.get(i).isCheck()) {
                            stringList.add(i);
                        }

                        for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {
                            String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                            double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();
                            if (code.equals("rotate_10") && (score_num == 3 || score_num == 2)) {
                                stringListTow.add(i);
                            }

                            if ((code.equals("rotate_10") || code.equals("i_mmzs")) && (score_num == 3 || score_num == 2)) {
                                stringListThreen.add(i);
                            }
                            if (code.equals("i_mmzs") && (score_num == 3 || score_num == 2)) {
                                stringListFour.add(i);

                            }
                        }
                    }
                    if (isListEqual(stringList, stringListTow)) {//轮动
                        monitor_select_zhanqu.setChecked(true);
                        // Unchecking the position box while the rotation box is on makes the
                        // position listener re-apply the rotation filter (mode 2).
                        monitor_select_position_decision.setChecked(false);

                    } else if (isListEqual(stringList, stringListFour)) {
                        monitor_select_position_decision.setChecked(true);
                        monitor_select_zhanqu.setChecked(false);
                    } else if (isListEqual(stringList, stringListTow) && isListEqual(stringList, stringListFour)) {
                        selectZhanquJueType = 0;
                        monitor_select_zhanqu.setChecked(true);
                    } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                        zhanquList.get(position).setCheck(b);
                        selectZhanquJueType = 1;
                        monitor_select_zhanqu.setChecked(false);
                    }
                } else if (!monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {

                    // selectZhanquType 1 makes the position listener keep the edited rows (mode 5)
                    // when it turns the box off.
                    selectZhanquType = 1;
                    monitor_select_position_decision.setChecked(false);

                } else if (!monitor_select_all.isChecked() && !monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {

                    // Builds the index lists with the same rules as the both-filters branch and
                    // applies the same decisions.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < zhanquList.size(); i++) {

                        if (zhanquList.get(i).isCheck()) {
                            stringList.add(i);
                        }

                        for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {
                            String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                            double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();
                            if (code.equals("rotate_10") && (score_num == 3 || score_num == 2)) {
                                stringListTow.add(i);
                            }

                            if ((code.equals("rotate_10") || code.equals("i_mmzs")) && (score_num == 3 || score_num == 2)) {
                                stringListThreen.add(i);
                            }
                            if (code.equals("i_mmzs") && (score_num == 3 || score_num == 2)) {
                                stringListFour.add(i);

                            }
                        }
                    }
                    if (isListEqual(stringList, stringListTow)) {
                        monitor_select_zhanqu.setChecked(true);
                        monitor_select_position_decision.setChecked(false);

                    } else if (isListEqual(stringList, stringListFour)) {
                        monitor_select_position_decision.setChecked(true);
                        monitor_select_zhanqu.setChecked(false);
                    } else if (isListEqual(stringList, stringListTow) && isListEqual(stringList, stringListFour)) {
                        selectZhanquJueType = 0;
                        monitor_select_zhanqu.setChecked(true);
                    } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                        zhanquList.get(position).setCheck(b);
                        selectZhanquJueType = 1;
                        monitor_select_zhanqu.setChecked(false);
                    }
                }
                // onCompleteZone has an empty body in this class.
                onCompleteZone(zhanquList);
            }

            @Override
            public void onItemClicked(MonitorRangeZoneBean.DataBean.ZhanquBean bean, int position) {
                // Builds the stock list from the left adapter's rows with the same field mapping
                // as the right list's click handler, then opens the detail screen at position.
                List<MonitorRangeZoneBean.DataBean.ZhanquBean> zhanquList1 = adapter.getZhanquList();
                List<StockDetailBean> stocks = new ArrayList<>();
                for (MonitorRangeZoneBean.DataBean.ZhanquBean item : zhanquList1) {
                    StockDetailBean stockDetailBean = new StockDetailBean();
                    stockDetailBean.market = item.getHkMarket();
                    stockDetailBean.symbol = item.getDzCode();
                    stockDetailBean.code = item.getDzCode();
                    stockDetailBean.name = item.getHkSymbol();
                    stocks.add(stockDetailBean);
                }
                StockIndexActivity.startStockDetail(getActivity(), stocks, position);
            }
        });
        LoadingDialog.dismissAll();

    }

    /**
     * Checks every row, including row 0 and the special-title row; callers rebuild the adapter
     * afterwards.
     */
    private void selectAll() {
        for (int i = 0; i < zhanquList.size(); i++) {
            zhanquList.get(i).setCheck(true);
        }
    }

    /**
     * For each row, every rotate_10 entry decides its check: a score of 2 or 3 checks it, any
     * other score unchecks it, and the last such entry wins. Rows without a rotate_10 entry keep
     * their current flag. Example: entries [rotate_10: 3, i_mmzs: 1] check the row, and
     * [rotate_10: 1] unchecks it.
     */
    private void selectZhanqu() {
        for (int i = 0; i < zhanquList.size(); i++) {

            for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {
                String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();
                if (code.equals("rotate_10")) {
                    if (score_num == 3 || score_num == 2) {
                        zhanquList.get(i).setCheck(true);
                    } else {
                        if (zhanquList.get(i).getTitle().equals("众赢基准指数")) {
                            zhanquList.get(i).setCheck(false);
                        } else {
                            zhanquList.get(i).setCheck(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unchecks the rows whose rotate_10 score is 2 or 3. Among the other rows with a rotate_10
     * entry, only the special-title row is unchecked, so rows the user checked by hand keep their
     * flag.
     */
    private void selectCanleZhanqu() {
        for (int i = 0; i < zhanquList.size(); i++) {
            for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {
                String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();
                if (code.equals("rotate_10")) {
                    if (score_num == 3 || score_num == 2) {
                        zhanquList.get(i).setCheck(false);
                    } else {
                        if (zhanquList.get(i).getTitle().equals("众赢基准指数")) {
                            zhanquList.get(i).setCheck(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like selectZhanqu but on i_mmzs entries, and only a score of 2 checks a row. Example:
     * i_mmzs 2 checks the row and i_mmzs 3 unchecks it, while the row callback and
     * andDecisionZhanqu count both 2 and 3 for i_mmzs.
     */
    private void positionDecision() {
        for (int i = 0; i < zhanquList.size(); i++) {
            for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {
                String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();

                if (code.equals("i_mmzs")) {
                    if (score_num == 2) {
                        zhanquList.get(i).setCheck(true);
                    } else {
                        if (zhanquList.get(i).getTitle().equals("众赢基准指数")) {
                            zhanquList.get(i).setCheck(false);
                        } else {
                            zhanquList.get(i).setCheck(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unchecks the rows whose i_mmzs score is 2, plus the special-title row when its i_mmzs score
     * is something else; all other rows keep their flags.
     */
    private void positionCancleDecision() {
        for (int i = 0; i < zhanquList.size(); i++) {
            for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {
                String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();
                if (code.equals("i_mmzs")) {
                    if (score_num == 2) {
                        zhanquList.get(i).setCheck(false);
                    } else {
                        if (zhanquList.get(i).getTitle().equals("众赢基准指数")) {
                            zhanquList.get(i).setCheck(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks a row only after both a rotate_10 entry and an i_mmzs entry scoring 2 or 3 have been
     * seen. turn and top are never cleared within a row, and the row is updated after each entry,
     * so the state after the last entry decides. Example: [rotate_10: 2, i_mmzs: 3] is unchecked
     * after the first entry and checked after the second, while [rotate_10: 2, i_mmzs: 1] stays
     * unchecked. Rows without score entries keep their flag.
     */
    private void andDecisionZhanqu() {
        for (int i = 0; i < zhanquList.size(); i++) {
            int turn = 0;
            int top = 0;
            for (int j = 0; j < zhanquList.get(i).getIndicatorScores().size(); j++) {
                String code = zhanquList.get(i).getIndicatorScores().get(j).getCodeX();
                double score_num = zhanquList.get(i).getIndicatorScores().get(j).getScore();

                if ((code.equals("rotate_10"))) {
                    if ((score_num == 3) || (score_num == 2)) {
                        turn = 1;
                    }
                } else if ((code.equals("i_mmzs"))) {
                    if ((score_num == 3) || (score_num == 2)) {
                        top = 1;
                    }
                }

                if (turn == 0 || top == 0) {
                    if (zhanquList.get(i).getTitle().equals("众赢基准指数")) {
                        zhanquList.get(i).setCheck(false);
                    } else {
                        zhanquList.get(i).setCheck(false);
                    }
                } else {
                    zhanquList.get(i).setCheck(true);
                }

            }
        }
    }

    /**
     * Empty override, so every onCompleteZone call in this class has no effect here.
     */
    @Override
    protected void onCompleteZone(List<MonitorRangeZoneBean.DataBean.ZhanquBean> zhanquList) {
    }

    /**
     * Passes the argument straight to the select-all box and stores nothing itself; the box's
     * listener runs only if the state changes.
     */
    public void setCheckedFalse(boolean isAllSelect) {
        if (isAllSelect) {
            monitor_select_all.setChecked(true);
        } else {
            monitor_select_all.setChecked(false);
        }
    }

    /**
     * Also writes IS_WHEEL_MOVE_ZQ directly, so the stored value follows the argument even when
     * the box already had that state and no listener ran.
     */
    public void setCheckedWheel(boolean wheelMove) {
        if (wheelMove) {
            monitor_select_zhanqu.setChecked(true);
            MmkvUtils.getInstance().encode(IS_WHEEL_MOVE_ZQ, true);
        } else {
            monitor_select_zhanqu.setChecked(false);
            MmkvUtils.getInstance().encode(IS_WHEEL_MOVE_ZQ, false);
        }
    }

    /**
     * Also writes IS_POSITION_ZQ directly, so the stored value follows the argument even when
     * setChecked changes nothing and the position listener does not run.
     */
    public void setCheckedPosition(boolean isPosition) {
        if (isPosition) {
            monitor_select_position_decision.setChecked(true);
            MmkvUtils.getInstance().encode(IS_POSITION_ZQ, true);
        } else {
            monitor_select_position_decision.setChecked(false);
            MmkvUtils.getInstance().encode(IS_POSITION_ZQ, false);
        }
    }


}
