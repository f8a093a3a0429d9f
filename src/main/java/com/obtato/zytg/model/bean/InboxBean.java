/*
 * Holds one inbox entry: identity and ordering fields, title and icon text, an unread count, the
 * last message with its sender and receive time, a pin flag, a trace id and nested jump
 * parameters. Numeric and flag fields use boxed types, so each is null when never set and must be
 * checked before unboxing. toString covers most fields but leaves out accessKey, ifTop, seqIndex
 * and jumpParams. JumpParamBean is a separate mutable holder reached through jumpParams, which
 * stays null until set.
 */
package com.obtato.zytg.model.bean;

import java.util.Date;

/**
 * inbox基本信息
 */

public class InboxBean {

    /**
     * boxCode : youyan
     * appCode : 1
     * iconName : fav
     * iconUrl : fav
     */

    private Integer inboxId;

    private String title;

    private String subTitle;

    private String iconName;

    private String iconUrl;

    /**
     * Boxed Integer, so comparing two counts with == compares identity; use equals, or unbox after
     * a null check.
     */
    private Integer totalUnread;

    private String lastMessage;

    /**
     * getLastRecvTime returns the stored Date itself, so a caller that changes it also changes
     * this bean.
     */
    private Date lastRecvTime;

    private String boxCode;

    private Integer appCode;

    private String lastSenderCode;

    private String accessKey;

    /**
     * Boolean rather than boolean, so an unset pin state is null, not false, and using getIfTop()
     * directly as a condition throws NullPointerException in that case.
     */
    private Boolean ifTop;

    private Integer seqIndex;
    /**
     * inboxTraceId 投放ID
     */
    private String traceId;
    /**
     * Stays null until setJumpParams is called, so callers must check it before reading its
     * fields.
     */
    private JumpParamBean jumpParams;

    public JumpParamBean getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(JumpParamBean jumpParams) {
        this.jumpParams = jumpParams;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public Integer getInboxId() {
        return inboxId;
    }

    public void setInboxId(Integer inboxId) {
        this.inboxId = inboxId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(Integer totalUnread) {
        this.totalUnread = totalUnread;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Date getLastRecvTime() {
        return lastRecvTime;
    }

    public void setLastRecvTime(Date lastRecvTime) {
        this.lastRecvTime = lastRecvTime;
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

    public String getLastSenderCode() {
        return lastSenderCode;
    }

    public void setLastSenderCode(String lastSenderCode) {
        this.lastSenderCode = lastSenderCode;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public Boolean getIfTop() {
        return ifTop;
    }

    public void setIfTop(Boolean ifTop) {
        this.ifTop = ifTop;
    }

    public Integer getSeqIndex() {
        return seqIndex;
    }

    public void setSeqIndex(Integer seqIndex) {
        this.seqIndex = seqIndex;
    }

    /**
     * Builds the text by concatenation, so null fields print as null; accessKey, ifTop, seqIndex
     * and jumpParams are not included, so their values never appear in output from this method.
     */
    @Override
    public String toString() {
        return "InboxBean{" +
                "inboxId=" + inboxId +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", iconName='" + iconName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", totalUnread=" + totalUnread +
                ", lastMessage='" + lastMessage + '\'' +
                ", lastRecvTime=" + lastRecvTime +
                ", boxCode='" + boxCode + '\'' +
                ", appCode=" + appCode +
                ", lastSenderCode='" + lastSenderCode + '\'' +
                ", traceId='" + traceId + '\'' +
                '}';
    }

    /**
     * Nested holder for jump settings that reuses four field names from FeedsBean. Here
     * guide_media starts as null rather than "blank", and access_deny takes the int default 0.
     */
    public static class JumpParamBean {
        private int access_deny;
        private String jump_type;
        private String source_url;
        private String guide_media;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * category stays null until setCategory is called; no other member reads it.
         */
        private String category;

        public int getAccess_deny() {
            return access_deny;
        }

        public void setAccess_deny(int access_deny) {
            this.access_deny = access_deny;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getGuide_media() {
            return guide_media;
        }

        public void setGuide_media(String guide_media) {
            this.guide_media = guide_media;
        }
    }
}
