/*
 * Carries one chat message between the socket, the message_data table and the screens; its data
 * sits in private fields behind plain accessors, while the five star flags and type are public
 * fields read and written directly. The nested EmojiListVO and EvaluatorBean types hold the
 * per-emoji reaction counts and the evaluation block, owned through emojiListVOList and
 * evaluateVO. Setters store the given reference as is, so lists and nested objects are shared with
 * whoever passed them in.
 */
package com.obtato.zytg.db.chatSocket;

import com.obtato.zytg.model.bean.AtInfoBean;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.SenderBean;

import java.util.List;

/**
 * One chat message: the socket's JSON model and a row of message_data. The row key is the room
 * code followed by the message id; roomOpenId scopes rows to the logged-in user. sender,
 * evaluateVO and cardInfo are stored flattened into the row.
 */
public class MessageBean {

    /**
     * Set by the caller; nothing in this class derives it from roomCode and id, so the two can
     * disagree if either changes after it is set.
     */
    private String primaryKey;

    private int id;

    private String content;

    /**
     * Kept as a long; this class does no unit conversion or formatting.
     */
    private long publishTime;

    /**
     * Like publishTime, a long this class never derives from another field.
     */
    private long publishTimeDesc;

    private long checkTimeDesc;

    /**
     * A long set by the caller; nothing here fills it with the current time.
     */
    private long saveTime;

    private String position;

    private int displayUserId;

    private int checkStatus;

    /**
     * Counts are plain ints, 0 until set.
     */
    private int totalUp;

    private int danKind;

    private int markJiepan;

    private int kindId;

    private String linkUrl;

    private String readTime;

    private String roomCode;

    private String title;

    private String traceId;

    private boolean voted;

    private String detailId;

    private String categoryKey;

    private String thumbCdnUrl;

    /**
     * Lists start null and setters store the caller's list itself, so readers must handle null and
     * share later edits with the caller.
     */
    private List<MediaBean> medias;

    /**
     * Named isPushMessage, but its accessors are isPushMessage and setPushMessage, so bean-style
     * tools see a property called pushMessage.
     */
    private boolean isPushMessage;

    private List<EmojiListVO> emojiListVOList;

    private String roomOpenId;

    /**
     * Same pattern: the accessors make the bean property openMoreEmoji.
     */
    private boolean isOpenMoreEmoji;

    private int relationMsgId;

    private int roomComment;

    /**
     * An int this class never compares or increments.
     */
    private int messageVersion;

    private List<AtInfoBean> atUserInfos;

    /**
     * These nested objects start null and are stored by reference, so callers must check for null
     * and share later edits.
     */
    private SenderBean sender;

    private EvaluatorBean evaluateVO;

    private CardInfo cardInfo;

    /**
     * Which of the five evaluation stars are lit; screen state only.
     */
    public boolean boolean_evaluate_imageview_one;

    /**
     * The five flags are independent booleans; nothing here keeps them lit in order, so callers
     * set each one.
     */
    public boolean boolean_evaluate_imageview_tow;

    public boolean boolean_evaluate_imageview_three;

    public boolean boolean_evaluate_imageview_four;

    public boolean boolean_evaluate_imageview_five;

    /**
     * A public field with no accessors, read and written directly; this class gives its values no
     * meaning.
     */
    public int type;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getPublishTimeDesc() {
        return publishTimeDesc;
    }

    public void setPublishTimeDesc(long publishTimeDesc) {
        this.publishTimeDesc = publishTimeDesc;
    }

    public long getCheckTimeDesc() {
        return checkTimeDesc;
    }

    public void setCheckTimeDesc(long checkTimeDesc) {
        this.checkTimeDesc = checkTimeDesc;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getDisplayUserId() {
        return displayUserId;
    }

    public void setDisplayUserId(int displayUserId) {
        this.displayUserId = displayUserId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getTotalUp() {
        return totalUp;
    }

    public void setTotalUp(int totalUp) {
        this.totalUp = totalUp;
    }

    public int getDanKind() {
        return danKind;
    }

    public void setDanKind(int danKind) {
        this.danKind = danKind;
    }

    public int getMarkJiepan() {
        return markJiepan;
    }

    public void setMarkJiepan(int markJiepan) {
        this.markJiepan = markJiepan;
    }

    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getThumbCdnUrl() {
        return thumbCdnUrl;
    }

    public void setThumbCdnUrl(String thumbCdnUrl) {
        this.thumbCdnUrl = thumbCdnUrl;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    public boolean isPushMessage() {
        return isPushMessage;
    }

    /**
     * The parameter shadows the field, so this. is needed to store it.
     */
    public void setPushMessage(boolean isPushMessage) {
        this.isPushMessage = isPushMessage;
    }

    public List<EmojiListVO> getEmojiListVOList() {
        return emojiListVOList;
    }

    public void setEmojiListVOList(List<EmojiListVO> emojiListVOList) {
        this.emojiListVOList = emojiListVOList;
    }

    public String getRoomOpenId() {
        return roomOpenId;
    }

    public void setRoomOpenId(String roomOpenId) {
        this.roomOpenId = roomOpenId;
    }

    public boolean isOpenMoreEmoji() {
        return isOpenMoreEmoji;
    }

    public void setOpenMoreEmoji(boolean isOpenMoreEmoji) {
        this.isOpenMoreEmoji = isOpenMoreEmoji;
    }

    public int getRelationMsgId() {
        return relationMsgId;
    }

    public void setRelationMsgId(int relationMsgId) {
        this.relationMsgId = relationMsgId;
    }

    public int getRoomComment() {
        return roomComment;
    }

    public void setRoomComment(int roomComment) {
        this.roomComment = roomComment;
    }

    public int getMessageVersion() {
        return messageVersion;
    }

    public void setMessageVersion(int messageVersion) {
        this.messageVersion = messageVersion;
    }

    public List<AtInfoBean> getAtUserInfos() {
        return atUserInfos;
    }

    public void setAtUserInfos(List<AtInfoBean> atUserInfos) {
        this.atUserInfos = atUserInfos;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public EvaluatorBean getEvaluateVO() {
        return evaluateVO;
    }

    public void setEvaluateVO(EvaluatorBean evaluateVO) {
        this.evaluateVO = evaluateVO;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * One emoji reaction under a message: how many voted for it and whether the user did.
     */
    public static class EmojiListVO {

        /**
         * One entry per emoji; the class does not override equals, so duplicate names in a list
         * stay separate entries.
         */
        private String emojiName;

        private int totalUp;

        private boolean voted;

        public String getEmojiName() {
            return emojiName;
        }

        public void setEmojiName(String emojiName) {
            this.emojiName = emojiName;
        }

        public int getTotalUp() {
            return totalUp;
        }

        public void setTotalUp(int totalUp) {
            this.totalUp = totalUp;
        }

        /**
         * Uses get rather than is for a boolean; bean rules accept both, so the property is still
         * voted.
         */
        public boolean getVoted() {
            return voted;
        }

        public void setVoted(boolean voted) {
            this.voted = voted;
        }
    }

    /**
     * The evaluation a message asks for: its score and status (1 once evaluated).
     */
    public static class EvaluatorBean {

        /**
         * Boxed Integer fields stay null until set, so a missing score or status is distinct from
         * 0; unboxing a null throws NullPointerException.
         */
        private Integer score;

        /**
         * Kept apart from the message's own traceId; nothing here links the two.
         */
        private String traceId;

        private Integer status;

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * Stores the value as given; no check limits it to the values the server uses.
         */
        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
