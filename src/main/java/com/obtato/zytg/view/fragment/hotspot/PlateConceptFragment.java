/*
 * Shows a list of plates (HangyeBean) in two columns: a checkbox column and a horizontally
 * scrolling data column. Both columns are built over the one shared list, hangyeList, with six
 * sortable headers and three checkboxes that bulk-select items from their indicator scores. Data
 * enters through initViewHangYe, which stores the list and builds both adapters; each header tap
 * re-sorts that list in place through SortData and rebuilds the adapters. The checkboxes and the
 * per-item checks drive one another through their listeners, guided by the int markers
 * selectOrCanleAll, selectZhanquType and selectZhanquJueType. After each selection change the
 * checked codes go to MMKV and onCompletePlat receives the list.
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
import com.obtato.zytg.view.adapter.plate.PlateConceptAdapter;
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

public class PlateConceptFragment extends MonitorRangeBaseFragment {
    @BindView(R.id.left_container_listview)
    ListView left_container_listview;
    @BindView(R.id.content_horsv)
    MyHorizontalScrollView content_horsv;
    @BindView(R.id.right_container_listview)
    ListView right_container_listview;
    @BindView(R.id.left_container)
    LinearLayout left_container;
    @BindView(R.id.title_horsv)
    MyHorizontalScrollView title_horsv;
    @BindView(R.id.hanye_name)
    TextView hanye_name;
    @BindView(R.id.right_rotation)
    TextView right_rotation;
    @BindView(R.id.image_right_rotation)
    ImageView image_right_rotation;
    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;
    @BindView(R.id.right_present_price)
    TextView right_present_price;
    @BindView(R.id.image_right_present_price)
    ImageView image_right_present_price;
    @BindView(R.id.right_stock_price_active)
    TextView right_stock_price_active;
    @BindView(R.id.image_right_stock_price_active)
    ImageView image_right_stock_price_active;

    @BindView(R.id.image_right_up_down)
    ImageView image_right_up_down;
    @BindView(R.id.right_up_down)
    TextView right_up_down;
    @BindView(R.id.right_policy_decision)
    TextView right_policy_decision;
    @BindView(R.id.image_policy_decision)
    ImageView image_policy_decision;
    /**
     * Sort-direction flags, one per header. True means the next tap sorts in that header's first
     * direction and shows the down icon. ispresent_price starts false, so the first tap on the
     * present-price header sorts with SortData(6) and flips its icon up.
     */
    private boolean right_rotation_image = true;
    private boolean right_policy_image = true;
    private boolean isHangye_name = true;
    private boolean isprice_active = true;
    private boolean ispresent_price = false;
    private boolean isup_down = true;
    private PlateConceptAdapter adapters;
    private HangyeAdapter myRightAdapter;
    /**
     * The list every part of the fragment works on. initViewHangYe replaces it by assignment, so
     * the field and the caller's list are the same object. Both adapters are built over it,
     * SortData reorders it in place, and the checkbox listeners write check flags straight into
     * its beans.
     */
    List<HangyeBean> hangyeList = new ArrayList<>();

    /**
     * One-shot markers. The item-check listener in initAdapter sets one of them just before it
     * toggles a checkbox in code, so that box's listener knows the change came from a single item
     * edit; 2 is the neutral value the listeners reset to. Example: selectOrCanleAll becomes 0
     * when one item is unchecked, so the select-all listener rebuilds the adapter without clearing
     * the other flags, then puts the marker back to 2.
     */
    private int selectOrCanleAll = 2;
    private int selectZhanquType = 2;
    private int selectZhanquJueType = 2;
    /**
     * isSelectAll is 1 after select-all is checked, 2 after it is unchecked, and 0 after either
     * other box changes. The three booleans follow the box states as their listeners, the item
     * listener and the setChecked* methods set them.
     */
    public int isSelectAll = 0;
    public boolean isAllSelect = false;
    public boolean isWheelMove = false;
    public boolean isPosition = false;
    @BindView(R.id.monitor_select_all)
    CheckBox monitor_select_all;
    @BindView(R.id.monitor_select_zhanqu)
    CheckBox monitor_select_zhanqu;
    @BindView(R.id.monitor_select_position_decision)
    CheckBox monitor_select_position_decision;

    @BindView(R.id.ll_tips_no_data)
    LinearLayout ll_tips_no_data;

    /**
     * Index lists rebuilt by the item-check listener. stringList holds positions of checked beans,
     * stringListTow positions whose rotate_20 score is 2 or 3, and stringListFour positions whose
     * i_mmzs score is 2 or 3. stringListThreen combines the two, with a rule that differs between
     * the branches that fill it. Comparing stringList with each list tells which preset the manual
     * selection now matches.
     */
    private List<Integer> stringList = new ArrayList<>();
    private List<Integer> stringListTow = new ArrayList<>();
    private List<Integer> stringListThreen = new ArrayList<>();
    private List<Integer> stringListFour = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        // The hosting activity's intent must carry extras with a "hots_period" string, or these
        // chained calls fail. Only "Min60" and "Day1" choose a decision label; any other value
        // keeps the label from the layout.
        String itemNumber = getActivity().getIntent().getExtras().getString("hots_period");
        right_rotation.setText("板块轮动");
        if (itemNumber.equals("Min60")) {
            right_policy_decision.setText("小时决策");
        } else if (itemNumber.equals("Day1")) {
            right_policy_decision.setText("长线决策");
        }
        // The present-price header is the only one highlighted and given a visible icon at start.
        // The other headers make their icons visible in processClick the first time they are
        // tapped.
        right_present_price.setTextColor(Color.parseColor("#FA3D41"));
        image_right_present_price.setVisibility(View.VISIBLE);
        image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);
    }

    @Override
    public void initListener() {
        // Registers the six sortable headers. processClick switches on exactly these view ids, so
        // a new header needs both a setOnClick call here and a case there.
        setOnClick(hanye_name);
        setOnClick(right_stock_price_active);
        setOnClick(right_present_price);
        setOnClick(right_up_down);
        setOnClick(right_rotation);
        setOnClick(right_policy_decision);
    }

    @Override
    public void initData() {
        // A presenter request is made here only when list_first is nonzero and list_hangye_blockid
        // holds 20, which is also the default when that key was never written. Example: list_first
        // 1 with no stored id requests block 20, while a stored id of 21 makes no request here.
        int plate_type = MmkvUtils.getInstance().decodeInt("list_first", 0);
        if (plate_type != 0) {
            int hangYeBlockId =
                MmkvUtils.getInstance().decodeInt("list_hangye_blockid", 20);
            if (hangYeBlockId == 20) {
                initDataPresenter(null, hangYeBlockId, 0, 57001);
            }
        }
        // Select-all listener. CompoundButton calls it for programmatic setChecked changes as well
        // as taps, so the item listener and setCheckedFalse also reach this code, but only when
        // the state really changes.
        monitor_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other two boxes first runs their own unchecked branches, which
                // may clear flags or reset markers. selectAll then overwrites every bean's flag,
                // so the end state is every item checked whatever those branches did. The adapter
                // is rebuilt with type 1, the same type used on first load.
                if (isChecked) {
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
                    if (selectOrCanleAll == 0) {
                        initAdapter(5);
                    } else {
                        for (int i = 0; i < hangyeList.size(); i++) {
                            hangyeList.get(i).setCheck(false);
                        }
                        initAdapter(5);
                    }
                    selectOrCanleAll = 2;
                    isAllSelect = false;
                }
                // Runs after both branches. The new flags go to MMKV before onCompletePlat sees
                // the list, and the marker is already back at 2, so the next user tap takes the
                // default path.
                saveHanyeList(hangyeList);
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Zhanqu listener. Checking it marks beans whose rotate_20 score is 2 or 3, or, when the
        // position box is also checked, beans that qualify on both rotate_20 and i_mmzs.
        // Unchecking clears those marks or falls back to the position-only selection.
        monitor_select_zhanqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor_select_all.setChecked(false);
                    // With the position box checked, selectZhanquJueType 0 means the item listener
                    // checked this box to reflect a selection that already matches, so flags stay
                    // and only the adapter is rebuilt (type 5). Otherwise the combined rule is
                    // applied through andDecisionZhanqu with adapter type 4.
                    if (monitor_select_position_decision.isChecked()) {
                        if (selectZhanquJueType == 0) {
                            initAdapter(5);
                            selectZhanquJueType = 2;
                        } else {
                            initAdapter(4);
                            andDecisionZhanqu();
                        }
                    } else {
                        // selectZhanquType 0 keeps the current flags. selectZhanquJueType 0 hands
                        // over to the position box: checking it runs that listener, which now sees
                        // this box checked and applies the combined selection. Only the remaining
                        // case applies the plain rotate_20 selection with adapter type 2.
                        if (selectZhanquType == 0) {
                            initAdapter(5);
                            selectZhanquType = 2;
                        } else {
                            if (selectZhanquJueType == 0) {
                                monitor_select_position_decision.setChecked(true);
                            } else {
                                selectZhanqu();
                                initAdapter(2);
                                selectZhanquType = 2;
                            }

                        }
                    }
                    isWheelMove = true;
                } else {
                    // Unchecked branch with the position box still checked. selectZhanquJueType 1
                    // means the item listener found the manual selection matched neither preset,
                    // so the position box is unchecked too and both presets end together.
                    // Otherwise the position-only selection is reapplied with adapter type 3.
                    monitor_select_zhanqu.setChecked(false);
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
                        // With neither box left, selectZhanquType 1 means the item listener
                        // unchecked this box after a manual edit, so flags are kept. A user untick
                        // instead clears only the beans the rotate_20 rule had marked (type 6).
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
                // Both box states are persisted on every change. The position key is read from the
                // live box, which reflects any toggling done by the nested listener calls above.
                MmkvUtils.getInstance().encode("list_concept_iswheelmove", isWheelMove);
                if (monitor_select_position_decision.isChecked() == true) {
                    MmkvUtils.getInstance().encode("list_concept_isposition", true);
                } else {
                    MmkvUtils.getInstance().encode("list_concept_isposition", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Position listener. Checking it marks beans whose i_mmzs score is exactly 2 (type 3), or
        // applies the combined rule (type 4) when the zhanqu box is checked. Unchecking falls back
        // to the rotate_20 selection when the zhanqu box is still checked.
        monitor_select_position_decision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor_select_all.setChecked(false);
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
                    if (monitor_select_zhanqu.isChecked()) {
                        selectZhanqu();
                        initAdapter(2);
                    } else {
                        // Without the zhanqu box, either marker at 1 means the untick came from
                        // the item listener, so the manual flags are kept (type 5). A user untick
                        // clears only the beans positionDecision would have marked (type 7). Both
                        // markers go back to 2 afterwards.
                        if (selectZhanquJueType == 1) {
                            initAdapter(5);
                        } else if (selectZhanquType == 1) {
                            initAdapter(5);
                        } else {
                            positionCancleDecision();
                            initAdapter(7);
                        }

                    }
                    selectZhanquType = 2;
                    selectZhanquJueType = 2;
                    isPosition = false;
                }
                isSelectAll = 0;

                saveHanyeList(hangyeList);
                // Here isPosition is persisted directly, while the zhanqu key is read from the box
                // itself. isSelectAll becomes 0 whenever this box changes.
                MmkvUtils.getInstance().encode("list_concept_isposition", isPosition);
                if (monitor_select_zhanqu.isChecked() == true) {
                    MmkvUtils.getInstance().encode("list_concept_iswheelmove", true);
                } else {
                    MmkvUtils.getInstance().encode("list_concept_iswheelmove", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Each header keeps its own direction flag and flips it on every tap. Tapping one header greys
     * the others and resets their flags to true, so the next tap on them starts from their first
     * direction again.
     */
    @Override
    public void processClick(View view) {
        // Each case ends in one of a pair of SortData codes: name 2 then 1, policy 11 then 12,
        // present price 5 then 6, rotation 9 then 10, price active 3 then 4, up/down 7 then 8. The
        // first code of a pair runs when the header's flag is true, and its icon is set to down.
        switch (view.getId()) {
            case R.id.hanye_name:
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
                // First tap on the name header sorts titles descending by pinyin initial (2) with
                // the down icon; the next tap sorts ascending (1) with the up icon.
                if (isHangye_name) {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_down);
                    SortData(2);
                    isHangye_name = false;
                } else {
                    image_toptabs_symbol.setBackgroundResource(R.drawable.group_desend_up);
                    SortData(1);
                    isHangye_name = true;
                }

                break;
            case R.id.right_policy_decision:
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

                // First tap orders beans by their i_mmzs state code ascending (11); the next tap
                // reverses to descending (12). Beans without a state stay last both ways.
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
            case R.id.right_present_price:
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
                // First tap sorts by present price descending (5), with NaN last; the next tap
                // sorts ascending (6), with NaN and zero prices last.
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
            case R.id.right_rotation:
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
                // First tap orders by rotation state code ascending (9); the next reverses it
                // (10). Beans without any listed state stay last in both directions.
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
                // First tap sorts by the numeric i_gjhy tip descending (3); the next sorts
                // ascending (4).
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
            case R.id.right_up_down:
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
                // First tap sorts by change percent descending (7); the next sorts ascending (8).
                // Beans without usable quotes are pushed to the end either way.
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
        }
    }

    /**
     * Sorts hangyeList in place by sortType, then rebuilds both adapters so the two columns show
     * the same new order. Collections.sort is stable, so beans that compare equal keep their
     * previous relative order, and ties keep whatever order an earlier sort left.
     */
    private void SortData(int sortType) {
        // The loading dialog is shown before sorting and only dismissed by the Runnable posted at
        // the end, 2000 ms later, however long the sort and adapter building take.
        LoadingDialog.show(getContext());
        // Raw Comparator: compare casts both arguments to HangyeBean, so the list may hold only
        // HangyeBean. Null entries are handled only by cases 1 and 2.
        Collections.sort(hangyeList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBeans((HangyeBean)o1, (HangyeBean)o2);
            }

            public int compareBeans(HangyeBean hangyeBean, HangyeBean moreBean) {
                switch (sortType) {
                    // Case 1 sorts ascending by each title's first letter, with null beans and
                    // empty titles first. A char above 128 becomes the first letter of its first
                    // pinyin reading (lowercase, no tone). ASCII chars are compared as they are,
                    // so an uppercase Latin initial sorts before any lowercase pinyin letter.
                    // Example: "保险" gives 'b' and "银行" gives 'y', so 保险 comes first.
                    case 1:
                        if (hangyeBean == null && moreBean == null) {
                            return 0;
                        }
                        if (hangyeBean == null || TextUtils.isEmpty(hangyeBean.getTitle())) {
                            return -1;
                        }
                        if (moreBean == null || TextUtils.isEmpty(moreBean.getTitle())) {
                            return 1;
                        }
                        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        char leftChar = hangyeBean.getTitle().toCharArray()[0];
                        char rightChar = moreBean.getTitle().toCharArray()[0];
                        // When pinyin4j returns null or an empty array for the char, the raw char
                        // is kept; being above 128, it sorts after every letter.
                        if (leftChar > 128) {
                            try {
                                String[] leftPinyin = PinyinHelper.toHanyuPinyinStringArray(leftChar, format);
                                if (leftPinyin != null && leftPinyin.length > 0) {
                                    leftChar = leftPinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (rightChar > 128) {
                            try {
                                String[] rightPinyin = PinyinHelper.toHanyuPinyinStringArray(rightChar, format);
                                if (rightPinyin != null && rightPinyin.length > 0) {
                                    rightChar = rightPinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (leftChar > rightChar) {
                            return 1;
                        } else if (leftChar < rightChar) {
                            return -1;
                        } else {
                            // Equal first letters fall back to the second char of each title,
                            // converted the same way. A value left at 0 because it was not read
                            // sorts before any letter; equal second chars return 0.
                            if (leftChar == rightChar) {
                                char i = 0;
                                char j = 0;
                                if (null != hangyeBean.getTitle() && hangyeBean.getTitle().length() > 1) {
                                    i = hangyeBean.getTitle().toCharArray()[1];
                                }
                                if (null != hangyeBean.getTitle() && hangyeBean.getTitle().length() > 1
                                    && moreBean.getTitle().length() > 1) {
                                    j = moreBean.getTitle().toCharArray()[1];
                                }
                                if (null != hangyeBean.getTitle() && i > 128) {
                                    try {
                                        String[] iPinyin = PinyinHelper.toHanyuPinyinStringArray(i, format);
                                        if (iPinyin != null && iPinyin.length > 0) {
                                            i = iPinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (null != hangyeBean.getTitle() && j > 128) {
                                    try {
                                        String[] jPinyin = PinyinHelper.toHanyuPinyinStringArray(j, format);
                                        if (jPinyin != null && jPinyin.length > 0) {
                                            j = jPinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (i > j) {
                                    return 1;
                                } else if (i < j) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;
                        }
                    // Case 2 is case 1 with every sign reversed: descending by letter, with null
                    // beans and empty titles last.
                    case 2:
                        if (hangyeBean == null && moreBean == null) {
                            return 0;
                        }
                        if (hangyeBean == null || TextUtils.isEmpty(hangyeBean.getTitle())) {
                            return 1;
                        }
                        if (moreBean == null || TextUtils.isEmpty(moreBean.getTitle())) {
                            return -1;
                        }
                        HanyuPinyinOutputFormat format1 = new HanyuPinyinOutputFormat();
                        format1.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        format1.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        char leftChar1 = hangyeBean.getTitle().toCharArray()[0];
                        char rightChar1 = moreBean.getTitle().toCharArray()[0];
                        if (leftChar1 > 128) {
                            try {
                                String[] leftChar1Pinyin = PinyinHelper.toHanyuPinyinStringArray(leftChar1, format1);
                                if (leftChar1Pinyin != null && leftChar1Pinyin.length > 0) {
                                    leftChar1 = leftChar1Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (rightChar1 > 128) {
                            try {
                                String[] rightChar1Pinyin = PinyinHelper.toHanyuPinyinStringArray(rightChar1, format1);
                                if (rightChar1Pinyin != null && rightChar1Pinyin.length > 0) {
                                    rightChar1 = rightChar1Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (leftChar1 > rightChar1) {
                            return -1;
                        } else if (leftChar1 < rightChar1) {
                            return 1;
                        } else {
                            if (leftChar1 == rightChar1) {
                                char i = 0;
                                char j = 0;
                                if (null != hangyeBean.getTitle() && hangyeBean.getTitle().length() > 1) {
                                    i = hangyeBean.getTitle().toCharArray()[1];
                                }
                                if (null != hangyeBean.getTitle() && hangyeBean.getTitle().length() > 1
                                    && moreBean.getTitle().length() > 1) {
                                    j = moreBean.getTitle().toCharArray()[1];
                                }
                                if (null != hangyeBean.getTitle() && i > 128) {
                                    try {
                                        String[] iPinyin = PinyinHelper.toHanyuPinyinStringArray(i, format1);
                                        if (iPinyin != null && iPinyin.length > 0) {
                                            i = iPinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (null != hangyeBean.getTitle() && j > 128) {
                                    try {
                                        String[] jPinyin = PinyinHelper.toHanyuPinyinStringArray(j, format1);
                                        if (jPinyin != null && jPinyin.length > 0) {
                                            j = jPinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (i > j) {
                                    return -1;
                                } else if (i < j) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                            return 0;
                        }
                    // Case 3 sorts descending by the numeric scoreTips of the i_gjhy indicator;
                    // when a bean has several, the last in its list wins. Each bean needs such an
                    // indicator with a tip Double.valueOf can parse, since a null or non-numeric
                    // tip throws out of the sort. Equal values break to the final return 0.
                    case 3:
                        String firstFloatingCondition = null;
                        String secondFloatingCondition = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                firstFloatingCondition = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < moreBean.getIndicatorScores().size(); i++) {
                            if (moreBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                secondFloatingCondition = moreBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if (Double.valueOf(firstFloatingCondition) > Double.valueOf(secondFloatingCondition)) {
                            return -1;
                        } else if (Double.valueOf(firstFloatingCondition) < Double.valueOf(secondFloatingCondition)) {
                            return 1;
                        }
                        break;
                    // Case 4 uses the same i_gjhy key as case 3, in ascending order, with the same
                    // need for a parseable tip on every bean.
                    case 4:
                        String firstFloatingCondition1 = null;
                        String secondFloatingCondition1 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                firstFloatingCondition1 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < moreBean.getIndicatorScores().size(); i++) {
                            if (moreBean.getIndicatorScores().get(i).getCodeX().equals("i_gjhy")) {
                                secondFloatingCondition1 = moreBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if (Double.valueOf(firstFloatingCondition1) < Double.valueOf(secondFloatingCondition1)) {
                            return -1;
                        } else if (Double.valueOf(firstFloatingCondition1) > Double
                            .valueOf(secondFloatingCondition1)) {
                            return 1;
                        }

                        break;
                    // Case 5 sorts descending by present price, with NaN turned into -100000 so
                    // unpriced beans sink. Example: 12.5, NaN, 3.0 sorts to 12.5, 3.0, NaN.
                    case 5:
                        double presentPrice = 0;
                        double presentPrice1 = 0;
                        if (Double.isNaN(hangyeBean.getHangyePresentPrice())) {
                            presentPrice = -100000;
                        } else {
                            presentPrice = hangyeBean.getHangyePresentPrice();
                        }
                        if (Double.isNaN(moreBean.getHangyePresentPrice())) {
                            presentPrice1 = -100000;
                        } else {
                            presentPrice1 = moreBean.getHangyePresentPrice();
                        }

                        if (presentPrice > presentPrice1) {
                            return -1;
                        } else if (presentPrice < presentPrice1) {
                            return 1;
                        }

                        break;
                    // Case 6 sorts ascending by price. NaN and 0 both become 100000, so unpriced
                    // beans also end up last in this direction. Example: 0, 8.2, 4.1 sorts to 4.1,
                    // 8.2, 0.
                    case 6:
                        double presentPrice2 = 0;
                        double presentPrice3 = 0;
                        if (Double.isNaN(hangyeBean.getHangyePresentPrice()) || hangyeBean.getHangyePresentPrice() == 0) {
                            presentPrice2 = 100000;
                        } else {
                            presentPrice2 = hangyeBean.getHangyePresentPrice();
                        }
                        if (Double.isNaN(moreBean.getHangyePresentPrice()) || moreBean.getHangyePresentPrice() == 0) {
                            presentPrice3 = 100000;
                        } else {
                            presentPrice3 = moreBean.getHangyePresentPrice();
                        }
                        if (presentPrice2 < presentPrice3) {
                            return -1;
                        } else if (presentPrice2 > presentPrice3) {
                            return 1;
                        }
                        break;
                    // Case 7 sorts descending by change percent. A bean with change and price both
                    // 0, or with a NaN change, gets -100000 and goes last; a 0% bean with a
                    // nonzero price keeps 0 and stays among the others. Example: +2.1, 0% at price
                    // 10, 0% at price 0 stays in that order.
                    case 7:
                        double chang_percent = 0;
                        double chang_percent1 = 0;
                        if (((hangyeBean.getHangyeChangPercent() == 0) && (hangyeBean.getHangyePresentPrice() == 0))
                            || Double.isNaN(hangyeBean.getHangyeChangPercent())) {
                            chang_percent = -100000;
                        } else {
                            chang_percent = hangyeBean.getHangyeChangPercent();
                        }
                        if (((moreBean.getHangyeChangPercent() == 0) && (moreBean.getHangyePresentPrice() == 0))
                            || Double.isNaN(moreBean.getHangyeChangPercent())) {
                            chang_percent1 = -100000;
                        } else {
                            chang_percent1 = moreBean.getHangyeChangPercent();
                        }
                        if (chang_percent > chang_percent1) {
                            return -1;

                        } else if (chang_percent < chang_percent1) {
                            return 1;
                        }
                        break;
                    // Case 8 sorts ascending by change percent. Because && binds tighter than ||,
                    // the sentinel 100000 applies when change and price are both 0, or when both
                    // are NaN; a NaN change with a real price counts as 0. Example: a NaN-change
                    // bean priced 9 sorts right after -1.5 and ahead of sentinel beans.
                    case 8:
                        double chang_percent2 = 0;
                        double chang_percent3 = 0;

                        if (((hangyeBean.getHangyeChangPercent() == 0) && (hangyeBean.getHangyePresentPrice() == 0))
                            || Double.isNaN(hangyeBean.getHangyeChangPercent())
                                && Double.isNaN(hangyeBean.getHangyePresentPrice())) {
                            chang_percent2 = 100000;
                        } else {
                            if (Double.isNaN(hangyeBean.getHangyeChangPercent())) {
                                chang_percent2 = 0;
                            } else {
                                chang_percent2 = hangyeBean.getHangyeChangPercent();
                            }
                        }
                        if (((moreBean.getHangyeChangPercent() == 0) && (moreBean.getHangyePresentPrice() == 0))
                            || Double.isNaN(moreBean.getHangyeChangPercent())
                                && Double.isNaN(moreBean.getHangyePresentPrice())) {
                            chang_percent3 = 100000;
                        } else {
                            if (Double.isNaN(moreBean.getHangyeChangPercent())) {
                                chang_percent3 = 0;
                            } else {
                                chang_percent3 = moreBean.getHangyeChangPercent();
                            }
                        }
                        if (chang_percent2 < chang_percent3) {
                            return -1;
                        } else if (chang_percent2 > chang_percent3) {
                            return 1;
                        }
                        break;
                    // Case 9's key is the rotation state: the last of a bean's indicators whose
                    // tip is one of the three listed states. Beans without one go after beans that
                    // have one. States order by ModelEnum.getCodeByName ascending. Ties use the
                    // uppercase first pinyin letter from PinYinUtil, descending, with a null title
                    // taking the value 100.
                    case 9:
                        String firstFloatingCondition2 = null;
                        String secondFloatingCondition2 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                firstFloatingCondition2 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                firstFloatingCondition2 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                firstFloatingCondition2 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < moreBean.getIndicatorScores().size(); i++) {
                            if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                secondFloatingCondition2 = moreBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                secondFloatingCondition2 = moreBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                secondFloatingCondition2 = moreBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if (null == firstFloatingCondition2 && null == secondFloatingCondition2) {
                            return 0;
                        } else if (null == firstFloatingCondition2) {
                            return 1;
                        } else if (null == secondFloatingCondition2) {
                            return -1;
                        }
                        if (ModelEnum.getCodeByName(firstFloatingCondition2) > ModelEnum
                            .getCodeByName(secondFloatingCondition2)) {
                            return 1;
                        } else if (ModelEnum.getCodeByName(firstFloatingCondition2) < ModelEnum
                            .getCodeByName(secondFloatingCondition2)) {
                            return -1;
                        } else if (ModelEnum.getCodeByName(firstFloatingCondition2) == ModelEnum
                            .getCodeByName(secondFloatingCondition2)) {
                            char i = 0;
                            char j = 0;
                            if (null == hangyeBean.getTitle()) {
                                i = 100;
                            } else {
                                i = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (null == moreBean.getTitle()) {
                                j = 100;
                            } else {
                                j = PinYinUtil.getFirstSpell(moreBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (i > j) {
                                return -1;
                            } else if (i < j) {
                                return 1;
                            }
                        }
                        break;
                    // Case 10 reverses case 9's state order, putting higher codes first. Ties go
                    // by ascending first letter, with a null title taking 0 so it leads its state
                    // group.
                    case 10:
                        String firstFloatingCondition3 = null;
                        String secondFloatingCondition3 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                firstFloatingCondition3 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                firstFloatingCondition3 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                firstFloatingCondition3 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        for (int i = 0; i < moreBean.getIndicatorScores().size(); i++) {
                            if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("开始轮动")) {
                                secondFloatingCondition3 = moreBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("轮动中")) {
                                secondFloatingCondition3 = moreBean.getIndicatorScores().get(i).getScoreTips();
                            } else if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("轮空")) {
                                secondFloatingCondition3 = moreBean.getIndicatorScores().get(i).getScoreTips();
                            }
                        }
                        if (null == firstFloatingCondition3 && null == secondFloatingCondition3) {
                            return 0;
                        } else if (null == firstFloatingCondition3) {
                            return 1;
                        } else if (null == secondFloatingCondition3) {
                            return -1;
                        }
                        if (ModelEnum.getCodeByName(firstFloatingCondition3) > ModelEnum
                            .getCodeByName(secondFloatingCondition3)) {
                            return -1;
                        } else if (ModelEnum.getCodeByName(firstFloatingCondition3) < ModelEnum
                            .getCodeByName(secondFloatingCondition3)) {
                            return 1;
                        } else if (ModelEnum.getCodeByName(firstFloatingCondition3) == ModelEnum
                            .getCodeByName(secondFloatingCondition3)) {
                            char i = 0;
                            char j = 0;
                            if (null == hangyeBean.getTitle()) {
                                i = 0;
                            } else {
                                i = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (null == moreBean.getTitle()) {
                                j = 0;
                            } else {
                                j = PinYinUtil.getFirstSpell(moreBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (i < j) {
                                return -1;
                            } else if (i > j) {
                                return 1;
                            }
                        }

                        break;
                    // Case 11 reads only i_mmzs indicators whose tip is one of the two listed
                    // states; beans lacking one go last. States order by
                    // MmzsModelEnum.getCodeByName ascending, and ties go by descending first
                    // letter, with a null title taking 100.
                    case 11:
                        String firstFloatingCondition4 = null;
                        String secondFloatingCondition4 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    firstFloatingCondition4 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    firstFloatingCondition4 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        for (int i = 0; i < moreBean.getIndicatorScores().size(); i++) {
                            if (moreBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    secondFloatingCondition4 = moreBean.getIndicatorScores().get(i).getScoreTips();
                                } else if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    secondFloatingCondition4 = moreBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        if (null == firstFloatingCondition4 && null == secondFloatingCondition4) {
                            return 0;
                        } else if (null == firstFloatingCondition4) {
                            return 1;
                        } else if (null == secondFloatingCondition4) {
                            return -1;
                        }
                        if (MmzsModelEnum.getCodeByName(firstFloatingCondition4) > MmzsModelEnum
                            .getCodeByName(secondFloatingCondition4)) {
                            return 1;
                        } else if (MmzsModelEnum.getCodeByName(firstFloatingCondition4) < MmzsModelEnum
                            .getCodeByName(secondFloatingCondition4)) {
                            return -1;
                        } else if (MmzsModelEnum.getCodeByName(firstFloatingCondition4) == MmzsModelEnum
                            .getCodeByName(secondFloatingCondition4)) {
                            char i = 0;
                            char j = 0;
                            if (null == hangyeBean.getTitle()) {
                                i = 100;
                            } else {
                                i = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (null == moreBean.getTitle()) {
                                j = 100;
                            } else {
                                j = PinYinUtil.getFirstSpell(moreBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (i > j) {
                                return -1;
                            } else if (i < j) {
                                return 1;
                            }
                        }

                        break;
                    // Case 12 sorts by descending MmzsModelEnum code, breaking ties by ascending
                    // first letter, with a null title taking 0; beans without a state still go
                    // last.
                    case 12:
                        String firstFloatingCondition5 = null;
                        String secondFloatingCondition5 = null;
                        for (int i = 0; i < hangyeBean.getIndicatorScores().size(); i++) {
                            if (hangyeBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    firstFloatingCondition5 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                } else if (hangyeBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    firstFloatingCondition5 = hangyeBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        for (int i = 0; i < moreBean.getIndicatorScores().size(); i++) {
                            if (moreBean.getIndicatorScores().get(i).getCodeX().equals("i_mmzs")) {
                                if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("持仓")) {
                                    secondFloatingCondition5 = moreBean.getIndicatorScores().get(i).getScoreTips();
                                } else if (moreBean.getIndicatorScores().get(i).getScoreTips().equals("空仓")) {
                                    secondFloatingCondition5 = moreBean.getIndicatorScores().get(i).getScoreTips();
                                }
                            }
                        }
                        if (null == firstFloatingCondition5 && null == secondFloatingCondition5) {
                            return 0;
                        } else if (null == firstFloatingCondition5) {
                            return 1;
                        } else if (null == secondFloatingCondition5) {
                            return -1;
                        }
                        if (MmzsModelEnum.getCodeByName(firstFloatingCondition5) > MmzsModelEnum
                            .getCodeByName(secondFloatingCondition5)) {
                            return -1;
                        } else if (MmzsModelEnum.getCodeByName(firstFloatingCondition5) < MmzsModelEnum
                            .getCodeByName(secondFloatingCondition5)) {
                            return 1;
                        } else if (MmzsModelEnum.getCodeByName(firstFloatingCondition5) == MmzsModelEnum
                            .getCodeByName(secondFloatingCondition5)) {
                            char i = 0;
                            char j = 0;
                            if (null == hangyeBean.getTitle()) {
                                i = 0;
                            } else {
                                i = PinYinUtil.getFirstSpell(hangyeBean.getTitle()).toUpperCase().charAt(0);
                            }
                            if (null == moreBean.getTitle()) {
                                j = 0;
                            } else {
                                j = PinYinUtil.getFirstSpell(moreBean.getTitle()).toUpperCase().charAt(0);
                            }

                            if (i > j) {
                                return 1;
                            } else if (i < j) {
                                return -1;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Unknown sortType values, and cases that break out on equal keys, land here with
                // 0, which the stable sort turns into "keep the previous order".
                return 0;
            }
        });
        // Both adapters are rebuilt over the reordered list. The left one uses type 5, which the
        // checkbox listeners also use in branches that leave item flags untouched.
        initAdapter(5);
        // 添加Adapter
        myRightAdapter = new HangyeAdapter(getActivity(), hangyeList);
        right_container_listview.setAdapter(myRightAdapter);
        // new Handler() binds to the calling thread's Looper, so the dismissal runs on the same
        // thread that called SortData, 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissAll();
            }
        }, 2000);
    }

    @Override
    protected void initHanyeNodata() {
        left_container.setVisibility(View.GONE);
        content_horsv.setVisibility(View.GONE);
        ll_tips_no_data.setVisibility(View.VISIBLE);
        // The dismissal is posted to AppContext's handler instead of being called inline, so it
        // runs after this method returns.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissAll();
            }
        });
    }

    @Override
    protected void initViewHangYe(List<HangyeBean> allHangyeList) {
        // A null or empty list gives the same empty-state view as initHanyeNodata; otherwise both
        // list containers are shown and the empty tip is hidden.
        if (allHangyeList == null || allHangyeList.size() == 0) {
            left_container.setVisibility(View.GONE);
            content_horsv.setVisibility(View.GONE);
            ll_tips_no_data.setVisibility(View.VISIBLE);
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissAll();
                }
            });
        } else {
            left_container.setVisibility(View.VISIBLE);
            content_horsv.setVisibility(View.VISIBLE);
            ll_tips_no_data.setVisibility(View.GONE);
            // Stored by reference, so later sorts and flag changes act on the caller's list
            // object.
            hangyeList = allHangyeList;
            // Each horizontal scroll view is handed the other, linking the header row and the
            // content row in both directions.
            title_horsv.setScrollView(content_horsv);
            content_horsv.setScrollView(title_horsv);
            initAdapter(1);

            // 添加Adapter
            myRightAdapter = new HangyeAdapter(getActivity(), allHangyeList);
            right_container_listview.setAdapter(myRightAdapter);
            // Sets the right list's height from its items, as initAdapter does for the left list
            // after every rebuild.
            ListViewHeightUtils.setListViewHeightByItems(right_container_listview);

            right_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A bean with no dzCode shows a toast and opens nothing. Otherwise every bean
                    // in the right adapter's list becomes a StockDetailBean in the same order, so
                    // position still points at the tapped bean. symbol and code both take dzCode,
                    // and name takes hkSymbol.
                    if(((HangyeBean)parent.getAdapter().getItem(position)).getDzCode() == null){
                        ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                    } else {
                        List<HangyeBean> stockDataList = myRightAdapter.getHangyeList();
                        List<StockDetailBean> dataList = new ArrayList<>();
                        for (HangyeBean item : stockDataList){
                            StockDetailBean data = new StockDetailBean();
                            data.market = item.getHkMarket();
                            data.symbol = item.getDzCode();
                            data.code = item.getDzCode();
                            data.name = item.getHkSymbol();
                            dataList.add(data);
                        }
                        StockIndexActivity.startStockDetail(getActivity(), dataList, position);
                    }
                    // Tracked for every tap, including taps that only show the toast.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                   }
            });

            // The incoming list's flags are saved before onCompletePlat is called, so MMKV and the
            // callback see the same selection.
            saveHanyeList(hangyeList);
            List<String> fix = (List<String>)MmkvUtils.getInstance().decodeObject("list_hangye_concept", listHangye.getClass());
            if (null == fix) {
                fix = new ArrayList<>();
            }

            onCompletePlat(hangyeList);
            // The first time this runs (one_one absent or 0), the loading dialog stays up 4000 ms
            // and one_one becomes 1; later runs use 2000 ms.
            int presentData = MmkvUtils.getInstance().decodeInt("one_one", 0);
            if (presentData == 0) {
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
    }

    /**
     * Builds a fresh PlateConceptAdapter over hangyeList on each call, rather than refreshing the
     * old one, re-measures the list height and attaches a new listener. Types passed in this class
     * are 1 (first load, select all), 2 (zhanqu), 3 (position), 4 (both), 5 (flags kept, after
     * sorts), 6 (zhanqu cleared) and 7 (position cleared).
     */
    private void initAdapter(int type) {
        // 添加Adapter
        adapters = new PlateConceptAdapter(getActivity(), hangyeList, type, this);
        left_container_listview.setAdapter(adapters);
        ListViewHeightUtils.setListViewHeightByItems(left_container_listview);
        adapters.setListener(new PlateConceptAdapter.PlateCheckListener() {
            @Override
            public void onItemChecked(HangyeBean data, int position) {
                // Copies the item's new state into hangyeList at that position, then counts
                // checked beans. All checked sets marker 1 and checks the select-all box; anything
                // less sets marker 0 and unchecks it. Either setChecked only reaches the
                // select-all listener if the box really changes.
                boolean isCheck = data.isCheck();
                hangyeList.get(position).setCheck(isCheck);
                int count = 0;
                for (int i = 0; i < hangyeList.size(); i++) {
                    if (hangyeList.get(i).isCheck()) {
                        count++;
                    }
                }
                if (count == hangyeList.size()) {
                    selectOrCanleAll = 1;
                    monitor_select_all.setChecked(true);
                    isAllSelect = true;
                } else {
                    selectOrCanleAll = 0;
                    monitor_select_all.setChecked(false);
                    isAllSelect = false;
                }
                // Branches on the two preset boxes. Zhanqu alone: a manual edit leaves the zhanqu
                // preset, so selectZhanquType 1 is set and the box unchecked; its listener sees
                // the marker and keeps the flags with type 5.
                if (monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_concept_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_concept_isposition", false);
                    monitor_select_zhanqu.setChecked(false);
                } else if (monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < hangyeList.size(); i++) {
                        boolean checked = hangyeList.get(i).isCheck();
                        if (checked) {
                            stringList.add(i);
                        }
                        List<HangyeBean.IndicatorScoresBean> indicatorScores = hangyeList.get(i).getIndicatorScores();
                        for (int j = 0; j < indicatorScores.size(); j++) {
                            String codeX = indicatorScores.get(j).getCodeX();
                            double score = indicatorScores.get(j).getScore();
                            if (codeX.equals("rotate_20")) {
                                if (score == 3 || score == 2) {
                                    stringListTow.add(i);
                                }
                            }
                            if (codeX.equals("rotate_20") || codeX.equals("i_mmzs")) {
                                if (score == 3 || score == 2) {
                                    stringListThreen.add(i);
                                }
                            }
                            if (codeX.equals("i_mmzs")) {
                                if (score == 3 || score == 2) {
                                    stringListFour.add(i);
                                }
                            }
                        }
                    }
                    MmkvUtils.getInstance().encode("list_concept_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_concept_isposition", true);
                    // Equal to stringListTow: zhanqu stays, and unchecking position runs that
                    // listener, which reapplies selectZhanqu. Matching neither:
                    // selectZhanquJueType 1 is set and zhanqu unchecked. Its listener then
                    // unchecks position, and the position listener finds no box and marker 1,
                    // keeps flags with type 5 and resets both markers to 2.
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
                        hangyeList.get(position).setCheck(isCheck);
                        selectZhanquJueType = 1;
                        monitor_select_zhanqu.setChecked(false);
                    }
                } else if (!monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_concept_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_concept_isposition", true);
                    monitor_select_position_decision.setChecked(false);
                } else if (!monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < hangyeList.size(); i++) {
                        boolean checked = hangyeList.get(i).isCheck();
                        if (checked) {
                            stringList.add(i);
                        }
                        if (hangyeList.get(i).getIndicatorScores().size() >= 2) {
                            String codeX = hangyeList.get(i).getIndicatorScores().get(0).getCodeX();
                            String codeX1 = hangyeList.get(i).getIndicatorScores().get(1).getCodeX();
                            double score = hangyeList.get(i).getIndicatorScores().get(0).getScore();
                            double score1 = hangyeList.get(i).getIndicatorScores().get(1).getScore();
                            if (codeX.equals("rotate_20") && codeX1.equals("i_mmzs")) {
                                if ((score == 3 || score == 2) && (score1 == 3 || score1 == 2)) {
                                    stringListThreen.add(i);
                                }
                            }
                        }
                        for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                            String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                            double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                            if (codeX.equals("rotate_20")) {
                                if (score == 3 || score == 2) {
                                    stringListTow.add(i);
                                }
                            }
                            if (codeX.equals("i_mmzs")) {
                                if (score == 3 || score == 2) {
                                    stringListFour.add(i);
                                }

                            }
                        }
                    }
                    MmkvUtils.getInstance().encode("list_concept_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_concept_isposition", false);

                    // A manual selection that matches a preset checks its box. Equal to
                    // stringListTow checks zhanqu, whose listener applies selectZhanqu. Equal to
                    // stringListThreen sets selectZhanquJueType 0 and checks zhanqu; that listener
                    // checks position, whose listener sees both boxes on and runs
                    // andDecisionZhanqu. Equal to stringListFour checks position, which applies
                    // positionDecision (score 2 only).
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
                    } else if (!isListEqual(stringList, stringListTow) && !isListEqual(stringList, stringListFour)) {
                        hangyeList.get(position).setCheck(isCheck);
                    }
                }
                // Saving and notifying happen here as well, even when a toggled box's listener has
                // already done both.
                saveHanyeList(hangyeList);
                onCompletePlat(hangyeList);
            }

            @Override
            public void onItemClicked(HangyeBean bean, int position) {
                // Same launch as the right list's item click, built from the left adapter's list;
                // a bean with no dzCode returns early after the toast.
                if(bean.getDzCode() == null){
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                    return ;
                }
                List<HangyeBean> stockDataList = adapters.getHangyeList();
                List<StockDetailBean> dataList = new ArrayList<>();
                for (HangyeBean item : stockDataList){
                    StockDetailBean data = new StockDetailBean();
                    data.market = item.getHkMarket();
                    data.symbol = item.getDzCode();
                    data.code = item.getDzCode();
                    data.name = item.getHkSymbol();
                    dataList.add(data);
                }
                StockIndexActivity.startStockDetail(getActivity(), dataList, position);
            }
        });
    }

    private void selectAll() {
        for (int i = 0; i < hangyeList.size(); i++) {
            hangyeList.get(i).setCheck(true);
        }
    }

    /**
     * For each bean, every rotate_20 indicator sets the flag to whether its score is 2 or 3, so
     * with several such indicators the last one decides. Beans with none keep their previous flag.
     * Example: a checked bean with rotate_20 score 1 becomes unchecked.
     */
    private void selectZhanqu() {
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        hangyeList.get(i).setCheck(true);
                    } else {
                        hangyeList.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    /**
     * Only clears: beans whose rotate_20 score is 2 or 3 lose their flag, and all others are left
     * as they are.
     */
    private void selectCanleZhanqu() {
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        hangyeList.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    /**
     * Same pattern with i_mmzs, but only a score of exactly 2 qualifies; a score of 3 unchecks the
     * bean like any other score.
     */
    private void positionDecision() {
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (codeX.equals("i_mmzs")) {
                    if (score == 2) {
                        hangyeList.get(i).setCheck(true);
                    } else {
                        hangyeList.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    /**
     * Clears the flags of beans with an i_mmzs score of 2 and leaves every other bean as it is.
     */
    private void positionCancleDecision() {
        for (int i = 0; i < hangyeList.size(); i++) {
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (codeX.equals("i_mmzs")) {
                    if (score == 2) {
                        hangyeList.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    /**
     * A bean is checked when it has both a rotate_20 score and an i_mmzs score of 2 or 3, in any
     * order. The flag is rewritten after each indicator, but the two booleans only turn true, so
     * the value after the last indicator holds. Example: [i_mmzs 3, rotate_20 2] gives false, then
     * true. A bean with no indicators keeps its flag.
     */
    private void andDecisionZhanqu() {
        for (int i = 0; i < hangyeList.size(); i++) {
            // flags are evaluated per item
            boolean isZhanQu = false;
            boolean isPolicy = false;
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        isZhanQu = true;
                    }
                } else {
                    if (codeX.equals("i_mmzs")) {
                        if (score == 3 || score == 2) {
                            isPolicy = true;
                        }
                    }
                }
                if (isZhanQu && isPolicy) {
                    hangyeList.get(i).setCheck(true);
                } else {
                    hangyeList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * setChecked fires the box listener when the state changes, so setCheckedFalse(true) checks
     * every bean and setCheckedFalse(false) usually clears them all, like a user tap. If the box
     * is already in that state, only isAllSelect changes.
     */
    public void setCheckedFalse(boolean isShow) {
        if (isShow) {
            monitor_select_all.setChecked(true);
            isAllSelect = true;
        } else {
            monitor_select_all.setChecked(false);
            isAllSelect = false;
        }
    }

    /**
     * Same pattern for the zhanqu box: a real change runs its listener, which rewrites flags and
     * persists both MMKV keys.
     */
    public void setCheckedWheel(boolean isShow) {
        if (isShow) {
            monitor_select_zhanqu.setChecked(true);
            isWheelMove = true;
        } else {
            monitor_select_zhanqu.setChecked(false);
            isWheelMove = false;
        }

    }

    /**
     * Same pattern for the position box: a real change runs its listener, which rewrites flags and
     * persists both MMKV keys.
     */
    public void setCheckedPosition(boolean isShow) {
        if (isShow) {
            monitor_select_position_decision.setChecked(true);
            isPosition = true;
        } else {
            monitor_select_position_decision.setChecked(false);
            isPosition = false;
        }
    }

    /**
     * Rebuilds listHangye from the checked beans: for each checked index i it adds
     * hangye.get(i).getCodeX(), so hangye must line up with list by position and be at least as
     * long. The result goes under list_hangye_concept, the key initViewHangYe reads back.
     */
    private void saveHanyeList(List<HangyeBean> list) {
        listHangye.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                listHangye.add(hangye.get(i).getCodeX());
            }
        }
        MmkvUtils.getInstance().encode("list_hangye_concept", listHangye);
    }

    /**
     * Stores whether select-all is checked and sets isPlateComplete before calling the superclass
     * method, so both are in place when it runs.
     */
    @Override
    protected void onCompleZoneAndPlat() {
        MmkvUtils.getInstance().encode("list_concept_isallselect", monitor_select_all.isChecked());
        isPlateComplete = true;
        super.onCompleZoneAndPlat();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view id bound by the @BindView fields above.
        return R.layout.fragment_plate_type_all;
    }
}
