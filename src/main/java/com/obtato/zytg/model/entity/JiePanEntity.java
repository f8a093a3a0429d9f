/*
 * Adds a DataBean to EntityBase that groups two separate lists: TeacherArticleBean items in
 * article_list and FeedsBean items in twitter_list.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.TeacherArticleBean;

import java.util.List;

public class JiePanEntity extends EntityBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two lists are independent. Either can be null or empty regardless of the other, since
     * nothing here initialises or links them.
     */
    public static class DataBean {
        private List<TeacherArticleBean> article_list;

        private List<FeedsBean> twitter_list;

        public List<TeacherArticleBean> getArticle_list() {
            return article_list;
        }

        public void setArticle_list(List<TeacherArticleBean> article_list) {
            this.article_list = article_list;
        }

        public List<FeedsBean> getTwitter_list() {
            return twitter_list;
        }

        public void setTwitter_list(List<FeedsBean> twitter_list) {
            this.twitter_list = twitter_list;
        }

    }
}
