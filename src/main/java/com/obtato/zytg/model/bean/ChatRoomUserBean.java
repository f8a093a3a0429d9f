/*
 * Describes a chat room's member setup: a flag for opening the room to all members, a custom chat
 * flag, and a list of TeacherBean entries. Each TeacherBean carries its read time, unread total,
 * push flag, room id and a nested MemberInfoBean. All three types implement Serializable so the
 * whole tree can be passed through Java serialization. That only works if every nested object and
 * the concrete list are serializable too.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

public class ChatRoomUserBean implements Serializable {
    /**
     * Primitive booleans read false when never set, so a missing value looks the same as an
     * explicit false.
     */
    private boolean openAllMember;
    /**
     * Declared as the List interface. Java serialization of this bean succeeds only if the
     * concrete list is serializable (ArrayList is), and the field stays null until set.
     */
    private List<TeacherBean> teacherList;

    private boolean customChat;



    public boolean isOpenAllMember() {
        return openAllMember;
    }

    public void setOpenAllMember(boolean openAllMember) {
        this.openAllMember = openAllMember;
    }

    public List<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    public boolean isCustomChat() {
        return customChat;
    }

    public void setCustomChat(boolean customChat) {
        this.customChat = customChat;
    }

    /**
     * Must stay Serializable, because the outer bean serializes it through teacherList; removing
     * the interface would make that serialization throw NotSerializableException.
     */
    public static class TeacherBean implements Serializable {
        /**
         * readTime : 2019-02-18 11:55:11
         * totalUnread : 1104966
         * userId : 0
         * openPush : false
         * member : {"openId":"","userId":0,"name":"","iconUrl":"","mobile":"","qyUserId":""}
         */

        private int allowDan;
        /**
         * Kept as the raw text from the payload and never parsed here, so any comparison by time
         * needs the caller to parse it first.
         */
        private String readTime;
        /**
         * Primitive int, so an unset value reads 0.
         */
        private int totalUnread;
        private int userId;
        private boolean openPush;
        private MemberInfoBean member;
        /**
         * The explicit false matches Java's default. Its accessors isHasAll and setHasAll expose
         * it to bean tools as the property hasAll, not isHasAll.
         */
        private boolean isHasAll = false;
        /**
         * Not present in the sample payload; it reads 0 unless setRoomId is called.
         */
        private int roomId;

        public int getAllowDan() {
            return allowDan;
        }

        public void setAllowDan(int allowDan) {
            this.allowDan = allowDan;
        }

        public String getReadTime() {
            return readTime;
        }

        public void setReadTime(String readTime) {
            this.readTime = readTime;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getTotalUnread() {
            return totalUnread;
        }

        public void setTotalUnread(int totalUnread) {
            this.totalUnread = totalUnread;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isOpenPush() {
            return openPush;
        }

        public void setOpenPush(boolean openPush) {
            this.openPush = openPush;
        }

        public MemberInfoBean getMember() {
            return member;
        }

        public void setMember(MemberInfoBean member) {
            this.member = member;
        }

        public boolean isHasAll() {
            return isHasAll;
        }

        public void setHasAll(boolean hasAll) {
            isHasAll = hasAll;
        }

        /**
         * Per the sample, an absent member comes through as empty strings and a userId of 0 rather
         * than null. Code testing for "no member" may need to check for empty values as well as
         * null.
         */
        public static class MemberInfoBean implements Serializable {
            /**
             * openId :
             * userId : 0
             * name :
             * iconUrl :
             * mobile :
             * qyUserId :
             */

            private String openId;
            /**
             * The only numeric id here; openId and qyUserId are kept as strings.
             */
            private int userId;
            private String name;
            private String iconUrl;
            private String mobile;
            private String qyUserId;

            public String getOpenId() {
                return openId;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getQyUserId() {
                return qyUserId;
            }

            public void setQyUserId(String qyUserId) {
                this.qyUserId = qyUserId;
            }
        }
    }

}
