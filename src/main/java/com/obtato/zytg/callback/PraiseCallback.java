/*
 * Vote, praise and collection results, each in its own method with its own payload type.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;

/**
 * className: PraiseCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 赞/踩网络请求回调
 */
public interface PraiseCallback {

    /**
     * Receives one VoteBean taken from a VoteMessageResponse.
     */
    void praisedOrCancelStatusOfKQSResult(VoteMessageResponse.VoteBean voteBean);

    //赞/踩
    void praisedOrCancelStatusOfForwardResult(PraiseResultOfForwardEntity.DataBean data);

    /**
     * The collection toggle result arrives as the whole CollectionEntity.
     */
    void collectionOrCancelStatusResult(CollectionEntity data);
}
