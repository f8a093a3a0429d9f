/*
 * Read-only follow-up record: its id, its labels, when it was created, the contact content and the
 * title of the contact status.
 */
package com.obtato.zytg.model.bean;

public class UpFollowList {

    private String task_record_id;

    /**
     * getLabels returns this array itself, so a caller that edits it changes this object too.
     */
    private String[] labels;

    private String create_time;

    private String contact_content;

    private String contact_status_title;

    public String getTask_record_id() {
        return task_record_id;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContact_content() {
        return contact_content;
    }

    public String getContact_status_title() {
        return contact_status_title;
    }
}
