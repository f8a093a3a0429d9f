/*
 * Shows industry sector rows as a checkable name list on the left and a horizontally scrolling
 * data list on the right, and lets the user sort the rows and tick them by rule. Rows arrive in
 * initViewHangYe and are kept in hangyeList, which every sort, toggle and item click reads and
 * rewrites in place. Header clicks go through processClick to SortData, which sorts a copy off the
 * main thread and posts the result back before rebuilding both adapters. The three toggles and the
 * left adapter's item callback set each row's check flag from its rotate_20 and i_mmzs scores,
 * flip one another through setChecked, store their states in MMKV and pass the list to
 * onCompletePlat.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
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
import com.obtato.zytg.model.bean.HangyeBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.enums.MmzsModelEnum;
import com.obtato.zytg.model.bean.enums.ModelEnum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.plate.PlateIndustryAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.MyHorizontalScrollView;
import com.obtato.zytg.view.widget.scrollviewhorizontal.HangyeAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.ListViewHeightUtils;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * The three CheckBox listeners call setChecked on one another, and CompoundButton only notifies
 * its listener when the checked state actually changes, so one user action can run two or three
 * listeners nested inside each other. The int markers below tell a nested listener whether the
 * change came from an item click, which should keep the rows as ticked, or from the user, which
 * should re-select rows by rule. Keep each marker reset to 2 at the end of the branch that
 * consumes it, or later toggles will be misread.
 */
public class PlateIndustryFragment extends MonitorRangeBaseFragment {

    /**
     * Its adapter is replaced with a new PlateIndustryAdapter on every initAdapter call, so the
     * click and check callbacks always come from the adapter built by the most recent call.
     */
    @BindView(R.id.left_container_listview)
    ListView left_container_listview; //左侧listview
    /**
     * Hidden together with left_container when there are no rows; initViewHangYe links it both
     * ways with title_horsv so the header row and the body scroll sideways together.
     */
    @BindView(R.id.content_horsv)
    MyHorizontalScrollView content_horsv;
    /**
     * Clicking this header alternates between sort type 2 and sort type 1 and shows its arrow in
     * image_toptabs_symbol.
     */
    @BindView(R.id.hanye_name)
    TextView hanye_name;
    /**
     * Clicking this header alternates between sort types 3 and 4, which order rows by the numeric
     * scoreTips of their i_gjhy entry.
     */
    @BindView(R.id.right_stock_price_active)
    TextView right_stock_price_active;
    /**
     * Its text is chosen in initViews from the hots_period extra; clicking it alternates between
     * sort types 11 and 12, which order rows by their i_mmzs tip.
     */
    @BindView(R.id.right_policy_decision)
    TextView right_policy_decision;
    /**
     * Clicking this header alternates between sort types 9 and 10, which order rows by their
     * rotate_20 tip.
     */
    @BindView(R.id.right_rotation)
    TextView right_rotation;
    /**
     * Clicking this header alternates between sort types 7 and 8, which order rows by change
     * percent.
     */
    @BindView(R.id.right_up_down)
    TextView right_up_down;
    /**
     * Starts red with a down arrow as the active column; clicking it alternates between sort types
     * 5 and 6.
     */
    @BindView(R.id.right_present_price)
    TextView right_present_price;
    /**
     * Shown in place of both containers when the row list is null or empty, or when
     * initHanyeNodata is called.
     */
    @BindView(R.id.ll_tips_no_data)
    LinearLayout ll_tips_no_data;
    @BindView(R.id.title_horsv)
    MyHorizontalScrollView title_horsv; //标题scrollview
    /**
     * Given a new HangyeAdapter in initViewHangYe and again after every sort; its click handler
     * opens the detail screen for the clicked row.
     */
    @BindView(R.id.right_container_listview)
    ListView right_container_listview; //右侧listview
    @BindView(R.id.left_container)
    LinearLayout left_container;
    /**
     * Checking it ticks every row; unchecking it clears every row unless selectOrCanleAll is 0,
     * which means an item click caused the change and the remaining ticks must stay.
     */
    @BindView(R.id.monitor_select_all)
    CheckBox monitor_select_all; //全选
    /**
     * Checking this or the position decision box always unchecks the select-all box first, so
     * select-all and the rule-based toggles are never left on together by these listeners.
     */
    @BindView(R.id.monitor_select_zhanqu)
    CheckBox monitor_select_zhanqu;//轮动
    /**
     * Selects rows by their i_mmzs score; when rotation is also on, the two combine so only rows
     * qualifying on both codes stay ticked.
     */
    @BindView(R.id.monitor_select_position_decision)
    CheckBox monitor_select_position_decision;//仓位决策
    /**
     * Made visible on the first click of the industry header; any other header click resets it to
     * group_desend_normal.
     */
    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;
    /**
     * Each header arrow, this one included, shows group_desend_down after an odd click on its own
     * header, group_desend_up after an even one, and group_desend_normal once another header is
     * clicked.
     */
    @BindView(R.id.image_right_stock_price_active)
    ImageView image_right_stock_price_active;
    @BindView(R.id.image_policy_decision)
    ImageView image_policy_decision;
    @BindView(R.id.image_right_rotation)
    ImageView image_right_rotation;
    @BindView(R.id.image_right_up_down)
    ImageView image_right_up_down;
    @BindView(R.id.image_right_present_price)
    ImageView image_right_present_price;
    /**
     * The most recent left adapter; onItemClick reads its list at click time, so the detail pager
     * follows whatever order that adapter holds.
     */
    private PlateIndustryAdapter adapters;
    //初始化默认点排序方式--按最新价降序
    private boolean right_rotation_image = true;//轮动
    /**
     * True means the next click on the decision header sorts with type 11 and shows the down
     * arrow; every other header click sets it back to true.
     */
    private boolean right_policy_image = true;//决策
    /**
     * True means the next industry header click sorts with type 2, false with type 1; clicks on
     * other headers reset it to true.
     */
    private boolean isHangye_name = true;   //默认行业名称 升序
    /**
     * True means the next click on the 早盘活跃 header sorts with type 3, false with type 4.
     */
    private boolean isprice_active = true;  //默认早盘活跃 升序
    /**
     * Starts false because initViews already shows this column as active with a down arrow, so the
     * first click sorts with type 6 and shows the up arrow. Any other header click sets it to
     * true, so after clicking 涨跌幅 the next click here sorts with type 5 instead.
     */
    private boolean ispresent_price = false;//默认最新价 降序
    /**
     * True means the next click on the change header sorts with type 7, false with type 8.
     */
    private boolean isup_down = true; //涨跌幅默认降序
    /**
     * Replaced after every sort; the right list's click handler reads it when the click happens,
     * so it always uses the adapter of the latest sort.
     */
    private HangyeAdapter myRightAdapter;
    /**
     * Holds the same object that initViewHangYe received, not a copy; SortData clears and refills
     * that object, so whoever passed it in also sees the new order.
     */
    List<HangyeBean> hangyeList = new ArrayList<>();
    //0：条目点击后未全选，1：条目点击后已全选，2：默认
    private int selectOrCanleAll = 2;
    //轮动开关状态标记，条目点击后取消开关时为1，默认2
    private int selectZhanquType = 2;
    //轮动并决策状态标记，0、1由条目点击设置，默认2
    private int selectZhanquJueType = 2;
    /**
     * Assigned by the select-all listener (1 or 2) and by both toggle listeners (0), so it records
     * which control changed last.
     */
    public int isSelectAll = 0; //1：全选，2：取消全选，0：轮动或决策开关变化
    /**
     * Kept equal to monitor_select_all's state by its listener, by onItemChecked and by
     * setCheckedFalse.
     */
    public boolean isAllSelect = false;
    /**
     * Set by the rotation listener and setCheckedWheel; the rotation listener stores it under
     * list_industry_iswheelmove.
     */
    public boolean isWheelMove = false;
    /**
     * Set by the position listener and setCheckedPosition; the position listener stores it under
     * list_industry_isposition.
     */
    public boolean isPosition = false;
    /**
     * Rebuilt by onItemChecked with the index of every ticked row, in list order.
     */
    private List<Integer> stringList = new ArrayList<>();//记录
    /**
     * Rebuilt by onItemChecked with the index of each rotate_20 entry scoring 2 or 3; a row with
     * two such entries is listed twice.
     */
    private List<Integer> stringListTow = new ArrayList<>();//轮动记录
    /**
     * When no toggle is on, it holds rows whose first two entries are rotate_20 then i_mmzs, both
     * scoring 2 or 3; when both toggles are on, it holds a row once for each entry of either code
     * scoring 2 or 3.
     */
    private List<Integer> stringListThreen = new ArrayList<>();//轮动并决策记录
    /**
     * Rebuilt by onItemChecked with the index of each i_mmzs entry scoring 2 or 3.
     */
    private List<Integer> stringListFour = new ArrayList<>();//决策记录

    @Override
    public void initViews() {
        // Runs the base setup before touching the bound views.
        super.initViews();
        // The launching intent must carry extras with a hots_period string: getExtras returns null
        // when there are none, and a missing key gives null, which fails on the equals call below.
        String hots_period = getActivity().getIntent().getExtras().getString("hots_period");
        right_rotation.setText("板块轮动");
        // Min60 and Day1 each pick a label for the decision header; any other period leaves the
        // layout's own text.
        if (hots_period.equals("Min60")) {
            right_policy_decision.setText("小时决策");
        } else if (hots_period.equals("Day1")) {
            right_policy_decision.setText("长线决策");
        }
        //最新价-红色
        right_present_price.setTextColor(Color.parseColor("#FA3D41"));
        // Marks the latest price column as the active sort at start, which ispresent_price being
        // false relies on.
        image_right_present_price.setVisibility(View.VISIBLE);
        image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);
    }

    @Override
    public void initListener() {
        // processClick below switches on these same view ids, so a header added here also needs a
        // case there.
        setOnClick(hanye_name); //行业
        setOnClick(right_stock_price_active); //早盘活跃
        setOnClick(right_present_price);//最新价
        setOnClick(right_up_down);//涨跌幅
        setOnClick(right_rotation);//轮动
        setOnClick(right_policy_decision);//决策
    }

    @Override
    public void initData() {
        // Data is requested here only when MMKV holds a nonzero list_first and list_hangye_blockid
        // is 21; decodeInt returns an int, so comparing it with Integer.valueOf(21) unboxes and
        // compares the numbers.
        if (MmkvUtils.getInstance().decodeInt("list_first", 0) != 0) {
            if (MmkvUtils.getInstance().decodeInt("list_hangye_blockid", 0) == Integer.valueOf(21)) {
                initDataPresenter(null, Integer.valueOf(21), 0, 57002);
            }
        }
        // Select-all listener: runs when the user taps the box and also when onItemChecked,
        // setCheckedFalse or the other two listeners change its state.
        monitor_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning these off fires their own listeners if they were on, and those
                    // listeners run fully before the rows are ticked below.
                    monitor_select_position_decision.setChecked(false);
                    monitor_select_zhanqu.setChecked(false);
                    //全选
                    isSelectAll = 1;
                    // Both outcomes tick every row and rebuild the left list with type 1;
                    // resetting the marker to 2 afterwards makes the next change count as a user
                    // action.
                    if (selectOrCanleAll == 1) { //初始化变量定义，1.全选
                        selectAll();
                        initAdapter(1);
                    } else {
                        selectAll();
                        initAdapter(1);
                    }
                    selectOrCanleAll = 2;
                    isAllSelect = true;
                } else {
                    // Example: with 5 rows all ticked, the user unticks row 2; onItemChecked
                    // counts 4 of 5, sets the marker to 0 and unchecks this box, so this branch
                    // keeps rows 1, 3, 4 and 5 ticked. A user tap instead takes the other branch
                    // and clears all five.
                    isSelectAll = 2;
                    if (selectOrCanleAll == 0) {
                        //空选全部选则
                        initAdapter(5);
                    } else {
                        // Clears every row's flag before rebuilding with type 5.
                        for (int i = 0; i < hangyeList.size(); i++) {
                            hangyeList.get(i).setCheck(false);
                        }
                        initAdapter(5);
                    }
                    selectOrCanleAll = 2;
                    isAllSelect = false;
                }
                saveHanyeList(hangyeList);
                // Runs after the listener has finished changing flags, so it receives the list in
                // its final state.
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Rotation listener: besides user taps it runs when select-all, the position listener,
        // onItemChecked or setCheckedWheel change the box.
        monitor_select_zhanqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The select-all listener only runs if that box was on, and its unchecked
                    // branch then clears every row before the rotation rows are chosen here.
                    monitor_select_all.setChecked(false);
                    // With both toggles on, a selectZhanquJueType of 0 means the user's ticks
                    // already match the combined set, so the rows are kept with type 5; otherwise
                    // andDecisionZhanqu recomputes them.
                    if (monitor_select_position_decision.isChecked()) {
                        if (selectZhanquJueType == 0) {
                            initAdapter(5);
                            selectZhanquJueType = 2;
                        } else {
                            initAdapter(4);
                            andDecisionZhanqu();
                        }
                    } else {
                        if (selectZhanquType == 0) {
                            initAdapter(5);
                            selectZhanquType = 2;
                        } else {
                            // A selectZhanquJueType of 0 means the ticked rows match both rules,
                            // so the position box is turned on instead; its listener sees rotation
                            // already checked and applies andDecisionZhanqu with type 4.
                            if (selectZhanquJueType == 0) { //全选仓位决策时，前置条件
                                monitor_select_position_decision.setChecked(true);
                            } else {
                                // selectZhanqu ticks rows whose rotate_20 score is 2 or 3 and
                                // unticks other rows that have a rotate_20 entry.
                                selectZhanqu();
                                //轮动控制加载条目
                                initAdapter(2);
                                selectZhanquType = 2;
                            }
                        }
                    }
                    isWheelMove = true;
                } else {
                    monitor_select_zhanqu.setChecked(false);
                    // Rotation turned off while position decision stays on: after a mixed item
                    // click (selectZhanquJueType 1) the position box is turned off as well, and
                    // its listener keeps the rows with type 5. Otherwise only the position rule is
                    // applied again with type 3.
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
                        // A selectZhanquType of 1 means an item click unchecked this box, so the
                        // rows stay as ticked; a user tap instead unticks the qualifying rotation
                        // rows with type 6.
                        if (selectZhanquType == 1) {
                            initAdapter(5);
                            selectZhanquType = 2;
                        } else {
                            selectCanleZhanqu();
                            //轮动控制加载条目
                            initAdapter(6);
                            selectZhanquType = 2;
                        }
                    }
                    isWheelMove = false;
                }
                // Set after any nested listener has run, so the last writer of this field is the
                // listener the user triggered.
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                // Written after nested listeners have written their own values, so the stored pair
                // ends up matching the boxes as this listener leaves them.
                MmkvUtils.getInstance().encode("list_industry_iswheelmove", isWheelMove);
                if (monitor_select_position_decision.isChecked()) {
                    MmkvUtils.getInstance().encode("list_industry_isposition", true);
                } else {
                    MmkvUtils.getInstance().encode("list_industry_isposition", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Position decision listener; like the others it also runs for setChecked calls made from
        // code.
        monitor_select_position_decision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor_select_all.setChecked(false);
                    // Rotation is already on, so the combined rule replaces the decision-only
                    // rule; type 4 and andDecisionZhanqu are the same pair the rotation listener
                    // uses.
                    if (monitor_select_zhanqu.isChecked()) {
                        initAdapter(4);
                        andDecisionZhanqu();
                    } else { //仓位决策自己单独
                        // positionDecision ticks only rows whose i_mmzs score is exactly 2, while
                        // the combined rule and onItemChecked also accept 3.
                        positionDecision();
                        initAdapter(3);
                    }
                    isPosition = true;
                } else {
                    monitor_select_position_decision.setChecked(false);
                    // Rotation is still on, so the rows fall back to the rotation rule with type
                    // 2.
                    if (monitor_select_zhanqu.isChecked()) {
                        selectZhanqu();
                        initAdapter(2);
                    } else {
                        // Either marker being 1 means an item click turned this box off, so the
                        // rows are kept with type 5; otherwise rows with i_mmzs equal to 2 are
                        // unticked with type 7.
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
                    // Both markers go back to 2 on every uncheck, so a later user tap is not taken
                    // for an item click.
                    selectZhanquType = 2;
                    selectZhanquJueType = 2;
                    isPosition = false;
                }
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                MmkvUtils.getInstance().encode("list_industry_isposition", isPosition);
                // Stores the rotation box's live state next to isPosition, so the two keys agree
                // after nested listeners have finished.
                if (monitor_select_zhanqu.isChecked()) {
                    MmkvUtils.getInstance().encode("list_industry_iswheelmove", true);
                } else {
                    MmkvUtils.getInstance().encode("list_industry_iswheelmove", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }

    @Override
    public void processClick(View v) {
        // Each case paints every other header grey (#999999) with the normal icon and sets its
        // direction flag back to true, then paints its own header red and alternates its own flag.
        // Example: after start, clicking 涨跌幅 sorts with type 7 and sets isup_down to false; a
        // second click sorts with type 8; clicking 最新价 next finds ispresent_price reset to true
        // and sorts with type 5.
        switch (v.getId()) {
            // The industry arrow is made visible here; the other headers only reset its icon.
            case R.id.hanye_name: //行业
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
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation_image = true;
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                right_policy_image = true;
                hanye_name.setTextColor(Color.parseColor("#FA3D41"));
                // First click after any other header sorts with type 2 and shows the down arrow,
                // the next with type 1 and the up arrow.
                if (isHangye_name) {//降序
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(2);
                    isHangye_name = false;
                } else {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(1);
                    isHangye_name = true;
                }
                break;
            case R.id.right_stock_price_active: //早盘活跃
                image_right_stock_price_active.setVisibility(View.VISIBLE);
                hanye_name.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isHangye_name = true;
                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;
                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                isup_down = true;
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation_image = true;
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                right_policy_image = true;

                right_stock_price_active.setTextColor(Color.parseColor("#FA3D41"));
                // First click sorts with type 3 (larger i_gjhy value first), the next with type 4.
                if (isprice_active) {
                    SortData(3);
                    isprice_active = false;
                    image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    SortData(4);
                    isprice_active = true;
                    image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            case R.id.right_present_price: //最新价
                right_present_price.setTextColor(Color.parseColor("#FA3D41"));
                image_right_present_price.setVisibility(View.VISIBLE);
                hanye_name.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isHangye_name = true;
                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;
                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                isup_down = true;
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation_image = true;
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                right_policy_image = true;
                // True after any other header was clicked, giving type 5 (highest price first);
                // false only right after start or after a type 5 sort.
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
            case R.id.right_up_down: //涨跌幅
                image_right_up_down.setVisibility(View.VISIBLE);
                hanye_name.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isHangye_name = true;
                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;
                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation_image = true;
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                right_policy_image = true;
                right_up_down.setTextColor(Color.parseColor("#FA3D41"));
                // First click sorts with type 7 (largest change first), the next with type 8.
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
            case R.id.right_rotation: //轮动
                hanye_name.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isHangye_name = true;
                image_right_rotation.setVisibility(View.VISIBLE);
                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;
                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;
                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                isup_down = true;
                right_policy_decision.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                right_policy_image = true;
                right_rotation.setTextColor(Color.parseColor("#FA3D41"));

                // First click sorts with type 9 and shows the down arrow, the next with type 10.
                if (right_rotation_image) {
                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(9);
                    right_rotation_image = false;
                } else {
                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(10);
                    right_rotation_image = true;
                }

                break;
            case R.id.right_policy_decision: //决策
                hanye_name.setTextColor(Color.parseColor("#999999"));
                image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_normal);
                isHangye_name = true;
                image_policy_decision.setVisibility(View.VISIBLE);
                right_stock_price_active.setTextColor(Color.parseColor("#999999"));
                image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_normal);
                isprice_active = true;
                right_present_price.setTextColor(Color.parseColor("#999999"));
                image_right_present_price.setBackgroundResource(R.drawable.group_desend_normal);
                ispresent_price = true;
                right_up_down.setTextColor(Color.parseColor("#999999"));
                image_right_up_down.setBackgroundResource(R.drawable.group_desend_normal);
                isup_down = true;
                right_rotation.setTextColor(Color.parseColor("#999999"));
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation_image = true;
                right_policy_decision.setTextColor(Color.parseColor("#FA3D41"));
                // First click sorts with type 11 and shows the down arrow, the next with type 12.
                if (right_policy_image) {
                    image_policy_decision.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(11);
                    right_policy_image = false;
                } else {
                    image_policy_decision.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(12);
                    right_policy_image = true;
                }

                break;
        }
    }

    //排序方法--行业排序
    private void SortData(int type) {
        // With no rows it returns before the loading dialog is shown or any adapter is rebuilt.
        if (hangyeList == null || hangyeList.size() == 0) {
            return;
        }

        //排序 1.行业升序 2.行业降序 3.早盘活跃降序 4.早盘活跃升序 5.最新价降序 6.最新价升序 7.涨跌幅降序 8.涨跌幅升序 9、10.轮动 11、12.决策
        LoadingDialog.show(getContext());

        //排序在后台线程执行
        final List<HangyeBean> target = hangyeList;
        // The copy is sorted on the executor while hangyeList keeps its old order, so adapters
        // reading it never see a list halfway through a sort.
        final List<HangyeBean> sortedList = new ArrayList<>(target);
        ZyExecutor.getCPUExecutor().execute(() -> {
            // Collections.sort is stable, so rows the comparator reports as equal keep the order
            // they had before this sort.
            Collections.sort(sortedList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    HangyeBean hangyeBean1 = (HangyeBean) o1;
                    HangyeBean hangyeBean2 = (HangyeBean) o2;
                    return compareHangye(hangyeBean1, hangyeBean2);
                }

                // Switches on the type captured from SortData; each case returns early when it can
                // decide, and cases that break fall to the final return 0.
                public int compareHangye(HangyeBean indicatorScoresBean, HangyeBean indicatorScoresBean1) {
                    switch (type) {
                        // Empty or null titles sort first. Only the first character is compared,
                        // after any character above 128 is replaced by the first letter of its
                        // first pinyin reading, lowercase and without tone. Example: for 银行
                        // against 保险, 银 gives 'y' and 保 gives 'b', so 保险 sorts first.
                        case 1: { //行业正序
                            if (indicatorScoresBean == null && indicatorScoresBean1 == null) {
                                return 0;
                            }
                            if (indicatorScoresBean == null || TextUtils.isEmpty(indicatorScoresBean.getTitle())) {
                                return -1;
                            }
                            if (indicatorScoresBean1 == null || TextUtils.isEmpty(indicatorScoresBean1.getTitle())) {
                                return 1;
                            }
                            // A new format object is built on every comparison, lowercase and
                            // without tone marks.
                            HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
                            outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                            outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

                            // Safe to index 0 here because empty titles have already returned.
                            char title1 = indicatorScoresBean.getTitle().toCharArray()[0];
                            char title2 = indicatorScoresBean1.getTitle().toCharArray()[0];

                            // Characters up to 128 are compared by their code unmodified, so an
                            // uppercase ASCII letter sorts before every pinyin letter, since
                            // pinyin comes out lowercase.
                            if (title1 > 128) {
                                try {
                                    // pinyin4j returns null for characters it has no reading for;
                                    // the null check then leaves the original character in place.
                                    String[] title1Pinyin = PinyinHelper.toHanyuPinyinStringArray(title1, outputFormat);
                                    if (title1Pinyin != null && title1Pinyin.length > 0) {
                                        title1 = title1Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            if (title2 > 128) {
                                try {
                                    String[] title2Pinyin = PinyinHelper.toHanyuPinyinStringArray(title2, outputFormat);
                                    if (title2Pinyin != null && title2Pinyin.length > 0) {
                                        title2 = title2Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            // When the first letters tie, the second characters are converted the
                            // same way and compared. Example: 煤炭 and 贸易 both start with 'm', then
                            // 炭 gives 't' and 易 gives 'y', so 煤炭 comes first. If either title is
                            // one character long or the second letters also tie, the result is 0.
                            if (title1 > title2) {
                                return 1;
                            } else if (title1 < title2) {
                                return -1;
                            } else if (title1 == title2) {
                                if (indicatorScoresBean.getTitle().length() > 1) {
                                    char title11 = indicatorScoresBean.getTitle().toCharArray()[1];
                                    if (indicatorScoresBean1.getTitle().length() > 1) {
                                        char title22 = indicatorScoresBean1.getTitle().toCharArray()[1];
                                        if (title11 > 128) {
                                            try {
                                                String[] title11Pinyin = PinyinHelper.toHanyuPinyinStringArray(title11, outputFormat);
                                                if (title11Pinyin != null && title11Pinyin.length > 0) {
                                                    title11 = title11Pinyin[0].toCharArray()[0];
                                                }
                                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                                            }
                                        }
                                        if (title22 > 128) {
                                            try {
                                                String[] title22Pinyin = PinyinHelper.toHanyuPinyinStringArray(title22, outputFormat);
                                                if (title22Pinyin != null && title22Pinyin.length > 0) {
                                                    title22 = title22Pinyin[0].toCharArray()[0];
                                                }
                                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                                            }
                                        }
                                        if (title11 > title22) {
                                            return 1;
                                        } else if (title11 < title22) {
                                            return -1;
                                        }
                                    }
                                }
                                return 0;
                            }
                            break;
                        }
                        // Mirror of type 1: empty or null titles sort last and every letter
                        // comparison is reversed, so 银行 comes before 保险.
                        case 2: { //行业降序
                            if (indicatorScoresBean == null && indicatorScoresBean1 == null) {
                                return 0;
                            }
                            if (indicatorScoresBean == null || TextUtils.isEmpty(indicatorScoresBean.getTitle())) {
                                return 1;
                            }
                            if (indicatorScoresBean1 == null || TextUtils.isEmpty(indicatorScoresBean1.getTitle())) {
                                return -1;
                            }
                            // Same conversion as type 1, including the second-character tiebreak.
                            HanyuPinyinOutputFormat outputFormat2 = new HanyuPinyinOutputFormat();
                            outputFormat2.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                            outputFormat2.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

                            char title11 = indicatorScoresBean.getTitle().toCharArray()[0];
                            char title22 = indicatorScoresBean1.getTitle().toCharArray()[0];

                            if (title11 > 128) {
                                try {
                                    String[] title11Pinyin = PinyinHelper.toHanyuPinyinStringArray(title11, outputFormat2);
                                    if (title11Pinyin != null && title11Pinyin.length > 0) {
                                        title11 = title11Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            if (title22 > 128) {
                                try {
                                    String[] title22Pinyin = PinyinHelper.toHanyuPinyinStringArray(title22, outputFormat2);
                                    if (title22Pinyin != null && title22Pinyin.length > 0) {
                                        title22 = title22Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            if (title11 > title22) {
                                return -1;
                            } else if (title11 < title22) {
                                return 1;
                            } else if (title11 == title22) {
                                if (indicatorScoresBean.getTitle().length() > 1) {
                                    char title111 = indicatorScoresBean.getTitle().toCharArray()[1];
                                    if (indicatorScoresBean1.getTitle().length() > 1) {
                                        char title222 = indicatorScoresBean1.getTitle().toCharArray()[1];
                                        if (title111 > 128) {
                                            try {
                                                String[] title111Pinyin = PinyinHelper.toHanyuPinyinStringArray(title111, outputFormat2);
                                                if (title111Pinyin != null && title111Pinyin.length > 0) {
                                                    title111 = title111Pinyin[0].toCharArray()[0];
                                                }
                                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                                            }
                                        }
                                        if (title222 > 128) {
                                            try {
                                                String[] title222Pinyin = PinyinHelper.toHanyuPinyinStringArray(title222, outputFormat2);
                                                if (title222Pinyin != null && title222Pinyin.length > 0) {
                                                    title222 = title222Pinyin[0].toCharArray()[0];
                                                }
                                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                                            }
                                        }
                                        if (title111 > title222) {
                                            return -1;
                                        } else if (title111 < title222) {
                                            return 1;
                                        }
                                    }
                                }
                                return 0;
                            }
                            break;
                        }
                        // Uses the scoreTips of the last i_gjhy entry in each row, parsed as a
                        // double, larger first. Each row must carry an i_gjhy entry whose
                        // scoreTips parses as a number, since Double.valueOf rejects null and
                        // non-numeric text.
                        case 3: { //早盘活跃降序
                            //从大到小
                            String code1 = null;
                            // The loop does not stop at a match, so when a row has several i_gjhy
                            // entries the last one decides.
                            for (int i = 0; i < indicatorScoresBean.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                    //1.i_gjhy--早盘活跃 scoreTips--描述
                                    code1 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                            String code2 = null;
                            for (int i = 0; i < indicatorScoresBean1.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean1.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                    //1.i_gjhy--早盘活跃 scoreTips--描述
                                    code2 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                            // Equal values fall through and are reported as 0.
                            if (Double.valueOf(code1) > Double.valueOf(code2)) {
                                return -1;
                            } else if (Double.valueOf(code1) < Double.valueOf(code2)) {
                                return 1;
                            }
                            break;
                        }
                        // Same lookup as type 3 with the order reversed, smaller values first;
                        // equal values give 0.
                        case 4: { //早盘活跃 正序
                            //从小到大
                            String code3 = null;
                            for (int i = 0; i < indicatorScoresBean.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                    //1.i_gjhy--早盘活跃 scoreTips--描述
                                    code3 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                            String code4 = null;
                            for (int i = 0; i < indicatorScoresBean1.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean1.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                    //1.i_gjhy--早盘活跃 scoreTips--描述
                                    code4 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                            // Both values are parsed again for each comparison rather than once
                            // per row.
                            if (Double.valueOf(code3) < Double.valueOf(code4)) {
                                return -1;
                            } else if (Double.valueOf(code3) > Double.valueOf(code4)) {
                                return 1;
                            }
                            break;
                        }
                        // A NaN price becomes -100000 so it sinks below real prices. Example:
                        // prices 12.5, NaN and 3 sort to 12.5, 3, NaN. A price of 0 is kept as 0
                        // here, unlike in type 6.
                        case 5: { //最新价降序
                            double price = 0.0; //最新价
                            double price1 = 0.0;//最新价-排除第一次默认Nan
                            if (Double.isNaN(indicatorScoresBean.getHangyePresentPrice())) {
                                price = -100000;
                            } else {
                                price = indicatorScoresBean.getHangyePresentPrice();
                            }
                            if (Double.isNaN(indicatorScoresBean1.getHangyePresentPrice())) {
                                price1 = -100000;
                            } else {
                                price1 = indicatorScoresBean1.getHangyePresentPrice();
                            }
                            if (price > price1) {
                                return -1;
                            } else if (price < price1) {
                                return 1;
                            }
                            break;
                        }
                        // NaN and 0 both become 100000 so they land after real prices in ascending
                        // order. Example: 0, 8.2, NaN and 4 sort to 4, 8.2, 0, NaN, with 0 before
                        // NaN only because the sort is stable and 0 came first.
                        case 6: { //最新价正序
                            double price2 = 0.0; //最新价 -排除最新价为0的item,停牌的正常处理
                            double price3 = 0.0;//最新价-排除第一次默认Nan-排除最新价为0的item,停牌的正常处理
                            if (Double.isNaN(indicatorScoresBean.getHangyePresentPrice()) || indicatorScoresBean.getHangyePresentPrice() == 0) {
                                price2 = 100000;
                            } else {
                                price2 = indicatorScoresBean.getHangyePresentPrice();
                            }
                            if (Double.isNaN(indicatorScoresBean1.getHangyePresentPrice()) || indicatorScoresBean1.getHangyePresentPrice() == 0) {
                                price3 = 100000;
                            } else {
                                price3 = indicatorScoresBean1.getHangyePresentPrice();
                            }
                            if (price2 < price3) {
                                return -1;
                            } else if (price2 > price3) {
                                return 1;
                            }
                            break;
                        }
                        // A change is treated as -100000 when it is NaN, or when change and price
                        // are both 0; a real 0% change with a nonzero price stays 0. Example:
                        // (+2%, price 10), (0%, price 0) and (-1%, price 8) sort to +2%, -1%, then
                        // the zero row.
                        case 7: { //涨跌幅降序
                            double HangyeChangPercent1 = 0.0; //涨跌幅
                            double HangyeChangPercent2 = 0.0;//涨跌幅-排除第一次默认Nan
                            if ((indicatorScoresBean.getHangyeChangPercent() == 0 && indicatorScoresBean.getHangyePresentPrice() == 0) || Double.isNaN(indicatorScoresBean.getHangyeChangPercent())) {
                                HangyeChangPercent1 = -100000;
                            } else {
                                HangyeChangPercent1 = indicatorScoresBean.getHangyeChangPercent();
                            }
                            if ((indicatorScoresBean1.getHangyeChangPercent() == 0 && indicatorScoresBean1.getHangyePresentPrice() == 0) || Double.isNaN(indicatorScoresBean1.getHangyeChangPercent())) {
                                HangyeChangPercent2 = -100000;
                            } else {
                                HangyeChangPercent2 = indicatorScoresBean1.getHangyeChangPercent();
                            }
                            if (HangyeChangPercent1 > HangyeChangPercent2) {
                                return -1;
                            } else if (HangyeChangPercent1 < HangyeChangPercent2) {
                                return 1;
                            }
                            break;
                        }
                        // Ascending counterpart of type 7 with a wider placeholder rule.
                        case 8: { //涨跌幅正序
                            double HangyeChangPercent5 = 0.0; //涨跌幅 -排除涨跌幅为0的item,停牌的正常处理
                            double HangyeChangPercent6 = 0.0;//涨跌幅-排除第一次默认Nan-排除涨跌幅度为0的item,停牌的正常处理
                            // 100000 goes to rows where change and price are both 0 or both NaN. A
                            // NaN change with a real price counts as 0, so (NaN, price 5) sorts
                            // between -1% and +2%.
                            if ((indicatorScoresBean.getHangyeChangPercent() == 0 && indicatorScoresBean.getHangyePresentPrice() == 0) || (Double.isNaN(indicatorScoresBean.getHangyeChangPercent()) && Double.isNaN(indicatorScoresBean.getHangyePresentPrice())))  {
                                HangyeChangPercent5 = 100000;
                            } else {
                                if (Double.isNaN(indicatorScoresBean.getHangyeChangPercent())) {
                                    HangyeChangPercent5 = 0;
                                } else {
                                    HangyeChangPercent5 = indicatorScoresBean.getHangyeChangPercent();
                                }
                            }
                            if ((indicatorScoresBean1.getHangyeChangPercent() == 0 && indicatorScoresBean1.getHangyePresentPrice() == 0)|| (Double.isNaN(indicatorScoresBean1.getHangyeChangPercent()) && Double.isNaN(indicatorScoresBean1.getHangyePresentPrice())) ) {
                                HangyeChangPercent6 = 100000;
                            } else {
                                if (Double.isNaN(indicatorScoresBean1.getHangyeChangPercent())) {
                                    HangyeChangPercent6 = 0;
                                } else {
                                    HangyeChangPercent6 = indicatorScoresBean1.getHangyeChangPercent();
                                }
                            }
                            if (HangyeChangPercent5 < HangyeChangPercent6) {
                                return -1;
                            } else if (HangyeChangPercent5 > HangyeChangPercent6) {
                                return 1;
                            }
                            break;
                        }
                        // Takes the rotate_20 entry's tip only when it is 开始轮动, 轮动中 or 轮空, and the
                        // last such entry wins; any other tip counts as missing.
                        case 9: { //轮动升序
                            //从小到大
                            String scoreTips1 = null;
                            for (int i = 0; i < indicatorScoresBean.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean.getIndicatorScores().get(i).getCodeX().equals("rotate_20")) {
                                    if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                        scoreTips1 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                        scoreTips1 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                        scoreTips1 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            String scoreTips2 = null;
                            for (int i = 0; i < indicatorScoresBean1.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean1.getIndicatorScores().get(i).getCodeX().equals("rotate_20")) {
                                    if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                        scoreTips2 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                        scoreTips2 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                        scoreTips2 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            // Rows with no tip go after rows that have one. Tips rank by ascending
                            // ModelEnum.getCodeByName, and equal codes fall back to the pinyin
                            // first letter of the title, ascending, with empty titles first.
                            // Unlike type 1 there is no second-character tiebreak.
                            if (scoreTips1 == null && scoreTips2 == null) {
                                return 0;
                            } else if (scoreTips1 == null) {
                                return 1;
                            } else if (scoreTips2 == null) {
                                return -1;
                            } else if (ModelEnum.getCodeByName(scoreTips1) > ModelEnum.getCodeByName(scoreTips2)) {
                                return 1;
                            } else if (ModelEnum.getCodeByName(scoreTips1) < ModelEnum.getCodeByName(scoreTips2)) {
                                return -1;
                            } else if (ModelEnum.getCodeByName(scoreTips1) == ModelEnum.getCodeByName(scoreTips2)) {
                                //根据上面相同时，再去匹配行业名称 从小到大，分数相同规则就按照行业名称排序
                                if (indicatorScoresBean == null && indicatorScoresBean1 == null) {
                                    return 0;
                                }
                                if (indicatorScoresBean == null || TextUtils.isEmpty(indicatorScoresBean.getTitle())) {
                                    return -1;
                                }
                                if (indicatorScoresBean1 == null || TextUtils.isEmpty(indicatorScoresBean1.getTitle())) {
                                    return 1;
                                }
                                HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
                                outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                                char title1 = indicatorScoresBean.getTitle().toCharArray()[0];
                                char title2 = indicatorScoresBean1.getTitle().toCharArray()[0];
                                if (title1 > 128) {
                                    try {
                                        String[] title1Pinyin = PinyinHelper.toHanyuPinyinStringArray(title1, outputFormat);
                                        if (title1Pinyin != null && title1Pinyin.length > 0) {
                                            title1 = title1Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title2 > 128) {
                                    try {
                                        String[] title2Pinyin = PinyinHelper.toHanyuPinyinStringArray(title2, outputFormat);
                                        if (title2Pinyin != null && title2Pinyin.length > 0) {
                                            title2 = title2Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title1 > title2) {
                                    return 1;
                                } else if (title1 < title2) {
                                    return -1;
                                }
                                return 0;
                            }
                            break;
                        }
                        // Same lookup as type 9, but rows with no tip come first, codes rank
                        // descending, and ties order titles descending with empty titles last.
                        case 10: { //轮动降序
                            //从大到小
                            String scoreTips01 = null;
                            for (int i = 0; i < indicatorScoresBean.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean.getIndicatorScores().get(i).getCodeX().equals("rotate_20")) {
                                    if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                        scoreTips01 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                        scoreTips01 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                        scoreTips01 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            String scoreTips02 = null;
                            for (int i = 0; i < indicatorScoresBean1.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean1.getIndicatorScores().get(i).getCodeX().equals("rotate_20")) {
                                    if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                        scoreTips02 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                        scoreTips02 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                        scoreTips02 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            // Here a missing tip on the first row returns -1, which puts rows
                            // without tips at the top, the opposite of type 9.
                            if (scoreTips01 == null && scoreTips02 == null) {
                                return 0;
                            } else if (scoreTips01 == null) {
                                return -1;
                            } else if (scoreTips02 == null) {
                                return 1;
                            } else if (ModelEnum.getCodeByName(scoreTips01) > ModelEnum.getCodeByName(scoreTips02)) {
                                return -1;
                            } else if (ModelEnum.getCodeByName(scoreTips01) < ModelEnum.getCodeByName(scoreTips02)) {
                                return 1;
                            } else if (ModelEnum.getCodeByName(scoreTips01) == ModelEnum.getCodeByName(scoreTips02)) {
                                //根据上面相同时，再去匹配行业名称 从大到小，分数相同规则就按照行业名称排序
                                if (indicatorScoresBean == null && indicatorScoresBean1 == null) {
                                    return 0;
                                }
                                if (indicatorScoresBean == null || TextUtils.isEmpty(indicatorScoresBean.getTitle())) {
                                    return 1;
                                }
                                if (indicatorScoresBean1 == null || TextUtils.isEmpty(indicatorScoresBean1.getTitle())) {
                                    return -1;
                                }
                                HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
                                outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                                char title1 = indicatorScoresBean.getTitle().toCharArray()[0];
                                char title2 = indicatorScoresBean1.getTitle().toCharArray()[0];
                                if (title1 > 128) {
                                    try {
                                        String[] title1Pinyin = PinyinHelper.toHanyuPinyinStringArray(title1, outputFormat);
                                        if (title1Pinyin != null && title1Pinyin.length > 0) {
                                            title1 = title1Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title2 > 128) {
                                    try {
                                        String[] title2Pinyin = PinyinHelper.toHanyuPinyinStringArray(title2, outputFormat);
                                        if (title2Pinyin != null && title2Pinyin.length > 0) {
                                            title2 = title2Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title1 > title2) {
                                    return -1;
                                } else if (title1 < title2) {
                                    return 1;
                                }
                                return 0;
                            }
                            break;
                        }
                        // Takes the i_mmzs entry's tip only when it is 持仓 or 空仓; the last such
                        // entry wins.
                        case 11: { //决策
                            String decison1 = null;
                            for (int i = 0; i < indicatorScoresBean.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                    if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                        decison1 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                        decison1 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            String decison2 = null;
                            for (int i = 0; i < indicatorScoresBean1.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean1.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                    if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                        decison2 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                        decison2 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            // Rows without a tip sort last. Tips rank by ascending
                            // MmzsModelEnum.getCodeByName, and ties use the pinyin first letter of
                            // the title, ascending, with empty titles first.
                            if (decison1 == null && decison2 == null) {
                                return 0;
                            } else if (decison1 == null) {
                                return 1;
                            } else if (decison2 == null) {
                                return -1;
                            } else if (MmzsModelEnum.getCodeByName(decison1) > MmzsModelEnum.getCodeByName(decison2)) {
                                return 1;
                            } else if (MmzsModelEnum.getCodeByName(decison1) < MmzsModelEnum.getCodeByName(decison2)) {
                                return -1;
                            } else if (MmzsModelEnum.getCodeByName(decison1) == MmzsModelEnum.getCodeByName(decison2)) {
                                if (indicatorScoresBean == null && indicatorScoresBean1 == null) {
                                    return 0;
                                }
                                if (indicatorScoresBean == null || TextUtils.isEmpty(indicatorScoresBean.getTitle())) {
                                    return -1;
                                }
                                if (indicatorScoresBean1 == null || TextUtils.isEmpty(indicatorScoresBean1.getTitle())) {
                                    return 1;
                                }
                                HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
                                outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                                char title1 = indicatorScoresBean.getTitle().toCharArray()[0];
                                char title2 = indicatorScoresBean1.getTitle().toCharArray()[0];
                                if (title1 > 128) {
                                    try {
                                        String[] title1Pinyin = PinyinHelper.toHanyuPinyinStringArray(title1, outputFormat);
                                        if (title1Pinyin != null && title1Pinyin.length > 0) {
                                            title1 = title1Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title2 > 128) {
                                    try {
                                        String[] title2Pinyin = PinyinHelper.toHanyuPinyinStringArray(title2, outputFormat);
                                        if (title2Pinyin != null && title2Pinyin.length > 0) {
                                            title2 = title2Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title1 > title2) {
                                    return 1;
                                } else if (title1 < title2) {
                                    return -1;
                                }
                                return 0;
                            }
                            break;
                        }
                        // Reverses the code order and the title tiebreak of type 11, with empty
                        // titles last.
                        case 12: { //决策，与11顺序相反
                            String decison01 = null;
                            for (int i = 0; i < indicatorScoresBean.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                    if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                        decison01 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                        decison01 = indicatorScoresBean.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            String decison02 = null;
                            for (int i = 0; i < indicatorScoresBean1.getIndicatorScores().size(); i++) {
                                if (indicatorScoresBean1.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                    if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                        decison02 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    } else if (indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                        decison02 = indicatorScoresBean1.getIndicatorScores().get(i).getScoreTips();
                                    }
                                }
                            }
                            // Rows without a tip still sort last here, as in type 11, because the
                            // null checks keep the same signs.
                            if (decison01 == null && decison02 == null) {
                                return 0;
                            } else if (decison01 == null) {
                                return 1;
                            } else if (decison02 == null) {
                                return -1;
                            } else if (MmzsModelEnum.getCodeByName(decison01) > MmzsModelEnum.getCodeByName(decison02)) {
                                return -1;
                            } else if (MmzsModelEnum.getCodeByName(decison01) < MmzsModelEnum.getCodeByName(decison02)) {
                                return 1;
                            } else if (MmzsModelEnum.getCodeByName(decison01) == MmzsModelEnum.getCodeByName(decison02)) {
                                //相同行业名称规则再排序
                                if (indicatorScoresBean == null && indicatorScoresBean1 == null) {
                                    return 0;
                                }
                                if (indicatorScoresBean == null || TextUtils.isEmpty(indicatorScoresBean.getTitle())) {
                                    return 1;
                                }
                                if (indicatorScoresBean1 == null || TextUtils.isEmpty(indicatorScoresBean1.getTitle())) {
                                    return -1;
                                }
                                HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
                                outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                                char title1 = indicatorScoresBean.getTitle().toCharArray()[0];
                                char title2 = indicatorScoresBean1.getTitle().toCharArray()[0];
                                if (title1 > 128) {
                                    try {
                                        String[] title1Pinyin = PinyinHelper.toHanyuPinyinStringArray(title1, outputFormat);
                                        if (title1Pinyin != null && title1Pinyin.length > 0) {
                                            title1 = title1Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title2 > 128) {
                                    try {
                                        String[] title2Pinyin = PinyinHelper.toHanyuPinyinStringArray(title2, outputFormat);
                                        if (title2Pinyin != null && title2Pinyin.length > 0) {
                                            title2 = title2Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                                    }
                                }
                                if (title1 > title2) {
                                    return -1;
                                } else if (title1 < title2) {
                                    return 1;
                                }
                                return 0;
                            }
                            break;
                        }
                    }
                    // Reached by cases that break on equal values and by any type outside 1 to 12,
                    // which leaves the order unchanged.
                    return 0;
                }
            });
            // The sorted copy is written back and both adapters are rebuilt on the main thread
            // once the sort has finished.
            AppContext.getMainHandler().post(() -> {
                // Refills the list that was current when SortData started, keeping the same object
                // so existing references see the new order.
                target.clear();
                target.addAll(sortedList);
                // The left list is always rebuilt with type 5 after a sort, whatever type it had
                // before.
                initAdapter(5);
                // The right adapter is rebuilt from the refilled list so both sides show rows in
                // the same order.
                myRightAdapter = new HangyeAdapter(getActivity(), hangyeList);
                right_container_listview.setAdapter(myRightAdapter);
            });
        });
        //两秒后关闭加载框
        new Handler().postDelayed(new Runnable() {
            // Runs 2000 ms after the click on the calling thread's looper, whether or not the
            // sorted result has been posted by then.
            public void run() {
                LoadingDialog.dismissAll();
            }
        }, 2000);

    }

    @Override
    protected void initHanyeNodata() {
        // Same empty-state handling as initViewHangYe's empty branch: hide the table, show the
        // tip.
        left_container.setVisibility(View.GONE);
        content_horsv.setVisibility(View.GONE);
        ll_tips_no_data.setVisibility(View.VISIBLE);

        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dismiss is queued on the main handler rather than run inline.
                LoadingDialog.dismissAll();
            }
        });
    }

    @Override
    protected void initViewHangYe(List<HangyeBean> Hangye) {
        // Null and empty lists get the same empty view and no adapters are built.
        if (Hangye == null || Hangye.size() == 0) {
            left_container.setVisibility(View.GONE);
            content_horsv.setVisibility(View.GONE);
            ll_tips_no_data.setVisibility(View.VISIBLE);

            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissAll();
                }
            });
        } else {
            left_container.setVisibility(View.VISIBLE);
            content_horsv.setVisibility(View.VISIBLE);
            ll_tips_no_data.setVisibility(View.GONE);
            // Keeps the caller's list object, so later sorts and flag changes act on it directly.
            hangyeList = Hangye;

            //自定义HorizontalScrollView
            title_horsv.setScrollView(content_horsv);
            // Each view is given the other, so scrolling either one moves both.
            content_horsv.setScrollView(title_horsv);//同步滑动

            // The left list starts with type 1, the same type the select-all listener uses.
            initAdapter(1);

            myRightAdapter = new HangyeAdapter(getActivity(), Hangye);
            right_container_listview.setAdapter(myRightAdapter);
            ListViewHeightUtils.setListViewHeightByItems(right_container_listview);
            right_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row without a DzCode only shows a toast and opens nothing.
                    HangyeBean item = (HangyeBean) parent.getAdapter().getItem(position);
                    if (item.getDzCode() == null) {
                        ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                    } else {
                        // The pager list is built from the adapter's rows in adapter order, so
                        // position points at the clicked row; symbol and code both take getDzCode,
                        // and rows without a code are still included.
                        List<HangyeBean> list = myRightAdapter.getHangyeList();
                        List<StockDetailBean> list1 = new ArrayList<>();
                        for (HangyeBean data : list) {
                            StockDetailBean stockDetailBean = new StockDetailBean();
                            stockDetailBean.market = data.getHkMarket();
                            stockDetailBean.symbol = data.getDzCode();
                            stockDetailBean.code = data.getDzCode();
                            stockDetailBean.name = data.getHkSymbol();
                            list1.add(stockDetailBean);
                        }
                        StockIndexActivity.startStockDetail(getActivity(), list1, position);
                    }
                    // Analytics are recorded for every click, including those that only show the
                    // toast.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

            saveHanyeList(hangyeList);
            List<HangyeBean> list_hangye_ordeyby = MmkvUtils.getInstance().decodeObject("list_hangye_industry", listHangye.getClass());
            // Called after both adapters and the click handler are in place.
            onCompletePlat(hangyeList);
            //两秒后关闭加载框
            new Handler().postDelayed(new Runnable() {
                // Closes the loading dialog 2000 ms after the data was shown, on the looper of the
                // thread that called this method.
                public void run() {
                    LoadingDialog.dismissAll();
                }
            }, 2000);
        }
    }

    private void initAdapter(int type) {
        // Each call builds a new adapter over the shared hangyeList with the given type and this
        // fragment, and the listener below is attached to that new adapter.
        adapters = new PlateIndustryAdapter(getActivity(), hangyeList, type, this);
        left_container_listview.setAdapter(adapters);
        ListViewHeightUtils.setListViewHeightByItems(left_container_listview);
        adapters.setListener(new PlateIndustryAdapter.OnItemChangeListener() {
            @Override
            public void onItemChecked(HangyeBean hangyeBean, int postion) {
                boolean isChecked = hangyeBean.isCheck();
                // postion indexes hangyeList directly, so the adapter's positions must follow
                // hangyeList's order.
                hangyeList.get(postion).setCheck(isChecked);
                int num = 0;
                for (int i = 0; i < hangyeList.size(); i++) { //循环遍历
                    if (hangyeList.get(i).isCheck()) {
                        num = num + 1;
                    }
                }
                // Example: 6 rows with all 6 ticked sets the marker to 1 and checks select-all,
                // whose listener ticks all rows and rebuilds with type 1. With 5 of 6 ticked, the
                // marker becomes 0 and select-all is unchecked without clearing rows. An empty
                // list counts as all ticked, since 0 equals 0.
                if (num == hangyeList.size()) {
                    selectOrCanleAll = 1;
                    monitor_select_all.setChecked(true);
                    isAllSelect = true;
                } else {
                    selectOrCanleAll = 0;
                    monitor_select_all.setChecked(false);
                    isAllSelect = false;
                }

                // Rotation on alone: any tick change turns rotation off with selectZhanquType 1,
                // so its listener keeps the rows with type 5 and then stores false/false over the
                // two values written here.
                if (monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {  //当前为轮动点击,切还未操作过其它按钮，点击则轮动全选变为记录
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_industry_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_industry_isposition", false);
                    monitor_select_zhanqu.setChecked(false);
                } else if (!monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) { //单选
                    // No toggle is on: rebuild all four index lists from scratch and check whether
                    // the user's ticks exactly match one rule.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < hangyeList.size(); i++) {
                        if (hangyeList.get(i).isCheck()) {
                            stringList.add(i);
                        }
                        //前两项分别为轮动和决策且都满足时，记为轮动并决策
                        if (hangyeList.get(i).getIndicatorScores().size() >= 2) {
                            String s0 = hangyeList.get(i).getIndicatorScores().get(0).getCodeX();
                            String s1 = hangyeList.get(i).getIndicatorScores().get(1).getCodeX();
                            double s00 = hangyeList.get(i).getIndicatorScores().get(0).getScore();
                            double s11 = hangyeList.get(i).getIndicatorScores().get(1).getScore();
                            if (s0.equals("rotate_20") && s1.equals("i_mmzs")) {
                                if ((s00 == 3 || s00 == 2) && (s11 == 3 || s11 == 2)) {
                                    stringListThreen.add(i);
                                }
                            }
                        }
                        // Every entry is scanned, so an index is added once per qualifying entry.
                        for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                            String s = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                            double s2 = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                            //满足的
                            if (s.equals("rotate_20") && (s2 == 3 || s2 == 2)) {
                                stringListTow.add(i);
                            }
                            if (s.equals("i_mmzs") && (s2 == 3 || s2 == 2)) {
                                stringListFour.add(i);
                            }
                        }
                    }
                    MmkvUtils.getInstance().encode("list_industry_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_industry_isposition", false);
                    // Checked in this order: rotation set, then combined set, then decision set.
                    // Matching the rotation set turns rotation on, and its listener then
                    // re-selects rows by selectZhanqu with type 2.
                    if (isListEqual(stringList, stringListTow)) { //stringList 右侧点击勾选的, stringListTow联动轮动的
                        monitor_select_zhanqu.setChecked(true);
                    } else if (isListEqual(stringList, stringListThreen)) { //两者相等轮动并决策
                        // Matching the combined set: the marker makes the rotation listener turn
                        // position decision on as well, and that listener applies
                        // andDecisionZhanqu with type 4.
                        selectZhanquJueType = 0;
                        monitor_select_zhanqu.setChecked(true);
                    } else if (isListEqual(stringList, stringListFour)) { //两者相等决策
                        // Matching the decision set turns position decision on, and its listener
                        // re-selects rows with i_mmzs equal to 2 and type 3.
                        monitor_select_position_decision.setChecked(true);
                    } else if (isListEqual(stringList, stringListTow) && isListEqual(stringList, stringListFour)) {  //两者都相等
                        selectZhanquJueType = 0;
                        monitor_select_zhanqu.setChecked(true);
                    } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                        //当不满足上述，轮动、决策、轮动决策，会有第四种情况，轮动+决策开关需要去除
                        hangyeList.get(postion).setCheck(isChecked);
                    }
                } else if (monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {  //轮动与仓位决策同时存在
                    // Both toggles on: the lists are rebuilt with a wider combined set that takes
                    // a row for either code scoring 2 or 3.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    //单选的 轮动、决策、决策中存在轮动
                    for (int i = 0; i < hangyeList.size(); i++) {
                        if (hangyeList.get(i).isCheck()) {
                            stringList.add(i);
                        }
                        List<HangyeBean.IndicatorScoresBean> indicatorScores = hangyeList.get(i).getIndicatorScores();
                        for (int j = 0; j < indicatorScores.size(); j++) {
                            String s = indicatorScores.get(j).getCodeX();
                            double s1 = indicatorScores.get(j).getScore();
                            if (s.equals("rotate_20") && (s1 == 3 || s1 == 2)) { //轮动
                                stringListTow.add(i);
                            }
                            if ((s.equals("rotate_20") || s.equals("i_mmzs")) && (s1 == 3 || s1 == 2)) { //轮动中存在决策
                                stringListThreen.add(i);
                            }
                            if (s.equals("i_mmzs") && (s1 == 3 || s1 == 2)) { //决策
                                stringListFour.add(i);
                            }
                        }
                    }
                    // Written before any toggle changes; the listeners fired below overwrite them
                    // with the final states.
                    MmkvUtils.getInstance().encode("list_industry_iswheelmove", true); //轮动
                    MmkvUtils.getInstance().encode("list_industry_isposition", true); //决策
                    // Matching the rotation set turns decision off; its listener sees rotation
                    // still on and re-selects rotation rows with type 2.
                    if (isListEqual(stringList, stringListTow)) { //stringList 右侧点击勾选的, stringListTow联动轮动的
                        monitor_select_zhanqu.setChecked(true);
                        monitor_select_position_decision.setChecked(false);
                    } else if (isListEqual(stringList, stringListFour)) { //两者相等决策
                        monitor_select_position_decision.setChecked(true);
                        monitor_select_zhanqu.setChecked(false);
                    } else if (isListEqual(stringList, stringListTow) && isListEqual(stringList, stringListFour)) {  //两者都相等
                        selectZhanquJueType = 0;
                        monitor_select_zhanqu.setChecked(true);
                    } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                        // No match: selectZhanquJueType 1 makes the rotation listener also turn
                        // decision off, and the decision listener then keeps the user's rows with
                        // type 5 and resets both markers, leaving both toggles off.
                        hangyeList.get(postion).setCheck(isChecked);
                        selectZhanquJueType = 1;
                        monitor_select_zhanqu.setChecked(false);
                    }
                } else if (!monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {
                    //仅仓位决策开启
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_industry_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_industry_isposition", true);
                    monitor_select_position_decision.setChecked(false);
                }
                saveHanyeList(hangyeList);
                // Runs after all nested listeners have settled the flags and toggles.
                onCompletePlat(hangyeList);
            }

            @Override
            public void onItemClick(HangyeBean hangyeBean, int position) {
                if (hangyeBean.getDzCode() == null) {
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                } else {
                    // Reads the latest adapter's rows at click time so position lines up with what
                    // the user saw.
                    List<HangyeBean> list = adapters.getHangyeList();
                    List<StockDetailBean> list1 = new ArrayList<>();
                    for (HangyeBean data : list) {
                        StockDetailBean stockDetailBean = new StockDetailBean();
                        stockDetailBean.market = data.getHkMarket();
                        stockDetailBean.symbol = data.getDzCode();
                        stockDetailBean.code = data.getDzCode();
                        stockDetailBean.name = data.getHkSymbol();
                        list1.add(stockDetailBean);
                    }
                    StockIndexActivity.startStockDetail(getActivity(), list1, position);
                }
            }

        });

    }

    private void selectAll() {
        // Ticks every row with no score check.
        for (int i = 0; i < hangyeList.size(); i++) {
            hangyeList.get(i).setCheck(true);
        }
    }

    private void selectZhanqu() { //轮动 2
        // Only rows with a rotate_20 entry change: score 2 or 3 ticks, any other score unticks,
        // and when a row has several rotate_20 entries the last one decides. Rows without
        // rotate_20 keep their flag.
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String scoreTips = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (scoreTips.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        hangyeList.get(i).setCheck(true);
                    } else {
                        hangyeList.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    private void selectCanleZhanqu() { //轮动 -> 非轮动  6
        // Unticks only rows with a rotate_20 score of 2 or 3; every other row keeps its flag.
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String scoreTips = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (scoreTips.equals("rotate_20") && (score == 3 || score == 2)) {
                    hangyeList.get(i).setCheck(false);
                }
            }
        }
    }

    private void positionDecision() { //仓位决策  3
        // Only rows with an i_mmzs entry change: score exactly 2 ticks, any other score, 3
        // included, unticks, and the last i_mmzs entry decides.
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String scoreTips = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (scoreTips.equals("i_mmzs")) {
                    if (score == 2) {
                        hangyeList.get(i).setCheck(true);
                    } else {
                        hangyeList.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    private void positionCancleDecision() { //仓位决策 ->非仓位决策  7
        // Unticks only rows whose i_mmzs score is exactly 2; others keep their flag.
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String scoreTips = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (scoreTips.equals("i_mmzs") && score == 2) {
                    hangyeList.get(i).setCheck(false);
                }
            }
        }
    }

    private void andDecisionZhanqu() { //轮动并决策  4
        // flag tracks a rotate_20 score of 2 or 3 and flag1 an i_mmzs score of 2 or 3; both start
        // false for each row.
        boolean flag = false;
        boolean flag1 = false;
        for (int i = 0; i < hangyeList.size(); i++) {
            flag = false;
            flag1 = false;
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String scoreTips = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (scoreTips.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        flag = true;
                    }
                } else {
                    if (scoreTips.equals("i_mmzs") && (score == 3 || score == 2)) {
                        flag1 = true;
                    }
                }
                // The flag is written after every entry, but both flags can only turn true, so the
                // write after the last entry leaves the row ticked exactly when both codes
                // qualified somewhere. Example: [rotate_20=3, i_mmzs=2] is unticked after the
                // first entry and ticked after the second. A row with no entries keeps its
                // previous flag.
                if (flag && flag1) {
                    hangyeList.get(i).setCheck(true);
                } else {
                    hangyeList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * The box's listener runs only if its state actually changes; the public field is set either
     * way.
     */
    public void setCheckedFalse(boolean isChecked) {
        if (isChecked) {
            monitor_select_all.setChecked(true);
            isAllSelect = true;
        } else {
            monitor_select_all.setChecked(false);
            isAllSelect = false;
        }
    }

    /**
     * When the state changes, the rotation listener runs first and sets isWheelMove itself, and
     * the assignment here repeats that value.
     */
    public void setCheckedWheel(boolean isChecked) {
        if (isChecked) {
            monitor_select_zhanqu.setChecked(true);
            isWheelMove = true;
        } else {
            monitor_select_zhanqu.setChecked(false);
            isWheelMove = false;
        }
    }

    /**
     * When the state changes, the position listener runs first and stores isPosition in MMKV
     * before this method sets it again.
     */
    public void setCheckedPosition(boolean isChecked) {
        if (isChecked) {
            monitor_select_position_decision.setChecked(true);
            isPosition = true;
        } else {
            monitor_select_position_decision.setChecked(false);
            isPosition = false;
        }
    }

    @Override
    protected void onCompleZoneAndPlat() {
        // Saves the select-all box's live state and listHangye under their MMKV keys, then sets
        // isPlateComplete before the base implementation runs.
        MmkvUtils.getInstance().encode("list_industry_isallselect", monitor_select_all.isChecked());
        MmkvUtils.getInstance().encode("list_hangye_industry", listHangye);
        isPlateComplete = true;
        super.onCompleZoneAndPlat();
    }

    private void saveHanyeList(List<HangyeBean> hangye) {
    }

    @Override
    public int getLayoutId() {
        // Must contain every view id bound with @BindView above.
        return R.layout.fragment_plate_type_all;
    }

}
