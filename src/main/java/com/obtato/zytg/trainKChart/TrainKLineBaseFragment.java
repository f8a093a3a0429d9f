/*
 * Abstract base fragment that can act as the KLineActionListener for KChartPresenter and declares
 * KLineDataProvider. Each callback overridden here is a default that only writes a debug log, so a
 * subclass overrides just the callbacks it uses. No KLineDataProvider method is implemented in
 * this class.
 */
package com.obtato.zytg.trainKChart;

import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.trainKChart.listener.KLineActionListener;
import com.obtato.zytg.trainKChart.listener.KLineDataProvider;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.zy.core.utils.log.ZyLogger;

/**
 * 这个基础的类实现了
 * 1、KLineDataProvider，用来提供kline 数据
 * 2、KLineActionListener， K线发生的一些列动作的响应
 */

public abstract class TrainKLineBaseFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> implements KLineDataProvider, KLineActionListener {

    @Override
    public void onFillScreenClick(KChartState kChartState)
    {
        // The log is tagged with the runtime subclass name, so an unhandled callback shows which
        // fragment received it.
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }

    @Override
    public void onKLineLongPressedMoving(KChartState kChartState, KlineBean klineBean, String s, KlineBean klineNextBean)
    {
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }

    @Override
    public void onLastKlineShow()
    {
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }

    @Override
    public void onKLineIndicatorChanged(KChartState kChartState, String type)
    {
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }

    @Override
    public void onKLineMoving(KlineBean klineBean, KlineBean klineNextBean)
    {
        ZyLogger.d(getClass().getSimpleName(), "在子类需要的时候实现本方法");
    }

}
