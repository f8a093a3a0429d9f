/*
 * A list of DataBean entries. Each entry holds is_collection and is_like as ints rather than
 * booleans, plus a like_sum count. All three read 0 when unset.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class PraiseResultOfForwardEntity {

    private List<PraiseResultOfForwardEntity.DataBean> data;

    public List<PraiseResultOfForwardEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int is_collection;

        private int is_like;

        private int like_sum;

        public int getIs_collection() {
            return is_collection;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getLike_sum() {
            return like_sum;
        }
    }
}
