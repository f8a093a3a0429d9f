/*
 * Groups indicators under titles as a list of DataBean, each holding a title and its own list of
 * IndicatorBean.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.IndicatorBean;
import java.util.List;

public class AllIndicatorEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<IndicatorBean> indicators;

        private String title;

        public List<IndicatorBean> getIndicators() {
            return indicators;
        }

        public String getTitle() {
            return title;
        }
    }
}
