package com.obtato.zytg.db.callAution;

import java.util.List;

/**
 * Call-auction ticks kept per stock (market id and code).
 */
public interface CallAutionDao {

    void insertCallAutionDataList(List<CallAutionBean> callAutionBeans);

    List<CallAutionBean> getcallAutionDataList(String code, int marketId);

    int deleteCallAution(String code, int marketId);
}
