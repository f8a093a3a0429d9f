/*
 * A bottom sheet that picks the accumulation period for the parent BlockCapitalFragment. When its
 * view is built, it maps the parent's periodText label through viewMap to a row of periodContainer
 * and highlights that row. Each option click writes its label into the parent and sends the
 * matching day count through requestCapital. requestCapital sets the parent's period, resets
 * paging, requests again and closes the sheet. The sheet has to be hosted by a
 * BlockCapitalFragment, because the parent is cast to that type without a check.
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
import com.obtato.zytg.binding.DayCountBaseBinding;
import com.obtato.zytg.prod.R;

import java.util.HashMap;

public class BlockTimeIntervalBottomFragment extends BaseBottomSheetFragment {
    private BlockCapitalFragment blockCapitalFragment;
    private DayCountBaseBinding mBind;
    /**
     * Maps each period label to its row index 2 to 7 in periodContainer. The keys are the same
     * strings that the click handlers below write into periodText.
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
        mBind = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_block_time_interval, container, false);
        initView();
        return mBind.getRoot();
    }

    private void initView() {
        blockCapitalFragment = (BlockCapitalFragment) getParentFragment();
        // For example, "34日合计" gives 6, the seventh child. An unknown label makes get return null,
        // and unboxing it throws, so periodText must always hold one of the keys.
        ViewGroup viewGroup = (ViewGroup) mBind.periodContainer.getChildAt(viewMap.get(blockCapitalFragment.getRoot().periodText.getText().toString()));
        viewGroup.setBackgroundColor(Color.parseColor("#fff7f8"));
        ((TextView) viewGroup.getChildAt(0)).setTextColor(Color.parseColor("#FA3D41"));


        mBind.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.fiveDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().periodText.setText("5日合计");
                requestCapital(5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.tenDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().periodText.setText("10日合计");
                requestCapital(10);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.realtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().periodText.setText("当日实时");
                // The real-time option is sent as a period of 1.
                requestCapital(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.threeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().periodText.setText("3日合计");
                requestCapital(3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.thirtyFourDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().periodText.setText("34日合计");
                requestCapital(34);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBind.fiftyFiveDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockCapitalFragment.getRoot().periodText.setText("55日合计");
                requestCapital(55);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * This path only sets period, resets the page, sends the request and dismisses the sheet. It
     * calls neither resetSort nor resetScroll, so the parent keeps its sort and scroll position
     * across a period change.
     */
    private void requestCapital(int day) {
        blockCapitalFragment.period = day;
        blockCapitalFragment.resetPage();
        blockCapitalFragment.requestCapital(false);
        dismiss();
    }
}
