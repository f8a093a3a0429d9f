/*
 * Lists one stock's news, notices or research reports, or the sector blocks it belongs to, in a
 * single recycler chosen by contentType. initView reads the arguments, creates NewsRepository and
 * PlateRepository, and looks the symbol up in the stock database. It then calls init to set up the
 * recycler, adapters and click handlers. lazyload starts the first load, and results come back
 * through the callback methods, which fill the list or show the empty view. Load-more pages
 * through news and notices with noticePage plus the last item's id, and a failed load-more steps
 * noticePage back.
 */
package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obtato.zytg.binding.RecyclerRefreshBinding;
import com.obtato.zytg.callback.NoticeDetailCallback;
import com.obtato.zytg.callback.PlateRankCallback;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.model.bean.BlocksBean;
import com.obtato.zytg.model.bean.JuBean;
import com.obtato.zytg.model.bean.NewsBean;
import com.obtato.zytg.model.bean.NoticeDetailBean;
import com.obtato.zytg.model.bean.ReportsBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.entity.dz.PlateRankEntity;
import com.obtato.zytg.g.presenter.PlateRepository;
import com.obtato.zytg.clue.NewsRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GridSpacingItemDecoration;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.market.NoticeDetailActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.BlacksAdapter;
import com.obtato.zytg.view.adapter.StockNewsNoticeAdapter;
import com.obtato.zytg.view.fragment.base.SingleListFragment;
import com.obtato.zytg.view.widget.CustomLinearLayoutManager;
import com.obtato.zytg.view.widget.GridLayoutRecyclerManager;
import com.obtato.zytg.view.widget.recycler.ItemSource;
import com.obtato.zytg.view.widget.statusview.RetryListener;

import java.util.List;

/**
 * 撸个人股票 新闻 公告
 */

public class StockNewsNoticeFragment extends SingleListFragment implements NoticeDetailCallback, PlateRankCallback {
    private String symbol;
    private String title;
    private int contentType; //0 新闻  1公告 2研报 3 板块
    /**
     * Page counter for news and notices only. It starts at 1, rises with each load-more, is reset
     * to 1 by onRefresh and is lowered by a failed load-more.
     */
    private int noticePage = 1;
    private String stockTitle; //股票名称代码
    /**
     * Copied into AnalyticsTracker.sourcePage before any detail screen is opened.
     */
    private String name;//个股上级页面
    private static final String KEY_BUNDLE_SYMBOL = "KEY_BUNDLE_SYMBOL";
    private static final String KEY_BUNDLE_TITLE = "KEY_BUNDLE_TITLE";
    private static final String KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE";
    private static final String KEY_BUNDLE_STOCK_NAME_CODE = "KEY_BUNDLE_STOCK_NAME_CODE";
    private static final String KEY_BUNDLE_NAME = "KEY_BUNDLE_NAME";

    private NewsRepository newsNoticePresenter;
    private PlateRepository expandPresenter;
    private RecyclerView recycler;

    private StockNewsNoticeAdapter stockNewsNoticeAdapter;
    private SmartRefreshLayout refreshLayout;
    private CustomLinearLayoutManager layoutManager;
    private GridLayoutRecyclerManager gridLayoutManager;
    private BlacksAdapter blacksAdapter;
    /**
     * Database entry for symbol, looked up once in initView. When it is null, the block type shows
     * the empty view instead of making a request.
     */
    private StockDigest stockDigest;

    /**
     * Stores every input in the argument bundle for initView to read back. A type outside 0 to 3
     * makes initData load nothing.
     */
    public static StockNewsNoticeFragment create(String symbol, String title, String stockTitle, int type, String name) {
        StockNewsNoticeFragment newsNoticeFragment = new StockNewsNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE_STOCK_NAME_CODE, stockTitle);
        bundle.putString(KEY_BUNDLE_SYMBOL, symbol);
        bundle.putString(KEY_BUNDLE_TITLE, title);
        bundle.putInt(KEY_BUNDLE_TYPE, type);
        bundle.putString(KEY_BUNDLE_NAME, name);
        newsNoticeFragment.setArguments(bundle);
        return newsNoticeFragment;
    }

    @Override
    protected void initView(RecyclerRefreshBinding binding) {
        super.initView(binding);
        // The arguments are read after super.initView and before init(), because init needs
        // contentType to choose the adapter and layout.
        symbol = getArguments().getString(KEY_BUNDLE_SYMBOL);
        title = getArguments().getString(KEY_BUNDLE_TITLE);
        contentType = getArguments().getInt(KEY_BUNDLE_TYPE);
        stockTitle = getArguments().getString(KEY_BUNDLE_STOCK_NAME_CODE);
        name = getArguments().getString(KEY_BUNDLE_NAME);

        newsNoticePresenter = new NewsRepository(getContext(), this);
        expandPresenter = new PlateRepository();
        stockDigest = StockDbManager.getStockBySymbol(symbol);
        init();
    }

    /**
     * Loads the first page for the current type. News, notices and reports start from id "0" and
     * pass the status view; news and notices also send the current noticePage. The block type
     * turns off load-more and asks for the stock's sectors using its market and dzCode; without a
     * database entry it shows the empty view.
     */
    private void initData() {
        if (contentType == 0) { //新闻
            newsNoticePresenter.loadStockNews(symbol, "0", noticePage, true, mbind.statusView);
        } else if (contentType == 1) { // 公告
            newsNoticePresenter.loadStockNotices(symbol, "0", noticePage, true, mbind.statusView);
        } else if (contentType == 2) { // 研报
            newsNoticePresenter.loadStockReports(symbol, "0", true, mbind.statusView);
        } else if (contentType == 3) { // 板块
            refreshLayout.setLoadmoreFinished(true);
            if (stockDigest != null) {
                // The stored market must be a numeric string, because Integer.parseInt throws on
                // anything else.
                expandPresenter.requestStockPlate(Integer.parseInt(stockDigest.getMarket()), stockDigest.dzCode, this);
            } else {
                mbind.statusView.showEmpty();
            }
        }
    }

    /**
     * Sets up a vertical linear manager with the news adapter. For the block type it then replaces
     * both with a two-column grid and a BlacksAdapter that has a header view. Pull-to-refresh is
     * switched off, and load-more goes to this fragment's onLoadmore.
     */
    private void init() {
        recycler = mbind.recyclerView;
        refreshLayout = mbind.smartRefreshLayout;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(this);
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        stockNewsNoticeAdapter = new StockNewsNoticeAdapter(contentType);
        recycler.setAdapter(stockNewsNoticeAdapter);
        gridLayoutManager = new GridLayoutRecyclerManager(getContext(), 2);
        // Retry from the status view reruns initData, which repeats the first load for the current
        // type.
        mbind.statusView.setOnRetryGetDataListener(new RetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
        switch (contentType) {
            case 3: //板块
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.blacks_header_title, mbind.rootLayout, false);
                blacksAdapter = new BlacksAdapter(getContext());
                blacksAdapter.addHeaderView(emptyView);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(gridLayoutManager);
                recycler.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
                recycler.setAdapter(blacksAdapter);
                blacksAdapter.setOnBlackClickListener(new BlacksAdapter.OnBlackClickListener() {
                    @Override
                    public void onBlackClick(Object item, View view) {
                        PlateRankEntity plateRankEntity = (PlateRankEntity) item;
                        if (TextUtils.isEmpty(plateRankEntity.getBlockCode())) {
                            ToastUtil.showToast("该板块数据异常");
                            return;
                        }
                        StockDetailBean stockDetailBean = new StockDetailBean();
                        stockDetailBean.market = plateRankEntity.getBlockMarket();
                        stockDetailBean.symbol = plateRankEntity.getBlockCode();
                        stockDetailBean.code = plateRankEntity.getBlockCode();
                        stockDetailBean.name = plateRankEntity.getBlockName();
                        AnalyticsTracker.sourcePage = StockNewsNoticeFragment.this.name;
                        AnalyticsTracker.sourceEntrance = plateRankEntity.getBlockName();
                        StockIndexActivity.startStockDetail(getActivity(), stockDetailBean);
                    }
                });
                break;
        }
        stockNewsNoticeAdapter.setClickListener(new StockNewsNoticeAdapter.NewsItemClickListener() {
            @Override
            public void onItemClick(Object item, int position, View view) {
                AnalyticsTracker.sourcePage = name;
                if (position == 0 || position == 1 || position == 2) {
                    NewsBean newsBean = (NewsBean) item;
                    if (!CheckUtil.isEmpty(newsBean.getDetailUrl())) {
                        String title = "示例资讯新闻详情";
                        if (position == 0) {
                            AnalyticsTracker.sourceEntrance = "个股详情(A股)-新闻";
                        } else if (position == 1) {
                            AnalyticsTracker.sourceEntrance = "个股详情(A股)-公告";
                            title = "示例资讯公告详情";
                        } else if (position == 2) {
                            AnalyticsTracker.sourceEntrance = "个股详情(A股)-研报";
                            title = "示例资讯研报详情";
                        }
                        WebActvity.startWebInShareTitle(getActivity(), newsBean.getDetailUrl(), title, newsBean.getTitle());
                        return;
                    }
                }
                // News passes content, title and media. Notices pass media as the title, plus the
                // date, notice title and URL. Reports pass only the id.
                if (position == 0) { //新闻
                    AnalyticsTracker.sourceEntrance = "个股详情(A股)-新闻";
                    NewsBean newsBean = (NewsBean) item;
                    Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_DETAIL_ID", newsBean.getId());
                    bundle.putInt("BUNDLE_WHERE", 1);
                    bundle.putString("BUNDLE_CONTENT", newsBean.getContent());
                    bundle.putString("BUNDLE_TITLE", newsBean.getTitle());
                    bundle.putString("BUNDLE_MEDIA", newsBean.getMedia());
                    bundle.putString("BUNDLE_SENSOR_TITLE", "新闻详情");
                    startActivity(intent.putExtras(bundle));
                } else if (position == 1) {
                    AnalyticsTracker.sourceEntrance = "个股详情(A股)-公告";
                    NewsBean newsBean = (NewsBean) item;
                    Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_DETAIL_ID", newsBean.getId());
                    bundle.putInt("BUNDLE_WHERE", 2);
                    bundle.putString("BUNDLE_TITLE", newsBean.getMedia());
                    bundle.putString("BUNDLE_DATE", newsBean.getDate());
                    bundle.putString("notice_title", newsBean.getTitle());
                    bundle.putString("BUNDLE_NOTICE_URL", newsBean.getUrl());
                    bundle.putString("BUNDLE_SENSOR_TITLE", "公告详情");
                    startActivity(intent.putExtras(bundle));
                } else if (position == 2) {
                    AnalyticsTracker.sourceEntrance = "个股详情(A股)-研报";
                    NewsBean newsBean = (NewsBean) item;
                    Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_DETAIL_ID", newsBean.getId());
                    bundle.putString("BUNDLE_SENSOR_TITLE", "研报详情");
                    bundle.putInt("BUNDLE_WHERE", 3);
                    startActivity(intent.putExtras(bundle));
                } else { //研报
                    ReportsBean reportsBean = (ReportsBean) item;
                    WebActvity.startWebActivity(getActivity(), reportsBean.getReport_url(), reportsBean.getReport_title(), null, true, false);
                }
            }
        });
    }

    @Override
    public void lazyload() {
        initData();
    }

    /**
     * The block list has no paging, so load-more is off for type 3 and on for every other type.
     */
    @Override
    protected boolean needLoadmore() {
        return contentType == 3 ? false : true;
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return stockNewsNoticeAdapter;
    }

    @Override
    protected int getPageSize() {
        return 0;
    }

    @Override
    protected ItemSource getDataConverter() {
        return null;
    }

    @Override
    protected void noData() {
        mbind.statusView.showEmpty();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Pages from the last item in the news adapter, whose id is the cursor for all three list
        // types. With noticePage at 1, the first load-more for news or notices asks for page 2. A
        // null last item ends the call without a request, and the block type sends nothing here.
        NewsBean lastBean = (NewsBean) stockNewsNoticeAdapter.getItem(stockNewsNoticeAdapter.getItemCount() - 1);
        if (CheckUtil.isEmpty(lastBean)) return;
        if (contentType == 1) { //公告
            // noticePage is advanced before the request and is stepped back if the request fails.
            newsNoticePresenter.loadStockNotices(symbol, lastBean.getId(), ++noticePage, false, null);
        } else if (contentType == 0) { //新闻
            // News shares noticePage with notices. contentType is set once per fragment, so the
            // counter only ever serves one type.
            newsNoticePresenter.loadStockNews(symbol, lastBean.getId(), ++noticePage, false, null);
        } else if (contentType == 2) { //研报
            // Reports page by the last id alone and leave noticePage unchanged.
            newsNoticePresenter.loadStockReports(symbol, lastBean.getId(), false, null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging to page 1 and reloads the first page with cursor "0". Unlike initData, the
        // block type does nothing here when there is no database entry.
        noticePage = 1;
        if (contentType == 1) {
            newsNoticePresenter.loadStockNotices(symbol, "0", 1, true, mbind.statusView);
        } else if (contentType == 0) {
            newsNoticePresenter.loadStockNews(symbol, "0", 1, true, mbind.statusView);
        } else if (contentType == 2) {
            newsNoticePresenter.loadStockReports(symbol, "0", true, mbind.statusView);
        } else if (contentType == 3) {
            if (stockDigest != null) {
                expandPresenter.requestStockPlate(Integer.parseInt(stockDigest.getMarket()), stockDigest.dzCode, this);
            }
        }
    }

    @Override
    public void getNoticeDetails(NoticeDetailBean noticeBean) {

    }

    @Override
    public void getNewsNoticeReportData(List<NewsBean> listBean, boolean isLoadmore) { //新闻 公告 研报 数据
        // isLoadmore is not read; every list, whether a first page or a further page, goes to the
        // base class's setListData.
        setListData(listBean);
    }

    public void getBlocksBeanReportData(List<BlocksBean> blocksBeans, boolean isLoadmore) {

    }

    @Override
    public void getFileType(String data) {

    }

    @Override
    public void getJuDetails(JuBean juBean) {

    }

    @Override
    public void faild(boolean isUp) {
        // The refresh state is finished. A failed load-more (isUp false) is finished too and its
        // page is stepped back. The status view is left as it was.
        refreshLayout.finishRefresh();
        if (!isUp) {
            refreshLayout.finishLoadmore();
            // Only news and notices page by noticePage, and the page is never lowered below 1. For
            // example, a failed request for page 3 leaves noticePage at 2, while a noticePage of 1
            // stays at 1.
            if ((contentType == 0 || contentType == 1) && noticePage > 1) {
                noticePage--;
            }
        }
    }

    @Override
    public void getPlateRank(List<PlateRankEntity> plateRankS) {
        // An empty or null list shows the empty view, but the list is still handed to the block
        // adapter and replaces whatever it showed.
        if (CheckUtil.isEmpty(plateRankS)) {
            mbind.statusView.showEmpty();
        }
        blacksAdapter.setNewData(plateRankS);
    }

    public void getPlateRankListError() {

    }
}
