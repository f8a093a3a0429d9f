/*
 * Lets the user pick stock-screening indicators and their parameters, then passes the picks to
 * SelectStockResultActivity. initViews builds the list and its adapter, and initData creates the
 * FiltrateRequester and asks it for all indicators. Replies come back through the
 * IndicatorCallback methods: getAllIndicator fills the adapter, and getIndicatorParams opens a
 * parameter dialog. Picking an indicator in the adapter asks the requester for its parameters. The
 * dialog's choice is written back into the adapter, whose selected params the filter button sends
 * on. The time spent on the screen is reported when the activity is destroyed.
 */
package com.obtato.zytg.view.activity.discovery;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.callback.IndicatorCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.data.remote.FiltrateRequester;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.model.bean.IndicatorBean;
import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.model.entity.AllIndicatorEntity;
import com.obtato.zytg.model.entity.FiltrateResultEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.SelectStockFilterAdapter;
import com.obtato.zytg.view.dialog.ChooseIndicatorDialog;

import java.io.Serializable;
import java.util.List;

public class SelectStockFilterActivity extends BaseActivity implements IndicatorCallback {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.filter_recycler)
    RecyclerView filter_recycler;

    @BindView(R.id.choose_num_tv)
    TextView choose_num_tv;
    @BindView(R.id.filter_tv)
    TextView filter_tv;

    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;

    /**
     * Holds the indicator list and the user's chosen params; processClick reads its selected
     * params to build the next screen's input.
     */
    private SelectStockFilterAdapter selectStockFilterAdapter;
    private StatusViewManager statusViewManager;

    /**
     * Stays null until initData runs, which is why the adapter listener and getAllIndicators check
     * it before use.
     */
    private FiltrateRequester mSelectStockPresenter;
    /**
     * Created on the first parameter request and reused afterwards, so its select listener is
     * registered only once.
     */
    private ChooseIndicatorDialog mIndicatorDialog;
    private MarketTracker stockEvent;
    /**
     * Start of the on-screen time that onDestroy turns into whole seconds.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_stock_filter;
    }

    @Override
    public void initViews() {
        initRecyclerView();
        // getAllIndicators and onDestroy use this without a null check, so it has to exist before
        // either of them runs.
        statusViewManager = new StatusViewManager(context, helper_linear);

        stockEvent = new MarketTracker();
        startTime = System.currentTimeMillis();

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        filter_recycler.setLayoutManager(linearLayoutManager);
        selectStockFilterAdapter = new SelectStockFilterAdapter(context);
        filter_recycler.setAdapter(selectStockFilterAdapter);
        if (selectStockFilterAdapter != null) {
            selectStockFilterAdapter.setFilterChangeListener(new SelectStockFilterAdapter.FilterChangeListener() {
                @Override
                public void onIndicatorSelected(IndicatorBean indicatorBean, String s) {
                    // A pick made before initData has created the requester is dropped; the
                    // parameters come back later through getIndicatorParams.
                    if (mSelectStockPresenter != null) {
                        mSelectStockPresenter.loadIndicatorParams(indicatorBean, s, context, SelectStockFilterActivity.this);
                    }
                }

                @Override
                public void onIndicatorRemoved(int count) {
                    // The counter shows the count the adapter reports after the removal.
                    choose_num_tv.setText(String.valueOf(count));
                }
            });
        }
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(filter_tv);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.znxg);

        // The requester receives this activity and answers through the IndicatorCallback methods
        // below.
        mSelectStockPresenter = new FiltrateRequester(this);
        getAllIndicators();
    }

    /**
     * Loads all indicators; the status view retries through the same call.
     */
    private void getAllIndicators() {
        if (mSelectStockPresenter != null) {
            // On each retry the status view calls this same method, which registers the callback
            // again and repeats the request.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getAllIndicators();
                }
            });
            mSelectStockPresenter.loadAllIndicator(context, this);
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.filter_tv:
                if (selectStockFilterAdapter != null) {
                    // With nothing selected, a toast asks the user to choose at least one
                    // indicator and no screen is opened.
                    if (selectStockFilterAdapter.getSelectedParams().size() > 0) {
                        Bundle bundle = new Bundle();
                        // The list goes under the key "list", and the cast needs the adapter's
                        // list object to be Serializable.
                        bundle.putSerializable("list", (Serializable) selectStockFilterAdapter.getSelectedParams());
                        startEnterActivity(SelectStockResultActivity.class, bundle);
                    } else {
                        ToastUtil.showToast("请至少选择一个指标");
                    }
                }
                break;
        }

    }

    @Override
    public void getAllIndicator(List<AllIndicatorEntity.DataBean> list) {
        // A null or empty reply leaves whatever the adapter already shows.
        if (CheckUtil.isEmpty(list)) return;
        if (selectStockFilterAdapter != null) {
            selectStockFilterAdapter.setData(list);
        }
    }

    @Override
    public void getFiltrateResult(FiltrateResultEntity.DataBean list, int currentCount, boolean isAllMatch) {

    }

    @Override
    public void getIndicatorParams(List<IndicatorParamBean> paramList, String title, IndicatorBean indicator) {
        // An indicator with no parameters gets no dialog.
        if (CheckUtil.isEmpty(paramList)) return;
        openIndicatorDialog(paramList, title, indicator);
    }

    /**
     * Shows the parameter dialog for an indicator, creating it on first use.
     */
    private void openIndicatorDialog(List<IndicatorParamBean> paramList, String title, IndicatorBean indicator) {
        // The first call builds the dialog and attaches the listener; later calls only load the
        // new parameters into the same dialog.
        if (mIndicatorDialog == null) {
            mIndicatorDialog = new ChooseIndicatorDialog(context);

            mIndicatorDialog.showIndicators(paramList, title, indicator);

            mIndicatorDialog.setIndicatorSelectListener(new ChooseIndicatorDialog.OnIndicatorSelectListener() {
                @Override
                public void onIndicatorSelected(IndicatorParamBean selectedParam, String formattedText, IndicatorBean indicator) {
                    if (selectStockFilterAdapter != null) {
                        // The listener uses the indicator handed back by the dialog, so it always
                        // matches the parameters just shown rather than the first request.
                        selectStockFilterAdapter.updateIndicatorSelection(selectedParam, formattedText, indicator.getIndicatorId(), indicator.getTitle());
                    }
                }
            });
        } else {
            mIndicatorDialog.showIndicators(paramList, title, indicator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status view that getAllIndicators set up.
        statusViewManager.onDestroy();

        // Whole seconds on screen by integer division, e.g. 2500 ms gives 2, sent with this
        // screen's two fixed tracking labels.
        stockEvent.trackToolRead((System.currentTimeMillis() - startTime) / 1000, "量化模式", "量化金股池");
    }
}
