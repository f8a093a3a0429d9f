/*
 * Drives a K-line chart viewport by turning bar lists, pan and zoom gestures and indicator choices
 * into updates of a shared KChartState, then asking the KChartCanvasView to recompute bar width
 * and redraw. Bar lists and merge events change only the bar count in state. setKlineBeans,
 * moveByOffset and zoomKline each work out a start index and an offset, and unless they return
 * early they end in updateShowRange, which recomputes indicators through IndicatorFactory and
 * invalidates the view. calcIndicator writes indicator names and value ranges back into state, so
 * updateShowRange clears slots after calculating. Long-press, tap and indicator changes go to the
 * optional KLineEventListener.
 */
package com.obtato.zytg.kchart;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.data.KChartDataMergedEvent;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.AcIndicator;
import com.obtato.zytg.kchart.indicator2.VolumeIndicator;
import com.obtato.zytg.kchart.listener.KLineEventListener;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.JSONUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KChartPresenter {

    private KLineEventListener listener;
    private KChartCanvasView canvasView;
    private KChartState state;

    /**
     * Registers with the default EventBus as soon as it is built, so merge events reach
     * onKChartDataMergedEvent from then on.
     */
    public KChartPresenter(KChartCanvasView canvasView, KChartState state) {
        this.canvasView = canvasView;
        this.state = state;
        EventBus.getDefault().register(this);
    }

    public void setListener(KLineEventListener listener) {
        this.listener = listener;
    }

    //设置所有的K线数据 进行显示
    public void setKlineBeans(List<KlineBean> data) {
        ZyLogger.i("流程 ----> " + " setKlineBeans.....");
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        // The start index moves only when a longer list replaces a non-empty one and the view is
        // not at index 0; it then advances by the number of added bars, capped at one screen.
        // Example: 100 bars before, 110 now, start 20 and 60 shown give start 30; with 200 now,
        // the 100 new bars exceed 60, so start becomes 80.
        int kSize = state.getTotalKSize();
        int newSize = data.size();
        int startIndex = state.getStartIndex();
        if (kSize != 0 && kSize < data.size() && startIndex != 0) {
            //保持显示的位置K线不动
            int disSize = newSize - kSize;
            if (disSize > state.getDisplayCount()) {
                startIndex = startIndex + state.getDisplayCount();
            } else {
                startIndex = startIndex + disSize;
            }
        }
        applyKlineData(data, startIndex, state.getOffset());
    }

    /** The names the K-line fragments and the canvas call these by. */
    public void setKlines(List<KlineBean> data) {
        setKlineBeans(data);
    }

    public void setKlineData(List<KlineBean> data) {
        setKlineBeans(data);
    }

    public void setCallback(KLineEventListener listener) {
        setListener(listener);
    }

    /**
     * Recomputes without redrawing or notifying the listener, while switchIndicator also redraws
     * and reports the new name.
     */
    public void refreshIndicator(String indicator) {
        recalcIndicator(indicator);
    }

    public void switchIndicator(String indicator) {
        changeIndicator(indicator);
    }

    /** Computes (and caches) every selected indicator for the bars in state. */
    public void setIndicatorList(List<String> indicators) {
        // Each name goes to the factory only for its side effect; the returned indicators are
        // discarded and no state range is written here, unlike in calcIndicator.
        if (indicators == null) return;
        for (String indicator : indicators) {
            IndicatorFactory.getIndicator(indicator, state, canvasView.isFullScreen());
        }
    }

    /** Forgets the bars shown, so the next list starts again at the newest bar. */
    public void clearData() {
        // With size 0 the kSize != 0 test in setKlineBeans fails, so the next list is shown from
        // start index 0 with the current offset.
        state.setTotalKSize(0);
        state.setStartIndex(0);
    }

    public void resetData() {
        clearData();
    }

    /**
     * Only the list size reaches state; this class does not store the bars, and onLongPressMove
     * reads them back through the factory's KLINE indicator.
     */
    public void applyKlineData(List<KlineBean> data, int startIndex, int offset) {
        state.setTotalKSize(data.size());
        ZyLogger.i("kChartState.setTotalKSize() ---> " + data.size());
        updateShowRange(startIndex, offset);
    }

    /**
     * K线平移
     */
    private boolean moveByOffset(int deltaIndex) {
        // Shifts the window by deltaIndex bars and clamps it to 0..totalKSize - displayCount,
        // returning true only when no clamp was needed. Example: 200 bars, 60 shown, start 130 and
        // delta +20 give 150; 150 + 60 > 200, so the listener hears onLastKlineShow, start becomes
        // 140 and false is returned.
        int displayCount = state.getDisplayCount();
        int startIndex = state.getStartIndex();
        int offset = state.getOffset();
        int totalKSize = state.getTotalKSize();
        // With no bars, or fewer bars than one screen holds, nothing in state changes and no
        // redraw happens.
        if (totalKSize == 0) {
            return false;
        }
        if (totalKSize < displayCount) {
            return false;
        }
        if (totalKSize < offset + 60) {
            return false;
        }
        boolean isDrag = true;
        startIndex = startIndex + deltaIndex;
        if (startIndex < 0) {
            startIndex = 0;
            isDrag = false;
        }
        if (startIndex + displayCount > totalKSize) {
            if (listener != null) {
                listener.onLastKlineShow();
            }
            startIndex = totalKSize <= displayCount ? 0 : totalKSize - displayCount;
            isDrag = false;
        }
        state.setStartIndex(startIndex);
        updateShowRange(startIndex, offset);
        return isDrag;
    }

    /**
     * K线的缩放
     */
    private void zoomKline(int zoomIndex) {
        // A positive zoomIndex lowers the offset and so shows fewer bars; a negative one shows
        // more. The count shown is offset + 60, kept within 36..250, which means an offset of
        // -24..190.
        int totalKSize = state.getTotalKSize();
        if (totalKSize == 0) {
            return;
        }
        int startIndex = state.getStartIndex();
        int offset = state.getOffset();
        ZyLogger.i("进行K线的缩放   count= " + zoomIndex + "  old index= " + startIndex + " offset= " + offset + " kSize : " + totalKSize);
        // When the window ends exactly at the last bar, start moves by zoomIndex while offset
        // moves the other way, so start + offset + 60 stays fixed: with start 140, offset 0, 200
        // bars and zoom 10, the result is start 150, offset -10, still ending at 200. When all
        // bars fit, start goes back to 0. If the window runs past the end, no branch matches and
        // only the clamps below apply.
        if (totalKSize > offset + 60) {
            if (startIndex > 0 && startIndex + offset + 60 < totalKSize) {
                offset = offset - zoomIndex;
            } else if (startIndex == 0 && startIndex + offset + 60 < totalKSize) {
                offset = offset - zoomIndex;
            } else if ((startIndex + offset + 60 == totalKSize)) {
                offset = offset - zoomIndex;
                startIndex = zoomIndex + startIndex;
            }
        } else {
            offset = offset - zoomIndex;
            startIndex = 0;
        }
        // Example: an offset of 200 gives 260 > 250, so the offset becomes 190; an offset of -30
        // gives 30 < 36, so it becomes -24.
        if (offset + 60 > 250) {
            ZyLogger.i("onKLineZoom 缩到了最小状态");
            offset = 250 - 60;
        } else if (offset + 60 < 36) {
            ZyLogger.i("onKLineZoom 放大到了最大状态");
            offset = 36 - 60;
        }
        // Once the new count is known, start is pulled back so the window fits, then floored at 0
        // for short series: 40 bars with 70 shown give 40 - 70 = -30, which becomes 0.
        if (startIndex + offset + 60 > totalKSize) {
            startIndex = totalKSize - (offset + 60);
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        state.setStartIndex(startIndex);
        state.setOffset(offset);
        updateShowRange(startIndex, offset);
    }

    /**
     * 设置显示的位置
     *
     * @param startIndex 显示数据开始的位置
     * @param offset     偏移的位置  显示的个数=60+offset
     */

    public void updateShowRange(int startIndex, int offset) {
        // setOffset in state also resets displayCount to offset + 60. The bar width is refreshed
        // before the indicators are calculated, and the view is invalidated last.
        ZyLogger.i("流程 ----> " + " setShowData.....");
        state.setStartIndex(startIndex);
        state.setOffset(offset);
        //计算一个K线的宽度的大小
        canvasView.refreshPaintWidth2();
        // Each call calculates only one layout's indicators. calcIndicator stores the name it
        // handles as the main indicator and may set the secondary slot for VOL or AC, so the other
        // layout's slots are cleared afterwards; a cleared slot holds an empty string, which
        // calcIndicator skips.
        if (canvasView.isFullScreen()) {
            //重新计算主图的指标
            calcIndicator(state.getSecondaryIndicator());
            //计算K线的副指标
            calcIndicator(state.getSubIndicator());
            //重新计算完清空
            state.setMainIndicator("");
        } else {
            calcIndicator(state.getMainIndicator());
            state.setSecondaryIndicator("");
            state.setSubIndicator("");
        }
        canvasView.invalidateView();
    }

    // 切换指标，刷新并通知监听
    public void changeIndicator(String indicator) {
        // Unlike recalcIndicator, this also redraws and tells the listener which name was chosen.
        calcIndicator(indicator);
        canvasView.invalidateView();
        if (listener != null) {
            listener.onKLineIndicatorChanged(state, indicator);
        }
    }

    public void recalcIndicator(String indicator) {
        calcIndicator(indicator);
    }

    /**
     * Empty or null names are ignored; each handled name is stored as the main indicator before
     * its value range is written to state.
     */
    private void calcIndicator(String indicator) {
        if (TextUtils.isEmpty(indicator)) {
            return;
        }
        if (indicator.equals("VOL")) {
            // The larger of the canvas value and the factory value wins. It is then divided by
            // 1,000,000 in float arithmetic, so 2,500,000 becomes 2.5. The cast
            // expects the factory to return a VolumeIndicator for "VOL".
            long maxVolume = canvasView.getkLineIndicator() == null ? 0 : canvasView.getkLineIndicator().getMaxVolume();
            state.setMainIndicator(indicator);
            VolumeIndicator volumeMAIndicator = (VolumeIndicator) IndicatorFactory.getIndicator(indicator, state, canvasView.isFullScreen());
            long maxVolumeTmp = volumeMAIndicator.getMaxVolume();
            state.setMaxVolume(maxVolumeTmp > maxVolume ? (float) maxVolumeTmp / (1000 * 1000) : (float) maxVolume / (1000 * 1000));
            ZyLogger.i("流程 ----> " + " volumeMAIndicator.getMaxVolMA() : " + volumeMAIndicator.getMaxVolume());
            state.setMinVolume(0);
            if (state.isMaVisible()) {
                state.setSecondaryIndicator(indicator);
            }
        } else if (indicator.equals("AC")) {
            // AC stores the larger of the canvas and factory balance without scaling, so maxVolume
            // here is in raw units rather than VOL's millions. The minimum is pinned to 0, and AC
            // is recorded as the secondary indicator only in full screen.
            long maxVolume = canvasView.getkLineIndicator() == null ? 0 : canvasView.getkLineIndicator().getMaxBalance();
            state.setMainIndicator(indicator);
            AcIndicator acMAIndicator = (AcIndicator) IndicatorFactory.getIndicator(indicator, state, canvasView.isFullScreen());
            long maxVolumeTmp = acMAIndicator.getMaxBalance();
            state.setMaxVolume(maxVolumeTmp > maxVolume ? maxVolumeTmp : maxVolume);
            state.setMinVolume(0);
            if (canvasView.isFullScreen()) {
                state.setSecondaryIndicator(indicator);
            }
        } else {
            state.setMainIndicator(indicator);
            Indicator2 indicator2 = IndicatorFactory.getIndicator(indicator, state, canvasView.isFullScreen());
            // For a name the factory does not know, mainIndicator has already been set but the
            // ranges stay untouched.
            if (indicator2 == null) {
                return;
            }
            // In full screen the range goes into maxVolMa, with maxAc holding the minimum value,
            // and maxVolume and minVolume are left to VOL or AC; otherwise the range replaces
            // maxVolume and minVolume.
            if (canvasView.isFullScreen()) {
                state.setSubIndicator(indicator);
                state.setMaxVolMa(indicator2.getMaxValue());
                state.setMaxAc(indicator2.getMinValue());
            } else {
                state.setMaxVolume(indicator2.getMaxValue());
                state.setMinVolume(indicator2.getMinValue());
            }
        }

    }

    // 在主线程刷新所有已缓存的指标
    public void recalcAllIndicators() {
        // The refresh is posted to the main handler, so it runs on the main thread after this
        // method returns, whichever thread calls it; every cached indicator is refreshed, not only
        // the ones shown.
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ArrayMap<String, Indicator2> indicatorCache = IndicatorFactory.getIndicatorCache();
                for (String key : indicatorCache.keySet()) {
                    indicatorCache.get(key).refresh();
                }
            }
        });
    }

    // 缩放
    public void onZoomScale(KChartCanvasView view, KChartState state, int scaleFactor) {
        // The view and state parameters are unused; the presenter's own state is zoomed.
        zoomKline(scaleFactor);
    }

    // 平移
    public boolean onPanMove(KChartCanvasView view, KChartState state, int deltaIndex) {
        // Returns whether the pan moved without hitting either end of the series.
        return moveByOffset(deltaIndex);
    }

    // 长按移动
    public void onLongPressMove(KChartCanvasView view, KChartState state, int index) {
        // An index of -1 is passed on as a callback with null bar, reference price and next bar.
        if (index == -1) {
            if (listener != null)
                listener.onKLineLongPressedMoving(state, null, null, null);
            return;
        }

        // Indices at or past the bar count are ignored without a callback.
        if (this.state.getTotalKSize() <= index) return;

        // 自己更新指标值和提示内容
        Indicator2 indicator2 = IndicatorFactory.getIndicator("KLINE", this.state, view.isFullScreen());

        KlineBean kline = indicator2.getKline(index);

        String preK = "";
        KlineBean nextKline = null;

        // The reference price is the close of the bar at index + 1 or, for the last index, the
        // bar's own open: with 100 bars, index 99 uses bar 99's open.
        if (index + 1 < this.state.getTotalKSize()) {
            nextKline = indicator2.getKline(index + 1);
            preK = nextKline != null ? nextKline.close : "";
        } else {
            preK = kline != null ? kline.open : "";
        }

        if (listener != null)
            listener.onKLineLongPressedMoving(state, kline, preK, nextKline);
    }

    // 点击全屏
    public void onScreenClick(KChartCanvasView view, KChartState state) {
        if (listener != null)
            listener.onFillScreenClick(state);
    }

    /**
     * EventBus delivers this on the main thread. The size is updated only when symbol, period and
     * fq all match this chart, so merges for another series are logged and ignored; nothing is
     * recalculated or redrawn here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKChartDataMergedEvent(KChartDataMergedEvent event) {
        ZyLogger.i("KChartDataMergedEvent  ----> 合并数据后的事件 " + JSONUtils.jsonToStr(event));
        ZyLogger.i("KChartDataMergedEvent  ----> kChartState   Symbol : " + state.getSymbol() + "  Period : " + state.getPeriod() + " fq : " + state.getFq());
        if (event.getSymbol().equals(state.getSymbol()) && event.getPeriod().equals(state.getPeriod()) && event.getFq().equals(state.getFq())) {
            state.setTotalKSize(event.getTotalKSize());
        }
        ZyLogger.i("KChartPresenter" + " kChartState.setTotalKSize() ---> " + event.getTotalKSize());
    }

}
