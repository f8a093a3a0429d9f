/*
 * Shows a list of industry entries as a fixed left column (PlateRegionAdapter, rebuilt with an int
 * type code) beside a horizontally scrolling right table (HangyeAdapter), and lets the user
 * reorder the list from six column headers and mark rows through three checkboxes. The hooks
 * initViewHangYe and initHanyeNodata deliver the data, and hangyeList is the one list that both
 * views, the sorts and all check logic read and change in place. The checkboxes drive one another
 * through setChecked. The int flags selectOrCanleAll, selectZhanquType and selectZhanquJueType are
 * set just before such calls to tell the nested listener which branch to take. Checkbox state is
 * persisted through MmkvUtils, and every checkbox or row-check change ends with
 * onCompletePlat(hangyeList).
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
import com.obtato.zytg.utils.common.PinYinUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.plate.PlateRegionAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.HangyeAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.ListViewHeightUtils;
import com.obtato.zytg.view.widget.scrollviewhorizontal.MyHorizontalScrollView;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;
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
 * Sort direction per header is held in six booleans. Check marks live on the HangyeBean objects
 * themselves through isCheck and setCheck. The left adapter is replaced, not updated, whenever the
 * selection mode or the order changes.
 */
public class PlateRegionFragment extends MonitorRangeBaseFragment {

    /**
     * Industry-name header. Its click sorts by the pinyin initial of each title (sort types 1 and
     * 2), and image_toptabs_symbol is its arrow.
     */
    @BindView(R.id.hanye_name)
    TextView hanye_name;

    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;

    /**
     * Header whose click sorts by the numeric scoreTips of the i_gjhy indicator (sort types 3 and
     * 4). Its arrow is image_right_stock_price_active.
     */
    @BindView(R.id.right_stock_price_active)
    TextView right_stock_price_active;

    @BindView(R.id.image_right_stock_price_active)
    ImageView image_right_stock_price_active;

    /**
     * Header for sorts 5 and 6 over getHangyePresentPrice. initViews shows it highlighted with a
     * down arrow before any click.
     */
    @BindView(R.id.right_present_price)
    TextView right_present_price;

    @BindView(R.id.image_right_present_price)
    ImageView image_right_present_price;

    /**
     * Header for sorts 7 and 8 over getHangyeChangPercent.
     */
    @BindView(R.id.right_up_down)
    TextView right_up_down;

    @BindView(R.id.image_right_up_down)
    ImageView image_right_up_down;

    /**
     * Header for sorts 9 and 10, which order rows by their rotation text ("开始轮动", "轮动中" or "轮空")
     * through ModelEnum.
     */
    @BindView(R.id.right_rotation)
    TextView right_rotation;

    @BindView(R.id.image_right_rotation)
    ImageView image_right_rotation;

    /**
     * Header for sorts 11 and 12 over the i_mmzs text ("持仓" or "空仓") through MmzsModelEnum.
     * initViews picks its label from the hots_period extra.
     */
    @BindView(R.id.right_policy_decision)
    TextView right_policy_decision;

    @BindView(R.id.image_policy_decision)
    ImageView image_policy_decision;

    /**
     * Hidden together with content_horsv, with ll_tips_no_data shown instead, when there are no
     * entries.
     */
    @BindView(R.id.left_container)
    LinearLayout left_container;

    /**
     * Fixed column fed by PlateRegionAdapter. initAdapter replaces its adapter and re-measures its
     * height on every selection or sort change.
     */
    @BindView(R.id.left_container_listview)
    ListView left_container_listview;

    /**
     * Data columns fed by HangyeAdapter. Its adapter is recreated after each sort, over the same
     * hangyeList.
     */
    @BindView(R.id.right_container_listview)
    ListView right_container_listview;

    /**
     * Paired with title_horsv in initViewHangYe, where each is handed the other through
     * setScrollView, so the header row and the table body are linked.
     */
    @BindView(R.id.content_horsv)
    MyHorizontalScrollView content_horsv;

    @BindView(R.id.title_horsv)
    MyHorizontalScrollView title_horsv;

    @BindView(R.id.ll_tips_no_data)
    LinearLayout ll_tips_no_data;

    /**
     * Select-all box. Checking it ticks every row. Unchecking it clears every row, unless the
     * uncheck came from a single row change, which the code marks with selectOrCanleAll set to 0.
     */
    @BindView(R.id.monitor_select_all)
    CheckBox monitor_select_all;

    /**
     * Zone box. On its own it selects rows with a rotate_20 score of 2 or 3. Together with the
     * decision box it selects rows that also have an i_mmzs score of 2 or 3.
     */
    @BindView(R.id.monitor_select_zhanqu)
    CheckBox monitor_select_zhanqu;

    /**
     * Decision box. On its own it ticks rows whose i_mmzs score is exactly 2. Together with the
     * zone box it uses the combined rule in andDecisionZhanqu.
     */
    @BindView(R.id.monitor_select_position_decision)
    CheckBox monitor_select_position_decision;

    /**
     * Each sort-direction flag works the same way: true means the next click on that header takes
     * its first branch (down arrow) and flips the flag to false. A click on any other header
     * resets the flag to true.
     */
    private boolean right_rotation_image = true;

    private boolean right_policy_image = true;

    private boolean isHangye_name = true;

    private boolean isprice_active = true;

    /**
     * Starts false, unlike the other flags, so the first click on the price-change header runs
     * SortData(6) with an up arrow, the opposite of the down arrow initViews already shows. Once
     * any other header has been clicked, this flag is reset to true like the rest.
     */
    private boolean ispresent_price = false;

    private boolean isup_down = true;

    /**
     * 适配器
     */
    private HangyeAdapter myRightAdapter;

    /**
     * The shared list. initViewHangYe replaces the reference with the delivered list. Sorting and
     * check changes then mutate it in place, and row check state is read and written on its beans.
     * Positions reported by the left adapter's callback are used directly as indices into it.
     */
    List<HangyeBean> hangyeList = new ArrayList<>();

    /**
     * Current left adapter. initAdapter discards it and builds a new one for each change.
     */
    private PlateRegionAdapter adapters;

    //全选标识
    private int selectOrCanleAll = 2;

    /**
     * Set to 1 by the row-check callback just before it unchecks the zone or decision box. The
     * listener of that box then only rebuilds the column with type 5 and keeps the rows the user
     * ticked by hand. The listeners put it back to 2. selectZhanquJueType below follows the same
     * pattern: 0 means the ticked rows already matched a zone pattern, and 1 means the zone box is
     * being cleared and the decision box must go with it.
     */
    private int selectZhanquType = 2;

    //全选不掉勾战区------观察区 但是掉勾
    private int selectZhanquJueType = 2;

    /**
     * Set to 1 after select-all is checked and 2 after it is unchecked. Either of the other two
     * boxes changing sets it to 0.
     */
    public int isSelectAll = 0;

    //首次进来保存全选
    public boolean isAllSelect = false;

    //首次进来保存战区
    public boolean isWheelMove = false;

    //首次进来保存决策
    public boolean isPosition = false;

    /**
     * Indices of the ticked rows, rebuilt by the row-check callback. They are compared with the
     * three lists below to decide which box, if any, should become checked.
     */
    private List<Integer> stringList = new ArrayList<>();

    /**
     * Indices of rows with a rotate_20 score of 2 or 3, added once per matching score.
     */
    private List<Integer> stringListTow = new ArrayList<>();

    /**
     * Contents depend on the branch that fills it. With neither box checked, it holds rows whose
     * first two indicator entries are rotate_20 then i_mmzs, both scored 2 or 3. With both boxes
     * checked, it gets one entry per rotate_20 or i_mmzs score of 2 or 3, so a row can appear
     * twice.
     */
    private List<Integer> stringListThreen = new ArrayList<>();

    /**
     * Indices of rows with an i_mmzs score of 2 or 3.
     */
    private List<Integer> stringListFour = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plate_type_all;
    }

    /**
     * Requires the hosting activity's intent to carry a "hots_period" string extra. With no
     * extras, or no such key, the getString or equals call throws NullPointerException. Values
     * other than "Min60" and "Day1" leave the decision header with its layout text.
     */
    @Override
    public void initViews() {
        super.initViews();
        String hots_period = getActivity().getIntent().getExtras().getString("hots_period");
        right_rotation.setText("板块轮动");
        if (hots_period.equals("Min60")) {
            right_policy_decision.setText("小时决策");

        } else if (hots_period.equals("Day1")) {
            right_policy_decision.setText("长线决策");
        }
        // The price-change header starts highlighted with a down arrow, and ispresent_price starts
        // false to match it.
        right_present_price.setTextColor(Color.parseColor("#FA3D41"));//设置默认
        image_right_present_price.setVisibility(View.VISIBLE);
        image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);//设置默认
    }

    /**
     * The six headers registered here are the ids that processClick switches on.
     */
    @Override
    public void initListener() {
        setOnClick(hanye_name);//行业名称
        setOnClick(right_stock_price_active);//实时股价/活跃度
        setOnClick(right_present_price);//涨跌幅
        setOnClick(right_up_down);//涨跌个数
        setOnClick(right_rotation);//板块轮动
        setOnClick(right_policy_decision);//小时/长线决策
    }

    /**
     * Makes an optional data request, then installs the three checkbox listeners. Row-level
     * changes arrive separately, through the PlateRegionAdapter listener set in initAdapter.
     */
    @Override
    public void initData() {
        // The request is made only when "list_first" is stored as non-zero and
        // "list_hangye_blockid" as 22. Otherwise nothing is requested here.
        if (MmkvUtils.getInstance().decodeInt("list_first", 0) != 0) {
            if (MmkvUtils.getInstance().decodeInt("list_hangye_blockid", 0) == 22) {
                //请求对应行业数据
                initDataPresenter(null, 22, 0, 57003);
            }
        }

        // Fires both for user taps and for setChecked calls from code (the row callback, the other
        // listeners and setCheckedFalse). CompoundButton notifies only when the state actually
        // changes.
        monitor_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//全选
                    // Clearing the other two boxes runs their listeners first, and those may
                    // rewrite row checks. selectAll runs after them, so every row still ends up
                    // ticked.
                    monitor_select_position_decision.setChecked(false);
                    monitor_select_zhanqu.setChecked(false);
                    isSelectAll = 1;
                    // selectOrCanleAll is 1 when the row callback ticked this box because every
                    // row was already ticked. Either way, every row ends up ticked and the column
                    // uses type 1.
                    if (selectOrCanleAll == 1) {
                        selectAll();
                        initAdapter(1);
                    } else {
                        selectAll();
                        initAdapter(1);
                    }
                    selectOrCanleAll = 2;
                    isAllSelect = true;
                } else {
                    isSelectAll = 2;
                    // 0 means the row callback unchecked this box because one row was unticked:
                    // the other rows keep their checks and only the column is rebuilt. Otherwise
                    // the user cleared the box, and every row is unticked.
                    if (selectOrCanleAll == 0) {
                        initAdapter(5);
                    } else {
                        for (int i = 0; i < hangyeList.size(); i++) {
                            hangyeList.get(i).setCheck(false);
                        }
                        initAdapter(5);
                    }
                    // Reset to 2 so the next user-driven change is not taken for a row-driven one.
                    selectOrCanleAll = 2;
                    isAllSelect = false;
                }

                // Runs after both branches, so onCompletePlat receives the final check state.
                saveHanyeList(hangyeList);
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        //战区
        monitor_select_zhanqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor_select_all.setChecked(false);
                    //决策与战区并选
                    if (monitor_select_position_decision.isChecked()) {
                        // selectZhanquJueType 0 comes from the row callback having found that the
                        // ticked rows already match a zone pattern. Those rows are kept as they
                        // are, with type 5.
                        if (selectZhanquJueType == 0) {
                            initAdapter(5);
                            selectZhanquJueType = 2;
                        } else {
                            // Decision is also on, so a row is ticked only if it meets both the
                            // rotate_20 rule and the i_mmzs rule.
                            initAdapter(4);
                            andDecisionZhanqu();
                        }
                    } else {
                        if (selectZhanquType == 0) {
                            initAdapter(5);
                            selectZhanquType = 2;
                        } else {
                            // With selectZhanquJueType 0, the rows matched the first-two-entries
                            // pattern, so the decision box is ticked too. Its listener sees this
                            // box already checked, applies andDecisionZhanqu with type 4, and
                            // returns before this method continues.
                            if (selectZhanquJueType == 0) {
                                monitor_select_position_decision.setChecked(true);
                            } else {
                                // Plain zone selection: rows with a rotate_20 score of 2 or 3 are
                                // ticked, and other rows that have a rotate_20 entry are unticked.
                                selectZhanqu();
                                initAdapter(2);
                                selectZhanquType = 2;
                            }

                        }
                    }
                    isWheelMove = true;

                } else {
                    monitor_select_zhanqu.setChecked(false);
                    //决策与战区并选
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
                        // selectZhanquType 1 means the row callback is clearing this box after a
                        // manual row change, so rows are kept. Otherwise rows picked by the zone
                        // rule are unticked and type 6 is used.
                        if (selectZhanquType == 1) {
                            initAdapter(5);
                            selectZhanquType = 2;
                        } else {
                            selectCanleZhanqu();
                            initAdapter(6);
                            selectZhanquType = 2;
                        }
                    }
                    isWheelMove = false;
                }
                // Shared tail: both persisted keys record the current box states, and
                // onCompletePlat gets the list after every nested listener has finished.
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                MmkvUtils.getInstance().encode("list_region_iswheelmove", isWheelMove);
                if (monitor_select_position_decision.isChecked()) {
                    MmkvUtils.getInstance().encode("list_region_isposition", true);
                } else {
                    MmkvUtils.getInstance().encode("list_region_isposition", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        //决策
        monitor_select_position_decision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // As in the zone listener, clearing select-all may untick every row first.
                    monitor_select_all.setChecked(false);
                    //决策与战区并选
                    if (monitor_select_zhanqu.isChecked()) {
                        initAdapter(4);
                        andDecisionZhanqu();
                    } else {
                        // On its own, decision ticks only rows whose i_mmzs score is exactly 2.
                        // Score 3 counts only in the combined rule.
                        positionDecision();
                        initAdapter(3);
                    }
                    isPosition = true;
                } else {
                    monitor_select_position_decision.setChecked(false);
                    // With zone still on, the selection reverts to the zone rule with type 2.
                    if (monitor_select_zhanqu.isChecked()) {
                        selectZhanqu();
                        initAdapter(2);
                    } else {
                        // Either flag at 1 means the row callback is clearing this box after a
                        // manual change, so rows keep their checks. Otherwise rows with an i_mmzs
                        // score of 2 are unticked and type 7 is used.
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
                    // Both flags are reset here, which is why the row callback sets them
                    // immediately before the setChecked call that reads them.
                    selectZhanquType = 2;
                    selectZhanquJueType = 2;
                    isPosition = false;
                }
                // Persists isPosition and the zone box state, then publishes the list.
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                MmkvUtils.getInstance().encode("list_region_isposition", isPosition);
                if (monitor_select_zhanqu.isChecked()) {
                    MmkvUtils.getInstance().encode("list_region_iswheelmove", true);
                } else {
                    MmkvUtils.getInstance().encode("list_region_iswheelmove", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }

    /**
     * 行业信息位置点击执行
     */
    @Override
    public void processClick(View v) {

        // Every case greys out the other five headers, resets their direction flags to true and
        // highlights the tapped header. It then toggles that header's own flag to choose between
        // two sort types. Example: tapping the activity header twice gives SortData(3) then
        // SortData(4). Tapping it, then the name header, then it again gives 3, 2, 3.
        switch (v.getId()) {
            // The first tap sorts with type 2, names by descending pinyin initial, and shows a
            // down arrow. The next tap sorts ascending with type 1.
            case R.id.hanye_name://行业名称，默认箭头向上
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
                if (isHangye_name == true) {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(2);
                    isHangye_name = false;
                } else {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(1);
                    isHangye_name = true;
                }
                break;

            // Type 11 on the first tap and type 12 on the next.
            case R.id.right_policy_decision://决策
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
                if (right_policy_image == true) {
                    image_policy_decision.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(11);
                    right_policy_image = false;
                } else {
                    image_policy_decision.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(12);
                    right_policy_image = true;
                }
                break;
            // Type 5 (largest change first) or type 6 (smallest first), chosen by ispresent_price.
            case R.id.right_present_price://涨跌幅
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
                // The first tap normally runs type 5. Before any other header has been clicked,
                // ispresent_price is still false, so the first tap runs type 6 instead.
                if (ispresent_price == true) {//点击涨跌幅，默认箭头向下

                    SortData(5);
                    ispresent_price = false;
                    image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    //默认箭头向上
                    SortData(6);
                    ispresent_price = true;
                    image_right_present_price.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;


            // Type 7 (descending percent) on the first tap, then type 8 (ascending).
            case R.id.right_up_down://涨跌个数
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
                if (isup_down == true) {//点击涨跌个数，默认箭头向下
                    SortData(7);
                    isup_down = false;
                    image_right_up_down.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    //设置默认箭头向上
                    SortData(8);
                    isup_down = true;
                    image_right_up_down.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            // Type 3 (highest i_gjhy first) on the first tap, then type 4.
            case R.id.right_stock_price_active://活跃度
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
                if (isprice_active == true) {//点击活跃度时，默认箭头向下
                    SortData(3);
                    isprice_active = false;
                    image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    //默认箭头向上
                    SortData(4);
                    isprice_active = true;
                    image_right_stock_price_active.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            // Type 9 on the first tap, then type 10.
            case R.id.right_rotation://板块轮动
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
                if (right_rotation_image == true) {
                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_down);

                    SortData(9);
                    right_rotation_image = false;
                } else {

                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(10);
                    right_rotation_image = true;
                }
                break;

        }
    }

    /**
     * 排序
     *
     * @param sortType 排序类型
     */
    private void SortData(int sortType) {
        // Shows the loading dialog, sorts hangyeList in place, rebuilds both adapters and hides
        // the dialog 2000 ms later. Collections.sort is stable, so pairs the comparator reports as
        // 0 keep the order left by the previous sort.
        LoadingDialog.show(getContext());
        // The raw Comparator casts each element to HangyeBean, and comp dispatches on sortType.
        Collections.sort(hangyeList, new Comparator() {
            @Override
            public int compare(Object date1, Object date2) {
                return comp((HangyeBean) date1, (HangyeBean) date2);
            }

            /**
             * 比较函数
             */
            public int comp(HangyeBean bean1, HangyeBean bean2) {
                // 基本类型为HangyeBean
                switch (sortType) {
                    // Ascending by initial, with null or empty titles first. A first char above
                    // 128 is replaced by the first letter of its first pinyin reading (lowercase,
                    // no tone). ASCII chars are compared as they are, so uppercase Latin initials
                    // (65 to 90) sort before any lowercase pinyin letter (97 to 122).
                    case 1:// 排名1：行业名称（汉语拼音首字母顺序）：正序
                        if (bean1 == null && bean2 == null) {
                            return 0;
                        }
                        if (bean1 == null || TextUtils.isEmpty(bean1.getTitle())) {
                            return -1;
                        }
                        if (bean2 == null || TextUtils.isEmpty(bean2.getTitle())) {
                            return 1;
                        }

                        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        // Example: "电力" against "银行" gives 'd' (from "dian") against 'y' (from
                        // "yin"), so 电力 comes first.
                        char char1 = bean1.getTitle().toCharArray()[0];
                        char char2 = bean2.getTitle().toCharArray()[0];
                        if (char1 > 128) {
                            try {
                                String[] char1Pinyin = PinyinHelper.toHanyuPinyinStringArray(char1, format);
                                if (char1Pinyin != null && char1Pinyin.length > 0) {
                                    char1 = char1Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (char2 > 128) {
                            try {
                                String[] char2Pinyin = PinyinHelper.toHanyuPinyinStringArray(char2, format);
                                if (char2Pinyin != null && char2Pinyin.length > 0) {
                                    char2 = char2Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }

                        // Equal initials fall back to the second character, converted the same
                        // way. Titles with one character, or with equal second letters, compare as
                        // 0 and keep their previous order.
                        if (char1 > char2) {
                            return 1;
                        } else if (char1 < char2) {
                            return -1;
                        } else if (char1 == char2) {
                            if (bean1.getTitle().length() > 1) {
                                char char3 = bean1.getTitle().toCharArray()[1];
                                if (bean2.getTitle().length() > 1) {
                                    char char4 = bean2.getTitle().toCharArray()[1];
                                    if (char3 > 128) {
                                        try {
                                            String[] char3Pinyin = PinyinHelper.toHanyuPinyinStringArray(char3, format);
                                            if (char3Pinyin != null && char3Pinyin.length > 0) {
                                                char3 = char3Pinyin[0].toCharArray()[0];
                                            }
                                        } catch (BadHanyuPinyinOutputFormatCombination e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (char4 > 128) {
                                        try {
                                            String[] char4Pinyin = PinyinHelper.toHanyuPinyinStringArray(char4, format);
                                            if (char4Pinyin != null && char4Pinyin.length > 0) {
                                                char4 = char4Pinyin[0].toCharArray()[0];
                                            }
                                        } catch (BadHanyuPinyinOutputFormatCombination e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (char3 > char4) {
                                        return 1;
                                    } else if (char3 < char4) {
                                        return -1;
                                    } else if (char3 == char4) {
                                        return 0;
                                    }
                                } else {
                                    return 0;
                                }

                            } else {
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                        break;

                    // Mirror of type 1: empty titles go last, and larger initials come first.
                    case 2:// 排名2：行业名称（汉语拼音首字母顺序）：倒序
                        if (bean1 == null && bean2 == null) {
                            return 0;
                        }
                        if (bean1 == null || TextUtils.isEmpty(bean1.getTitle())) {
                            return 1;
                        }
                        if (bean2 == null || TextUtils.isEmpty(bean2.getTitle())) {
                            return -1;
                        }

                        HanyuPinyinOutputFormat format2 = new HanyuPinyinOutputFormat();
                        format2.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        format2.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        char char11 = bean1.getTitle().toCharArray()[0];
                        char char12 = bean2.getTitle().toCharArray()[0];
                        if (char11 > 128) {
                            try {
                                String[] char11Pinyin = PinyinHelper.toHanyuPinyinStringArray(char11, format2);
                                if (char11Pinyin != null && char11Pinyin.length > 0) {
                                    char11 = char11Pinyin[0].toCharArray()[0];
                                }

                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (char12 > 128) {
                            try {
                                String[] char12Pinyin = PinyinHelper.toHanyuPinyinStringArray(char12, format2);
                                if (char12Pinyin != null && char12Pinyin.length > 0) {
                                    char12 = char12Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }

                        }

                        // Example: initials 'y' and 'd' now return -1 for the 'y' title, putting
                        // it first.
                        if (char11 > char12) {
                            return -1;
                        } else if (char11 < char12) {
                            return 1;
                        } else if (char11 == char12) {
                            if (bean1.getTitle().length() > 1) {
                                char char13 = bean1.getTitle().toCharArray()[1];
                                if (bean2.getTitle().length() > 1) {
                                    char char14 = bean2.getTitle().toCharArray()[1];
                                    if (char13 > 128) {
                                        try {
                                            String[] char13Pinyin = PinyinHelper.toHanyuPinyinStringArray(char13, format2);
                                            if (char13Pinyin != null && char13Pinyin.length > 0) {
                                                char13 = char13Pinyin[0].toCharArray()[0];
                                            }
                                        } catch (BadHanyuPinyinOutputFormatCombination e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    if (char14 > 128) {
                                        try {
                                            String[] char14Pinyin = PinyinHelper.toHanyuPinyinStringArray(char14, format2);
                                            if (char14Pinyin != null && char14Pinyin.length > 0) {
                                                char14 = char14Pinyin[0].toCharArray()[0];
                                            }
                                        } catch (BadHanyuPinyinOutputFormatCombination e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    if (char13 > char14) {
                                        return -1;
                                    } else if (char13 < char14) {
                                        return 1;
                                    } else if (char13 == char14) {
                                        return 0;
                                    }


                                } else {
                                    return 0;
                                }

                            } else {
                                return 0;
                            }

                        } else {
                            return 0;
                        }

                        break;

                    // Descending by the scoreTips text of the i_gjhy entry, parsed with
                    // Double.valueOf. If several i_gjhy entries exist, the last one wins. Every
                    // bean needs such an entry with numeric text: a missing entry leaves the
                    // string null, and Double.valueOf then throws and aborts the sort.
                    case 3:// 排名3：活跃度：倒序
                        String gjhy1 = null;

                        for (int i = 0; i < bean1.getIndicatorScores().size(); i++) {

                            if (bean1.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                gjhy1 = bean1.getIndicatorScores().get(i).getScoreTips();
                            }
                        }

                        String gjhy2 = null;
                        for (int j = 0; j < bean2.getIndicatorScores().size(); j++) {

                            if (bean2.getIndicatorScores().get(j).getCodeX().equals("i_gjhy")) {
                                gjhy2 = bean2.getIndicatorScores().get(j).getScoreTips();
                            }
                        }

                        // Example: "3.2" against "1.5" returns -1, so the 3.2 row comes first.
                        // Equal values fall through and return 0.
                        if (Double.valueOf(gjhy1) > Double.valueOf(gjhy2)) {
                            return -1;
                        } else if (Double.valueOf(gjhy1) < Double.valueOf(gjhy2)) {
                            return 1;

                        }

                        break;

                    // Same extraction as type 3 with the comparison reversed, so smaller values
                    // come first.
                    case 4:// 排名4：活跃度：正序
                        String gjhy12 = null;
                        for (int i = 0; i < bean1.getIndicatorScores().size(); i++) {
                            if (bean1.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                gjhy12 = bean1.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        String gjhy22 = null;
                        for (int j = 0; j < bean2.getIndicatorScores().size(); j++) {
                            if (bean2.getIndicatorScores().get(j).getCodeX().equals("i_gjhy")) {
                                gjhy22 = bean2.getIndicatorScores().get(j).getScoreTips();
                            }
                        }
                        if (Double.valueOf(gjhy12) < Double.valueOf(gjhy22)) {
                            return -1;
                        } else if (Double.valueOf(gjhy12) > Double.valueOf(gjhy22)) {
                            return 1;
                        }

                        break;

                    // Descending by getHangyePresentPrice. NaN becomes -100000, so those rows end
                    // up last. Example: 2.5, NaN, -1.0 sort to 2.5, -1.0, NaN.
                    case 5:// 排名5：涨跌幅：正序（涨幅大开始，跌幅大结束）
                        double presentPrice1 = bean1.getHangyePresentPrice();
                        if (Double.isNaN(presentPrice1)) {
                            presentPrice1 = -100000;
                        }
                        double presentPrice2 = bean2.getHangyePresentPrice();
                        if (Double.isNaN(presentPrice2)) {
                            presentPrice2 = -100000;
                        }
                        if (presentPrice1 > presentPrice2) {
                            return -1;
                        } else if (presentPrice1 < presentPrice2) {
                            return 1;
                        }
                        break;

                    // Ascending, with NaN and exactly 0 both mapped to 100000 so they go last.
                    // Example: 1.2, 0, -3, NaN sort to -3, 1.2, then 0 and NaN, which tie and keep
                    // their prior order.
                    case 6:// 排名6：涨跌幅：倒序（跌幅大开始，涨幅大结束）
                        double presentPrice12 = bean1.getHangyePresentPrice();
                        if (Double.isNaN(presentPrice12) || bean1.getHangyePresentPrice() == 0) {
                            presentPrice12 = 100000;
                        }
                        double presentPrice22 = bean2.getHangyePresentPrice();
                        if (Double.isNaN(presentPrice22) || bean2.getHangyePresentPrice() == 0) {
                            presentPrice22 = 100000;
                        }
                        if (presentPrice12 < presentPrice22) {
                            return -1;
                        } else if (presentPrice12 > presentPrice22) {
                            return 1;
                        }

                        break;

                    // Descending by getHangyeChangPercent. A NaN percent, or a row whose price and
                    // percent are both 0, becomes -100000 and goes last.
                    case 7:// 排名7：涨跌个数：正序（涨家数开始，跌家数结束）
                        double changPercent1 = bean1.getHangyeChangPercent();
                        if ((bean1.getHangyePresentPrice() == 0 && bean1.getHangyeChangPercent() == 0) || Double.isNaN(changPercent1)) {
                            changPercent1 = -100000;
                        }
                        double changPercent2 = bean2.getHangyeChangPercent();
                        if ((bean2.getHangyePresentPrice() == 0 && bean2.getHangyeChangPercent() == 0) || Double.isNaN(changPercent2)) {
                            changPercent2 = -100000;
                        }
                        if (changPercent1 > changPercent2) {
                            return -1;
                        } else if (changPercent1 < changPercent2) {
                            return 1;
                        }
                        break;

                    // Ascending by percent. Because && binds tighter than ||, the value 100000
                    // (last place) applies when price and percent are both 0 or both NaN. A NaN
                    // percent with a usable price counts as 0. Example: percent NaN with price 1.5
                    // gives 0, which places it between -0.8 and 0.6.
                    case 8:// 排名8：涨跌个数：倒序（跌家数开始，涨家数结束）
                        double changPercent12 = bean1.getHangyeChangPercent();
                        if ((bean1.getHangyePresentPrice() == 0 && bean1.getHangyeChangPercent() == 0) || Double.isNaN(changPercent12) && Double.isNaN(bean1.getHangyePresentPrice())) {
                            changPercent12 = 100000;
                        } else {
                            if (Double.isNaN(changPercent12)) {
                                changPercent12 = 0;
                            } else {
                                changPercent12 = bean1.getHangyeChangPercent();
                            }
                        }
                        double changPercent22 = bean2.getHangyeChangPercent();
                        if ((bean2.getHangyePresentPrice() == 0 && bean2.getHangyeChangPercent() == 0) || Double.isNaN(changPercent22) && Double.isNaN(bean2.getHangyePresentPrice())) {
                            changPercent22 = 100000;
                        } else {
                            if (!Double.isNaN(changPercent22)) {
                                changPercent22 = bean2.getHangyeChangPercent();
                            } else {
                                changPercent22 = 0;
                            }
                        }
                        if (changPercent12 < changPercent22) {
                            return -1;
                        } else if (changPercent12 > changPercent22) {
                            return 1;
                        }

                        break;

                    // Each bean's label is the last indicator whose scoreTips is "开始轮动", "轮动中" or
                    // "轮空". Every scoreTips must be non-null, since equals is called on it. Beans
                    // without a label go last, and the rest ascend by ModelEnum.getCodeByName.
                    case 9:// 排名9：轮动：正序
                        String bollRotate1 = null;

                        for (int i = 0; i < bean1.getIndicatorScores().size(); i++) {
                            if (bean1.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                bollRotate1 = bean1.getIndicatorScores().get(i).getScoreTips();
                            } else if (bean1.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                bollRotate1 = bean1.getIndicatorScores().get(i).getScoreTips();
                            } else if (bean1.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                bollRotate1 = bean1.getIndicatorScores().get(i).getScoreTips();
                            }

                        }
                        String bollRotate2 = null;
                        for (int j = 0; j < bean2.getIndicatorScores().size(); j++) {
                            if (bean2.getIndicatorScores().get(j).getScoreTips().equals("开始轮动")) {
                                bollRotate2 = bean2.getIndicatorScores().get(j).getScoreTips();
                            } else if (bean2.getIndicatorScores().get(j).getScoreTips().equals("轮动中")) {
                                bollRotate2 = bean2.getIndicatorScores().get(j).getScoreTips();
                            } else if (bean2.getIndicatorScores().get(j).getScoreTips().equals("轮空")) {
                                bollRotate2 = bean2.getIndicatorScores().get(j).getScoreTips();
                            }
                        }

                        if (bollRotate1 == null && bollRotate2 == null) {
                            return 0;
                        } else if (bollRotate1 == null) {
                            return 1;
                        } else if (bollRotate2 == null) {
                            return -1;
                        } else {
                            if (ModelEnum.getCodeByName(bollRotate1) > ModelEnum.getCodeByName(bollRotate2)) {
                                return 1;
                            } else if (ModelEnum.getCodeByName(bollRotate1) < ModelEnum.getCodeByName(bollRotate2)) {
                                return -1;
                            } else if (ModelEnum.getCodeByName(bollRotate1) == ModelEnum.getCodeByName(bollRotate2)) {
                                // Equal codes are ordered by the uppercased first letter from
                                // PinYinUtil.getFirstSpell, higher letters first. A null title
                                // counts as 'd'.
                                char str1;
                                char str2;
                                if (bean1.getTitle() == null) {
                                    str1 = 'd';
                                } else {
                                    str1 = PinYinUtil.getFirstSpell(bean1.getTitle()).toUpperCase().charAt(0);
                                }
                                if (bean2.getTitle() == null) {
                                    str2 = 'd';
                                } else {
                                    str2 = PinYinUtil.getFirstSpell(bean2.getTitle()).toUpperCase().charAt(0);
                                }
                                if (str1 > str2) {
                                    return -1;
                                } else if (str1 < str2) {
                                    return 1;
                                }
                            }

                        }
                        break;
                    // Reverse of type 9 by code, but unlabeled beans still go last. Ties now put
                    // lower initials first, and a null title counts as char 0, which comes before
                    // any letter.
                    case 10:// 排名10：轮动：倒序
                        String bollRotate12 = null;
                        for (int i = 0; i < bean1.getIndicatorScores().size(); i++) {
                            if (bean1.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                bollRotate12 = bean1.getIndicatorScores().get(i).getScoreTips();
                            } else if (bean1.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                bollRotate12 = bean1.getIndicatorScores().get(i).getScoreTips();
                            } else if (bean1.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                bollRotate12 = bean1.getIndicatorScores().get(i).getScoreTips();
                            }

                        }
                        String bollRotate22 = null;
                        for (int j = 0; j < bean2.getIndicatorScores().size(); j++) {
                            if (bean2.getIndicatorScores().get(j).getScoreTips().equals("开始轮动")) {
                                bollRotate22 = bean2.getIndicatorScores().get(j).getScoreTips();
                            } else if (bean2.getIndicatorScores().get(j).getScoreTips().equals("轮动中")) {
                                bollRotate22 = bean2.getIndicatorScores().get(j).getScoreTips();
                            } else if (bean2.getIndicatorScores().get(j).getScoreTips().equals("轮空")) {
                                bollRotate22 = bean2.getIndicatorScores().get(j).getScoreTips();
                            }
                        }
                        if (bollRotate12 == null && bollRotate22 == null) {
                            return 0;
                        } else if (bollRotate12 == null) {
                            return 1;
                        } else if (bollRotate22 == null) {
                            return -1;
                        } else {
                            if (ModelEnum.getCodeByName(bollRotate12) > ModelEnum.getCodeByName(bollRotate22)) {
                                return -1;
                            } else if (ModelEnum.getCodeByName(bollRotate12) < ModelEnum.getCodeByName(bollRotate22)) {
                                return 1;
                            } else if (ModelEnum.getCodeByName(bollRotate12) == ModelEnum.getCodeByName(bollRotate22)) {
                                char str1;
                                char str2;
                                if (bean1.getTitle() == null) {
                                    str1 = 0;
                                } else {
                                    str1 = PinYinUtil.getFirstSpell(bean1.getTitle()).toUpperCase().charAt(0);
                                }
                                if (bean2.getTitle() == null) {
                                    str2 = 0;
                                } else {
                                    str2 = PinYinUtil.getFirstSpell(bean2.getTitle()).toUpperCase().charAt(0);
                                }
                                if (str1 < str2) {
                                    return -1;
                                } else if (str1 > str2) {
                                    return 1;
                                }

                            }

                        }
                        break;
                    // Only i_mmzs entries whose scoreTips is "持仓" or "空仓" count, and the last such
                    // entry wins. Unlabeled beans go last, the others ascend by
                    // MmzsModelEnum.getCodeByName, and ties are broken by initial as in type 9.
                    case 11:// 排名11：决策：正序
                        String bollRotate11 = null;

                        for (int i = 0; i < bean1.getIndicatorScores().size(); i++) {
                            if (bean1.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (bean1.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    bollRotate11 = bean1.getIndicatorScores().get(i).getScoreTips();
                                } else if (bean1.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    bollRotate11 = bean1.getIndicatorScores().get(i).getScoreTips();
                                }
                            }


                        }
                        String bollRotate21 = null;
                        for (int j = 0; j < bean2.getIndicatorScores().size(); j++) {
                            if (bean2.getIndicatorScores().get(j).getCodeX().equals("i_mmzs")) {
                                if (bean2.getIndicatorScores().get(j).getScoreTips().equals("持仓")) {
                                    bollRotate21 = bean2.getIndicatorScores().get(j).getScoreTips();
                                } else if (bean2.getIndicatorScores().get(j).getScoreTips().equals("空仓")) {
                                    bollRotate21 = bean2.getIndicatorScores().get(j).getScoreTips();
                                }
                            }
                        }

                        if (bollRotate11 == null && bollRotate21 == null) {
                            return 0;
                        } else if (bollRotate11 == null) {
                            return 1;
                        } else if (bollRotate21 == null) {
                            return -1;
                        } else {
                            if (MmzsModelEnum.getCodeByName(bollRotate11) > MmzsModelEnum.getCodeByName(bollRotate21)) {
                                return 1;
                            } else if (MmzsModelEnum.getCodeByName(bollRotate11) < MmzsModelEnum.getCodeByName(bollRotate21)) {
                                return -1;
                            } else if (MmzsModelEnum.getCodeByName(bollRotate11) == MmzsModelEnum.getCodeByName(bollRotate21)) {
                                char str1;
                                char str2;
                                if (bean1.getTitle() == null) {
                                    str1 = 'd';
                                } else {
                                    str1 = PinYinUtil.getFirstSpell(bean1.getTitle()).toUpperCase().charAt(0);
                                }
                                if (bean2.getTitle() == null) {
                                    str2 = 'd';
                                } else {
                                    str2 = PinYinUtil.getFirstSpell(bean2.getTitle()).toUpperCase().charAt(0);
                                }
                                if (str1 > str2) {
                                    return -1;
                                } else if (str1 < str2) {
                                    return 1;
                                }

                            }

                        }
                        break;
                    // Mirror of type 11: codes descend and unlabeled beans still go last. Ties go
                    // by ascending initial, with a null title as char 0.
                    case 12:// 排名12：决策：倒序
                        String bollRotate122 = null;
                        for (int i = 0; i < bean1.getIndicatorScores().size(); i++) {
                            if (bean1.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (bean1.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    bollRotate122 = bean1.getIndicatorScores().get(i).getScoreTips();
                                } else if (bean1.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    bollRotate122 = bean1.getIndicatorScores().get(i).getScoreTips();
                                }
                            }


                        }
                        String bollRotate222 = null;
                        for (int j = 0; j < bean2.getIndicatorScores().size(); j++) {
                            if (bean2.getIndicatorScores().get(j).getCodeX().equals("i_mmzs")) {
                                if (bean2.getIndicatorScores().get(j).getScoreTips().equals("持仓")) {
                                    bollRotate222 = bean2.getIndicatorScores().get(j).getScoreTips();
                                } else if (bean2.getIndicatorScores().get(j).getScoreTips().equals("空仓")) {
                                    bollRotate222 = bean2.getIndicatorScores().get(j).getScoreTips();
                                }
                            }
                        }
                        if (bollRotate122 == null && bollRotate222 == null) {
                            return 0;
                        } else if (bollRotate122 == null) {
                            return 1;
                        } else if (bollRotate222 == null) {
                            return -1;
                        } else {
                            if (MmzsModelEnum.getCodeByName(bollRotate122) > MmzsModelEnum.getCodeByName(bollRotate222)) {
                                return -1;
                            } else if (MmzsModelEnum.getCodeByName(bollRotate122) < MmzsModelEnum.getCodeByName(bollRotate222)) {
                                return 1;
                            } else if (MmzsModelEnum.getCodeByName(bollRotate122) == MmzsModelEnum.getCodeByName(bollRotate222)) {
                                char str1;
                                char str2;
                                if (bean1.getTitle() == null) {
                                    str1 = 0;
                                } else {
                                    str1 = PinYinUtil.getFirstSpell(bean1.getTitle()).toUpperCase().charAt(0);
                                }
                                if (bean2.getTitle() == null) {
                                    str2 = 0;
                                } else {
                                    str2 = PinYinUtil.getFirstSpell(bean2.getTitle()).toUpperCase().charAt(0);
                                }
                                if (str1 < str2) {
                                    return -1;
                                } else if (str1 > str2) {
                                    return 1;
                                }

                            }
                        }
                        break;
                }
                // Ties, and any sortType outside 1 to 12, reach here and return 0, leaving the
                // order unchanged.
                return 0;
            }

        });
        // The left column is rebuilt with type 5, the same code the checkbox listeners use when
        // they leave row checks as they are. The right adapter is recreated over the reordered
        // list.
        initAdapter(5);
        myRightAdapter = new HangyeAdapter(getActivity(), hangyeList);
        right_container_listview.setAdapter(myRightAdapter);
        // The dialog is dismissed after a fixed 2000 ms. new Handler() binds to the calling
        // thread's Looper, which for header clicks is the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissAll();
            }
        }, 2000);
    }


    /**
     * 初始化为null的时候的界面
     */
    @Override
    protected void initHanyeNodata() {
        // Swaps the table for the no-data tip. The dialog dismissal is posted through AppContext's
        // main handler, not run inline.
        left_container.setVisibility(View.GONE);
        content_horsv.setVisibility(View.GONE);
        ll_tips_no_data.setVisibility(View.VISIBLE);
        //收起加载页面
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissAll();
            }
        });
    }

    /**
     * Receives the entries. A null or empty list shows the no-data tip and returns. Otherwise the
     * list becomes hangyeList, both columns are built and wired, and the loading dialog is closed
     * after a delay that is longer on the first run.
     */
    @Override
    protected void initViewHangYe(List<HangyeBean> listHangyes) {
        if (listHangyes == null || listHangyes.size() == 0) {
            left_container.setVisibility(View.GONE);
            content_horsv.setVisibility(View.GONE);
            ll_tips_no_data.setVisibility(View.VISIBLE);
            //收起加载页面
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissAll();
                }
            });
            return;
        }
        left_container.setVisibility(View.VISIBLE);
        content_horsv.setVisibility(View.VISIBLE);
        ll_tips_no_data.setVisibility(View.GONE);
        // From here on, hangyeList and the list given to HangyeAdapter below are the same object.
        hangyeList = listHangyes;
        // Each scroll view is handed the other, linking the header row with the body.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        initAdapter(1);
        myRightAdapter = new HangyeAdapter(getActivity(), listHangyes);
        right_container_listview.setAdapter(myRightAdapter);
        // Sized from its items, as initAdapter does for the left column.
        ListViewHeightUtils.setListViewHeightByItems(right_container_listview);
        // A right-column tap builds one StockDetailBean per row from
        // myRightAdapter.getHangyeList() and opens StockIndexActivity at the tapped position.
        right_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HangyeBean hangyeBean = (HangyeBean) parent.getAdapter().getItem(position);
                // A row with no dzCode only shows a toast and opens nothing.
                if (hangyeBean.getDzCode() == null) {
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                } else {
                    List<HangyeBean> mList = myRightAdapter.getHangyeList();
                    List<StockDetailBean> mSelfStockList = new ArrayList<>();
                    for (HangyeBean item :
                            mList) {
                        StockDetailBean mStockDetailBean = new StockDetailBean();
                        // Mapping: market comes from getHkMarket, both symbol and code from
                        // getDzCode, and name from getHkSymbol.
                        mStockDetailBean.market = item.getHkMarket();
                        mStockDetailBean.symbol = item.getDzCode();
                        mStockDetailBean.code = item.getDzCode();
                        mStockDetailBean.name = item.getHkSymbol();
                        mSelfStockList.add(mStockDetailBean);
                    }
                    StockIndexActivity.startStockDetail(getActivity(), mSelfStockList, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        saveHanyeList(hangyeList);
        List<HangyeBean> list = MmkvUtils.getInstance().decodeObject("list_hangye_region", listHangye.getClass());

        onCompletePlat(hangyeList);


        // "one_one" is persisted, so only a load made while it is still stored as 0 waits 4000 ms
        // before closing the dialog. Later loads wait 2000 ms.
        if (MmkvUtils.getInstance().decodeInt("one_one", 0) == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissAll();
                }
            }, 4000);
            MmkvUtils.getInstance().encode("one_one", 1);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissAll();
                }
            }, 2000);
        }
    }


    /**
     * Builds a new PlateRegionAdapter over hangyeList with the given type and this fragment,
     * replaces the left column's adapter, sizes the list to its items and attaches the row
     * listener. Types used here: 1 on load and select-all, 2 for the zone rule, 3 for the decision
     * rule, 4 for both, 5 after a sort or a clear and when checks are kept, 6 after zone rows are
     * cleared, 7 after decision rows are cleared.
     */
    private void initAdapter(int type) {
        adapters = new PlateRegionAdapter(getActivity(), hangyeList, type, this);
        left_container_listview.setAdapter(adapters);
        ListViewHeightUtils.setListViewHeightByItems(left_container_listview);
        adapters.setListener(new PlateRegionAdapter.PlateRegionListener() {
            @Override
            public void onCheckChanged(HangyeBean hangyeBean, int position) {


                // The adapter's bean is written back into hangyeList at the same position, so the
                // adapter's positions must index hangyeList directly.
                boolean ischeck = hangyeBean.isCheck();
                hangyeList.get(position).setCheck(ischeck);

                // Example: with 5 rows all ticked, t is 5, so select-all is ticked with
                // selectOrCanleAll at 1. Unticking one row leaves t at 4, sets the flag to 0 and
                // clears select-all, whose listener then keeps the other four checks.
                int t = 0;
                for (int i = 0; i < hangyeList.size(); i++) {
                    if (hangyeList.get(i).isCheck()) {
                        t++;
                    }
                }

                if (t == hangyeList.size()) {
                    // The flag is set before setChecked because the select-all listener runs
                    // synchronously inside that call and reads it.
                    selectOrCanleAll = 1;
                    monitor_select_all.setChecked(true);
                    isAllSelect = true;
                } else {
                    selectOrCanleAll = 0;
                    monitor_select_all.setChecked(false);
                    isAllSelect = false;
                }


                // Only zone is on, and a manual change breaks the zone pattern. selectZhanquType 1
                // makes the zone listener, triggered by the uncheck below, keep the rows with type
                // 5. That listener then writes its own values for both keys.
                if (monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_region_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_region_isposition", false);
                    monitor_select_zhanqu.setChecked(false);
                } else {

                    // Neither box is on: the index lists are recomputed, and if the ticked rows
                    // match a pattern according to isListEqual, the box that produces that pattern
                    // is ticked.
                    if (!monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {
                        //判断战区用的
                        stringList.clear();
                        //观察区 但不掉勾
                        stringListTow.clear();
                        //战区
                        stringListThreen.clear();
                        //决策
                        stringListFour.clear();
                        for (int i = 0; i < hangyeList.size(); i++) {
                            if (hangyeList.get(i).isCheck()) {
                                stringList.add(i);
                            }
                            //观察区 即持仓也掉勾
                            if (hangyeList.get(i).getIndicatorScores().size() >= 2) {
                                // Only the first two entries are examined here, and only in that
                                // order.
                                String code1 = hangyeList.get(i).getIndicatorScores().get(0).getCodeX();
                                String code2 = hangyeList.get(i).getIndicatorScores().get(1).getCodeX();
                                double score1 = hangyeList.get(i).getIndicatorScores().get(0).getScore();
                                double score2 = hangyeList.get(i).getIndicatorScores().get(1).getScore();
                                if (code1.equals("rotate_20") && code2.equals("i_mmzs")) {
                                    if ((score1 == 3 || score1 == 2) && (score2 == 3 || score2 == 2)) {
                                        stringListThreen.add(i);
                                    }
                                }
                            }
                            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                                String code = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                                //战区 观察区
                                if (code.equals("rotate_20")) {
                                    if (score == 3 || score == 2) {
                                        stringListTow.add(i);
                                    }
                                }
                                //战区/决策 观察区
                                if (code.equals("i_mmzs")) {
                                    if (score == 3 || score == 2) {
                                        stringListFour.add(i);
                                    }
                                }
                            }

                        }

                        // Both keys are reset before any box is ticked below. The listeners that
                        // run afterwards record their own values.
                        MmkvUtils.getInstance().encode("list_region_iswheelmove", false);
                        MmkvUtils.getInstance().encode("list_region_isposition", false);

                        // The order of checks matters. A match with the zone list ticks zone,
                        // whose listener reapplies selectZhanqu with type 2. A match with the
                        // first-two-entries list sets selectZhanquJueType to 0, so the zone
                        // listener also ticks decision and ends with andDecisionZhanqu and type 4.
                        // A match with the i_mmzs list ticks decision, whose listener applies
                        // positionDecision with type 3.
                        if (isListEqual(stringList, stringListTow)) {
                            monitor_select_zhanqu.setChecked(true);
                        } else if (isListEqual(stringList, stringListThreen)) {
                            selectZhanquJueType = 0;
                            monitor_select_zhanqu.setChecked(true);
                        } else if (isListEqual(stringList, stringListFour)) {
                            monitor_select_position_decision.setChecked(true);
                        } else if (isListEqual(stringList, stringListTow) && isListEqual(stringList, stringListFour)) {
                            selectZhanquJueType = 0;
                            monitor_select_zhanqu.setChecked(true);
                        } else {
                            if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                                hangyeList.get(position).setCheck(ischeck);
                            }
                        }
                    } else if (monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {
                        //判断战区用的
                        stringList.clear();
                        //观察区 但不掉勾
                        stringListTow.clear();
                        //战区/观察区/决策
                        stringListThreen.clear();
                        //决策
                        stringListFour.clear();
                        for (int i = 0; i < hangyeList.size(); i++) {
                            if (hangyeList.get(i).isCheck()) {
                                stringList.add(i);
                            }
                            List<HangyeBean.IndicatorScoresBean> indicatorScoresBeanList = hangyeList.get(i).getIndicatorScores();
                            for (int j = 0; j < indicatorScoresBeanList.size(); j++) {
                                String code = indicatorScoresBeanList.get(j).getCodeX();
                                double score = indicatorScoresBeanList.get(j).getScore();
                                //战区 观察区
                                if (code.equals("rotate_20")) {
                                    if (score == 3 || score == 2) {
                                        stringListTow.add(i);
                                    }
                                }
                                //战区 观察区/决策 观察区
                                if (code.equals("rotate_20") || code.equals("i_mmzs")) {
                                    if (score == 3 || score == 2) {
                                        stringListThreen.add(i);
                                    }
                                }
                                //战区/决策 观察区
                                if (code.equals("i_mmzs")) {
                                    if (score == 3 || score == 2) {
                                        stringListFour.add(i);
                                    }
                                }
                            }

                        }
                        MmkvUtils.getInstance().encode("list_region_iswheelmove", true);
                        MmkvUtils.getInstance().encode("list_region_isposition", true);
                        // Traces. A zone-list match unticks decision, whose listener reapplies
                        // selectZhanqu with type 2. An i_mmzs match leaves decision checked, so no
                        // event fires for it, then unticks zone, whose listener applies
                        // positionDecision with type 3. With no match, selectZhanquJueType 1 plus
                        // unticking zone makes the zone listener untick decision too. The decision
                        // listener, seeing flag 1, rebuilds with type 5, so the manual checks
                        // survive and both boxes end up off.
                        if (isListEqual(stringList, stringListTow)) {
                            monitor_select_zhanqu.setChecked(true);
                            monitor_select_position_decision.setChecked(false);
                        } else if (isListEqual(stringList, stringListFour)) {
                            monitor_select_position_decision.setChecked(true);
                            monitor_select_zhanqu.setChecked(false);

                        } else if (isListEqual(stringList, stringListTow) && isListEqual(stringList, stringListFour)) {
                            selectZhanquJueType = 0;
                            monitor_select_zhanqu.setChecked(true);
                        } else {
                            if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                                hangyeList.get(position).setCheck(ischeck);
                                //战区时 点击不会掉勾
                                selectZhanquJueType = 1;
                                monitor_select_zhanqu.setChecked(false);
                            }
                        }

                    } else if (!monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {
                        selectZhanquType = 1;
                        MmkvUtils.getInstance().encode("list_region_iswheelmove", false);
                        MmkvUtils.getInstance().encode("list_region_isposition", true);
                        monitor_select_position_decision.setChecked(false);
                    }
                }
                // Runs after every nested listener has returned, so onCompletePlat gets the final
                // checks.
                saveHanyeList(hangyeList);
                onCompletePlat(hangyeList);
            }

            // A left-column tap launches the same detail screen as the right column, built from
            // adapters.getData(). A null dzCode shows a toast and stops.
            @Override
            public void onItemClick(HangyeBean hangyeBean, int position) {
                if (hangyeBean.getDzCode() == null) {
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                    return;
                }
                List<HangyeBean> mList = adapters.getData();
                List<StockDetailBean> mSelfStockList = new ArrayList<>();
                for (HangyeBean item :
                        mList) {
                    StockDetailBean mStockDetailBean = new StockDetailBean();
                    mStockDetailBean.market = item.getHkMarket();
                    mStockDetailBean.symbol = item.getDzCode();
                    mStockDetailBean.code = item.getDzCode();
                    mStockDetailBean.name = item.getHkSymbol();
                    mSelfStockList.add(mStockDetailBean);
                }
                StockIndexActivity.startStockDetail(getActivity(), mSelfStockList, position);
            }
        });
    }

    //全选时
    private void selectAll() {
        // Ticks every row. Only the select-all listener calls this.
        for (int i = 0; i < hangyeList.size(); i++) {
            hangyeList.get(i).setCheck(true);
        }
    }

    //选中战区
    private void selectZhanqu() {
        // For each rotate_20 entry, the row is ticked when the score is 2 or 3 and unticked
        // otherwise. Rows without rotate_20 keep their previous check. When a row has several such
        // entries, the last one decides.
        for (int i = 0; i < hangyeList.size(); i++) {
            List<HangyeBean.IndicatorScoresBean> indicatorScoresBeanList = hangyeList.get(i).getIndicatorScores();
            for (int j = 0; j < indicatorScoresBeanList.size(); j++) {
                String code = indicatorScoresBeanList.get(j).getCodeX();
                double score = indicatorScoresBeanList.get(j).getScore();
                if (code.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        hangyeList.get(i).setCheck(true);
                    } else {
                        hangyeList.get(i).setCheck(false);
                    }
                }

            }

        }
    }

    //取消选中战区
    private void selectCanleZhanqu() {
        // Unticks only rows with a rotate_20 score of 2 or 3. Other rows keep their check, so rows
        // ticked by hand stay ticked.
        for (int j = 0; j < hangyeList.size(); j++) {
            List<HangyeBean.IndicatorScoresBean> indicatorScoresBeanList = hangyeList.get(j).getIndicatorScores();
            for (int i = 0; i < indicatorScoresBeanList.size(); i++) {
                String s = indicatorScoresBeanList.get(i).getCodeX();
                double score = indicatorScoresBeanList.get(i).getScore();
                if (s.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        hangyeList.get(j).setCheck(false);
                    }
                }

            }

        }
    }


    //选中决策
    private void positionDecision() {
        // Ticks rows whose i_mmzs score is exactly 2 and unticks rows with any other i_mmzs score.
        // Rows without i_mmzs are left as they were.
        for (int j = 0; j < hangyeList.size(); j++) {
            List<HangyeBean.IndicatorScoresBean> indicatorScoresBeanList = hangyeList.get(j).getIndicatorScores();
            for (int i = 0; i < indicatorScoresBeanList.size(); i++) {
                String s = indicatorScoresBeanList.get(i).getCodeX();
                double score = indicatorScoresBeanList.get(i).getScore();
                if (s.equals("i_mmzs")) {
                    if (score == 2) {
                        hangyeList.get(j).setCheck(true);
                    } else {
                        hangyeList.get(j).setCheck(false);
                    }
                }

            }

        }
    }

    //取消选中决策
    private void positionCancleDecision() {
        // Unticks rows with an i_mmzs score of 2 and leaves every other row as it was.
        for (int j = 0; j < hangyeList.size(); j++) {
            List<HangyeBean.IndicatorScoresBean> indicatorScoresBeanList = hangyeList.get(j).getIndicatorScores();
            for (int i = 0; i < indicatorScoresBeanList.size(); i++) {
                String s = indicatorScoresBeanList.get(i).getCodeX();
                double score = indicatorScoresBeanList.get(i).getScore();
                if (s.equals("i_mmzs")) {
                    if (score == 2) {
                        hangyeList.get(j).setCheck(false);
                    }
                }

            }

        }
    }

    //战区/决策
    private void andDecisionZhanqu() {
        // s1 and s2 accumulate over a row's entries, and the check is rewritten after each entry,
        // so the last write reflects every entry seen. Example: entries [rotate_20=3, i_mmzs=2]
        // untick the row after the first entry and tick it after the second. A row with no entries
        // keeps its previous check.
        for (int j = 0; j < hangyeList.size(); j++) {
            boolean s1 = false;
            boolean s2 = false;
            List<HangyeBean.IndicatorScoresBean> indicatorScoresBeanList = hangyeList.get(j).getIndicatorScores();
            for (int i = 0; i < indicatorScoresBeanList.size(); i++) {
                String code = indicatorScoresBeanList.get(i).getCodeX();
                double score = indicatorScoresBeanList.get(i).getScore();
                if (code.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        s1 = true;
                    }
                } else if (code.equals("i_mmzs")) {
                    if (score == 3 || score == 2) {
                        s2 = true;
                    }

                }
                if (s1 && s2) {
                    hangyeList.get(j).setCheck(true);
                } else {
                    hangyeList.get(j).setCheck(false);
                }

            }

        }
    }


    /**
     * A programmatic setter. setChecked fires the select-all listener when the state changes, and
     * that listener does the full selection work before the mirror flag is set here.
     */
    public void setCheckedFalse(boolean boo) {
        if (boo) {
            monitor_select_all.setChecked(true);
            isAllSelect = true;
        } else {
            monitor_select_all.setChecked(false);
            isAllSelect = false;
        }

    }

    /**
     * Same pattern for the zone box. Its listener runs inside setChecked and persists
     * "list_region_iswheelmove".
     */
    public void setCheckedWheel(boolean boo) {
        if (boo) {
            monitor_select_zhanqu.setChecked(true);
            isWheelMove = true;
        } else {
            monitor_select_zhanqu.setChecked(false);
            isWheelMove = false;
        }

    }

    /**
     * Same pattern for the decision box. Its listener persists "list_region_isposition".
     */
    public void setCheckedPosition(boolean boo) {
        if (boo) {
            monitor_select_position_decision.setChecked(true);
            isPosition = true;
        } else {
            monitor_select_position_decision.setChecked(false);
            isPosition = false;
        }
    }


    @Override
    protected void onCompleZoneAndPlat() {
        // Persists the select-all state, and listHangye under "list_hangye_region".
        // isPlateComplete is set before the superclass call, so it is already true when that
        // method runs.
        MmkvUtils.getInstance().encode("list_region_isallselect", (monitor_select_all.isChecked()));
        MmkvUtils.getInstance().encode("list_hangye_region", listHangye);
        isPlateComplete = true;
        super.onCompleZoneAndPlat();

    }

    private void saveHanyeList(List<HangyeBean> hangyeList) {
    }


}
