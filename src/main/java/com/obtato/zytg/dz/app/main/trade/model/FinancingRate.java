/*
 * Holds one financing rate entry for a stock in a market: the interest and deposit rates that
 * apply to financed amounts between financAmountBegin and financAmountEnd. All values are read
 * from snake_case JSON keys through SerializedName.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinancingRate implements Serializable {
    @SerializedName("interest_rate")
    public double interestRate;
    @SerializedName("financ_amount_begin")
    public double financAmountBegin;
    @SerializedName("financ_amount_end")
    public double financAmountEnd;
    @SerializedName("deposit_rate")
    public double depositRate;
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("exchange_name")
    public String exchangeName;
}
