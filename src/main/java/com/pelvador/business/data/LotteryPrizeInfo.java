/*
 * Builds a LotteryPrizeInfo from a LotteryPrizeData by copying receive_award_way and converting
 * every entry of its list, in order, through LotteryPrizeListInfo.getLotteryPrizeListInfo.
 */
package com.pelvador.business.data;

import com.pelvador.vhss.data.LotteryPrizeData;
import com.pelvador.vhss.data.LotteryPrizeListData;

import java.util.ArrayList;
import java.util.List;

public class LotteryPrizeInfo {
    public int receive_award_way;
    public List<LotteryPrizeListInfo> list;

    public static LotteryPrizeInfo getLotteryPrizeInfo(LotteryPrizeData lotteryPrizeData) {
        LotteryPrizeInfo lotteryPrizeInfo = new LotteryPrizeInfo();
        lotteryPrizeInfo.receive_award_way = lotteryPrizeData.receive_award_way;
        List<LotteryPrizeListInfo> lotteryPrizeListInfos = new ArrayList<>();
        // A null or empty source list still gives a non-null empty list, so callers can iterate
        // list without a null check.
        if (null!=lotteryPrizeData.list && lotteryPrizeData.list.size()>0){
            for (LotteryPrizeListData lotteryPrizeListData : lotteryPrizeData.list) {
                lotteryPrizeListInfos.add(LotteryPrizeListInfo.getLotteryPrizeListInfo(lotteryPrizeListData));
            }
        }
        lotteryPrizeInfo.list = lotteryPrizeListInfos;
        return lotteryPrizeInfo;
    }
}
