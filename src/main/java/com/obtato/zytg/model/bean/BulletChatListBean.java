/*
 * Read-only chat comment: an id, the sender's name and icon, content, an is_reply int, and a
 * nested list of replies, each with a name and content.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class BulletChatListBean {

    private int id;

    private String icon_url;

    private String customer_name;

    private String content;

    private int is_reply;

    /**
     * Null when no replies were filled in; is_reply is a separate int, and nothing here checks it
     * against this list.
     */
    private List<ReplyContentListBean> reply_content_list;

    public int getId() {
        return id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getContent() {
        return content;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public List<ReplyContentListBean> getReply_content_list() {
        return reply_content_list;
    }

    public static class ReplyContentListBean {

        private String customer_name;

        private String content;

        public String getCustomer_name() {
            return customer_name;
        }

        public String getContent() {
            return content;
        }
    }
}
