/*
 * Read-only article summary with detail id, category key and name, title, summary, cover url,
 * creation time and access_deny flag.
 */
package com.obtato.zytg.model.bean;

public class TeacherArticleBean {

    private int detail_id;

    private String category_key;

    private String title;

    private String summary;

    /**
     * An int, not a boolean, so it reads 0 when unset; what each value means is decided by
     * callers.
     */
    private int access_deny;

    private String cover_url;

    private String created_at;

    private String category_name;

    public int getDetail_id() {
        return detail_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getAccess_deny() {
        return access_deny;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCategory_name() {
        return category_name;
    }
}
