/*
 * Plain serializable record of one option or warrant listing with direction, underlying code,
 * strike and volume, keyed through Stocks.getKey on market and code.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.io.Serializable;

public class WarrantOption implements KeyProvider, Serializable {

  public int market; // 市场
  public String code; // 代码
  public int fuopttype;//行权方向
  public String zgcode;//正股代码
  public String sztradecode;//深主代码
  public String name; // 名称
  public double strikeprice;//行权价
  public double volume;//发行价

  @Override
  public String getKey() {
    return Stocks.getKey(market, code);
  }
}
