/*
 * Futures list fragment that leaves all data work to its host activity. Refresh, load-more, sort
 * and the visible-symbol window are forwarded through FuturesInteraction, and they do nothing when
 * the host does not implement it. The left column shows the name plus trade code, and the right
 * column uses SymbolSortAdapter. Pushed symbols are copied into the right adapter's items and
 * redrawn through post, unless pushes are intercepted or the columns are scrolling horizontally.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.market.adapter.SymbolSortAdapter;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SingleColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SortHeaderView;
import com.obtato.zytg.dz.app.widget.quote.SymbolLeftColumnAdapter;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

/**
 * 期货商品列表页
 */
@SensorsDataFragmentTitle(title = "期货商品")
public class FuturesStockQuoteFragment
        extends AbsBaseStockQuoteFragment<Symbol> implements IUpdateQuotePushView {

    private FuturesInteraction mInteraction;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails when the host does not implement FuturesInteraction. mInteraction
            // then stays null and every delegating callback becomes a no-op.
            mInteraction = (FuturesInteraction) context;
        } catch (Exception e) {
            mInteraction = null;
        }
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
    }

    @Override
    protected void initChildData() {
        // Only shows the loading state; data arrives through the host, not through a request here.
        setLoadingState();
    }

    @Override
    protected SingleColumnAdapter<Symbol> createLeftAdapter() {
        return new SymbolLeftColumnAdapter(getActivity(), this) {

            @Override
            protected boolean bindCell(SingleColumnHolder holder, Symbol data) {
                String text1 = TransferUtils.transferName(context, data);
                // Prefers tradeCode and falls back to code when tradeCode is null or empty.
                String text2 = TextUtils.isEmpty(data.tradeCode) ? data.code : data.tradeCode;
                return bindNameAndCode(holder, text1, text2);
            }
        };
    }

    @Override
    protected MultiColumnAdapter<Symbol> createRightAdapter() {
        return new SymbolSortAdapter(getActivity(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The detail page opens only when JumpUtil.startLogin returns true.
        if (JumpUtil.startLogin(getActivity())) {
            AnalyticsTracker.sourcePage = "香港期货";
            AnalyticsTracker.sourceEntrance = "香港期货";
            HkStockDetailActivity.start(getActivity(), parent, position);
        }
    }

    @Override
    public void onRefresh(RefreshAndLoadView view) {
        if (mInteraction != null) {
            mInteraction.requestRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (mInteraction != null) {
            mInteraction.requestLoadMore(getLineCount());
        }
    }

    @Override
    public void onSort(SortHeaderView sortHeader, String sortOrderType, int sortFieldType) {
        if (mInteraction != null) {
            mInteraction.requestSort(sortHeader, sortOrderType, sortFieldType);
        }
    }

    @Override
    public void updatePushList(final List<Symbol> symbols) {
        if (isNeedInterceptPush() || isLeftRightScrolling()) {
            return;
        }
        // Items are updated before the post, and only the notify runs inside the Runnable.
        TransferUtils.copyPush(getRightAdapter().getItems(), symbols);
        post(new Runnable() {
            @Override
            public void run() {
                getRightAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onScrollStopped(int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        super.onScrollStopped(firstVisiblePosition, visibleItemCount, totalItemCount);
        try {
            if (mInteraction != null) {
                int end = firstVisiblePosition + visibleItemCount;
                // The end is clamped to the total, and begin is end minus visible, floored at 0.
                // With first 12, visible 10 and total 18: end 22 becomes 18 and begin is 8, so the
                // last ten rows are sent.
                end = end > totalItemCount ? totalItemCount : end;
                int begin = end >= firstVisiblePosition ? end - visibleItemCount : firstVisiblePosition;
                begin = begin <= 0 ? 0 : begin;
                List<Symbol> values = getRightAdapter().getItems().subList(begin, end);
                mInteraction.pushVisibleSymbols(values);
            }
        } catch (Exception e) {
            // Range or adapter errors are logged, not rethrown, so scrolling continues.
            ZyLogger.e(getClass().getSimpleName(), "onScrollStopped() exception.", e);
        }
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.futures_titles;
    }

    /**
     * Contract the host activity implements to serve this list; pos is the current row count.
     */
    public interface FuturesInteraction {

        void requestRefresh();

        void requestLoadMore(int pos);

        void requestSort(SortHeaderView sortHeader, String sortOrderType, int sortFieldType);

        void pushVisibleSymbols(List<Symbol> values);
    }
}
