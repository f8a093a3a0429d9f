/*
 * Binds a layout whose root is a RelativeLayout to ImagePagerBaseBinding. mapBindings fills five
 * slots by view id, and the private constructor casts them into the base fields. invalidateAll
 * then marks the binding dirty until executeBindings clears the flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class ImagePagerBinding extends ImagePagerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.vp_image, 1);
        viewIdMap.put(R.id.tv_number, 2);
        viewIdMap.put(R.id.tvShare, 3);
        viewIdMap.put(R.id.tvSave, 4);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public ImagePagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ImagePagerBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. Slot 2
        // (tv_number) becomes numberTv, slot 4 (tvSave) becomes saveTv, slot 3 (tvShare) becomes
        // shareTv and slot 1 (vp_image) becomes the pager. A view of another type under one of
        // these ids throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is locked. requestRebind runs outside the lock and asks the
        // framework to schedule executeBindings.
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
