/*
 * Stores a row's values in a map keyed mostly by ItemKey, with the view type under ITEM_TYPE. All
 * builders share one static map. Each new Builder clears it, and build copies its entries into a
 * new item, so one builder must finish before another is created.
 */
package com.obtato.zytg.view.widget.recycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class MultiItemData implements MultiItemEntity {

    private final ReferenceQueue<LinkedHashMap<Object, Object>> queue = new ReferenceQueue<LinkedHashMap<Object, Object>>();
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
    /**
     * The map is also held by its final field, so softRef.get() returns it for as long as the item
     * exists.
     */
    private final SoftReference<LinkedHashMap<Object, Object>> softRef = new SoftReference<LinkedHashMap<Object, Object>>(map, queue);

    MultiItemData(LinkedHashMap<Object, Object> values) {

        softRef.get().putAll(values);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getItemType() {
        // If no item type was put, the null value is unboxed and this throws NullPointerException.
        return (int) softRef.get().get(ItemKey.ITEM_TYPE);
    }

    public final <T> T getValue(Object key) {
        return (T) softRef.get().get(key);
    }


    public static class Builder {
        private static final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();


        public Builder() {
            values.clear();
        }

        public final Builder itemType(int itemType) {
            values.put(ItemKey.ITEM_TYPE, itemType);
            return this;
        }

        public final Builder put(Object key, Object object) {
            values.put(key, object);
            return this;
        }

        public final MultiItemData build() {
            return new MultiItemData(values);
        }
    }

}
