/*
 * Wraps one VoteBean payload in a response type that extends EntityBase. VoteBean holds the state
 * of a vote on a message: the current and previous EmojiVO, counters, sender and target, and
 * several maps keyed by emoji name. It also nests further VoteBean instances in voteMap, so the
 * type is recursive. The classes only store values. Nothing here computes counts or keeps the
 * lists and maps consistent with each other, so whoever fills the bean decides which fields carry
 * data.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.entity.EntityBase;

import java.util.List;
import java.util.Map;

public class VoteMessageResponse extends EntityBase {

    /**
     * Stays null until setData is called, and getData returns the stored reference unchanged.
     */
    private VoteBean data;

    public VoteBean getData() {
        return data;
    }

    public void setData(VoteBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created without an enclosing VoteMessageResponse.
     */
    public static class VoteBean {

        /**
         * Paired with oldEmoji, which is declared further down. No code here links the two or
         * moves one into the other.
         */
        private EmojiVO currEmoji;
        private int id;
        private String mid;
        private int messageId;
        private String roomCode;
        private SenderBean sender;
        private SenderBean target;
        /**
         * A primitive int that reads 0 when never set, whereas EmojiVO.totalUp is an Integer and
         * stays null when unset.
         */
        private int totalUp;
        private String traceId;
        private int userId;
        private boolean voted;
        private List<String> otherEmojiName;
        /**
         * Each emoji-name key maps to a list of Integer values, the same element type as the int
         * userId field.
         */
        private Map<String, List<Integer>> otherEmojiUserMap;
        private Map<String, Integer> otherEmojiMap;
        /**
         * Keys are Long while id and messageId are int. A lookup must pass a long or Long key,
         * because an int argument autoboxes to Integer and never equals a Long key.
         */
        private Map<Long, VoteBean> voteMap;
        /**
         * The map accessors hand out and store the map references themselves, so changes made
         * through a returned map are seen by this bean.
         */
        public Map<String, Integer> getOtherEmojiMap() {
            return otherEmojiMap;
        }

        public void setOtherEmojiMap(Map<String, Integer> otherEmojiMap) {
            this.otherEmojiMap = otherEmojiMap;
        }

        public Map<Long, VoteBean> getVoteMap() {
            return voteMap;
        }

        public void setVoteMap(Map<Long, VoteBean> voteMap) {
            this.voteMap = voteMap;
        }

        public EmojiVO getOldEmoji() {
            return oldEmoji;
        }

        public void setOldEmoji(EmojiVO oldEmoji) {
            this.oldEmoji = oldEmoji;
        }

        /**
         * Declared after its accessors. Field position has no effect in Java, and this field is
         * still null until setOldEmoji is called.
         */
        private EmojiVO oldEmoji;

        public EmojiVO getCurrEmoji() {
            return currEmoji;
        }

        public void setCurrEmoji(EmojiVO currEmoji) {
            this.currEmoji = currEmoji;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMessageId() {
            return messageId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public SenderBean getSender() {
            return sender;
        }

        public void setSender(SenderBean sender) {
            this.sender = sender;
        }

        public SenderBean getTarget() {
            return target;
        }

        public void setTarget(SenderBean target) {
            this.target = target;
        }

        public int getTotalUp() {
            return totalUp;
        }

        public void setTotalUp(int totalUp) {
            this.totalUp = totalUp;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isVoted() {
            return voted;
        }

        public void setVoted(boolean voted) {
            this.voted = voted;
        }

        public List<String> getOtherEmojiName() {
            return otherEmojiName;
        }

        public void setOtherEmojiName(List<String> otherEmojiName) {
            this.otherEmojiName = otherEmojiName;
        }

        public Map<String, List<Integer>> getOtherEmojiUserMap() {
            return otherEmojiUserMap;
        }

        public void setOtherEmojiUserMap(Map<String, List<Integer>> otherEmojiUserMap) {
            this.otherEmojiUserMap = otherEmojiUserMap;
        }

        /**
         * Uses boxed Integer for score and totalUp, so either can be null when absent. This
         * differs from VoteBean's primitive counters.
         */
        public static class EmojiVO {

            private String emojiName;
            private Integer score;
            private Integer totalUp;

            public String getEmojiName() {
                return emojiName;
            }

            public void setEmojiName(String emojiName) {
                this.emojiName = emojiName;
            }

            public Integer getScore() {
                return score;
            }

            public void setScore(Integer score) {
                this.score = score;
            }

            public Integer getTotalUp() {
                return totalUp;
            }

            public void setTotalUp(Integer totalUp) {
                this.totalUp = totalUp;
            }
        }
    }
}
