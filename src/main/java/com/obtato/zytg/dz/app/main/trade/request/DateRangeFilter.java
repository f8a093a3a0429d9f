/*
 * Drives a date-range query form built from two date text views and a search view. The constructor
 * registers this object as their click listener and fills in a default range. Tapping a date view
 * opens a picker that writes the choice back as yyyy-MM-dd text. Tapping search re-reads both
 * texts in submitQuery, converts them to yyyyMMdd, checks them and hands them as ints to the
 * OnDateRangeSelectedListener. The views' text is the only place the selected dates are kept.
 */
package com.obtato.zytg.dz.app.main.trade.request;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateRangeFilter implements View.OnClickListener {

    private Context context;
    private TextView searchView;
    private TextView startView, endView;

    private OnDateRangeSelectedListener listener;

    /**
     * Display format for the text views; showDatePicker, the picker callback and submitQuery all
     * parse or write the view text with it, so the views must hold yyyy-MM-dd text.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    public interface OnDateRangeSelectedListener {
        /**
         * 日期范围选择完成事件
         *
         * @param startDate 开始日期(yyyymmdd)
         * @param endDate   结束日期(yyyymmdd)
         */
        void onDateRangeSelected(int startDate, int endDate);
    }

    public DateRangeFilter(Context context, TextView startView, TextView endView, TextView searchView, OnDateRangeSelectedListener listener) {
        this.context = context;
        this.startView = startView;
        this.endView = endView;
        this.searchView = searchView;
        this.listener = listener;

        bindClickListeners();
        initDefaultDates();
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so the views passed in must carry the start_time_id, end_time_id
        // and search ids; a click on any other view is only tracked.
        int id = v.getId();
        if (id == R.id.start_time_id) {
            showDatePicker(startView);

        } else if (id == R.id.end_time_id) {
            showDatePicker(endView);

        } else if (id == R.id.search) {
            submitQuery();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bindClickListeners() {
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    /**
     * 默认日期：7天前~昨天
     */
    public void initDefaultDates() {
        Calendar calendar;
        DateFormat df;
        String yesterday, weekAgo;

        // 计算昨天
        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = df.format(calendar.getTime());

        // 计算7天前
        calendar = Calendar.getInstance();
        // A new Calendar is taken so the offset counts from today, not from yesterday: today minus
        // 7 days becomes the start and today minus 1 day the end, a span of six days.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        weekAgo = df.format(calendar.getTime());


        startView.setText(weekAgo);
        endView.setText(yesterday);
    }

    /**
     * 查询
     */
    public void submitQuery() {

        String startDate, endDate, currentDate;
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);


        // 今天
        currentDate = formatToday("yyyyMMdd");

        // 开始日期
        startDate = startView.getText().toString();
        try {
            // If the text does not parse, startDate keeps the raw view text, and the later
            // yyyyMMdd parses in daysBetween and isDateOrdered fail on it.
            startDate = df.format(dateFormat.parse(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 结束日期
        endDate = endView.getText().toString();
        try {
            endDate = df.format(dateFormat.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 查询跨度和开始日期距今天数都需小于365天
        int startDifference = 0;
        int endDifference = 0;
        try {
            startDifference = daysBetween(startDate, endDate);
            // endDifference is the distance from the start date to today. For example, a start 20
            // days ago and an end 5 days ago give 15 and 20, both under 365, so the query goes on
            // to the order check. A difference not yet computed when a parse throws stays 0, which
            // passes the check.
            endDifference = daysBetween(startDate, currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // daysBetween returns an absolute value, so this check cannot catch a reversed range;
        // isDateOrdered handles that next.
        if (startDifference >= 365 || endDifference >= 365) {
            Toast.makeText(context, context.getString(R.string.trade_history_notice), Toast.LENGTH_SHORT).show();
        } else {
            if (isDateOrdered(startDate, endDate)) {
                // 查询
                if (this.listener != null) {
                    this.listener.onDateRangeSelected(NumberUtils.toInt(startDate), NumberUtils.toInt(endDate));
                }
            } else {
                Toast.makeText(context, context.getString(R.string.trade_deal_date_incorrect), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 弹出日期选择器。
     */
    public void showDatePicker(TextView view) {
        String s = view.getText().toString();
        final Calendar calendar = Calendar.getInstance();
        // Invalid or empty text falls back to today's date as the picker's starting point.
        if (isValidDate(s, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(s));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int calYear = calendar.get(Calendar.YEAR);
        int calMonth = calendar.get(Calendar.MONTH);
        int calDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(context, 4, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // The chosen day is written into the shared calendar and then back into the
                // clicked view as yyyy-MM-dd; nothing else stores it.
                int year_ = picker.getYear();
                int month_ = picker.getMonth();
                int day_ = picker.getDayOfMonth();
                calendar.set(Calendar.YEAR, year_);
                calendar.set(Calendar.MONTH, month_);
                calendar.set(Calendar.DAY_OF_MONTH, day_);
                view.setText(dateFormat.format(calendar.getTime()));
            }
        }, calYear, calMonth, calDay);
        datePicker.show();
    }

    /**
     * 判断日期格式是否合法
     *
     * @param pattern 模式字符（如yyyy-MM-dd）
     * @return 日期合法返回true，otherwise false
     */
    public static boolean isValidDate(String s, String pattern) {
        boolean flag = false;
        if (!TextUtils.isEmpty(s)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
            // Strict parsing rejects out-of-range fields such as month 13 or day 32 instead of
            // rolling them into the next year or month; empty or null input returns false without
            // parsing.
            format.setLenient(false);
            try {
                // Only whether parse and format succeed matters; the reformatted text is not
                // compared with s.
                format.format(format.parse(s));
                flag = true;
            } catch (Exception e) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 把今天格式化为给定的日期格式
     *
     * @param pattern 格式
     * @return 格式化字符串
     */
    public static String formatToday(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // submitQuery calls this with yyyyMMdd, so the result compares directly with the converted
        // view dates.
        DateFormat df = new SimpleDateFormat(pattern, Locale.US);
        String date = df.format(calendar.getTime());
        return date;
    }

    /**
     * 计算2个日期之间相差的天数
     *
     * @param startDate - 起始日期，yyyyMMdd
     * @param endDate - 结束日期，yyyyMMdd
     * @return 跨度天数
     * @throws ParseException
     */
    public static int daysBetween(String startDate, String endDate) throws ParseException {
        long day = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);
        Calendar start = Calendar.getInstance();
        start.setTime(dateFormat.parse(startDate));
        long start_ = start.getTimeInMillis();

        Calendar end = Calendar.getInstance();
        end.setTime(dateFormat.parse(endDate));
        long end_ = end.getTimeInMillis();

        // Both dates parse to local midnight, so the difference is in whole days; for example a
        // start on the 20th and an end on the 23rd of the same month give 3, and the reverse gives
        // -3 before Math.abs.
        day = (end_ - start_) / (1000 * 60 * 60 * 24);

        // The sign is dropped, so callers get the span regardless of order.
        return Math.abs(Integer.parseInt(String.valueOf(day)));
    }

    /**
     * 判断开始日期终止日期是否按顺序
     *
     * @param startDate 格式: yyyyMMdd
     * @param endDate   格式: yyyyMMdd
     */
    private boolean isDateOrdered(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);
        Calendar calendar = Calendar.getInstance();

        long start = 0, end = 0;
        try {
            calendar.setTime(format.parse(startDate));
            start = calendar.getTimeInMillis();

            calendar.setTime(format.parse(endDate));
            end = calendar.getTimeInMillis();

            // Equal dates count as ordered, so a one-day range is accepted.
            return start > end ? false : true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure also returns true, so unparsable text is not reported as a wrong order.
        return true;
    }

}
