/*
 * Builds a StatusListBinding from an inflated root. mapBindings places views into an eight-entry
 * array using the ids in viewIdMap. The private constructor casts slots 1 to 7 to a frame layout,
 * title text, spacer, content layout, StatusView, SmartRefreshLayout and RecyclerView, and passes
 * them in that order to the base constructor. The root itself is kept as a LinearLayout. The
 * binding holds no variables, so a rebind only clears the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binds activity_topic_circle_teacher to StatusListBinding. It has no variables.
 */
public class ContentRefreshBinding extends StatusListBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is the root; slots 1 to 7 come from these ids.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.frame_layout, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.view_space, 3);
        viewIdMap.put(R.id.ll_content, 4);
        viewIdMap.put(R.id.status_view, 5);
        viewIdMap.put(R.id.smart_refresh_layout, 6);
        viewIdMap.put(R.id.recycler_view, 7);
    }

    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ContentRefreshBinding(DataBindingComponent bindingComponent, View root) {
        // Eight covers the root at slot 0 and the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private ContentRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast of slot 3 to View accepts any view class, while the other casts throw
        // ClassCastException if the layout uses a different class under that id.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (com.obtato.zytg.view.widget.statusview.StatusView) bindings[5]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        );
        // Slot 0 is the root view, so the layout's top element must be a LinearLayout or this cast
        // fails.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
