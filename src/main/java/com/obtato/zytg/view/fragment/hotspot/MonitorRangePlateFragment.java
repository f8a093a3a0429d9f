/*
 * Hosts five category tabs (行业, 概念, 地域, 风格, 雷达, codes 20 to 24) above a FrameLayout and swaps one
 * child fragment into it for the selected code. On creation it reads the last stored code from
 * MMKV, restyles the tabs at once through typeCode, and after a two-second Handler delay runs
 * setSelect to show the matching child. A tap does the same with no delay and cancels that pending
 * start-up selection. setSelect hides every cached child and then adds or shows the chosen one in
 * a single transaction. Every selection path also writes type_onclick=1 to MMKV and copies the
 * code into blockid.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.mmap.MmkvUtils;

/**
 * The annotation supplies the page title that the Sensors Analytics SDK records for this fragment.
 */
@SensorsDataFragmentTitle(title = "热点狙击板块")
public class MonitorRangePlateFragment extends MonitorRangeBaseFragment {
    /**
     * The five tab views and the container are assigned by MonitorRangePlateFragment_ViewBinding
     * and set back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.text_industry)
    TextView text_industry;// 行业
    @BindView(R.id.text_concept)
    TextView text_concept;// 概念
    @BindView(R.id.text_region)
    TextView text_region;// 地域
    @BindView(R.id.text_radar)
    TextView text_radar;// 雷达
    @BindView(R.id.text_style)
    TextView text_style;// 风格
    @BindView(R.id.fragment_plate_fl)
    FrameLayout fragment_plate_fl;

    /**
     * Child fragments are created on first selection and kept for reuse. A null field means that
     * tab's child has never been added, and both hideFragment and changeFragment check for this.
     */
    private PlateConceptFragment plateConceptFragment;
    private PlateIndustryFragment plateIndustryFragment;
    private PlateRegionFragment plateRegionFragment;
    private PlateRadarFragment plateRadarFragment;
    private PlateStyleFragment plateStyleFragment;
    public  int                isSelectAll = 0;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment. Every delayed start-up selection goes through it, which lets processClick and
     * onPause cancel them all in one call.
     */
    private final Handler handler = new Handler();
    /**
     * The start-up selection still waiting to run, or null once it has run or a tap has cancelled
     * it. onPause drops the posted message but leaves this field set, so onResume can post it
     * again.
     */
    private Runnable pendingSelect;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monitor_range_plate;
    }

    @Override
    public void initViews() {
        super.initViews();

//start 20:行业 21:概念 22:地域 23:风格 24: 雷达
        int intHotSitClickValue = MmkvUtils.getInstance().decodeInt("list_hangye_blockid", 0);
        // The code comes from the MMKV key list_hangye_blockid and defaults to 0. Each of 20 to 24
        // highlights its tab now and shows its child after 2000 ms, and 0 falls back to 24. Any
        // other value, for example 25, matches no branch, so no tab is styled and nothing is
        // scheduled.
        if (intHotSitClickValue == 20) {//行业
            typeCode(20);
            // The runnable is stored in pendingSelect before it is posted, so onResume can re-post
            // it and processClick can forget it. It clears the field first, so a later onResume
            // does not run it a second time.
            handler.postDelayed(pendingSelect = new Runnable() {
                @Override
                public void run() {
                    pendingSelect = null;
                    MmkvUtils.getInstance().encode("type_onclick", 1);
                    setSelect(20);
                    blockid = 20;
                }
            }, 2000);

        } else if (intHotSitClickValue == 21) {//概念
            typeCode(21);
            handler.postDelayed(pendingSelect = new Runnable() {
                @Override
                public void run() {
                    pendingSelect = null;
                    MmkvUtils.getInstance().encode("type_onclick", 1);
                    setSelect(21);
                    blockid = 21;
                }
            }, 2000);
        } else if (intHotSitClickValue == 22) {//地域
            typeCode(22);
            handler.postDelayed(pendingSelect = new Runnable() {
                @Override
                public void run() {
                    pendingSelect = null;
                    MmkvUtils.getInstance().encode("type_onclick", 1);
                    setSelect(22);
                    blockid = 22;
                }
            }, 2000);
        } else if (intHotSitClickValue == 23) {//风格
            typeCode(23);
            handler.postDelayed(pendingSelect = new Runnable() {
                @Override
                public void run() {
                    pendingSelect = null;
                    MmkvUtils.getInstance().encode("type_onclick", 1);
                    setSelect(23);
                    blockid = 23;
                }
            }, 2000);
        } else if (intHotSitClickValue == 24) {//雷达
            typeCode(24);
            handler.postDelayed(pendingSelect = new Runnable() {
                @Override
                public void run() {
                    pendingSelect = null;
                    MmkvUtils.getInstance().encode("type_onclick", 1);
                    setSelect(24);
                    blockid = 24;
                }
            }, 2000);
        } else if (intHotSitClickValue == 0) {//sp无默认展示 去加载雷达
            // No stored code (0) is handled exactly like the 24 branch above.
            typeCode(24);
            handler.postDelayed(pendingSelect = new Runnable() {
                @Override
                public void run() {
                    pendingSelect = null;
                    MmkvUtils.getInstance().encode("type_onclick", 1);
                    setSelect(24);
                    blockid = 24;
                }
            }, 2000);
        }
    }

    /**
     * Registers all five tabs through the inherited setOnClick; processClick below switches on
     * these same five ids.
     */
    @Override
    public void initListener() {
        super.initListener();
        setOnClick(text_industry);
        setOnClick(text_concept);
        setOnClick(text_region);
        setOnClick(text_radar);
        setOnClick(text_style);
    }

    @Override
    public void processClick(View v) {
        // Cancelling every posted message first stops a waiting start-up selection from overriding
        // the tab the user just chose. For example, a tap on 概念 at 1 s would otherwise be replaced
        // at 2 s by the stored code. Nulling pendingSelect keeps onResume from re-posting it.
        handler.removeCallbacksAndMessages(null);
        pendingSelect = null;
        // Each case writes type_onclick=1, restyles the tabs, swaps the child and records the code
        // in blockid, in that order. A view with any other id does nothing.
        switch (v.getId()) {
            case R.id.text_industry:
                //start 行业
                MmkvUtils.getInstance().encode("type_onclick", 1);
                typeCode(20);
                setSelect(20);
                blockid = 20;

                break;
            case R.id.text_concept:
                //start 概念
                MmkvUtils.getInstance().encode("type_onclick", 1);
                typeCode(21);
                setSelect(21);
                blockid = 21;


                break;
            case R.id.text_region:
                //start 地域
                MmkvUtils.getInstance().encode("type_onclick", 1);
                typeCode(22);
                setSelect(22);
                blockid = 22;

                break;
            case R.id.text_style:
                //start 风格
                MmkvUtils.getInstance().encode("type_onclick", 1);
                typeCode(23);
                setSelect(23);
                blockid = 23;


                break;
            case R.id.text_radar:
                //start 雷达
                MmkvUtils.getInstance().encode("type_onclick", 1);
                typeCode(24);
                setSelect(24);
                blockid = 24;

                break;
            default:
                break;
        }


    }

    /**
     * Styles one tab as selected (cycle_background_true, #FA3D41) and the other four as unselected
     * (cycle_background_false, #666666), so after any call with 20 to 24 the row has a single
     * highlight. Other codes leave every tab as it was.
     */
    private void typeCode(int currentTypeCode) {

        if (currentTypeCode == 20)// 行业
        {

            text_industry.setBackgroundResource(R.drawable.cycle_background_true);
            text_industry.setTextColor(Color.parseColor("#FA3D41"));

            text_concept.setBackgroundResource(R.drawable.cycle_background_false);
            text_concept.setTextColor(Color.parseColor("#666666"));

            text_region.setBackgroundResource(R.drawable.cycle_background_false);
            text_region.setTextColor(Color.parseColor("#666666"));

            text_radar.setBackgroundResource(R.drawable.cycle_background_false);
            text_radar.setTextColor(Color.parseColor("#666666"));

            text_style.setBackgroundResource(R.drawable.cycle_background_false);
            text_style.setTextColor(Color.parseColor("#666666"));

        }else if(currentTypeCode == 21)//概念
        {
            text_industry.setBackgroundResource(R.drawable.cycle_background_false);
            text_industry.setTextColor(Color.parseColor("#666666"));

            text_concept.setBackgroundResource(R.drawable.cycle_background_true);
            text_concept.setTextColor(Color.parseColor("#FA3D41"));

            text_region.setBackgroundResource(R.drawable.cycle_background_false);
            text_region.setTextColor(Color.parseColor("#666666"));

            text_radar.setBackgroundResource(R.drawable.cycle_background_false);
            text_radar.setTextColor(Color.parseColor("#666666"));

            text_style.setBackgroundResource(R.drawable.cycle_background_false);
            text_style.setTextColor(Color.parseColor("#666666"));

        }else if(currentTypeCode == 22)//地域
        {
            text_industry.setBackgroundResource(R.drawable.cycle_background_false);
            text_industry.setTextColor(Color.parseColor("#666666"));

            text_concept.setBackgroundResource(R.drawable.cycle_background_false);
            text_concept.setTextColor(Color.parseColor("#666666"));

            text_region.setBackgroundResource(R.drawable.cycle_background_true);
            text_region.setTextColor(Color.parseColor("#FA3D41"));

            text_radar.setBackgroundResource(R.drawable.cycle_background_false);
            text_radar.setTextColor(Color.parseColor("#666666"));

            text_style.setBackgroundResource(R.drawable.cycle_background_false);
            text_style.setTextColor(Color.parseColor("#666666"));

        }else if(currentTypeCode == 23)//风格
        {
            text_industry.setBackgroundResource(R.drawable.cycle_background_false);
            text_industry.setTextColor(Color.parseColor("#666666"));

            text_concept.setBackgroundResource(R.drawable.cycle_background_false);
            text_concept.setTextColor(Color.parseColor("#666666"));

            text_region.setBackgroundResource(R.drawable.cycle_background_false);
            text_region.setTextColor(Color.parseColor("#666666"));

            text_radar.setBackgroundResource(R.drawable.cycle_background_false);
            text_radar.setTextColor(Color.parseColor("#666666"));

            text_style.setBackgroundResource(R.drawable.cycle_background_true);
            text_style.setTextColor(Color.parseColor("#FA3D41"));

        }else if(currentTypeCode == 24)//雷达
        {
            text_industry.setBackgroundResource(R.drawable.cycle_background_false);
            text_industry.setTextColor(Color.parseColor("#666666"));

            text_concept.setBackgroundResource(R.drawable.cycle_background_false);
            text_concept.setTextColor(Color.parseColor("#666666"));

            text_region.setBackgroundResource(R.drawable.cycle_background_false);
            text_region.setTextColor(Color.parseColor("#666666"));

            text_radar.setBackgroundResource(R.drawable.cycle_background_true);
            text_radar.setTextColor(Color.parseColor("#FA3D41"));

            text_style.setBackgroundResource(R.drawable.cycle_background_false);
            text_style.setTextColor(Color.parseColor("#666666"));

        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Restarts a start-up selection that onPause cancelled. removeCallbacks runs first so the same
     * runnable is never queued twice, and the delay starts over at 2000 ms rather than continuing
     * with the time that was left.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingSelect != null) {
            handler.removeCallbacks(pendingSelect);
            handler.postDelayed(pendingSelect, 2000);
        }
    }

    @Override
    public void onPause() {
        // Removes every pending message, so the delayed setSelect cannot run while the fragment is
        // paused; pendingSelect is kept for onResume.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }


    /**
     * 隐藏所有Fragment后显示选中的Fragment
     */
    private void setSelect(int position) {

        // Uses the child fragment manager, so the children are nested inside this fragment. Hiding
        // every existing child before adding or showing one leaves a single visible child in
        // fragment_plate_fl.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        switch (position) {
            case 20://行业
                changeFragment(ft, 20);
                break;
            case 21://概念
                changeFragment(ft, 21);
                break;
            case 22://地域
                changeFragment(ft, 22);
                break;
            case 23://风格
                changeFragment(ft, 23);
                break;
            case 24://雷达
                changeFragment(ft, 24);
                break;
            default:
                break;
        }
        // commit schedules the transaction rather than running it before returning, and it throws
        // IllegalStateException if called after the host's state has been saved. A code outside 20
        // to 24 still commits, leaving every child hidden.
        ft.commit();
    }

    /**
     * Queues a hide for every child created so far; nulls are skipped because a tab that was never
     * selected has no fragment to hide.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (plateConceptFragment != null) {
            ft.hide(plateConceptFragment);
        }
        if (plateIndustryFragment != null) {
            ft.hide(plateIndustryFragment);
        }
        if (plateRegionFragment != null) {
            ft.hide(plateRegionFragment);
        }
        if (plateRadarFragment != null) {
            ft.hide(plateRadarFragment);
        }
        if (plateStyleFragment != null) {
            ft.hide(plateStyleFragment);
        }
    }

    /**
     * On the first selection of a code, the child is constructed and added into fragment_plate_fl,
     * which also makes it visible. Later selections only show the cached instance, so hidden
     * children keep their views and state while the tabs change.
     */
    private void changeFragment(FragmentTransaction ft, int index) {
        switch (index) {
            case 20://行业
                if (plateConceptFragment == null) {
                    plateConceptFragment = new PlateConceptFragment();// 创建
                    ft.add(R.id.fragment_plate_fl, plateConceptFragment); // 显示
                } else {
                    ft.show(plateConceptFragment);
                }
                break;
            case 21://概念
                if (plateIndustryFragment == null) {
                    plateIndustryFragment = new PlateIndustryFragment();
                    ft.add(R.id.fragment_plate_fl, plateIndustryFragment);
                } else {
                    ft.show(plateIndustryFragment);
                }
                break;
            case 22://地域
                if (plateRegionFragment == null) {
                    plateRegionFragment = new PlateRegionFragment();
                    ft.add(R.id.fragment_plate_fl, plateRegionFragment);
                } else {
                    ft.show(plateRegionFragment);
                }
                break;
            case 23://风格
                if (plateStyleFragment == null) {
                    plateStyleFragment = new PlateStyleFragment();
                    ft.add(R.id.fragment_plate_fl, plateStyleFragment);
                } else {
                    ft.show(plateStyleFragment);
                }
                break;
            case 24://雷达
                if (plateRadarFragment == null) {
                    plateRadarFragment = new PlateRadarFragment();
                    ft.add(R.id.fragment_plate_fl, plateRadarFragment);
                } else {
                    ft.show(plateRadarFragment);
                }
                break;
            default:
                break;
        }
    }
}
