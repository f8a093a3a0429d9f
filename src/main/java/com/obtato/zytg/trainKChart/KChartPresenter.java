/*
 * Drives a training K-line chart. The visible window lives in the shared KChartState as
 * startIndex, offset (the zoom value) and totalKSize. Indicators are recomputed through
 * IndicatorFactory, the TrainKChartCanvasView is redrawn, and a KLineActionListener is notified.
 * Data enters through setKlineBeans or setKlineData, and gestures through onKLineScroll,
 * onKLineZoom and onKLineLongPressed. Every window change ends in refreshShowData, which stores
 * the window, reports the first two visible bars, recomputes the indicators for the current
 * orientation and invalidates the view.
 */
package com.obtato.zytg.trainKChart;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.data.KChartDataMergedEvent;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator2.AcIndicator;
import com.obtato.zytg.kchart.indicator2.VolumeIndicator;
import com.obtato.zytg.trainKChart.listener.KLineActionListener;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.JSONUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KChartPresenter
{
	private TrainKChartCanvasView canvasView;
	private KChartState kChartState;
	private KLineActionListener listener;

	public KChartPresenter(TrainKChartCanvasView canvasView, KChartState kChartState)
	{
		this.canvasView = canvasView;
		this.kChartState = kChartState;
		EventBus.getDefault().register(this);
	}

	/**
	 * 设置K线事件监听
	 *
	 * @param listener
	 */
	public void setListener(KLineActionListener listener)
	{
		this.listener = listener;
	}

	/** The names the training fragment calls these by. */
	public void setChartListener(KLineActionListener listener)
	{
		setListener(listener);
	}

	public void setKlines(List<KlineBean> kLineBeans)
	{
		setKlineBeans(kLineBeans);
	}

	/** Computes every selected indicator. */
	public void showIndicators(List<String> indicators)
	{
		// Each type is computed without a redraw or a listener call. Because computeIndicator sets
		// the main indicator for every non-empty type, the last entry ends up as the main one.
		if (indicators == null) return;
		for (String indicator : indicators)
		{
			updateIndicator(indicator);
		}
	}

	/** Forgets the bars shown, so the next list starts again at the newest bar. */
	public void reset()
	{
		// With totalKSize at 0, the next setKlineBeans skips its shift and keeps startIndex at 0.
		kChartState.setTotalKSize(0);
		kChartState.setStartIndex(0);
	}

	/**
	 * 设置K线数据
	 *
	 * @param kLineBeans
	 */
	public void setKlineBeans(List<KlineBean> kLineBeans)
	{
		ZyLogger.i("流程 ---->  setKlineBeans.....");
		if (CheckUtil.isEmpty(kLineBeans))
		{
			return;
		}

		int oldSize = kChartState.getTotalKSize();   // old K线个数
		int newSize = kLineBeans.size();             // new K 线个数
		int startIndex = kChartState.getStartIndex();//起始的下标， 也就是，屏幕显示的第一根K线的下标

		//旧的K 线个数，不等于0 ，且旧的k 线个数小于新的K线个数，
		if (oldSize != 0 && oldSize < newSize)
		{
			// When the list grows and the window is not at index 0, startIndex moves forward by
			// the number of added bars, capped at one displayCount. Example: oldSize 100, newSize
			// 130, displayCount 60 and startIndex 20 give 50. With newSize 200, the gain of 100 is
			// capped at 60 and gives 80.
			if (startIndex != 0)
			{
				//起始下标最多后移一屏的K线个数
				if ((newSize - oldSize) > kChartState.getDisplayCount())
				{
					startIndex += kChartState.getDisplayCount();
				}
				else
				{
					startIndex += (newSize - oldSize);
				}
			}
		}
		setKlineData(kLineBeans, startIndex, kChartState.getOffset());

	}

	/**
	 * Takes startIndex as given. Unlike setKlineBeans it applies no shift, and an empty list sets
	 * totalKSize to 0.
	 */
	public void setKlineData(List<KlineBean> kLineBeans, int startIndex, int offset)
	{
		kChartState.setTotalKSize(kLineBeans.size());
		ZyLogger.i("kChartState.setTotalKSize() ---> " + kLineBeans.size());
		refreshShowData(startIndex, offset);
	}

	/**
	 * 数据移动offset
	 *
	 * @param offset
	 * @return
	 */
	private boolean scrollByOffset(int offset)
	{
		// Returns true only when the full offset was applied. False means the move was refused or
		// clamped at either end.
		boolean b = true;
		int showNum = kChartState.getDisplayCount();
		int startIndex = kChartState.getStartIndex();
		int scale = kChartState.getOffset();
		int kSize = kChartState.getTotalKSize();

		//计算真实的 startIndex  也就是，向右移动一根K线的时候，显示的第一根K线的下标
		if (kSize == 0)
		{
			// These three refusals return before any state change or redraw: no bars, fewer bars
			// than displayCount, or fewer than scale + 60 bars.
			return false;
		}
		//总的K线根数小于当前的展示的根数
		else if (kSize < showNum)
		{
			return false;
		}
		//总的K线根数小于 scale + 60
		else if (kSize < scale + 60)
		{
			return false;
		}
		else
		{

			if (startIndex + offset < 0)
			{
				startIndex = 0;
				b = false;
			}
			else
			{
				startIndex = startIndex + offset;
			}

			//向右移动的时候，到了最右边了，不能再移动了，这个时候应该显示最后的一根K线 ，屏幕显示了所有的完整的闭合K线
			if (startIndex + showNum > kSize)
			{
				// Example: kSize 200, showNum 60, startIndex 130 and offset 20 give 150, whose
				// window would end at 210. The start is therefore pinned to 140, and the listener
				// hears onLastKlineShow.
				if (listener != null)
				{
					listener.onLastKlineShow();
				}
				if (showNum > kSize)
				{
					startIndex = 0;
				}
				else
				{
					startIndex = kSize - showNum;
				}
				b = false;
			}
		}

		kChartState.setStartIndex(startIndex);

		refreshShowData(startIndex, scale);
		return b;
	}

	/**
	 * KLineMovingEvent 数据移动事件
	 *
	 * @param view
	 * @param startIndex
	 */
	private void notifyKLineMoving(TrainKChartCanvasView view, int startIndex)
	{
		//立刻进行数据处理
		Indicator2 kLineIndicator = IndicatorFactory.getIndicator("KLINE", kChartState, view.isPortrait());

		//拿到对应下标的K 线数据
		KlineBean currentKline = kLineIndicator.getKline(startIndex);
		//拿到下一个K 线数据
		KlineBean nextKline = kLineIndicator.getKline(startIndex + 1);
		if (listener != null)
		{
			listener.onKLineMoving(currentKline, nextKline);
		}
}

	/**
	 * K线缩放
	 *
	 * @param offset
	 */
	private void zoomKLine(int offset)
	{
		// A positive offset lowers scale and so shrinks scale + 60. scale + 60 is held between 36
		// and 250, so scale stays between -24 and 190.
		int kSize = kChartState.getTotalKSize();
		if (kSize == 0)
		{
			return;
		}
		int startIndex = kChartState.getStartIndex();
		int scale = kChartState.getOffset();


		/**
		 *  需要考虑刚好在最后一根K 线上进行的缩放， 这个时候， startindex+offset+60 ==keSize ,startindex 需要调整
		 */
		ZyLogger.i("进行K线的缩放   count= "
				+ offset
				+ "  old index= "
				+ startIndex
				+ " offset= "
				+ scale
				+ " kSize : "
				+ kSize);

		// If the window already ends past kSize, neither inner case matches and scale is left as
		// it was.
		if (kSize > scale + 60)
		{
			//刚好在中间的K线上缩放
			if ((startIndex > 0 && (startIndex + scale + 60) < kSize) || ((startIndex == 0 && (startIndex + scale + 60) < kSize)))
			{
				// Example: kSize 300, scale 0, startIndex 100 and offset 10 give 160 < 300, so
				// scale becomes -10 and startIndex stays.
				scale = scale - offset;
			}
			//刚好在最后一根k线上缩放
			else if (((startIndex + scale + 60) == kSize))
			{
				// When the window ends exactly at kSize, startIndex moves by offset as well, so
				// the end stays at the last bar. Example: startIndex 240, scale 0 and offset 10 in
				// 300 bars give startIndex 250 and scale -10, which again ends at 300.
				scale = scale - offset;
				startIndex += offset;
			}
		}
		//kSize不超过 scale + 60
		else
		{
			scale = scale - offset;
			startIndex = 0;
		}

		//调整为最大的缩放值
		if (scale + 60 > 250)
		{
			ZyLogger.i("onKLineZoom 缩到了最小状态");
			scale = 250 - 60;
		}
		else if (scale + 60 < 36)
		{
			ZyLogger.i("onKLineZoom 放大到了最大状态");
			scale = 36 - 60;
		}

		// After clamping, a window that ends past the data is pulled back to end at kSize, and a
		// start that goes negative with too few bars is raised to 0.
		if (startIndex + scale + 60 > kSize)
		{
			startIndex = kSize - (scale + 60);
		}

		if (startIndex < 0)
		{
			startIndex = 0;
		}
		kChartState.setStartIndex(startIndex);
		kChartState.setOffset(scale);
		refreshShowData(startIndex, scale);
	}

	/**
	 * 切换指标
	 *
	 * @param type
	 */
	public void changeIndicator(String type)
	{
		computeIndicator(type);
		canvasView.invalidateView();
		if (listener != null)
		{
			listener.onKLineIndicatorChanged(kChartState, type);
		}
	}

	public void updateIndicator(String type)
	{
		computeIndicator(type);
	}

	/**
	 * 指标计算
     * String type
	 */
	private void computeIndicator(final String type)
	{
		// refreshShowData clears indicator slots to "", so a cleared slot computes nothing here.
		if (TextUtils.isEmpty(type))
		{
			return;
		}
		if (type.equals("VOL"))
		{
			// Keeps the larger of the canvas value and the VOL maximum, then divides it by
			// 1,000,000 in float arithmetic. Example: 3,500,000 becomes 3.5.
			long currentMaxVol = canvasView.getkLineIndicator() == null ? 0 : canvasView.getkLineIndicator().getMaxVolume();
			// Every handled type is written as the main indicator before the factory call.
			kChartState.setMainIndicator(type);
			Indicator2 volumeMAIndicator = IndicatorFactory.getIndicator(type, kChartState, canvasView.isPortrait());
			long volMa = ((VolumeIndicator) volumeMAIndicator).getMaxVolume();
			kChartState.setMaxVolume(volMa > currentMaxVol ? (float) volMa / 1000000L : (float) currentMaxVol / 1000000L);
			ZyLogger.i("流程 ---->  volumeMAIndicator.getMaxVolMA() : " + ((VolumeIndicator) volumeMAIndicator).getMaxVolume());
			kChartState.setMinVolume(0);
			// VOL becomes the secondary indicator only while isMaVisible is true, whereas AC below
			// does so only in portrait.
			if (kChartState.isMaVisible())
			{
				kChartState.setSecondaryIndicator(type);
			}
		}
		else if (type.equals("AC"))
		{
			long currentMaxAc = canvasView.getkLineIndicator() == null ? 0 : canvasView.getkLineIndicator().getMaxBalance();
			kChartState.setMainIndicator(type);
			Indicator2 acIndicator = IndicatorFactory.getIndicator(type, kChartState, canvasView.isPortrait());
			long balanceMax = ((AcIndicator) acIndicator).getMaxBalance();
			// Unlike VOL, the AC maximum is stored without dividing by 1,000,000.
			kChartState.setMaxVolume(balanceMax > currentMaxAc ? balanceMax : currentMaxAc);
			kChartState.setMinVolume(0);
			if (canvasView.isPortrait())
			{
				kChartState.setSecondaryIndicator(type);
			}
		}
		else
		{
			kChartState.setMainIndicator(type);
			Indicator2 indicator = IndicatorFactory.getIndicator(type, kChartState, canvasView.isPortrait());
			// A null indicator returns here, after the type was already made the main indicator.
			if (indicator == null)
			{
				return;
			}
			// In portrait the indicator's max and min go to setMaxVolMa and setMaxAc; in landscape
			// they become the volume range.
			if (canvasView.isPortrait())
			{
				kChartState.setSubIndicator(type);
				kChartState.setMaxVolMa(indicator.getMaxValue());
				kChartState.setMaxAc(indicator.getMinValue());
			}
			else
			{
				kChartState.setMaxVolume(indicator.getMaxValue());
				kChartState.setMinVolume(indicator.getMinValue());
			}
		}
	}

	public void refreshShowData(int startIndex, int scale)
	{
		ZyLogger.i("流程 ---->  setShowData.....");

		kChartState.setStartIndex(startIndex);
		kChartState.setOffset(scale);

		/**
		 * KlineMovingEvent  数据移动事件
		 */
		notifyKLineMoving(canvasView, startIndex);

		/**
		 *  更新K 线宽度
		 */
		canvasView.refreshPaintWidth3();

		// Portrait computes the secondary and sub indicators and then clears main, while landscape
		// computes main and clears the other two. The clearing must come after the computing,
		// because computeIndicator writes the main indicator for each type it handles.
		if (canvasView.isPortrait())
		{
			// 计算副图
			computeIndicator(kChartState.getSecondaryIndicator());
			computeIndicator(kChartState.getSubIndicator());
			kChartState.setMainIndicator("");

		}
		else
		{
			//横屏
			computeIndicator(kChartState.getMainIndicator());
			kChartState.setSecondaryIndicator("");
			kChartState.setSubIndicator("");
		}
		canvasView.invalidateView();
	}

	/**
	 * 通过 post 对缓存中的所有指标调用 refresh
	 */
	public void releaseIndicators()
	{
		// The refresh runs later on the AppContext handler, against whatever the cache holds at
		// that time.
		AppContext.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayMap<String, Indicator2> cache = IndicatorFactory.getIndicatorCache();
				Set<String> names = cache.keySet();
				Iterator<String> iterator = names.iterator();
				while (iterator.hasNext())
				{
					Indicator2 indicator = cache.get(iterator.next());
					indicator.refresh();
				}
			}
		});
	}

	public void onKLineZoom(TrainKChartCanvasView canvasView, KChartState kChartState, int delta)
	{
		// The view and state arguments are ignored; zoom and scroll act on this presenter's own
		// fields.
		zoomKLine(delta);
	}

	public boolean onKLineScroll(TrainKChartCanvasView canvasView, KChartState kChartState, int offset)
	{
		return scrollByOffset(offset);
	}

	public void onKLineLongPressed(TrainKChartCanvasView canvasView, KChartState kChartState, int point)
	{
		// A point of -1 reports null bars and null text to the listener and does nothing else.
		if (point == -1)
		{
			if (listener != null)
			{
				listener.onKLineLongPressedMoving(kChartState, null, null, null);
			}
			return;
		}
		if (this.kChartState.getTotalKSize() <= point)
		{
			return;
		}
		Indicator2 kLineIndicator = IndicatorFactory.getIndicator("KLINE", this.kChartState, canvasView.isPortrait());
		KlineBean klineBean = kLineIndicator.getKline(point);
		KlineBean klineNextBean = null;

		String closeInfoStr;
		// The text passed on is the next bar's close when a next bar exists, otherwise this bar's
		// open. At the last bar, klineNextBean stays null.
		if ((point + 1) < this.kChartState.getTotalKSize())
		{
			klineNextBean = kLineIndicator.getKline(point + 1);
			closeInfoStr = klineNextBean.close;
		}
		else
		{
			closeInfoStr = klineBean.open;
		}

		if (listener != null)
		{
			// The kChartState argument is what is passed on, while the size check above used this
			// presenter's own state.
			listener.onKLineLongPressedMoving(kChartState, klineBean, closeInfoStr, klineNextBean);
		}
	}

	public void onFillScreenTapped(TrainKChartCanvasView canvasView, KChartState kChartState)
	{
		if (listener != null)
		{
			listener.onFillScreenClick(kChartState);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onKChartDataMergedEvent(KChartDataMergedEvent event)
	{
		ZyLogger.i("KChartDataMergedEvent  ----> 合并数据后的事件 " + JSONUtils.jsonToStr(event));
		ZyLogger.i("KChartDataMergedEvent  ----> kChartState   Symbol : " + kChartState.getSymbol() + "  Period : " + kChartState.getPeriod() + " fq : " + kChartState.getFq());
		// Events for another symbol, period or fq are ignored. Only totalKSize changes, and no
		// redraw follows.
		if (event.getSymbol().equals(kChartState.getSymbol()) && event.getPeriod().equals(kChartState.getPeriod()) && event.getFq().equals(kChartState.getFq()))
		{
			kChartState.setTotalKSize(event.getTotalKSize());
		}

		ZyLogger.i("KChartPresenter kChartState.setTotalKSize() ---> " + event.getTotalKSize());
	}

}
