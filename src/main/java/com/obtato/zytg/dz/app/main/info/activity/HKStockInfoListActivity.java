/*
 * Paged news list for one stock. The intent supplies the code, category id and market, and
 * initContentData reads them, creates the presenter and loads page 1 through onRefresh.
 * requestMoreData asks for the next page, and newsSuccess commits that page number and hands the
 * items to the base class through onUpdateDataList. Tapping an item opens
 * HKStockInfoContentActivity with the item's id.
 */
package com.obtato.zytg.dz.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.base.recycler.AbsRecyclerViewActivity;
import com.obtato.zytg.dz.app.base.recycler.LoadMoreRecyclerAdapter;
import com.obtato.zytg.dz.app.common.callback.ItemBinder;
import com.obtato.zytg.dz.app.main.info.adapter.HKStockNewsSimpleAdapter;
import com.obtato.zytg.dz.app.main.info.presenter.HKStockInfoListPresenter;
import com.obtato.zytg.dz.app.main.info.contract.HKStockInfoListContract;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoListBean;
import com.obtato.zytg.prod.R;

/**
 * Description：资讯列表
 */
public class HKStockInfoListActivity extends AbsRecyclerViewActivity<HKStockInfoListBean.NewListBean> implements HKStockInfoListContract.ListView2 {

    /**
     * Intent keys are written by startActivity and read by getIntentData.
     */
    public static final String CODE_KEY = "code";
    public static final String TYPE_KEY = "model_type";
    public static final String MARKET_KEY = "market";

    private String categoryId;
    private String code;
    private int market;

    /**
     * Pages are 1-based. onRefresh resets the page to 1, and each successful load-more raises it by one.
     */
    private int pageIndex = 1;
    /**
     * This is the page of the request in flight. It is copied into pageIndex only in newsSuccess,
     * so a failed load-more leaves pageIndex alone and the next attempt asks for the same page
     * again.
     */
    private int requestedPage = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pageCount = 10;

    private HKStockInfoListContract.ListPresenter presenter;

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        setTitle(R.string.more_news);
    }

    @Override
    protected void initContentData() {
        getIntentData();
        setPresenter(new HKStockInfoListPresenter(this));
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra(CODE_KEY);
            categoryId = intent.getStringExtra(TYPE_KEY);
            // If the extra is missing, market is 0, and getMarketType converts it before each
            // request.
            market = intent.getIntExtra(MARKET_KEY, 0);
        }
    }

    @Override
    protected LoadMoreRecyclerAdapter<HKStockInfoListBean.NewListBean, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter() {
        // The adapter starts with no data list. Items arrive through onUpdateDataList.
        HKStockNewsSimpleAdapter adapter = new HKStockNewsSimpleAdapter(this, null);
        // Item clicks open the article detail by the item's news id.
        adapter.setItemClickListener(new ItemBinder<HKStockInfoListBean.NewListBean>() {
            @Override
            public void bindItem(RecyclerView.ViewHolder holder, HKStockInfoListBean.NewListBean data, int position) {
                HKStockInfoContentActivity.startActivity(HKStockInfoListActivity.this, data.getNewID());
            }
        });
        return adapter;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestedPage = 1;
        // Position index 0 is passed on every request.
        int type = HKStockInfoListPresenter.getMarketType(market);
        presenter.loadNews(categoryId, type, 0, code, pageIndex, pageCount, this);
    }

    @Override
    protected void requestMoreData(HKStockInfoListBean.NewListBean lastData) {
        // The next page is requested, and the page number is only raised once the request succeeds.
        requestedPage = pageIndex + 1;
        // Example: after pages 1 and 2 have loaded, pageIndex is 2, so this requests page 3 and
        // newsSuccess then sets pageIndex to 3.
        int type = HKStockInfoListPresenter.getMarketType(market);
        presenter.loadNews(categoryId, type, 0, code, requestedPage, pageCount, this);
    }

    @Override
    public void setPresenter(HKStockInfoListContract.ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        // The presenter may report from a background thread, so the toast is posted to the UI
        // thread.
        runOnUiThread(() -> CommonUtils.showToast(HKStockInfoListActivity.this, msg));
    }

    @Override
    public void newsSuccess(HKStockInfoListBean hkStockInfoListBean) {
        // Both refresh and load-more end here. After a refresh requestedPage is 1, so pageIndex
        // stays 1.
        pageIndex = requestedPage;
        // 0 and null are passed because the paging state is kept in this activity, not in the base
        // class.
        onUpdateDataList(hkStockInfoListBean.getNewList(), 0, null);
    }

    /**
     * The code, model type and market become the list's query parameters.
     */
    public static void startActivity(Context context, String code, String modelType, int market) {
        context.startActivity(
                new Intent(context, HKStockInfoListActivity.class)
                .putExtra(CODE_KEY, code)
                .putExtra(TYPE_KEY,modelType)
                .putExtra(MARKET_KEY,market));
    }

}
