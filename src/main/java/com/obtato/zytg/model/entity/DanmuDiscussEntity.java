/*
 * Holds one discussion message three levels deep: getData().getDiscuss() yields a DiscussBean with
 * sender, room, reply-target and status fields. Unlike most entity types here, it does not extend
 * EntityBase and declares its own int code instead. Each level is null until set, so the chain
 * must be checked step by step before the message is read.
 */
package com.obtato.zytg.model.entity;

public class DanmuDiscussEntity {

    /**
     * A primitive int, which defaults to 0 when never set.
     */
    private int code;
    /**
     * Null until set, so getData().getDiscuss() fails with NullPointerException on an object whose
     * data was never filled.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null even when data is present, so check it before use.
         */
        private DiscussBean discuss;

        public DiscussBean getDiscuss() {
            return discuss;
        }

        public void setDiscuss(DiscussBean discuss) {
            this.discuss = discuss;
        }

        /**
         * One message. Ids and status are ints, and all other values are kept as text.
         */
        public static class DiscussBean {

            /**
             * Defaults to 0 when unset, so a 0 here does not prove a real id.
             */
            private int id;
            /**
             * Two separate codes are kept, and nothing here ties them together or checks that they
             * match.
             */
            private String talkshow_code;
            private String live_room_code;
            private String content;
            private String source_type;
            private String open_id;
            private String customer_name;
            private String icon_url;
            /**
             * Along with reply_to_open_id and reply_to_name, this describes a reply target. As an
             * int it reads 0 whenever it was never set, so 0 alone does not tell whether a reply
             * target exists.
             */
            private int reply_to_id;
            private String reply_to_open_id;
            private String reply_to_name;
            /**
             * An int status code kept as received; its values are not interpreted in this class.
             */
            private int status;
            /**
             * Send time as raw text, with no parsing or ordering done here.
             */
            private String send_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTalkshow_code() {
                return talkshow_code;
            }

            public void setTalkshow_code(String talkshow_code) {
                this.talkshow_code = talkshow_code;
            }

            public String getLive_room_code() {
                return live_room_code;
            }

            public void setLive_room_code(String live_room_code) {
                this.live_room_code = live_room_code;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSource_type() {
                return source_type;
            }

            public void setSource_type(String source_type) {
                this.source_type = source_type;
            }

            public String getOpen_id() {
                return open_id;
            }

            public void setOpen_id(String open_id) {
                this.open_id = open_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public int getReply_to_id() {
                return reply_to_id;
            }

            public void setReply_to_id(int reply_to_id) {
                this.reply_to_id = reply_to_id;
            }

            public String getReply_to_open_id() {
                return reply_to_open_id;
            }

            public void setReply_to_open_id(String reply_to_open_id) {
                this.reply_to_open_id = reply_to_open_id;
            }

            public String getReply_to_name() {
                return reply_to_name;
            }

            public void setReply_to_name(String reply_to_name) {
                this.reply_to_name = reply_to_name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSend_time() {
                return send_time;
            }

            public void setSend_time(String send_time) {
                this.send_time = send_time;
            }
        }
    }
}
