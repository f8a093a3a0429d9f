package com.obtato.zytg.model.entity;

import java.util.List;

public class HostposStockNotice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String symbolName;

        private String dzSymbol;

        private String posPrice;

        private String posTime;

        private String reason;

        public String getSymbolName() {
            return symbolName;
        }

        public String getDzSymbol() {
            return dzSymbol;
        }

        public String getPosPrice() {
            return posPrice;
        }

        public String getPosTime() {
            return posTime;
        }

        public String getReason() {
            return reason;
        }
    }
}
