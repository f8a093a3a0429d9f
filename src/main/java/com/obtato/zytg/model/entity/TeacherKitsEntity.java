/*
 * Response whose DataBean holds kits, a list of KitsBean entries. Both levels are read-only and
 * read null when absent.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.KitsBean;
import java.util.List;

public class TeacherKitsEntity {

    private TeacherKitsEntity.DataBean data;

    public TeacherKitsEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<KitsBean> kits;

        public List<KitsBean> getKits() {
            return kits;
        }
    }
}
