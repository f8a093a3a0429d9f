package com.obtato.zytg.callback;

import com.obtato.zytg.db.chatSocket.CardInfo;

/**
 * The caller's tag travels back separately from the CardInfo.
 */
public interface VoteInfoCallback {
    void getVoteInfo(CardInfo cardInfo, String tag);
}
