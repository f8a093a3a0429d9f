/*
 * Read-only post with content, access_deny, creation time, category name, image URL, a ReferBean
 * refer, media type, and file name and size.
 */
package com.obtato.zytg.model.bean;

public class JiePanBean {

    private String content;

    /**
     * An int, so access_deny reads 0 when never set.
     */
    private int access_deny;

    private String created_at;

    private String category_name;

    private String image_url;

    private ReferBean refer;

    private String media_type;

    private String file_name;

    /**
     * The file size is stored as text, so callers parse it before any arithmetic.
     */
    private String file_size;

    public String getContent() {
        return content;
    }

    public int getAccess_deny() {
        return access_deny;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public ReferBean getRefer() {
        return refer;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_size() {
        return file_size;
    }
}
