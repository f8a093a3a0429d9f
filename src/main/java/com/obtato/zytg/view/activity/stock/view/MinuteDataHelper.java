/*
 * Prepares intraday minute data for MinuteView. Each set method stores the list and the base
 * price, computeRanges works out the shared scale and the per-point ratios, and then the view is
 * refreshed. The price scale is symmetric around basePrice. maxRange is the largest distance of
 * any high, current or (optionally) average price from the base, and rangePercent gives that as a
 * percent of basePrice. Flags set before the data decide whether average prices are computed from
 * turnover and volume, read from the beans, or zeroed, and whether averages widen the range.
 * Auction rows are merged in only while the scale is computed.
 */
package com.obtato.zytg.view.activity.stock.view;

import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.log.ZyLogger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * is used to process min data
 *
 */
public class MinuteDataHelper
{
	/**
	 * 基准价
	 */
	public float basePrice;
	/**
	 * Largest volLong in the data, raised to at least maxAuctionVolume when auction rows are
	 * given. It is the divisor for volRate.
	 */
	public long maxVolume;
	public double maxAuctionVolume;//集合竞价 最大成交量
	/**
	 * closeRate and avgRate divide by twice this value, so prices within the range map to values
	 * between -0.5 and 0.5.
	 */
	public float maxRange;
	public float rangePercent;
	/*是否显示均线*/
	private boolean showAverageLine;
	public List<MinuteBean> minutes = new ArrayList<>();
	public List<MinuteBean> auctionMinutes = new ArrayList<>();//集合竞价
	public List<String> dates;
	public List<Integer> dateIndexes;
	/**
	 * Session bounds in minutes since midnight. For example, 9 * 60 + 30 = 570 for the morning
	 * open.
	 */
	public static int morningOpen = 9 * 60 + 30;
	public static int morningClose = 11 * 60 + 30;
	public static int afternoonOpen = 13 * 60;
	public static int afternoonClose = 15 * 60;

	private DecimalFormat decimalFormat;
	private boolean averageEnabled;
	private boolean volumeWeighted;
	private boolean includePrevClose;
	private MinuteView minuteView;

	/**
	 * 构造方法
	 *
	 * @param minuteView
	 */
	public MinuteDataHelper(MinuteView minuteView)
	{
		this.minuteView = minuteView;
		// Two fixed decimals under Locale.CHINA. For example, 12.5f formats as 12.50.
		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
		decimalFormat.applyPattern("0.00");

		this.decimalFormat = decimalFormat;
	}

	/**
	 * 设置数据 以basePrice 为基准
	 *
	 * @param minutes
	 */
	public void setMinutes(List<MinuteBean> minutes)
	{
		// Reuses the last stored basePrice. Until a base has been given it is 0, and every range
		// value stays 0.
		setMinutesWithBase(minutes, this.basePrice);
	}

	/**
	 * 设置数据
	 *
	 * @param minutes
	 * @param basePrice
	 */
	public void setMinutesWithBase(List<MinuteBean> minutes, float basePrice)
	{
		// New lists on every call, so date labels from an earlier data set are not carried over.
		this.dates = new ArrayList<>();
		this.dateIndexes = new ArrayList<>();

		computeRanges(minutes, basePrice, null);

		minuteView.refresh();
	}

	/**
	 * 设置包括集合竞价的数据
	 *
	 * @param auctionMinutes
	 */
	public void setMinutesWithAuction(List<MinuteBean> minutes, float basePrice, List<MinuteBean> auctionMinutes)
	{
		this.dates = new ArrayList<>();
		this.dateIndexes = new ArrayList<>();

		computeRanges(minutes, basePrice, auctionMinutes);

		minuteView.refresh();
	}


	/**
	 * 设置带有日期标识的分时图
	 *
	 * @param minutes
	 * @param basePrice
	 */
	public void setMinutesWithDates(List<MinuteBean> minutes, float basePrice, List<String> dates)
	{
		this.dates = new ArrayList<>();
		this.dateIndexes = new ArrayList<>();

		// The given dates come first. computeRanges then appends any trade-day labels that are not
		// already present.
		if (!CheckUtil.isEmpty(dates))
		{
			this.dates.addAll(dates);
		}
		computeRanges(minutes, basePrice, null);
		minuteView.refresh();
	}


	/**
	 * 设置是否显示均线
	 *
	 * @param showAverageLine
	 */
	public void setShowAverageLine(boolean showAverageLine)
	{
		this.showAverageLine = showAverageLine;
	}


	/**
	 * 计算最大值
	 *
	 * @param minutes
	 * @param basePrice
	 */
	private void computeRanges(List<MinuteBean> minutes, float basePrice, List<MinuteBean> auctionMinutes)
	{
		// The caller's list is kept by reference, so auction rows are inserted into that same list
		// and later removed from it.
		this.minutes = minutes;
		if (!CheckUtil.isEmpty(auctionMinutes))//合并集合竞价数据
		{
			this.auctionMinutes = auctionMinutes;
			this.minutes.addAll(0, auctionMinutes);
		}

		// Also stores the base, so later setMinutes calls reuse it.
		basePrice = this.basePrice = basePrice;


		this.maxRange = 0;


		this.maxVolume = 0L;
		this.rangePercent = 0;
		// A zero base would make rangePercent divide by zero. All scale values stay 0 and no
		// per-point ratios are computed.
		if (basePrice == 0)
		{
			this.rangePercent = 0;
			this.maxRange = 0;
		} else if (this.minutes == null || this.minutes.size() == 0)
		{
			this.rangePercent = 10;
			this.maxRange = (basePrice * 10) / 100;
		} else
		{
			Calendar calendar = Calendar.getInstance();

			double amountAll = 0;
			double volAll = 0;
			float avg = 0;
			for (int i = 0; i < this.minutes.size(); i++)
			{
				MinuteBean min = this.minutes.get(i);
				float price = min.closeFloat;
				float high = min.highFloat;
				float current = min.current;
				float low = min.lowFloat;


				if (this.averageEnabled)
				{
					// Running volume-weighted average: total turnover so far over total volume so
					// far, scaled down by 100. For example, 1,000,000 / 5,000 / 100 = 2.00. Until
					// some volume arrives, the close price is used.
					if (this.volumeWeighted)//按成交额/成交量计算均价
					{
						amountAll += min.balanceLong;
						volAll += min.volLong;
						//校验成交量不为0, 为0时取收盘价
						if (volAll != 0)
						{
							price = (float) (amountAll / volAll / 100.0);
						}
						avg = price;
						new BigDecimal(avg);
						min.setAvg(avg);
						min.setAvgPrice(min.getAvg()); /*曲线图分时的均价*/
					} else
					{
						avg = min.avg;
						min.setAvgPrice(avg); /*曲线图分时的均价*/
						if (avg == 0.0f)
						{
							ZyLogger.e("MinuteDataHelper", "avg Price is 0.0f");
						}
					}
				} else
				{
					//不计算均价时清零
					min.setAvg(0.0f);
					min.setAvgPrice(0.0f);
				}

				calendar.setTime(min.getDate());

				// Characters 5 to 9 of tradeDay become the date label. Shorter values are skipped,
				// and each label is added once.
				if (!CheckUtil.isEmpty(min.tradeDay) && min.tradeDay.length() >= 10)
				{
					String dateStr = min.tradeDay.substring(5, 10);
					if (!this.dates.contains(dateStr))
					{
						this.dates.add(dateStr);
					}
				}


				// A zero average counts as missing and does not widen the range.
				if (this.includePrevClose && avg != 0.0f)
				{
					this.maxRange = Math.max(this.maxRange, Math.abs(avg - basePrice));
				}
				// A zero high counts as missing. The current price is always compared.
				if (high != 0)
					this.maxRange = Math.max(this.maxRange, Math.abs(high - basePrice));
				this.maxRange = Math.max(this.maxRange, Math.abs(current - basePrice));

				this.maxVolume = Math.max(this.maxVolume, min.volLong);
			}
			// If every price equals the base, maxRange is 0, so the ±10% band is used to keep the
			// later divisions nonzero. Otherwise, base 10.00 with maxRange 0.50 gives rangePercent
			// 5.
			if (this.maxRange == 0)
			{
				this.rangePercent = 10;
				this.maxRange = (basePrice * 10) / 100;
			} else
			{
				this.rangePercent = (this.maxRange * 100) / basePrice;
			}

			for (MinuteBean min : this.minutes)
			{
				float price = min.closeFloat;
				float avgPrice = min.avgPrice;
				long vol = min.volLong;

				// For example, base 10.00, maxRange 0.50 and close 10.25 give 0.25 / 1.00 = 0.25.
				min.closeRate = (price - basePrice) / (this.maxRange * 2);
				min.avgRate = (avgPrice - basePrice) / (this.maxRange * 2);
				// Share of the largest volume, or 0 when every volume is 0.
				min.volRate = this.maxVolume == 0 ? 0 : (float) vol / this.maxVolume;
			}
		}

		if (!CheckUtil.isEmpty(auctionMinutes) && !CheckUtil.isEmpty(this.minutes))
		{
			this.maxAuctionVolume = 0;
			for (MinuteBean bean : this.auctionMinutes)//求集合竞价区的最大成交量
			{
				// Auction volume is matched plus unmatched volume. The largest sum can raise
				// maxVolume so it also covers the auction area.
				if (this.maxAuctionVolume < (bean.getUnMatchVolume() + bean.getMatchVolume()))
				{
					this.maxAuctionVolume = bean.getUnMatchVolume() + bean.getMatchVolume();
				}
			}
			this.maxVolume = (long) Math.max(this.maxVolume, this.maxAuctionVolume);

		}

		if (!CheckUtil.isEmpty(auctionMinutes))//去掉集合竞价数据
		{
			// After the call, minutes holds only the regular rows, while auctionMinutes keeps the
			// auction rows.
			this.minutes.removeAll(auctionMinutes);
		}


		ZyLogger.i("处理完分时图的最大值和最小值 maxMinute= " + this.maxRange + " maxVol= " + this.maxVolume + " maxAutionVol= " + this.maxAuctionVolume);
	}


	/**
	 * 格式化成价格
	 *
	 * @param price
	 * @return
	 */
	public String formatPrice(float price)
	{
		return this.decimalFormat.format(price);
	}


	/**
	 * 是否按成交额/成交量计算均价
	 *
	 * @param volumeWeighted
	 */
	public void setVolumeWeighted(boolean volumeWeighted)
	{
		this.volumeWeighted = volumeWeighted;
	}

	/**
	 * 是否计算均价
	 */
	public void setAverageEnabled(boolean averageEnabled)
	{
		// Read only inside computeRanges, so a change takes effect on the next set call. The same
		// holds for the other two flags.
		this.averageEnabled = averageEnabled;
	}

	public void setIncludePrevClose(boolean includePrevClose)
	{
		this.includePrevClose = includePrevClose;
	}

}
