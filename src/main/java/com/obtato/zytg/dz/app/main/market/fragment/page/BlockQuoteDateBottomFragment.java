/*
 * Bottom sheet calendar for choosing the quote date of its parent BlockQuoteFragment. It opens on
 * the parent's last chosen day and limits choices to between one year ago and now. On a pick it
 * pushes the date into the parent, asks it to reload, and keeps the pick in selectTime for the
 * next opening.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.databinding.DataBindingUtil;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.CalendarSheetBaseBinding;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.prod.R;

import java.util.Calendar;

/**
 * 板块行情日历
 */
public class BlockQuoteDateBottomFragment extends BaseBottomSheetFragment {

    private CalendarSheetBaseBinding mBind;
    private BlockQuoteFragment       blockQuoteDateBottomFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBind = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_block_quote_date, container, false);
        initView();
        return mBind.getRoot();
    }

    private void initView() {
        blockQuoteDateBottomFragment = (BlockQuoteFragment) getParentFragment();
        // A selectTime of 0 means nothing was picked before, so the calendar keeps its default
        // date.
        if (blockQuoteDateBottomFragment.selectTime != 0L) {
            mBind.calendar.setDate(blockQuoteDateBottomFragment.selectTime);
        }

        //最大日期当天
        long maxTime = System.currentTimeMillis();
        mBind.calendar.setMaxDate(maxTime);

        //最小日期一年前的当天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        long minTime = calendar.getTimeInMillis();
        // Both bounds are computed each time the sheet is built, so they move with the current
        // date.
        mBind.calendar.setMinDate(minTime);
        mBind.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBind.calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                //需要注意的是：month此时是0到11的
                calendar.set(year, month, dayOfMonth, 0, 0, 0);
                // Hours, minutes and seconds are zeroed, so the time marks the start of the chosen
                // day in the default time zone.
                long time = calendar.getTimeInMillis();
                // The parent gets the day twice: as a full date-time string in date and as a
                // yyyy-MM-dd label through refreshTime. Paging and scroll are then reset and data
                // is requested again.
                blockQuoteDateBottomFragment.date = DateTimeUtils.formatFullWithSecond24.format(time);
                blockQuoteDateBottomFragment.refreshTime(DateTimeUtils.convertToDate(time, "yyyy-MM-dd"));
                blockQuoteDateBottomFragment.resetPage();
                blockQuoteDateBottomFragment.resetScroll();
                blockQuoteDateBottomFragment.requestCapital(false);
                // Stored after the request, and read back at the top of initView when the sheet is
                // next opened.
                blockQuoteDateBottomFragment.selectTime = time;
                dismiss();
            }
        });
    }

}
