/*
 * Extends BaseStock with three double quote values, each described by its field comment.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.model;

import com.obtato.zytg.model.bean.dz.bean.BaseStock;

public class HSHKStockInfo extends BaseStock {

	/**
	 * 涨跌幅
	 */
	public double riseRate;

	/**
	 * 剩余额度
	 */
	public double restLimit;

	/**
	 * 净流入
	 */
	public double netFundFlow;

}
