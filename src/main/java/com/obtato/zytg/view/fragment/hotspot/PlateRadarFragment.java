/*
 * Shows HangyeBean rows in two linked panes: a left ListView with a checkbox per row and a right
 * ListView of figures inside a horizontal scroll view, both backed by the same hangyeList. Rows
 * arrive through the base-class callbacks initViewHangYe or initHanyeNodata. Header taps re-sort
 * that list in place through SortData and rebuild both adapters. Three boxes (select all,
 * rotation, decision) tick rows by the indicator codes rotate_20 and i_mmzs, and each row tick
 * re-checks which box should be on. The int flags selectOrCanleAll, selectZhanquType and
 * selectZhanquJueType tell a box listener that code, not the user, changed its box, so it keeps
 * the row ticks; box states are saved in MMKV.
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
import com.obtato.zytg.view.adapter.plate.PlateRadarAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.HangyeAdapter;
import com.obtato.zytg.view.widget.scrollviewhorizontal.MyHorizontalScrollView;
import com.obtato.zytg.view.widget.scrollviewhorizontal.ListViewHeightUtils;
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
 * Lifecycle hooks (getLayoutId, initViews, initListener, initData) and data callbacks
 * (initViewHangYe, initHanyeNodata, onCompleZoneAndPlat) override MonitorRangeBaseFragment.
 * listHangye, isPlateComplete, isListEqual, initDataPresenter, setOnClick and onCompletePlat are
 * used here without being declared, so they come from that base.
 */
public class PlateRadarFragment extends MonitorRangeBaseFragment {
    /**
     * Header for the title sort; its arrow icon is image_toptabs_symbol. Each of the six header
     * TextViews is paired with an ImageView that shows a normal, down or up arrow for its sort
     * state.
     */
    @BindView(R.id.hanye_name)
    TextView hanye_name;
    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;//板块列表排序图标
    @BindView(R.id.right_stock_price_active)
    TextView right_stock_price_active;
    @BindView(R.id.image_right_stock_price_active)
    ImageView image_right_stock_price_active;
    @BindView(R.id.right_present_price)
    TextView right_present_price;
    @BindView(R.id.image_right_present_price)
    ImageView image_right_present_price;//现价排序图标
    @BindView(R.id.right_up_down)
    TextView right_up_down;
    @BindView(R.id.image_right_up_down)
    ImageView image_right_up_down;//涨跌图标
    @BindView(R.id.right_rotation)
    TextView right_rotation;
    @BindView(R.id.image_right_rotation)
    ImageView image_right_rotation;//板块轮动
    @BindView(R.id.right_policy_decision)
    TextView right_policy_decision;
    @BindView(R.id.image_policy_decision)
    ImageView image_policy_decision;//决策

    @BindView(R.id.title_horsv)
    MyHorizontalScrollView title_horsv;//标题
    @BindView(R.id.content_horsv)
    MyHorizontalScrollView content_horsv;//板块

    @BindView(R.id.left_container)
    LinearLayout left_container; //listview容器
    @BindView(R.id.left_container_listview)
    ListView left_container_listview;//板块内容
    @BindView(R.id.right_container_listview)
    ListView right_container_listview;
    @BindView(R.id.ll_tips_no_data)
    LinearLayout ll_tips_no_data;
    /**
     * Replaced by every initAdapter call; the row listener reads its getHangyeList when opening
     * details.
     */
    private PlateRadarAdapter plateAdapter;
    /**
     * Recreated by SortData and initViewHangYe over the same row list, so the right pane follows
     * the left pane's order; its getHangyeList feeds the detail screen.
     */
    private HangyeAdapter myRightAdapter;

    /**
     * While a header's flag is true, the next tap on that header uses the first of its two sort
     * types and the down icon, then clears the flag. A tap on any header sets every other flag
     * back to true, so a newly chosen header starts from its first type. ispresent_price starts
     * false to match the down icon set in initViews, so the first price tap sorts with type 6 and
     * shows the up icon.
     */
    private boolean right_rotation_image = true;
    private boolean right_policy_image = true;
    private boolean isHangye_name = true;
    private boolean isprice_active = true;
    private boolean ispresent_price = false;
    private boolean isup_down = true;

    @BindView(R.id.monitor_select_all)
    CheckBox monitor_select_all;
    @BindView(R.id.monitor_select_zhanqu)
    CheckBox monitor_select_zhanqu;
    @BindView(R.id.monitor_select_position_decision)
    CheckBox monitor_select_position_decision;

    /**
     * The rows shared by both adapters. They are sorted and ticked in place. initViewHangYe points
     * this field at the list it receives, so after that the caller's list and this one are the
     * same object.
     */
    List<HangyeBean> hangyeList = new ArrayList<>();
    /**
     * 1 when a row tick left every row ticked, 0 when it left some unticked, 2 otherwise. The
     * select-all listener reads it to tell an untick made by the row listener from one made by the
     * user, and it sets the value back to 2 after each run.
     */
    private int selectOrCanleAll = 2;
    /**
     * Set to 1 by the row listener just before it unticks a filter box. That box's listener then
     * only rebuilds with mode 5 instead of clearing the filter's rows. Both box listeners set it
     * back to 2.
     */
    private int selectZhanquType = 2;
    /**
     * 0 when the row listener found the ticked rows match the combined rotation-and-decision set
     * and is about to tick the rotation box. 1 when, with both boxes on, the ticks match neither
     * filter. The box listeners set it back to 2.
     */
    private int selectZhanquJueType = 2;
    /**
     * 1 after select-all is ticked, 2 after it is unticked, 0 after either filter box changes.
     */
    public int isSelectAll = 0;
    public boolean isAllSelect = false;
    public boolean isWheelMove = false;
    public boolean isPosition = false;
    /**
     * Scratch index lists for the row listener. stringList holds the indices of ticked rows;
     * stringListTow, stringListThreen and stringListFour hold the indices each filter would tick.
     * All four are cleared before each use.
     */
    private List<Integer> stringList = new ArrayList<>();
    private List<Integer> stringListTow = new ArrayList<>();
    private List<Integer> stringListThreen = new ArrayList<>();
    private List<Integer> stringListFour = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plate_type_all;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The hosting activity's intent must carry a bundle with a "hots_period" string, because
        // equals is called on the value straight away.
        String hots_period = getActivity().getIntent().getExtras().getString("hots_period");
        right_rotation.setText("板块轮动");
        // Only "Day1" and "Min60" change the decision header's text; any other period keeps the
        // text from the layout.
        if (hots_period.equals("Day1")){
            right_policy_decision.setText("长线决策");
        }else if (hots_period.equals("Min60")){
            right_policy_decision.setText("小时决策");
        }

        // Marks the price column as the active sort with the highlight colour and the down icon,
        // to match the initial false value of ispresent_price.
        right_present_price.setTextColor(Color.parseColor("#FA3D41"));
        image_right_present_price.setVisibility(View.VISIBLE);
        image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);
    }

    /**
     * Only the six header TextViews are registered here, and processClick tells them apart by view
     * id. The three checkboxes get their listeners in initData.
     */
    @Override
    public void initListener() {
        setOnClick(hanye_name);
        setOnClick(right_stock_price_active);
        setOnClick(right_present_price);
        setOnClick(right_up_down);
        setOnClick(right_rotation);
        setOnClick(right_policy_decision);
    }

    @Override
    public void initData() {
        super.initData();
        initDataPresenter(null, 24, 0, 57004);
        // Restores the select-all tick from "list_radar_isallselect", which onCompleZoneAndPlat
        // writes. It defaults to true, so a first launch shows the box ticked.
        boolean iscek = MmkvUtils.getInstance().decodeBool("list_radar_isallselect", true);
        isAllSelect = iscek;
        // This runs before the listeners below are attached, so restoring the tick does not run
        // selectAll or rebuild the adapter. Only a stored true is applied; false leaves the box as
        // the layout set it.
        if (iscek) {
            setCheckedFalse(iscek);
        }

        // Ticking select-all turns both filter boxes off and ticks every row with mode 1.
        // Unticking clears every row, unless the row listener caused the untick.
        monitor_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unticking the filter boxes runs their cancel paths first, which may untick
                    // some rows; selectAll then ticks every row again.
                    monitor_select_position_decision.setChecked(false);
                    monitor_select_zhanqu.setChecked(false);
                    isSelectAll = 1;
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
                    // selectOrCanleAll 0 means the row listener unticked this box because one row
                    // lost its tick, so the other rows keep their ticks and the list is only
                    // rebuilt. Any other value is a user untick, and every row is cleared.
                    if (selectOrCanleAll == 0) {
                        initAdapter(5);

                    } else if (selectOrCanleAll == 1) {
                        for (int i = 0; i < hangyeList.size(); i++) {
                            hangyeList.get(i).setCheck(false);
                        }
                        initAdapter(5);
                    } else {
                        for (int i = 0; i < hangyeList.size(); i++) {
                            hangyeList.get(i).setCheck(false);
                        }
                        initAdapter(5);
                    }
                    // Back to 2, so the next change of this box counts as the user's unless the
                    // row listener sets the flag again first.
                    selectOrCanleAll = 2;
                    isAllSelect = false;
                }
                saveHanyeList(hangyeList);
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Ticking the rotation box applies the rotate_20 filter, alone with mode 2 or together
        // with the decision box with mode 4; unticking removes it. Flags set by the row listener
        // switch either path to a plain rebuild.
        monitor_select_zhanqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor_select_all.setChecked(false);
                    // With the decision box already on, ticking rotation narrows the ticks to rows
                    // that pass both filters. The exception is selectZhanquJueType 0, which the
                    // row listener sets when the ticks already match; then the list is only
                    // rebuilt.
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
                            // selectZhanquJueType 0 here means the ticked rows matched the
                            // combined set. Instead of filtering, the decision box is ticked. Its
                            // listener sees this box already ticked and runs andDecisionZhanqu
                            // with mode 4.
                            if (selectZhanquJueType == 0) {
                                monitor_select_position_decision.setChecked(true);
                            } else {
                                // Re-ticks rows by their rotate_20 score, which overwrites manual
                                // ticks on every row that carries that code.
                                selectZhanqu();
                                initAdapter(2);
                                selectZhanquType = 2;
                            }
                        }

                    }
                    // isWheelMove mirrors this box and is persisted further down.
                    isWheelMove = true;
                } else {
                    monitor_select_zhanqu.setChecked(false);
                    // If decision stays on, unticking rotation falls back to the decision-only
                    // filter with mode 3. When selectZhanquJueType is 1, the row listener is
                    // clearing both boxes, so decision is unticked too and its listener rebuilds
                    // with mode 5.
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
                        // selectZhanquType 1 means the row listener unticked this box after a
                        // manual row change, so the row ticks stay and the list is rebuilt.
                        // Otherwise the rows the rotation filter ticked are unticked, with mode 6.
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
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                // Saves both filter flags. The decision flag is read from the box itself, because
                // this listener may have just ticked or unticked it.
                MmkvUtils.getInstance().encode("list_radar_iswheelmove", isWheelMove);
                if (monitor_select_position_decision.isChecked()) {
                    MmkvUtils.getInstance().encode("list_radar_isposition", true);
                } else {
                    MmkvUtils.getInstance().encode("list_radar_isposition", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

            }

        });
        // Decision box listener, the mirror of the rotation box listener. It sets isPosition and
        // saves both flags after each change.
        monitor_select_position_decision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor_select_all.setChecked(false);
                    // With rotation on, ticking decision narrows the ticks to rows that pass both
                    // filters. On its own, positionDecision ticks rows whose i_mmzs score is
                    // exactly 2, so a score of 3 ends up unticked here, while the combined filter
                    // and the row-match lists accept 3.
                    if (monitor_select_zhanqu.isChecked()) {
                        initAdapter(4);
                        andDecisionZhanqu();
                    } else {
                        positionDecision();
                        initAdapter(3);
                    }
                    isPosition = true;
                } else {
                    monitor_select_position_decision.setChecked(false);
                    // If rotation stays on, unticking decision re-applies the rotation filter with
                    // mode 2. With neither box on, a flag of 1 from the row listener means a plain
                    // rebuild. Otherwise rows with i_mmzs score 2 are unticked, with mode 7.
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
                    // Both flags are reset here, so a code-driven untick affects only this one run
                    // of the listener.
                    selectZhanquType = 2;
                    selectZhanquJueType = 2;
                    isPosition = false;
                }
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                MmkvUtils.getInstance().encode("list_radar_isposition", isPosition);
                // The rotation flag is saved from the box's current state, since this listener
                // never changes that box.
                if (monitor_select_zhanqu.isChecked()) {
                    MmkvUtils.getInstance().encode("list_radar_iswheelmove", true);
                } else {
                    MmkvUtils.getInstance().encode("list_radar_iswheelmove", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Each case greys the other five headers, sets their icons to normal and their flags to true,
     * highlights the tapped header, and then alternates between its two sort types. The pairs are:
     * title 2/1, i_gjhy tip 3/4, price 5/6, change 7/8, rotation 9/10, decision 11/12.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.hanye_name://板块列表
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
                // The first tap on the title uses type 2 (pinyin initial, z to a) with the down
                // icon. The next tap uses type 1 (a to z) with the up icon.
                if (isHangye_name) {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(2);
                    //板块
                    isHangye_name = false;
                } else {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(1);
                    //板块
                    isHangye_name = true;
                }
                break;
            case R.id.right_stock_price_active:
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
                // This column sorts by the i_gjhy score tip: type 3, high to low, on the first
                // tap, then type 4, low to high.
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
            case R.id.right_present_price://现价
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
                // Type 5 puts higher prices first and NaN last. Type 6 puts lower prices first,
                // with NaN and zero last.
                if (ispresent_price) {
                    //现价
                    SortData(5);
                    ispresent_price = false;
                    image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    //现价
                    SortData(6);
                    ispresent_price = true;
                    image_right_present_price.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
            case R.id.right_up_down://涨跌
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
                // Type 7 orders by change percent from high to low; type 8 orders it from low to
                // high. Both push rows without data to the end.
                if (isup_down) {
                    //涨跌
                    SortData(7);
                    isup_down = false;
                    image_right_up_down.setBackgroundResource(R.drawable.group_desend_down);
                } else {
                    //涨跌
                    SortData(8);
                    isup_down = true;
                    image_right_up_down.setBackgroundResource(R.drawable.group_desend_up);
                }
                break;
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
                // Type 9 orders by rotation tip code, lower first; type 10 is the reverse. Rows
                // without a rotation tip go last in both.
                if (right_rotation_image) {
                    //板块轮动
                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(9);

                    right_rotation_image = false;
                } else {
                    //板块轮动
                    image_right_rotation.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(10);
                    right_rotation_image = true;
                }
                break;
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
                // Type 11 orders by i_mmzs position tip code, lower first; type 12 is the reverse.
                // Ties are broken by the title's pinyin initial.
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
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, sorts hangyeList in place with a comparator chosen by sortType,
     * rebuilds both adapters and closes the dialog later. Collections.sort is stable, so rows that
     * compare as 0 keep their previous relative order.
     */
    private void SortData(final int sortType) {
        LoadingDialog.show(getContext());
        Collections.sort(hangyeList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRule((HangyeBean) o1, (HangyeBean) o2);
            }

            // A negative result puts the first bean earlier. Cases that reach break instead of
            // returning fall to the final return 0.
            public int compareByRule(HangyeBean hangyeBean, HangyeBean hangyeBean2) {
                switch (sortType) {
                    //板块
                    case 1: {
                        // In type 1, null beans and empty titles sort first; type 2 puts them
                        // last.
                        if (hangyeBean == null && hangyeBean2 == null) {
                            return 0;
                        }
                        if (hangyeBean == null || TextUtils.isEmpty(hangyeBean.getTitle())) {
                            return -1;
                        }
                        if (hangyeBean2 == null || TextUtils.isEmpty(hangyeBean2.getTitle())) {
                            return 1;
                        }
                        char c1;
                        char c2;
                        // Lowercase with no tone marks, so a converted character becomes a letter
                        // from 'a' to 'z'.
                        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        // Only the first character is compared at first. A character above 128 is
                        // replaced by the first letter of its first pinyin reading; other
                        // characters, or ones with no reading, compare by their own code. Example:
                        // a title starting with Latin 'Z' (90) sorts before one whose first
                        // character maps to 'a' (97), because uppercase codes are lower.
                        c1 = hangyeBean.getTitle().toCharArray()[0];//按首字排序
                        c2 = hangyeBean2.getTitle().toCharArray()[0];
                        //如果第一位置是中文的话，按中文的拼音排序，如果是第一位是其它字符类 不管
                        if (c1 > 128) {
                            try {
                                String[] c1Pinyin = PinyinHelper.toHanyuPinyinStringArray(c1, format);
                                if (c1Pinyin != null && c1Pinyin.length > 0) {
                                    c1 = c1Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                            }
                        }

                        if (c2 > 128) {
                            try {
                                String[] c2Pinyin = PinyinHelper.toHanyuPinyinStringArray(c2, format);
                                if (c2Pinyin != null && c2Pinyin.length > 0) {
                                    c2 = c2Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                            }
                        }

                        if (c1 > c2) {
                            return 1;
                        }
                        if (c1 < c2) {
                            return -1;
                        }
                        // When the first letters are equal, the second character decides in the
                        // same way. A one-character title ties with any title that has the same
                        // first letter.
                        if (c1 == c2) {
                            char s3;
                            char s4;
                            if (hangyeBean.getTitle().length() > 1)
                                s3 = hangyeBean.getTitle().toCharArray()[1];//按第二个字排序
                            else {
                                return 0;
                            }
                            if (hangyeBean2.getTitle().length() > 1)
                                s4 = hangyeBean2.getTitle().toCharArray()[1];
                            else {
                                return 0;
                            }
                            //如果第二位置是中文的话，按中文的拼音排序，如果是其它字符类 不管
                            if (s3 > 128) {
                                try {
                                    String[] s3Pinyin = PinyinHelper.toHanyuPinyinStringArray(s3, format);
                                    if (s3Pinyin != null && s3Pinyin.length > 0) {
                                        s3 = s3Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            if (s4 > 128) {
                                try {
                                    String[] s4Pinyin = PinyinHelper.toHanyuPinyinStringArray(s4, format);
                                    if (s4Pinyin != null && s4Pinyin.length > 0) {
                                        s4 = s4Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            if (s3 > s4) {
                                return 1;
                            }
                            if (s3 < s4) {
                                return -1;
                            }
                            return 0;
                        }
                    }
                    // The mirror of type 1, with every sign reversed: empty titles go last and
                    // letters run from z to a.
                    case 2: {
                        if (hangyeBean == null && hangyeBean2 == null) {
                            return 0;
                        }
                        if (hangyeBean == null || TextUtils.isEmpty(hangyeBean.getTitle())) {
                            return 1;
                        }
                        if (hangyeBean2 == null || TextUtils.isEmpty(hangyeBean2.getTitle())) {
                            return -1;
                        }
                        char c1;
                        char c2;
                        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        c1 = hangyeBean.getTitle().toCharArray()[0];//按首字排序
                        c2 = hangyeBean2.getTitle().toCharArray()[0];
                        //如果第一位置是中文的话，按中文的拼音排序，如果是第一位是其它字符类 不管
                        if (c1 > 128) {
                            try {
                                String[] c1Pinyin = PinyinHelper.toHanyuPinyinStringArray(c1, format);
                                if (c1Pinyin != null && c1Pinyin.length > 0) {
                                    c1 = c1Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                            }
                        }

                        if (c2 > 128) {
                            try {
                                String[] c2Pinyin = PinyinHelper.toHanyuPinyinStringArray(c2, format);
                                if (c2Pinyin != null && c2Pinyin.length > 0) {
                                    c2 = c2Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                badHanyuPinyinOutputFormatCombination.printStackTrace();
                            }
                        }

                        if (c1 > c2) {
                            return -1;
                        }
                        if (c1 < c2) {
                            return 1;
                        }
                        if (c1 == c2) {
                            char s3;
                            char s4;
                            if (hangyeBean.getTitle().length() > 1)
                                s3 = hangyeBean.getTitle().toCharArray()[1];
                            else {
                                return 0;
                            }
                            if (hangyeBean2.getTitle().length() > 1)
                                s4 = hangyeBean2.getTitle().toCharArray()[1];
                            else {
                                return 0;
                            }
                            //如果第二位置是中文的话，按中文的拼音排序，如果是其它字符类 不管
                            if (s3 > 128) {
                                try {
                                    String[] s3Pinyin = PinyinHelper.toHanyuPinyinStringArray(s3, format);
                                    if (s3Pinyin != null && s3Pinyin.length > 0) {
                                        s3 = s3Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            if (s4 > 128) {
                                try {
                                    String[] s4Pinyin = PinyinHelper.toHanyuPinyinStringArray(s4, format);
                                    if (s4Pinyin != null && s4Pinyin.length > 0) {
                                        s4 = s4Pinyin[0].toCharArray()[0];
                                    }
                                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                                }
                            }
                            if (s3 > s4) {
                                return -1;
                            }
                            if (s3 < s4) {
                                return 1;
                            }
                            return 0;
                        }
                    }
                    case 3: {
                        // Types 3 and 4 compare the numeric score tips of the last i_gjhy
                        // indicator; if either tip is "-" the pair ties. Type 3 is high to low,
                        // and equal values compare equal.
                        String mhy1 = null;
                        String mhy2 = null;
                        // A row with no i_gjhy entry leaves its tip null, and the pair ties. Any
                        // tip other than "-" must parse with Double.valueOf.
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < hangyeBean2.getIndicatorScores().size(); i++) {
                            if (hangyeBean2.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if (mhy1 != null && mhy2 != null && !mhy1.equals("-") && !mhy2.equals("-")) {
                            if (Double.valueOf(mhy1) > Double.valueOf(mhy2)) {
                                return -1;
                            } else if (Double.valueOf(mhy1) < Double.valueOf(mhy2)) {
                                return 1;
                            }
                        }
                        break;
                    }
                    // The same lookup as type 3 with the comparison flipped, low to high. Equal or
                    // missing values break out of the switch and return 0.
                    case 4: {
                        String mhy1 = null;
                        String mhy2 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < hangyeBean2.getIndicatorScores().size(); i++) {
                            if (hangyeBean2.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if (mhy1 != null && mhy2 != null && !mhy1.equals("-") && !mhy2.equals("-")) {
                            if (Double.valueOf(mhy1) < Double.valueOf(mhy2)) {
                                return -1;
                            } else if (Double.valueOf(mhy1) > Double.valueOf(mhy2)) {
                                return 1;
                            }

                        }
                        break;
                    }
                    //现价
                    case 5: {
                        // A NaN price becomes -100000, so in this high-to-low order it lands after
                        // any real price above that value. Example: 12.5, NaN and 3.0 sort as
                        // 12.5, 3.0, NaN.
                        double hangye1;
                        double hangye2;
                        if (Double.isNaN(hangyeBean.getHangyePresentPrice())) {
                            hangye1 = -100000;
                        } else {
                            hangye1 = hangyeBean.getHangyePresentPrice();
                        }
                        if (Double.isNaN(hangyeBean2.getHangyePresentPrice())) {
                            hangye2 = -100000;
                        } else {
                            hangye2 = hangyeBean2.getHangyePresentPrice();
                        }
                        if (hangye1 > hangye2) {
                            return -1;
                        } else if (hangye1 < hangye2) {
                            return 1;
                        }
                    }
                    break;
                    case 6: {
                        double hangye1;
                        double hangye2;
                        // Low to high. NaN and zero both map to 100000, so they land at the end.
                        // Example: 0, 8.2 and 1.1 sort as 1.1, 8.2, 0.
                        if (Double.isNaN(hangyeBean.getHangyePresentPrice()) || (hangyeBean.getHangyePresentPrice() == 0)) {
                            hangye1 = 100000;
                        } else {
                            hangye1 = hangyeBean.getHangyePresentPrice();
                        }
                        if (Double.isNaN(hangyeBean2.getHangyePresentPrice()) || (hangyeBean2.getHangyePresentPrice() == 0)) {
                            hangye2 = 100000;
                        } else {
                            hangye2 = hangyeBean2.getHangyePresentPrice();
                        }
                        if (hangye1 < hangye2) {
                            return -1;
                        } else if (hangye1 > hangye2) {
                            return 1;
                        }
                    }
                    break;
                    //涨跌
                    case 7: {
                        double hangye1;
                        double hangye2;
                        // A row whose change and price are both 0, or whose change is NaN, counts
                        // as -100000 and goes last in this high-to-low order.
                        if ((hangyeBean.getHangyeChangPercent() == 0 && hangyeBean.getHangyePresentPrice() == 0) || Double.isNaN(hangyeBean.getHangyeChangPercent())) {
                            hangye1 = -100000;
                        } else {
                            hangye1 = hangyeBean.getHangyeChangPercent();
                        }
                        if ((hangyeBean2.getHangyeChangPercent() == 0 && hangyeBean2.getHangyePresentPrice() == 0) || Double.isNaN(hangyeBean2.getHangyeChangPercent())) {
                            hangye2 = -100000;
                        } else {
                            hangye2 = hangyeBean2.getHangyeChangPercent();
                        }
                        if (hangye1 > hangye2) {
                            return -1;
                        } else if (hangye1 < hangye2) {
                            return 1;
                        }
                    }
                    break;
                    case 8: {
                        //涨跌
                        double hangye1;
                        double hangye2;
                        // && binds tighter than ||, so the test reads: change and price both 0, or
                        // both NaN. Such rows become 100000 and sort last. A NaN change with a
                        // real price counts as 0. Example: -2.1, a NaN change with price 5, and
                        // 1.4 sort as -2.1, that row, 1.4.
                        if ((hangyeBean.getHangyeChangPercent() == 0 && hangyeBean.getHangyePresentPrice() == 0) || Double.isNaN(hangyeBean.getHangyeChangPercent()) && Double.isNaN(hangyeBean.getHangyePresentPrice())) {
                            hangye1 = 100000;
                        } else if (Double.isNaN(hangyeBean.getHangyeChangPercent())) {
                            hangye1 = 0;
                        } else {
                            hangye1 = hangyeBean.getHangyeChangPercent();
                        }
                        if ((hangyeBean2.getHangyeChangPercent() == 0 && hangyeBean2.getHangyePresentPrice() == 0) || Double.isNaN(hangyeBean2.getHangyeChangPercent()) && Double.isNaN(hangyeBean2.getHangyePresentPrice())) {
                            hangye2 = 100000;
                        } else if (Double.isNaN(hangyeBean2.getHangyeChangPercent())) {
                            hangye2 = 0;
                        } else {
                            hangye2 = hangyeBean2.getHangyeChangPercent();
                        }

                        if (hangye1 < hangye2) {
                            return -1;
                        } else if (hangye1 > hangye2) {
                            return 1;
                        }
                    }
                    break;
                    //板块轮动
                    case 9: {
                        String mhy1 = null;
                        String mhy2 = null;

                        // Every indicator entry is scanned, whatever its code, for one of the
                        // three rotation tips, and the last match wins. getScoreTips is called on
                        // every entry, so each entry needs a non-null tip.
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {

                            if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < hangyeBean2.getIndicatorScores().size(); i++) {
                            if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        // A row without a rotation tip sorts after one that has a tip; two such
                        // rows tie.
                        if (mhy1 == null && mhy2 == null) {
                            return 0;
                        } else if (mhy1 == null) {
                            return 1;
                        } else if (mhy2 == null) {
                            return -1;
                        }
                        // Codes come from ModelEnum.getCodeByName, and the lower code goes first.
                        // Equal codes fall back to the upper-cased first letter from PinYinUtil,
                        // in descending order. A null title becomes 'd' (100), which is above
                        // every uppercase letter, so it sorts first among the tied rows.
                        if (ModelEnum.getCodeByName(mhy1) > ModelEnum.getCodeByName(mhy2)) {
                            return 1;
                        } else if (ModelEnum.getCodeByName(mhy1) < ModelEnum.getCodeByName(mhy2)) {
                            return -1;
                        } else if (ModelEnum.getCodeByName(mhy1) == ModelEnum.getCodeByName(mhy2)) {
                            char c1;
                            char c2;
                            if (hangyeBean.getTitle() == null) {
                                c1 = 'd';
                            } else {
                                c1 = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (hangyeBean2.getTitle() == null) {
                                c2 = 'd';
                            } else {
                                c2 = PinYinUtil.getFirstSpell(hangyeBean2.getTitle()).toUpperCase().charAt(0);
                            }
                            if (c1 > c2) {
                                return -1;
                            } else if (c1 < c2) {
                                return 1;
                            }
                        }
                    }
                    break;
                    case 10: {
                        String mhy1 = null;
                        String mhy2 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {

                            if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < hangyeBean2.getIndicatorScores().size(); i++) {
                            if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        // Rows without a tip still go last here, even though the code order is
                        // reversed.
                        if (mhy1 == null && mhy2 == null) {
                            return 0;
                        } else if (mhy1 == null) {
                            return 1;
                        } else if (mhy2 == null) {
                            return -1;
                        }
                        // Higher code goes first. Ties sort by letter ascending, and a null title
                        // becomes '\0', which is below every letter, so it comes first in the tie.
                        if (ModelEnum.getCodeByName(mhy1) > ModelEnum.getCodeByName(mhy2)) {
                            return -1;
                        } else if (ModelEnum.getCodeByName(mhy1) < ModelEnum.getCodeByName(mhy2)) {
                            return 1;
                        } else if (ModelEnum.getCodeByName(mhy1) == ModelEnum.getCodeByName(mhy2)) {
                            char c1;
                            char c2;
                            if (hangyeBean.getTitle() == null) {
                                c1 = '\0';
                            } else {
                                c1 = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (hangyeBean2.getTitle() == null) {
                                c2 = '\0';
                            } else {
                                c2 = PinYinUtil.getFirstSpell(hangyeBean2.getTitle()).toUpperCase().charAt(0);
                            }
                            if (c1 < c2) {
                                return -1;
                            } else if (c1 > c2) {
                                return 1;
                            }
                        }
                    }
                    break;
                    //长线决策 长线决策数据 空仓  持仓
                    case 11: {
                        String mhy1 = null;
                        String mhy2 = null;
                        // Only i_mmzs entries whose tip is one of the two position tips count. A
                        // row whose i_mmzs tip is anything else has no value and sorts last.
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            //市场决策
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        for (int i = 0; i < hangyeBean2.getIndicatorScores().size(); i++) {
                            //市场决策
                            if (hangyeBean2.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                                } else if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        if (mhy1 == null && mhy2 == null) {
                            return 0;
                        } else if (mhy1 == null) {
                            return 1;
                        } else if (mhy2 == null) {
                            return -1;
                        }
                        // Codes come from MmzsModelEnum, and the lower code goes first. Ties use
                        // the descending initial with 'd' for a null title, as in type 9.
                        if (MmzsModelEnum.getCodeByName(mhy1) > MmzsModelEnum.getCodeByName(mhy2)) {
                            return 1;
                        } else if (MmzsModelEnum.getCodeByName(mhy1) < MmzsModelEnum.getCodeByName(mhy2)) {
                            return -1;
                        } else if (MmzsModelEnum.getCodeByName(mhy1) == MmzsModelEnum.getCodeByName(mhy2)) {
                            char c1;
                            char c2;
                            if (hangyeBean.getTitle() == null) {
                                c1 = 'd';
                            } else {
                                c1 = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (hangyeBean2.getTitle() == null) {
                                c2 = 'd';
                            } else {
                                c2 = PinYinUtil.getFirstSpell(hangyeBean2.getTitle()).toUpperCase().charAt(0);
                            }
                            if (c1 > c2) {
                                return -1;
                            } else if (c1 < c2) {
                                return 1;
                            }
                        }
                    }
                    break;
                    //长线决策 小时决策
                    case 12: {
                        String mhy1 = null;
                        String mhy2 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            //市场决策
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    mhy1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        for (int i = 0; i < hangyeBean2.getIndicatorScores().size(); i++) {
                            //市场决策
                            if (hangyeBean2.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                                } else if (hangyeBean2.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    mhy2 = hangyeBean2.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        if (mhy1 == null && mhy2 == null) {
                            return 0;
                        } else if (mhy1 == null) {
                            return 1;
                        } else if (mhy2 == null) {
                            return -1;
                        }
                        // Both orders flip: higher code first, then initial ascending, with '\0'
                        // putting null titles first in the tie.
                        if (MmzsModelEnum.getCodeByName(mhy1) > MmzsModelEnum.getCodeByName(mhy2)) {
                            return -1;
                        } else if (MmzsModelEnum.getCodeByName(mhy1) < MmzsModelEnum.getCodeByName(mhy2)) {
                            return 1;
                        } else if (MmzsModelEnum.getCodeByName(mhy1) == MmzsModelEnum.getCodeByName(mhy2)) {
                            char c1;
                            char c2;
                            if (hangyeBean.getTitle() == null) {
                                c1 = '\0';
                            } else {
                                c1 = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (hangyeBean2.getTitle() == null) {
                                c2 = '\0';
                            } else {
                                c2 = PinYinUtil.getFirstSpell(hangyeBean2.getTitle()).toUpperCase().charAt(0);
                            }
                            if (c1 > c2) {
                                return 1;
                            } else if (c1 < c2) {
                                return -1;
                            }
                        }
                    }
                    break;
                }

                // Types 3 to 8 reach this point when the values are equal, and so does any
                // sortType outside 1 to 12, which leaves the order unchanged.
                return 0;
            }
        });

        // Mode 5 rebuilds the left list over the re-sorted rows. The right adapter is recreated as
        // well, so both panes show the same order.
        initAdapter(5);
        myRightAdapter = new HangyeAdapter(getActivity(), hangyeList);
        right_container_listview.setAdapter(myRightAdapter);
        // A no-argument Handler binds to the calling thread's Looper, so this needs a thread that
        // has one; the header clicks that call SortData do.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                //关闭加载对话框
                LoadingDialog.dismissAll();
            }
        };
        // The dialog closes after a fixed 2000 ms, not when the lists finish drawing.
        handler.postDelayed(r, 2000);

    }

    /**
     * Hides both panes and shows the empty tip. The dismiss is posted to the main handler, so it
     * runs on the main thread whatever thread calls this.
     */
    @Override
    protected void initHanyeNodata() {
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
    protected void initViewHangYe(List<HangyeBean> hanyeLists) {
        // Null and empty input take the same no-data path as initHanyeNodata and return before
        // hangyeList is replaced, so the previous rows stay in the field.
        if (hanyeLists == null || hanyeLists.size() == 0) {
            left_container.setVisibility(View.GONE);
            content_horsv.setVisibility(View.GONE);
            ll_tips_no_data.setVisibility(View.VISIBLE);
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissAll();
                }
            });
            return;
        } else {
            // Both panes are made visible again in case an earlier empty result hid them.
            left_container.setVisibility(View.VISIBLE);
            content_horsv.setVisibility(View.VISIBLE);
            ll_tips_no_data.setVisibility(View.GONE);
        }
        hangyeList = hanyeLists;
        // Each horizontal scroll view is handed the other, so the header row and the content
        // scroll together.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        // The first build uses mode 1, the same mode select-all uses.
        initAdapter(1);
        myRightAdapter = new HangyeAdapter(getActivity(), hanyeLists);
        right_container_listview.setAdapter(myRightAdapter);
        // Sizes the right ListView from its items, as initAdapter does for the left one, so the
        // two panes line up.
        ListViewHeightUtils.setListViewHeightByItems(right_container_listview);
        right_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row without a DzCode shows a toast instead of opening the detail screen.
                if (((HangyeBean) parent.getAdapter().getItem(position)).getDzCode() == null) {
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                } else {
                    // Every row in the adapter's order is converted, so the detail screen gets the
                    // whole list plus the tapped position. Both symbol and code take DzCode, and
                    // name takes HkSymbol.
                    List<HangyeBean> beanList = myRightAdapter.getHangyeList();

                    List<StockDetailBean> beans = new ArrayList<>();
                    for (HangyeBean b : beanList) {
                        StockDetailBean bean = new StockDetailBean();
                        bean.market = b.getHkMarket();
                        bean.symbol = b.getDzCode();
                        bean.code = b.getDzCode();
                        bean.name = b.getHkSymbol();
                        beans.add(bean);
                    }
                    StockIndexActivity.startStockDetail(getActivity(), beans, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        saveHanyeList(hangyeList);
        List<HangyeBean> hangyeBeans_listHangye = MmkvUtils.getInstance().decodeObject("list_hangye_radar", listHangye.getClass());
        onCompletePlat(hangyeList);
        // "one_one" records whether a load has happened before. The very first load keeps the
        // dialog for 4000 ms and sets the flag to 1; later loads use 2000 ms.
        int type = MmkvUtils.getInstance().decodeInt("one_one", 0);
        if (type == 0) {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    //关闭加载对话框
                    LoadingDialog.dismissAll();
                }
            };
            handler.postDelayed(r, 4000);
            MmkvUtils.getInstance().encode("one_one", 1);
        } else {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    //关闭加载对话框
                    LoadingDialog.dismissAll();
                }
            };
            handler.postDelayed(r, 2000);
        }
    }


    /**
     * Each call builds a new PlateRadarAdapter over hangyeList with a mode code, then re-measures the
     * ListView height from its rows. Call sites use 1 after select-all, 2 for the rotation filter,
     * 3 for the decision filter, 4 for both, 5 for a plain rebuild, and 6 and 7 after cancelling
     * rotation or decision.
     */
    private void initAdapter(int isCheckTyp) {
        plateAdapter = new PlateRadarAdapter(getActivity(), hangyeList, isCheckTyp, this);
        left_container_listview.setAdapter(plateAdapter);
        ListViewHeightUtils.setListViewHeightByItems(left_container_listview);
        //左侧板块监听 保存到mmkv中
        plateAdapter.setListener(new PlateRadarAdapter.OnItemChangeListener() {
            // Runs after a row's checkbox changes. It copies the bean's tick into hangyeList at
            // that position, then brings the select-all box and the two filter boxes in line with
            // what is now ticked, and finally saves and reports the list.
            @Override
            public void onItemChecked(HangyeBean hby, int position) {
                boolean isCheck = hby.isCheck();
                hangyeList.get(position).setCheck(isCheck);
                // Counts the ticked rows. If the list is empty, the count 0 equals the size 0, so
                // select-all is ticked.
                int select_all_num = 0;
                for (int i = 0; i < hangyeList.size(); i++) {
                    if (hangyeList.get(i).isCheck()) {
                        select_all_num++;
                    }
                }

                // setChecked runs the box listener only when the state actually changes. With
                // selectOrCanleAll 1, the select-all listener ticks every row with mode 1. With 0,
                // an untick keeps the other row ticks.
                if (select_all_num == hangyeList.size()) {
                    selectOrCanleAll = 1;
                    monitor_select_all.setChecked(true);
                    isAllSelect = true;
                } else {
                    selectOrCanleAll = 0;
                    monitor_select_all.setChecked(false);
                    isAllSelect = false;
                }
                // Rotation on alone: a manual tick breaks that filter, so the box is unticked with
                // selectZhanquType 1. Its listener then just rebuilds with mode 5 and keeps the
                // user's ticks.
                if (monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_radar_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_radar_isposition", false);
                    monitor_select_zhanqu.setChecked(false);
                } else if (!monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {

                    // Neither box on: collect the indices of ticked rows and of the rows each
                    // filter would tick, then tick the box whose set matches the ticks.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < hangyeList.size(); i++) {
                        if (hangyeList.get(i).isCheck()) {
                            stringList.add(i);
                        }
                        // stringListThreen takes a row only when its first two indicators are
                        // rotate_20 and i_mmzs, in that order, and both score 2 or 3. Example:
                        // [rotate_20 3, i_mmzs 2] qualifies; [i_mmzs 2, rotate_20 3] does not.
                        if (hangyeList.get(i).getIndicatorScores().size() >= 2) {

                            String str_one_one = hangyeList.get(i).getIndicatorScores().get(0).getCodeX();
                            String str_one_two = hangyeList.get(i).getIndicatorScores().get(1).getCodeX();
                            double mun_one_one = hangyeList.get(i).getIndicatorScores().get(0).getScore();
                            double mun_one_two = hangyeList.get(i).getIndicatorScores().get(1).getScore();
                            if (str_one_one.equals("rotate_20") && str_one_two.equals("i_mmzs") &&
                                    (mun_one_one == 3 || mun_one_one == 2) &&
                                    (mun_one_two == 3 || mun_one_two == 2)) {

                                stringListThreen.add(i);
                            }

                        }
                        // A row is added once for each matching entry, so a row with two
                        // qualifying rotate_20 entries appears twice in stringListTow.
                        for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {

                            String str_one = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                            double mun_one = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                            if (str_one.equals("rotate_20") && (mun_one == 3 || mun_one == 2)) {
                                stringListTow.add(i);

                            }
                            if (str_one.equals("i_mmzs") && (mun_one == 3 || mun_one == 2)) {
                                stringListFour.add(i);
                            }

                        }

                    }
                    MmkvUtils.getInstance().encode("list_radar_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_radar_isposition", false);
                    // The checks run in the order rotation, combined, decision, and only the first
                    // match ticks a box. A combined match sets selectZhanquJueType 0 before
                    // ticking rotation, and that makes the rotation listener tick the decision box
                    // as well.
                    if (isListEqual(stringList, stringListTow)) {//当前列表 与 板块轮动 的值是否相等
                        monitor_select_zhanqu.setChecked(true);
                    } else if (isListEqual(stringList, stringListThreen)) {
                        selectZhanquJueType = 0;
                        monitor_select_zhanqu.setChecked(true);
                    } else if (isListEqual(stringList, stringListFour)) {//当前列表 与 操盘决策 的值是否相等
                        // Ticking decision alone runs positionDecision, which keeps ticks only on
                        // rows whose i_mmzs score is exactly 2.
                        monitor_select_position_decision.setChecked(true);
                    } else {
                        if (isListEqual(stringList, stringListTow)) { //板块轮动与操盘决策
                            if (isListEqual(stringList, stringListFour)) {
                                selectZhanquJueType = 0;
                                monitor_select_zhanqu.setChecked(true);
                            }
                        } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                            hangyeList.get(position).setCheck(isCheck);
                        }
                    }
                } else if (monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {

                    // Both boxes on: in this branch stringListThreen takes a row when either code
                    // scores 2 or 3, not only when the first two entries match as in the branch
                    // above.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < hangyeList.size(); i++) {
                        if (hangyeList.get(i).isCheck()) {
                            stringList.add(i);
                        }
                        List<HangyeBean.IndicatorScoresBean> listIndict = hangyeList.get(i).getIndicatorScores();

                        for (int j = 0; j < listIndict.size(); j++) {

                            String str_one = listIndict.get(j).getCodeX();
                            double mun_one = listIndict.get(j).getScore();
                            if (str_one.equals("rotate_20") && (mun_one == 3 || mun_one == 2)) {
                                stringListTow.add(i);

                            }

                            if ((str_one.equals("rotate_20") || str_one.equals("i_mmzs")) && (mun_one == 3 || mun_one == 2)) {
                                stringListThreen.add(i);

                            }

                            if (str_one.equals("i_mmzs") && (mun_one == 3 || mun_one == 2)) {
                                stringListFour.add(i);
                            }
                        }
                    }
                    // Both flags are saved as on before the boxes change, because both boxes are
                    // on when this branch starts.
                    MmkvUtils.getInstance().encode("list_radar_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_radar_isposition", true);
                    // If the ticks match rotation only, rotation stays on and decision is
                    // unticked. The decision listener sees rotation still on and re-applies
                    // selectZhanqu with mode 2.
                    if (isListEqual(stringList, stringListTow)) {
                        monitor_select_zhanqu.setChecked(true);
                        monitor_select_position_decision.setChecked(false);

                    } else if (isListEqual(stringList, stringListFour)) {
                        // A decision-only match keeps decision on and unticks rotation. The
                        // rotation listener finds decision still on and switches to the
                        // decision-only filter, unless selectZhanquJueType is 1.
                        monitor_select_position_decision.setChecked(true);
                        monitor_select_zhanqu.setChecked(false);

                    } else if (isListEqual(stringList, stringListTow)) {
                        if (isListEqual(stringList, stringListFour)) {
                            selectZhanquJueType = 0;
                            monitor_select_zhanqu.setChecked(true);

                        }
                    } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                        // The ticks match neither filter. selectZhanquJueType 1 makes the rotation
                        // listener untick decision too, and the decision listener then rebuilds
                        // with mode 5, so both boxes clear while the user's ticks stay.
                        hangyeList.get(position).setCheck(isCheck);
                        selectZhanquJueType = 1;
                        monitor_select_zhanqu.setChecked(false);
                    }
                } else if (!monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {


                    // Decision on alone: as for rotation above, the box is unticked with
                    // selectZhanquType 1, so its listener keeps the manual ticks and rebuilds with
                    // mode 5.
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_radar_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_radar_isposition", true);
                    monitor_select_position_decision.setChecked(false);

                }
                saveHanyeList(hangyeList);
                onCompletePlat(hangyeList);
            }


            @Override
            public void onItemClick(HangyeBean hangyeBean, int position) {
                // Same detail navigation as the right pane's item click, but built from the left
                // adapter's row list.
                if (hangyeBean.getDzCode() == null) {
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                } else {
                    List<HangyeBean> beanList = plateAdapter.getHangyeList();
                    List<StockDetailBean> beans = new ArrayList<>();
                    for (HangyeBean b : beanList) {
                        StockDetailBean bean = new StockDetailBean();
                        bean.market = b.getHkMarket();
                        bean.symbol = b.getDzCode();
                        bean.code = b.getDzCode();
                        bean.name = b.getHkSymbol();
                        beans.add(bean);
                    }
                    StockIndexActivity.startStockDetail(getActivity(), beans, position);
                }
            }
        });
    }

    /**
     * Ticks every row. It does not rebuild the adapter, so callers follow it with initAdapter.
     */
    private void selectAll() {
        for (int i = 0; i < hangyeList.size(); i++) {
            hangyeList.get(i).setCheck(true);
        }
    }

    //板块轮动 选中
    private void selectZhanqu() {
        // For each rotate_20 entry, the row is ticked on a score of 2 or 3 and unticked otherwise.
        // Rows without that code keep their tick, and with several such entries the last one
        // decides.
        for (int i = 0; i < hangyeList.size(); i++) {//筛选板块轮动
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String str_one = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double mun_one = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (str_one.equals("rotate_20")) {
                    if (mun_one == 3 || mun_one == 2) {
                        hangyeList.get(i).setCheck(true);
                    } else {
                        hangyeList.get(i).setCheck(false);
                    }
                }

            }
        }
    }

    //板块轮动 取消
    private void selectCanleZhanqu() {
        // Unticks only the rows the rotation filter would tick; every other row keeps its state,
        // so manual ticks elsewhere remain.
        for (int i = 0; i < hangyeList.size(); i++) {//筛选板块轮动
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String str_one = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double mun_one = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (str_one.equals("rotate_20") && (mun_one == 3 || mun_one == 2)) {
                    hangyeList.get(i).setCheck(false);
                }

            }
        }
    }

    //持仓
    private void positionDecision() {
        // Ticks on an i_mmzs score of exactly 2 and unticks on any other score, including 3. Rows
        // without i_mmzs are left as they were.
        for (int i = 0; i < hangyeList.size(); i++) {//筛选操盘决策
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String str_one = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double mun_one = hangyeList.get(i).getIndicatorScores().get(j).getScore();

                if (str_one.equals("i_mmzs")) {
                    if (mun_one == 2) {
                        hangyeList.get(i).setCheck(true);
                    } else {
                        hangyeList.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    //持仓 取消
    private void positionCancleDecision() {
        // Unticks only rows whose i_mmzs score is 2, the same rows positionDecision ticks.
        for (int i = 0; i < hangyeList.size(); i++) {//筛选操盘决策
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String str_one = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double mun_one = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (str_one.equals("i_mmzs") && mun_one == 2) {
                    hangyeList.get(i).setCheck(false);
                }

            }
        }
    }

    //持仓 且 板块轮动
    private void andDecisionZhanqu() {
        // The two flags can only turn on, and the tick is rewritten after every entry, so the last
        // write reflects whether both codes were seen with a score of 2 or 3 anywhere in the row.
        // A row with no indicators is left untouched.
        for (int i = 0; i < hangyeList.size(); i++) {
            boolean zg = false;
            boolean mmz = false;
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String str_one = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double mun_one = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (str_one.equals("rotate_20")) {
                    if (mun_one == 3 || mun_one == 2) {
                        zg = true;
                    }
                } else {
                    if (str_one.equals("i_mmzs")) {
                        if (mun_one == 3 || mun_one == 2) {
                            mmz = true;
                        }
                    }
                }
                if (zg && mmz) {
                    hangyeList.get(i).setCheck(true);
                } else {
                    hangyeList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * Ticks or unticks select-all and mirrors the state in isAllSelect. Once initData has attached
     * the listener, a real change also runs it and changes the row ticks.
     */
    public void setCheckedFalse(boolean isfasle) {
        if (isfasle) {
            monitor_select_all.setChecked(true);
            isAllSelect = true;
        } else {
            monitor_select_all.setChecked(false);
            isAllSelect = false;
        }

    }

    /**
     * Sets the rotation box and isWheelMove together. A real change runs the rotation listener,
     * which re-filters rows and saves the flags.
     */
    public void setCheckedWheel(boolean iswhell) {
        if (iswhell) {
            monitor_select_zhanqu.setChecked(true);
            isWheelMove = true;
        } else {
            monitor_select_zhanqu.setChecked(false);
            isWheelMove = false;
        }
    }

    /**
     * Sets the decision box and isPosition together. A real change runs the decision listener,
     * with the same effects as a user tap.
     */
    public void setCheckedPosition(boolean isposition) {
        if (isposition) {
            monitor_select_position_decision.setChecked(true);
            isPosition = true;
        } else {
            monitor_select_position_decision.setChecked(false);
            isPosition = false;
        }
    }

    /**
     * Saves the select-all tick under the key initData reads, and the base's listHangye under
     * "list_hangye_radar". It then marks this fragment's part done before the base method
     * continues.
     */
    @Override
    protected void onCompleZoneAndPlat() {
        MmkvUtils.getInstance().encode("list_radar_isallselect", monitor_select_all.isChecked());
        MmkvUtils.getInstance().encode("list_hangye_radar", listHangye);
        isPlateComplete = true;
        super.onCompleZoneAndPlat();
    }

    private void saveHanyeList(List<HangyeBean> hangyeList) {
    }
}
