/*
 * Gives binding-based fragments default handlers for K-line chart events. Each of the four
 * handlers defined here only writes a debug log, so a subclass overrides just the events it reacts
 * to.
 */
package com.obtato.zytg.view.fragment.market;

import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.callback.KLineCallback;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.listener.KLineEventListener;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.zy.core.utils.log.ZyLogger;

public abstract class KLineBaseFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> implements KLineCallback, KLineEventListener {

    /**
     * @param kChartState 此时的K线图状态
     */
    @Override
    public void onFillScreenClick(KChartState kChartState) {
        // getClass() resolves to the concrete subclass at runtime, so the log tag names the
        // fragment that received the event rather than this base class.
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }

    /**
     * 长按K线的回调
     *
     * @param kChartState 此时的K线图状态
     * @param child       长按到的K线
     * @param indexName   长按到的值是哪个指标
     * @param pre         长按到的K线的前一根K线
     */
    @Override
    public void onKLineLongPressedMoving(KChartState kChartState, KlineBean child, String indexName, KlineBean pre) {
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }

    /**
     * 显示最后一根K线
     *
     */
    @Override
    public void onLastKlineShow() {
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }


    @Override
    public void onKLineIndicatorChanged(KChartState kChartState,String indicator) {
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }
}
