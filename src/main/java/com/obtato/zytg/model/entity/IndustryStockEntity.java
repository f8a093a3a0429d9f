/*
 * Response whose DataBean holds cyzb, a list of StocksBean. Both levels are read-only and read
 * null when absent.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.StocksBean;
import java.util.List;

public class IndustryStockEntity {

    private IndustryStockEntity.DataBean data;

    public IndustryStockEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StocksBean> cyzb;

        public List<StocksBean> getCyzb() {
            return cyzb;
        }
    }
}
