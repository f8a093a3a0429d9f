/*
 * Extends the stock quote panel with a CAS block inflated once into mCasContentLayout during
 * initData. Each CAS update shows the block and fills its price, high, low, balance and balance
 * direction, or hides it when there is no price or the time is outside the market window. The
 * first update starts a handler task that re-checks the server time every CHECK_DELAY ms. When the
 * window has closed, that task sets needCloseCas and pushes CasStock.EMPTY so the block hides. In
 * portrait, showing or hiding the block also moves the handicap content's top margin, and
 * onDestroyView removes the pending task.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.market.CasStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import static com.obtato.zytg.dz.util.QuoteUtils.getChang;
import static com.obtato.zytg.dz.util.QuoteUtils.getPrice;
import static com.obtato.zytg.dz.util.QuoteUtils.getVolume;

/**
 * @Description: 港股盘口
 */
@SensorsDataFragmentTitle(title = "\u6e2f\u80a1\u76d8\u53e3\u4fe1\u606f\u5305\u542bCAS")
public class HKStockHandicapFragment extends StockHandicapFragment {

    /**
     * This is the portrait handicap content view whose layout params (mLp) are shifted when the
     * CAS block appears or disappears.
     */
    private View mStockInfo;
    /**
     * Guards inflate() so the layout is added to mCasContentLayout only once, even if initData
     * runs again.
     */
    private boolean isInflated = false;
    private TextView mPriceView;
    private TextView mHighView;
    private TextView mLowView;
    private TextView mBalanceView;
    private TextView mBalanceDirectionView;

    private View mCasRootView;

    /**
     * This is set only in portrait, and checkShowCas writes to it only in portrait, so it can stay
     * null in landscape.
     */
    private ViewGroup.MarginLayoutParams mLp;

    @Override
    protected void initData() {
        super.initData();
        inflate();
    }

    private void inflate() {
        if (isInflated) return;

        // With a non-null root, LayoutInflater attaches the layout and returns that root.
        // mCasRootView is therefore mCasContentLayout itself, and its visibility covers the whole
        // container.
        View content = LayoutInflater.from(mActivity).inflate(R.layout.item_hk_cas, mCasContentLayout);
        mCasRootView = content;
        mPriceView = (TextView) content.findViewById(R.id.cas_price_id);
        mHighView = (TextView) content.findViewById(R.id.cas_high_price_id);
        mLowView = (TextView) content.findViewById(R.id.cas_low_price_id);
        mBalanceView = (TextView) content.findViewById(R.id.cas_bs_taxis_balance_id);
        mBalanceDirectionView = (TextView) content.findViewById(R.id.cas_bs_taxis_balance_direction_id);
        // The portrait layout params must be captured here, because checkShowCas reads mLp on
        // every update.
        initPortrait();
        isInflated = true;

        /**
         * 美股不显示Cas
         */
        if (!CheckUtil.isEmpty(mStock) && Stocks.isUSStock(mStock.marketId)) {
            mCasRootView.setVisibility(View.GONE);
        }
    }

    private void initPortrait() {
        // In landscape, mStockInfo and mLp are not looked up at all.
        if (orientation != PORTRAIT) return;
        mStockInfo = mActivityRootView.findViewById(R.id.handicap_content_layout_id);
        // These are the view's own params object, so the topMargin writes in checkShowCas apply on
        // the next layout pass without calling setLayoutParams.
        mLp = (ViewGroup.MarginLayoutParams) mStockInfo.getLayoutParams();
    }

    @Override
    protected void updateCasStock(CasStock casStock) {
        // Only the first update starts the repeating check; onDestroyView clears the flag so a
        // recreated view starts it again.
        if (!isStartTimer) {
            isStartTimer = true;
            checkCasClose();
        }
        updateCasStockImpl(casStock);
    }

    private void checkShowCas(boolean isShow) {
        if (isShow) {
            //显示Cas
            if (orientation == PORTRAIT) {
                // The content sits 168dp down while the CAS block is visible and 104dp when it is
                // hidden, a 64dp shift.
                mLp.topMargin = UIUtils.dp2px(getContext(), 168);
            }

            mCasRootView.setVisibility(View.VISIBLE);
        } else {
            /**
             * 隐藏Cas
             *  如果是竖屏
             *  则需要减小上边距 让图标向上移动
             */
            if (orientation == PORTRAIT) {
                mLp.topMargin = UIUtils.dp2px(getContext(), 104);
            }

            mCasRootView.setVisibility(View.GONE);
        }
    }

    protected void updateCasStockImpl(CasStock casStock) {
        //如果Cas没有、收盘，需要关闭CasView
        if (Double.isNaN(casStock.price) || needCloseCas) {
            checkShowCas(false);
            return;
        }
        // The quote's own timestamp is checked too, so a stale update arriving after the window
        // has closed still hides the block.
        if (isNeedCloseCasView(casStock.time)) {
            checkShowCas(false);
            return;
        }
        //再显示Cas
        if (mCasRootView != null) {
            checkShowCas(true);
            // A new listener replaces the old one on every visible update, so only one click
            // handler is ever attached.
            mCasRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        int dec = getDec();

        // The price colour comes from the CAS change, with up_color given as the attribute
        // argument; high and low are coloured by their change against lastClose.
        int color = StockUiUtils.getPriceColor(mActivity, casStock.getChange(), R.attr.up_color);
        mPriceView.setText(getPrice(casStock.price, dec));
        mPriceView.setTextColor(color);

        double high = getChang(casStock.high, casStock.lastClose);
        mHighView.setTextColor(StockUiUtils.getPriceColor(mActivity, high, R.attr.up_color));
        mHighView.setText(getPrice(casStock.high, dec));

        double low = getChang(casStock.low, casStock.lastClose);
        mLowView.setTextColor(StockUiUtils.getPriceColor(mActivity, low, R.attr.up_color));
        mLowView.setText(getPrice(casStock.low, dec));

        // The balance is always formatted as an HK volume with no unit labels, regardless of the
        // stock's market.
        mBalanceView.setText(getVolume(casStock.balance, dec, true, null));
        // The balance is coloured by the sign of the balance itself rather than by a price change.
        mBalanceView.setTextColor(StockUiUtils.getPriceColor(mActivity, casStock.balance, R.attr.up_color));

        // An empty direction shows "--".
        mBalanceDirectionView.setText(TextUtils.isEmpty(casStock.balanceDirection) ? "--" : casStock.balanceDirection);
    }

    /**
     * The runnable is reposted after CHECK_DELAY on every successful pass, so the check repeats
     * every 5 seconds until onDestroyView removes it. If an exception is thrown before the repost,
     * the loop stops.
     */
    private void needCloseCasView(Runnable runnable) {
        try {
            boolean isStop = isNeedCloseCasView(serverTime);
            if (isStop) {
                needCloseCas = true;
                // isStartTimer is already true at this point, so this call goes straight to
                // updateCasStockImpl, which hides the block because needCloseCas is now set.
                updateCasStock(CasStock.EMPTY);
            } else {
                needCloseCas = false;
            }
            getHandler().postDelayed(runnable, CHECK_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result starts as true, so the block stays closed unless market info exists, is not
     * loaded from the cache file, and the time falls on the current trade day inside the open
     * window.
     */
    private boolean isNeedCloseCasView(String serverTime) {
        boolean isStop = true;
        MarketInfo marketInfo = MarketUtils.get(mStock.marketId);
        if (marketInfo != null && !marketInfo.isFromCacheFile()) {

            String checkTime;
            // An empty time falls back to the server time held in the market info.
            if (!TextUtils.isEmpty(serverTime)) {
                checkTime = serverTime;
            } else {
                checkTime = marketInfo.serverTime;
            }
            String currentTime = PointSupplement.getInstance().getDayByServerTime(checkTime);

            long currentTradeDay = DateTimeUtils.getTime(marketInfo.getCurrentTradeDay(serverTime));
            long oldTrade = DateTimeUtils.getTime(currentTime);
            // difference is the number of whole minutes between checkTime and the time parsed from
            // its own day string.
            long difference = (DateTimeUtils.getTime(checkTime) - oldTrade) / (60 * 1000);

            // The block stays open only when that minute count lies strictly between
            // getFirstOpen() and getLastClose(). For example, with 600 and 610 it is open for
            // minutes 601 to 609. Outside the current trade day it is always closed.
            if (currentTradeDay == oldTrade) {
                isStop = difference >= marketInfo.getLastClose()
                        || difference <= marketInfo.getFirstOpen();
            }
        }
        return isStop;
    }

    private boolean needCloseCas = false;
    private boolean isStartTimer = false;
    private static final long CHECK_DELAY = 5000;

    private void checkCasClose() {
        // post, not postDelayed, so the first check runs on the next handler turn; each later
        // check follows CHECK_DELAY after it.
        getHandler().post(checkCasCloseTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending check is removed so it cannot run against a destroyed view. isStartTimer is
        // reset so the next CAS update starts the check again.
        getHandler().removeCallbacks(checkCasCloseTask);
        isStartTimer = false;
    }

    /**
     * The task passes itself to needCloseCasView, so every repost uses this same instance, which
     * is what removeCallbacks in onDestroyView can remove.
     */
    private final Runnable checkCasCloseTask = new Runnable() {
        @Override
        public void run() {
            needCloseCasView(this);
        }
    };

}
