/*
 * Response envelope with an int code, a msg and a list of Data entries; each entry is a title,
 * content and date string.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

/**
 * Reply of /api/v2/sc/super/clue: one page of a stock's main-force clues.
 */
public class StockMainClueBean {

    /**
     * Reads 0 if the response omits it, so a missing code looks the same as a literal 0.
     */
    private int code;
    private String msg;
    /**
     * Null unless filled, so check it before iterating.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String content;
        private String date;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }
    }
}
