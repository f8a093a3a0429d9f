package com.obtato.zytg.callback;

import com.obtato.zytg.db.chatSocket.CardInfo;

/**
 * The id travels separately from the CardInfo.
 */
public interface VoteInfoCallback {
    void getVoteInfo(CardInfo cardInfo, String id);
}
