/*
 * A survey's questions, each with a title, id, option list and value; each option has its own
 * title and value.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class SurveyContentBean {

    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {

        private String title;

        private String value;

        private String id;

        private List<OptionsBean> options;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getId() {
            return id;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * The only setter in the survey model. A question's value can change in place after
         * loading, while its options stay as loaded.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public static class OptionsBean {

            private String title;

            private String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
