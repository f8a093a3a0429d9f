/*
 * Price alert settings for one instrument: upper and lower price bounds and upper and lower change
 * limits, each paired with its own on/off switch. Every bound starts as NaN, so an unset bound
 * reads NaN rather than zero. Only the bounds, market and code carry Gson names; the switches and
 * the other fields bind by field name.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.io.Serializable;

public class WarningBean implements KeyProvider , Serializable {
  public int id;

  @SerializedName(value = "market")
  public int marketId;

  @SerializedName(value = "code")
  public String code;
  /**
   * 上边界价格
   */
  @SerializedName(value = "priceMax")
  public double upPrice = Double.NaN;
  /**
   * 上边界价格开关
   */
  public boolean upPriceSwitch = false;
  /**
   * 下边界价格
   */
  @SerializedName(value = "priceMin")
  public double downPrice = Double.NaN;
  /**
   * 下边界价格开关
   */
  public boolean downPriceSwitch = false;
  /**
   * 上边界涨跌
   */
  @SerializedName(value = "riseMax")
  public double upPct = Double.NaN;
  /**
   * 上边界涨跌开关
   */
  public boolean upPctSwitch = false;
  /**
   * 下边界涨跌
   */
  @SerializedName(value = "fallMax")
  public double downPct = Double.NaN;
  /**
   * 下边界涨跌开关
   */
  public boolean downPctSwitch = false;
  /**
   * 修改的时间
   */
  public String setTime;
  /**
   * 股票名字
   */
  public String stockName = "--";
  /**
   * 是否处于修改状态
   */
  public boolean setting;
  /**
   * 是否是前一天提示
   */
  public boolean isSection = false;
  /**
   * 前一天提示的名字
   */
  public String section = "";

  public int userId;

  @Override
  public String getKey() {
    // The key uses marketId, which JSON supplies under the name market, together with code.
    return Stocks.getKey(marketId,code);
  }
}
