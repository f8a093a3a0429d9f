package com.obtato.zytg.model.entity;

public class CollectionEntity {

    private CollectionEntity.DataBean data;

    public CollectionEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 when the item is now collected, 0 when the collection was removed. */
        private int is_collection;

        public int getIs_collection() {
            return is_collection;
        }
    }
}
