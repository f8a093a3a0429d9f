/*
 * Hosts two fragments in one FrameLayout and switches between them with the monitor_range_war_zone
 * and monitor_range_plate tabs. Each switch runs setSelect, which builds one FragmentTransaction
 * that hides both fragments and then adds or shows the chosen one. Fragments are therefore created
 * only when first needed and kept alive afterwards. Tapping monitor_range_complete passes the
 * event on to every PlatClickListener registered through registerMyTouchListener. initData writes
 * 0 under a fixed set of MmkvUtils keys.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.hotspot.MonitorRangePlateFragment;
import com.obtato.zytg.view.fragment.hotspot.MonitorRangeZoneFragment;
import com.zy.core.app.AppContext;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorRangeActivity extends BaseActivity {

    private static final String TAG = "MonitorRangeActivity:";
    /**
     * Fragments are added under these tags so that hideFragment can find them again through the
     * FragmentManager when the fields are null but the fragments are still attached, for example
     * after the activity is recreated.
     */
    private static final String TAG_ZONE_FRAGMENT = "monitor_range_zone";
    private static final String TAG_PLATE_FRAGMENT = "monitor_range_plate";

    /**
     * Null until the fragment is first added or found by tag. Once it is set, later selections
     * show this instance instead of adding a second one.
     */
    private MonitorRangeZoneFragment monitorRangeZoneFragment;
    private MonitorRangePlateFragment monitorRangePlateFragment;

    @BindView(R.id.back_orientation_iv)
    ImageView back_orientation_iv;
    @BindView(R.id.monitor_range_war_zone)
    TextView monitor_range_war_zone;
    @BindView(R.id.monitor_range_plate)
    TextView monitor_range_plate;
    @BindView(R.id.fragment_monitor_range_fl)
    FrameLayout fragment_monitor_range_fl;
    @BindView(R.id.monitor_range_complete)
    public TextView monitor_range_complete;
    @BindView(R.id.view_line)
    View view_line;

    /**
     * registerMyTouchListener appends to this list and this class never removes from it. A
     * listener registered twice is called twice on each tap of monitor_range_complete.
     */
    private List<PlatClickListener> myOnClickPlatListener = new ArrayList<>();

    private static final int HOTS_REQUEST_RESULT_CODE = 1002;

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitor_range;
    }

    @Override
    public void initViews() {
        // Shows the zone fragment at start but sets no tab styling; the background and colour
        // changes in processClick run only on taps.
        setSelect(0);
    }

    @Override
    public void initListener() {
        setOnClick(back_orientation_iv);
        setOnClick(monitor_range_war_zone);
        setOnClick(monitor_range_plate);
        setOnClick(monitor_range_complete);
    }

    @Override
    public void initData() {
        //存储单词盘原始code
        MmkvUtils.getInstance().encode("list_first_code", 0);

        //热点汉叶概念单词盘原始code
        MmkvUtils.getInstance().encode("list_first_hanyecode_concept", 0);

        //热点汉叶行业单词盘原始code
        MmkvUtils.getInstance().encode("list_first_hanyecode_industry", 0);

        //热点汉叶地域单词盘原始code
        MmkvUtils.getInstance().encode("list_first_hanyecode_region", 0);

        //热点汉叶风格单词盘原始code
        MmkvUtils.getInstance().encode("list_first_hanyecode_style", 0);

        //热点雷达单词盘原始code
        MmkvUtils.getInstance().encode("list_first_hanyecode_radar", 0);

        // These two keys are reset to 0 like the ones above.
        MmkvUtils.getInstance().encode("type_onclick", 0);

        MmkvUtils.getInstance().encode("one_one", 0);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_orientation_iv:
                finish();
                break;
            case R.id.monitor_range_war_zone:
                // Marks the left tab as selected and returns the right tab to normal. view_line is
                // hidden for the zone tab and shown for the plate tab.
                monitor_range_war_zone.setBackgroundResource(R.drawable.learn_tab_left_selected_bg);
                monitor_range_war_zone.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));

                monitor_range_plate.setBackgroundResource(R.drawable.learn_tab_right_normal_bg);
                monitor_range_plate.setTextColor(AppContext.getContext().getResources().getColor(R.color.black33));
                view_line.setVisibility(View.GONE);
                // Tapping the tab that is already active still runs setSelect, which hides and
                // then shows the same fragment in one transaction, so nothing visibly changes.
                setSelect(0);
                break;
            case R.id.monitor_range_plate:
                monitor_range_plate.setBackgroundResource(R.drawable.learn_tab_right_selected_bg);
                monitor_range_plate.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));

                monitor_range_war_zone.setBackgroundResource(R.drawable.learn_tab_left_normal_bg);
                monitor_range_war_zone.setTextColor(AppContext.getContext().getResources().getColor(R.color.black33));
                view_line.setVisibility(View.VISIBLE);
                setSelect(1);
                break;
            case R.id.monitor_range_complete:
                // Listeners run in the order they were registered; the guard skips the loop when
                // none are registered.
                if (!CheckUtil.isEmpty(myOnClickPlatListener)) {
                    for (PlatClickListener platClickListener : myOnClickPlatListener) {
                        platClickListener.onPlatClick();
                    }
                }
                break;
        }
    }

    /**
     * Only 0 and 1 pick a fragment. Any other value still hides both and commits, which leaves the
     * container empty.
     */
    private void setSelect(int select) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding both before showing one keeps at most one fragment visible. Example: with the
        // zone fragment added and select 1, the zone fragment is hidden, then the plate fragment
        // is added or shown.
        hideFragment(transaction);

        switch (select) {
            case 0:
            case 1:
                changeFragment(transaction, select);
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment changes
        // take effect after this method returns.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        // Fills the field from the tag only when it is null, so an instance already held is never
        // replaced.
        if (monitorRangeZoneFragment == null) {
            monitorRangeZoneFragment = (MonitorRangeZoneFragment) getSupportFragmentManager().findFragmentByTag(TAG_ZONE_FRAGMENT);
        }
        if (monitorRangePlateFragment == null) {
            monitorRangePlateFragment = (MonitorRangePlateFragment) getSupportFragmentManager().findFragmentByTag(TAG_PLATE_FRAGMENT);
        }
        if (monitorRangeZoneFragment != null) {
            transaction.hide(monitorRangeZoneFragment);
        }
        if (monitorRangePlateFragment != null) {
            transaction.hide(monitorRangePlateFragment);
        }
    }

    private void changeFragment(FragmentTransaction transaction, int select) {
        switch (select) {
            case 0:
                // These static analytics labels change on every selection, including the initial
                // setSelect(0), so they always reflect the last tab chosen.
                AnalyticsTracker.sourceEntrance = "热点狙击战区";
                AnalyticsTracker.sourcePage = "热点狙击战区";
                // The first time, the fragment is added under its tag; later times only show it,
                // so its state survives tab switches.
                if (monitorRangeZoneFragment == null) {
                    monitorRangeZoneFragment = new MonitorRangeZoneFragment();
                    transaction.add(R.id.fragment_monitor_range_fl, monitorRangeZoneFragment, TAG_ZONE_FRAGMENT);
                } else {
                    transaction.show(monitorRangeZoneFragment);
                }
                break;
            case 1:
                AnalyticsTracker.sourceEntrance = "热点狙击板块";
                AnalyticsTracker.sourcePage = "热点狙击板块";
                if (monitorRangePlateFragment == null) {
                    monitorRangePlateFragment = new MonitorRangePlateFragment();
                    transaction.add(R.id.fragment_monitor_range_fl, monitorRangePlateFragment, TAG_PLATE_FRAGMENT);
                } else {
                    transaction.show(monitorRangePlateFragment);
                }
                break;
            default:
                break;
        }
    }

    // Notified when the complete button is tapped
    public interface PlatClickListener {
        public void onPlatClick();
    }

    /**
     * There is no matching removal, so a listener stays registered for as long as this activity
     * lives.
     */
    public void registerMyTouchListener(PlatClickListener listener) {
        myOnClickPlatListener.add(listener);
    }
}
