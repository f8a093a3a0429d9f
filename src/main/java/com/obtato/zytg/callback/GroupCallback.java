/*
 * Extends LatestTradeCallback with group results: a portfolio list, followed feeds paged by
 * isLoadMore, and a payload-free failure signal.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.PortfoliosBean;

import java.util.List;

public interface GroupCallback extends LatestTradeCallback {

    void getIntelligentGroup(List<PortfoliosBean> list);

    void getGroupFollow(List<FeedsBean> list, boolean isLoadMore);

    void failed();

}
