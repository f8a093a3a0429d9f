/*
 * Converts network response models into chat-side models. Question history becomes
 * ChatServer.ChatInfo with nested question and answer data, lottery winner lists become
 * LotteryWinnerData, and two chat history formats become ChatServer.ChatInfo lists. Each method
 * builds new objects and copies fields, and each list method returns a non-null empty list for
 * null or empty input. Both chat converters take the sender name and avatar from the message
 * context first and fall back to the outer fields, tag each item with event "msg", and rewrite
 * "***nick" mentions to "@nick". The newer format also keeps reply and mention data as structured
 * objects.
 */
package com.pelvador.business.impl;

import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.H5MessageChange;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IChatInfoDataApi;
import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.QuestionHistoryListData;

import java.util.ArrayList;
import java.util.List;

import pelvador.com.vss2.data.ResponseChatInfo;

class DataInfoDataApi implements IChatInfoDataApi {

    @Override
    public List<ChatServer.ChatInfo> questionHistoryListDataChange(QuestionHistoryListData data) {
        List<ChatServer.ChatInfo> chatInfos = new ArrayList<>();
        if (null != data) {
            if ((null != data.list) && (data.list.size() > 0)) {
                List<QuestionHistoryListData.ListBean> listBeans = data.list;
                // Each entry goes through the single-item overload below, so a null entry throws
                // NullPointerException there.
                for (int i = 0; i < listBeans.size(); i++) {
                    chatInfos.add(questionHistoryListDataChange(listBeans.get(i)));
                }
            }
        }
        return chatInfos;
    }

    /**
     * Copies one question, and chatInfo.time takes the question's created_time. The answer is
     * always a non-null QuestionData, left with default field values when the bean has no answer.
     */
    @Override
    public ChatServer.ChatInfo questionHistoryListDataChange(QuestionHistoryListData.ListBean listBean) {
        ChatServer.ChatInfo.QuestionData questionData = new ChatServer.ChatInfo.QuestionData();
        ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();
        chatInfo.time = listBean.created_time;
        questionData.avatar = listBean.avatar;
        questionData.content = listBean.content;
        questionData.created_at = listBean.created_at;
        questionData.created_time = listBean.created_time;
        questionData.id = listBean.id;
        questionData.type = listBean.type;
        questionData.join_id = listBean.join_id;
        questionData.nick_name = listBean.nick_name;

        ChatServer.ChatInfo.QuestionData answerData = new ChatServer.ChatInfo.QuestionData();
        if (null != listBean.answer) {
            answerData.avatar = listBean.answer.avatar;
            answerData.content = listBean.answer.content;
            answerData.created_at = listBean.answer.created_at;
            answerData.created_time = listBean.answer.created_time;
            answerData.id = listBean.answer.id;
            answerData.is_open = listBean.answer.is_open;
            answerData.role_name = listBean.answer.role_name;
            // roleName is derived from role_name through ChatServer.changeRoleToRoleName, while
            // role_name keeps the raw value.
            answerData.roleName = ChatServer.changeRoleToRoleName(listBean.answer.role_name);
            answerData.type = listBean.answer.type;
            answerData.join_id = listBean.answer.join_id;
            answerData.nick_name = listBean.answer.nick_name;
        }
        questionData.answer = answerData;
        chatInfo.questionData = questionData;
        return chatInfo;
    }

    /**
     * When the input is null, the returned LotteryWinnerData keeps its default list and
     * award_snapshoot. Otherwise list is always set, and it is empty when there are no winners.
     */
    @Override
    public LotteryWinnerData lotteryGetWinner(LotteryWinnerListData lotteryWinnerListData) {
        LotteryWinnerData lotteryWinnerData = new LotteryWinnerData();
        List<MessageServer.Lottery> winnerList = new ArrayList<>();
        if (null != lotteryWinnerListData) {
            if ((null != lotteryWinnerListData.list) && (lotteryWinnerListData.list.size() > 0)) {
                for (LotteryWinnerListData.ListBean listBean : lotteryWinnerListData.list) {
                    MessageServer.Lottery lottery = new MessageServer.Lottery();
                    // lottery_id comes from the outer list, so every winner carries the same id.
                    lottery.lottery_id = lotteryWinnerListData.lottery_id;
                    lottery.lottery_user_avatar = listBean.lottery_user_avatar;
                    lottery.nick_name = listBean.lottery_user_nickname;
                    lottery.id = listBean.lottery_user_id;
                    // TextUtils.equals treats two nulls as equal. An entry with no lottery_user_id
                    // therefore counts as the current user when PelvadorSDK.getUserId() is also null.
                    lottery.isSelf = TextUtils.equals(listBean.lottery_user_id, PelvadorSDK.getUserId());
                    lottery.lottery_award_id = listBean.lottery_award_id;
                    lottery.lottery_award_name = listBean.lottery_award_name;
                    winnerList.add(lottery);
                }
            }
            lotteryWinnerData.list = winnerList;
            // The award snapshot is copied field by field into a new business-side bean, and the
            // result's snapshot is set only when the input has one.
            if (lotteryWinnerListData.award_snapshoot != null) {
                lotteryWinnerData.award_snapshoot = new LotteryWinnerData.AwardSnapshootBean();
                lotteryWinnerData.award_snapshoot.app_id = lotteryWinnerListData.award_snapshoot.app_id;
                lotteryWinnerData.award_snapshoot.award_desc = lotteryWinnerListData.award_snapshoot.award_desc;
                lotteryWinnerData.award_snapshoot.image_url = lotteryWinnerListData.award_snapshoot.image_url;
                lotteryWinnerData.award_snapshoot.award_name = lotteryWinnerListData.award_snapshoot.award_name;
                lotteryWinnerData.award_snapshoot.link_url = lotteryWinnerListData.award_snapshoot.link_url;
                lotteryWinnerData.award_snapshoot.deleted = lotteryWinnerListData.award_snapshoot.deleted;
                lotteryWinnerData.award_snapshoot.id = lotteryWinnerListData.award_snapshoot.id;
            } else {
                lotteryWinnerListData.award_snapshoot = new LotteryWinnerListData.AwardSnapshootBean();
            }
        }
        return lotteryWinnerData;
    }

    /**
     * Converts the older chat history format. The sender name prefers the context's nick_name,
     * then the context's nickname, then the outer nickname. The avatar prefers the context and
     * falls back to the outer avatar.
     */
    @Override
    public List<ChatServer.ChatInfo> chatHistoryOld(List<ResponseChatInfo> infos) {

        List<ChatServer.ChatInfo> chatInfos = new ArrayList<>();
        //返回正确消息时
        if ((null != infos) && (infos.size() > 0)) {

            for (int i = 0; i < infos.size(); i++) {
                ResponseChatInfo info = infos.get(i);

                ChatServer.ChatInfo item = new ChatServer.ChatInfo();
                if (null != info.getContext()) {
                    item.user_name = TextUtils.isEmpty(info.getContext().getNick_name()) ? info.getContext().getNickname() : info.getContext().getNick_name();
                    item.avatar = info.getContext().getAvatar();
                }
                //取外层字段
                if (TextUtils.isEmpty(item.user_name)) {
                    item.user_name = info.getNickname();
                }
                if (TextUtils.isEmpty(item.avatar)) {
                    item.avatar = info.getAvatar();
                }
                item.account_id = info.getSender_id();
                // role is mapped through H5MessageChange.changeRoleNameToRole, while roleName
                // keeps the raw role name.
                item.role = H5MessageChange.changeRoleNameToRole(info.getRole_name());
                item.roleName = info.getRole_name();
                item.time = info.getDate_time();
                // event is fixed to "msg" for every history entry, whatever the data type.
                item.event = "msg";

                // Only entries with a data body get msgData, but entries without one are still
                // added, with sender fields only.
                if (info.getData() != null) {
                    ChatServer.ChatInfo.ChatData chatData = new ChatServer.ChatInfo.ChatData();
                    chatData.type = info.getData().getType();
                    String content = "";

                    ResponseChatInfo.ContextBean contextBean = info.getContext();
                    //回复的消息
                    if (contextBean != null
                            && contextBean.getReplyMsg() != null
                            && contextBean.getReplyMsg().getContent() != null) {
                        // A reply is flattened into the text. The quoted sender and text, a
                        // newline and the reply label come first, and the message's own text is
                        // appended after them. Example: a reply from "Li" with text "hi" and own
                        // text "ok" gives "Li: hi\n回复：ok".
                        ResponseChatInfo.ContextBean.ReplyMsgBean replyMsg = contextBean.getReplyMsg();
                        content = replyMsg.getNickName()
                                + ": " + replyMsg.getContent().getText_content()
                                + "\n" + "回复：";
                    }

                    if (!TextUtils.isEmpty(info.getData().getText_content())) {
                        content += info.getData().getText_content();
                    }

                    //@用户消息
                    if (contextBean != null && contextBean.getAtList() != null && contextBean.getAtList().size() > 0) {
                        // Only the first @ entry is used. String.replace rewrites every "***nick"
                        // for it across the whole text, the reply prefix included. Example: "***Li
                        // hello" with nick "Li" becomes "@Li hello".
                        ResponseChatInfo.ContextBean.AtListBean atListBean = contextBean.getAtList().get(0);
                        content = content.replace("***" + atListBean.getNickName(), "@" + atListBean.getNickName());
                    }
                    chatData.text = content;
                    // resourceUrl is the first image URL, or "" when there is none. The full list
                    // is also appended to imageUrls.
                    chatData.resourceUrl = info.getData().getImage_urls() == null || info.getData().getImage_urls().isEmpty() ? "" : info.getData().getImage_urls().get(0);
                    if (info.getData().getImage_urls() != null) {
                        chatData.imageUrls.addAll(info.getData().getImage_urls());
                    }
                    item.msgData = chatData;
                }
                chatInfos.add(item);
            }

        }
        return chatInfos;
    }

    /**
     * Converts the newer chat history format. Unlike chatHistoryOld, the name comes only from the
     * context's nickname before falling back to the outer nickname, msg_id is copied, and a reply
     * is kept as a ReplyMsg object rather than being prefixed to the text.
     */
    @Override
    public List<ChatServer.ChatInfo> chatHistoryNew(ChatListData data) {

        List<ChatServer.ChatInfo> chatInfos = new ArrayList<>();
        //返回正确消息时
        if (null != data) {
            if ((null != data.list) && (data.list.size() > 0)) {
                for (int i = 0; i < data.list.size(); i++) {
                    ChatListData.ListBean listBean = data.list.get(i);
                    ChatServer.ChatInfo item = new ChatServer.ChatInfo();
                    // The context nickname and avatar are used when present, and the outer fields
                    // fill only empty values.
                    if (null != listBean.context) {
                        item.user_name = listBean.context.nickname;
                        item.avatar = listBean.context.avatar;
                    }
                    //取外层字段
                    if (TextUtils.isEmpty(item.user_name)) {
                        item.user_name = listBean.nickname;
                    }
                    if (TextUtils.isEmpty(item.avatar)) {
                        item.avatar = listBean.avatar;
                    }
                    item.account_id = listBean.sender_id;
                    item.role = H5MessageChange.changeRoleNameToRole(listBean.role_name);
                    item.roleName = listBean.role_name;
                    item.time = listBean.date_time;
                    item.event = "msg";
                    item.msg_id = listBean.msg_id;
                    //只有带消息体的才解析内容
                    if (listBean.data != null) {
                        ChatServer.ChatInfo.ChatData chatData = new ChatServer.ChatInfo.ChatData();
                        chatData.type = listBean.data.type;
                        String replyString = "";
                        // A new list is created for each message, so each ChatInfo gets its own
                        // mention list.
                        List<ChatServer.ChatInfo.AtListBean> atListBeanList = new ArrayList<>();
                        ChatListData.ListBean.ContextBean contextBean = listBean.context;
                        //回复的消息
                        if (contextBean != null
                                && contextBean.reply_msg != null
                                && contextBean.reply_msg.content != null) {
                            //封装回复消息model
                            ChatServer.ChatInfo.ReplyMsg replyMsg = new ChatServer.ChatInfo.ReplyMsg();
                            ChatServer.ChatInfo.ReplyMsg.Content content = new ChatServer.ChatInfo.ReplyMsg.Content();

                            replyMsg.user_name = contextBean.reply_msg.nick_name;
                            replyMsg.time = contextBean.reply_msg.send_time;
                            replyMsg.avatar = contextBean.reply_msg.avatar;
                            replyMsg.account_id = contextBean.reply_msg.send_id;
                            replyMsg.role = contextBean.reply_msg.role_name;
                            // The reply's role keeps the raw role_name, and roleName is derived
                            // from it with ChatServer.changeRoleToRoleName.
                            replyMsg.roleName = ChatServer.changeRoleToRoleName(replyMsg.role);
                            replyMsg.type = contextBean.reply_msg.type;

                            content.textContent = contextBean.reply_msg.content.text_content;
                            content.type = contextBean.reply_msg.content.type;
                            replyMsg.content = content;
                            item.replyMsg = replyMsg;
                        } else {
                            // This is set to null so that a message without reply content carries
                            // no ReplyMsg. Messages without a data body never reach this branch
                            // and keep replyMsg at its default.
                            item.replyMsg = null;
                        }

                        // The text holds only this message's own text_content, and an empty
                        // text_content leaves it as "".
                        if (!TextUtils.isEmpty(listBean.data.text_content)) {
                            replyString += listBean.data.text_content;
                        }

                        //@用户消息
                        if (contextBean != null && contextBean.at_list != null && contextBean.at_list.size() > 0) {
                            //@的消息列表

                            ChatListData.ListBean.ContextBean.ReplyMsgBean.AtListBean atListBean = contextBean.at_list.get(0);
                            // As in chatHistoryOld, only the first @ entry's nickname is rewritten
                            // to "@nick", but every non-null entry is copied into atList below.
                            replyString = replyString.replace("***" + atListBean.nick_name, "@" + atListBean.nick_name);
                            ChatServer.ChatInfo.AtListBean atListBeanServer;
                            for (ChatListData.ListBean.ContextBean.ReplyMsgBean.AtListBean atListBeanReply : contextBean.at_list
                            ) {
                                if (null != atListBeanReply) {
                                    atListBeanServer = new ChatServer.ChatInfo.AtListBean();
                                    atListBeanServer.accountId = atListBeanReply.account_id;
                                    atListBeanServer.nickName = atListBeanReply.nick_name;
                                    // index must be a decimal integer string. Otherwise
                                    // Integer.parseInt throws NumberFormatException, which escapes
                                    // and aborts the whole conversion.
                                    atListBeanServer.index = Integer.parseInt(atListBeanReply.index);
                                    atListBeanList.add(atListBeanServer);
                                }
                            }
                        }
                        chatData.text = replyString;

                        List<String> imageUrls = listBean.data.image_urls;
                        if (null != imageUrls && imageUrls.size() > 0) {
                            chatData.resourceUrl = imageUrls.get(0);
                        } else {
                            chatData.resourceUrl = "";
                        }
                        // imageUrls shares the response's list object rather than a copy, and it
                        // is null whenever the response's image_urls is null.
                        chatData.imageUrls = imageUrls;
                        item.msgData = chatData;
                        // atList is always a non-null list for messages with a data body, and it
                        // is empty when there are no mentions.
                        item.atList = atListBeanList;

                    }
                    chatInfos.add(item);
                }
            }
        }
        return chatInfos;
    }
}
