/*
 * Holds a scored assessment in three levels: an overall title, score, notice and summary; a list
 * of DetailBean sections, each with its own average and summary; and, inside each section, a list
 * of ItemsBean entries with a score and a score description. Only getters exist, so nothing in
 * these classes changes a value once it is stored.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class TermBean {

    private String notice;

    private String title;

    /**
     * The overall score is text, while sections and items keep numeric Double scores.
     */
    private String score;

    private String summary;

    private List<TermBean.DetailBean> detail;

    public String getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getSummary() {
        return summary;
    }

    public List<TermBean.DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String title;

        /**
         * Boxed Double, so getAvg returns null rather than 0 when no average was stored; unboxing
         * that null would throw.
         */
        private Double avg;

        private String summary;

        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public Double getAvg() {
            return avg;
        }

        public String getSummary() {
            return summary;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String title;

            private Double score;

            private String scoreDesc;

            public String getTitle() {
                return title;
            }

            public Double getScore() {
                return score;
            }

            public String getScoreDesc() {
                return scoreDesc;
            }
        }
    }
}
