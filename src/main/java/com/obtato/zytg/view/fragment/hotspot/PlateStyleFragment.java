/*
 * Shows a list of HangyeBean rows as two linked panes: a left ListView fed by PlateStyleAdapter,
 * which carries a check flag per row, and a right ListView fed by HangyeAdapter inside a
 * horizontal scroll view tied to the header's. initViewHangYe stores the incoming list in
 * hangyeList, and every other method reads or mutates that one list. processClick turns a header
 * tap into a code from 1 to 12 for SortData, which reorders the list in place and rebuilds both
 * panes. The three filter CheckBoxes wired in initData rewrite row check flags and rebuild the
 * left pane with a mode number, while a row tap reported by the adapter can flip those CheckBoxes
 * back and re-enter their listeners synchronously. Box states are mirrored into public fields and
 * MMKV keys.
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
import com.obtato.zytg.view.adapter.plate.PlateStyleAdapter;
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
 * Holds no sort order of its own: the current order lives in hangyeList itself, and the header
 * flags below only remember which direction the next tap on each column should take.
 */
public class PlateStyleFragment extends MonitorRangeBaseFragment {
    /**
     * Arrow beside the hanye_name header. Each sortable header below comes as a TextView plus an
     * ImageView whose background switches between the normal, down and up arrow drawables.
     */
    @BindView(R.id.image_toptabs_symbol)
    ImageView image_toptabs_symbol;
    @BindView(R.id.right_stock_price_active)
    TextView right_stock_price_active;

    @BindView(R.id.image_right_stock_price_active)
    ImageView image_right_stock_price_active;
    @BindView(R.id.right_present_price)
    TextView right_present_price;

    @BindView(R.id.image_right_present_price)
    ImageView image_right_present_price;
    @BindView(R.id.right_up_down)
    TextView right_up_down;

    @BindView(R.id.image_right_up_down)
    ImageView image_right_up_down;

    @BindView(R.id.right_rotation)
    TextView right_rotation;

    @BindView(R.id.image_right_rotation)
    ImageView image_right_rotation;

    @BindView(R.id.right_policy_decision)
    TextView right_policy_decision;
    @BindView(R.id.image_policy_decision)
    ImageView image_policy_decision;

    /**
     * Direction flags for the rotation and policy columns: true means the next tap sorts with the
     * first code (9 or 11) and shows the down arrow, false means it sorts with the second code (10
     * or 12). A tap on any other header resets them to true.
     */
    private boolean right_rotation_image = true;
    private boolean right_policy_image = true;

    @BindView(R.id.hanye_name)
    TextView hanye_name;
    /**
     * Same two-state flags for the name, price-active, present-price and up-down columns.
     * ispresent_price alone starts false, so the first tap on right_present_price takes the else
     * branch: SortData(6) runs, the up arrow shows and the flag becomes true, following on from
     * the down arrow initViews draws on that header.
     */
    private boolean isHangye_name = true;
    private boolean isprice_active = true;
    private boolean ispresent_price = false;
    private boolean isup_down = true;


    /**
     * Hidden together with content_horsv whenever there are no rows, while ll_tips_no_data is
     * shown in their place.
     */
    @BindView(R.id.left_container)
    LinearLayout left_container;
    @BindView(R.id.left_container_listview)
    ListView left_container_listview;
    @BindView(R.id.right_container_listview)
    ListView right_container_listview;


    @BindView(R.id.content_horsv)
    MyHorizontalScrollView content_horsv;

    /**
     * The one list every method works on. initViewHangYe replaces the reference, SortData sorts it
     * in place, the filter helpers rewrite each row's check flag, and both adapters are built from
     * this same reference, so whatever is done to it here is what the next adapter rebuild shows.
     */
    List<HangyeBean> hangyeList = new ArrayList<>();
    /**
     * Recreated on every sort and every data load rather than updated.
     */
    private HangyeAdapter myRightAdapter;
    /**
     * Replaced on each initAdapter call, together with its listener.
     */
    private PlateStyleAdapter adapters;

    /**
     * Paired with content_horsv in initViewHangYe, each being handed the other through
     * setScrollView.
     */
    @BindView(R.id.title_horsv)
    MyHorizontalScrollView title_horsv;


    /**
     * Shown only while the table is hidden for lack of rows.
     */
    @BindView(R.id.ll_tips_no_data)
    LinearLayout ll_tips_no_data;

    //全选、全不选
    @BindView(R.id.monitor_select_all)
    CheckBox monitor_select_all;

    //板块轮动筛选
    @BindView(R.id.monitor_select_zhanqu)
    CheckBox monitor_select_zhanqu;

    //持仓决策筛选
    @BindView(R.id.monitor_select_position_decision)
    CheckBox monitor_select_position_decision;
    /**
     * Tells the select-all listener where a change came from: onCheckChanged sets 1 when a row tap
     * left every row checked and 0 when it left at least one unchecked, and the listener resets it
     * to 2 afterwards. With 0, unchecking monitor_select_all keeps the row flags; with any other
     * value it clears them all.
     */
    private int selectOrCanleAll = 2;
    /**
     * Set to 1 by onCheckChanged just before it unchecks a filter box, so the zhanqu and position
     * listeners only redraw in mode 5 instead of rewriting row flags; the listener paths put it
     * back to 2.
     */
    private int selectZhanquType = 2;
    /**
     * Set to 0 by onCheckChanged when the checked rows match the combined rotation and position
     * pattern, which makes the zhanqu listener check monitor_select_position_decision instead of
     * running selectZhanqu. Set to 1 when, with both boxes on, the checked rows match neither
     * pattern, which makes the listeners drop both filters while keeping the row flags.
     */
    private int selectZhanquJueType = 2;
    //判断全选 1--全选  2--取消全选  0--其他筛选
    public int isSelectAll = 0;


    /**
     * Public mirrors of the three boxes, kept in step by the listeners, by onCheckChanged and by
     * the setChecked methods near the end.
     */
    public boolean isAllSelect = false;
    public boolean isWheelMove = false;
    public boolean isPosition = false;

    /**
     * Scratch index lists rebuilt inside onCheckChanged: stringList holds the positions of checked
     * rows, and the other three hold positions whose indicators meet the rotation, combined or
     * i_mmzs rule. A position is added once per matching indicator, so a row with two matching
     * entries appears twice.
     */
    private List<Integer> stringList = new ArrayList<>();
    private List<Integer> stringListTow = new ArrayList<>();
    private List<Integer> stringListThreen = new ArrayList<>();
    private List<Integer> stringListFour = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_plate_type_all;
    }


    /**
     * Expects the hosting activity's intent to carry extras with a hots_period string, since
     * equals is called on it directly. The rotation header gets a fixed label and the policy
     * header's label depends on the period: Min60 and Day1 each set their own text, and any other
     * value leaves the layout's text.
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

        // Starts with the present-price header red with a down arrow, yet no sort runs here, so
        // rows keep the order they arrive in until a header is tapped.
        right_present_price.setTextColor(Color.parseColor("#FA3D41"));
        image_right_present_price.setVisibility(View.VISIBLE);
        image_right_present_price.setBackgroundResource(R.drawable.group_desend_down);

    }

    /**
     * Registers the six sortable header TextViews through the inherited setOnClick; processClick
     * below switches on exactly these six ids.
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

    /**
     * Every case follows one pattern: grey out the other five headers, reset their arrows to the
     * normal drawable and their flags to true so those columns restart from their first direction,
     * paint the tapped header red, then use its own flag to pick one of two sort codes and flip
     * it. Codes per header: hanye_name 2 then 1, right_stock_price_active 3 then 4,
     * right_present_price 5 then 6, right_up_down 7 then 8, right_rotation 9 then 10,
     * right_policy_decision 11 then 12.
     */
    @Override
    public void processClick(View v) {

        switch (v.getId()) {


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


                // First tap after a reset, with isHangye_name true: SortData(2) orders titles from
                // z towards a under the down arrow; the next tap runs SortData(1), a towards z,
                // under the up arrow, and the two keep alternating.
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


                // True on the first tap after any reset: code 3 puts the highest i_gjhy score
                // first, and the following tap, code 4, puts the lowest first.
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


                // Code 5 sorts present price from high to low, code 6 from low to high.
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


                // Code 7 sorts change percent from high to low, code 8 from low to high.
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

                // Code 9 orders by the rotation label's ModelEnum code ascending, code 10
                // descending; SortData handles the ties.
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
                // Resets this column's own arrow as well; the branch below replaces it with the
                // down or up arrow straight away.
                image_policy_decision.setBackgroundResource(R.drawable.group_desend_normal);
                image_right_rotation.setBackgroundResource(R.drawable.group_desend_normal);
                right_rotation_image = true;


                right_policy_decision.setTextColor(Color.parseColor("#FA3D41"));

                // Code 11 orders by the i_mmzs label's MmzsModelEnum code ascending, code 12
                // descending.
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
     * Sorts hangyeList in place, since list is the same reference, then rebuilds both panes so
     * they show the new order. Collections.sort is stable, so rows a case treats as equal, by
     * falling through to the final return 0, keep the order left by the previous sort. An
     * exception from the comparator, such as Double.valueOf on a missing or non-numeric score,
     * leaves this method before the panes are rebuilt.
     */
    private void SortData(int sortType) {
        LoadingDialog.show(getContext());
        List<HangyeBean> list = hangyeList;
        // Raw Comparator: each call casts both arguments to HangyeBean and picks its rule from the
        // captured sortType.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRule((HangyeBean) o1, (HangyeBean) o2);
            }

            private int compareByRule(HangyeBean o1, HangyeBean o2) {

                switch (sortType) {
                    // Title ascending. Null rows and empty titles go first, checked on o1 before
                    // o2, and only the first two characters are compared, each turned into a
                    // letter by the steps below.
                    case 1:
                        if (o1 == null && o2 == null) {
                            return 0;
                        }
                        if (o1 == null || TextUtils.isEmpty(o1.getTitle())) {
                            return -1;
                        }
                        if (o2 == null || TextUtils.isEmpty(o2.getTitle())) {
                            return 1;
                        }
                        char str1, str2;
                        // Lowercase pinyin without tone marks, so a Han character becomes the
                        // first letter of its first reading; a character read as yin, for example,
                        // becomes 'y'.
                        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//小写
                        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
                        str1 = o1.getTitle().toCharArray()[0];
                        str2 = o2.getTitle().toCharArray()[0];
                        //若为汉字，则转为拼音
                        if (str1 > 128) {
                            // Only characters above code 128 are looked up; ASCII characters stay
                            // as they are, so an uppercase Latin initial such as 'B' (66) sorts
                            // ahead of every pinyin letter 'a' to 'z' (97 to 122). When pinyin4j
                            // returns null or an empty array, as for a character with no reading,
                            // the raw character is compared.
                            try {
                                String[] str1Pinyin = PinyinHelper.toHanyuPinyinStringArray(str1, format);
                                if (str1Pinyin != null && str1Pinyin.length > 0) {
                                    str1 = str1Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (str2 > 128) {
                            try {
                                String[] str2Pinyin = PinyinHelper.toHanyuPinyinStringArray(str2, format);
                                if (str2Pinyin != null && str2Pinyin.length > 0) {
                                    str2 = str2Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        // A first-letter difference decides alone. When the letters match, the
                        // second characters are converted the same way and compared; titles such
                        // as "ab" and "ac" give 'b' (98) < 'c' (99), so -1. A title of length 1 on
                        // either side counts as equal.
                        if (str1 > str2) {
                            return 1;
                        } else if (str1 < str2) {
                            return -1;
                        } else if (str1 == str2) {
                            if (o1.getTitle().length() > 1 && o2.getTitle().length() > 1) {
                                char str11, str22;
                                str11 = o1.getTitle().toCharArray()[1];
                                str22 = o2.getTitle().toCharArray()[1];
                                //若为汉字，则转为拼音
                                if (str11 > 128) {
                                    try {
                                        String[] str11Pinyin = PinyinHelper.toHanyuPinyinStringArray(str11, format);
                                        if (str11Pinyin != null && str11Pinyin.length > 0) {
                                            str11 = str11Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (str22 > 128) {
                                    try {
                                        String[] str22Pinyin = PinyinHelper.toHanyuPinyinStringArray(str22, format);
                                        if (str22Pinyin != null && str22Pinyin.length > 0) {
                                            str22 = str22Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (str11 > str22) {
                                    return 1;
                                } else if (str11 < str22) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }

                        break;
                    // Title descending, the mirror of case 1: null rows and empty titles now go
                    // last and every comparison sign is flipped.
                    case 2:

                        if (o1 == null && o2 == null) {
                            return 0;
                        }
                        if (o1 == null || TextUtils.isEmpty(o1.getTitle())) {
                            return 1;
                        }
                        if (o2 == null || TextUtils.isEmpty(o2.getTitle())) {
                            return -1;
                        }
                        HanyuPinyinOutputFormat format1 = new HanyuPinyinOutputFormat();
                        format1.setCaseType(HanyuPinyinCaseType.LOWERCASE);//小写
                        format1.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
                        char str3, str4;
                        str3 = o1.getTitle().toCharArray()[0];
                        str4 = o2.getTitle().toCharArray()[0];
                        //若为汉字，则转为拼音
                        if (str3 > 128) {
                            try {
                                String[] str3Pinyin = PinyinHelper.toHanyuPinyinStringArray(str3, format1);
                                if (str3Pinyin != null && str3Pinyin.length > 0) {
                                    str3 = str3Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (str4 > 128) {
                            try {
                                String[] str4Pinyin = PinyinHelper.toHanyuPinyinStringArray(str4, format1);
                                if (str4Pinyin != null && str4Pinyin.length > 0) {
                                    str4 = str4Pinyin[0].toCharArray()[0];
                                }
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                        }
                        if (str3 > str4) {
                            return -1;
                        } else if (str3 < str4) {
                            return 1;
                        } else if (str3 == str4) {
                            //一级字母相等时比较二级字母
                            if (o1.getTitle().length() > 1 && o2.getTitle().length() > 1) {
                                char str33, str44;
                                str33 = o1.getTitle().toCharArray()[1];
                                str44 = o2.getTitle().toCharArray()[1];
                                //若为汉字，则转为拼音
                                if (str33 > 128) {
                                    try {
                                        String[] str33Pinyin = PinyinHelper.toHanyuPinyinStringArray(str33, format1);
                                        if (str33Pinyin != null && str33Pinyin.length > 0) {
                                            str33 = str33Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (str44 > 128) {
                                    try {
                                        String[] str44Pinyin = PinyinHelper.toHanyuPinyinStringArray(str44, format1);
                                        if (str44Pinyin != null && str44Pinyin.length > 0) {
                                            str44 = str44Pinyin[0].toCharArray()[0];
                                        }
                                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (str33 > str44) {
                                    return -1;
                                } else if (str33 < str44) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                        break;
                    // i_gjhy score descending. scoreTips is held as text and parsed with
                    // Double.valueOf; the last i_gjhy entry in a row wins, and a row with no such
                    // entry leaves null, which Double.valueOf throws on.
                    case 3:
                        String hangyeScoreQuota3 = null, hangyeScoreQuota4 = null;
                        for (int j = 0; j < o1.getIndicatorScores().size(); j++) {
                            if (o1.getIndicatorScores().get(j).getCodeX().equals("i_gjhy")) {
                                hangyeScoreQuota3 = o1.getIndicatorScores().get(j).getScoreTips();
                            }
                        }
                        for (int j = 0; j < o2.getIndicatorScores().size(); j++) {
                            if (o2.getIndicatorScores().get(j).getCodeX().equals("i_gjhy")) {
                                hangyeScoreQuota4 = o2.getIndicatorScores().get(j).getScoreTips();
                            }
                        }

                        // Example: tips "8.5" and "12" parse to 8.5 and 12.0; 8.5 < 12.0 returns
                        // 1, so the second row moves ahead.
                        if (Double.valueOf(hangyeScoreQuota3) > Double.valueOf(hangyeScoreQuota4)) {
                            return -1;
                        } else if (Double.valueOf(hangyeScoreQuota3) < Double.valueOf(hangyeScoreQuota4)) {
                            return 1;
                        }
                        break;
                    // i_gjhy score ascending, under the same parsing rules as case 3.
                    case 4:
                        String hangyeScoreQuota1 = null, hangyeScoreQuota2 = null;
                        for (int j = 0; j < o1.getIndicatorScores().size(); j++) {
                            if (o1.getIndicatorScores().get(j).getCodeX().equals("i_gjhy")) {
                                hangyeScoreQuota1 = o1.getIndicatorScores().get(j).getScoreTips();
                            }
                        }

                        for (int j = 0; j < o2.getIndicatorScores().size(); j++) {
                            if (o2.getIndicatorScores().get(j).getCodeX().equals("i_gjhy")) {
                                hangyeScoreQuota2 = o2.getIndicatorScores().get(j).getScoreTips();
                            }

                        }
                        if (Double.valueOf(hangyeScoreQuota1) < Double.valueOf(hangyeScoreQuota2)) {
                            return -1;
                        } else if (Double.valueOf(hangyeScoreQuota1) > Double.valueOf(hangyeScoreQuota2)) {
                            return 1;
                        }
                        break;
                    // Present price descending. A NaN price is replaced by -100000 so it sinks
                    // below real prices: 12.5, NaN and 3.0 end up as 12.5, 3.0, NaN.
                    case 5:
                        double prePrice1;
                        double prePrice2;
                        if (!Double.isNaN(o1.getHangyePresentPrice())) {
                            prePrice1 = o1.getHangyePresentPrice();
                        } else {
                            prePrice1 = -100000;
                        }

                        if (!Double.isNaN(o2.getHangyePresentPrice())) {
                            prePrice2 = o2.getHangyePresentPrice();
                        } else {
                            prePrice2 = -100000;
                        }

                        if (prePrice1 > prePrice2) {
                            return -1;
                        } else if (prePrice1 < prePrice2) {
                            return 1;
                        }
                        break;
                    // Present price ascending. Both NaN and 0 become 100000, pushing missing or
                    // zero prices to the end: 0, 4.2 and 1.1 end up as 1.1, 4.2, 0.
                    case 6:
                        double prePrice5;
                        double prePrice6;
                        if (!Double.isNaN(o1.getHangyePresentPrice()) && o1.getHangyePresentPrice() != 0) {
                            prePrice5 = o1.getHangyePresentPrice();
                        } else {
                            prePrice5 = 100000;
                        }

                        if (!Double.isNaN(o2.getHangyePresentPrice()) && o2.getHangyePresentPrice() != 0) {
                            prePrice6 = o2.getHangyePresentPrice();
                        } else {
                            prePrice6 = 100000;
                        }

                        if (prePrice5 < prePrice6) {
                            return -1;
                        } else if (prePrice5 > prePrice6) {
                            return 1;
                        }
                        break;
                    // Change percent descending. A row counts as missing, and gets -100000, when
                    // its change percent is NaN or when change percent and price are both 0; a 0%
                    // move with a non-zero price stays 0. Rows with 2.1, with 0 at price 0, and
                    // with -1.5 sort as 2.1, -1.5, then the missing row.
                    case 7:
                        double rate1;
                        double rate2;
                        if (!((o1.getHangyeChangPercent() == 0 && o1.getHangyePresentPrice() == 0) || Double.isNaN(o1.getHangyeChangPercent())))
                            rate1 = o1.getHangyeChangPercent();
                        else {
                            rate1 = -100000;
                        }

                        if (!((o2.getHangyeChangPercent() == 0 && o2.getHangyePresentPrice() == 0) || Double.isNaN(o2.getHangyeChangPercent())))
                            rate2 = o2.getHangyeChangPercent();
                        else {
                            rate2 = -100000;
                        }

                        if (rate1 > rate2) {
                            return -1;
                        } else if (rate1 < rate2) {
                            return 1;
                        }
                        break;
                    // Change percent ascending, with 100000 for missing rows, but the missing test
                    // here needs change percent and price both 0 or both NaN. A NaN change percent
                    // beside a real price keeps the preset 0, so that row sorts among the 0% rows
                    // rather than last.
                    case 8:

                        double rate4 = 0;
                        double rate5 = 0;
                        if (!((o1.getHangyeChangPercent() == 0 && o1.getHangyePresentPrice() == 0) || (Double.isNaN(o1.getHangyeChangPercent()) && Double.isNaN(o1.getHangyePresentPrice())))) {
                            if (!Double.isNaN(o1.getHangyeChangPercent())) {
                                rate4 = o1.getHangyeChangPercent();
                            }
                        } else {
                            rate4 = 100000;
                        }

                        if (!((o2.getHangyeChangPercent() == 0 && o2.getHangyePresentPrice() == 0) || (Double.isNaN(o2.getHangyeChangPercent()) && Double.isNaN(o2.getHangyePresentPrice())))) {
                            if (!Double.isNaN(o2.getHangyeChangPercent()))
                                rate5 = o2.getHangyeChangPercent();
                        } else {
                            rate5 = 100000;
                        }

                        if (rate4 < rate5) {
                            return -1;
                        } else if (rate4 > rate5) {
                            return 1;
                        }
                        break;
                    // Rotation state ascending. Any indicator whose scoreTips equals one of the
                    // three listed labels supplies the state, whatever its codeX, with the last
                    // match winning; rows without one go last. Equal ModelEnum codes fall back to
                    // the uppercased first letter from PinYinUtil.getFirstSpell, compared
                    // descending.
                    case 9:
                        String rotation7 = null, rotation8 = null;

                        for (int k = 0; k < o1.getIndicatorScores().size(); k++) {
                            if (o1.getIndicatorScores().get(k).getScoreTips().equals("开始轮动")) {
                                rotation7 = o1.getIndicatorScores().get(k).getScoreTips();
                            } else if (o1.getIndicatorScores().get(k).getScoreTips().equals("轮动中")) {
                                rotation7 = o1.getIndicatorScores().get(k).getScoreTips();
                            } else if (o1.getIndicatorScores().get(k).getScoreTips().equals("轮空")) {
                                rotation7 = o1.getIndicatorScores().get(k).getScoreTips();
                            }
                        }

                        for (int k = 0; k < o2.getIndicatorScores().size(); k++) {
                            if (o2.getIndicatorScores().get(k).getScoreTips().equals("开始轮动")) {
                                rotation8 = o2.getIndicatorScores().get(k).getScoreTips();
                            } else if (o2.getIndicatorScores().get(k).getScoreTips().equals("轮动中")) {
                                rotation8 = o2.getIndicatorScores().get(k).getScoreTips();
                            } else if (o2.getIndicatorScores().get(k).getScoreTips().equals("轮空")) {
                                rotation8 = o2.getIndicatorScores().get(k).getScoreTips();
                            }
                        }

                        if (rotation7 == null && rotation8 == null) {
                            return 0;
                        }
                        if (rotation7 == null) {
                            return 1;
                        }
                        if (rotation8 == null) {
                            return -1;
                        }
                        // Lower code first: codes 1 and 3 return -1, so the first row stays ahead.
                        if (ModelEnum.getCodeByName(rotation7) > ModelEnum.getCodeByName(rotation8)) {
                            return 1;
                        } else if (ModelEnum.getCodeByName(rotation7) < ModelEnum.getCodeByName(rotation8)) {
                            return -1;
                        } else if (ModelEnum.getCodeByName(rotation7) == ModelEnum.getCodeByName(rotation8)) {
                            char rotation9;
                            char rotation10;
                            // A null title uses lowercase 'd' (100), which is above every
                            // uppercase Latin letter 'A' to 'Z' (65 to 90), so in this descending
                            // tie-break such rows come first.
                            if (o1.getTitle() == null) {
                                rotation9 = 'd';

                            } else {
                                String pinYin4 = PinYinUtil.getFirstSpell(o1.getTitle());
                                rotation9 = pinYin4.toUpperCase().charAt(0);

                            }
                            if (o2.getTitle() == null) {
                                rotation10 = 'd';

                            } else {
                                String pinyin5 = PinYinUtil.getFirstSpell(o2.getTitle());
                                rotation10 = pinyin5.toUpperCase().charAt(0);

                            }

                            if (rotation9 > rotation10) {
                                return -1;
                            } else if (rotation9 < rotation10) {
                                return 1;
                            }
                        }
                        break;
                    // Rotation state descending, rows without a label still last; equal codes are
                    // ordered by first letter ascending.
                    case 10:
                        String rotation11 = null, rotation12 = null;

                        for (int k = 0; k < o1.getIndicatorScores().size(); k++) {
                            if (o1.getIndicatorScores().get(k).getScoreTips().equals("开始轮动")) {
                                rotation11 = o1.getIndicatorScores().get(k).getScoreTips();
                            } else if (o1.getIndicatorScores().get(k).getScoreTips().equals("轮动中")) {
                                rotation11 = o1.getIndicatorScores().get(k).getScoreTips();
                            } else if (o1.getIndicatorScores().get(k).getScoreTips().equals("轮空")) {
                                rotation11 = o1.getIndicatorScores().get(k).getScoreTips();
                            }
                        }

                        for (int k = 0; k < o2.getIndicatorScores().size(); k++) {
                            if (o2.getIndicatorScores().get(k).getScoreTips().equals("开始轮动")) {
                                rotation12 = o2.getIndicatorScores().get(k).getScoreTips();
                            } else if (o2.getIndicatorScores().get(k).getScoreTips().equals("轮动中")) {
                                rotation12 = o2.getIndicatorScores().get(k).getScoreTips();
                            } else if (o2.getIndicatorScores().get(k).getScoreTips().equals("轮空")) {
                                rotation12 = o2.getIndicatorScores().get(k).getScoreTips();
                            }
                        }

                        if (rotation11 == null && rotation12 == null) {
                            return 0;
                        }
                        if (rotation11 == null) {
                            return 1;
                        }
                        if (rotation12 == null) {
                            return -1;
                        }
                        if (ModelEnum.getCodeByName(rotation11) > ModelEnum.getCodeByName(rotation12)) {
                            return -1;
                        } else if (ModelEnum.getCodeByName(rotation11) < ModelEnum.getCodeByName(rotation12)) {
                            return 1;
                        } else if (ModelEnum.getCodeByName(rotation11) == ModelEnum.getCodeByName(rotation12)) {
                            char rotation9;
                            char rotation10;
                            // A null title uses '\0', the smallest char, so in this ascending
                            // tie-break such rows come first.
                            if (o1.getTitle() == null) {
                                rotation9 = '\0';

                            } else {
                                String pinYin4 = PinYinUtil.getFirstSpell(o1.getTitle());
                                rotation9 = pinYin4.toUpperCase().charAt(0);

                            }
                            if (o2.getTitle() == null) {
                                rotation10 = '\0';

                            } else {
                                String pinyin5 = PinYinUtil.getFirstSpell(o2.getTitle());
                                rotation10 = pinyin5.toUpperCase().charAt(0);

                            }

                            if (rotation9 < rotation10) {
                                return -1;
                            } else if (rotation9 > rotation10) {
                                return 1;
                            }
                        }
                        break;
                    // Position state ascending by MmzsModelEnum code. Only indicators whose codeX
                    // is i_mmzs count, and only when their scoreTips is one of the two listed
                    // labels; other rows go last, and ties fall back to first letter descending
                    // with 'd' for a null title, as in case 9.
                    case 11:
                        String rotation3 = null, rotation4 = null;

                        for (int k = 0; k < o1.getIndicatorScores().size(); k++) {
                            if (o1.getIndicatorScores().get(k).getCodeX().equals("i_mmzs")) {
                                if (o1.getIndicatorScores().get(k).getScoreTips().equals("持仓")) {
                                    rotation3 = o1.getIndicatorScores().get(k).getScoreTips();
                                } else if (o1.getIndicatorScores().get(k).getScoreTips().equals("空仓")) {
                                    rotation3 = o1.getIndicatorScores().get(k).getScoreTips();
                                }
                            }
                        }

                        for (int k = 0; k < o2.getIndicatorScores().size(); k++) {
                            if (o2.getIndicatorScores().get(k).getCodeX().equals("i_mmzs")) {
                                if (o2.getIndicatorScores().get(k).getScoreTips().equals("持仓")) {
                                    rotation4 = o2.getIndicatorScores().get(k).getScoreTips();
                                } else if (o2.getIndicatorScores().get(k).getScoreTips().equals("空仓")) {
                                    rotation4 = o2.getIndicatorScores().get(k).getScoreTips();
                                }
                            }
                        }

                        if (rotation3 == null && rotation4 == null) {
                            return 0;
                        }
                        if (rotation3 == null) {
                            return 1;
                        }
                        if (rotation4 == null) {
                            return -1;
                        }
                        if (MmzsModelEnum.getCodeByName(rotation3) > MmzsModelEnum.getCodeByName(rotation4)) {
                            return 1;
                        } else if (MmzsModelEnum.getCodeByName(rotation3) < MmzsModelEnum.getCodeByName(rotation4)) {
                            return -1;
                        } else if (MmzsModelEnum.getCodeByName(rotation3) == MmzsModelEnum.getCodeByName(rotation4)) {
                            char rotation9;
                            char rotation10;
                            if (o1.getTitle() == null) {
                                rotation9 = 'd';

                            } else {
                                String pinYin4 = PinYinUtil.getFirstSpell(o1.getTitle());
                                rotation9 = pinYin4.toUpperCase().charAt(0);

                            }
                            if (o2.getTitle() == null) {
                                rotation10 = 'd';

                            } else {
                                String pinyin5 = PinYinUtil.getFirstSpell(o2.getTitle());
                                rotation10 = pinyin5.toUpperCase().charAt(0);

                            }

                            if (rotation9 > rotation10) {
                                return -1;
                            } else if (rotation9 < rotation10) {
                                return 1;
                            }
                        }
                        break;
                    // Position state descending, rows without a label still last. Ties are ordered
                    // by first letter ascending, with '\0' putting null titles first.
                    case 12:
                        String rotation5 = null, rotation6 = null;

                        for (int k = 0; k < o1.getIndicatorScores().size(); k++) {
                            if (o1.getIndicatorScores().get(k).getCodeX().equals("i_mmzs")) {
                                if (o1.getIndicatorScores().get(k).getScoreTips().equals("持仓")) {
                                    rotation5 = o1.getIndicatorScores().get(k).getScoreTips();
                                } else if (o1.getIndicatorScores().get(k).getScoreTips().equals("空仓")) {
                                    rotation5 = o1.getIndicatorScores().get(k).getScoreTips();
                                }
                            }
                        }
                        for (int k = 0; k < o2.getIndicatorScores().size(); k++) {
                            if (o2.getIndicatorScores().get(k).getCodeX().equals("i_mmzs")) {
                                if (o2.getIndicatorScores().get(k).getScoreTips().equals("持仓")) {
                                    rotation6 = o2.getIndicatorScores().get(k).getScoreTips();
                                } else if (o2.getIndicatorScores().get(k).getScoreTips().equals("空仓")) {
                                    rotation6 = o2.getIndicatorScores().get(k).getScoreTips();
                                }
                            }
                        }

                        if (rotation5 == null && rotation6 == null) {
                            return 0;
                        }
                        if (rotation5 == null) {
                            return 1;
                        }
                        if (rotation6 == null) {
                            return -1;
                        }
                        if (MmzsModelEnum.getCodeByName(rotation5) > MmzsModelEnum.getCodeByName(rotation6)) {
                            return -1;
                        } else if (MmzsModelEnum.getCodeByName(rotation5) < MmzsModelEnum.getCodeByName(rotation6)) {
                            return 1;
                        } else if (MmzsModelEnum.getCodeByName(rotation5) == MmzsModelEnum.getCodeByName(rotation6)) {
                            char rotation9;
                            char rotation10;
                            if (o1.getTitle() == null) {
                                rotation9 = '\0';

                            } else {
                                String pinYin4 = PinYinUtil.getFirstSpell(o1.getTitle());
                                rotation9 = pinYin4.toUpperCase().charAt(0);

                            }
                            if (o2.getTitle() == null) {
                                rotation10 = '\0';

                            } else {
                                String pinyin5 = PinYinUtil.getFirstSpell(o2.getTitle());
                                rotation10 = pinyin5.toUpperCase().charAt(0);

                            }

                            if (rotation9 > rotation10) {
                                return 1;
                            } else if (rotation9 < rotation10) {
                                return -1;
                            }
                        }
                        break;
                    default:
                        break;
                }


                // Reached by ties in cases 3 to 12 and by any other sortType, leaving those rows
                // in their current relative order.
                return 0;
            }
        });
        // Left pane rebuilt over the reordered list in mode 5, the mode the checkbox listeners
        // mostly use when they only redraw.
        initAdapter(5);
        myRightAdapter = new HangyeAdapter(getActivity(), list);
        right_container_listview.setAdapter(myRightAdapter);


        // Dismissal is scheduled 2000 ms ahead on a Handler bound to the calling thread's looper,
        // not tied to when the rebuild finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissAll();
            }
        }, 2000);
    }

    /**
     * Requests data only when the MMKV value list_first is non-zero and list_hangye_blockid equals
     * 23. The three listeners registered after it call each other through setChecked, which fires
     * a listener synchronously only when the state actually changes, so setChecked(false) on an
     * unchecked box does nothing.
     */
    @Override
    public void initData() {
        if (MmkvUtils.getInstance().decodeInt("list_first", 0) != 0
                && MmkvUtils.getInstance().decodeInt("list_hangye_blockid", 0) == 23) {
            initDataPresenter(null, 23, 0, 57005);
        }
        // Unchecking the other two boxes first fires their unchecked listeners if they were on,
        // and those may rewrite row flags and redraw before selectAll runs here.
        monitor_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitor_select_position_decision.setChecked(false);
                    monitor_select_zhanqu.setChecked(false);

                    isSelectAll = 1;
                    // Both branches do the same work: every row is checked and the left pane is
                    // rebuilt in mode 1.
                    if (selectOrCanleAll == 1) {
                        selectAll();
                        initAdapter(1);
                    } else {
                        selectAll();
                        initAdapter(1);
                    }
                    // Reset to 2 so the next select-all change is not taken for one caused by a
                    // row tap.
                    selectOrCanleAll = 2;

                    isAllSelect = true;


                } else {

                    isSelectAll = 2;
                    // 0 means onCheckChanged unchecked this box because a row tap left some rows
                    // unchecked, so the row flags stay as the user set them. With 10 rows all
                    // checked, unticking one counts 9 of 10, sets 0 and unchecks this box, and the
                    // other 9 stay checked. Any other value clears every row.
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

                saveHanyeList(hangyeList);
                // Whatever the branch, the list with its final check flags is handed to the
                // inherited onCompletePlat.
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Checking this box first unchecks monitor_select_all, which fires its unchecked branch if
        // it was on, and that branch clears every row unless selectOrCanleAll is 0.
        monitor_select_zhanqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    monitor_select_all.setChecked(false);


                    // With monitor_select_position_decision also on, the combined filter applies,
                    // ticking rows with both a rotate_20 and an i_mmzs score of 2 or 3.
                    // selectZhanquJueType 0 instead means a row tap caused this, so the rows are
                    // only redrawn.
                    if (monitor_select_position_decision.isChecked()) {

                        if (selectZhanquJueType == 0) {
                            initAdapter(5);

                            selectZhanquJueType = 2;
                        } else {
                            initAdapter(4);
                            andDecisionZhanqu();
                        }
                    } else {
                        // Rotation filter alone. When a row tap set selectZhanquJueType to 0
                        // because the checked rows matched the combined pattern, the position box
                        // is checked as well, and its listener, seeing this box on, applies
                        // andDecisionZhanqu in mode 4. Otherwise selectZhanqu ticks rows by
                        // rotate_20 and the pane is redrawn in mode 2.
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


                    // Mirrors this box for other code; the MMKV write below repeats it alongside
                    // the position box's live state.
                    isWheelMove = true;

                } else {
                    monitor_select_zhanqu.setChecked(false);

                    // Unchecked while monitor_select_position_decision is on: with
                    // selectZhanquJueType 1, set by a row tap that matched neither pattern, the
                    // position box is dropped too and its listener only redraws in mode 5.
                    // Otherwise the pane falls back to the position filter alone through
                    // positionDecision in mode 3.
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
                        // No box left on: a row tap, marked by selectZhanquType 1, only redraws,
                        // while a user action unticks the rows selectZhanqu would have ticked and
                        // redraws in mode 6.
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
                // Both MMKV keys are written from the boxes' state as it stands now, because
                // nested listener calls above may already have changed
                // monitor_select_position_decision.
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                MmkvUtils.getInstance().encode("list_style_iswheelmove", isWheelMove);
                if (monitor_select_position_decision.isChecked()) {
                    MmkvUtils.getInstance().encode("list_style_isposition", true);
                } else {
                    MmkvUtils.getInstance().encode("list_style_isposition", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Checking this box unchecks monitor_select_all first, then applies the combined filter
        // when monitor_select_zhanqu is on, or otherwise positionDecision, which ticks rows whose
        // i_mmzs score is exactly 2, in mode 3.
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
                    // Unchecked: with monitor_select_zhanqu still on, the rotation filter is
                    // reapplied in mode 2. Otherwise, if either origin flag is 1, a row tap caused
                    // this and the rows are only redrawn; if not, positionCancleDecision unticks
                    // the i_mmzs 2 rows and the pane is redrawn in mode 7.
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

                    // Both origin flags are cleared here so the next change to either box is
                    // handled as a user action.
                    selectZhanquType = 2;
                    selectZhanquJueType = 2;
                    isPosition = false;
                }
                isSelectAll = 0;
                saveHanyeList(hangyeList);
                // Persists isPosition, plus the zhanqu state read from its box as it stands now.
                MmkvUtils.getInstance().encode("list_style_isposition", isPosition);
                if (monitor_select_zhanqu.isChecked()) {
                    MmkvUtils.getInstance().encode("list_style_iswheelmove", true);
                } else {
                    MmkvUtils.getInstance().encode("list_style_iswheelmove", false);
                }
                onCompletePlat(hangyeList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }


    /**
     * 无数据时显示空数据提示
     */
    @Override
    protected void initHanyeNodata() {
        // Same empty state as the empty branch of initViewHangYe; the loading dialog is closed
        // through a Runnable posted to AppContext's main handler rather than inline.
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
    protected void initViewHangYe(List<HangyeBean> hangyeList) {
        // A null or empty list only shows the empty tip and returns early, leaving the previous
        // hangyeList, adapters and listeners as they were.
        if (hangyeList == null || hangyeList.size() == 0) {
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
            left_container.setVisibility(View.VISIBLE);
            content_horsv.setVisibility(View.VISIBLE);
            ll_tips_no_data.setVisibility(View.GONE);
        }
        // From here on the fragment works on the caller's list object itself, so sorting and check
        // changes alter the caller's list and beans.
        this.hangyeList = hangyeList;
        // Each scroll view is handed the other, in both directions, so the header row and the
        // content can be kept in step.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);

        // Left pane in mode 1, the same mode the select-all listener uses after checking every
        // row.
        initAdapter(1);

        myRightAdapter = new HangyeAdapter(getActivity(), hangyeList);
        right_container_listview.setAdapter(myRightAdapter);
        // The right pane's height is set from its items after the adapter is attached; initAdapter
        // does the same for the left pane.
        ListViewHeightUtils.setListViewHeightByItems(right_container_listview);

        // Right-pane row tap: a row without a DzCode only gets a toast. Otherwise every row, in
        // the adapter's current order, becomes a StockDetailBean with DzCode as both symbol and
        // code, and the detail screen opens at the tapped position, which indexes that same order.
        right_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HangyeBean hangyeBean = (HangyeBean) parent.getAdapter().getItem(position);

                if (hangyeBean.getDzCode() == null) {
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                } else {
                    List<HangyeBean> lists = myRightAdapter.getHangyeList();
                    List<StockDetailBean> list = new ArrayList<>();
                    StockDetailBean bea = null;
                    for (HangyeBean temp : lists) {
                        bea = new StockDetailBean();
                        bea.market = temp.getHkMarket();
                        bea.symbol = temp.getDzCode();
                        bea.code = temp.getDzCode();
                        bea.name = temp.getHkSymbol();
                        list.add(bea);
                    }
                    StockIndexActivity.startStockDetail(getActivity(), list, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });
        saveHanyeList(hangyeList);

        MmkvUtils.getInstance().decodeObject("list_hangye_style", listHangye.getClass());
        onCompletePlat(this.hangyeList);
        // one_one is a persistent MMKV flag: the first load ever keeps the loading dialog for 4000
        // ms and sets the flag to 1, and every later load dismisses it after 2000 ms.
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
     * Builds a fresh PlateStyleAdapter over hangyeList with the given mode and this fragment, then
     * attaches a new listener, so each call discards the previous adapter and its listener.
     */
    private void initAdapter(int sortType) {
        adapters = new PlateStyleAdapter(getActivity(), hangyeList, sortType, PlateStyleFragment.this);
        left_container_listview.setAdapter(adapters);

        ListViewHeightUtils.setListViewHeightByItems(left_container_listview);
        adapters.setListener(new PlateStyleAdapter.PlateStyleListener() {
            @Override
            public void onCheckChanged(HangyeBean hangyeBean, int position) {

                // The adapter reports the row and its index, and the index is used directly on
                // hangyeList, the list this adapter was built from.
                boolean isChecked = hangyeBean.isCheck();
                hangyeList.get(position).setCheck(isChecked);

                // Counting checked rows decides monitor_select_all. Because setChecked fires that
                // box's listener synchronously, checking it here runs selectAll and unchecks both
                // filter boxes, so the branches below may find them already off.
                int index = 0;
                for (int i = 0; i < hangyeList.size(); i++) {
                    if (hangyeList.get(i).isCheck()) {
                        index++;
                    }
                }
                //当前全部为选中状态
                if (index == hangyeList.size()) {
                    selectOrCanleAll = 1;
                    monitor_select_all.setChecked(true);

                    isAllSelect = true;
                } else {
                    // 0 makes the select-all listener keep the current row flags if this call
                    // unchecks it.
                    selectOrCanleAll = 0;
                    monitor_select_all.setChecked(false);

                    isAllSelect = false;
                }


                // Only the rotation filter is on: a manual row change breaks it, so
                // selectZhanquType becomes 1 and the box is unchecked, and its listener, seeing 1,
                // only redraws in mode 5. That listener then writes list_style_iswheelmove false
                // over the true written here.
                if (monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_style_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_style_isposition", false);
                    monitor_select_zhanqu.setChecked(false);

                } else if (!monitor_select_zhanqu.isChecked() && !monitor_select_position_decision.isChecked()) {
                    // No filter on: collect the checked positions and the positions each filter
                    // would tick, then turn on a filter whose set now matches the user's selection
                    // exactly, as isListEqual reports it.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();

                    for (int i = 0; i < hangyeList.size(); i++) {

                        if (hangyeList.get(i).isCheck()) {
                            stringList.add(i);
                        }


                        // The combined set here only looks at the first two indicators and needs
                        // rotate_20 first and i_mmzs second, both scoring 2 or 3.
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
                    MmkvUtils.getInstance().encode("list_style_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_style_isposition", false);

                    // Matches are tried in order. Equal to the rotation set: checking
                    // monitor_select_zhanqu runs selectZhanqu in mode 2. Equal to the combined
                    // set: selectZhanquJueType 0 makes that listener check the position box, which
                    // applies andDecisionZhanqu. Equal to the i_mmzs set: the position box is
                    // checked and positionDecision runs.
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
                        hangyeList.get(position).setCheck(isChecked);
                    }

                } else if (monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {
                    // Both filters on: a manual change that still matches the rotation set keeps
                    // only monitor_select_zhanqu, and the position listener reapplies
                    // selectZhanqu; one that matches the i_mmzs set keeps only the position box,
                    // and the zhanqu listener falls back to positionDecision.
                    stringList.clear();
                    stringListTow.clear();
                    stringListThreen.clear();
                    stringListFour.clear();
                    for (int i = 0; i < hangyeList.size(); i++) {
                        if (hangyeList.get(i).isCheck()) {
                            stringList.add(i);
                        }
                        for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                            String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                            double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();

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

                    MmkvUtils.getInstance().encode("list_style_iswheelmove", true);
                    MmkvUtils.getInstance().encode("list_style_isposition", true);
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
                        // Matching neither: with selectZhanquJueType 1, unchecking
                        // monitor_select_zhanqu makes its listener drop the position box too, and
                        // the position listener, seeing the same flag, only redraws in mode 5, so
                        // both filters end off and the user's row flags survive.
                        hangyeList.get(position).setCheck(isChecked);
                        selectZhanquJueType = 1;
                        monitor_select_zhanqu.setChecked(false);

                    }
                } else if (!monitor_select_zhanqu.isChecked() && monitor_select_position_decision.isChecked()) {

                    // Only the position filter is on: as in the rotation-only case,
                    // selectZhanquType 1 makes the position listener only redraw in mode 5 once
                    // the box is unchecked.
                    selectZhanquType = 1;
                    MmkvUtils.getInstance().encode("list_style_iswheelmove", false);
                    MmkvUtils.getInstance().encode("list_style_isposition", true);

                    monitor_select_position_decision.setChecked(false);
                }

                saveHanyeList(hangyeList);
                onCompletePlat(hangyeList);
            }

            // Left-pane row tap: the same detail-screen launch as the right pane, built from
            // adapters.getData(), the adapter from the latest initAdapter call.
            @Override
            public void onItemClick(HangyeBean hangyeBean, int position) {

                if (hangyeBean.getDzCode() == null) {
                    ToastUtil.showToast("暂未获取到行情数据，请稍后尝试");
                } else {
                    List<HangyeBean> lists = adapters.getData();
                    List<StockDetailBean> list = new ArrayList<>();
                    StockDetailBean bea = null;
                    for (HangyeBean temp : lists) {
                        bea = new StockDetailBean();
                        bea.market = temp.getHkMarket();
                        bea.symbol = temp.getDzCode();
                        bea.code = temp.getDzCode();
                        bea.name = temp.getHkSymbol();
                        list.add(bea);
                    }
                    StockIndexActivity.startStockDetail(getActivity(), list, position);
                }

            }
        });

    }

    /**
     * Only sets flags; callers rebuild the adapter afterwards to show them.
     */
    private void selectAll() {
        for (int i = 0; i < hangyeList.size(); i++) {
            hangyeList.get(i).setCheck(true);
        }
    }

    /**
     * 按轮动指标(rotate_20)勾选板块
     */
    private void selectZhanqu() {
        // Only rows that carry a rotate_20 indicator change: a score of 2 or 3 ticks the row, any
        // other score unticks it, and rows without rotate_20 keep their previous flag. Scores 3, 1
        // and none give ticked, unticked, unchanged.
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
     * Unticks exactly the rows selectZhanqu would tick and leaves every other flag alone.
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
     * Same shape as selectZhanqu but keyed on i_mmzs, and only a score of exactly 2 ticks the row;
     * a score of 3 unticks it here.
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
     * Unticks the rows whose i_mmzs score is 2, leaving the rest as they are.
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
     * Both flags only ever turn true while a row's indicators are scanned, and the row flag is
     * rewritten after each indicator, so the last write reflects all of them: a row ends ticked
     * only with a rotate_20 score of 2 or 3 and an i_mmzs score of 2 or 3. Indicators rotate_20 at
     * 3 then i_mmzs at 2 give unticked, then ticked. Rows with no indicators keep their flag.
     */
    private void andDecisionZhanqu() {
        for (int i = 0; i < hangyeList.size(); i++) {
            // 每个板块单独判断轮动与持仓条件
            boolean isWheel = false;
            // Local flag that shadows the isPosition field.
            boolean isPosition = false;
            for (int j = 0; j < hangyeList.get(i).getIndicatorScores().size(); j++) {
                String codeX = hangyeList.get(i).getIndicatorScores().get(j).getCodeX();
                double score = hangyeList.get(i).getIndicatorScores().get(j).getScore();
                if (codeX.equals("rotate_20")) {
                    if (score == 3 || score == 2) {
                        isWheel = true;
                    }
                } else if (codeX.equals("i_mmzs")) {
                    if (score == 3 || score == 2) {
                        isPosition = true;
                    }
                }
                if (isWheel && isPosition) {
                    hangyeList.get(i).setCheck(true);
                } else{
                    hangyeList.get(i).setCheck(false);
                }
            }
        }
    }


    /**
     * Sets monitor_select_all and its mirror field; setChecked fires the select-all listener when
     * the state actually changes, so this can also change every row's check flag.
     */
    public void setCheckedFalse(boolean isAllSelect) {
        if (isAllSelect) {
            monitor_select_all.setChecked(true);
            this.isAllSelect = true;
        } else {
            monitor_select_all.setChecked(false);
            this.isAllSelect = false;
        }
    }

    /**
     * Same for monitor_select_zhanqu: a real state change runs its listener, which applies or
     * drops the rotation filter.
     */
    public void setCheckedWheel(boolean isWheelMove) {
        if (isWheelMove) {
            monitor_select_zhanqu.setChecked(true);
            this.isWheelMove = true;
        } else {
            monitor_select_zhanqu.setChecked(false);
            this.isWheelMove = false;
        }
    }

    /**
     * Same for monitor_select_position_decision and its listener.
     */
    public void setCheckedPosition(boolean isPosition) {
        if (isPosition) {
            monitor_select_position_decision.setChecked(true);
            this.isPosition = true;
        } else {
            monitor_select_position_decision.setChecked(false);
            this.isPosition = false;
        }
    }


    private void saveHanyeList(List<HangyeBean> hangyeList) {
    }

    /**
     * Persists the select-all state and the inherited listHangye under MMKV keys and marks
     * isPlateComplete, all before the parent method is called.
     */
    @Override
    protected void onCompleZoneAndPlat() {
        MmkvUtils.getInstance().encode("list_style_isallselect", monitor_select_all.isChecked());
        MmkvUtils.getInstance().encode("list_hangye_style", listHangye);

        isPlateComplete = true;

        super.onCompleZoneAndPlat();
    }

}
