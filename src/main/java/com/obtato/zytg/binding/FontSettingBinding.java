/*
 * Binds a layout whose root is a LinearLayout to FontSettingBaseBinding's fields. mapBindings
 * fills six slots, and the private constructor casts them into the base fields and clears the root
 * tag. The dirty flag then goes from set to cleared without any view being written.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

public class FontSettingBinding extends FontSettingBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Assigns one slot per id. The view with id background_iv goes to slot 3 and so becomes
     * backOrientationIv, while back_orientation_iv in slot 2 becomes backIv.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.back_iv, 1);
        viewIdMap.put(R.id.back_orientation_iv, 2);
        viewIdMap.put(R.id.background_iv, 3);
        viewIdMap.put(R.id.fontSizeSeekBar, 4);
        viewIdMap.put(R.id.tv_font_name, 5);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public FontSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private FontSettingBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (com.obtato.zytg.view.widget.CustomSeekBar) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root that mapBindings read. setRootTag then records this binding
        // on root, so the binding can be fetched from the view later.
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
        // Accepts any variable id and stores nothing, so every call returns true.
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
