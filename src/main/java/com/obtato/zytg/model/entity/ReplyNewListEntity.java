/*
 * Reply list response: the DataEntity level holds only reply_list, a list of ReplyCommentBean.
 * Both levels are read-only.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ReplyCommentBean;
import java.util.List;

public class ReplyNewListEntity {

    private ReplyNewListEntity.DataEntity data;

    public ReplyNewListEntity.DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ReplyCommentBean> reply_list;

        public List<ReplyCommentBean> getReply_list() {
            return reply_list;
        }
    }
}
