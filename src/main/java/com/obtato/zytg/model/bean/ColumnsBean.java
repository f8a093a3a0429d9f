/*
 * Read-only column with key, name and categories; it and its nested category type are both
 * Serializable, so a whole column can be Java-serialized.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnsBean implements Serializable {

    private String column_key;

    private String column_name;

    private List<CategoriesBean> categories;

    public String getColumn_key() {
        return column_key;
    }

    public String getColumn_name() {
        return column_name;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean implements Serializable {

        private String category_name;

        private String category_key;

        /**
         * An int per category that reads 0 when never set, so an absent value cannot be told apart
         * from an explicit 0.
         */
        private int granted;

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_key() {
            return category_key;
        }

        public int getGranted() {
            return granted;
        }
    }
}
