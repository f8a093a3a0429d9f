/*
 * Bottom sheet that picks the market filter for its parent BlockCapitalFragment. On creation it
 * reads the parent's title text and looks it up in viewMap to find which row of the root layout to
 * highlight. A row click writes its label into that title, hands a market code to the parent and
 * closes the sheet. The title text is the shared state that tells the next opening which row is
 * current.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.MarketFilterBaseBinding;
import com.obtato.zytg.prod.R;

import java.util.HashMap;

/**
 * 板块行情市场筛选
 */
public class BlockMarketBottomFragment extends BaseBottomSheetFragment {

    private MarketFilterBaseBinding mBind;
    private BlockCapitalFragment    blockCapitalFragment;
    /**
     * Maps each title label to its row's child index inside rootLayout. The keys must match the
     * exact texts the click handlers write; for example "沪市A股" maps to 3, the fourth child.
     */
    private static HashMap<String, Integer> viewMap = new HashMap<>();

    static {
        viewMap.put("全部市场", 2);
        viewMap.put("沪市A股", 3);
        viewMap.put("深市A股", 4);
        viewMap.put("创业板", 5);
        viewMap.put("科创板", 6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBind = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_block_market, container, false);
        initView();
        return mBind.getRoot();
    }

    private void initView() {
        // The sheet must be shown as a child fragment of a BlockCapitalFragment, or this cast
        // fails.
        blockCapitalFragment = (BlockCapitalFragment) getParentFragment();
        String titleName = blockCapitalFragment.getRoot().titleView.getText().toString();

        //根据值创建一个下标索引 索引为linearlayout的子项的下标，达到快速定位到linearlayout下的子项的目的
        int index = viewMap.get(titleName);
        // The title must hold one of the five labels, since the looked-up value is unboxed to int.
        // That row's background and its first child's text colour are set, so the first child must
        // be a TextView.
        ViewGroup linearLayout = (ViewGroup) mBind.rootLayout.getChildAt(index);
        linearLayout.setBackgroundColor(Color.parseColor("#fff7f8"));
        ((TextView) linearLayout.getChildAt(0)).setTextColor(Color.parseColor("#FA3D41"));

        mBind.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.allMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().titleView.setText("全部市场");
                // The codes passed on are -1 for all markets and 1, 2, 4 and 7 for the other four
                // rows.
                requestCapital(-1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.shMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().titleView.setText("沪市A股");
                requestCapital(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.szMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().titleView.setText("深市A股");
                requestCapital(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.developMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().titleView.setText("创业板");
                requestCapital(4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.technologyMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().titleView.setText("科创板");
                requestCapital(7);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets the parent's marketKind before resetPage and requestCapital, so the new request uses
     * the chosen market, then closes the sheet.
     */
    private void requestCapital(int index) {
        blockCapitalFragment.marketKind = index;
        blockCapitalFragment.resetPage();
        blockCapitalFragment.requestCapital(false);
        dismiss();
    }

}
