/*
 * Holds an EntityBase reply whose data is a single MessageFree record describing one message box.
 * That record covers its title and icon, its last message with sender and time, its unread count
 * and its pin flag. The fields are camelCase, so any key matching by name expects camelCase keys.
 * MessageFree is a plain holder with no interfaces; primitives default to 0 or false and Strings
 * to null when unset.
 */
package com.obtato.zytg.model.entity;

public class MessageFreeEntity extends EntityBase {

    /**
     * Null until set. It is one object, not a list, so each reply describes just one box.
     */
    private MessageFree data;

    public MessageFree getData() {
        return data;
    }

    public void setData(MessageFree data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be built without an outer MessageFreeEntity.
     */
    public static class MessageFree {
        private int accessDeny;
        private String accessKey;
        private int appCode;
        private String boxCode;
        private String iconName;
        private String iconUrl;
        /**
         * Read back through isIfTop; renaming the field also changes the key a name-based mapper
         * looks for.
         */
        private boolean ifTop;
        private int inboxId;
        /**
         * Paired with lastRecvTime and lastSenderCode. These three are set independently and
         * nothing here checks that they belong together.
         */
        private String lastMessage;
        private String lastRecvTime;
        private String lastSenderCode;
        private int msgMode;
        /**
         * Plain int with no ordering enforced; any sorting by it happens outside this class.
         */
        private int seqIndex;
        private String subTitle;
        private String title;
        /**
         * Defaults to 0 when absent, which reads the same as a box with no unread messages.
         */
        private int totalUnread;

        public int getAccessDeny() {
            return accessDeny;
        }

        public void setAccessDeny(int accessDeny) {
            this.accessDeny = accessDeny;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public int getAppCode() {
            return appCode;
        }

        public void setAppCode(int appCode) {
            this.appCode = appCode;
        }

        public String getBoxCode() {
            return boxCode;
        }

        public void setBoxCode(String boxCode) {
            this.boxCode = boxCode;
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

        /**
         * Boolean getter using the is prefix, so it pairs with setIfTop.
         */
        public boolean isIfTop() {
            return ifTop;
        }

        public void setIfTop(boolean ifTop) {
            this.ifTop = ifTop;
        }

        public int getInboxId() {
            return inboxId;
        }

        public void setInboxId(int inboxId) {
            this.inboxId = inboxId;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public void setLastMessage(String lastMessage) {
            this.lastMessage = lastMessage;
        }

        public String getLastRecvTime() {
            return lastRecvTime;
        }

        public void setLastRecvTime(String lastRecvTime) {
            this.lastRecvTime = lastRecvTime;
        }

        public String getLastSenderCode() {
            return lastSenderCode;
        }

        public void setLastSenderCode(String lastSenderCode) {
            this.lastSenderCode = lastSenderCode;
        }

        public int getMsgMode() {
            return msgMode;
        }

        public void setMsgMode(int msgMode) {
            this.msgMode = msgMode;
        }

        public int getSeqIndex() {
            return seqIndex;
        }

        public void setSeqIndex(int seqIndex) {
            this.seqIndex = seqIndex;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalUnread() {
            return totalUnread;
        }

        public void setTotalUnread(int totalUnread) {
            this.totalUnread = totalUnread;
        }
    }
}
