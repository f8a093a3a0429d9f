/*
 * A bottom sheet that lets the user pick an accumulation period for the parent BlockQuoteFragment.
 * When its view is built, it reads the parent's periodText label, maps it through viewMap to a
 * child of periodContainer, and highlights that child. Each option click sets the parent's label
 * and passes a day count to requestCapital. requestCapital stores the count in the parent's period
 * field, resets page, sort and scroll, requests the data again and closes the sheet. The parent
 * must be a BlockQuoteFragment, because getParentFragment is cast to that type directly.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.FragmentQuoteBottomBlockTimeIntervalBinding;
import com.obtato.zytg.prod.R;

import java.util.HashMap;

public class BlockQuoteTimeIntervalBottomFragment extends BaseBottomSheetFragment {
    private BlockQuoteFragment blockQuoteFragment;
    private FragmentQuoteBottomBlockTimeIntervalBinding mBind;
    /**
     * Maps period labels to row indices 2 to 7 inside periodContainer. The keys must match the
     * text the click handlers below write into periodText, or the next lookup fails.
     */
    private static HashMap<String, Integer> viewMap = new HashMap<>();

    static {
        viewMap.put("当日实时", 2);
        viewMap.put("3日合计", 3);
        viewMap.put("5日合计", 4);
        viewMap.put("10日合计", 5);
        viewMap.put("34日合计", 6);
        viewMap.put("55日合计", 7);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBind = DataBindingUtil.inflate(inflater, R.layout.fragment_quote_bottom_block_time_interval, container, false);
        initView();
        return mBind.getRoot();
    }

    private void initView() {
        blockQuoteFragment = (BlockQuoteFragment) getParentFragment();
        // For example, "10日合计" maps to 5, the sixth child of periodContainer. A label missing from
        // viewMap makes get return null, and unboxing that throws a NullPointerException when the
        // sheet opens.
        ViewGroup viewGroup = (ViewGroup) mBind.periodContainer.getChildAt(viewMap.get(blockQuoteFragment.getRoot().periodText.getText().toString()));
        viewGroup.setBackgroundColor(Color.parseColor("#fff7f8"));
        ((TextView) viewGroup.getChildAt(0)).setTextColor(Color.parseColor("#FA3D41"));


        mBind.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The handlers are registered out of display order; each one pairs a label with the day
        // count written in it, so "5日合计" sends 5.
        mBind.fiveDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().periodText.setText("5日合计");
                requestCapital(5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.tenDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().periodText.setText("10日合计");
                requestCapital(10);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.realtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().periodText.setText("当日实时");
                // The real-time option sends a period of 1, the same value a one-day count would
                // take.
                requestCapital(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.threeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().periodText.setText("3日合计");
                requestCapital(3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.thirtyFourDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().periodText.setText("34日合计");
                requestCapital(34);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.fiftyFiveDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockQuoteFragment.getRoot().periodText.setText("55日合计");
                requestCapital(55);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Setting period comes first so that the resets and the request run with the new count. Unlike
     * the market sheet, this path also calls resetSort, so changing the period clears the current
     * sort as well as the paging and scroll.
     */
    private void requestCapital(int day) {
        blockQuoteFragment.period = day;
        blockQuoteFragment.resetPage();
        blockQuoteFragment.resetSort();
        blockQuoteFragment.resetScroll();
        blockQuoteFragment.requestCapital(false);
        dismiss();
    }
}
