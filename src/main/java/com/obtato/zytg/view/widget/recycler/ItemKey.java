/*
 * Keys for MultiItemData values; getItemType reads ITEM_TYPE.
 */
package com.obtato.zytg.view.widget.recycler;

public enum ItemKey {
    ITEM_TYPE,
    TITLE,
    TEXT,
    NAME,
    IMAGE_URL,
    BANNERS,
    SPAN_SIZE,
    ID,
    TAG,
    DATE,
    OBJECT_DATA
}
