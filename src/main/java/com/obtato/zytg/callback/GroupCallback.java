package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.PortfoliosBean;

import java.util.List;

/**
 * Extends BaseCallback, so implementers must also provide its methods.
 */
public interface GroupCallback extends BaseCallback {

    void getIntelligentGroup(List<PortfoliosBean> list);

    void getGroupFollow(List<FeedsBean> list, boolean isLoadMore);

    void failed();

}
