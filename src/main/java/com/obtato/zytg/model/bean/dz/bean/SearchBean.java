/*
 * Extends Symbol with a symbol string and an isAddOptional flag, and overrides toString to dump
 * the fields as one line of text. The inherited fields printed there are read directly, so they
 * must stay visible to this subclass for the file to compile.
 */
package com.obtato.zytg.model.bean.dz.bean;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

/**
 * As a subclass, a SearchBean can be passed anywhere a Symbol is expected, carrying its extra
 * fields along.
 */
public class SearchBean extends Symbol {

    /**
     * A separate string next to the inherited code and name; toString prints it first.
     */
    public String symbol;
    /**
     * This flag is not part of the toString output.
     */
    public boolean isAddOptional;

    @Override
    public String toString() {
        // Builds the text by plain string concatenation, so null strings print as null, and NaN or
        // infinite doubles print as NaN or Infinity. String fields are wrapped in single quotes
        // and numbers are not; for example, code appears as code='ABC'. The buy side prints ten
        // prices, then ten volumes, then ten brokers, numbered 0 to 9, and the sell side follows
        // in the same pattern. The field list is fixed in the source, so a field added to Symbol
        // or to this class appears only if a line is added here.
        return "SearchBean{" +
                "symbol='" + symbol + '\'' +
                ", reqId=" + reqId +
                ", sortId=" + sortId +
                ", market=" + market +
                ", code='" + code + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", name='" + name + '\'' +
                ", shortName='" + shortName + '\'' +
                ", enName='" + enName + '\'' +
                ", ensName='" + ensName + '\'' +
                ", twName='" + twName + '\'' +
                ", twsName='" + twsName + '\'' +
                ", dec=" + dec +
                ", systemFlag=" + systemFlag +
                ", lotSize=" + lotSize +
                ", commodityCode='" + commodityCode + '\'' +
                ", spreadTableCode='" + spreadTableCode + '\'' +
                ", time='" + time + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", millisecond=" + millisecond +
                ", price=" + price +
                ", open=" + open +
                ", close=" + close +
                ", high=" + high +
                ", low=" + low +
                ", average=" + average +
                ", lastClose=" + lastClose +
                ", lastSettle=" + lastSettle +
                ", settle=" + settle +
                ", currVolume=" + currVolume +
                ", volume=" + volume +
                ", amount=" + amount +
                ", volumeRate=" + volumeRate +
                ", buyVolume=" + buyVolume +
                ", sellVolume=" + sellVolume +
                ", pe=" + pe +
                ", tradeRate=" + tradeRate +
                ", moneyIn=" + moneyIn +
                ", riseRate=" + riseRate +
                ", sellAmount=" + sellAmount +
                ", incomeSeason=" + incomeSeason +
                ", lastHold=" + lastHold +
                ", curHold=" + curHold +
                ", hold=" + hold +
                ", riseLimit=" + riseLimit +
                ", fallLimit=" + fallLimit +
                ", tradeTimeId=" + tradeTimeId +
                ", buyPrice0=" + buyPrice0 +
                ", buyPrice1=" + buyPrice1 +
                ", buyPrice2=" + buyPrice2 +
                ", buyPrice3=" + buyPrice3 +
                ", buyPrice4=" + buyPrice4 +
                ", buyPrice5=" + buyPrice5 +
                ", buyPrice6=" + buyPrice6 +
                ", buyPrice7=" + buyPrice7 +
                ", buyPrice8=" + buyPrice8 +
                ", buyPrice9=" + buyPrice9 +
                ", buyVolume0=" + buyVolume0 +
                ", buyVolume1=" + buyVolume1 +
                ", buyVolume2=" + buyVolume2 +
                ", buyVolume3=" + buyVolume3 +
                ", buyVolume4=" + buyVolume4 +
                ", buyVolume5=" + buyVolume5 +
                ", buyVolume6=" + buyVolume6 +
                ", buyVolume7=" + buyVolume7 +
                ", buyVolume8=" + buyVolume8 +
                ", buyVolume9=" + buyVolume9 +
                ", buyBroker0=" + buyBroker0 +
                ", buyBroker1=" + buyBroker1 +
                ", buyBroker2=" + buyBroker2 +
                ", buyBroker3=" + buyBroker3 +
                ", buyBroker4=" + buyBroker4 +
                ", buyBroker5=" + buyBroker5 +
                ", buyBroker6=" + buyBroker6 +
                ", buyBroker7=" + buyBroker7 +
                ", buyBroker8=" + buyBroker8 +
                ", buyBroker9=" + buyBroker9 +
                ", sellPrice0=" + sellPrice0 +
                ", sellPrice1=" + sellPrice1 +
                ", sellPrice2=" + sellPrice2 +
                ", sellPrice3=" + sellPrice3 +
                ", sellPrice4=" + sellPrice4 +
                ", sellPrice5=" + sellPrice5 +
                ", sellPrice6=" + sellPrice6 +
                ", sellPrice7=" + sellPrice7 +
                ", sellPrice8=" + sellPrice8 +
                ", sellPrice9=" + sellPrice9 +
                ", sellVolume0=" + sellVolume0 +
                ", sellVolume1=" + sellVolume1 +
                ", sellVolume2=" + sellVolume2 +
                ", sellVolume3=" + sellVolume3 +
                ", sellVolume4=" + sellVolume4 +
                ", sellVolume5=" + sellVolume5 +
                ", sellVolume6=" + sellVolume6 +
                ", sellVolume7=" + sellVolume7 +
                ", sellVolume8=" + sellVolume8 +
                ", sellVolume9=" + sellVolume9 +
                ", sellBroker0=" + sellBroker0 +
                ", sellBroker1=" + sellBroker1 +
                ", sellBroker2=" + sellBroker2 +
                ", sellBroker3=" + sellBroker3 +
                ", sellBroker4=" + sellBroker4 +
                ", sellBroker5=" + sellBroker5 +
                ", sellBroker6=" + sellBroker6 +
                ", sellBroker7=" + sellBroker7 +
                ", sellBroker8=" + sellBroker8 +
                ", sellBroker9=" + sellBroker9 +
                ", endDate='" + endDate + '\'' +
                ", strikePrice=" + strikePrice +
                ", referencePrice=" + referencePrice +
                ", referenceLowerPrice=" + referenceLowerPrice +
                ", referenceUpperPrice=" + referenceUpperPrice +
                ", orderImbDirection='" + orderImbDirection + '\'' +
                ", orderImbQuantity=" + orderImbQuantity +
                '}';
    }
}
