/*
 * Points screen that shows the total and expiring points and a paged list of point records, both
 * fed by UserCenterViewModel LiveData. getData asks the view model for the list page at pageCount
 * and for the totals. The observer registered in getData passes totals to setTipsData, and the one
 * in initListener hands list results to updateList. pageCount is the shared state that ties these
 * together: 0 means a fresh or refreshed first page, which replaces the list, while any other
 * value means a next page, which is appended. onRefresh and onLoadmore set pageCount before
 * calling getData.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.MyPointsBinding;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.model.bean.IntegralInfoBean;
import com.obtato.zytg.model.bean.TotalIntegralBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.adapter.MyPointsAdapter;
import com.obtato.zytg.address.UserCenterViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MyPointsActivity extends BaseBindingActivity<MyPointsBinding> implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    /**
     * Not a page index after the first load: onLoadmore sets it to the id of the last loaded
     * record.
     */
    private int pageCount = 0;  //默认为0，即第一页
    private UserCenterViewModel personViewModel;
    private MyPointsAdapter adapter;
    /**
     * initView reads this extra, but startActivity puts nothing under it, so on that path
     * totalIntegralBean stays null until the totals arrive.
     */
    private static final String DATA_KEY = "DATA_KEY";
    private TotalIntegralBean.Data totalIntegralBean;

    /**
     * Starts the screen with an empty extras bundle.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyPointsActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the screen out under the status bar with light icons; initView pads the title bar
        // by the status bar height to make up for it.
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).fitsSystemWindows(false).init();
    }

    @Override
    protected void initView(MyPointsBinding binding) {
        totalIntegralBean = (TotalIntegralBean.Data) getIntent().getSerializableExtra(DATA_KEY);
        adapter = new MyPointsAdapter(this);
        personViewModel = new UserCenterViewModel();
        mbind.pointsRecyclerView.setAdapter(adapter);
        int statusBarCompat = StatusBarCompat.getStatusBarHeight(this);
        // The padding is applied only when a positive status bar height comes back; otherwise the
        // title bar keeps its layout.
        if (statusBarCompat > 0) {
            ViewGroup.LayoutParams lp = mbind.titleLayout.getLayoutParams();
            mbind.titleLayout.setPadding(0, statusBarCompat, 0, 0);
            mbind.titleLayout.setLayoutParams(lp);
        }
        // Runs after personViewModel is created above, because initListener observes its LiveData.
        initListener();
        getData();
    }

    private void getData() {
        // Both requests report back through LiveData, so the results arrive in the observers
        // rather than as return values.
        personViewModel.loadIntegralDetail(pageCount);
        personViewModel.loadTotalIntegral();
        personViewModel.getTotalIntegral().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateTips((TotalIntegralBean) o);
            }

            public void updateTips(TotalIntegralBean bean) {
                setTipsData(bean);
            }
        });
    }

    /**
     * Only the first element of the data list is used. A null bean or empty data, or a zero
     * near-expired score, shows the no-expiry view and hides the expiry details.
     */
    public void setTipsData(TotalIntegralBean bean) {
        if (!CheckUtil.isEmpty(bean) && !CheckUtil.isEmpty(bean.getData())) {
            totalIntegralBean = bean.getData().get(0);
            mbind.totalScoreTv.setText("" + Change2Str(totalIntegralBean.getTotalScore()));
            if (totalIntegralBean.getNearExpiredScore() != 0) {
                mbind.noExpireTipsView.setVisibility(View.GONE);
                mbind.expireTipsLayout.setVisibility(View.VISIBLE);
                mbind.expireInfoView.setVisibility(View.VISIBLE);
                if (totalIntegralBean.getNearExpiredScore() != 0) {
                    mbind.nearExpireTv.setVisibility(View.VISIBLE);
                    // For example, howManyDays 30 and a score of 12.5 give "30天内您有12.50积分即将到期".
                    mbind.nearExpireTv.setText(totalIntegralBean.getHowManyDays() + "天内您有" + Change2Str(totalIntegralBean.getNearExpiredScore()) + "积分即将到期");
                } else {
                    mbind.nearExpireTv.setVisibility(View.GONE);
                }

                if (totalIntegralBean.getLatelyScore() != 0) {
                    mbind.latelyExpireTv.setVisibility(View.VISIBLE);
                    // Keeps the text before the first "T" and turns dashes into dots, so a value
                    // like yyyy-MM-ddT... is shown as yyyy.MM.dd. A value without "T" makes
                    // indexOf return -1, and substring then throws.
                    mbind.latelyExpireTv.setText("最近一笔" + Change2Str(totalIntegralBean.getLatelyScore()) + "积分到期日期为" + totalIntegralBean.getLatelyValidityTime().substring(0, totalIntegralBean.getLatelyValidityTime().indexOf("T")).replaceAll("-", "."));
                } else {
                    mbind.latelyExpireTv.setVisibility(View.GONE);
                }

            } else {
                mbind.expireTipsLayout.setVisibility(View.GONE);
                mbind.noExpireTipsView.setVisibility(View.VISIBLE);
                mbind.expireInfoView.setVisibility(View.GONE);
            }
        } else {
            mbind.expireTipsLayout.setVisibility(View.GONE);
            mbind.noExpireTipsView.setVisibility(View.VISIBLE);
            mbind.expireInfoView.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mbind.backIv.setOnClickListener(this);

        mbind.refreshLayout.setOnRefreshListener(this);
        mbind.refreshLayout.setOnLoadmoreListener(this);

        mbind.rightTv.setOnClickListener(this);

        // Receives each list result; pageCount decides whether the result replaces the list or is
        // appended to it.
        personViewModel.getIntegralInfo().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateList((List<IntegralInfoBean>) o);
            }

            public void updateList(List<IntegralInfoBean> integralInfos) {
                // A first-page result stops the refresh animation and turns load-more back on,
                // since an earlier empty next page may have turned it off.
                if (pageCount == 0) {
                    mbind.refreshLayout.finishRefresh();
                    mbind.refreshLayout.setEnableLoadmore(true);
                    if (CheckUtil.isEmpty(integralInfos)) {
                        mbind.refreshLayout.setVisibility(View.GONE);
                        mbind.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        mbind.refreshLayout.setVisibility(View.VISIBLE);
                        mbind.emptyView.setVisibility(View.GONE);
                        // Fewer than 20 records is read as the last page. For example, 12 records
                        // show the no-more footer, and 20 do not.
                        adapter.setShowNoMore(integralInfos.size() >= 20 ? false : true);
                        adapter.setPoints(integralInfos);
                    }
                } else {
                    // A next-page result stops the load-more spinner. An empty result shows the
                    // footer and turns load-more off until the next refresh.
                    mbind.refreshLayout.finishLoadmore();
                    if (!CheckUtil.isEmpty(integralInfos)) {
                        adapter.setShowNoMore(integralInfos.size() >= 20 ? false : true);
                        adapter.appendPoints(integralInfos);
                    } else {
                        //展示已没有更多
                        adapter.setShowNoMore(true);
                        adapter.notifyDataSetChanged();
                        mbind.refreshLayout.setEnableLoadmore(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                ToastUtil.showToast("暂未开放");
                break;
        }
        // Every click is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypoints;
    }

    /**
     * double 转String,保留2小数位
     */

    public String Change2Str(double num) {
        // Truncates toward zero rather than rounding, e.g. 12.349 becomes 12.34. BigDecimal.valueOf
        // uses the double's canonical decimal string, so 0.29 stays "0.29". NaN or infinity makes
        // the BigDecimal conversion throw.
        double aDouble = BigDecimal.valueOf(num).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        // Locale.CHINA uses "." as the decimal separator, and the pattern has no grouping. Because
        // the value is already truncated to two places, 1234.5 becomes "1234.50".
        DecimalFormat nf = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        nf.applyPattern("0.00#"); // 保留两位小数
        String format = nf.format(aDouble);
        return format;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With nothing loaded there is no last record id to continue from, so the spinner is just
        // stopped.
        if (CheckUtil.isEmpty(adapter) || CheckUtil.isEmpty(adapter.getPoints())) {
            mbind.refreshLayout.finishLoadmore();
        } else {
            // 以已加载的最后一条记录的id作为下一页的起点
            pageCount = adapter.getPoints().get(adapter.getPoints().size() - 1).getId();
            // Unless that id is 0, the list observer treats the result as a next page and appends
            // it.
            getData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the list observer replace the list instead of appending.
        pageCount = 0;
        getData();
    }
}
