/*
 * Holds a list of content items. Each item is a DataBean describing one piece of content: its
 * category, title and summary, owner, timing, media and file details, course information, a jump
 * target with its JumpParamsBean parameters, a refer object, a reply list, and counters for plays,
 * votes, collection and replies. The outer class, DataBean and JumpParamsBean are all
 * Serializable. Almost every value is read-only; only the vote flag, the vote count and the
 * collection flag have setters.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ReferBean;
import java.io.Serializable;
import java.util.List;

public class ContentDetailsEntity implements Serializable {

    private List<ContentDetailsEntity.DataBean> data;

    public List<ContentDetailsEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String category_ad_url;

        private String category_name;

        private String category_key;

        /**
         * JumpParamsBean holds guide_url, sdk_video_vendor and sdk_video_vodid as strings; this
         * field is null when no jump parameters were stored.
         */
        private ContentDetailsEntity.DataBean.JumpParamsBean jump_params;

        /**
         * An int rather than a boolean, and 0 on a new object.
         */
        private int access_deny;

        private String detail_id;

        private String guide_media;

        private String jump_type;

        private String title;

        private String media_type;

        private String source_agent;

        private String source_url;

        private String owner_avatar;

        private String summary;

        private String owner_id;

        private String owner_name;

        private String add_time;

        /**
         * The full name reaches ReplyCommentBean in the bean package; the nested ReplyListBean
         * below is not the element type.
         */
        private List<com.obtato.zytg.model.bean.ReplyCommentBean> reply_list;

        private String course_code;

        private String course_name;

        private String content_id;

        private String type;

        private String thumb_cdn_url;

        /**
         * getImage_url returns this array itself, so edits made by a caller change the stored
         * urls.
         */
        private String[] image_url;

        private String access_level;

        private String file_name;

        private String file_size;

        private String file_url;

        private ReferBean refer;

        /**
         * These play counters are ints, 0 on a new object, and nothing here updates them.
         */
        private int played_cnt;

        private int course_video_cnt;

        private int play_complete;

        private String param_a;

        private String param_b;

        private String course;

        private String file_type;

        private String owner_user_id;

        private String forward_thumb_url;

        private String source_id;

        /**
         * is_vote, vote_cnt and is_collection are the only fields with setters, so they are the
         * only values callers can change after the object is filled. Nothing in the class keeps
         * vote_cnt in step with is_vote.
         */
        private int is_vote;

        private int vote_cnt;

        private int is_collection;

        /**
         * reply and reply_cnt are separate ints with getters only, and nothing here relates one to
         * the other.
         */
        private int reply;

        private int reply_cnt;

        public String getCategory_ad_url() {
            return category_ad_url;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_key() {
            return category_key;
        }

        public ContentDetailsEntity.DataBean.JumpParamsBean getJump_params() {
            return jump_params;
        }

        public int getAccess_deny() {
            return access_deny;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public String getGuide_media() {
            return guide_media;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getTitle() {
            return title;
        }

        public String getMedia_type() {
            return media_type;
        }

        public String getSource_agent() {
            return source_agent;
        }

        public String getSource_url() {
            return source_url;
        }

        public String getOwner_avatar() {
            return owner_avatar;
        }

        public String getSummary() {
            return summary;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<com.obtato.zytg.model.bean.ReplyCommentBean> getReply_list() {
            return reply_list;
        }

        /**
         * Named in camel case even though the field is course_code, unlike every other accessor
         * here.
         */
        public String getCourseCode() {
            return course_code;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getContent_id() {
            return content_id;
        }

        public String getType() {
            return type;
        }

        public String getThumb_cdn_url() {
            return thumb_cdn_url;
        }

        public String[] getImage_url() {
            return image_url;
        }

        public String getAccess_level() {
            return access_level;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getFile_url() {
            return file_url;
        }

        public ReferBean getRefer() {
            return refer;
        }

        public int getPlayed_cnt() {
            return played_cnt;
        }

        public int getCourse_video_cnt() {
            return course_video_cnt;
        }

        public int getPlay_complete() {
            return play_complete;
        }

        public String getParam_a() {
            return param_a;
        }

        public String getParam_b() {
            return param_b;
        }

        public String getCourse() {
            return course;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getOwner_user_id() {
            return owner_user_id;
        }

        public String getForward_thumb_url() {
            return forward_thumb_url;
        }

        public String getSource_id() {
            return source_id;
        }

        public int getIs_vote() {
            return is_vote;
        }

        public void setIs_vote(int is_vote) {
            this.is_vote = is_vote;
        }

        public int getVote_cnt() {
            return vote_cnt;
        }

        public void setVote_cnt(int vote_cnt) {
            this.vote_cnt = vote_cnt;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getReply() {
            return reply;
        }

        public int getReply_cnt() {
            return reply_cnt;
        }

        /**
         * Serializable like DataBean, so a DataBean keeps its jump parameters when it is
         * serialized.
         */
        public static class JumpParamsBean implements Serializable {

            private String guide_url;

            private String sdk_video_vendor;

            private String sdk_video_vodid;

            public String getGuide_url() {
                return guide_url;
            }

            public String getSdk_video_vendor() {
                return sdk_video_vendor;
            }

            public String getSdk_video_vodid() {
                return sdk_video_vodid;
            }
        }

        /**
         * An empty nested type; reply_list holds ReplyCommentBean, not this class.
         */
        public static class ReplyListBean {

        }
    }
}
