/*
 * Holds an int auth status and, in ext, certification details: name, id_card, district, address,
 * work company and work position, all read-only.
 */
package com.obtato.zytg.model.bean;

public class CheckCertificationBean {

    private int auth;

    private CertificationInfoBean ext;

    public int getAuth() {
        return auth;
    }

    public CertificationInfoBean getExt() {
        return ext;
    }

    /**
     * Only this nested type is Serializable, so ext can be Java-serialized on its own while the
     * outer bean cannot.
     */
    public static class CertificationInfoBean implements java.io.Serializable {

        private String name;

        private String id_card;

        private String district;

        private String address;

        private String work_company;

        private String work_position;

        public String getName() {
            return name;
        }

        public String getId_card() {
            return id_card;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getWork_company() {
            return work_company;
        }

        public String getWork_position() {
            return work_position;
        }
    }
}
