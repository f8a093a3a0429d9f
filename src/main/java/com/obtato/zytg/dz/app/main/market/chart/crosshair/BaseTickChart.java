/*
 * Drives a tick (trade detail) list for one stock through a TickAdapter2 and receives
 * TickPresenter callbacks as a TickView. Requests go out only for markets HkQuoteConfig treats as
 * HK. A normal response replaces the list. While loadingMore is set by loadTicksBefore, a response
 * is instead merged after the existing ticks. Pushed ticks are put in front only after a first
 * page has been shown. When a load-more page adds nothing new, the page size grows by 100.
 * Subclasses supply the view and the symbol handling.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.adapter.TickAdapter2;
import com.obtato.zytg.dz.app.main.market.chart.callback.TickPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.ListUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTickChart implements TickPresenter.TickView {
    /**
     * Activity
     */
    protected BaseBindingActivity activity;
    /**
     * 父容器
     */
    protected ViewGroup container;
    /**
     * 股票基本信息
     */
    protected BaseStock stock;
    /**
     * 图形View
     */
    protected View chartView = null;
    /**
     * Tick列表的Adapter
     */
    protected TickAdapter2 tickAdapter;
    protected double lastPrice = 0;
    /**
     * 视图是否完成创建
     */
    protected boolean viewCreated = false;
    /**
     * Set by loadTicksBefore and cleared by every response callback, whether data, empty or error.
     * It picks append over replace, and scroll listeners read it through isLoadingMore so they do
     * not send a second request.
     */
    private boolean loadingMore = false;
    /**
     * Becomes true once an initial page with a non-null tick list is shown. Until then
     * addPushedTicks drops pushes.
     */
    private boolean hasHistory = false;
    protected String tradeTime;

    /**
     * Starts at 100. Subclasses may set another start value with setPageSize, and increasePageSize
     * raises it.
     */
    private int pageSize = 100;

    @Override
    public void setPresenter(TickPresenter presenter) {
        onChartAttached(presenter);
    }

    protected BaseTickChart(BaseBindingActivity activity, ViewGroup container, BaseStock stock) {
        this.activity = activity;
        this.container = container;
        this.stock = stock;
        // The adapter formats prices with the stock's decimals (stock.dec) and its market type.
        this.tickAdapter = new TickAdapter2(activity, stock.dec);
        this.tickAdapter.setMarketType(stock.marketId);
        this.tradeTime = stock.time;
    }

    /**
     * Each call creates a new presenter and asks for the first page of the current trade time
     * using the current page size. Non-HK markets send no request.
     */
    public void requestTicks() {
        if (HkQuoteConfig.isHkMarket(activity, this.stock.marketId)) {
            new TickPresenter(this, activity).requestTickData(this.stock.getSimpleStock(), stock.tradeTimeId, getPageSize());
        }
    }

    public void loadTicksBefore(String serverTime) {
        if (HkQuoteConfig.isHkMarket(activity, this.stock.marketId)) {
            loadingMore = true;
            // Converts serverTime into whole minutes since its trade day's start time. For
            // example, a gap of 5,430,000 ms gives 90, because integer division drops the leftover
            // seconds.
            String tradeDay = PointSupplement.getInstance().getDayByServerTime(serverTime);
            long dayMillis = DateTimeUtils.getTime(tradeDay);
            long todayMills = DateTimeUtils.getTime(serverTime);
            int minutes = (int) ((todayMills - dayMillis) / (1000 * 60));

            new TickPresenter(this, activity).requestTickDataBySkill(this.stock.getSimpleStock(), tradeDay, minutes, getPageSize());
        }
    }

    @Override
    public void onUpdateDataList(List<TickSet> data, int unread, String finishPage) {
        if (container != null) {
            // Posted to the container's message queue so the adapter is changed on the UI thread.
            // The lock is the class object, so it is shared by every instance.
            container.post(() -> {
                synchronized (BaseTickChart.class) {
                    // Empty data, or a response with unread != 0, leaves the adapter untouched,
                    // but it still clears loadingMore below.
                    if (data.size() > 0) {
                        // Responses with unread != 0 are ignored.
                        if (unread == 0) {
                            if (this.loadingMore) {
                                appendTicks(data);
                            } else {
                                showInitialTicks(data);
                            }
                        }
                    }
                    // loadingMore is cleared once any response has been handled, as it is in
                    // onUpdateEmptyList and onUpdateError.
                    this.loadingMore = false;
                }
            });
        }
    }

    /**
     * Only the first TickSet is used. Its ticks are reversed (for example [a,b,c] becomes [c,b,a])
     * and replace the adapter's list. A null tick list changes nothing and leaves hasHistory
     * unchanged.
     */
    private void showInitialTicks(List<TickSet> data) {
        TickSet ticksData = data.get(0);
        if (ticksData.ticks != null) {
            int tickDataCount = ticksData.ticks.size();
            List<Tick> tickList = new ArrayList<>();

            //将list倒序
            for (int i = tickDataCount - 1; i >= 0; i--) {
                tickList.add(ticksData.ticks.get(i));
            }
            hasHistory = true;
            tickAdapter.replaceTicks(tickList);
        }
    }

    /**
     * The incoming page is reversed and then merged after the current ticks by
     * ListUtils.appendMore. Any exception, such as one from a null tick list, is printed and
     * leaves the adapter as it was.
     */
    private void appendTicks(List<TickSet> data) {
        try {
            TickSet ticksData = data.get(0);
            int size = ticksData.ticks.size();
            List<Tick> oldTicks = tickAdapter.getTicks();

            List<Tick> comingTicks = new ArrayList<>(size);
            for (int i = size - 1; i >= 0; i--) {
                comingTicks.add(ticksData.ticks.get(i));
            }
            List<Tick> newTicks = ListUtils.appendMore(oldTicks, comingTicks);
            //我这次请求没有获取到更早的ticks,则下次请求的ticks数量需要增加
            if (newTicks.size() == oldTicks.size() && comingTicks.size() > 0) {
                increasePageSize(100);
            }
            tickAdapter.setTicks(newTicks);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始图表操作

    /**
     * 创建图表View
     *
     * @return View
     */
    public abstract View createView();

    public abstract void updateSymbol(Symbol symbol);

    public void onChartAttached(TickPresenter presenter) {
    }

    @Override
    public void onUpdateError(int msgId, String msg) {
        loadingMore = false;
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        loadingMore = false;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    /**
     * 检查列表是否滚动到底部了
     */
    boolean isScrolledToEnd(RecyclerView view) {
        return AppUtils2.isAtBottom(view);
    }

    /**
     * Pushes arriving before the first page are discarded. Later ones are copied into a new list
     * and placed in front of the current ticks.
     */
    public void addPushedTicks(List<TickPush> ticks) {
        if (hasHistory) {
            ArrayList<Tick> sortedTicks = new ArrayList<>(ticks.size());
            sortedTicks.addAll(ticks);
            tickAdapter.prependTicks(sortedTicks);
        }
    }

    int getPageSize() {
        return pageSize;
    }

    void increasePageSize(int size) {
        // A negative size adds 0, so the page size never shrinks through this method.
        this.pageSize += size < 0 ? 0 : size;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return 最后一个item到达多少时触发加载
     */
    int getScrollThreshold() {
        // The minimum item count the adapter must have before reaching the bottom of the list may
        // trigger a load of earlier ticks.
        return 100;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

}
