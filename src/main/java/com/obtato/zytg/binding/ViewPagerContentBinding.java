/*
 * Binds a two-view layout, a RelativeLayout root and a NoScrollViewPager. It maps the root into a
 * two-slot array and passes both entries to the parent constructor. It binds no variables or
 * fields. Its dirty flag starts as all ones, is set to 1 at the end of construction, and is
 * cleared by executeBindings.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtato.zytg.prod.R;

public class ViewPagerContentBinding extends NoScrollPagerBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // Only the pager needs an id entry; slot 0 is taken by the root view itself.
        viewIndexes.put(R.id.vp_content, 1);
    }

    public ViewPagerContentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots cover the root at index 0 and the pager at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIndexes));
    }
    private ViewPagerContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root goes up as the first view and the pager as the second; either cast fails if the
        // layout uses other view classes.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.obtato.zytg.view.widget.viewpage.NoScrollViewPager) bindings[1]
            );
        // rootLayout is inherited and must be non-null once super returns, or this line throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, which only clears that flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
