/*
 * Turns an exam-related IM message into a MessageServer.MsgInfo and passes it to any exam
 * listeners. dealPushExam first calls dealBaseData for the fields shared by messages (ids, role,
 * nickname, raw JSON and message id). It then parses the same data string again to fill an
 * ExamInfo and set an event code chosen from the message type, and finally walks the supplied
 * callback list, calling the ExamMessageCallBack method that matches that type. A data string that
 * fails to parse is replaced by an empty JSON object rather than letting the error escape.
 */
package com.pelvador.business.module.message;

import android.text.TextUtils;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.exam.ExamMessageCallBack;

import java.util.List;

import org.json.JSONObject;

import pelvador.com.vss2.data.MessageData;

/**
 * Message 数据处理
 */
public class MessageDealUtils {




    /**
     * 考试
     * @param messageData
     * @param messageCallBackList
     * @return
     */
    public static MessageServer.MsgInfo dealPushExam(MessageData messageData, List<IMessageCallBack> messageCallBackList) {
        // Base fields are filled first. If messageData or its IM info is null, this plain MsgInfo
        // is returned as is, with no examInfo and no callbacks run.
        MessageServer.MsgInfo msgInfo = dealBaseData(messageData);
        MessageServer.ExamInfo examInfo = new MessageServer.ExamInfo();
        if (messageData != null && messageData.getImMessageInfo() != null) {
            JSONObject jsonObject = null;
            // The data is parsed a second time here. On failure, the empty object makes every
            // optString below return "", so the ExamInfo fields become empty strings.
            try {
                jsonObject = new JSONObject(messageData.getImMessageInfo().getData());
            } catch (Exception e) {
                jsonObject = new JSONObject();
            }

            // Event codes by type are paper_send 115, paper_end 116, paper_auto_end 117,
            // paper_send_rank 118 and paper_auto_send_rank 119. Only paper_send also copies
            // send_time and send_time_stamp. Any other type leaves event as dealBaseData left it,
            // though examInfo is still attached.
            switch (messageData.getType()) {

                case "paper_send"://推送
                    msgInfo.event = 115;
                    examInfo.role_name = jsonObject.optString("role_name");
                    examInfo.nick_name = jsonObject.optString("nick_name");
                    examInfo.webinar_id = jsonObject.optString("webinar_id");
                    examInfo.send_time = jsonObject.optString("send_time");
                    examInfo.send_time_stamp = jsonObject.optString("send_time_stamp");
                    examInfo.paper_id = jsonObject.optString("paper_id");
                    examInfo.paper_title = jsonObject.optString("paper_title");
                    break;
                case "paper_end":// 手动结束
                    examInfo.role_name = jsonObject.optString("role_name");
                    examInfo.nick_name = jsonObject.optString("nick_name");
                    examInfo.webinar_id = jsonObject.optString("webinar_id");
                    examInfo.paper_id = jsonObject.optString("paper_id");
                    examInfo.paper_title = jsonObject.optString("paper_title");
                    msgInfo.event = 116;

                    break;
                case "paper_auto_end"://自动结束
                    examInfo.role_name = jsonObject.optString("role_name");
                    examInfo.nick_name = jsonObject.optString("nick_name");
                    examInfo.webinar_id = jsonObject.optString("webinar_id");
                    examInfo.paper_id = jsonObject.optString("paper_id");
                    examInfo.paper_title = jsonObject.optString("paper_title");
                    msgInfo.event = 117;

                    break;
                case "paper_auto_send_rank"://自动推送排行榜
                    examInfo.role_name = jsonObject.optString("role_name");
                    examInfo.nick_name = jsonObject.optString("nick_name");
                    examInfo.webinar_id = jsonObject.optString("webinar_id");
                    examInfo.paper_id = jsonObject.optString("paper_id");
                    examInfo.paper_title = jsonObject.optString("paper_title");
                    msgInfo.event = 119;

                    break;
                case "paper_send_rank"://推送排行榜
                    examInfo.role_name = jsonObject.optString("role_name");
                    examInfo.nick_name = jsonObject.optString("nick_name");
                    examInfo.webinar_id = jsonObject.optString("webinar_id");
                    examInfo.paper_id = jsonObject.optString("paper_id");
                    examInfo.paper_title = jsonObject.optString("paper_title");
                    msgInfo.event = 118;
                    break;
            }

            msgInfo.examInfo = examInfo;

            // Every ExamMessageCallBack in the list receives the same msgInfo, in list order.
            // Other IMessageCallBack types are skipped, and a type outside the five cases reaches
            // no listener.
            if (messageCallBackList != null && messageCallBackList.size() > 0) {
                for (IMessageCallBack messageCallBack : messageCallBackList) {
                    if (messageCallBack instanceof ExamMessageCallBack) {
                        ExamMessageCallBack examMessageCallBack = (ExamMessageCallBack) messageCallBack;
                        switch (messageData.getType()) {
                            case "paper_send"://推送
                                examMessageCallBack.examPush(msgInfo);
                                break;
                            case "paper_end"://手动结束
                                examMessageCallBack.examEnd(msgInfo);
                                break;
                            case "paper_auto_end"://自动结束
                                examMessageCallBack.examAutoEnd(msgInfo);
                                break;
                            case "paper_auto_send_rank"://自动推送排行榜
                                examMessageCallBack.examAutoSendRank(msgInfo);
                                break;
                            case "paper_send_rank"://推送排行榜
                                examMessageCallBack.examSendRank(msgInfo);
                                break;
                        }

                    }
                }
            }
        }
        return msgInfo;
    }

    /**
     * 基础数据 解析
     * @param messageData
     * @return
     */
    private static MessageServer.MsgInfo dealBaseData(MessageData messageData) {
        // A new MsgInfo is returned on every path, even for null input, so callers never get null
        // from here.
        MessageServer.MsgInfo msgInfo = new MessageServer.MsgInfo();
        if (messageData != null && messageData.getImMessageInfo() != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(messageData.getImMessageInfo().getData());
                String targetId = jsonObject.optString("target_id");
                String room_join_id = jsonObject.optString("room_join_id");
                String role = jsonObject.optString("room_role");
                //没有 room_role 时取 role_name
                if (TextUtils.isEmpty(role)) {
                    // When neither key is present the role defaults to "2": {"role_name":"1"}
                    // yields "1" and {} yields "2". A role_name that is present but empty stays
                    // empty.
                    role = jsonObject.optString("role_name", "2");
                }
                String nick_name = jsonObject.optString("nick_name");
                msgInfo.roomJoinId = room_join_id;
                msgInfo.role = role;
                msgInfo.targetId = targetId;
                msgInfo.nick_name = nick_name;
            } catch (Exception e) {
                // If parsing fails, none of targetId, roomJoinId, role or nick_name is set, but
                // mOriginData still gets a non-null empty object.
                jsonObject = new JSONObject();
            }
            msgInfo.mOriginData = jsonObject;
            msgInfo.responseImMessageInfo = messageData.getImMessageInfo();
            // msg_id and responseImMessageInfo come from the IM info object rather than the JSON,
            // so they are set even when the data string fails to parse.
            msgInfo.msg_id = messageData.getImMessageInfo().getMsg_id();// 消息id
        }
        return msgInfo;
    }
}
