/*
 * Bottom-sheet calendar that picks the day for the capital list in its parent
 * BlockCapitalFragment. A pick writes the day into the parent's date and selectTime fields,
 * updates its label, resets paging and requests the list again, then closes the sheet.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.obtato.zytg.binding.CalendarPickerBaseBinding;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.prod.R;

import java.util.Calendar;

/**
 *
 * 主力资金 中的日期选择
 */
public class BlockDateBottomFragment extends BaseBottomSheetFragment {


    private CalendarPickerBaseBinding mBind;
    private BlockCapitalFragment blockCapitalFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBind = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_block_date, container, false);
        initView();
        return mBind.getRoot();
    }

    private void initView() {
        // The sheet must be shown through a BlockCapitalFragment's child fragment manager, or this
        // cast fails.
        blockCapitalFragment = (BlockCapitalFragment) getParentFragment();
        // A previous pick is reselected, and days after now cannot be chosen.
        if (blockCapitalFragment.selectTime != 0) {
            mBind.calendar.setDate(blockCapitalFragment.selectTime);
        }
        mBind.calendar.setMaxDate(System.currentTimeMillis());
        mBind.closeIcon.setOnClickListener(v -> dismiss());

        mBind.calendar.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            // Start of the chosen day in the device time zone; the month is passed through
            // unchanged because Calendar also counts months from zero.
            calendar.set(year, month, dayOfMonth, 0, 0,0);
            long timeInMillis = calendar.getTimeInMillis();
            blockCapitalFragment.date = DateTimeUtils.formatFullWithSecond24.format(Long.valueOf(timeInMillis));

            blockCapitalFragment.refreshTime(DateTimeUtils.convertToDate(timeInMillis,"yyyy-MM-dd"));

            // Reset before requesting so the new day loads from page 1 with 20 rows.
            blockCapitalFragment.resetPage();

            blockCapitalFragment.requestCapital(false);

            blockCapitalFragment.selectTime = timeInMillis;
            dismiss();
        });

    }
}
