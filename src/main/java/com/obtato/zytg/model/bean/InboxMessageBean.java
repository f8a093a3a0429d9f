/*
 * Carries one inbox message for display and read tracking: identifiers, text and media content,
 * link targets, the box and application it belongs to, sender details, send time, read state and
 * highlight entries. It has no logic beyond plain accessors. Every field has a getter and setter
 * pair that stores and returns the value unchanged. Wrapper-typed fields such as inboxId, msgId,
 * inboxUnread, cardType, appCode and audioSeconds stay null until set, while the primitive ifRead
 * and ifJumpDetail start as false and 0. toString prints only part of this state.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.TractionBean;

import java.sql.Date;
import java.util.List;

public class InboxMessageBean {
    private String accessKey;//消息key值     后续记录消息已读
    /**
     * inboxId is an Integer and msgId a Long, so the two identifiers are separate values of
     * different types, and either may be null.
     */
    private Integer inboxId;    //消息ID
    private Long msgId;         //推送消息ID
    /**
     * An Integer, so null means no count was supplied, which is distinct from a count of zero.
     */
    private Integer inboxUnread;   // 表示某个应用的未读消息

    /**
     * Null when never set, which is neither of the listed values; a comparison such as cardType ==
     * 1 unboxes the Integer and throws NullPointerException on null.
     */
    private Integer cardType; //卡片类型，0：普通运营卡片 1：竞猜

    private String title;       //标题
    private String imageUrl;
    private String audioUrl;    //语音类消息该字段存放语音的url
    /**
     * Integer, so it may be null when no duration was set rather than reading 0.
     */
    private Integer audioSeconds; //语音时长
    private String opTitle; // 运营后台配置的 推送消息的title

    private String content;     //内容
    private String tips;        //跳转提示描述
    /**
     * Kept apart from url below; each has its own accessor, and neither falls back to the other
     * when empty.
     */
    private String linkUrl;     //链接

    private String url;         // 链接
    private String msgKind;     //消息来源
    private String traceId;     // 关联ID
    private String traceType;     // 关联类型

    private String boxCode;     //箱子Code
    private String boxTitle;    //箱子名称
    private Integer appCode;    //应用码
    private String appInternalDesc;  //应用名称

    private String sender;      //发送者名字
    private String senderUserId;    //发送者userId
    private String senderAvatar;    //发送者头像

    /**
     * A java.sql.Date, whose toString prints only the yyyy-mm-dd date, so no time of day appears
     * in this class's toString output.
     */
    private Date sentTime;      //发送消息时间

    /**
     * Primitive, so an instance on which setIfRead was never called reports false.
     */
    private boolean ifRead;     //true 已读，false 未读
    /**
     * Held as an int that starts at 0; getIfJumpDetail and setIfJumpDetail pass the number through
     * unchanged.
     */
    private int ifJumpDetail;   // true 跳转详情，false 跳转线上直播间
    private String voteUrl;     // 投票使用接口

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getExtJson; null until set.
     */
    private List<TractionBean> extJson; //收件箱高亮关键词,只用于收件箱消息显示

    private String sourceAgent; //此条消息来源的 agent

    /**
     * Leaves every field at its Java default, so an instance starts empty and is filled through
     * the setters.
     */
    public InboxMessageBean() {

    }


    public Integer getInboxUnread() {
        return inboxUnread;
    }

    public void setInboxUnread(Integer inboxUnread) {
        this.inboxUnread = inboxUnread;
    }

    public String getSourceAgent() {
        return sourceAgent;
    }

    public void setSourceAgent(String sourceAgent) {
        this.sourceAgent = sourceAgent;
    }

    public String getAccessKey() {
        return accessKey;
    }
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
    public Integer getInboxId() {
        return inboxId;
    }
    public void setInboxId(Integer inboxId) {
        this.inboxId = inboxId;
    }
    public Long getMsgId() {
        return msgId;
    }
    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getAudioUrl() {
        return audioUrl;
    }
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
    public Integer getAudioSeconds() {
        return audioSeconds;
    }
    public void setAudioSeconds(Integer audioSeconds) {
        this.audioSeconds = audioSeconds;
    }
    public String getOpTitle() {
        return opTitle;
    }
    public void setOpTitle(String opTitle) {
        this.opTitle = opTitle;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getTips() {
        return tips;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }
    public String getLinkUrl() {
        return linkUrl;
    }
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    public String getMsgKind() {
        return msgKind;
    }
    public void setMsgKind(String msgKind) {
        this.msgKind = msgKind;
    }

    public String getTraceId() {
        return traceId;
    }
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceType() {
        return traceType;
    }
    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public String getBoxCode() {
        return boxCode;
    }
    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }
    public Integer getAppCode() {
        return appCode;
    }
    public void setAppCode(Integer appCode) {
        this.appCode = appCode;
    }
    public String getSender() {
        return sender;
    }
    public void setSender(String sender) {
        this.sender = sender;
    }
    public String getSenderUserId() {
        return senderUserId;
    }
    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
    public String getSenderAvatar() {
        return senderAvatar;
    }
    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }
    public Date getSentTime() {
        return sentTime;
    }
    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }
    /**
     * Named isIfRead so the JavaBeans boolean property it exposes is ifRead.
     */
    public boolean isIfRead() {
        return ifRead;
    }
    public void setIfRead(boolean ifRead) {
        this.ifRead = ifRead;
    }

    public String getBoxTitle() {
        return boxTitle;
    }

    public void setBoxTitle(String boxTitle) {
        this.boxTitle = boxTitle;
    }

    public String getAppInternalDesc() {
        return appInternalDesc;
    }

    public void setAppInternalDesc(String appInternalDesc) {
        this.appInternalDesc = appInternalDesc;
    }

    public List<TractionBean> getExtJson() {
        return extJson;
    }

    public void setExtJson(List<TractionBean> extJson) {
        this.extJson = extJson;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints inboxId through ifRead but leaves out accessKey, inboxUnread, cardType, url,
     * appInternalDesc, ifJumpDetail, voteUrl, extJson and sourceAgent. String fields are wrapped
     * in single quotes, so a message with only title "Hi" set prints title='Hi', imageUrl='null'
     * and so on, while null numbers print bare as null.
     */
    @Override
    public String toString() {
        return "InboxMessageBean{" +
                "inboxId=" + inboxId +
                ", msgId=" + msgId +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", audioSeconds=" + audioSeconds +
                ", opTitle='" + opTitle + '\'' +
                ", content='" + content + '\'' +
                ", tips='" + tips + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", msgKind='" + msgKind + '\'' +
                ", traceId='" + traceId + '\'' +
                ", traceType='" + traceType + '\'' +
                ", boxCode='" + boxCode + '\'' +
                ", boxTitle='" + boxTitle + '\'' +
                ", appCode=" + appCode +
                ", sender='" + sender + '\'' +
                ", senderUserId='" + senderUserId + '\'' +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", sentTime=" + sentTime +
                ", ifRead=" + ifRead +
                '}';
    }

    public int getIfJumpDetail() {
        return ifJumpDetail;
    }

    public void setIfJumpDetail(int ifJumpDetail) {
        this.ifJumpDetail = ifJumpDetail;
    }

    /**
     * Returns the boxed value as stored, so it can be null.
     */
    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getVoteUrl() {
        return voteUrl;
    }

    public void setVoteUrl(String voteUrl) {
        this.voteUrl = voteUrl;
    }
}
