/*
 * Same shape as ContentDetailsEvent. It keeps the ContentDetailsEntity.DataBean reference given at
 * construction and exposes it only through a getter.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.entity.ContentDetailsEntity;

public class ContentDetailsHolder {
    private ContentDetailsEntity.DataBean contentDetails;

    public ContentDetailsHolder(ContentDetailsEntity.DataBean contentDetails) {
        this.contentDetails = contentDetails;
    }

    public ContentDetailsEntity.DataBean getContentDetails() {
        return contentDetails;
    }
}
