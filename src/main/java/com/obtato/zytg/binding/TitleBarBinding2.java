/*
 * Binds an eleven-slot layout whose root is a LinearLayout to the fields of ImageGridBaseBinding:
 * three FrameLayouts, four ImageViews and three TextViews, whose ids name left, middle and right
 * areas of a title bar. Construction maps ids to slots, casts them into the superclass, clears the
 * root tag and marks the binding dirty. executeBindings later only resets the flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class TitleBarBinding2 extends ImageGridBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Each area has a frame id plus its children. Left takes slots 1 to 4, middle takes 5 to 7 and
     * right takes 8 to 10, which leaves slot 0 for the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.fr_titleBar_left, 1);
        viewIdMap.put(R.id.tv_titleBar_left, 2);
        viewIdMap.put(R.id.iv_titleBar_left, 3);
        viewIdMap.put(R.id.iv_titleBar_left2, 4);
        viewIdMap.put(R.id.fr_titleBar_middle, 5);
        viewIdMap.put(R.id.tv_titleBar_middle, 6);
        viewIdMap.put(R.id.iv_titleBar_middle, 7);
        viewIdMap.put(R.id.fr_titleBar_right, 8);
        viewIdMap.put(R.id.tv_titleBar_right, 9);
        viewIdMap.put(R.id.iv_titleBar_right, 10);
    }

    private long dirtyFlags = -1;

    public TitleBarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private TitleBarBinding2(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // The arguments are grouped by type, not by slot. Frames come first as slots 1, 5 and 8,
        // then images 3, 4, 7 and 10, then root slot 0, then texts 2, 6 and 9.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
        );
        // rowContainer is inherited, so this throws if the superclass constructor left it null.
        this.rowContainer.setTag(null);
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
