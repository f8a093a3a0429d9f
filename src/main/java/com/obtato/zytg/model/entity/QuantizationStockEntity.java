/*
 * Payload of a DataBean with a list of StocksBean, an ExtraBean and a dates map. dates maps each
 * string key to its own list of date strings. Map.get returns null for a key with no entry, so
 * callers must handle that case.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ExtraBean;
import com.obtato.zytg.model.bean.StocksBean;
import java.util.List;
import java.util.Map;

public class QuantizationStockEntity {

    private QuantizationStockEntity.DataBean data;

    public QuantizationStockEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StocksBean> stocks;

        private Map<String, List<String>> dates;

        private ExtraBean extra;

        public List<StocksBean> getStocks() {
            return stocks;
        }

        public Map<String, List<String>> getDates() {
            return dates;
        }

        public ExtraBean getExtra() {
            return extra;
        }
    }
}
