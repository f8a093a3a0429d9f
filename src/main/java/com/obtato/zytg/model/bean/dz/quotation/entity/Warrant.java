/*
 * Quote row for one warrant, filled from JSON with each numeric quote field starting as NaN so a
 * missing value stays distinct from zero. copy takes the reference close from a Symbol, and
 * copyPush then applies pushed price, strike, amount and volume, recomputing change and change
 * percent against that reference. Calling copy first matters: while lastClose is NaN a push
 * updates price but leaves change and changePct untouched.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;

public class Warrant implements KeyProvider {

  @SerializedName(value = "market")
  public int marketId;
  @SerializedName(value = "code")
  public String code;
  @SerializedName(value = "enname")
  public String enName;
  @SerializedName(value = "twname")
  public String twName;
  @SerializedName(value = "enddate")
  public String endDate;
  @SerializedName(value = "name")
  public String name;

  @SerializedName(value = "now")
  public double price = Double.NaN; // 当前价格
  @SerializedName(value = "raiserate")
  public double changePct = Double.NaN; // 报价涨跌幅
  @SerializedName(value = "raise")
  public double change = Double.NaN; // 涨跌
  @SerializedName(value = "volume")
  public double volume = Double.NaN; // 成交量
  @SerializedName(value = "amount")
  public double amount = Double.NaN; // 成交额
  @SerializedName(value = "strikeprice")
  public double strikePrice = Double.NaN; // 行权价
  @SerializedName(value = "warrantinmarketper")
  public double warrantInMarketPer = Double.NaN; // 街货占比
  @SerializedName(value = "warrantinmarket")
  public double warrantInMarket = Double.NaN; // 街货量
  @SerializedName(value = "premium")
  public double premium = Double.NaN; // 溢价
  @SerializedName(value = "inout")
  public double inout = Double.NaN; // 内含价值
  @SerializedName(value = "amplitudeexplicate")
  public double amplitudeExplicate = Double.NaN; // 振幅
  @SerializedName(value = "levertrue")
  public double levertrue = Double.NaN; // 实际杠杆
  @SerializedName(value = "recycling")
  public double recycling = Double.NaN; // 回收价
  @SerializedName(value = "recyclingdiff")
  public double recyclingDiff = Double.NaN; // 距回收价
  @SerializedName(value = "leverageratio")
  public double leverageRatio = Double.NaN; // 正股杠杆比率
  @SerializedName(value = "subscriptionrate")
  public double subscriptionRate = Double.NaN; // 认购含入股数
  @SerializedName(value = "delta")
  public double delta = Double.NaN; // Delta
  public double lastClose = Double.NaN;//昨收  | 昨结算

  public int beginPos;
  public int totalCount;

  @Override
  public String getKey() {
    return Stocks.getKey(marketId, code);
  }


  /**
   * *
   * 复制单品推送数据
   *
   * @param quotation
   */
  public void copyPush(Symbol quotation) {
    // Null pushes, or pushes for another instrument as compared by key, are ignored.
    if (quotation == null || !TextUtils.equals(getKey(), quotation.getKey())) {
      return;
    }
    // A NaN field in the push means no update, so the current value is kept.
    if (!Double.isNaN(quotation.price)) {
      price = quotation.price;
      if (!Double.isNaN(lastClose)) {
        // Change and percent follow price only; amount and volume updates do not recompute them.
        change = QuoteUtils.getChang(price, lastClose);
        changePct = QuoteUtils.getChangPercent(price, lastClose);
      }
    }
    if (!Double.isNaN(quotation.strikePrice)) {
      strikePrice = quotation.strikePrice;
    }
    if (!Double.isNaN(quotation.amount)) {
      amount = quotation.amount;
    }
    if (!Double.isNaN(quotation.volume)) {
      volume = quotation.volume;
    }
  }

  public void copy(Symbol symbol) {
    if (symbol == null) {
      return;
    }
    // Futures markets use the settle price when it is known; if it is NaN or the market is not
    // futures, lastClose is copied instead, unless that is NaN too, in which case the old value
    // stays.
    if (Stocks.isFutures(symbol.market) && !Double.isNaN(symbol.getSettlePrice())) {
      lastClose = symbol.getSettlePrice();
    } else {
      if (!Double.isNaN(symbol.lastClose)) {
        lastClose = symbol.lastClose;
      }

    }
  }
}
