/*
 * Chat login result. On top of what EntityBase holds, its data carries a room code, an access key,
 * the messages, and a SenderBean map keyed by Integer. It also carries a room member, a target
 * member, a new-message count and an unread @ message id. Everything is read-only.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.RoomMemberBean;
import com.obtato.zytg.model.entity.EntityBase;
import java.util.HashMap;
import java.util.List;

public class ChatLoginResponse extends EntityBase {

    private ChatLoginResponse.DataBean data;

    public ChatLoginResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String roomCode;

        private String accessKey;

        private List<MessageBean> messages;

        private HashMap<Integer, SenderBean> senderMap;

        private RoomMemberBean roomMember;

        private TargetMemberBean targetMember;

        /**
         * A primitive int, so a missing count reads as 0.
         */
        private int newMsgCount;

        /**
         * Boxed, so null means no id was given, which is distinct from an id of 0.
         */
        private Integer unreadAtMsgId;

        public String getRoomCode() {
            return roomCode;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public List<MessageBean> getMessages() {
            return messages;
        }

        public HashMap<Integer, SenderBean> getSenderMap() {
            return senderMap;
        }

        public RoomMemberBean getRoomMember() {
            return roomMember;
        }

        public TargetMemberBean getTargetMember() {
            return targetMember;
        }

        public int getNewMsgCount() {
            return newMsgCount;
        }

        public Integer getUnreadAtMsgId() {
            return unreadAtMsgId;
        }
    }
}
