/*
 * Binds a layout whose root is a RelativeLayout to the fields of TitleRecyclerBaseBinding: a title
 * bar, a RecyclerView, a bottom layout, and an image, text and layout named for a no-message
 * state. mapBindings collects seven slots, and the private constructor casts them into those
 * fields. The dirty flag set at construction is later cleared by executeBindings without updating
 * any view.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class NoMessageBinding extends TitleRecyclerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.content_recycler, 2);
        viewIdMap.put(R.id.bottom_bt, 3);
        viewIdMap.put(R.id.ll_no_message_root, 4);
        viewIdMap.put(R.id.iv_no_message, 5);
        viewIdMap.put(R.id.tv_no_message_title, 6);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public NoMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private NoMessageBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which matches
        // onFieldChange always returning false. Slot 3 (bottom_bt) becomes bottomLayout and must
        // be a RelativeLayout, and slot 1 (title_bar) must be a ZyTitleBar.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // This call dereferences slot 0, so the root view must have been found by mapBindings.
        // After its tag is cleared, setRootTag attaches this binding to root.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
            this.dirtyFlags = 0;
        }
    }
}
