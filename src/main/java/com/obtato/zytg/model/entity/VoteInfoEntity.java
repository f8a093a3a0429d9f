/*
 * Wraps a CardInfo from the chatSocket package as its payload.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.db.chatSocket.CardInfo;

public class VoteInfoEntity {

    private CardInfo data;

    public CardInfo getData() {
        return data;
    }
}
