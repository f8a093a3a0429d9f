/*
 * Models a two-level list: the outer class is a group entry whose children sit in group_articles,
 * and the nested GroupArticlesBean is one child entry with its own title, media, owner, access and
 * jump data. Both implement BeanTypeProvider and report a fixed kind, PARENT_ITEM or CHILD_ITEM,
 * so code handling a mixed list can tell group entries from children. Both are Serializable, so a
 * whole group with its children can be passed as one object, and both keep UI state (isExpand,
 * isChecked) next to the data.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ArticlesBean implements BeanTypeProvider, Serializable {

    /**
     * getBeanType returns these: every outer bean yields 0 and every nested bean yields 1,
     * whatever their type fields hold.
     */
    public static final int PARENT_ITEM = 0;
    public static final int CHILD_ITEM = 1;

    /**
     * Flag values written as ints, the same type as the is_grouping fields on both classes.
     */
    public static final int IS_GROUPING = 1;
    public static final int NO_GROUPING = 0;

    /**
     * Content kind keys in lowercase; any match against them with String.equals is case-sensitive.
     */
    public static final String TEXT = "text";//文章
    public static final String VIDEO = "video";//视频
    public static final String PDF = "pdf";
    public static final String NEWS = "news";//新闻

    private String category_name;
    /**
     * With no initializer this is 0 until set, unlike the nested class, whose type starts at 1.
     */
    private int type;

    //外层
    private String group_id;
    private String group_name;
    private String summary;
    private String poster;
    private int is_grouping;
    private String category_key;
    /**
     * Children of this group, null until set, so check for null before iterating; the getter hands
     * back this same list, so changes made to it show up in the bean.
     */
    private List<GroupArticlesBean> group_articles;

    /**
     * UI state kept with the data; it is not transient, so Java serialization carries it along
     * with the other fields.
     */
    private boolean isExpand;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * A boolean field isExpand with accessors isExpand and setExpand: bean-property tools derive
     * the name expand from these, while field-based mappers use isExpand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getIs_grouping() {
        return is_grouping;
    }

    public void setIs_grouping(int is_grouping) {
        this.is_grouping = is_grouping;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public List<GroupArticlesBean> getGroup_articles() {
        return group_articles;
    }

    public void setGroup_articles(List<GroupArticlesBean> group_articles) {
        this.group_articles = group_articles;
    }

    /**
     * Fixed at PARENT_ITEM and independent of type or is_grouping, so an entry cannot be
     * reclassified by changing a field.
     */
    @Override
    public int getBeanType() {
        return PARENT_ITEM;
    }

    /**
     * Static, so it holds no reference to an outer ArticlesBean and serializes on its own; its
     * group_id, group_name, summary, poster, category and is_grouping fields are separate copies,
     * not links to the parent's values.
     */
    public static class GroupArticlesBean implements BeanTypeProvider, Serializable {

        //二级目录
        private boolean isChecked;
        private String ad_image_url;
        /**
         * Java serialization of the bean succeeds only if the runtime map and all its values are
         * Serializable; otherwise writeObject throws NotSerializableException.
         */
        private Map<String, Object> jump_params;
        private String jump_type;

        private String feed_id;
        private String guide_msg;
        private String guide_media;
        private String owner_name;
        private String owner_avatar;
        private String owner_id;
        private String demo_url;
        private String source_agent;
        private String summary;
        private String tag;
        private String group_id;
        private String group_name;
        private String poster;
        private String detail_id;
        private String title;
        private String source_url;
        private String thumb_cdn_url;
        private String access_level;
        /**
         * Starts at 0, the same as Java's default for an int.
         */
        private int access_deny = 0;
        private String add_time;
        private String category_key;
        private String category_name;
        /**
         * Defaults to 1 so a child built without setting it reads as second level; getBeanType
         * below does not consult it.
         */
        private int type = 1;// 0 一级目录 1 二级目录
        private int is_grouping;

        private String media_type;
        private String column_name;
        /**
         * Expansion state for this child alone, separate from the parent's flag; setting one does
         * not change the other.
         */
        private boolean isExpand;
        private String file_size;

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }

        /**
         * Same naming pattern as isExpand: field isChecked with accessors isChecked and
         * setChecked, so bean-property tools name it checked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }

        public String getAd_image_url() {
            return ad_image_url;
        }

        public void setAd_image_url(String ad_image_url) {
            this.ad_image_url = ad_image_url;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public Map<String, Object> getJump_params() {
            return jump_params;
        }

        public void setJump_params(Map<String, Object> jump_params) {
            this.jump_params = jump_params;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public String getOwner_avatar() {
            return owner_avatar;
        }

        public void setOwner_avatar(String owner_avatar) {
            this.owner_avatar = owner_avatar;
        }

        public String getGuide_media() {
            return guide_media;
        }

        public void setGuide_media(String guide_media) {
            this.guide_media = guide_media;
        }

        public String getGuide_msg() {
            return guide_msg;
        }

        public void setGuide_msg(String guide_msg) {
            this.guide_msg = guide_msg;
        }

        public String getDemo_url() {
            return demo_url;
        }

        public void setDemo_url(String demo_url) {
            this.demo_url = demo_url;
        }

        public String getSource_agent() {
            return source_agent;
        }

        public void setSource_agent(String source_agent) {
            this.source_agent = source_agent;
        }


        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Plain int, 0 by default; this class attaches no meaning to any value.
         */
        public int getAccess_deny() {
            return access_deny;
        }

        public void setAccess_deny(int access_deny) {
            this.access_deny = access_deny;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        /**
         * Returns the stored level, which can disagree with getBeanType if it is set to 0.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIs_grouping() {
            return is_grouping;
        }

        public void setIs_grouping(int is_grouping) {
            this.is_grouping = is_grouping;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getThumb_cdn_url() {
            return thumb_cdn_url;
        }

        public void setThumb_cdn_url(String thumb_cdn_url) {
            this.thumb_cdn_url = thumb_cdn_url;
        }

        public String getAccess_level() {
            return access_level;
        }

        public void setAccess_level(String access_level) {
            this.access_level = access_level;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCategory_key() {
            return category_key;
        }

        public void setCategory_key(String category_key) {
            this.category_key = category_key;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        /**
         * category_name and category_key are independent fields; setting one never updates the
         * other.
         */
        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        /**
         * Always CHILD_ITEM, so a child reports as a child even when its type field is set to 0.
         */
        @Override
        public int getBeanType() {
            return CHILD_ITEM;
        }
    }
}
