/*
 * Shows one portfolio's stock list for a chosen date, with a row of date labels above it and
 * separate empty-data and no-permission states. The constructor takes all the data, then inflates
 * the layout, binds views, builds the date row and filters stocks by currentDate. Tapping a date
 * label moves the highlight, records selectedIndex and refilters; filterByDate also writes the
 * date into the activity title. setTitle restores that title when a PositionEvent for this view's
 * eventType is delivered. Tapping a stock opens its report URL in a web activity.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.event.PositionEvent;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.discovery.QuantizationStockActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.QuantizationStockAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：投资组合股票
 */

public class QuantizationStockView extends RelativeLayout implements View.OnClickListener {
    /**
     * Host activity. It is the target of title updates, runs the grant flow for buying, and is the
     * context for the list and the date labels.
     */
    private QuantizationStockActivity activity;
    /*数据*/
    private List<String> dates = new ArrayList<>();
    /**
     * Full list for all dates. filterByDate copies matching entries into dayStocks and leaves this
     * list unchanged.
     */
    private List<StocksBean> stocks = new ArrayList<>();
    //主要控件
    private RecyclerView recyclerView;
    //空数据
    private LinearLayout nullDataLayout;
    private LinearLayout dataLayout;
    //空权限
    private LinearLayout nullPermissionLayout;
    private TextView phoneText;
    private TextView hintText;

    private LinearLayout buyLayout;
    /*适配器*/
    private QuantizationStockAdapter adapter;

    //选择日期 默认是-1
    private int selectedIndex = -1;
    //依据日期展示的数据
    private List<StocksBean> dayStocks = new ArrayList<>();

    private String permissionFlag;
    private String currentDate;
    private int eventType;
    private String grantCode;

    public QuantizationStockView(QuantizationStockActivity activity, List<StocksBean> stocks, List<String> dates, String permissionFlag, String currentDate, int eventType, String grantCode) {
        super(activity);
        this.activity = activity;
        this.stocks = stocks;
        this.dates = dates;
        this.permissionFlag = permissionFlag;
        this.currentDate = currentDate;
        this.eventType = eventType;
        this.grantCode = grantCode;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.quantization_stock_layout, this, true);
        bindViews(view);

        // Checks the unfiltered list first, so the empty state is correct even when dates is empty
        // and no filtering happens.
        updateEmptyView(this.stocks);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        //设置
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuantizationStockAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Must run after setAdapter, because initDates ends with filterByDate, which hands data to
        // the adapter.
        initDates();
        adapter.setListener(new QuantizationStockAdapter.OnStockClickListener() {
            @Override
            public void onStockClick(StocksBean stocksBean) {
                WebActvity.startWebActivity(activity,stocksBean.getReport_url(),"股票池策略","");
            }
        });
    }

    /*绑定控件*/
    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.industry_stock_rv);
        nullDataLayout = rootView.findViewById(R.id.null_data_linear);
        hintText = rootView.findViewById(R.id.hint_content_tv);
        dataLayout = rootView.findViewById(R.id.data_linear);

        //权限相关
        nullPermissionLayout = rootView.findViewById(R.id.null_permission_layout);
        phoneText = rootView.findViewById(R.id.phone_tv);
        buyLayout = rootView.findViewById(R.id.buy_linear);


        // permissionFlag must be non-null. A value of "1" hides both the no-permission layout and
        // the buy button. Any other value keeps them, and the button starts the grant flow when
        // grantCode and activity are non-empty.
        if (permissionFlag.equals("1")) {
            nullPermissionLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
        } else {
            buyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtil.isEmpty(grantCode) && !CheckUtil.isEmpty(activity)) {
                        activity.startGranted(grantCode);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        phoneText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever number the layout shows in phone_tv, trimmed of spaces.
                Tool.callPhone(activity, phoneText.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /*初始日期*/
    private void initDates() {
        if (!CheckUtil.isEmpty(dates)) {
            for (int i = 0; i < dates.size(); i++) {
                TextView childTextView = new TextView(activity);
                childTextView.setTextSize(13);
                childTextView.setTextColor(activity.getResources().getColor(R.color.black9));
                childTextView.setText(TimeHandleUtils.getMonthDayTime(dates.get(i)));
                //第一个item不设置间隔，其余的设置左间距
                if (i == 0) {
                    dataLayout.addView(childTextView);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 20 is a raw pixel margin, not converted from dp.
                    layoutParams.setMargins(20, 0, 0, 0);
                    dataLayout.addView(childTextView, layoutParams);
                }
                childTextView.setOnClickListener(this);
                // The tag is the date's index in dates. onClick uses it both to find the label and
                // to pick the date.
                childTextView.setTag(i);
            }
            //规定默认是当前日期
            TextView dataTextView = (TextView) dataLayout.getChildAt(0);
            // Only the first label is compared, so it is highlighted only when currentDate formats
            // to the same text. The filter below uses currentDate either way.
            String dateTitleString = TimeHandleUtils.getMonthDayTime(currentDate);
            String dateString = dataTextView.getText().toString().trim();
            if (dateTitleString.equals(dateString)) {
                dataTextView.setTextColor(activity.getResources().getColor(R.color.data_color));
            }
            filterByDate(currentDate);

        }
    }

    @Override
    public void onClick(View v) {
        //赋予变色
        TextView view;
        // selectedIndex stays -1 until the first tap, when only the first label can carry the
        // highlight from initDates, so that label is reset.
        if (selectedIndex < 0) {
            //默认是最新日期
            view = (TextView) dataLayout.getChildAt(0);
        } else {
            view = (TextView) dataLayout.getChildAt(selectedIndex);
        }
        view.setTextColor(activity.getResources().getColor(R.color.black9));
        // Example: tapping the third label gives index 2, so child 2 is highlighted and the list
        // is filtered by dates.get(2).
        int index = (int) v.getTag();
        TextView selectedView = (TextView) dataLayout.getChildAt(index);
        selectedView.setTextColor(activity.getResources().getColor(R.color.data_color));
        selectedIndex = index;
        String date = dates.get(index);
        //过滤器
        filterByDate(date);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*订阅实体类*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTitle(PositionEvent positionEvent) {
        // Only an event whose position equals this view's eventType restores the title: the tapped
        // date if there is one, otherwise currentDate.
        if (positionEvent.getPosition() == eventType) {
            //判断是否选择了
            if (selectedIndex >= 0) {
                activity.setTitle(dates.get(selectedIndex));
            } else {
                activity.setTitle(currentDate);
            }
        }
    }

    /*过滤器*/
    private void filterByDate(String date) {
        activity.setTitle(date);
        // dayStocks is cleared and refilled on every call, and the same list object goes to the
        // adapter each time.
        dayStocks.clear();
        for (int i = 0; i < stocks.size(); i++) {
            StocksBean bean = stocks.get(i);
            // Exact string match between the bean's portfolio date and the given date, with no
            // parsing. Example: stocks dated A, B, A filtered by A give a two-item list.
            if (bean.getPortfolio_date().equals(date)) {
                dayStocks.add(bean);
            }
        }
        updateEmptyView(dayStocks);
        adapter.setData(dayStocks);
    }

    private void updateEmptyView(List<StocksBean> data) {
        // An empty list shows nullDataLayout with one of two hint strings, chosen by whether any
        // dates exist; a non-empty list hides it. The RecyclerView's own visibility is not changed
        // here.
        if (data.size() == 0) {
            //动态更新TextView
            if (dates.size() > 0) {
                hintText.setText(R.string.no_day_stock_hint);
            } else {
                hintText.setText(R.string.no_week_stock_hint);
            }
            nullDataLayout.setVisibility(View.VISIBLE);
        } else {
            nullDataLayout.setVisibility(View.GONE);
        }
    }


}
