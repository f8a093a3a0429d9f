package com.obtato.zytg.callback;

import com.obtato.zytg.chat.ChannelSubscription;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.RoomMemberBean;
import com.obtato.zytg.model.bean.AtMsgListBean;
import com.obtato.zytg.model.bean.ChatCheckMessageResponse;
import com.obtato.zytg.model.bean.ChatLoginResponse;
import com.obtato.zytg.model.bean.ChatRoomUserBean;
import com.obtato.zytg.model.bean.CheckMessageBean;
import com.obtato.zytg.model.bean.DelMessageBean;
import com.obtato.zytg.model.bean.EvaluateMessage;
import com.obtato.zytg.model.bean.EvaluateMessageSend;
import com.obtato.zytg.model.bean.HistoryMsgListBean;
import com.obtato.zytg.model.bean.PushMsgListBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;

import java.util.List;

/**
 * Any class implementing this must provide all nineteen methods, since none has a default body.
 * Adding a method here therefore breaks every implementation until it is added there too. Login
 * success hands over the channel, the login data and a message list in one call. Errors come
 * through onErrorResult as an int code plus two strings.
 */
public interface ChatMessageCallback {
    /**
     * 登录成功
     * @param channel
     * @param data
     */
    void onLoginRoomSuccessResult(ChannelSubscription channel, ChatLoginResponse.DataBean data, List<MessageBean> list);

    /**
     * 连续消息
     * @param tips
     */
    void onFrequentReminder(String tips);

    /**
     * 禁言结果返回
     * @param tips
     */
    void onNoSpeak(String tips);

    /**
     * 发送消息成功
     * @param message
     */
    void onSendMessageSuccessResult(MessageBean message);

    /**
     * 发送投票消息成功
     * @param bean
     */
    void onSendVoteMessageSuccessResult(VoteMessageResponse.VoteBean bean);

    /**
     * 发送评价成功
     * @param bean
     */
    void onEvaluateMessageMessageSuccessResult(EvaluateMessageSend bean);

    /**
     * 收到新消息
     * @param bean
     */
    void onReceiveNewMessageResult(MessageBean bean);

    /**
     * 收到新投票消息
     * @param bean
     */
    void onReceiveNewVoteMessageResult(VoteMessageResponse.VoteBean bean);

    /**
     * 收到评价消息
     * @param bean
     */
    void onEvaluateMessageResult(EvaluateMessage bean);

    /**
     * 获取本地数据库的未读消息
     * @param list
     */
    void getLocalNewMessagesSuccess(List<MessageBean> list, RoomMemberBean member);

    /**
     * 校验消息返回
     * @param data
     */
    void onCheckMessage(ChatCheckMessageResponse.DataBean data);

    /**
     * 有消息被删除
     * @param data
     */
    void ondeleteMessage(DelMessageBean data);

    /**
     * 消息被更新
     * @param data
     */
    void onUpdateMessage(CheckMessageBean data);

    /**
     * 路由如果登录的时候返回错误
     * @param msg
     */
    void onErrorResult(int code,String msg, String accessKey);

    /**
     * 历史消息返回
     * @param entity
     */
    void onHistoryMsgListResult(HistoryMsgListBean entity);

    /**
     * 待办消息返回
     * @param entity
     */
    void inquirePushMsgList(PushMsgListBean entity);

    /**
     * @消息返回
     * @param entity
     */
    void onAtMsgListResult(AtMsgListBean entity);

    /**
     * 保存消息推送设置
     * @param pushButton
     */
    void savePushSet(boolean pushButton);

    /**
     * 获取房间成员
     * @param info
     */
    void getMemberListResult(ChatRoomUserBean info);
}
