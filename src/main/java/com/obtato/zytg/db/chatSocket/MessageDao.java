/*
 * Declares operations on stored chat messages: batch insert, update, deletes by channel and id, by
 * time, by entity or all, and lookups of history, new, login, evaluation and single messages by
 * room.
 */
package com.obtato.zytg.db.chatSocket;

import java.util.List;

public interface MessageDao {

    long[] insert(MessageBean... messageBeans);


    int update(MessageBean messageBean);

    int deleteMsgList(String channelId,List<Integer> id);
    
    //删除那条消息
    int deleteMessage(String channelId, int msgId);

    int deleteList(long time);

    int delete(MessageBean messageBean);

    int deleteAll();

    List<MessageBean> queryHistoryMessage(String channelId, int type, long time);

    List<MessageBean> queryNewMessage(String channelId);

    MessageBean getLoginMessage(String roomId, boolean show);

    //获取评价消息
    MessageBean getEvaluateMessage(String roomId, String messageId);


    //获取未评价消息
    MessageBean getPendReviewMessage(String roomId, int evaluateState);


    MessageBean queryByMessageId(String roomId, int msgId);

    int deleteMessageFormRooId(String roomId);

    /**
     * These two updates key on a String messageId, while deleteMessage and queryByMessageId take
     * an int msgId.
     */
    void updateMessageVersion(String messageId, int version,int thinkServer);

    void updateMessageTotalUp(String messageId, boolean up, int down);



}
